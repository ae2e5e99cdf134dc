/*
 * Runnable posted for the channels screen's hero area, where the kind given at construction picks
 * the work. Kind 0 starts a video preview of the item, sized to the hero container. Any other kind
 * shows the item's name with a loading subtitle and fades the info block in. Both branches read
 * the activity's binding and throw if it has not been set, so the runnable must run after the
 * activity has inflated its views.
 */
package app.browse;

import app.databinding.ChannelsBinding;
import app.util.KotlinChecks;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import watch.HeroPreviewController;

import java.util.Set;

public final class ChannelsUiUpdater implements Runnable {
    public final ChannelsActivity activityobj;
    public final ContentItem itemobj;
    /**
     * Branch selector: 0 for the preview, anything else for the text update.
     */
    public final int kind;

    public ChannelsUiUpdater(ChannelsActivity channelsActivity, ContentItem contentItem, int i) {
        this.kind = i;
        this.activityobj = channelsActivity;
        this.itemobj = contentItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ContentItem contentItem = this.itemobj;
        ChannelsActivity channelsActivity = this.activityobj;
        switch (i) {
            case 0:
                Set set = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", channelsActivity);
                KotlinChecks.checkNotNullParameter("$item", contentItem);
                // The binding is read again before each use rather than kept in a local, and each
                // read is checked, so a missing binding fails with the property's uninitialized
                // error.
                ChannelsBinding channelsBinding = channelsActivity.binding;
                if (channelsBinding == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                // only start the preview once the container has been laid out
                if (channelsBinding.heroContainer.getWidth() > 0) {
                    HeroPreviewController heroPreviewController = channelsActivity.preview;
                    if (heroPreviewController == null) {
                        KotlinChecks.throwUninitializedProperty("preview");
                        throw null;
                    }
                    ChannelsBinding channelsBinding2 = channelsActivity.binding;
                    if (channelsBinding2 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    int width = channelsBinding2.heroContainer.getWidth();
                    ChannelsBinding channelsBinding3 = channelsActivity.binding;
                    if (channelsBinding3 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    int height = channelsBinding3.heroContainer.getHeight();
                    // Passes the measured size so the preview can match the container; for
                    // example, a 1280x720 container yields load(url, 1280, 720).
                    heroPreviewController.load(contentItem.url, width, height);
                }
                return;
            default:
                ChannelsBinding channelsBinding4 = channelsActivity.binding;
                if (channelsBinding4 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                channelsBinding4.heroTitle.setText(contentItem.name);
                ChannelsBinding channelsBinding5 = channelsActivity.binding;
                if (channelsBinding5 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                // Replaces any earlier subtitle with a fixed loading text.
                channelsBinding5.heroSubtitle.setText("Cargando…");
                ChannelsBinding channelsBinding6 = channelsActivity.binding;
                if (channelsBinding6 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                // Fades the info block to full opacity over 250 ms; the animation runs only once
                // start is called.
                channelsBinding6.heroInfo.animate().alpha(1.0f).setDuration(250L).start();
                return;
        }
    }
}
