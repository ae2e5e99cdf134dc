package activation;

import app.browse.MetadataLookup;
import app.browse.TrendingItem;
import app.collections.ListUtils;
import app.config.StreamConfig;
import app.coroutines.UnitValue;
import app.util.SharedUtils;

import f6.i_2;

import k6.p_2;

import t6.b0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Builds a randomly ordered list of every non-empty title from the tv and movie catalogs. The body
 * has no suspension points.
 */
public final class ShuffleTitlesCoroutine extends i_2 implements p_2 {
    @Override
    public final Object c(Object scope, Object completion) {
        return ((ShuffleTitlesCoroutine) create((b0_2) scope, (d6.e_2) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final d6.e_2 create(Object value, d6.e_2 continuation) {
        // The value is ignored. Each start gets a fresh instance bound to the given continuation.
        return new ShuffleTitlesCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any catalog is loaded.
        SharedUtils.throwOnFailure(result);
        StreamConfig config = MetadataLookup.config;
        Collection movies = (Collection) MetadataLookup.loadCatalog("movie");
        ArrayList combined = ListUtils.concat((Iterable) MetadataLookup.loadCatalog("tv"), movies);
        ArrayList titles = new ArrayList<>();
        for (TrendingItem item : (ArrayList<TrendingItem>) combined) {
            String title = item.title;
            // Empty titles are skipped, so the list can be shorter than the catalogs. Empty
            // catalogs give an empty list.
            if (title.length() == 0) {
                title = null;
            }
            if (title != null) {
                titles.add(title);
            }
        }
        List shuffled = ListUtils.toMutableList(titles);
        // The order differs on every run.
        Collections.shuffle(shuffled);
        return shuffled;
    }

    public ShuffleTitlesCoroutine(int arity, d6.e_2 continuation) {
        super(arity, continuation);
    }
}
