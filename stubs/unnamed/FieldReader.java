// Stand-in for protobuf-lite's Reader; nothing here reads through it.
package unnamed;

public final class FieldReader {
}
