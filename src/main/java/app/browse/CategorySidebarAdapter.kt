/*
 * Feeds a RecyclerView sidebar of category labels. setCategories replaces the list and redraws
 * every row, each row is inflated as a TextView, and a click reports that row's position to
 * onCategoryClick.
 */
package app.browse

import activation.PillFocusListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlavex.kouddy.mobile.R

/**
 * Adapter para la barra lateral de categorías
 */
class CategorySidebarAdapter(
    @JvmField val onCategoryClick: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val categories = ArrayList<CharSequence>()

    /**
     * The caller's list is copied, so later changes to it don't reach the adapter until it is set
     * again.
     */
    fun setCategories(list: List<CharSequence>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_sidebar, parent, false)
        return TextViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as TextViewHolder
        val category = categories[position]
        h.textView.text = category
        // The position is captured when the row is bound; it stays current because setCategories
        // rebinds every row.
        h.textView.setOnClickListener { onCategoryClick(position) }
        h.textView.setOnFocusChangeListener(PillFocusListener(1))
    }
}
