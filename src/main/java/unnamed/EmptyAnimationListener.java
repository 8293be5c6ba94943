/*
 * Animation listener whose start, repeat and end callbacks all do nothing, for places that require
 * a listener but need no reaction.
 */
package unnamed;

import android.view.animation.Animation;

public final class EmptyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
