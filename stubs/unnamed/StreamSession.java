// Stand-in for a library's stream session: what it was opened with.
package unnamed;

public final class StreamSession {
    public final StreamKey key;
    public final SessionClient client;
    public final TaskDispatcher blockingDispatcher;
    public final TaskDispatcher dispatcher;
    public final SessionStore store;
    public final SessionCache cache;

    public StreamSession(StreamKey key, SessionClient client, TaskDispatcher blockingDispatcher,
                         TaskDispatcher dispatcher, SessionStore store, SessionCache cache) {
        this.key = key;
        this.client = client;
        this.blockingDispatcher = blockingDispatcher;
        this.dispatcher = dispatcher;
        this.store = store;
        this.cache = cache;
    }
}
