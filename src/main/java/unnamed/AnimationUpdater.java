/*
 * Interpolates a DragController's scale and its view's alpha linearly while a ValueAnimator runs,
 * from fixed start values by fixed deltas.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float alphaDelta;
    public final float scaleDelta;
    public final DragController target;
    public final float startAlpha;
    public final float startScale;

    public AnimationUpdater(DragController dragController, float startScale, float scaleDelta, float startAlpha, float alphaDelta) {
        this.target = dragController;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.startAlpha = startAlpha;
        this.alphaDelta = alphaDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each value is start plus delta times the animated fraction; with startScale 1.0,
        // scaleDelta -0.2 and fraction 0.5, scale becomes 0.9. At fraction 1 the values reach
        // start plus delta.
        float scale = this.startScale + (this.scaleDelta * valueAnimator.getAnimatedFraction());
        float alpha = this.startAlpha + (this.alphaDelta * valueAnimator.getAnimatedFraction());
        DragController dragController = this.target;
        dragController.setScale(scale);
        dragController.view.setAlpha(alpha);
    }
}
