// Stand-in for the base of values told apart by a tag byte.
package unnamed;

public class TaggedValue {
    public final byte tag;

    public TaggedValue(byte tag) {
        this.tag = tag;
    }
}
