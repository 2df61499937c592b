// Stand-in for WebRTC's EglBase.Context that hardware encoders render with; there is no EGL here.
package unnamed;

public final class EncoderContext {
}
