/*
 * Exposes the VOD player activity to JavaScript in a WebView through @JavascriptInterface methods.
 * These calls arrive on a WebView background thread. Methods that drive playback therefore package
 * their work as task objects and hand them to the activity through runOnUiThread. getTracksJson
 * reads state directly, and fetchSubtitlesAsync starts its own thread.
 */
package player;

import android.webkit.JavascriptInterface;

import app.util.KotlinChecks;

import com.renlavex.tv.ui.player.VodPlayerActivity;

public final class VodJsBridge {

    public final VodPlayerActivity activity;

    public VodJsBridge(VodPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Fixed answers let the page tell that it runs in the VOD player and not in the player guide.
     */
    @JavascriptInterface public final boolean isVodPlayer() { return true; }
    @JavascriptInterface public final boolean isPlayerGuide() { return false; }

    @JavascriptInterface
    public final void closeGuide() {
        /* no-op */
    }

    @JavascriptInterface
    public final String getDeviceId() {
        return "";
    }

    @JavascriptInterface
    public final void play(String url, String title) {
        KotlinChecks.checkNotNullParameter("url", url);
        KotlinChecks.checkNotNullParameter("title", title);
    }

    @JavascriptInterface
    public final void playWithEpg(String url, String title, String epgId) {
        KotlinChecks.checkNotNullParameter("url", url);
        KotlinChecks.checkNotNullParameter("title", title);
        KotlinChecks.checkNotNullParameter("epgId", epgId);
    }

    @JavascriptInterface public final void stop() { /* no-op */ }

    @JavascriptInterface
    public final void showPreview(String url, String rectJson) {
        KotlinChecks.checkNotNullParameter("url", url);
        KotlinChecks.checkNotNullParameter("rectJson", rectJson);
    }

    @JavascriptInterface
    public final void updatePreviewRect(String rectJson) {
        KotlinChecks.checkNotNullParameter("rectJson", rectJson);
    }

    @JavascriptInterface public final void hidePreview() { /* no-op */ }

    // =======================
    // CONTROLES VOD
    // =======================
    @JavascriptInterface
    public final void togglePlayPause() {
        // Each playback control posts a VodActionRunnable with its own action code, so no player
        // call is made on the bridge thread.
        activity.runOnUiThread(new VodActionRunnable(activity, 10));
    }

    @JavascriptInterface
    public final void seekTo(long ms) {
        // The millisecond position from JavaScript is passed through unchanged to VodSeekRunnable.
        activity.runOnUiThread(new VodSeekRunnable(activity, ms, 2));
    }

    @JavascriptInterface
    public final void skipIntro() {
        activity.runOnUiThread(new VodActionRunnable(activity, 9));
    }

    @JavascriptInterface public final void onControlsReady() {
        activity.runOnUiThread(new VodActionRunnable(activity, 11));
    }
    @JavascriptInterface public final void close() {
        activity.runOnUiThread(new VodActionRunnable(activity, 12));
    }

    @JavascriptInterface
    public final void setSettingsOpen(boolean open) {
        activity.runOnUiThread(new VodSettingsRunnable(1, activity, open));
    }

    @JavascriptInterface
    public final void setPlaybackSpeed(float speed) {
        activity.runOnUiThread(new PlaybackSpeedTask(activity, speed));
    }

    @JavascriptInterface public final String getTracksJson() {
        // Reads trackJson on the bridge thread without going through the UI thread, returning
        // whatever value was last stored.
        return activity.trackJson;
    }

    @JavascriptInterface
    public final void setAudioTrack(int groupIndex, int trackIndex) {
        // Audio and subtitle selection share TrackOverrideTask. The final argument, 1 here and 0
        // in setSubtitleTrack, selects the kind of track.
        activity.runOnUiThread(new TrackOverrideTask(activity, groupIndex, trackIndex, 1));
    }

    @JavascriptInterface
    public final void setSubtitleTrack(int groupIndex, int trackIndex) {
        activity.runOnUiThread(new TrackOverrideTask(activity, groupIndex, trackIndex, 0));
    }

    @JavascriptInterface
    public final void loadSubtitle(String gzUrl, String lang) {
        KotlinChecks.checkNotNullParameter("gzUrl", gzUrl);
        KotlinChecks.checkNotNullParameter("lang", lang);
        // Runs the subtitle fetch with mode 0 on the UI thread, while fetchSubtitlesAsync uses
        // mode 1 on a new thread.
        activity.runOnUiThread(new SubtitleFetchTask(gzUrl, activity, lang, 0));
    }

    // =======================
    // HTTP + playlists (solo validan los argumentos)
    // =======================
    @JavascriptInterface
    public final void fetch(String url, String headersJson, String callbackId) {
        KotlinChecks.checkNotNullParameter("url", url);
        KotlinChecks.checkNotNullParameter("headersJson", headersJson);
        KotlinChecks.checkNotNullParameter("callbackId", callbackId);
    }

    @JavascriptInterface
    public final void fetchPlaylist(String url, String fileName, String callbackId) {
        KotlinChecks.checkNotNullParameter("url", url);
        KotlinChecks.checkNotNullParameter("fileName", fileName);
        KotlinChecks.checkNotNullParameter("callbackId", callbackId);
    }

    @JavascriptInterface
    public final void fetchSubtitlesAsync(String lang) {
        KotlinChecks.checkNotNullParameter("lang", lang);
        String currentUrl = activity.currentSubtitleUrl;
        // Without a current subtitle URL nothing is fetched and no thread is started.
        if (currentUrl.isEmpty()) return;
        // Each call starts its own thread, so repeated calls run fetches at the same time.
        new Thread(new SubtitleFetchTask(currentUrl, activity, lang, 1)).start();
    }
}
