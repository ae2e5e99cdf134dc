/*
 * Holds one category row, whose binding root must be a TextView. It keeps the owning MediaAdapter
 * so that MediaAdapter's bind step can give each row a click listener that points back at the
 * adapter.
 */
package app.mobile.loaders;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.CategoryItemBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_CATEGORY = 0;
    public final MediaAdapter adapter;
    public final CategoryItemBinding binding;

    public CategoryViewHolder(MediaAdapter mediaAdapter, CategoryItemBinding categoryItemBinding) {
        super((TextView) categoryItemBinding.root);
        this.adapter = mediaAdapter;
        this.binding = categoryItemBinding;
    }
}
