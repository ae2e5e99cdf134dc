/*
 * Wraps activity methods as one-argument Kotlin function objects: each instance binds a receiver
 * activity to a functionId, and ids 0 to 26 each map to one method. The constructor passes the
 * owner class, method name and JVM signature for the id to FunctionReferenceImpl, so the object
 * reports itself as that method. invoke casts or unboxes the argument, then routes by id:
 * jumpToRow for row jumps, invokeWithItem for content items, invokeWithChannel for live channels,
 * with episodes and categories handled inline. The bodies work directly on the receiver's
 * bindings, layout managers, job fields and intents, so the receiver must be the class ownerOf
 * returns for the id, and its bound views must be set up before the first call.
 */
package app.browse;

import app.util.KotlinChecks;
import app.startup.CommonUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import databinding.BrowseBinding;
import app.databinding.ChannelsBinding;
import databinding.PlayerBinding;
import app.home.DelayedFeaturedLoadTask;
import app.tasks.DispatchTask;
import app.util.MyListStore;
import player.PlayerChannelSwitchTask;
import player.PlayerDeferredAction;

import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.browse.DetailActivity;
import com.renlavex.tv.ui.browse.SearchActivity;
import com.renlavex.tv.ui.home.HomeActivity;
import com.renlavex.tv.ui.mobile.MobileBrowseActivity;
import com.renlavex.tv.ui.mobile.MobileCategoryActivity;
import com.renlavex.tv.ui.mobile.MobileDetailActivity;
import com.renlavex.tv.ui.mobile.MobileHomeActivity;
import com.renlavex.tv.ui.mobile.MobileSearchActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;
import com.renlavex.tv.ui.player.PlayerActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** Bound one-argument function references to activity callbacks, selected by {@link #functionId}. */
public final class ActivityCallbacks extends FunctionReferenceImpl implements Function1 {
    /**
     * Fixed at construction and never changed; it picks the owner, name and signature given to the
     * superclass and the branch taken in every dispatch method. It is assigned only after super
     * returns, so the static helpers in the constructor get the id as a parameter instead of
     * reading this field.
     */
    public final int functionId;

    /**
     * Arity 1, the bound receiver and flag 0 go to FunctionReferenceImpl. Kotlin
     * function-reference equality compares owner, name, signature, flags and bound receiver, so on
     * the same receiver ids 0 and 2, 1 and 3, 14 and 15, 18 and 19, or 21 to 23 produce references
     * that compare equal.
     */
    public ActivityCallbacks(int functionId, Object receiver) {
        super(1, receiver, ownerOf(functionId), nameOf(functionId), signatureOf(functionId), 0);
        this.functionId = functionId;
    }

    /**
     * Groups ids by the activity that owns the referenced method; ids 0 to 4 and any unlisted id
     * share the BrowseActivity branch through the default label. Each group matches the receiver
     * cast used later for those ids, e.g. 17 to 19 all cast the receiver to MobileDetailActivity.
     */
    private static Class<?> ownerOf(int functionId) {
        switch (functionId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return BrowseActivity.class;
            case 5:
            case 6:
            case 7:
                return ChannelsActivity.class;
            case 8:
            case 9:
                return DetailActivity.class;
            case 10:
                return SearchActivity.class;
            case 11:
            case 12:
                return HomeActivity.class;
            case 13:
            case 14:
            case 15:
                return MobileBrowseActivity.class;
            case 16:
                return MobileCategoryActivity.class;
            case 17:
            case 18:
            case 19:
                return MobileDetailActivity.class;
            case 20:
                return MobileHomeActivity.class;
            case 21:
            case 22:
            case 23:
                return MobileSearchActivity.class;
            case 24:
                return MyListActivity.class;
            case 25:
            case 26:
                return PlayerActivity.class;
        }
    }

    /**
     * Gives the Kotlin method name for the id; many ids share a name, such as openItem for 5, 11,
     * 14 to 16 and 20 to 24, and differ only by owner class. Unlisted ids fall back to returnItem,
     * in line with the BrowseActivity default in ownerOf.
     */
    private static String nameOf(int functionId) {
        switch (functionId) {
            case 0:
                return "returnItem";
            case 1:
                return "showHero";
            case 2:
                return "returnItem";
            case 3:
                return "showHero";
            case 4:
                return "jumpToRow";
            case 5:
                return "openItem";
            case 6:
                return "showHero";
            case 7:
                return "jumpToRow";
            case 8:
                return "playEpisode";
            case 9:
                return "episodeProgress";
            case 10:
                return "openResult";
            case 11:
                return "openItem";
            case 12:
                return "showHero";
            case 13:
                return "openCategory";
            case 14:
                return "openItem";
            case 15:
                return "openItem";
            case 16:
                return "openItem";
            case 17:
                return "playEpisode";
            case 18:
                return "openRelated";
            case 19:
                return "openRelated";
            case 20:
                return "openItem";
            case 21:
                return "openItem";
            case 22:
                return "openItem";
            case 23:
                return "openItem";
            case 24:
                return "openItem";
            case 25:
                return "selectChannelFromGuide";
            case 26:
                return "openChannelMenu";
            default:
                return "returnItem";
        }
    }

    private static String signatureOf(int functionId) {
        switch (functionId) {
            case 0:
                return "returnItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 1:
                return "showHero(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 2:
                return "returnItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 3:
                return "showHero(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 4:
                return "jumpToRow(I)V";
            case 5:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 6:
                return "showHero(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 7:
                return "jumpToRow(I)V";
            case 8:
                return "playEpisode(Lcom/renlavex/tv/ui/browse/XtreamCatalogClient$Episode;)V";
            case 9:
                return "episodeProgress(Lcom/renlavex/tv/ui/browse/XtreamCatalogClient$Episode;)Ljava/lang/Float;";
            case 10:
                return "openResult(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 11:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 12:
                return "showHero(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 13:
                return "openCategory(Lcom/renlavex/tv/ui/browse/XtreamCatalogClient$Category;)V";
            case 14:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 15:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 16:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 17:
                return "playEpisode(Lcom/renlavex/tv/ui/browse/XtreamCatalogClient$Episode;)V";
            case 18:
                return "openRelated(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 19:
                return "openRelated(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 20:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 21:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 22:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 23:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 24:
                return "openItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
            case 25:
                return "selectChannelFromGuide(Lcom/renlavex/tv/ui/browse/XtreamCatalogClient$Channel;)V";
            case 26:
                return "openChannelMenu(Lcom/renlavex/tv/ui/browse/XtreamCatalogClient$Channel;)V";
            default:
                return "returnItem(Lcom/renlavex/tv/ui/browse/ContentItem;)V";
        }
    }

    /**
     * Handles row jumps for id 4 on BrowseActivity and, through the default branch, id 7 on
     * ChannelsActivity; invoke unboxes the Number argument into index. Both branches first hide
     * the jump panel (8 is View.GONE). They then either scroll the rows list or open the category
     * grid.
     */
    public final void jumpToRow(int index) {
        switch (this.functionId) {
            case 4:
                BrowseActivity browseActivity = (BrowseActivity) this.receiver;
                // If b is null the helper is called and throw null ends the branch either way, so
                // code below runs only with a non-null binding. The same guard repeats before
                // every later read of b, rowsLayoutManager, gridAdapter and binding, because each
                // is a field read again at that point.
                BrowseBinding browseBinding = browseActivity.b;
                if (browseBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                browseBinding.jumpPanel.setVisibility(8);
                // Index 0 goes back to the rows view: the grid overlay is hidden and the rows are
                // scrolled to the very top with no offset. The BrowseTask is posted, so it runs on
                // a later turn of the UI message queue, after the scroll request.
                if (index == 0) {
                    browseActivity.hideGridOverlay();
                    LinearLayoutManager linearLayoutManager = browseActivity.rowsLayoutManager;
                    if (linearLayoutManager == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("rowsLayoutManager");
                        throw null;
                    }
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    BrowseBinding browseBinding2 = browseActivity.b;
                    if (browseBinding2 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    BrowseTask gridUpdateCallback = new BrowseTask(browseActivity, 10);
                    browseBinding2.rowsList.post(gridUpdateCallback);
                    return;
                }
                // Index 0 is the rows view; the categories follow it.
                Category category = (Category) CollectionsKt.getOrNull(browseActivity.categories, index - 1);
                // An index past the end, or 0 or below after the subtraction, makes getOrNull
                // return null, and the jump is dropped after the panel is already hidden. With
                // three categories, index 3 opens categories[2] and index 4 does nothing.
                if (category == null) {
                    return;
                }
                BrowseBinding browseBinding3 = browseActivity.b;
                if (browseBinding3 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The grid container is made visible and the hint flag raised before the title or
                // any items are set.
                browseBinding3.gridContainer.setVisibility(0);
                browseActivity.setHintShown(true);
                BrowseBinding browseBinding4 = browseActivity.b;
                if (browseBinding4 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // FOCUS_BLOCK_DESCENDANTS: keep focus out of the rows while the grid is shown
                browseBinding4.rowsList.setDescendantFocusability(393216);
                BrowseBinding browseBinding5 = browseActivity.b;
                if (browseBinding5 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The title comes from a fresh lookup by id rather than from category itself. The
                // first category with an equal id wins, so with duplicate ids the name can come
                // from an earlier entry. The chosen category is in the list, so a match is found,
                // and a null name becomes an empty title.
                String categoryId = category.id;
                Iterator<?> categoryIterator = ((Iterable<?>) browseActivity.categories).iterator();
                Category matchedCategory = null;
                while (categoryIterator.hasNext()) {
                    Category candidate = (Category) categoryIterator.next();
                    if (KotlinChecks.areEqual(candidate.id, categoryId)) {
                        matchedCategory = candidate;
                        break;
                    }
                }
                String categoryName = matchedCategory != null ? matchedCategory.name : null;
                browseBinding5.gridTitle.setText(categoryName == null ? "" : categoryName);
                // Items come from the first row whose categoryId equals the chosen id; rows and
                // categories are separate lists joined only by this id.
                Iterator<?> rowIterator = ((Iterable<?>) browseActivity.rows).iterator();
                ContentRow matchedRow = null;
                while (rowIterator.hasNext()) {
                    ContentRow candidate = (ContentRow) rowIterator.next();
                    if (KotlinChecks.areEqual(candidate.categoryId, categoryId)) {
                        matchedRow = candidate;
                        break;
                    }
                }
                // A category with no matching row falls back to emptyList(), so items is never null
                // below.
                List items = matchedRow != null ? matchedRow.items : null;
                if (items == null) {
                    items = CollectionsKt.emptyList();
                }
                BrowseBinding browseBinding6 = browseActivity.b;
                if (browseBinding6 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // gridEmpty is visible exactly when the item list is empty, as for a category that
                // has no matching row.
                browseBinding6.gridEmpty.setVisibility(items.isEmpty() ? 0 : 8);
                ListAdapter gridAdapter = browseActivity.gridAdapter;
                if (gridAdapter == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("gridAdapter");
                    throw null;
                }
                // ListAdapter runs the DispatchTask commit callback once this list has been
                // committed to the adapter.
                gridAdapter.submitList(items, new DispatchTask(items, 16, browseActivity));
                // Bumps gridRequestId before the launch, so the task started here carries an id
                // one above every earlier jump's. For example, from 4 this jump's
                // CategoryGridLoadTask gets 5, and the field stays at 5 until the next jump. The
                // task runs in the activity's lifecycle scope.
                int requestId = browseActivity.gridRequestId + 1;
                browseActivity.gridRequestId = requestId;
                KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(browseActivity), null, new CategoryGridLoadTask(requestId, browseActivity, categoryId, null), 3);
                return;
            default:
                ChannelsActivity channelsActivity = (ChannelsActivity) this.receiver;
                ChannelsBinding channelsBinding = channelsActivity.b;
                if (channelsBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                channelsBinding.jumpPanel.setVisibility(8);
                // The bound passed to coerceInIntRange is the last row index, floored at 0 so an
                // empty rows list gives 0 rather than -1; five rows give a bound of 4.
                int lastRow = channelsActivity.rows.size() - 1;
                int row = CommonUtilsKt.coerceInIntRange(index, lastRow < 0 ? 0 : lastRow);
                LinearLayoutManager linearLayoutManager2 = channelsActivity.rowsLayoutManager;
                if (linearLayoutManager2 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("rowsLayoutManager");
                    throw null;
                }
                // Row 0 is aligned to the top edge. Any other row is placed rowOffset() above the
                // top, because a negative offset in scrollToPositionWithOffset moves the item's
                // start edge up past the list's start.
                linearLayoutManager2.scrollToPositionWithOffset(row, row == 0 ? 0 : -channelsActivity.rowOffset());
                ChannelsBinding channelsBinding2 = channelsActivity.b;
                if (channelsBinding2 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The ChannelsAction gets the bounded row and is posted, so it runs after the
                // scroll request has been queued on the UI thread.
                channelsBinding2.rowsList.post(new ChannelsAction(channelsActivity, row, 1));
                return;
        }
    }

    /**
     * Kotlin calls this for a Function1. The argument is cast or unboxed before the receiver is
     * used, so an argument of the wrong type fails with ClassCastException before anything on the
     * activity changes.
     */
    @Override
    public final Object invoke(Object obj) {
        // Every id returns Unit.INSTANCE except 9, which returns a Float fraction or null. Ids 4 and 7
        // expect a Number argument, 8, 9 and 17 an Episode, 13 a Category, 25 and up a Channel,
        // and the rest a ContentItem.
        switch (this.functionId) {
            case 0:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 1:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 2:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 3:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 4:
                // Casting to Number rather than Integer accepts any boxed numeric type, and
                // intValue truncates it; a null argument fails during unboxing.
                jumpToRow(((Number) obj).intValue());
                return Unit.INSTANCE;
            case 5:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 6:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 7:
                jumpToRow(((Number) obj).intValue());
                return Unit.INSTANCE;
            case 8:
                // Episode taps go to DetailActivity.playEpisode; id 17 does the same on
                // MobileDetailActivity.
                Episode episode = (Episode) obj;
                KotlinChecks.checkNotNullParameter("p0", episode);
                ((DetailActivity) this.receiver).playEpisode(episode);
                return Unit.INSTANCE;
            case 9:
                Episode progressEpisode = (Episode) obj;
                KotlinChecks.checkNotNullParameter("p0", progressEpisode);
                // Progress is looked up by the episode url in progressByUrl as a Pair of position
                // and duration, read as longs; no entry gives null.
                Pair progress = (Pair) ((DetailActivity) this.receiver).progressByUrl.get(progressEpisode.url);
                Float fraction = null;
                if (progress != null) {
                    long position = ((Number) progress.getFirst()).longValue();
                    long duration = ((Number) progress.getSecond()).longValue();
                    // A duration of zero or less yields null, so there is no division by zero. For
                    // example, 30000 of 60000 gives 0.5, which is returned; 500 of 60000 gives
                    // about 0.008 and 58000 of 60000 about 0.967, both outside the band, so null.
                    if (duration > 0L) {
                        // The float position is divided by a long that Java widens to float, so
                        // the fraction is computed in float, not in integer division.
                        Float watched = (float) position / duration;
                        float watchedValue = watched.floatValue();
                        // Only report partly watched episodes
                        if (0.01F <= watchedValue && watchedValue <= 0.95F) {
                            fraction = watched;
                        }
                    }
                }
                return fraction;
            case 10:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 11:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 12:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 13:
                // A category tap starts MobileCategoryActivity with the activity's current
                // browseType and the category's id and name as extras; the browse screen itself is
                // not changed.
                Category category = (Category) obj;
                KotlinChecks.checkNotNullParameter("p0", category);
                MobileBrowseActivity mobileBrowseActivity = (MobileBrowseActivity) this.receiver;
                Intent intent = new Intent(mobileBrowseActivity, (Class<?>) MobileCategoryActivity.class);
                intent.putExtra("browse_type", mobileBrowseActivity.browseType);
                intent.putExtra("category_id", category.id);
                intent.putExtra("category_name", category.name);
                mobileBrowseActivity.startActivity(intent);
                return Unit.INSTANCE;
            case 14:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 15:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 16:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 17:
                Episode mobileEpisode = (Episode) obj;
                KotlinChecks.checkNotNullParameter("p0", mobileEpisode);
                ((MobileDetailActivity) this.receiver).playEpisode(mobileEpisode);
                return Unit.INSTANCE;
            case 18:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 19:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 20:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 21:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 22:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 23:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 24:
                invokeWithItem((ContentItem) obj);
                return Unit.INSTANCE;
            case 25:
                invokeWithChannel((Channel) obj);
                return Unit.INSTANCE;
            default:
                invokeWithChannel((Channel) obj);
                return Unit.INSTANCE;
        }
    }

    /**
     * Serves every id whose argument is a ContentItem, and invoke routes all of them here; the
     * default branch serves id 24 on MyListActivity. Branches end with break or return, which act
     * the same because nothing follows the switch.
     */
    public final void invokeWithItem(ContentItem contentItem) {
        switch (this.functionId) {
            case 0:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                ((BrowseActivity) this.receiver).openDetail(contentItem);
                break;
            case 1:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                BrowseActivity browseActivity = (BrowseActivity) this.receiver;
                // Any earlier heroJob is cancelled before the field is replaced. After
                // this, heroJob holds the job launched for the most recent item. Ids 3, 6 and 12
                // follow the same order.
                Job heroJob = browseActivity.heroLoadJob;
                if (heroJob != null) {
                    heroJob.cancel(null);
                }
                browseActivity.heroLoadJob = KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(browseActivity), null, new DelayedBrowseLoader(browseActivity, contentItem, null), 3);
                return;
            case 2:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                ((BrowseActivity) this.receiver).openDetail(contentItem);
                break;
            case 3:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                BrowseActivity browseActivity2 = (BrowseActivity) this.receiver;
                Job heroJob2 = browseActivity2.heroLoadJob;
                if (heroJob2 != null) {
                    heroJob2.cancel(null);
                }
                browseActivity2.heroLoadJob = KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(browseActivity2), null, new DelayedBrowseLoader(browseActivity2, contentItem, null), 3);
                return;
            // A channel item opens the player directly in iptv mode with its url, name, categoryId
            // and streamId. Only this player intent in the method sets auto_open_guide to true.
            case 5:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                Context channelsContext = (ChannelsActivity) this.receiver;
                Intent channelIntent = new Intent(channelsContext, PlayerActivity.class);
                channelIntent.putExtra("stream_url", contentItem.url);
                channelIntent.putExtra("event_title", contentItem.name);
                channelIntent.putExtra("player_mode", "iptv");
                channelIntent.putExtra("category_id", contentItem.categoryId);
                channelIntent.putExtra("stream_id", contentItem.streamId);
                channelIntent.putExtra("auto_open_guide", true);
                channelsContext.startActivity(channelIntent);
                return;
            case 6:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                ChannelsActivity channelsActivity = (ChannelsActivity) this.receiver;
                Job channelsHeroJob = channelsActivity.heroJob;
                if (channelsHeroJob != null) {
                    channelsHeroJob.cancel(null);
                }
                channelsActivity.heroJob = KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(channelsActivity), null, new ChannelsRefreshContinuation(channelsActivity, contentItem, null), 3);
                return;
            case 10:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                Context searchContext = (SearchActivity) this.receiver;
                // Live items go straight to the player; every other type, including a null type,
                // opens a detail screen built from the item's JSON. Here stream_id comes from
                // contentItem.id, while the My List branch below uses contentItem.streamId.
                if (KotlinChecks.areEqual(contentItem.type, "live")) {
                    Intent playerIntent = new Intent(searchContext, PlayerActivity.class);
                    playerIntent.putExtra("stream_url", contentItem.url);
                    playerIntent.putExtra("event_title", contentItem.name);
                    playerIntent.putExtra("player_mode", "iptv");
                    playerIntent.putExtra("category_id", contentItem.categoryId);
                    playerIntent.putExtra("stream_id", contentItem.id);
                    searchContext.startActivity(playerIntent);
                } else {
                    Intent detailIntent = new Intent().putExtra("item_json", contentItem.toJson());
                    KotlinChecks.checkNotNullExpressionValue("putExtra(...)", detailIntent);
                    String packageName = searchContext.getPackageName();
                    KotlinChecks.checkNotNullExpressionValue("getPackageName(...)", packageName);
                    // The detail target depends on the app's package name. A name ending in
                    // .mobile (case-sensitive, since ignoreCase is false) gets the mobile detail
                    // activity, set by class-name string; any other name gets DetailActivity, set
                    // by class.
                    if (StringsKt.endsWith(packageName, ".mobile", false)) {
                        detailIntent.setClassName(searchContext, "com.renlavex.tv.ui.mobile.MobileDetailActivity");
                    } else {
                        detailIntent.setClass(searchContext, DetailActivity.class);
                    }
                    searchContext.startActivity(detailIntent);
                }
                return;
            case 11:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                ((HomeActivity) this.receiver).openItem(contentItem);
                break;
            case 12:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                HomeActivity homeActivity = (HomeActivity) this.receiver;
                Job homeHeroJob = homeActivity.heroJob;
                if (homeHeroJob != null) {
                    homeHeroJob.cancel(null);
                }
                homeActivity.heroJob = KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(homeActivity), null, new DelayedFeaturedLoadTask(homeActivity, contentItem, null), 3);
                return;
            case 14:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                ((MobileBrowseActivity) this.receiver).openItem(contentItem);
                break;
            case 15:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                ((MobileBrowseActivity) this.receiver).openItem(contentItem);
                break;
            case 16:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                MobileCategoryActivity mobileCategoryActivity = (MobileCategoryActivity) this.receiver;
                // Opens mobile detail with the item serialised by toJson under item_json, the same
                // extra key used by the search and My List branches.
                mobileCategoryActivity.startActivity(new Intent(mobileCategoryActivity, (Class<?>) MobileDetailActivity.class).putExtra("item_json", contentItem.toJson()));
                break;
            case 18:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                MobileDetailActivity mobileDetailActivity = (MobileDetailActivity) this.receiver;
                // A related item stacks another MobileDetailActivity on top of the current one;
                // ids 18 and 19 behave the same.
                mobileDetailActivity.startActivity(new Intent(mobileDetailActivity, (Class<?>) MobileDetailActivity.class).putExtra("item_json", contentItem.toJson()));
                break;
            case 19:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                MobileDetailActivity mobileDetailActivity2 = (MobileDetailActivity) this.receiver;
                mobileDetailActivity2.startActivity(new Intent(mobileDetailActivity2, (Class<?>) MobileDetailActivity.class).putExtra("item_json", contentItem.toJson()));
                break;
            case 20:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                ((MobileHomeActivity) this.receiver).openItem(contentItem);
                break;
            case 21:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                // Ids 21 to 23 share one static helper that takes the activity as its first
                // argument.
                MobileSearchActivity.openItem((MobileSearchActivity) this.receiver, contentItem);
                break;
            case 22:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                MobileSearchActivity.openItem((MobileSearchActivity) this.receiver, contentItem);
                break;
            case 23:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                MobileSearchActivity.openItem((MobileSearchActivity) this.receiver, contentItem);
                break;
            default:
                KotlinChecks.checkNotNullParameter("p0", contentItem);
                // Same flow as id 10, but for My List entries, and stream_id is taken from
                // streamId instead of id.
                Context myListContext = (MyListActivity) this.receiver;
                if (KotlinChecks.areEqual(contentItem.type, "live")) {
                    Intent playerIntent = new Intent(myListContext, PlayerActivity.class);
                    playerIntent.putExtra("stream_url", contentItem.url);
                    playerIntent.putExtra("event_title", contentItem.name);
                    playerIntent.putExtra("player_mode", "iptv");
                    playerIntent.putExtra("category_id", contentItem.categoryId);
                    playerIntent.putExtra("stream_id", contentItem.streamId);
                    myListContext.startActivity(playerIntent);
                } else {
                    Intent detailIntent = new Intent().putExtra("item_json", contentItem.toJson());
                    KotlinChecks.checkNotNullExpressionValue("putExtra(...)", detailIntent);
                    String packageName = myListContext.getPackageName();
                    KotlinChecks.checkNotNullExpressionValue("getPackageName(...)", packageName);
                    if (StringsKt.endsWith(packageName, ".mobile", false)) {
                        detailIntent.setClassName(myListContext, "com.renlavex.tv.ui.mobile.MobileDetailActivity");
                    } else {
                        detailIntent.setClass(myListContext, DetailActivity.class);
                    }
                    myListContext.startActivity(detailIntent);
                }
                break;
        }
    }

    /**
     * Serves ids 25 and 26 on PlayerActivity: 25 switches channel from the guide, and the default
     * branch opens the channel menu. The try/catch only hands each throwable to rethrow, which
     * throws it as is. This lets the checked JSONException declared by JSONObject.put leave a
     * method with no throws clause.
     */
    public final void invokeWithChannel(Channel channel) {
        try {
            switch (this.functionId) {
                case 25:
                    KotlinChecks.checkNotNullParameter("p0", channel);
                    PlayerActivity playerActivity = (PlayerActivity) this.receiver;
                    String streamUrl = channel.url;
                    String name = channel.name;
                    String id = channel.id;
                    String logoUrl = channel.logoUrl;
                    String categoryId = channel.categoryId;
                    // An empty categoryId on the channel falls back to the activity's
                    // currentCategoryId, then to an empty string if that is null; a non-empty
                    // value is kept. For example, a channel with category "" while the current one
                    // is "12" passes "12".
                    if (categoryId.length() == 0) {
                        categoryId = playerActivity.currentCategoryId;
                        if (categoryId == null) {
                            categoryId = "";
                        }
                    }
                    // runOnUiThread runs the switch task at once when already on the UI thread and
                    // queues it otherwise. hideFullGuide is then called on the calling thread, so
                    // on the UI thread the switch runs before the guide is hidden.
                    playerActivity.runOnUiThread(new PlayerChannelSwitchTask(playerActivity, streamUrl, id, name, channel.epgChannelId, categoryId));
                    playerActivity.hideFullGuide();
                    return;
                default:
                    KotlinChecks.checkNotNullParameter("p0", channel);
                    PlayerActivity playerActivity2 = (PlayerActivity) this.receiver;
                    // The channel is stored in focusedChannel before the menu is shown, so the
                    // field holds the channel from the latest menu opening here.
                    playerActivity2.focusedChannel = channel;
                    PlayerBinding playerBinding = playerActivity2.binding;
                    if (playerBinding == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding.channelMenuTitle.setText(channel.name);
                    // A small entry holding only type live and the channel id is built just to get
                    // the My List key, so only these two fields reach keyFor.
                    JSONObject entry = new JSONObject();
                    entry.put("type", "live");
                    entry.put("id", channel.id);
                    boolean inList = MyListStore.contains(playerActivity2, MyListStore.keyFor(entry));
                    PlayerBinding playerBinding2 = playerActivity2.binding;
                    if (playerBinding2 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button label follows membership: the remove wording when the key is
                    // stored, the add wording otherwise.
                    playerBinding2.myListButton.setText(inList ? "Quitar de Mi Lista" : "Agregar a Mi Lista");
                    PlayerBinding playerBinding3 = playerActivity2.binding;
                    if (playerBinding3 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The menu is shown and the guide panel hidden in that order, then the
                    // PlayerDeferredAction is posted on the menu view so it runs after these
                    // visibility changes.
                    playerBinding3.channelMenu.setVisibility(0);
                    PlayerBinding playerBinding4 = playerActivity2.binding;
                    if (playerBinding4 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding4.guidePanel.setVisibility(8);
                    PlayerBinding playerBinding5 = playerActivity2.binding;
                    if (playerBinding5 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding5.channelMenu.post(new PlayerDeferredAction(playerActivity2, 9));
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /** Rethrows any throwable unchecked, so checked JSON errors pass through unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable object is thrown
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(th);
        // the method never returns normally.
        throw (T) thrown;
    }
}
