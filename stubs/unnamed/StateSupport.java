// Stand-in for kotlinx.coroutines' recoverResult: a job's final state as the result a continuation is resumed with.
package unnamed;

public final class StateSupport {
    /** The stand-in's job states are already results: a value, or a ResultFailure. */
    public static Object recoverResult(Object state) {
        return state;
    }
}
