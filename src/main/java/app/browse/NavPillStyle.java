/*
 * A static helper that gives a pill its active or inactive background and text color, then
 * installs a focus listener built from the same two resources.
 */
package app.browse;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renlavex.kouddy.mobile.R;

/**
 * Styles a top navigation pill of the TV screens as the current section or not: the current one gets the active
 * pill and primary text, the others the inactive pill and secondary text, and either way the pill
 * keeps that look when focus leaves it (FocusHighlightListener). HomeActivity styles its pills the
 * same way inline.
 */
public final class NavPillStyle {
    /**
     * The private constructor means only the static apply is used.
     */
    private NavPillStyle() {
    }

    public static void apply(TextView pill, boolean active) {
        int background = active ? R.drawable.bg_pill_active : R.drawable.bg_pill_inactive;
        int textColor = active ? R.color.text_primary : R.color.text_secondary;
        pill.setBackgroundResource(background);
        pill.setTextColor(ContextCompat.getColor(pill.getContext(), textColor));
        // A view holds a single focus listener, so this replaces any earlier one. Calling apply
        // again with the other state swaps in a listener for that state.
        pill.setOnFocusChangeListener(new FocusHighlightListener(pill.getContext(), background, textColor));
    }
}
