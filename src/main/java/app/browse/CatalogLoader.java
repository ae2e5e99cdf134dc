/*
 * Coroutine body that rebuilds the in-memory search indexes in ContentSearch from a series list
 * and a live channel list. Series items become search entries through ContentSearch.toSearchEntry.
 * Each live channel is first wrapped as a ContentItem of type "live", and its search key comes
 * from the normalized raw channel name. Both indexes are assigned before seriesLoaded is set to
 * true. invoke makes a fresh copy through create and runs its body at once, returning Unit.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.collections.CollectionsKt;
import app.util.KotlinChecks;
import app.util.SharedUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CatalogLoader extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final List<Channel> $live;
    public final List<ContentItem> $series;
    
    public CatalogLoader(List $series, final List<Channel> $live, final Continuation continuation) {
        super(2, continuation);
        this.$series = (List<ContentItem>)$series;
        this.$live = $live;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // create builds a new instance holding the same two captured lists with the supplied
        // continuation, so each invocation runs on its own object.
        final CatalogLoader catalogLoader = (CatalogLoader)create(o, (Continuation)o2);
        final Unit unitValue = Unit.INSTANCE;
        catalogLoader.invokeSuspend(unitValue);
        return unitValue;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new CatalogLoader(this.$series, this.$live, continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the resume value carries a failure; the body has no suspension points, so
        // this is only the entry check.
        SharedUtils.throwOnFailure(o);
        final List<ContentItem> series = this.$series;
        final List<Channel> live = this.$live;
        KotlinChecks.checkNotNullParameter("series", series);
        KotlinChecks.checkNotNullParameter("live", live);
        final Iterable iterable = series;
        // Presizes to the series count when the iterable is a Collection, and to 10 otherwise.
        final ArrayList<SearchEntry> list = new ArrayList<SearchEntry>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        final Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(ContentSearch.toSearchEntry((ContentItem)iterator.next()));
        }
        // Publishes the series index before the live index is built, so a reader can briefly see
        // new series entries alongside the old live entries.
        ContentSearch.seriesIndex = list;
        final Iterable iterable2 = live;
        final ArrayList<SearchEntry> liveEntries = new ArrayList<SearchEntry>(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        final Iterator iterator2 = iterable2.iterator();
        while (iterator2.hasNext()) {
            final Channel channel = (Channel)iterator2.next();
            // The search key is built from the raw name, while the displayed name is cleaned and
            // then stripped of prefixes, so matching and display can differ for the same channel.
            final String key = ChannelCategorizer.normalizeKey(channel.name);
            final String cleanName = ChannelCategorizer.cleanName(channel.name);
            // Carries over id, logo, category and stream url, and leaves the other text fields
            // empty and the numeric fields at 0.
            liveEntries.add(new SearchEntry(new ContentItem(channel.id, "", "", "live", ChannelCategorizer.stripPrefixes(cleanName), channel.logoUrl, channel.categoryId, "", 0L, null, null, null, channel.url, 0L, 0L, 1039872), key));
        }
        ContentSearch.liveIndex = liveEntries;
        // Set last, so code that checks this flag sees both indexes already assigned.
        ContentSearch.seriesLoaded = true;
        return Unit.INSTANCE;
    }
}
