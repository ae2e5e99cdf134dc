package runnables;

import androidx.lifecycle.LifecycleOwnerKt;

import app.browse.FocusSection;
import app.mobile.loaders.ActivationTask;
import app.util.KotlinChecks;

import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.home.HomeActivity;
import com.renlavex.tv.ui.mobile.MobileActivationActivity;
import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import kotlin.coroutines.Continuation;

/**
 * The timed tasks of several screens in one Runnable, selected by code: 14, 15 and 18 rotate the
 * heroes of the TV browse, TV home and mobile home screens; 16 re-checks the mobile activation every
 * 7 s while that screen is in front.
 */
public final class PollRunnable implements Runnable {
    public final int code;
    public final Object target;

    public PollRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 14: {
                // The browse hero moves on to its next item every 8 s while focus stays on the top
                // pills; moving into the hero buttons or the rows removes this runnable.
                BrowseActivity browse = (BrowseActivity) target;
                if (browse.focusArea != FocusSection.NAV || browse.heroItems.size() <= 1) {
                    return;
                }
                browse.heroIndex = (browse.heroIndex + 1) % browse.heroItems.size();
                BrowseActivity.updateHeroDots(browse);
                browse.loadHeroBackdrop(browse.heroItems.get(browse.heroIndex));
                browse.uiHandler.postDelayed(this, 8000L);
                return;
            }
            case 15:
                // The TV home hero moves on to its next item.
                ((HomeActivity) target).advanceHero();
                return;
            case 16: {
                MobileActivationActivity activity = (MobileActivationActivity) target;
                // onPause clears polling and removes this runnable, so a paused screen stops asking.
                if (!activity.polling) {
                    return;
                }
                KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(activity), null,
                        (scope, continuation) -> new ActivationTask(activity).run((Continuation) continuation), 3);
                activity.handler.postDelayed(this, 7000L);
                return;
            }
            case 18:
                // The mobile home hero moves on to its next item.
                ((MobileHomeActivity) target).advanceHero();
                return;
            default:
                return;
        }
    }
}
