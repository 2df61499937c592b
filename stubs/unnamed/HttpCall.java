// Stand-in for okhttp's RealCall: its client, cancel state and the halves of its exchange done.
package unnamed;

import java.io.IOException;

import okio.AsyncTimeout;

public final class HttpCall {
    public final HttpClient client;
    public final AsyncTimeout timeout = new AsyncTimeout();
    public boolean canceled;
    public boolean earlyExit;
    public boolean requestDone;
    public boolean responseDone;

    public HttpCall(HttpClient client) {
        this.client = client;
    }

    /** Records the halves the exchange finished and hands the failure back. */
    public synchronized IOException messageDone(HttpExchange exchange, boolean requestDone, boolean responseDone, IOException e) {
        this.requestDone |= requestDone;
        this.responseDone |= responseDone;
        return e;
    }
}
