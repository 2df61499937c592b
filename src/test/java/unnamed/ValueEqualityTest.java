package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ValueEqualityTest {
    @Test
    public void indexedValueAndClassKeyedTypeEquality() {
        IndexedValue value = new IndexedValue(2, 5);
        assertEquals(new IndexedValue(2, 5), value);
        assertEquals(67, value.hashCode());
        assertNotEquals(new IndexedValue(3, 5), value);
        assertNotEquals(new IndexedValue(2, 6), value);
        assertEquals(new IndexedValue(1, null), new IndexedValue(1, null));
        assertEquals(31, new IndexedValue(1, null).hashCode());

        ClassKeyedType key = new ClassKeyedType(String.class);
        assertEquals(new ClassKeyedType(String.class), key);
        assertEquals(String.class.hashCode(), key.hashCode());
        assertNotEquals(new ClassKeyedType(Integer.class), key);
        assertNotEquals(String.class, key);
    }
}
