// Stand-in for LiveKit's Room.connect: refuses a URL the real room cannot parse, records the URL and token, resumes once joined.
package unnamed;

import java.net.URI;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class RoomConnectCoroutine extends SuspendLambda implements BinaryFunction {
    private final RoomClient client;
    private final ConnectionOptions options;
    private final String url;
    private final String token;
    private int label;

    public RoomConnectCoroutine(RoomClient client, ConnectionOptions options, String url, String token,
                                Continuation continuation) {
        super(2, continuation);
        this.client = client;
        this.options = options;
        this.url = url;
        this.token = token;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((RoomConnectCoroutine) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new RoomConnectCoroutine(client, options, url, token, continuation);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        if (label == 1) {
            return Unit.INSTANCE;
        }
        URI uri = URI.create(url);
        if (!Arrays.asList("ws", "wss", "http", "https").contains(uri.getScheme()) || uri.getHost() == null) {
            throw new IllegalArgumentException("Invalid server URL: " + url);
        }
        // Only the URL and token are stored, whereas LiveKit's connect opens a signal connection
        // here.
        client.engine.url = url;
        client.engine.token = token;
        client.watcher.running = true;
        client.active = true;
        client.updateState(ConnectionState.CONNECTED);
        label = 1;
        // The join answer arrives later, on the caller's dispatcher.
        ((TaskDispatcher) context().get(ContextKeys.INTERCEPTOR)).dispatch(() -> resumeWith(Unit.INSTANCE));
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
