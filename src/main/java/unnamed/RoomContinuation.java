/*
 * Holds resumption state for RoomOperations.perform, with fields for the session handle and RTC
 * engine. On resume it records the result, flags the label as resumed, and calls perform again
 * with itself.
 */
package unnamed;

public final class RoomContinuation extends BaseContinuation {

    public SessionHandle session;
    public io.livekit.android.room.RTCEngine engine;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return RoomOperations.perform(null, null, this);
    }

    public RoomContinuation(Continuation continuation) {
        super(continuation);
    }
}
