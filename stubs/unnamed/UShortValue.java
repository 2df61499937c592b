// Stand-in for Kotlin's boxed UShort: the 16 bits in a short.
package unnamed;

public final class UShortValue {
    public final short data;

    public UShortValue(short data) {
        this.data = data;
    }
}
