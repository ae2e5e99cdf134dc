/*
 * Shows the detail screen for one VOD item passed as JSON in the "item_json" intent extra, and
 * starts its playback in VodPlayerActivity. onCreate binds the layout, parses the item, wires four
 * horizontal lists and five click listeners, then hands DetailLoader to the lifecycle scope.
 * onResume reloads any saved progress from ContinueWatchingStore to label the play button. playVod
 * either resumes that saved entry or starts fresh, and hands series episodes to playEpisode, which
 * records a continue-watching entry with a queue of every episode. The fields item, binding,
 * seasons, tmdbId, contentKey, movieUrl and logoUrl are shared across these methods, so onCreate
 * must set binding and item before the rest run.
 */
package com.renlavex.tv.ui.mobile;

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

import app.binding.DetailBinding2;
import app.browse.ActivityCallbacks;
import app.browse.ContentAdapter;
import app.browse.ContentItem;
import app.browse.Episode;
import app.browse.ItemDiffCallback2;
import app.browse.Season;
import app.browse.TopCropTransformation;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import app.media.ImageUrls;
import app.mobile.loaders.CastAdapter;
import app.mobile.loaders.DetailClickListener;
import app.mobile.loaders.DetailLoader;
import app.mobile.loaders.MediaAdapter;
import app.startup.CommonUtilsKt;
import androidx.activity.ComponentActivity;
import app.text.regex.StringNumbersKt;
import kotlin.text.StringsKt;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util.KotlinChecks;
import app.util.MyListStore;
import app.util.SharedUtils;

import androidx.lifecycle.LifecycleOwnerKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.player.VodPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import watch.ContinueWatchingStore;

/**
 * Keeps the per-item detail state in fields, so the click listeners, callbacks and loader built
 * with this activity all read and write the same values.
 */
public final class MobileDetailActivity extends ComponentActivity {
    public static final int DEFAULT_INDEX;
    /**
     * Set once in onCreate, after every required view lookup has succeeded. Each later use checks
     * it and calls throwUninitialized("b") while it is still null.
     */
    public DetailBinding2 binding;
    /**
     * Parsed from the item_json extra. When parsing fails the activity finishes before this is
     * set, which is why onResume checks it.
     */
    public ContentItem item;

    /**
     * Built in the constructor and attached in onCreate to rvCast.
     */
    public final CastAdapter chipsAdapter;

    /**
     * Attached to rvEpisodes. selectSeason sets its extra field and submits the chosen season's
     * episodes to it.
     */
    public final ContentAdapter seasonTabsAdapter;

    /**
     * Attached to rvRecommendations.
     */
    public final MediaAdapter castAdapter;

    /**
     * Attached to rvSimilar.
     */
    public final MediaAdapter recommendationsAdapter;
    public String subtitle = "";
    public String backdropUrl = "";
    public String genre = "";
    public String year = "";
    public String description = "";
    public String itemName = "";
    /**
     * Holds the backdrop URL that ImageUrls.pick chooses from the item's backdrop and itemName.
     * onCreate passes it to loadBackdrop.
     */
    public String chips = "";
    /**
     * Image used in the My List JSON and in continue-watching entries. It is also the poster
     * fallback for episodes without a thumb.
     */
    public String logoUrl = "";
    public String itemId = "";
    /**
     * First choice for the series progress key. When it is empty, contentKey, then streamId, then
     * id are tried in turn.
     */
    public String tmdbId = "";
    /**
     * Stream URL for non-series items. When it is empty, a movie without saved progress does not
     * start, and loadSavedProgress falls back to item.url.
     */
    public String movieUrl = "";
    /**
     * Second choice in the series key, and passed to every saveEntry call.
     */
    public String contentKey = "";
    /**
     * Seasons in display order, read by playVod, playEpisode and selectSeason. An empty list
     * leaves nothing to play or show.
     */
    public List seasons = CollectionsKt.emptyList();
    /**
     * Bounded against the last index of seasons by selectSeason.
     */
    public int selectedSeasonIndex = 0;
    /**
     * Set only by expandPlot and never cleared, so the plot expands at most once.
     */
    public boolean plotExpanded = false;
    /**
     * Non-null only when loadSavedProgress found an entry with positive positionMs and durationMs.
     * playVod uses it to choose the resume path.
     */
    public JSONObject savedProgress = null;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Creates the adapters up front, so they exist when onCreate attaches them to the lists. Each
     * ActivityCallbacks gets a distinct number along with this activity.
     */
    public MobileDetailActivity() {
        int i = 17;
        this.chipsAdapter = new CastAdapter(new ItemDiffCallback2(5));
        int i2 = 18;
        int i3 = 19;
        this.seasonTabsAdapter = new ContentAdapter(new ActivityCallbacks(i, this));
        this.castAdapter = new MediaAdapter(1, new ActivityCallbacks(i2, this));
        this.recommendationsAdapter = new MediaAdapter(1, new ActivityCallbacks(i3, this));
    }

    /**
     * Removes the line limit and the ellipsis from tvPlot. A missing or blank plot returns before
     * plotExpanded is set, so a later call can still expand once text has been filled in.
     */
    public final void expandPlot() {
        DetailBinding2 detailBinding2 = null;
        if (this.plotExpanded) {
            return;
        }
        DetailBinding2 detailBinding22 = this.binding;
        if (detailBinding22 == null) {
            KotlinChecks.throwUninitialized("b");
            detailBinding22 = null;
        }
        CharSequence text = detailBinding22.tvPlot.getText();
        if (text == null || StringsKt.isBlank(text)) {
            return;
        }
        this.plotExpanded = true;
        DetailBinding2 detailBinding23 = this.binding;
        if (detailBinding23 == null) {
            KotlinChecks.throwUninitialized("b");
        } else {
            detailBinding2 = detailBinding23;
        }
        detailBinding2.tvPlot.setMaxLines(Integer.MAX_VALUE);
        detailBinding2.tvPlot.setEllipsize(null);
    }

    /**
     * Loads str into ivBackdrop, showing a placeholder while it loads and a 250 ms cross-fade when
     * it arrives. An empty URL returns early and leaves the view untouched.
     */
    public final void loadBackdrop(String str) {
        if (str.length() == 0) {
            return;
        }
        RequestBuilder request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(str)
                .placeholder(R.drawable.bg_thumbnail_placeholder)).centerCrop()).transform(new TopCropTransformation()))
                .transition(DrawableTransitionOptions.withCrossFade(250));
        DetailBinding2 detailBinding2 = this.binding;
        if (detailBinding2 == null) {
            KotlinChecks.throwUninitialized("b");
            detailBinding2 = null;
        }
        request.into(detailBinding2.ivBackdrop);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent. The root is later cast to FrameLayout and set as the content
        // view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_mobile_detail, null, false);
        // i2 is updated before each lookup. If any lookup returns null, control falls through to
        // the end, where the exception names that view's ID.
        int i2 = R.id.btnBack;
        TextView textView = inflate.findViewById(R.id.btnBack);
        if (textView != null) {
            i2 = R.id.btnMore;
            TextView textView2 = inflate.findViewById(R.id.btnMore);
            if (textView2 != null) {
                i2 = R.id.btnMyList;
                TextView textView3 = inflate.findViewById(R.id.btnMyList);
                if (textView3 != null) {
                    i2 = R.id.btnPlay;
                    Button button = inflate.findViewById(R.id.btnPlay);
                    if (button != null) {
                        i2 = R.id.castSection;
                        LinearLayout linearLayout = inflate.findViewById(R.id.castSection);
                        if (linearLayout != null) {
                            i2 = R.id.heroContent;
                            // heroContent, heroFrame, scrollContent and tvSeasonsTitle must be
                            // present, but they are not kept in the binding.
                            if (inflate.findViewById(R.id.heroContent) != null) {
                                i2 = R.id.heroFrame;
                                if (inflate.findViewById(R.id.heroFrame) != null) {
                                    i2 = R.id.ivBackdrop;
                                    ImageView imageView = inflate.findViewById(R.id.ivBackdrop);
                                    if (imageView != null) {
                                        i2 = R.id.ivTitleLogo;
                                        ImageView imageView2 = inflate.findViewById(R.id.ivTitleLogo);
                                        if (imageView2 != null) {
                                            i2 = R.id.progressBar;
                                            ProgressBar progressBar = inflate.findViewById(R.id.progressBar);
                                            if (progressBar != null) {
                                                i2 = R.id.recommendationsSection;
                                                LinearLayout linearLayout2 = inflate.findViewById(R.id.recommendationsSection);
                                                if (linearLayout2 != null) {
                                                    i2 = R.id.rvCast;
                                                    RecyclerView recyclerView = inflate.findViewById(R.id.rvCast);
                                                    if (recyclerView != null) {
                                                        i2 = R.id.rvEpisodes;
                                                        RecyclerView recyclerView2 = inflate.findViewById(R.id.rvEpisodes);
                                                        if (recyclerView2 != null) {
                                                            i2 = R.id.rvRecommendations;
                                                            RecyclerView recyclerView3 = inflate.findViewById(R.id.rvRecommendations);
                                                            if (recyclerView3 != null) {
                                                                i2 = R.id.rvSimilar;
                                                                RecyclerView recyclerView4 = inflate.findViewById(R.id.rvSimilar);
                                                                if (recyclerView4 != null) {
                                                                    i2 = R.id.scrollContent;
                                                                    if (inflate.findViewById(R.id.scrollContent) != null) {
                                                                        i2 = R.id.seasonTabs;
                                                                        LinearLayout linearLayout3 = inflate.findViewById(R.id.seasonTabs);
                                                                        if (linearLayout3 != null) {
                                                                            i2 = R.id.seasonsSection;
                                                                            LinearLayout linearLayout4 = inflate.findViewById(R.id.seasonsSection);
                                                                            if (linearLayout4 != null) {
                                                                                i2 = R.id.similarSection;
                                                                                LinearLayout linearLayout5 = inflate.findViewById(R.id.similarSection);
                                                                                if (linearLayout5 != null) {
                                                                                    i2 = R.id.tvChips;
                                                                                    TextView textView4 = inflate.findViewById(R.id.tvChips);
                                                                                    if (textView4 != null) {
                                                                                        i2 = R.id.tvPlot;
                                                                                        TextView textView5 = inflate.findViewById(R.id.tvPlot);
                                                                                        if (textView5 != null) {
                                                                                            i2 = R.id.tvSeasonsTitle;
                                                                                            if (inflate.findViewById(R.id.tvSeasonsTitle) != null) {
                                                                                                i2 = R.id.tvTitle;
                                                                                                TextView textView6 = inflate.findViewById(R.id.tvTitle);
                                                                                                if (textView6 != null) {
                                                                                                    FrameLayout root = (FrameLayout) inflate;
                                                                                                    // Built only after every lookup above returned a
                                                                                                    // view.
                                                                                                    this.binding = new DetailBinding2(root, textView, textView2, textView3, button, linearLayout, imageView, imageView2, progressBar, linearLayout2, recyclerView, recyclerView2, recyclerView3, recyclerView4, linearLayout3, linearLayout4, linearLayout5, textView4, textView5, textView6);
                                                                                                    setContentView(root);
                                                                                                    String stringExtra = getIntent().getStringExtra("item_json");
                                                                                                    // A missing extra and a null parse result both end
                                                                                                    // here. The activity finishes with binding set but
                                                                                                    // item unset.
                                                                                                    ContentItem contentItemParseVodItem = stringExtra != null ? CommonUtilsKt.parseVodItem(stringExtra) : null;
                                                                                                    if (contentItemParseVodItem == null) {
                                                                                                        finish();
                                                                                                        return;
                                                                                                    }
                                                                                                    this.item = contentItemParseVodItem;
                                                                                                    // These identifiers feed the progress and My List
                                                                                                    // keys built later.
                                                                                                    this.itemId = contentItemParseVodItem.id;
                                                                                                    this.tmdbId = contentItemParseVodItem.tmdbId;
                                                                                                    String logo = contentItemParseVodItem.logoUrl;
                                                                                                    if (logo.length() == 0) {
                                                                                                        logo = contentItemParseVodItem.logoUrl;
                                                                                                    }
                                                                                                    this.logoUrl = logo;
                                                                                                    // itemName takes the item's poster value. It is
                                                                                                    // reused as the fallback for the backdrop pick and
                                                                                                    // for the episode adapter's extra.
                                                                                                    this.itemName = contentItemParseVodItem.poster;
                                                                                                    this.chips = ImageUrls.pick(contentItemParseVodItem.backdrop, this.itemName);
                                                                                                    DetailBinding2 detailBinding2 = this.binding;
                                                                                                    if (detailBinding2 == null) {
                                                                                                        KotlinChecks.throwUninitialized("b");
                                                                                                        detailBinding2 = null;
                                                                                                    }
                                                                                                    // All four lists scroll horizontally. Each gets its
                                                                                                    // own LinearLayoutManager, because a layout manager
                                                                                                    // can be attached to only one RecyclerView.
                                                                                                    detailBinding2.rvCast.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                                                                                                    detailBinding2.rvCast.setAdapter(this.chipsAdapter);
                                                                                                    detailBinding2.rvEpisodes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                                                                                                    detailBinding2.rvEpisodes.setAdapter(this.seasonTabsAdapter);
                                                                                                    detailBinding2.rvRecommendations.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                                                                                                    detailBinding2.rvRecommendations.setAdapter(this.castAdapter);
                                                                                                    detailBinding2.rvSimilar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                                                                                                    detailBinding2.rvSimilar.setAdapter(this.recommendationsAdapter);
                                                                                                    // Each clickable view gets a DetailClickListener
                                                                                                    // built with this activity and a distinct index from
                                                                                                    // 0 to 4.
                                                                                                    detailBinding2.btnBack.setOnClickListener(new DetailClickListener(this, 0));
                                                                                                    detailBinding2.btnPlay.setOnClickListener(new DetailClickListener(this, 1));
                                                                                                    detailBinding2.tvPlot.setOnClickListener(new DetailClickListener(this, 2));
                                                                                                    detailBinding2.btnMore.setOnClickListener(new DetailClickListener(this, 3));
                                                                                                    detailBinding2.btnMyList.setOnClickListener(new DetailClickListener(this, 4));
                                                                                                    // This needs item to be set, because buildItemJson
                                                                                                    // reads it. The button shows "✓" when the key is
                                                                                                    // already in My List and "+" otherwise.
                                                                                                    boolean zContains = MyListStore.contains(this, MyListStore.keyFor(buildItemJson()));
                                                                                                    DetailBinding2 detailBinding22 = this.binding;
                                                                                                    if (detailBinding22 == null) {
                                                                                                        KotlinChecks.throwUninitialized("b");
                                                                                                        detailBinding22 = null;
                                                                                                    }
                                                                                                    detailBinding22.btnMyList.setText(zContains ? "✓" : "+");
                                                                                                    DetailBinding2 detailBinding23 = this.binding;
                                                                                                    if (detailBinding23 == null) {
                                                                                                        KotlinChecks.throwUninitialized("b");
                                                                                                        detailBinding23 = null;
                                                                                                    }
                                                                                                    ContentItem contentItem = this.item;
                                                                                                    if (contentItem == null) {
                                                                                                        KotlinChecks.throwUninitialized("item");
                                                                                                        contentItem = null;
                                                                                                    }
                                                                                                    // Title, plot and backdrop come straight from the
                                                                                                    // parsed item. DetailLoader is then given this
                                                                                                    // activity and run under its lifecycle scope.
                                                                                                    detailBinding23.tvTitle.setText(contentItem.name);
                                                                                                    DetailBinding2 detailBinding24 = this.binding;
                                                                                                    if (detailBinding24 == null) {
                                                                                                        KotlinChecks.throwUninitialized("b");
                                                                                                        detailBinding24 = null;
                                                                                                    }
                                                                                                    ContentItem contentItem2 = this.item;
                                                                                                    if (contentItem2 == null) {
                                                                                                        KotlinChecks.throwUninitialized("item");
                                                                                                        contentItem2 = null;
                                                                                                    }
                                                                                                    detailBinding24.tvPlot.setText(contentItem2.plot);
                                                                                                    loadBackdrop(this.chips);
                                                                                                    KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new DetailLoader(this, null), 3);
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. i2 still holds that view's ID, and
        // getResourceName turns it into the package:id/name form for the message.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Looks up this item's continue-watching entry and keeps it in savedProgress. A series key is
     * "series:" plus the first non-empty of tmdbId, contentKey, streamId and id. For example, with
     * empty tmdbId and contentKey and streamId "42" the key is "series:42", the same key
     * playEpisode saves under. Other types use movieUrl, then item.url, then id.
     */
    public final void loadSavedProgress() {
        ContentItem contentItem = this.item;
        if (contentItem == null) {
            KotlinChecks.throwUninitialized("item");
            contentItem = null;
        }
        String key;
        if (KotlinChecks.areEqual(contentItem.type, "series")) {
            StringBuilder sb = new StringBuilder("series:");
            String str = this.tmdbId;
            if (str.length() == 0) {
                str = this.contentKey;
                if (str.length() == 0) {
                    ContentItem contentItem2 = this.item;
                    if (contentItem2 == null) {
                        KotlinChecks.throwUninitialized("item");
                        contentItem2 = null;
                    }
                    str = contentItem2.streamId;
                    if (str.length() == 0) {
                        ContentItem contentItem3 = this.item;
                        if (contentItem3 == null) {
                            KotlinChecks.throwUninitialized("item");
                            contentItem3 = null;
                        }
                        str = contentItem3.id;
                    }
                }
            }
            key = sb.append(str).toString();
        } else {
            key = this.movieUrl;
            if (key.length() == 0) {
                ContentItem contentItem4 = this.item;
                if (contentItem4 == null) {
                    KotlinChecks.throwUninitialized("item");
                    contentItem4 = null;
                }
                key = contentItem4.url;
                if (key.length() == 0) {
                    ContentItem contentItem5 = this.item;
                    if (contentItem5 == null) {
                        KotlinChecks.throwUninitialized("item");
                        contentItem5 = null;
                    }
                    key = contentItem5.id;
                }
            }
        }
        String str3 = this.tmdbId;
        ContentItem contentItem6 = this.item;
        if (contentItem6 == null) {
            KotlinChecks.throwUninitialized("item");
            contentItem6 = null;
        }
        // tmdbId and type are passed to findEntry alongside the key.
        JSONObject recentEntry = ContinueWatchingStore.findEntry(this, key, str3, contentItem6.type);
        // optLong returns 0 for an absent key. An entry missing either field, or stored at
        // position 0, is therefore treated as having no progress.
        this.savedProgress = recentEntry != null && recentEntry.optLong("positionMs") > 0L
                && recentEntry.optLong("durationMs") > 0L ? recentEntry : null;
    }

    /**
     * Builds the JSON form of this item that MyListStore.keyFor uses in onCreate. id is streamId,
     * or copy when that is empty. logoUrl and stream_icon always hold the same value, and url
     * falls back to movieUrl.
     */
    public final JSONObject buildItemJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            ContentItem contentItem = this.item;
            if (contentItem == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem = null;
            }
            CharSequence charSequence2 = contentItem.streamId;
            if (((CharSequence) charSequence2).length() == 0) {
                ContentItem contentItem2 = this.item;
                if (contentItem2 == null) {
                    KotlinChecks.throwUninitialized("item");
                    contentItem2 = null;
                }
                charSequence2 = contentItem2.id;
            }
            jSONObject.put("id", charSequence2);
            ContentItem contentItem3 = this.item;
            if (contentItem3 == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem3 = null;
            }
            jSONObject.put("stream_id", contentItem3.streamId);
            ContentItem contentItem4 = this.item;
            if (contentItem4 == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem4 = null;
            }
            jSONObject.put("type", contentItem4.type);
            ContentItem contentItem5 = this.item;
            if (contentItem5 == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem5 = null;
            }
            jSONObject.put("name", contentItem5.name);
            ContentItem contentItem6 = this.item;
            if (contentItem6 == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem6 = null;
            }
            // name and displayName both carry item.name.
            jSONObject.put("displayName", contentItem6.name);
            CharSequence charSequence3 = this.logoUrl;
            if (((CharSequence) charSequence3).length() == 0) {
                ContentItem contentItem7 = this.item;
                if (contentItem7 == null) {
                    KotlinChecks.throwUninitialized("item");
                    contentItem7 = null;
                }
                charSequence3 = contentItem7.logoUrl;
            }
            jSONObject.put("logoUrl", charSequence3);
            CharSequence charSequence4 = this.logoUrl;
            if (((CharSequence) charSequence4).length() == 0) {
                ContentItem contentItem8 = this.item;
                if (contentItem8 == null) {
                    KotlinChecks.throwUninitialized("item");
                    contentItem8 = null;
                }
                charSequence4 = contentItem8.logoUrl;
            }
            jSONObject.put("stream_icon", charSequence4);
            ContentItem contentItem9 = this.item;
            if (contentItem9 == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem9 = null;
            }
            // url prefers item.url and falls back to movieUrl, the reverse of the order
            // loadSavedProgress uses for a movie key.
            CharSequence charSequence5 = contentItem9.url;
            if (((CharSequence) charSequence5).length() == 0) {
                charSequence5 = this.movieUrl;
            }
            jSONObject.put("url", charSequence5);
            return jSONObject;
        } catch (Throwable th) {
            // JSONObject.put declares JSONException, and sneakyThrow rethrows it unchanged instead
            // of wrapping it.
            throw sneakyThrow(th);
        }
    }

    /**
     * Starts playback in VodPlayerActivity. Without saved progress it plays the first available
     * episode of a series, or a movie's movieUrl from the start. With saved progress it resumes at
     * the stored position, using the entry's own URL, title and queue. It does nothing when there
     * is no episode or no movieUrl.
     */
    public final void playVod() {
        JSONObject jSONObject = this.savedProgress;
        if (jSONObject == null) {
            ContentItem contentItem = this.item;
            if (contentItem == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem = null;
            }
            if (KotlinChecks.areEqual(contentItem.type, "series")) {
                // Flattening the seasons in order and taking the first element skips empty
                // seasons. For example, seasons with 0 and 3 episodes play the second season's
                // first episode.
                ArrayList arrayList = new ArrayList();
                for (Season season : (List<Season>) this.seasons) {
                    CollectionsKt.addAll(arrayList, season.episodes);
                }
                Episode episode = (Episode) CollectionsKt.firstOrNull(arrayList);
                if (episode != null) {
                    playEpisode(episode);
                    return;
                }
                return;
            }
            if (this.movieUrl.length() != 0) {
                // Records the movie before launching so it can be resumed later. movieUrl fills
                // both the key and URL arguments, which matches the key loadSavedProgress builds
                // for a movie.
                ContinueWatchingStore continueWatchingStore = ContinueWatchingStore.INSTANCE;
                String str = this.movieUrl;
                String str2 = this.movieUrl;
                ContentItem contentItem2 = this.item;
                if (contentItem2 == null) {
                    KotlinChecks.throwUninitialized("item");
                    contentItem2 = null;
                }
                String str3 = contentItem2.name;
                String str4 = this.logoUrl;
                String str5 = this.tmdbId;
                continueWatchingStore.saveEntry(this, str, str2, str3, "movie", str4, str5, "movie", "", this.contentKey);
                Intent intent = new Intent(this, (Class<?>) VodPlayerActivity.class);
                intent.putExtra("vod_url", this.movieUrl);
                ContentItem contentItem3 = this.item;
                if (contentItem3 == null) {
                    KotlinChecks.throwUninitialized("item");
                    contentItem3 = null;
                }
                intent.putExtra("vod_title", contentItem3.name);
                intent.putExtra("vod_type", "movie");
                // A fresh start passes resume position 0.
                intent.putExtra("vod_resume", 0L);
                intent.putExtra("vod_tmdb_id", this.tmdbId);
                intent.putExtra("vod_tmdb_type", "movie");
                startActivity(intent);
                return;
            }
            return;
        }
        String strOptString = jSONObject.optString("url");
        KotlinChecks.checkNotNull(strOptString);
        // A blank url cannot be played. savedProgress is cleared and playVod reruns down the
        // fresh-start path. The rerun cannot loop, because savedProgress is now null.
        if (StringsKt.isBlank(strOptString)) {
            this.savedProgress = null;
            playVod();
            return;
        }
        ContentItem contentItem4 = this.item;
        if (contentItem4 == null) {
            KotlinChecks.throwUninitialized("item");
            contentItem4 = null;
        }
        // The entry's type takes precedence over the item's, and only "series" adds the queue and
        // key extras below.
        boolean zAreEqual = KotlinChecks.areEqual(jSONObject.optString("type", contentItem4.type), "series");
        Intent intent2 = new Intent(this, (Class<?>) VodPlayerActivity.class);
        intent2.putExtra("vod_url", strOptString);
        String strOptString2 = jSONObject.optString("title");
        if (strOptString2.length() == 0) {
            ContentItem contentItem5 = this.item;
            if (contentItem5 == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem5 = null;
            }
            strOptString2 = contentItem5.name;
        }
        intent2.putExtra("vod_title", strOptString2);
        intent2.putExtra("vod_type", zAreEqual ? "series" : "movie");
        // The resume position comes from the entry. For example, 754000 ms resumes 12 minutes 34
        // seconds in.
        intent2.putExtra("vod_resume", jSONObject.optLong("positionMs"));
        String strOptString3 = jSONObject.optString("tmdbId");
        if (strOptString3.length() == 0) {
            strOptString3 = this.tmdbId;
        }
        intent2.putExtra("vod_tmdb_id", strOptString3);
        String strOptString4 = jSONObject.optString("tmdbType");
        if (strOptString4.length() == 0) {
            // Entries without tmdbType get "tv" for a series and "movie" otherwise, the same
            // values playEpisode and the movie path save.
            strOptString4 = zAreEqual ? "tv" : "movie";
        }
        intent2.putExtra("vod_tmdb_type", strOptString4);
        if (zAreEqual) {
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("queue");
            String queue;
            // A missing queue array is sent as an empty string rather than left out.
            if (jSONArrayOptJSONArray == null || (queue = jSONArrayOptJSONArray.toString()) == null) {
                queue = "";
            }
            intent2.putExtra("vod_queue", queue);
            String strOptString5 = jSONObject.optString("key");
            // Fallback key when the entry has none: tmdbId, contentKey, streamId, then id, the
            // order in which loadSavedProgress and playEpisode build it.
            if (strOptString5.length() == 0) {
                StringBuilder sb = new StringBuilder("series:");
                String str6 = this.tmdbId;
                if (str6.length() == 0) {
                    str6 = this.contentKey.length() > 0 ? this.contentKey : this.item.streamId;
                }
                if (str6.length() == 0) {
                    ContentItem contentItem6 = this.item;
                    if (contentItem6 == null) {
                        KotlinChecks.throwUninitialized("item");
                        contentItem6 = null;
                    }
                    str6 = contentItem6.id;
                }
                strOptString5 = sb.append(str6).toString();
            }
            intent2.putExtra("vod_key", strOptString5);
        }
        startActivity(intent2);
    }

    /**
     * Plays one episode from the start. It first saves a continue-watching entry under the series
     * key, holding the queue of all episodes.
     */
    public final void playEpisode(Episode episode) {
        try {
            // Find the season that contains this episode
            Season season = null;
            // The labeled break stops at the first season with a matching episode id. A duplicated
            // id therefore resolves to the earlier season.
            outer:
            for (Season candidate : (List<Season>) this.seasons) {
                for (Episode other : (List<Episode>) candidate.episodes) {
                    if (KotlinChecks.areEqual(other.id, episode.id)) {
                        season = candidate;
                        break outer;
                    }
                }
            }
            String str;
            // An episode found in no season, or a season whose number is null, is labelled season
            // "1".
            if (season == null || (str = season.season) == null) {
                str = "1";
            }
            StringBuilder sb = new StringBuilder();
            ContentItem contentItem = this.item;
            if (contentItem == null) {
                KotlinChecks.throwUninitialized("item");
                contentItem = null;
            }
            String str2 = episode.title;
            // For item "Show", season "2", episode 5 and title "Pilot" this gives "Show T2:E5 -
            // Pilot". An empty episode title drops the " - " suffix.
            String title = sb.append(contentItem.name).append(" T").append(str).append(":E").append(episode.num)
                    .append(str2.length() > 0 ? " - " + str2 : "").toString();
            // Uses the same fallback order as loadSavedProgress, so the entry saved here matches
            // the key that onResume looks up.
            StringBuilder sb2 = new StringBuilder("series:");
            String str4 = this.tmdbId;
            if (str4.length() == 0) {
                str4 = this.contentKey;
                if (str4.length() == 0) {
                    ContentItem contentItem2 = this.item;
                    if (contentItem2 == null) {
                        KotlinChecks.throwUninitialized("item");
                        contentItem2 = null;
                    }
                    str4 = contentItem2.streamId;
                    if (str4.length() == 0) {
                        ContentItem contentItem3 = this.item;
                        if (contentItem3 == null) {
                            KotlinChecks.throwUninitialized("item");
                            contentItem3 = null;
                        }
                        str4 = contentItem3.id;
                    }
                }
            }
            String key = sb2.append(str4).toString();
            // The queue lists every episode of every season in display order, not just the chosen
            // season. Each entry carries url, label, poster, numeric season and episode number.
            JSONArray jSONArray = new JSONArray();
            for (Season season2 : (List<Season>) this.seasons) {
                for (Episode episode2 : (List<Episode>) season2.episodes) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("url", episode2.url);
                    StringBuilder sb3 = new StringBuilder();
                    ContentItem contentItem4 = this.item;
                    if (contentItem4 == null) {
                        KotlinChecks.throwUninitialized("item");
                        contentItem4 = null;
                    }
                    String seasonNumber = season2.season;
                    int episodeNumber = episode2.num;
                    String str3 = episode2.title;
                    jSONObject.put("name", sb3.append(contentItem4.name).append(" T").append(seasonNumber).append(":E")
                            .append(episodeNumber).append(str3.length() > 0 ? " - ".concat(str3) : "").toString());
                    String str7 = episode2.thumb;
                    if (str7.length() == 0) {
                        str7 = this.logoUrl;
                    }
                    jSONObject.put("poster", str7);
                    // A season number that parseIntOrNull returns null for is stored as 0.
                    Integer parsedSeason = StringNumbersKt.parseIntOrNull(seasonNumber);
                    jSONObject.put("season", parsedSeason != null ? parsedSeason.intValue() : 0);
                    jSONObject.put("episode", episodeNumber);
                    jSONArray.put(jSONObject);
                }
            }
            // The same queue string goes both to saveEntry and to the vod_queue extra.
            String string = jSONArray.toString();
            KotlinChecks.checkNotNullExpressionValue("toString(...)", string);
            ContinueWatchingStore continueWatchingStore = ContinueWatchingStore.INSTANCE;
            String str8 = episode.url;
            String str9 = episode.thumb;
            if (str9.length() == 0) {
                str9 = this.logoUrl;
            }
            // The poster falls back to logoUrl when the episode has no thumb. The type "series"
            // and the tmdb type "tv" are fixed.
            continueWatchingStore.saveEntry(this, key, str8, title, "series", str9, this.tmdbId, "tv", string, this.contentKey);
            Intent intent = new Intent(this, (Class<?>) VodPlayerActivity.class);
            intent.putExtra("vod_url", episode.url);
            intent.putExtra("vod_title", title);
            intent.putExtra("vod_type", "series");
            intent.putExtra("vod_resume", 0L);
            intent.putExtra("vod_tmdb_id", this.tmdbId);
            intent.putExtra("vod_tmdb_type", "tv");
            intent.putExtra("vod_queue", string);
            intent.putExtra("vod_key", key);
            startActivity(intent);
        } catch (Throwable th) {
            // JSONObject.put declares JSONException, and sneakyThrow passes it on unchecked.
            throw sneakyThrow(th);
        }
    }

    /**
     * Shows one season: bounds i by the last index of seasons, highlights the matching tab and
     * replaces the episode list. With three seasons that last index is 2.
     */
    public final void selectSeason(int i) {
        this.selectedSeasonIndex = CommonUtilsKt.coerceInIntRange(i, SharedUtils.lastIndex(this.seasons));
        DetailBinding2 detailBinding2 = this.binding;
        if (detailBinding2 == null) {
            KotlinChecks.throwUninitialized("b");
            detailBinding2 = null;
        }
        // Tabs are matched to seasons by child position, so seasonTabs must hold the tab views in
        // season order. Children that are not TextViews are skipped.
        int childCount = detailBinding2.seasonTabs.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            DetailBinding2 detailBinding22 = this.binding;
            if (detailBinding22 == null) {
                KotlinChecks.throwUninitialized("b");
                detailBinding22 = null;
            }
            View childAt = detailBinding22.seasonTabs.getChildAt(i2);
            TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
            if (textView != null) {
                // The selected tab gets the blue active background and the rest get the bubble
                // background. All of them keep the primary text color.
                textView.setBackgroundResource(i2 == this.selectedSeasonIndex ? R.drawable.bg_button_active_blue : R.drawable.bg_hint_bubble);
                textView.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            }
        }
        String str = this.logoUrl;
        // extra is set before submitList so that rows bound from the new list see it. It holds
        // logoUrl, or itemName when logoUrl is empty.
        String fallbackUrl = str.length() == 0 ? this.itemName : str;
        ContentAdapter contentAdapter = this.seasonTabsAdapter;
        contentAdapter.getClass();
        KotlinChecks.checkNotNullParameter("<set-?>", fallbackUrl);
        contentAdapter.extra = fallbackUrl;
        // getOrNull returns null when no season exists at the index, for example with an empty
        // seasons list. The adapter then gets an empty list.
        Season season = (Season) CollectionsKt.getOrNull(this.seasons, this.selectedSeasonIndex);
        List episodes = season != null ? season.episodes : null;
        contentAdapter.submitList(episodes == null ? CollectionsKt.emptyList() : episodes);
        DetailBinding2 detailBinding23 = this.binding;
        if (detailBinding23 == null) {
            KotlinChecks.throwUninitialized("b");
            detailBinding23 = null;
        }
        // Jumps back to the first episode, so the previous season's scroll offset does not carry
        // over.
        detailBinding23.rvEpisodes.scrollToPosition(0);
    }

    @Override
    public final void onResume() {
        // Runs on every return to this screen, including after the player closes, so the label
        // reflects progress saved in the meantime.
        super.onResume();
        // onCreate may have finished without setting item, and loadSavedProgress needs it.
        if (this.binding == null || this.item == null) {
            return;
        }
        loadSavedProgress();
        DetailBinding2 detailBinding2 = this.binding;
        if (detailBinding2 == null) {
            KotlinChecks.throwUninitialized("b");
            detailBinding2 = null;
        }
        // The resume label is used when saved progress exists, the start label otherwise.
        detailBinding2.btnPlay.setText(this.savedProgress != null ? "Seguir viendo" : "Comenzar");
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through unchanged. The
        // method never returns, and callers write throw sneakyThrow(th) so the compiler sees that
        // branch end.
        throw (T) thrown;
    }
}
