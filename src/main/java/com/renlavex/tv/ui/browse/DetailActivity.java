/*
 * Shows the detail screen for one movie or series whose item JSON arrives in the "item_json"
 * intent extra, and finishes at once if that extra is absent or does not parse. onCreate binds the
 * views, fills the hero, sets up the horizontal episode list and the two buttons, reads saved
 * progress, then launches LoadDetailCoroutine in the lifecycle scope. The public fields are shared
 * state: onCreate and buildItemJson read them, and so do playMovie, playEpisode, the season tabs
 * and findResumeEpisode. Both play paths save a ContinueWatchingStore entry before starting
 * VodPlayerActivity, and onResume reloads progress and redraws only while pendingRefresh is true.
 */
package com.renlavex.tv.ui.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.player.VodPlayerActivity;

import activation.FocusHighlightListener;

import app.browse.ActivityCallbacks;
import app.browse.ContentAdapter2;
import app.browse.ContentItem;
import app.browse.DetailClickListener;
import app.browse.DetailLayoutRunnable;
import app.browse.Episode;
import app.browse.LoadDetailCoroutine;
import app.browse.Season;
import app.browse.TitleLogoListener;
import app.browse.TopCropTransformation;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.databinding.DetailBinding;

import kotlin.Pair;
import kotlin.Result.Failure;

import app.startup.CommonUtilsKt;

import androidx.activity.ComponentActivity;

import app.text.regex.StringNumbersKt;
import kotlin.text.StringsKt;

import app.util.KotlinChecks;
import app.util.MyListStore;
import app.util.SharedUtils;


import watch.ContinueWatchingStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detalle TV: una sola pantalla con hero (backdrop + logo/título + botones), sinopsis y datos,
 * sección Series con tabs de temporada + fila horizontal de episodios.
 */
public final class DetailActivity extends ComponentActivity {

    /**
     * View binding assigned in onCreate; every method that touches a view reads it, so none of
     * them may run before onCreate has set it.
     */
    public DetailBinding b;
    /**
     * Index into seasons of the tab shown; selectSeason sets it, onSeasonFocusChanged compares
     * against it, and onResume selects it again.
     */
    public int selectedSeason = DEFAULT_INDEX;

    public static final int DEFAULT_INDEX = 0;

    public ContentItem item;
    public JSONObject resumeJson;

    /**
     * Override strings start empty; within this class only logoOverride is read, in
     * resolveLogoUrl.
     */
    public String titleOverride = "";
    public String subtitleOverride = "";
    public String castOverride = "";
    public String directorOverride = "";
    public String plotOverride = "";
    public String metaOverride = "";
    public String logoOverride = "";
    /**
     * Splits on commas, trims each part, drops empty parts and removes duplicates in first-seen
     * order, e.g. " Drama, Action,,Drama " becomes "Drama, Action"; an empty raw string yields "".
     */
    public static String normalizeGenres(String raw) {
        Iterable<String> parts = (Iterable<String>) StringsKt.split(raw, new String[]{","}, false, 0);
        ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : parts) {
            trimmed.add(StringsKt.trim(part).toString());
        }
        ArrayList<String> nonEmpty = new ArrayList<>();
        for (String part : trimmed) {
            if (part.length() > 0) {
                nonEmpty.add(part);
            }
        }
        // Limit -1 turns off truncation, so the "..." marker is never appended however many genres
        // remain.
        return CollectionsKt.joinToString(CollectionsKt.toList(new LinkedHashSet<>(nonEmpty)), ", ", "", "", -1, "...", null);
    }

    /**
     * Empty until set; when empty, buildItemJson, the episode queue posters and resolveLogoUrl
     * fall back to the item's or episode's own image.
     */
    public String posterUrl = "";
    public String titleLogo = "";
    public String tmdbId = "";
    public String genres = "";
    public String streamUrl = "";
    public String sourceName = "";
    /**
     * Set in onCreate from MyListStore and read by updateMyListButton to choose label and colours.
     */
    public boolean inMyList;
    /**
     * Starts as an empty list, so selectSeason, findResumeEpisode and playEpisode all work on no
     * episodes until it is replaced.
     */
    public List<Season> seasons = CollectionsKt.emptyList();
    /**
     * Maps a playback url to (positionMs, durationMs); loadProgress replaces the whole map rather
     * than merging.
     */
    public Map<String, Pair<Long, Long>> progressByUrl = MapsKt.emptyMap();
    public ContentAdapter2 episodeAdapter;
    /**
     * onResume returns straight after super unless this is true.
     */
    public boolean pendingRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root must be a FrameLayout or the cast below throws
        // ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.activity_detail, null, false);
        DetailBinding binding = null;
        int missingId;
        // Busca cada vista requerida; missingId queda en la primera que falte.
        bind: {
            missingId = R.id.btnMyList;
            Button btnMyList = view.findViewById(R.id.btnMyList);
            if (btnMyList == null) break bind;
            missingId = R.id.btnPlay;
            Button btnPlay = view.findViewById(R.id.btnPlay);
            if (btnPlay == null) break bind;
            missingId = R.id.contentColumn;
            LinearLayout contentColumn = view.findViewById(R.id.contentColumn);
            if (contentColumn == null) break bind;
            missingId = R.id.heroFrame;
            FrameLayout heroFrame = view.findViewById(R.id.heroFrame);
            if (heroFrame == null) break bind;
            missingId = R.id.ivBackdrop;
            ImageView ivBackdrop = view.findViewById(R.id.ivBackdrop);
            if (ivBackdrop == null) break bind;
            missingId = R.id.ivTitleLogo;
            ImageView ivTitleLogo = view.findViewById(R.id.ivTitleLogo);
            if (ivTitleLogo == null) break bind;
            missingId = R.id.llSeasonTabs;
            LinearLayout llSeasonTabs = view.findViewById(R.id.llSeasonTabs);
            if (llSeasonTabs == null) break bind;
            missingId = R.id.progressBar;
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            if (progressBar == null) break bind;
            missingId = R.id.rvEpisodes;
            RecyclerView rvEpisodes = view.findViewById(R.id.rvEpisodes);
            if (rvEpisodes == null) break bind;
            missingId = R.id.scrollContent;
            NestedScrollView scrollContent = view.findViewById(R.id.scrollContent);
            if (scrollContent == null) break bind;
            missingId = R.id.seriesSection;
            LinearLayout seriesSection = view.findViewById(R.id.seriesSection);
            if (seriesSection == null) break bind;
            missingId = R.id.tvCastDirector;
            TextView tvCastDirector = view.findViewById(R.id.tvCastDirector);
            if (tvCastDirector == null) break bind;
            missingId = R.id.tvHeroPlot;
            TextView tvHeroPlot = view.findViewById(R.id.tvHeroPlot);
            if (tvHeroPlot == null) break bind;
            missingId = R.id.tvMeta;
            TextView tvMeta = view.findViewById(R.id.tvMeta);
            if (tvMeta == null) break bind;
            missingId = R.id.tvTitle;
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            if (tvTitle == null) break bind;
            FrameLayout root = (FrameLayout) view;
            binding = new DetailBinding(root, btnMyList, btnPlay, contentColumn, heroFrame, ivBackdrop,
                    ivTitleLogo, llSeasonTabs, progressBar, rvEpisodes, scrollContent, seriesSection,
                    tvCastDirector, tvHeroPlot, tvMeta, tvTitle);
        }
        // Binding is still null only when a lookup broke out of the block, and missingId then
        // names that view in the exception.
        if (binding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        b = binding;
        setContentView(b.rootView);

        // No extra, or a parse result of null, ends the activity before any listener, adapter or
        // coroutine is set up.
        String itemJson = getIntent().getStringExtra("item_json");
        ContentItem vodItem = itemJson != null ? CommonUtilsKt.parseVodItem(itemJson) : null;
        if (vodItem == null) {
            finish();
            return;
        }
        item = vodItem;
        // Copied before bindHero because bindHero reads the field, not the item.
        titleLogo = item.titleLogo;
        bindHero();

        loadImage(item.getPosterOrLogo(), b.ivBackdrop);

        // At this point posterUrl and streamUrl are still empty, so the key JSON uses item.logoUrl
        // for both image fields and item.url for "url".
        inMyList = MyListStore.contains(this, MyListStore.keyFor(buildItemJson()));
        updateMyListButton();

        // Non-series items post this runnable to the scroll view, so it runs after onCreate
        // returns; series skip it.
        if (!item.type.equals("series")) {
            ((NestedScrollView) b.scrollContent).post(new DetailLayoutRunnable(this, 0));
        }

        // Callbacks 8 and 9 become the episode adapter's click and focus handlers.
        ActivityCallbacks episodeClickCb = new ActivityCallbacks(8, this);
        ActivityCallbacks episodeFocusCb = new ActivityCallbacks(9, this);

        episodeAdapter = new ContentAdapter2(episodeClickCb, episodeFocusCb);
        b.rvEpisodes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) b.rvEpisodes).setAdapter(episodeAdapter);

        b.btnMyList.setOnClickListener(new DetailClickListener(this, 0));
        b.btnPlay.setOnClickListener(new DetailClickListener(this, 1));

        for (View fb : new View[]{b.btnPlay, b.btnMyList}) {
            fb.setOnFocusChangeListener(new FocusHighlightListener(this, 2));
        }

        b.rootView.post(new DetailLayoutRunnable(this, 1));

        // Fills progressByUrl synchronously before the detail coroutine is launched.
        loadProgress();

        // Tied to this activity's lifecycle scope, so the coroutine is cancelled when the activity
        // is destroyed.
        KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new LoadDetailCoroutine(this, null), 3);
    }

    /**
     * A non-empty titleLogo shows the logo image and hides the text title; otherwise item.name is
     * shown as text and the image view is hidden.
     */
    public final void bindHero() {
        if (titleLogo.length() > 0) {
            b.tvTitle.setVisibility(android.view.View.GONE);
            b.ivTitleLogo.setVisibility(android.view.View.VISIBLE);
            Glide.with(this)
                    .load(titleLogo)
                    .listener(new TitleLogoListener(this))
                    .into(b.ivTitleLogo);
        } else {
            b.tvTitle.setVisibility(android.view.View.VISIBLE);
            b.ivTitleLogo.setVisibility(android.view.View.GONE);
            b.tvTitle.setText(item.name);
        }
    }

    /**
     * Any throw while reading or parsing the stored entries leaves progressByUrl unchanged;
     * elements that are not objects are skipped, and a later entry with the same url overwrites an
     * earlier one.
     */
    public final void loadProgress() {
        Object jsonObject;
        try {
            jsonObject = new JSONArray(ContinueWatchingStore.getEntriesJson(this));
        } catch (Throwable t) {
            jsonObject = SharedUtils.wrapFailure(t);
        }
        JSONArray arr = (JSONArray) (jsonObject instanceof Failure ? null : jsonObject);
        if (arr == null) return;
        Map<String, Pair<Long, Long>> map = new HashMap<>();
        int n = arr.length();
        for (int i = 0; i < n; i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            String url = obj.optString("url");
            // optLong gives 0 when the key is missing, and a duration of 0 makes findResumeEpisode
            // ignore that entry.
            Long posMs = obj.optLong("positionMs");
            Long durMs = obj.optLong("durationMs");
            map.put(url, new Pair<>(posMs, durMs));
        }
        progressByUrl = map;
    }

    public final void loadImage(String url, ImageView iv) {
        // An empty url starts no request, so the view keeps whatever it already shows.
        if (url.length() == 0) return;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                .load(url)
                .placeholder(R.drawable.bg_thumbnail_placeholder))
                .centerCrop())
                .transform(new TopCropTransformation()))
                .into(iv);
    }

    /**
     * The id falls back from streamId to seriesId to item.id, e.g. streamId "" and seriesId "77"
     * gives "77"; "series_id" is written only for series, and logoUrl and stream_icon always hold
     * the same value.
     */
    public final JSONObject buildItemJson() {
        try {
        JSONObject json = new JSONObject();
        json.put("id", item.streamId.length() > 0 ? item.streamId : item.seriesId.length() > 0 ? item.seriesId : item.id);
        json.put("stream_id", item.streamId);
        if (item.type.equals("series")) {
            json.put("series_id", item.seriesId);
        }
        json.put("type", item.type);
        json.put("name", item.name);
        json.put("displayName", item.name);
        CharSequence charSequencePosterUrl = posterUrl;
        if (charSequencePosterUrl.length() == 0) {
            charSequencePosterUrl = item.logoUrl;
        }
        json.put("logoUrl", charSequencePosterUrl);
        CharSequence charSequencePosterUrl2 = posterUrl;
        if (charSequencePosterUrl2.length() == 0) {
            charSequencePosterUrl2 = item.logoUrl;
        }
        json.put("stream_icon", charSequencePosterUrl2);
        CharSequence url = item.url;
        if (url.length() == 0) {
            url = streamUrl;
        }
        json.put("url", url);
        return json;

        } catch (Throwable e) {
            // JSONObject.put declares JSONException; rethrow passes it on unchanged without
            // wrapping it.
            throw rethrow(e);
        }
    }

    public final void playMovie() {
        // Without a stream url nothing is saved and no player starts.
        if (streamUrl.length() == 0) return;
        // The stream url is passed as both the entry key and the playback url, which is the key
        // updatePlayButton looks up for non-series items.
        ContinueWatchingStore.INSTANCE.saveEntry(this, streamUrl, streamUrl, item.name, "movie", posterUrl, tmdbId, "movie", "", sourceName);

        Intent intent = new Intent(this, VodPlayerActivity.class);
        intent.putExtra("vod_url", streamUrl);
        intent.putExtra("vod_title", item.name);
        intent.putExtra("vod_type", "movie");
        intent.putExtra("vod_resume", 0L);
        intent.putExtra("vod_tmdb_id", tmdbId);
        intent.putExtra("vod_tmdb_type", "movie");
        startActivity(intent);
    }

    /**
     * Finds the season holding the episode by id, builds a play queue from every season, saves a
     * continue-watching entry under the series key and starts the player.
     */
    public final void playEpisode(Episode episode) {

        try {
        Season found = null;
        seasonLoop:
        for (Season s : seasons) {
            Iterable<Episode> seasonEpisodes = (Iterable<Episode>) s.episodes;
            // Empty seasons are skipped without iterating.
            if (seasonEpisodes instanceof Collection && ((Collection<?>) seasonEpisodes).isEmpty()) continue;
                for (var candidate : seasonEpisodes) {
                    if (KotlinChecks.areEqual(candidate.id, episode.id)) {
                        found = s;
                        break seasonLoop;
                    }
                }
        }
        String seasonNum;
        // No containing season, or a season with a null number, labels the title with season "1".
        if (found == null || (seasonNum = found.season) == null) {
            seasonNum = "1";
        }
        String title = buildEpisodeTitle(seasonNum, episode);
        String playKey = buildSeriesKey();

        JSONArray arr = new JSONArray();
        // The queue lists every episode of every season in list order, not just the selected
        // season; a season string that does not parse as an int is stored as season 0.
        for (Season s : seasons) {
            for (Episode ep : (List<Episode>) s.episodes) {
                JSONObject obj = new JSONObject();
                obj.put("url", ep.url);
                obj.put("name", buildEpisodeTitle(s.season, ep));
                String posterVal;
                posterVal = ep.thumb;
                if (posterVal.length() == 0) {
                    posterVal = posterUrl;
                }
                obj.put("poster", posterVal);
                Integer seasonInt = StringNumbersKt.parseIntOrNull(s.season);
                obj.put("season", seasonInt != null ? seasonInt.intValue() : 0);
                obj.put("episode", ep.num);
                arr.put(obj);
            }
        }
        String queueJson = arr.toString();

        String epPosterVal = episode.thumb.length() == 0 ? posterUrl : episode.thumb;
        // Saved under buildSeriesKey rather than the episode url, the same key updatePlayButton
        // uses for series.
        ContinueWatchingStore.INSTANCE.saveEntry(
                this,
                playKey,
                episode.url,
                title,
                "series",
                epPosterVal,
                tmdbId,
                "tv",
                queueJson,
                sourceName);

        Intent intent = new Intent(this, VodPlayerActivity.class);
        intent.putExtra("vod_url", episode.url);
        intent.putExtra("vod_title", title);
        intent.putExtra("vod_type", "series");
        intent.putExtra("vod_resume", 0L);
        intent.putExtra("vod_tmdb_id", tmdbId);
        intent.putExtra("vod_tmdb_type", "tv");
        intent.putExtra("vod_queue", queueJson);
        intent.putExtra("vod_key", playKey);
        startActivity(intent);

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * With name "Show", season "2", num 5 and title "Pilot" this gives "Show · T2:E5 — Pilot"; an
     * empty title drops the " — " part.
     */
    public final String buildEpisodeTitle(String seasonStr, Episode episode) {
        StringBuilder sbAppend = new StringBuilder().append(item.name);
        String text = "";
        StringBuilder sbAppend2 = sbAppend.append(" · T").append(seasonStr).append(":E");
        Object obj = episode.num;
        StringBuilder sbAppend3 = sbAppend2.append(obj);
        String str = episode.title;
        if (str.length() > 0) {
            text = " — " + str;
        }
        return sbAppend3.append(text).toString();
    }

    /**
     * Tabs are matched by child position, so a non-Button child still takes up an index; an index
     * outside seasons highlights no tab and submits an empty list.
     */
    public final void selectSeason(int index) {
        selectedSeason = index;
        int count = b.llSeasonTabs.getChildCount();
        for (int i = 0; i < count; i++) {
            android.view.View child = b.llSeasonTabs.getChildAt(i);
            android.widget.Button btn = child instanceof android.widget.Button ? (android.widget.Button) child : null;
            if (btn != null) {
                boolean isSelected = i == index;
                btn.setBackgroundResource(isSelected ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive);
                btn.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.text_primary : R.color.text_secondary));
            }
        }
        Season s = (Season) CollectionsKt.getOrNull(seasons, selectedSeason);
        List episodes = s != null ? s.episodes : null;
        episodeAdapter.submitList(episodes == null ? CollectionsKt.emptyList() : episodes);
    }

    /**
     * A season tab's focus change (LoadDetailCoroutine builds the tabs): focus arriving on a tab
     * other than the season shown selects that season; refocusing the shown one reloads nothing.
     */
    public final void onSeasonFocusChanged(int index) {
        if (index != selectedSeason) {
            selectSeason(index);
        }
    }

    /**
     * Flattens all seasons in order, returns null when there are no episodes, and uses progress
     * ratios such as 30000/60000 = 0.5 (returned) or 58000/60000 ≈ 0.97 (skipped).
     */
    public final Episode findResumeEpisode() {
        ArrayList allEpisodes = new ArrayList();
        for (Season season : seasons) {
            CollectionsKt.addAll(allEpisodes, season.episodes);
        }
        if (allEpisodes.isEmpty()) {
            return null;
        }
        // Primer episodio empezado y sin terminar (1%..95%); si no hay, el primero.
        for (Object element : allEpisodes) {
            Episode ep = (Episode) element;
            Pair<Long, Long> progress = progressByUrl.get(ep.url);
            if (progress != null) {
                Number number = (Number) progress.getSecond();
                long longValue = number.longValue();
                if (longValue > 0) {
                    float f = (float) ((Number) progress.getFirst()).longValue() / number.floatValue();
                    if (f >= 0.01f && f <= 0.95f) {
                        return ep;
                    }
                }
            }
        }
        return (Episode) CollectionsKt.first(allEpisodes);
    }

    /**
     * Takes the first non-empty of logoOverride, posterUrl and item.logoUrl; returns item.logoUrl
     * as is when all are empty.
     */
    public final String resolveLogoUrl() {
        CharSequence charSequenceLogoOverride = logoOverride;
        if (charSequenceLogoOverride.length() == 0) {
            charSequenceLogoOverride = posterUrl;
        }
        if (charSequenceLogoOverride.length() == 0) {
            charSequenceLogoOverride = item.logoUrl;
        }
        return (String) charSequenceLogoOverride;
    }

    /**
     * Uses the first non-empty of tmdbId, streamId and id, e.g. tmdbId "123" gives "series:123";
     * if all are empty the key is just "series:".
     */
    public final String buildSeriesKey() {
        StringBuilder sb = new StringBuilder().append("series:");
        CharSequence charSequenceTmdbId = tmdbId;
        if (charSequenceTmdbId.length() == 0) {
            charSequenceTmdbId = item.streamId;
            if (charSequenceTmdbId.length() == 0) {
                charSequenceTmdbId = item.id;
            }
        }
        return sb.append((Object) charSequenceTmdbId).toString();
    }

    /**
     * Series look up their entry by the series key, other items by streamUrl; a found entry is
     * kept in resumeJson and switches the button to the resume label and blue style.
     */
    public final void updatePlayButton() {
        String playKey = item.type.equals("series") ? buildSeriesKey() : streamUrl;
        resumeJson = ContinueWatchingStore.findEntry(this, playKey, tmdbId, item.type);
        boolean hasResume = false;
        if (resumeJson != null) {
            hasResume = true;
        }
        String label = hasResume ? "▶ Seguir viendo" : "▶ Ver ahora";
        b.btnPlay.setText(label);
        b.btnPlay.setBackgroundResource(hasResume ? R.drawable.bg_button_active_blue : R.drawable.bg_button_primary);
        b.btnPlay.setTextColor(ContextCompat.getColor(this, hasResume ? R.color.text_primary : R.color.text_on_light));
    }

    /**
     * Only restyles the button from inMyList; it neither reads nor writes MyListStore.
     */
    public final void updateMyListButton() {
        String label = inMyList ? "✓ En Mi Lista" : "♡ Mi Lista";
        b.btnMyList.setText(label);
        b.btnMyList.setBackgroundResource(inMyList ? R.drawable.bg_button_primary : R.drawable.bg_mylist_inactive);
        b.btnMyList.setTextColor(ContextCompat.getColor(this, inMyList ? R.color.text_on_light : R.color.text_primary));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.pendingRefresh) {
            return;
        }
        // Progress is reloaded first so that the play button and the episode cards read fresh
        // values.
        loadProgress();
        updatePlayButton();
        // With no seasons there is no episode list to redraw, so only the play button is
        // refreshed.
        if (!this.seasons.isEmpty()) {
            selectSeason(this.selectedSeason);
            // The season's list is the same object, which submitList ignores; the cards redraw
            // their progress here.
            episodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that does not declare it;
     * the method always throws, so its return type only lets callers write "throw rethrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
