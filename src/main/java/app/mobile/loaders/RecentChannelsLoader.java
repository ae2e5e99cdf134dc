/*
 * Coroutine body that builds the home screen's recent live-channel row from shared preferences. It
 * parses the "recent_live" JSON array into live ContentItems and falls back to the single
 * "last_live" object when that yields nothing. If the live-TV category cache is fresh, each item
 * is enriched with id, logo, category and url from cached channels of the first four categories.
 * Parse failures are caught and treated as empty input instead of being thrown, and the result is
 * capped at 30 items.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import app.util.KotlinChecks;

import app.browse.Bucket;
import app.browse.Category;
import app.browse.Channel;
import app.browse.ChannelCategorizer;
import app.browse.ContentItem;
import app.browse.LiveTvCache;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RecentChannelsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileHomeActivity activity;

    public RecentChannelsLoader(MobileHomeActivity mobileHomeActivity, Continuation continuation) {
        this.activity = mobileHomeActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((RecentChannelsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecentChannelsLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        List list;
        Object failure;
        Object failure2;
        SharedUtils.throwOnFailure(obj);
        MobileHomeActivity mobileHomeActivity = this.activity;
        int i6 = MobileHomeActivity.NONE;
        // Mode 0 opens the preferences privately; a missing key yields "[]", and a null value is
        // turned into "[]" just below.
        String string = mobileHomeActivity.getSharedPreferences("kouddy_prefs", 0).getString("recent_live", "[]");
        if (string == null) {
            string = "[]";
        }
        try {
            // A parse error is caught and wrapped as a Result failure, so it does not escape the
            // coroutine.
            failure2 = new JSONArray(string);
        } catch (Throwable th) {
            failure2 = SharedUtils.wrapFailure(th);
        }
        // A failed parse becomes null and then an empty array, so corrupt preferences give zero
        // recent entries instead of an error.
        JSONArray jSONArray2 = (JSONArray) (failure2 instanceof Result.Failure ? null : failure2);
        if (jSONArray2 == null) {
            jSONArray2 = new JSONArray();
        }
        ArrayList arrayList3 = new ArrayList();
        list = arrayList3;
        int length2 = jSONArray2.length();
        String fallbackName = "Canal en vivo";
        // Array order is kept: element 0 of the stored array becomes the first item in the row.
        for (int i7 = 0; i7 < length2; i7++) {
            JSONObject optJSONObject = jSONArray2.optJSONObject(i7);
            // Elements that are not JSON objects, such as plain strings or numbers, are skipped.
            if (optJSONObject == null) {
                continue;
            }
            String optString = optJSONObject.optString("url");
            KotlinChecks.checkNotNull(optString);
            // An entry whose url is empty or only whitespace is dropped.
            if (StringsKt.isBlank(optString)) {
                continue;
            }
            String optString2 = optJSONObject.optString("streamId");
            // The first constructor argument falls back to the url when streamId is empty, while
            // the second, read again below, keeps the raw streamId even if it is empty.
            if (optString2.length() == 0) {
                optString2 = optString;
            }
            String optString3 = optJSONObject.optString("streamId");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", optString3);
            Bucket bucket = ChannelCategorizer.OTHER_CATEGORY;
            String optString4 = optJSONObject.optString("name");
            // Only an empty name gets the fallback label; a name of spaces is kept and goes
            // through the cleaning below.
            if (optString4.length() == 0) {
                optString4 = fallbackName;
            }
            // The name is cleaned and then stripped of prefixes before it is stored in the item.
            String stripPrefixes = ChannelCategorizer.stripPrefixes(ChannelCategorizer.cleanName(optString4));
            String optString5 = optJSONObject.optString("logoUrl");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", optString5);
            String optString6 = optJSONObject.optString("categoryId");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", optString6);
            // Older entries get slightly earlier timestamps to keep their order
            long currentTimeMillis = System.currentTimeMillis() - i7;
            // For example, three entries read at clock value T get timestamps T, T-1 and T-2. The
            // type is always "live", and the url is passed as a separate argument as well.
            arrayList3.add(new ContentItem(optString2, optString3, "", "live", stripPrefixes, optString5, optString6, "", currentTimeMillis, null, null, null, optString, 0L, 0L, 1039872));
        }
        // Serves as both the empty result and, later, the holder of the final list.
        List emptyList = CollectionsKt.emptyList();
        // Fall back to the last watched channel when there is no recent list
        if (list.isEmpty()) {
            // Only used when recent_live produced nothing; a missing, invalid or url-less
            // last_live yields the empty list.
            String string2 = mobileHomeActivity.getSharedPreferences("kouddy_prefs", 0).getString("last_live", "");
            if (string2 == null) {
                string2 = "";
            }
            try {
                // An empty string is not valid JSON for a JSONObject, so an absent last_live key
                // also ends up in this catch.
                failure = new JSONObject(string2);
            } catch (Throwable th2) {
                failure = SharedUtils.wrapFailure(th2);
            }
            JSONObject jSONObject = (JSONObject) (failure instanceof Result.Failure ? null : failure);
            if (jSONObject == null) {
                list = emptyList;
            } else {
                String optString7 = jSONObject.optString("url");
                KotlinChecks.checkNotNull(optString7);
                if (StringsKt.isBlank(optString7)) {
                    list = emptyList;
                } else {
                    String optString8 = jSONObject.optString("streamId");
                    if (optString8.length() == 0) {
                        optString8 = optString7;
                    }
                    String optString9 = jSONObject.optString("streamId");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", optString9);
                    Bucket bucket2 = ChannelCategorizer.OTHER_CATEGORY;
                    String optString10 = jSONObject.optString("name");
                    // The fallback name is applied inline here, with the same cleaning as entries
                    // from the array.
                    String stripPrefixes2 = ChannelCategorizer.stripPrefixes(ChannelCategorizer.cleanName(optString10.length() != 0 ? optString10 : fallbackName));
                    String optString11 = jSONObject.optString("logoUrl");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", optString11);
                    String optString12 = jSONObject.optString("categoryId");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", optString12);
                    // The single rebuilt item takes the current time as its timestamp, since there
                    // is no index to offset.
                    list = SharedUtils.singletonListOf(new ContentItem(optString8, optString9, "", "live", stripPrefixes2, optString11, optString12, "", System.currentTimeMillis(), null, null, null, optString7, 0L, 0L, 1039872));
                }
            }
        }
        // When neither source yields an item, the empty list is returned unchanged.
        if (!list.isEmpty()) {
            List list2 = LiveTvCache.categories;
            // Without fresh cached categories, the items are returned as built, cut to 30.
            if (!LiveTvCache.hasFreshCategories(mobileHomeActivity)) {
                emptyList = CollectionsKt.take(list, 30);
            } else {
                // Fill in missing ids, logos and categories from the cached channels
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // Only the first four cached categories feed the lookup, so items whose channels
                // sit in later categories find no match and keep their stored fields.
                for (Category category : CollectionsKt.take(LiveTvCache.categories, 4)) {
                    List list3 = LiveTvCache.categories;
                    // A null result means this category has no cached channel list, and it is
                    // skipped.
                    List cachedChannels = LiveTvCache.getChannels(mobileHomeActivity, category.id, false);
                    if (cachedChannels == null) {
                        continue;
                    }
                    for (Channel channel : (List<Channel>) cachedChannels) {
                        // Each channel is keyed by both its id and its url in one map; a later
                        // channel with the same key replaces an earlier one.
                        linkedHashMap.put(channel.id, channel);
                        linkedHashMap.put(channel.url, channel);
                    }
                }
                Iterable iterable = (Iterable) list;
                // Sized to the item count, or to 10 if the iterable's size is not known.
                ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ContentItem contentItem : (Iterable<ContentItem>) iterable) {
                    // The lookup tries streamId first and only then the url, so an id match wins
                    // even when the urls differ.
                    Channel channel2 = (Channel) linkedHashMap.get(contentItem.streamId);
                    if (channel2 == null) {
                        channel2 = (Channel) linkedHashMap.get(contentItem.url);
                    }
                    if (channel2 != null) {
                        // On a match, the channel's id fills both id arguments. Logo, category and
                        // url come from the channel only where the item's own value is empty.
                        String str3 = channel2.id;
                        String str4 = contentItem.logoUrl;
                        if (str4.length() == 0) {
                            str4 = channel2.logoUrl;
                        }
                        String str5 = contentItem.categoryId;
                        if (str5.length() == 0) {
                            str5 = channel2.categoryId;
                        }
                        String str6 = contentItem.url;
                        if (str6.length() == 0) {
                            str6 = channel2.url;
                        }
                        // For example, an item whose streamId is not in the map but whose url
                        // matches cached channel 42 comes out with 42 in both id slots, its own
                        // url, and the channel's logo and category wherever its own were empty.
                        contentItem = ContentItem.copy(contentItem, str3, str3, null, str4, str5, null, null, null, null, null, str6, null, null, null, null, 1040284);
                    }
                    // Unmatched items are added unchanged, so before the cap the output has the
                    // same length and order as the input.
                    arrayList4.add(contentItem);
                }
                // The cap is applied after enrichment, so both paths return at most 30 items.
                emptyList = CollectionsKt.take(arrayList4, 30);
            }
        }
        return emptyList;
    }
}
