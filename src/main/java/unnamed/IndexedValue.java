/*
 * Immutable pair of an int index and a value, with equality, hashing and text based on both
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof IndexedValue)) return false;

        IndexedValue that = (IndexedValue) other;
        if (this.index != that.index) return false;
        // Intrinsics.areEqual compares null-safely, so two null values are equal.
        if (!Intrinsics.areEqual(value, that.value)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = index;
        // The hash is 31 * index plus the value's hash, or 0 for a null value: index 2 with a
        // value hash of 5 gives 67.
        int hash = result * 31;

        result = this.value == null ? 0 : this.value.hashCode();
        return hash + result;
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
