package player;

import android.util.Log;

import com.renlavex.tv.ui.player.VodPlayerActivity;

import kotlin.collections.CollectionsKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fetches the skip markers of one episode, on its own thread (VodPlayerActivity.fetchSkipSegments):
 * GET {markers host}/markers?tmdb_id=&season=&episode= answers
 * {"intro":{"start_ms":..,"end_ms":..}} (optionally "credits":{"start_ms":..}) or 404 when the
 * episode has none. The host is the system property kouddy.markers. The markers are stored on the
 * UI thread, and only while the player is still on the same episode, so a late answer for the
 * previous episode cannot overwrite the current one's. No markers, or any failure, leaves them
 * null: no skip button, and the next-episode prompt keeps its 90-second rule.
 */
public final class SegmentFetchRunnable implements Runnable {
    public static final String DEFAULT_HOST = "https://markers.example";

    public final String tmdbId;
    public final int season;
    public final int episode;
    public final VodPlayerActivity activity;

    public SegmentFetchRunnable(String tmdbId, int season, int episode, VodPlayerActivity activity) {
        this.tmdbId = tmdbId;
        this.season = season;
        this.episode = episode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            HttpUrl base = HttpUrl.parse(System.getProperty("kouddy.markers", DEFAULT_HOST) + "/markers");
            if (base == null) {
                return;
            }
            HttpUrl url = base.newBuilder()
                    .addQueryParameter("tmdb_id", this.tmdbId)
                    .addQueryParameter("season", String.valueOf(this.season))
                    .addQueryParameter("episode", String.valueOf(this.episode))
                    .build();
            OkHttpClient client = this.activity.httpClient.getValue();
            JSONObject json;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                json = new JSONObject(response.body().string());
            }
            JSONObject intro = json.optJSONObject("intro");
            JSONObject credits = json.optJSONObject("credits");
            Long introStart = null;
            Long introEnd = null;
            if (intro != null && intro.has("start_ms") && intro.has("end_ms")) {
                long start = intro.optLong("start_ms", -1L);
                long end = intro.optLong("end_ms", -1L);
                if (start >= 0 && end > start) {
                    introStart = start;
                    introEnd = end;
                }
            }
            Long creditsStart = null;
            if (credits != null && credits.optLong("start_ms", -1L) > 0) {
                creditsStart = credits.optLong("start_ms");
            }
            final Long finalIntroStart = introStart;
            final Long finalIntroEnd = introEnd;
            final Long finalCreditsStart = creditsStart;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    store(finalIntroStart, finalIntroEnd, finalCreditsStart);
                }
            });
        } catch (Exception e) {
            Log.w("VodMarkers", "markers " + this.tmdbId + " S" + this.season + "E" + this.episode + " failed", e);
        }
    }

    private void store(Long introStart, Long introEnd, Long creditsStart) {
        VodPlayerActivity activity = this.activity;
        if (!this.tmdbId.equals(activity.tmdbId)) {
            return;
        }
        QItem current = (QItem) CollectionsKt.getOrNull(activity.episodes, activity.episodeIndex);
        if (current == null || current.season != this.season || current.episode != this.episode) {
            return;
        }
        activity.skipIntroStartMs = introStart;
        activity.skipIntroEndMs = introEnd;
        activity.creditsStartMs = creditsStart;
    }
}
