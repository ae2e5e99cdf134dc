/*
 * Holds a poster row binding for ContentAdapter2 and can start a background detail load for the
 * item it shows.
 */
package app.mobile.loaders;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PosterItemBinding;
import app.browse.ContentAdapter2;
import app.browse.ContentItem;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import app.util.KotlinChecks;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final PosterItemBinding binding;
    public final ContentAdapter2 owner;

    static {
        VIEW_TYPE = 0;
    }

    public RowViewHolder(ContentAdapter2 contentAdapter2, PosterItemBinding rowBinding) {
        super(rowBinding.rootView);
        this.owner = contentAdapter2;
        this.binding = rowBinding;
    }

    public final void prefetchDetails(ContentItem contentItem) {
        // isBlank also treats names made only of whitespace as empty, so such items start no load.
        if (StringsKt.isBlank(contentItem.name)) {
            return;
        }
        // The key joins the id and the type with '|', so equal ids of different types stay apart;
        // for example, id 42 and type movie give "42|movie".
        String str = contentItem.id + '|' + contentItem.type;
        KotlinChecks.launch((CoroutineScope) this.owner.fallbackThumb, null, new ThumbnailLoadTask(contentItem, this, str, null), 3);
    }
}
