/*
 * RecyclerView adapter that shows titled rows, each holding its own inner RecyclerView. submitRows
 * diffs the new rows against the current ones, replaces the list and then sends the changes. The
 * view type comes from ContentRow.ranked. onCreateViewHolder uses it to give the inner list either
 * a ContentAdapter or a PosterAdapter. Binding sets the title and passes the row's items to the
 * holder's onFocus callback.
 */
package app.browse;

import app.util.KotlinChecks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemContentRowBinding;
import com.renlavex.kouddy.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class RowAdapter extends RecyclerView.Adapter {
    public final CoroutineScope scope;
    public final ArrayList rows;
    public final Function1 onCardClick;
    public final Function1 onRowClick;

    public RowAdapter(ActivityCallbacks onCardClick, Function1 onRowClick, CoroutineScope scope) {
        this.onCardClick = onCardClick;
        this.onRowClick = onRowClick;
        this.scope = scope;
        this.rows = new ArrayList();
    }

    public RowAdapter(ActivityCallbacks onCardClick, ActivityCallbacks onRowClick, LifecycleCoroutineScope scope, int i) {
        // Bits in i drop optional arguments: bit 2 makes onRowClick null and bit 4 makes scope
        // null. For example, i = 6 drops both, and i = 0 keeps both.
        this(onCardClick, (i & 2) != 0 ? null : onRowClick, (i & 4) != 0 ? null : scope);
    }

    public final void submitRows(List newRows) {
        KotlinChecks.checkNotNullParameter("newRows", newRows);
        // The diff is calculated before rows is cleared, so anything the callback reads from this
        // adapter is still the old list.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this, newRows, 0));
        this.rows.clear();
        this.rows.addAll((Collection) newRows);
        // Updates are sent only after rows holds the new list, so the notified positions match
        // getItemCount.
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Ranked rows return type 1 and all others return 0. onCreateViewHolder treats 1 as
        // ContentAdapter and any other value as PosterAdapter.
        return ((ContentRow) this.rows.get(i)).ranked ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorizontalRowViewHolder rowHolder = (HorizontalRowViewHolder) holder;
        KotlinChecks.checkNotNullParameter("holder", rowHolder);
        ContentRow row = (ContentRow) this.rows.get(position);
        KotlinChecks.checkNotNullParameter("row", row);

        ItemContentRowBinding binding = (ItemContentRowBinding) rowHolder.binding;
        int variant = binding.variant;

        {
            // Alpha is reset to full on every bind, because a reused holder keeps whatever alpha
            // its earlier row had.
            binding.rvRowItems.setAlpha(1.0f);
        }

        TextView tvRowTitle = binding.tvRowTitle;
        tvRowTitle.setText(row.title);
        // The title is kept out of focus and click handling.
        tvRowTitle.setFocusable(false);
        tvRowTitle.setClickable(false);

        // onFocus is the RowItemCallback built in onCreateViewHolder around the inner adapter, so
        // the row's items go to that adapter.
        rowHolder.onFocus.invoke(row.items);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        KotlinChecks.checkNotNullParameter("parent", parentView);
        int res = R.layout.item_content_row;
        View rootView = LayoutInflater.from(parentView.getContext()).inflate(res, parentView, false);
        // res is reassigned before each lookup, so the exception at the end names the ID that was
        // not found.
        res = R.id.rvRowItems;
        RecyclerView rvRowItems = rootView.findViewById(res);
        if (rvRowItems != null) {
            res = R.id.tvRowTitle;
            TextView tvRowTitle = rootView.findViewById(res);
            if (tvRowTitle != null) {
                ItemContentRowBinding binding = new ItemContentRowBinding((LinearLayout) rootView, rvRowItems, tvRowTitle, 0);
                if (viewType == 1) {
                    ContentAdapter adapter = new ContentAdapter(this.onCardClick, this.onRowClick, 0);
                    rvRowItems.setAdapter(adapter);
                    // The holder's callback is tagged 1 for the ContentAdapter inner list.
                    return new HorizontalRowViewHolder(binding, new callbacks.RowItemCallback(1, adapter));
                }
                PosterAdapter adapter = new PosterAdapter(this.onCardClick, this.onRowClick, this.scope);
                rvRowItems.setAdapter(adapter);
                // The callback is tagged 2 for the PosterAdapter inner list, which also receives
                // the coroutine scope.
                return new HorizontalRowViewHolder(binding, new callbacks.RowItemCallback(2, adapter));
            }
        }
        // Reached when either required child view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(res)));
    }
}
