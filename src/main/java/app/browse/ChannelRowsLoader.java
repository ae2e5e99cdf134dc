/*
 * Coroutine body that loads the channel list of each category for ChannelsActivity. It returns a
 * map from category id to those channels. A LinkedHashMap keeps the ids in the same order as the
 * input entries. A missing result is stored as an empty list, so callers can read every id without
 * a null check.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.startup.CommonUtilsKt;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChannelRowsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelsActivity activity;
    public final List entries;

    public ChannelRowsLoader(List list, ChannelsActivity channelsActivity, Continuation continuation) {
        super(2, continuation);
        this.entries = list;
        this.activity = channelsActivity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChannelRowsLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ChannelRowsLoader(this.entries, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);

        {
            Iterable iterable = (Iterable) ((List) this.entries);
            int capacity = CommonUtilsKt.growCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (Object element : iterable) {
                Category cat = (Category) element;
                String id = cat.id;

                // Each category triggers its own getChannels call on this coroutine, with the
                // activity and the flag true.
                List<Object> channels = LiveTvCache.getChannels(this.activity, id, true);
                if (!(channels != null)) {
                    // A null result becomes an empty list, so the map never holds null values.
                    channels = CollectionsKt.emptyList();
                }
                // If an id appears twice, the later list replaces the earlier one, but the key
                // keeps its first position in the order.
                map.put(id, channels);
            }
            // The map is the coroutine's result value.
            return map;
        }
    }
}
