/*
 * Serves as the click handler for many live-player buttons, with action picking the behaviour. The
 * actions cover toggling or hiding the live controls, closing the screen, opening or closing the
 * guide, channel menu and settings menu, pausing or resuming, cycling the resize mode, and
 * stepping channels. Others add the focused channel to My List or remove it, pick a stream format,
 * or open the format menu. Each branch reads and changes activity state directly, and many end by
 * showing the live controls again. Checked exceptions, such as those from building the JSON, pass
 * out unchanged through rethrow.
 */
package player;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.browse.Channel;
import app.browse.FocusRequest;
import app.util.KotlinChecks;
import app.util.MyListStore;

import com.renlavex.tv.ui.player.PlayerActivity;

import databinding.PlayerBinding;

import org.json.JSONObject;

public final class PlayerControlsClickListener implements View.OnClickListener {

    /**
     * Values 0 to 13 select fixed branches; any other value opens the stream format menu.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerControlsClickListener(PlayerActivity ctx, int action) {
        this.action = action;
        this.activity = ctx;
    }

    @Override
    public final void onClick(View view) {
        try {
            Channel channel;
            // Several branches act only while overlayState equals GuideMode.HIDDEN, so those
            // clicks do nothing while another overlay state is active.
            GuideMode hiddenState = GuideMode.HIDDEN;
            int action = this.action;
            PlayerActivity activity = this.activity;
            switch (action) {
                case 0:
                    Boolean hlsAvailable = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    if (activity.overlayState == hiddenState) {
                        PlayerBinding binding = activity.binding;
                        if (binding == null) {
                            KotlinChecks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        // Visibility 0 is View.VISIBLE, so this click toggles the controls:
                        // visible controls are hidden, and any other state shows them.
                        if (binding.liveControls.getVisibility() == 0) {
                            activity.hideLiveControls();
                        } else {
                            activity.showLiveControls();
                        }
                    }
                    return;
                case 1:
                    Boolean hlsAvailable2 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    if (activity.overlayState == hiddenState) {
                        activity.hideLiveControls();
                    }
                    return;
                case 2:
                    Boolean hlsAvailable3 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.finish();
                    return;
                case 3:
                    Boolean hlsAvailable4 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.showFullGuide();
                    return;
                case 4:
                    Boolean hlsAvailable5 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // Playback is paused or resumed before the controls reappear.
                    activity.toggleCurrentPlayback();
                    activity.showLiveControls();
                    return;
                case 5:
                    Boolean hlsAvailable6 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // Cycles through three resize modes, for example 2 becomes (2 + 1) % 3 = 0.
                    // updateResizeMode must run afterwards to apply the new value.
                    activity.resizeMode = (activity.resizeMode + 1) % 3;
                    activity.updateResizeMode();
                    activity.showLiveControls();
                    return;
                case 6:
                    Boolean hlsAvailable7 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // -1 and 1 step in opposite directions through the channel list; cases 6 and 7
                    // differ only in this sign.
                    activity.switchChannel(-1);
                    activity.showLiveControls();
                    return;
                case 7:
                    Boolean hlsAvailable8 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.switchChannel(1);
                    activity.showLiveControls();
                    return;
                case 8:
                    Boolean hlsAvailable9 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // With no focused channel the click does nothing, and no toast appears.
                    channel = activity.focusedChannel;
                    if (channel == null) {
                        return;
                    }
                    // Builds the stored entry with the name under both "name" and "displayName"
                    // and the logo under both "logoUrl" and "stream_icon". Entries therefore carry
                    // both key spellings.
                    JSONObject json = new JSONObject();
                    json.put("id", channel.id);
                    json.put("type", "live");
                    String name = channel.name;
                    json.put("name", name);
                    json.put("displayName", name);
                    String logoUrl = channel.logoUrl;
                    json.put("logoUrl", logoUrl);
                    json.put("stream_icon", logoUrl);
                    json.put("url", channel.url);
                    json.put("categoryId", channel.categoryId);
                    json.put("num", channel.num);
                    json.put("epgChannelId", channel.epgChannelId);
                    String channelJson = json.toString();
                    KotlinChecks.checkNotNullExpressionValue("toString(...)", channelJson);

                    // toggle returns whether the channel is in My List afterwards, which picks the
                    // toast text. Toast duration 0 is Toast.LENGTH_SHORT.
                    boolean nowInMyList = MyListStore.toggle(activity, channelJson);
                    Toast.makeText(activity, nowInMyList ? "Agregado a Mi Lista" : "Quitado de Mi Lista", 0).show();

                    // When the favourites category is on screen, it is reloaded so that the added
                    // or removed channel shows up straight away.
                    if (KotlinChecks.areEqual(activity.currentCategoryId, "__favorites__")) {
                        activity.loadChannelList("__favorites__", (String) null, false);
                    }
                    activity.hideChannelMenu();
                    return;
                case 9:
                    Boolean hlsAvailable10 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.hideFullGuide();
                    return;
                case 10:
                    Boolean hlsAvailable11 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.hideChannelMenu();
                    return;
                case 11:
                    Boolean hlsAvailable12 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.hideSettingsMenu();
                    return;
                case 12:
                    Boolean hlsAvailable13 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // Cases 12 and 13 differ only in the format string passed, "ts" or "hls".
                    activity.setStreamFormat("ts");
                    return;
                case 13:
                    Boolean hlsAvailable14 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.setStreamFormat("hls");
                    return;
                default:
                    Boolean hlsAvailable15 = PlayerActivity.hlsAvailable;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // Without another overlay, the pending auto-hide is cancelled and the controls
                    // overlay is made visible, so the format menu opens on a shown overlay that
                    // does not hide itself at once.
                    if (activity.overlayState == hiddenState) {
                        activity.mainHandler.removeCallbacks(activity.hideOverlayTask);
                        PlayerBinding binding = activity.binding;
                        if (binding == null) {
                            KotlinChecks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        binding.controlsOverlay.setVisibility(0);
                    }
                    PlayerBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    // The settings menu is hidden and the format buttons are refreshed before the
                    // format menu is shown, so it opens with current state.
                    binding.settingsMenu.setVisibility(8);
                    activity.updateFormatButtons();
                    PlayerBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    binding2.formatMenu.setVisibility(0);
                    TextView focusButton;
                    // Focus goes to the button for the current format; any format other than "hls"
                    // focuses the TS button.
                    if (KotlinChecks.areEqual(activity.getStreamFormat(), "hls")) {
                        PlayerBinding binding5 = activity.binding;
                        if (binding5 == null) {
                            KotlinChecks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        focusButton = binding5.hlsFormatButton;
                    } else {
                        PlayerBinding binding3 = activity.binding;
                        if (binding3 == null) {
                            KotlinChecks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        focusButton = binding3.tsFormatButton;
                    }
                    KotlinChecks.checkNotNull(focusButton);
                    PlayerBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    // Focus is requested through post so that it runs after the menu has become
                    // visible.
                    binding4.formatMenu.post(new FocusRequest(focusButton, 1));
                    return;
            }
        } catch (Throwable thrown) {
            // Passes any throwable on as it is, so a JSONException reaches the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    // Relanza excepciones comprobadas (p. ej. JSONException) sin declararlas
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure removes the cast to T at runtime, so the original throwable, checked or
        // unchecked, is thrown without being declared. The RuntimeException return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
