/*
 * Suspend lambda that tears down an ongoing screen share. Each invoke builds a fresh copy through
 * create and runs its body right away. The cleanup runs in this order: room, page broadcast,
 * service.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;

import kotlin.Unit;

import online.fennovio.app.ScreenShareService;

/**
 * Ends a share: disconnects and closes the service's room, tells the page (active=false with the
 * message), and takes the service out of the foreground and down.
 */
public final class StopShareTask extends SuspendLambda implements BinaryFunction {
    private final ScreenShareService service;
    private final String message;
    private final byte kind;

    public StopShareTask(ScreenShareService service, String message, Continuation continuation, byte kind) {
        // Arity 2: the scope and the continuation.
        super(2, continuation);
        this.service = service;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((StopShareTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new StopShareTask(service, message, continuation, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any cleanup runs.
        CoroutineUtils.throwOnFailure(result);
        RoomClient room = service.shareSession;
        // With no session there is nothing to close, but the page is still told and the service
        // still stops.
        if (room != null) {
            room.disconnect();
            // A failing close is ignored so that the broadcast and shutdown below still happen.
            try {
                room.resources.close();
            } catch (java.io.IOException ignored) {
            }
        }
        service.sendBroadcast(new Intent("online.fennovio.app.SCREEN_SHARE_STATE")
                .setPackage(service.getPackageName())
                .putExtra("active", false)
                .putExtra("message", message));
        // STOP_FOREGROUND_REMOVE also takes down the foreground notification.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        service.stopSelf();
        return Unit.INSTANCE;
    }
}
