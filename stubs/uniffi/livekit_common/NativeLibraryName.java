// Stand-in for UniFFI's findLibraryName: the LiveKit native library's name, unless a system property overrides it.
package uniffi.livekit_common;

public final class NativeLibraryName {
    public static String resolve() {
        return System.getProperty("uniffi.component.livekit_common.libraryOverride", "livekit_uniffi");
    }
}
