// Stand-in for kotlinx.coroutines' context sum (job + dispatcher).
package unnamed;

public final class yo {
    public static CallContext t(CallContext first, CallContext second) {
        return first.plus(second);
    }
}
