/*
 * Checks by reflection that each numeric foreign-future result struct, and the first class its
 * getClasses returns, starts with a zero returnValue and a non-null callStatus. It also checks
 * that the four-parameter constructor stores the given value but holds a callStatus other than the
 * one passed, and that the contract version is 30.
 */
package uniffi.livekit_common;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;

import org.junit.Test;

public class UniffiTest {
    static double value(Object struct) throws Exception {
        // Widens the public returnValue field through Number to double, so every variant compares
        // with one delta-zero assertEquals.
        return ((Number) struct.getClass().getField("returnValue").get(struct)).doubleValue();
    }

    @Test
    public void structsAndContractCheck() throws Exception {
        UniffiRustCallStatus.ByValue status = new UniffiRustCallStatus.ByValue();
        for (String type : "F32 F64 I8 I16 I32 I64 U16 U32 U64".split(" ")) {
            Class<?> outer = Class.forName("uniffi.livekit_common.UniffiForeignFutureResult" + type);
            for (Class<?> struct : new Class<?>[]{outer, outer.getClasses()[0]}) {
                Object none = struct.getConstructor().newInstance();
                assertEquals(type, 0, value(none), 0);
                assertNotNull(struct.getField("callStatus").get(none));
                for (Constructor<?> masked : struct.getConstructors()) {
                    if (masked.getParameterCount() == 4) {
                        // Constructor.newInstance unboxes the Byte and widens it to the
                        // parameter's primitive type, so one argument list serves all nine
                        // variants.
                        Object kept = masked.newInstance((byte) 7, status, 2, null);
                        assertEquals(type, 7, value(kept), 0);
                        assertNotSame(status, struct.getField("callStatus").get(kept));
                    }
                }
            }
        }
        // Loading the class checks the stand-in library's contract version.
        assertEquals(30, new IntegrityCheckingUniffiLib().ffi_livekit_common_uniffi_contract_version());
    }
}
