/*
 * Click handler for a detail screen, with one branch chosen by kind. The My List branch serializes
 * the current item, toggles it in MyListStore, stores the returned state and refreshes the button.
 * The play branch first tries the saved resume record and builds a VodPlayerActivity intent from
 * it, filling gaps from the activity's own item and TMDB fields. Without a usable resume url, it
 * plays the resume episode for series or the movie otherwise.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import app.util.KotlinChecks;
import app.util.MyListStore;
import com.renlavex.tv.ui.browse.DetailActivity;
import com.renlavex.tv.ui.player.VodPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/* DetailClickListener — kind 0: My List toggle; other kinds: play, resuming saved progress when there is any. */
public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final DetailActivity activity;

    public DetailClickListener(DetailActivity detailActivity, int kind) {
        this.kind = kind;
        this.activity = detailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DetailActivity detailActivity = this.activity;
                int defaultIndex = DetailActivity.DEFAULT_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", detailActivity);
                // The whole item JSON is the value that gets toggled, so the stored entry is this
                // string form.
                String itemJson = detailActivity.buildItemJson().toString();
                KotlinChecks.checkNotNullExpressionValue("toString(...)", itemJson);
                // The toggle result becomes the new membership flag, and the button is updated
                // right after so it matches.
                detailActivity.inMyList = MyListStore.toggle(detailActivity, itemJson);
                detailActivity.updateMyListButton();
                return;
            }
            default: {
                DetailActivity detailActivity = this.activity;
                int defaultIndex = DetailActivity.DEFAULT_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", detailActivity);
                JSONObject resume = detailActivity.resumeJson;
                // The resume path is used only when a record exists and its url is non-empty;
                // otherwise control falls through to the item-based playback below.
                if (resume != null) {
                    String url = resume.optString("url");
                    KotlinChecks.checkNotNull(url);
                    if (url.length() != 0) {
                        // Any type other than "series" is treated as a movie for the extras below.
                        boolean isSeries = KotlinChecks.areEqual(resume.optString("type"), "series");
                        Intent intent = new Intent(detailActivity, (Class<?>) VodPlayerActivity.class);
                        intent.putExtra("vod_url", url);
                        String title = resume.optString("title");
                        // An empty saved title falls back to the item's name, which throws if the
                        // item was never set.
                        if (title.length() == 0) {
                            ContentItem item = detailActivity.item;
                            if (item == null) {
                                KotlinChecks.throwUninitializedPropertyAccessException("item");
                                throw null;
                            }
                            title = item.name;
                        }
                        intent.putExtra("vod_title", title);
                        intent.putExtra("vod_type", isSeries ? "series" : "movie");
                        // optLong yields 0 when positionMs is missing, so playback then starts
                        // from the beginning.
                        intent.putExtra("vod_resume", resume.optLong("positionMs"));
                        String tmdbId = resume.optString("tmdbId");
                        if (tmdbId.length() == 0) {
                            tmdbId = detailActivity.tmdbId;
                        }
                        intent.putExtra("vod_tmdb_id", tmdbId);
                        String tmdbType = resume.optString("tmdbType");
                        if (tmdbType.length() == 0) {
                            // With no saved TMDB type, series map to "tv" and everything else to
                            // "movie".
                            tmdbType = isSeries ? "tv" : "movie";
                        }
                        intent.putExtra("vod_tmdb_type", tmdbType);
                        // Queue and key extras are added only for series; a missing queue is sent
                        // as an empty string, and a missing key falls back to the url.
                        if (isSeries) {
                            JSONArray queue = resume.optJSONArray("queue");
                            String queueJson = queue != null ? queue.toString() : null;
                            if (queueJson == null) {
                                queueJson = "";
                            }
                            intent.putExtra("vod_queue", queueJson);
                            String key = resume.optString("key");
                            if (key.length() == 0) {
                                key = url;
                            }
                            intent.putExtra("vod_key", key);
                        }
                        detailActivity.startActivity(intent);
                        return;
                    }
                }
                ContentItem item = detailActivity.item;
                if (item == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                // For a series with no episode to resume, the click does nothing.
                if (KotlinChecks.areEqual(item.type, "series")) {
                    Episode resumeEpisode = detailActivity.findResumeEpisode();
                    if (resumeEpisode != null) {
                        detailActivity.playEpisode(resumeEpisode);
                        return;
                    }
                    return;
                }
                detailActivity.playMovie();
                return;
            }
        }
    }
}
