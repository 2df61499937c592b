/*
 * Value holder for a status, a header list and a raw body, with equals and hashCode by content;
 * the body array is compared element by element, not by reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class HttpResponse {
    public ArrayList headers;
    public byte[] body;
    public short status;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HttpResponse) {
                HttpResponse httpResponse = (HttpResponse) obj;
                if (this.status == httpResponse.status && this.headers.equals(httpResponse.headers) && Arrays.equals(this.body, httpResponse.body)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.body) + ((this.headers.hashCode() + (this.status * 31)) * 31);
    }

    @Override
    public final String toString() {
        // status is a short; masking with 65535 prints it unsigned, so a stored -1 appears as
        // 65535.
        String statusText = String.valueOf(this.status & 65535);
        ArrayList headerList = this.headers;
        String bodyText = Arrays.toString(this.body);
        return Strings.finish(new StringBuilder("HttpResponse(status=").append(statusText).append(", headers=").append(headerList).append(", body="), bodyText, ")");
    }
}
