/*
 * One focus listener shared by four adapters, chosen by type: 0 for ChannelAdapter, 1 for
 * PosterAdapter2, 2 for ContentAdapter2, and any other value for ContentAdapter. owner and payload
 * are cast to the adapter and item that type implies, so a mismatched type and owner fails with
 * ClassCastException. Each branch reports focus to its adapter's callback only when the view gains
 * focus, never on loss. Branches 0 and 1 also animate the view's scale, and branch 1 toggles a
 * focus border.
 */
package app.browse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.ListAdapter;

import com.renlavex.kouddy.mobile.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function1;
import app.mobile.loaders.GridViewHolder;
import app.mobile.loaders.RowViewHolder;
import app.util.KotlinChecks;

public final class FocusHandler implements OnFocusChangeListener {

    public final int type;
    public final ListAdapter owner;
    public final Object payload;

    public FocusHandler(ListAdapter owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Default scale used whenever focus is lost; each branch raises it only when hasFocus is
        // true.
        float scale = 1.0F;
        switch (this.type) {
            case 0: {
                ChannelAdapter adapter = (ChannelAdapter) this.owner;
                Channel channel = (Channel) this.payload;
                KotlinChecks.checkNotNullParameter("this$0", adapter);
                KotlinChecks.checkNotNullParameter("$ch", channel);
                ViewPropertyAnimator animator = view.animate();
                float scaleX;
                if (hasFocus) {
                    scaleX = 1.03F;
                } else {
                    scaleX = 1.0F;
                }

                animator = animator.scaleX(scaleX);
                if (hasFocus) {
                    scale = 1.03F;
                }

                // The channel card grows to 103% on both axes over 90 ms on focus and returns to
                // 100% on loss.
                animator.scaleY(scale).setDuration(90L).start();
                if (hasFocus) {
                    // onChannelFocus is invoked without a null check, so it must be set on
                    // ChannelAdapter.
                    adapter.onChannelFocus.invoke(channel);
                }

                return;
            }

            case 1: {
                PosterAdapter2 adapter = (PosterAdapter2) this.owner;
                ContentItem item = (ContentItem) this.payload;
                int itemType = ThumbnailViewHolder.TYPE_ITEM;
                KotlinChecks.checkNotNullParameter("this$0", adapter);
                KotlinChecks.checkNotNullParameter("$item", item);
                ViewPropertyAnimator animator = view.animate();
                if (hasFocus) {
                    scale = 1.035F;
                }

                animator = animator.scaleX(scale);
                if (hasFocus) {
                    scale = 1.035F;
                }

                // Poster cards scale to 103.5% over 80 ms, slightly more and faster than channel
                // cards.
                animator.scaleY(scale).setDuration(80L).start();
                Drawable foreground;
                if (hasFocus) {
                    Context context = view.getContext();
                    // The border is drawn as the view's foreground, so it overlays the card
                    // without changing layout; setting null on loss removes it.
                    foreground = ContextCompat.getDrawable(context, R.drawable.bg_focus_border_card);
                } else {
                    foreground = null;
                }

                view.setForeground(foreground);
                if (hasFocus) {
                    Function1 onItemFocus = adapter.onItemFocus;
                    // onItemFocus is nullable in PosterAdapter2, so a missing callback just skips
                    // the notification.
                    if (onItemFocus != null) {
                        onItemFocus.invoke(item);
                    }
                }

                return;
            }

            case 2: {
                ContentAdapter2 adapter = (ContentAdapter2) this.owner;
                ContentItem item = (ContentItem) this.payload;
                int viewType = RowViewHolder.VIEW_TYPE;
                KotlinChecks.checkNotNullParameter("this$0", adapter);
                KotlinChecks.checkNotNullParameter("$item", item);
                // Content rows get no scale or border change; focus is only reported to onFocus.
                if (hasFocus) {
                    adapter.onFocus.invoke(item);
                }

                return;
            }

            default: {
                ContentAdapter adapter = (ContentAdapter) this.owner;
                ContentItem item = (ContentItem) this.payload;
                int viewType = GridViewHolder.VIEW_TYPE;
                KotlinChecks.checkNotNullParameter("this$0", adapter);
                KotlinChecks.checkNotNullParameter("$item", item);
                // The grid adapter keeps its callback in the untyped extra field, cast to
                // Function1 at call time, so extra must hold a one-argument function.
                if (hasFocus) {
                    ((Function1) adapter.extra).invoke(item);
                }

                return;
            }
        }
    }
}
