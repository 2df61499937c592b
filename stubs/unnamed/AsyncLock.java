// Stand-in for kotlinx.coroutines' Mutex: a second locker suspends until the holder unlocks.
package unnamed;

import java.util.ArrayDeque;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class AsyncLock {
    private final ArrayDeque<Continuation> waiters = new ArrayDeque<>();
    public boolean locked;

    public synchronized Object lock(Continuation continuation) {
        if (!locked) {
            locked = true;
            return Unit.INSTANCE;
        }
        waiters.add(continuation);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    /** Hands the lock straight to the next waiter, if any. */
    public void unlock(Object owner) {
        Continuation next;
        synchronized (this) {
            next = waiters.poll();
            if (next == null) {
                locked = false;
                return;
            }
        }
        next.resumeWith(Unit.INSTANCE);
    }
}
