package update;

/**
 * A new version of the app that must be installed before the app can be used: the version shown in
 * the update notice (empty for none) and where its APK is downloaded from.
 */
public final class UpdateInfo {
    public final String version;
    public final String downloadUrl;

    public UpdateInfo(String version, String downloadUrl) {
        this.version = version;
        this.downloadUrl = downloadUrl;
    }
}
