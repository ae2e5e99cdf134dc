/*
 * Runnable that requests focus on its TextView when run; every mode value takes the same path.
 */
package app.browse;

import android.widget.TextView;

public final class FocusRequest implements Runnable {
    public final int mode;
    public final TextView view;

    public FocusRequest(TextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                view.requestFocus();
                break;
            default:
                view.requestFocus();
                break;
        }
    }
}
