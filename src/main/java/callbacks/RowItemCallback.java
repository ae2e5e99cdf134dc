package callbacks;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands a TV browse row's items to the nested list adapter that app.browse.RowAdapter created for
 * the row (app.browse.HorizontalRowViewHolder keeps it and RowAdapter calls it on every bind): id 1
 * for a ranked row (ContentAdapter), id 2 for any other row (PosterAdapter). Both are ListAdapters,
 * so the items go through submitList and are diffed there.
 */
public class RowItemCallback extends Lambda implements Function1 {
    public final int id;
    public final Object adapter;

    public RowItemCallback(int id, Object adapter) {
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
