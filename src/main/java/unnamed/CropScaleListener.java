/*
 * Passes each pinch-scale step from a ScaleGestureDetector to the crop view. It calls the view's h
 * method with the gesture's scale factor and the view's own L and M fields.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final GestureCropImageView view;

    public CropScaleListener(GestureCropImageView view) {
        this.view = view;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleDetector) {
        this.view.h(scaleDetector.getScaleFactor(), this.view.L, this.view.M);
        // Returning true marks the step as handled, so the detector measures the next scale factor
        // from this point.
        return true;
    }
}
