package com.renlavex.tv.ui.browse;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of a TV browse row (app.browse.HorizontalRowViewHolder): when a card takes focus the
 * row scrolls so that card sits at the row's start edge (after the padding), instead of the default
 * "just bring it on screen". Near the end of the row the list stops where it can scroll no further.
 */
public final class StartFocusLayoutManager extends LinearLayoutManager {

    public StartFocusLayoutManager(int orientation) {
        // LinearLayoutManager does not use the context; the orientation is HORIZONTAL (0) for rows.
        super(null, orientation, false);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
            boolean focusedChildVisible) {
        int delta;
        if (getOrientation() == HORIZONTAL) {
            delta = getDecoratedLeft(child) - parent.getPaddingLeft();
        } else {
            delta = getDecoratedTop(child) - parent.getPaddingTop();
        }
        if (delta == 0) {
            return false;
        }
        int dx = getOrientation() == HORIZONTAL ? delta : 0;
        int dy = getOrientation() == HORIZONTAL ? 0 : delta;
        if (immediate) {
            parent.scrollBy(dx, dy);
        } else {
            parent.smoothScrollBy(dx, dy);
        }
        return true;
    }
}
