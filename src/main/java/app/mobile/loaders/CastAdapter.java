/*
 * Fills a RecyclerView list of cast members. onCreateViewHolder inflates one row layout, checks
 * that its photo, character and name views exist, and wraps them in a binding held by a
 * PlaceholderViewHolder. onBindViewHolder then writes a member's name and character into that
 * binding and loads the photo with Glide, falling back to a placeholder drawable. Item identity
 * and change detection come from the ItemDiffCallback2 passed to the constructor.
 */
package app.mobile.loaders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.browse.CastMember;
import app.browse.ItemDiffCallback2;
import app.databinding.CastItemBinding;
import app.util.KotlinChecks;

public final class CastAdapter extends ListAdapter {
    public CastAdapter(ItemDiffCallback2 itemDiffCallback) {
        super(itemDiffCallback);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is the type that onCreateViewHolder below returns, so this cast matches what
        // RecyclerView hands back for binding.
        PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
        KotlinChecks.checkNotNullParameter("holder", placeholderViewHolder);
        Object item = getItem(position);
        KotlinChecks.checkNotNullExpressionValue("getItem(...)", item);
        CastMember castMember = (CastMember) item;
        CastItemBinding castItemBinding = placeholderViewHolder.binding;
        castItemBinding.name.setText(castMember.name);
        castItemBinding.character.setText(castMember.character);
        String photoUrl = castMember.photo;
        ImageView imageView = castItemBinding.photo;
        // A non-empty URL is loaded with a circle crop, and the placeholder shows until the image
        // arrives. An empty URL sets the placeholder directly, because a recycled row's ImageView
        // otherwise keeps its earlier drawable.
        if (photoUrl.length() > 0) {
            Glide.with(placeholderViewHolder.binding.root.getContext()).load(photoUrl).transform(new CircleCrop()).placeholder(R.drawable.bg_thumbnail_placeholder).centerCrop().into(imageView);
        } else {
            imageView.setImageResource(R.drawable.bg_thumbnail_placeholder);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KotlinChecks.checkNotNullParameter("parent", parent);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_cast, parent, false);
        // missingId moves forward before each lookup, so the exception below names the first view
        // not found. For example, if ivPhoto exists but tvCharacter does not, the message carries
        // tvCharacter's resource name.
        int missingId = R.id.ivPhoto;
        ImageView imageView = inflate.findViewById(R.id.ivPhoto);
        if (imageView != null) {
            missingId = R.id.tvCharacter;
            TextView textView = inflate.findViewById(R.id.tvCharacter);
            if (textView != null) {
                missingId = R.id.tvName;
                TextView textView2 = inflate.findViewById(R.id.tvName);
                if (textView2 != null) {
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    return new PlaceholderViewHolder(new CastItemBinding(linearLayout, imageView, textView, textView2, 1));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
