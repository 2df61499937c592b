// Stand-in for LiveKit's SdpError: an SDP call refused, with the reason.
package unnamed;

public final class SdpError implements SdpResult {
    public final String message;

    public SdpError(String message) {
        this.message = message;
    }
}
