/*
 * Holder for one content row that keeps the row binding and the callback receiving the row's
 * items. It also sets up the inner list to scroll horizontally.
 */
package app.mobile.loaders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemsCallback;

import databinding.ContentRowBinding;

import kotlin.jvm.functions.Function1;

public final class RowViewHolder2 extends RecyclerView.ViewHolder {
    public final ContentRowBinding binding;
    public final Function1 onItemClick;

    public RowViewHolder2(ContentRowBinding binding, ItemsCallback onItemClick) {
        RecyclerView recyclerView;
        View root = binding.rootView;
        super(root);
        this.binding = binding;
        this.onItemClick = onItemClick;
        root.getContext();
        recyclerView = binding.recyclerView;
        // Orientation 0 is horizontal and false keeps the normal item order; fixed size tells
        // RecyclerView that item changes do not alter the inner list's own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), 0, false));
        recyclerView.setHasFixedSize(true);
    }
}
