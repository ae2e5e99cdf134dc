package app.browse;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u1_2;

import app.util.KotlinChecks;
import callbacks.RowItemCallback;
import com.renlavex.tv.ui.browse.StartFocusLayoutManager;
import databinding.RowBinding;
import functions.Callback;

public final class HorizontalRowViewHolder extends u1_2 {
    public final RowBinding binding;
    public final Callback onFocus;

    public HorizontalRowViewHolder(RowBinding rowBinding, RowItemCallback callback) {
        super(rowBinding.rootView);
        this.binding = rowBinding;
        this.onFocus = callback;
        KotlinChecks.checkNotNullExpressionValue("getContext(...)", rowBinding.rootView.getContext());
        RecyclerView recyclerView = rowBinding.recyclerView;
        // A custom layout manager drives the row. Fixed size means item changes do not make the
        // RecyclerView remeasure itself.
        recyclerView.setLayoutManager(new StartFocusLayoutManager(0));
        recyclerView.setHasFixedSize(true);
    }
}
