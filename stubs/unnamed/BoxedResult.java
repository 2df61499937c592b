// Stand-in for kotlin.Result boxed: what a function returning a Result hands its completion, a value or a ResultFailure.
package unnamed;

public final class BoxedResult {
    public final Object value;

    public BoxedResult(Object value) {
        this.value = value;
    }
}
