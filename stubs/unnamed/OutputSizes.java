// Stand-in for protobuf's CodedOutputStream size helpers; hands on to it.
package unnamed;

import com.google.protobuf.CodedOutputStream;

public final class OutputSizes {
    public static int tagSize(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }

    public static int varintSize(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
