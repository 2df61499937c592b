// Stand-in for protobuf-lite's ExtensionSchema; no message type here has extensions.
package unnamed;

public final class ExtensionHandler {
}
