/*
 * An animator listener whose behavior is chosen by constructor. The no-argument form ends an
 * animation when it is cancelled. The form taking a PositiveClickListener does nothing on end and
 * leaves cancel to the adapter default, and the listener argument is not stored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {


    public final byte mode;
    private void handleAnimator(Animator animator) {

    }
    public AnimatorEndListener(PositiveClickListener listener) {
        mode=1;
    }

    public AnimatorEndListener() {
        mode=0;
    }


    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                animator.end();
                break;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                break;
            default:
                super.onAnimationEnd(animator);
        }
    }
}
