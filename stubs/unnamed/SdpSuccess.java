// Stand-in for LiveKit's SdpSuccess: an SDP call that went through.
package unnamed;

public final class SdpSuccess implements SdpResult {
}
