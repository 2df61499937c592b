// Stand-in for OkHttp's Dispatcher: how many calls run at once.
package unnamed;

public final class CallScheduler {
    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;

    public CallScheduler(byte kind) {
    }
}
