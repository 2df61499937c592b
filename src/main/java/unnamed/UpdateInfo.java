/*
 * Immutable release record. The background check compares versionCode with this build's 6. The
 * check compares sha256 as a case-sensitive string with the file's digest.
 */
package unnamed;

/**
 * One release as the update manifest describes it.
 */
public final class UpdateInfo {
    public final String versionName;
    public final String apkUrl;
    public final int versionCode;
    public final String sha256;

    public UpdateInfo(String versionName, String apkUrl, int versionCode, String sha256) {
        this.versionName = versionName;
        this.apkUrl = apkUrl;
        this.versionCode = versionCode;
        this.sha256 = sha256;
    }
}
