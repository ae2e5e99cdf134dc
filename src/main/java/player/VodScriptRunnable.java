package player;

import android.webkit.WebView;

import com.renlavex.tv.ui.player.VodPlayerActivity;

/**
 * Runs script in the VOD controls page, posted on its WebView. Modes 0 (next-episode prompt),
 * 1 (playback tick) and 2 (track list) run the given script as it is. Mode 3 takes a key or action
 * name (back, up, down, left, right, ok, open-settings) and hands it to the page as a
 * 'kouddy:vodKey' event, which the page's settings menu reacts to.
 */
public final class VodScriptRunnable implements Runnable {
    public final VodPlayerActivity activity;
    public final String script;
    public final int mode;

    public VodScriptRunnable(VodPlayerActivity activity, String script, int mode) {
        this.activity = activity;
        this.script = script;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.activity.binding == null || this.activity.isFinishing()) {
            return;
        }
        WebView webView = this.activity.binding.vodControlsWebView;
        switch (this.mode) {
            case 3:
                // Key names are fixed words, so they need no escaping.
                webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('kouddy:vodKey',{detail:{key:'" + this.script + "'}}));", null);
                return;
            default:
                webView.evaluateJavascript(this.script, null);
                return;
        }
    }
}
