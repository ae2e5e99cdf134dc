/*
 * One listener is created per bound card and carries that card's holder, adapter and item. On each
 * focus change, code decides which holder and adapter types the untyped fields are cast to. The
 * scale and border are applied on every change, so losing focus undoes both. The item callback
 * fires only on gain.
 */
package app.browse;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.renlavex.kouddy.mobile.R;

import kotlin.jvm.functions.Function1;

/**
 * Focus effect of the TV browse row cards (the build merged the two listeners into one class told
 * apart by a code): the card grows 5% over 90 ms and its artwork frame gets the card focus border;
 * on gaining focus the adapter's focus callback (the hero preview) gets the item. 0 is a
 * PosterAdapter card (callback onItemFocus, may be null), 1 a ContentAdapter ranked card (callback
 * held in extra).
 */
public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final Object holder;
    public final Object adapter;
    public final ContentItem item;
    public final int code;

    public FocusScaleListener(Object holder, Object adapter, ContentItem item, int code) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
        this.code = code;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.05f : 1.0f;
        // A new animate() call replaces a running scale animation, so quick focus moves end at the
        // latest target. For example, a gain followed by a loss within 90 ms settles at 1.0.
        view.animate().scaleX(scale).scaleY(scale).setDuration(90L).start();
        FrameLayout frame;
        Function1 onFocus;
        switch (this.code) {
            case 0:
                frame = ((PosterViewHolder) this.holder).binding.cardFrame;
                onFocus = ((PosterAdapter) this.adapter).onItemFocus;
                break;
            // Every code other than 0 is treated as a ranked card. A holder of another type fails
            // here with ClassCastException.
            default:
                // view1 is cast to FrameLayout, so the ranked card's layout must keep that view a
                // FrameLayout.
                frame = (FrameLayout) ((RankedCardViewHolder) this.holder).binding.view1;
                // extra is untyped in ContentAdapter and is cast to the one-argument callback. A
                // null extra simply means there is no callback.
                onFocus = (Function1) ((ContentAdapter) this.adapter).extra;
                break;
        }
        // Setting a null foreground on loss is what clears the border. The drawable is looked up
        // again on each gain.
        frame.setForeground(hasFocus ? ContextCompat.getDrawable(view.getContext(), R.drawable.bg_focus_border_card) : null);
        // On focus loss, or when there is no callback, the hero preview is not updated.
        if (hasFocus && onFocus != null) {
            onFocus.invoke(this.item);
        }
    }
}
