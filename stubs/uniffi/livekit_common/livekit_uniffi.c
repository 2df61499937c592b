// Stand-in for the LiveKit native library: exports the one function IntegrityCheckingUniffiLib binds, for contract 30.
int ffi_livekit_common_uniffi_contract_version(void) {
    return 30;
}
