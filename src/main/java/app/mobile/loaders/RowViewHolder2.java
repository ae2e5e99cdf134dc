package app.mobile.loaders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u1_2;

import callbacks.ItemsCallback;

import databinding.ContentRowBinding;

/**
 * Holds one content row: a title plus a nested list whose adapter is fed through onItemClick.
 */
public final class RowViewHolder2 extends u1_2 {
    public final ContentRowBinding binding;
    public final k6.l_2 onItemClick;

    public RowViewHolder2(ContentRowBinding binding, ItemsCallback onItemClick) {
        RecyclerView recyclerView;
        View root = binding.rootView;
        super(root);
        this.binding = binding;
        this.onItemClick = onItemClick;
        root.getContext();
        recyclerView = binding.recyclerView;
        // The nested list keeps a fixed size, so changes to its items do not trigger a relayout of
        // this row.
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setHasFixedSize(true);
    }
}
