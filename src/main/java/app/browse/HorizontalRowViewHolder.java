/*
 * Holds one row's binding and sets up its inner RecyclerView once, at construction, with a
 * StartFocusLayoutManager and a fixed size. The callback passed in is kept as onFocus for use
 * elsewhere.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import app.util.KotlinChecks;
import callbacks.RowItemCallback;
import com.renlavex.tv.ui.browse.StartFocusLayoutManager;
import databinding.RowBinding;
import kotlin.jvm.functions.Function1;

public final class HorizontalRowViewHolder extends RecyclerView.ViewHolder {
    public final RowBinding binding;
    public final Function1 onFocus;

    public HorizontalRowViewHolder(RowBinding rowBinding, RowItemCallback callback) {
        super(rowBinding.rootView);
        this.binding = rowBinding;
        this.onFocus = callback;
        KotlinChecks.checkNotNullExpressionValue("getContext(...)", rowBinding.rootView.getContext());
        RecyclerView recyclerView = rowBinding.recyclerView;
        recyclerView.setLayoutManager(new StartFocusLayoutManager(0));
        // Declares that adapter changes never resize this RecyclerView, so it can skip relayout of
        // itself when items change.
        recyclerView.setHasFixedSize(true);
    }
}
