// Stand-in for protobuf's CodedOutputStream with its writer; hands on to com.google.protobuf.CodedOutputStream.
package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class CodedOutput {
    private final CodedOutputStream stream;
    public VariantHolder wrapper;

    public CodedOutput(byte[] buffer) {
        stream = CodedOutputStream.newInstance(buffer);
    }

    public void writeTag(int fieldNumber, int wireType) throws OutputException {
        try {
            stream.writeTag(fieldNumber, wireType);
        } catch (IOException failure) {
            throw new OutputException(failure);
        }
    }

    public void writeVarint(int value) throws OutputException {
        try {
            stream.writeUInt32NoTag(value);
        } catch (IOException failure) {
            throw new OutputException(failure);
        }
    }
}
