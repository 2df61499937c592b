/*
 * Checks equality and hash codes of IndexedValue and PackageReference.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ValueEqualityTest {
    @Test
    public void indexedValueAndPackageReferenceEquality() {
        IndexedValue value = new IndexedValue(2, 5);
        assertEquals(new IndexedValue(2, 5), value);
        // 67 is index 2 times 31 plus value 5. With a null value the value part is 0, so index 1
        // gives 31.
        assertEquals(67, value.hashCode());
        assertNotEquals(new IndexedValue(3, 5), value);
        assertNotEquals(new IndexedValue(2, 6), value);
        assertEquals(new IndexedValue(1, null), new IndexedValue(1, null));
        assertEquals(31, new IndexedValue(1, null).hashCode());

        PackageReference key = new PackageReference(String.class);
        assertEquals(new PackageReference(String.class), key);
        assertEquals(String.class.hashCode(), key.hashCode());
        assertNotEquals(new PackageReference(Integer.class), key);
        // The reference hashes like the wrapped class, yet it does not equal the class itself.
        assertNotEquals(String.class, key);
    }
}
