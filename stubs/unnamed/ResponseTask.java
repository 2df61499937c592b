// Stand-in for OkHttp's close-on-cancel handler for a response that arrives after its call was cancelled.
package unnamed;

public final class ResponseTask {
    public final HttpResponse response;

    public ResponseTask(HttpResponse response, byte kind) {
        this.response = response;
    }
}
