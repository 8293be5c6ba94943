/*
 * Drives each frame of a floating action button animation from the ValueAnimator's animated float
 * value. Every update interpolates alpha, X and Y scale, and an image scale between the stored
 * start and end values. It records the image scale on the host, refills the shared matrix from it
 * and applies that matrix to the button's image.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MatrixAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FabAnimationHost host;
    public final float fromAlpha;
    public final float toAlpha;
    public final float fromScaleX;
    public final float toScale;
    public final float fromScaleY;
    public final float fromImageScale;
    public final float toImageScale;
    public final Matrix matrix;

    public MatrixAnimatorUpdateListener(FabAnimationHost fabAnimationHost, float f, float f2, float f3, float f4, float f5, float f6, float f7, Matrix matrix) {
        this.host = fabAnimationHost;
        this.fromAlpha = f;
        this.toAlpha = f2;
        this.fromScaleX = f3;
        this.toScale = f4;
        this.fromScaleY = f5;
        this.fromImageScale = f6;
        this.toImageScale = f7;
        this.matrix = matrix;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        FabAnimationHost fabAnimationHost = this.host;
        FloatingActionButton floatingActionButton = fabAnimationHost.fab;
        // Alpha uses lerpInRange with the bounds 0 and 0.2, while every other property uses plain
        // lerp over the same animated value.
        floatingActionButton.setAlpha(LerpUtils.lerpInRange(this.fromAlpha, this.toAlpha, 0.0f, 0.2f, floatValue));
        float f = this.fromScaleX;
        float f2 = this.toScale;
        floatingActionButton.setScaleX(LerpUtils.lerp(f, f2, floatValue));
        // X and Y start from separate values but share the single end value toScale.
        floatingActionButton.setScaleY(LerpUtils.lerp(this.fromScaleY, f2, floatValue));
        float f3 = this.fromImageScale;
        float f4 = this.toImageScale;
        fabAnimationHost.imageMatrixScale = LerpUtils.lerp(f3, f4, floatValue);
        float scale = LerpUtils.lerp(f3, f4, floatValue);
        Matrix matrix = this.matrix;
        // The same Matrix instance is refilled on every frame and passed to setImageMatrix, so no
        // matrix is allocated per update.
        fabAnimationHost.calculateImageMatrixFromScale(scale, matrix);
        floatingActionButton.setImageMatrix(matrix);
    }
}
