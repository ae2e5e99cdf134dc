package callbacks;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands a row's items to the nested list adapter that app.mobile.loaders.RowAdapter created for the
 * row: id 4 for a ranked row (ContentAdapter), id 5 for any other row (ContentAdapter2). Both are
 * ListAdapters, so the items go through submitList and are diffed there.
 */
public final class ItemsCallback extends Lambda implements Function1 {
    public final int id;
    public final Object adapter;

    public ItemsCallback(int id, Object adapter) {
        super(1);
        this.id = id;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object items) {
        ((ListAdapter) this.adapter).submitList((List) items);
        return Unit.INSTANCE;
    }
}
