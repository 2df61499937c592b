// Stand-in for protobuf-lite's cast of a message to an extendable one; no message type here is extendable.
package unnamed;

public final class ExtensionChecks {
    public static void requireExtendable(Object message) {
        throw new ClassCastException(message.getClass().getName() + " has no extensions here");
    }
}
