/*
 * RecyclerView adapter for the vertical list of content rows, where each row shows a title and a
 * nested horizontal list of its items. submitRows diffs the new rows against the current ones,
 * replaces the stored list and then dispatches the diff, so only changed rows are rebound. View
 * type 1 (ranked rows) and type 0 (all other rows) get different inner adapters, both built with
 * the same two callbacks. The coroutine scope goes only to the adapter for rows that are not
 * ranked.
 */
package app.mobile.loaders;

import app.util.KotlinChecks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.browse.ActivityCallbacks;
import app.browse.ContentAdapter;
import app.browse.ContentAdapter2;
import app.browse.ContentRow;
import app.browse.ItemDiffCallback;

import callbacks.ItemsCallback;

import com.renlavex.kouddy.mobile.R;

import databinding.ContentRowBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class RowAdapter extends RecyclerView.Adapter {
    public final Function1 onItemClick;
    public final Function1 onRowClick;
    public final CoroutineScope scope;
    /**
     * Mutated only by submitRows; the item count, view type and binding all read from it.
     */
    public final ArrayList rows = new ArrayList();

    public RowAdapter(ActivityCallbacks activityCallbacks, Function1 callback, LifecycleCoroutineScope scope) {
        this.scope = scope;
        this.onRowClick = activityCallbacks;
        this.onItemClick = callback;
    }

    public final void submitRows(List list) {
        // Computed while rows still holds the previous contents.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this, list, 1));
        ArrayList arrayList = this.rows;
        // rows is cleared and refilled instead of reassigned, so the final field keeps the same
        // list object.
        arrayList.clear();
        arrayList.addAll(list);
        // Dispatching after the swap means the bind calls triggered by the update read the new
        // rows.
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i2) {
        // onCreateViewHolder branches on this value to choose the inner adapter.
        return ((ContentRow) this.rows.get(i2)).ranked ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        RowViewHolder2 rowViewHolder2 = (RowViewHolder2) holder;
        KotlinChecks.checkNotNullParameter("holder", rowViewHolder2);
        ContentRow contentRow = (ContentRow) this.rows.get(i2);
        KotlinChecks.checkNotNullParameter("row", contentRow);
        // Binding only sets the title and passes the row's items to the holder's callback, which
        // wraps the inner adapter created for that holder.
        rowViewHolder2.binding.titleView.setText(contentRow.title);
        rowViewHolder2.onItemClick.invoke(contentRow.items);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        KotlinChecks.checkNotNullParameter("parent", viewGroup);
        // attachToRoot is false so RecyclerView can attach the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_content_row, viewGroup, false);
        // i6 tracks the id currently being looked up, so the exception below names whichever
        // required view was missing.
        int i6 = R.id.rvRowItems;
        RecyclerView recyclerView = inflate.findViewById(R.id.rvRowItems);
        if (recyclerView != null) {
            i6 = R.id.tvRowTitle;
            TextView textView = inflate.findViewById(R.id.tvRowTitle);
            if (textView != null) {
                ContentRowBinding rowBinding = new ContentRowBinding((LinearLayout) inflate, recyclerView, textView, 1);
                Function1 callback = this.onItemClick;
                Function1 callback2 = this.onRowClick;
                // The ItemsCallback kind differs with the adapter type, 4 here and 5 below, and it
                // wraps the adapter just attached to the inner list.
                if (i2 == 1) {
                    ContentAdapter contentAdapter = new ContentAdapter(callback2, callback, 1);
                    recyclerView.setAdapter(contentAdapter);
                    return new RowViewHolder2(rowBinding, new ItemsCallback(4, contentAdapter));
                }
                // Rows that are not ranked get a ContentAdapter2, which alone receives the
                // coroutine scope.
                ContentAdapter2 contentAdapter2 = new ContentAdapter2(callback2, callback, this.scope);
                recyclerView.setAdapter(contentAdapter2);
                return new RowViewHolder2(rowBinding, new ItemsCallback(5, contentAdapter2));
            }
        }
        // Reached when either view is absent from the inflated layout; the message includes that
        // view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i6)));
    }
}
