// Stand-in for kotlinx.coroutines' SupervisorJob: a child's failure leaves it and its other children running.
package unnamed;

public final class SupervisorJob extends CoroutineJob {
    public SupervisorJob() {
        super(null);
    }
}
