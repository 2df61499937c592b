// Stand-in for protobuf-lite's ExtensionRegistryLite; nothing here reads through it.
package unnamed;

public final class ExtensionLookup {
}
