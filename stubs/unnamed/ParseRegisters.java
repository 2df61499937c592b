// Stand-in for protobuf-lite's ArrayDecoders.Registers; nothing here reads through it.
package unnamed;

public final class ParseRegisters {
}
