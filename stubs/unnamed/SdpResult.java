// Stand-in for LiveKit's Either<SdpSuccess, SdpError>: the outcome of an SDP call.
package unnamed;

public interface SdpResult {
}
