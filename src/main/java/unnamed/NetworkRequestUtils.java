/*
 * Marks a network request builder to also match networks owned by other app UIDs.
 */
package unnamed;

import android.net.NetworkRequest;

public abstract class NetworkRequestUtils {

    public static void includeOtherUidNetworks(NetworkRequest.Builder networkRequestBuilder) {
        networkRequestBuilder.setIncludeOtherUidNetworks(true);
    }
}
