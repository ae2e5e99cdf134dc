package holders;

import android.view.View;

/**
 * Holds an included part of a screen's layout (the build merged these small holders into one class
 * told apart by a code). Code 27 is the TV browse screen's loading skeleton, whose view is the
 * skeleton's LinearLayout.
 */
public final class LatchHolder {
    public final int code;
    public final View view;

    public LatchHolder(int code, View view) {
        this.code = code;
        this.view = view;
    }

    public View getRoot() {
        return view;
    }
}
