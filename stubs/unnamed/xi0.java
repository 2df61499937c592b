// Stand-in for kotlinx.coroutines' SupervisorJob: a child's failure leaves it and its other children running.
package unnamed;

public final class xi0 extends CoroutineJob {
    public xi0() {
        super(null);
    }
}
