/*
 * Registers the native functions with JNA when the class loads, then requires the library to
 * report contract version 30 and fails at once otherwise, before any other native call.
 */
package uniffi.livekit_common;

import com.sun.jna.Native;

import unnamed.Checks;

public final class IntegrityCheckingUniffiLib {
    public static final int instanceMarker;

    public final native int ffi_livekit_common_uniffi_contract_version();

    static {
        instanceMarker = 0;
        IntegrityCheckingUniffiLib lib = new IntegrityCheckingUniffiLib();
        Native.register(IntegrityCheckingUniffiLib.class, NativeLibraryName.resolve());
        if (30 != lib.ffi_livekit_common_uniffi_contract_version()) {
            Checks.fail("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }
}
