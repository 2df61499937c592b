// Stand-in for OkHttp's Callback: a call's response or its failure.
package unnamed;

import java.io.IOException;

public interface ResponseCallback {
    void deliverResult(HttpCall call, HttpResponse response);

    void onError(HttpCall call, IOException failure);
}
