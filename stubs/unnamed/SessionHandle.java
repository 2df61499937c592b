// Stand-in for LiveKit's signal session: join answers (maybe later, through the continuation) whether the server took the URL and token.
package unnamed;

public interface SessionHandle {
    Object join(String url, String token, Continuation continuation);
}
