// Stand-in for androidx.profileinstaller's DiagnosticsCallback.
package unnamed;

public interface ResultCallback {
    void onInstallResult(int code, Object data);

    void onProfileCompressed();
}
