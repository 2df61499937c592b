// Stand-in for protobuf-lite's MessageInfoFactory; no caller asks one for a message's info here.
package unnamed;

public interface MessageInfoSource {
}
