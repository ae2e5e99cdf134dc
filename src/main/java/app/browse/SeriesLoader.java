/*
 * Coroutine body that loads one category's items into a ContentRow. Type "series" fetches through
 * XtreamApi.getSeries and any other type fetches VOD streams, both with the given credentials and
 * the category id. The row gets the category's name and id, at most 30 items, and false as its
 * last flag. Each invoke builds a fresh instance for its completion and runs without suspending.
 */
package app.browse;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.KotlinChecks;
import app.util.SharedUtils;

public final class SeriesLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String type;
    public final Credentials section;
    public final Category request;

    public SeriesLoader(String type, Credentials section, Category request, Continuation completion) {
        super(2, completion);
        this.type = type;
        this.section = section;
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SeriesLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Credentials section = this.section;
        Category request = this.request;
        return new SeriesLoader(this.type, section, request, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        List items;
        // The comparison is exact and case-sensitive, so "Series" goes down the VOD branch.
        if (KotlinChecks.areEqual(this.type, "series")) {
            items = XtreamApi.getSeries(this.section, this.request.id);
        } else {
            items = XtreamApi.getVodStreams(this.section, this.request.id);
        }

        Category request = this.request;
        String name = request.name;
        // take keeps the first 30 in fetched order: a list of 12 stays at 12, and a list of 100 is
        // cut to its first 30.
        items = CollectionsKt.take(items, 30);
        String id = request.id;
        return new ContentRow(name, id, items, false);
    }
}
