package app.browse

import android.animation.ValueAnimator
import android.view.KeyEvent
import com.renlavex.tv.ui.browse.BrowseActivity
import com.renlavex.tv.ui.browse.ShimmerView
import com.renlavex.tv.ui.home.HomeActivity

/**
 * Forwards animator frames to a hero height or a shimmer view.
 * kind: 0 = browse hero, 1 = shimmer, otherwise home hero.
 */
class AnimatorUpdateDispatcher(
    private val target: KeyEvent.Callback,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The target type must match kind, and animatedValue must be an Int for the hero kinds and a
     * Float for shimmer, or the casts throw on the first frame.
     */
    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (kind) {
            0 -> (target as BrowseActivity).setHeroHeight(anim.animatedValue as Int)
            1 -> {
                val view = target as ShimmerView
                view.progress = anim.animatedValue as Float
                view.invalidate()
            }
            else -> (target as HomeActivity).setHeroHeight(anim.animatedValue as Int)
        }
    }
}
