package app.browse;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the channels for every category and returns a map keyed by category id, in the order of
 * entries.
 */
public final class ChannelRowsLoader extends f6.i_2 implements k6.p_2 {
    public final ChannelsActivity activity;
    public final List entries;

    public ChannelRowsLoader(List list, ChannelsActivity channelsActivity, d6.e_2 continuation) {
        super(2, continuation);
        this.entries = list;
        this.activity = channelsActivity;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((ChannelRowsLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new ChannelRowsLoader(this.entries, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);

        {
            Iterable iterable = (Iterable) ((List) this.entries);
            int capacity = s3.b_2.p(a6.i_2.n0(iterable, 10));
            // Initial capacity is never below 16.
            Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (Object element : iterable) {
                Category cat = (Category) element;
                String id = cat.id;

                List cached = LiveTvCache.entries;
                List<Object> channels = LiveTvCache.getChannels(this.activity, id, true);
                // A null channel list is replaced by a fallback, so every id maps to a non-null
                // value.
                if (!(channels != null)) {
                    channels = a6.n_2.m;
                }
                // A duplicate id overwrites the earlier list but keeps its first position in the
                // map.
                map.put(id, channels);
            }
            return map;
        }
    }
}
