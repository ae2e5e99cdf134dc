/*
 * Builds a list of live ContentItem values from two JSON strings in the "kouddy_prefs"
 * preferences. It first parses the "recent_live" array, falls back to the single "last_live"
 * object when that yields nothing, and then, if LiveTvCache has fresh categories, fills gaps in
 * each item from the cached channels of the first four categories. The result is capped at 30
 * items and is an empty list when neither preference holds a usable entry.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.Category;
import app.browse.Channel;
import app.browse.ChannelCategorizer;
import app.browse.ContentItem;
import app.browse.LiveTvCache;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class RecentLiveLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public RecentLiveLoader(HomeActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      HomeActivity activity = this.activity;
      String recentJson = activity.getSharedPreferences("kouddy_prefs", 0).getString("recent_live", "[]");
      if (recentJson == null) {
         recentJson = "[]";
      }

      Object parsed;
      try {
         parsed = new JSONArray(recentJson);
      } catch (Throwable e) {
         parsed = SharedUtils.wrapFailure(e);
      }

      // A parse error is caught and passed to SharedUtils.wrapFailure; a Result.Failure value is
      // then replaced by an empty array, so malformed data leads to no items.
      JSONArray array = (JSONArray) (parsed instanceof Result.Failure ? null : parsed);
      if (array == null) {
         array = new JSONArray();
      }

      ArrayList out = new ArrayList();
      // items starts as the same list as out, so entries parsed from the array are used directly;
      // the fallback below only replaces items when out is empty.
      List items = out;
      int length = array.length();

      for (int i = 0; i < length; ++i) {
         // Entries that are not objects, or whose url is blank, are skipped; optString gives an
         // empty string for a missing key.
         JSONObject entry = array.optJSONObject(i);
         if (entry != null) {
            String url = entry.optString("url");
            if (!StringsKt.isBlank(url)) {
               String streamId = entry.optString("streamId");
               // An empty streamId falls back to the url as the id, so an entry {"url":"u"} gets
               // id "u" and an empty raw streamId.
               String id = streamId.length() == 0 ? url : streamId;
               String rawStreamId = entry.optString("streamId");
               String name = entry.optString("name");
               String displayName = ChannelCategorizer.stripPrefixes(ChannelCategorizer.cleanName(name.length() != 0 ? name : "Canal en vivo"));
               String logoUrl = entry.optString("logoUrl");
               KotlinChecks.checkNotNullExpressionValue("optString(...)", logoUrl);
               String categoryId = entry.optString("categoryId");
               KotlinChecks.checkNotNullExpressionValue("optString(...)", categoryId);
               // The timestamp is now minus the index, so entry 0 gets the newest value and each
               // later entry is one millisecond older, keeping array order under a newest-first
               // sort.
               out.add(new ContentItem(id, rawStreamId, "", "live", displayName, logoUrl, categoryId, "", System.currentTimeMillis() - (long) i, null, null, null, url, 0L, 0L, 1039872));
            }
         }
      }

      List empty = CollectionsKt.emptyList();
      // Without a recent list, fall back to the last played channel
      if (out.isEmpty()) {
         // An absent "last_live" gives "", which JSONObject rejects, so that path ends with an
         // empty list.
         String lastLiveJson = activity.getSharedPreferences("kouddy_prefs", 0).getString("last_live", "");
         if (lastLiveJson == null) {
            lastLiveJson = "";
         }

         Object parsedLast;
         try {
            parsedLast = new JSONObject(lastLiveJson);
         } catch (Throwable e) {
            parsedLast = SharedUtils.wrapFailure(e);
         }

         JSONObject last = (JSONObject) (parsedLast instanceof Result.Failure ? null : parsedLast);
         if (last != null) {
            String url = last.optString("url");
            if (StringsKt.isBlank(url)) {
               items = empty;
            } else {
               String streamId = last.optString("streamId");
               String id = streamId.length() == 0 ? url : streamId;
               String rawStreamId = last.optString("streamId");
               String name = last.optString("name");
               String displayName = ChannelCategorizer.stripPrefixes(ChannelCategorizer.cleanName(name.length() != 0 ? name : "Canal en vivo"));
               String logoUrl = last.optString("logoUrl");
               KotlinChecks.checkNotNullExpressionValue("optString(...)", logoUrl);
               String categoryId = last.optString("categoryId");
               KotlinChecks.checkNotNullExpressionValue("optString(...)", categoryId);
               items = SharedUtils.singletonListOf(new ContentItem(id, rawStreamId, "", "live", displayName, logoUrl, categoryId, "", System.currentTimeMillis(), null, null, null, url, 0L, 0L, 1039872));
            }
         } else {
            items = empty;
         }
      }

      List rows = empty;
      if (!items.isEmpty()) {
         // Without fresh categories the parsed items are returned as saved, capped at 30.
         if (!LiveTvCache.hasFreshCategories(activity)) {
            rows = CollectionsKt.take(items, 30);
         } else {
            // Index cached channels by id and by url
            LinkedHashMap channels = new LinkedHashMap();
            // Only the first four cached categories are scanned; a category whose channel list is
            // null is skipped.
            for (Category category : CollectionsKt.take(LiveTvCache.categories, 4)) {
               List found = LiveTvCache.getChannels(activity, category.id, false);
               if (found == null) {
                  continue;
               }

               for (Channel channel : (List<Channel>) found) {
                  // Each channel is stored under both its id and its url in one map, so an item
                  // can be matched by either key; the item's streamId is tried before its url.
                  channels.put(channel.id, channel);
                  channels.put(channel.url, channel);
               }
            }

            ArrayList merged = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (ContentItem item : (Iterable<ContentItem>) items) {
               Channel channel = (Channel) channels.get(item.streamId);
               if (channel == null) {
                  channel = (Channel) channels.get(item.url);
               }

               if (channel != null) {
                  String channelId = channel.id;
                  // Saved values win: logo, category and url come from the channel only when the
                  // item's own value is empty, and the channel's id is passed for both leading id
                  // arguments of copy.
                  String logoUrl = item.logoUrl;
                  if (logoUrl.length() == 0) {
                     logoUrl = channel.logoUrl;
                  }

                  String categoryId = item.categoryId;
                  if (categoryId.length() == 0) {
                     categoryId = channel.categoryId;
                  }

                  String url = item.url;
                  item = ContentItem.copy(item, channelId, channelId, null, logoUrl, categoryId, null, null, null, null, null, url.length() == 0 ? channel.url : url, null, null, null, null, 1040284);
               }

               // Items with no matching channel are kept unchanged, so the merged list has the
               // same length and order as items before the cap of 30.
               merged.add(item);
            }

            rows = CollectionsKt.take(merged, 30);
         }
      }

      return rows;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RecentLiveLoader(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RecentLiveLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
