// Stand-in for LiveKit's room join: the engine's URL and token go to the session; a refusal closes the engine.
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class RoomOperations {
    /** Gives the session once it has joined, or null after closing the engine when the join was refused. */
    public static Object perform(SessionHandle session, io.livekit.android.room.RTCEngine engine, Continuation continuation) {
        RoomContinuation frame;
        if (continuation instanceof RoomContinuation && (((RoomContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (RoomContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RoomContinuation(continuation);
        }
        Object answer = frame.result;
        switch (frame.label) {
            case 0:
                CoroutineUtils.throwOnFailure(answer);
                frame.session = session;
                frame.engine = engine;
                frame.label = 1;
                answer = session.join(engine.url, engine.token, frame);
                if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return answer;
                }
                break;
            case 1:
                CoroutineUtils.throwOnFailure(answer);
                session = frame.session;
                engine = frame.engine;
                break;
            default:
                Checks.fail("resumed in a state it never suspended in");
                return null;
        }
        if (Boolean.TRUE.equals(answer)) {
            return session;
        }
        engine.close("join refused");
        return null;
    }
}
