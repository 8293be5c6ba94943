/*
 * Adjusts a view group's layout just before drawing: tag 0 handles a ClockFaceView, and any other
 * tag calls p(0) on a CoordinatorLayout.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.timepicker.ClockFaceView;
import com.google.android.material.timepicker.ClockHandView;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final byte tag;
    public final ViewGroup target;

    public PreDrawListener(ViewGroup target, byte tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        byte tag = this.tag;
        ViewGroup target = this.target;
        switch (tag) {
            case 0:
                ClockFaceView clockFaceView = (ClockFaceView) target;
                ClockHandView clockHandView = clockFaceView.v;
                // The clock listener removes itself on the first pass where the face is shown, so
                // the adjustment runs once. While the face is hidden, the listener stays
                // registered and tries again on the next pre-draw.
                if (clockFaceView.isShown()) {
                    clockFaceView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Takes half the height minus clockHandView.m and minus D; for example, a
                    // height of 400 with m 20 and D 30 gives 150. Further work happens only when
                    // the result differs from t.
                    int height = (clockFaceView.getHeight() / 2) - clockHandView.m;
                    int i2 = clockFaceView.D;
                    int i3 = height - i2;
                    if (i3 != clockFaceView.t) {
                        clockFaceView.t = i3;
                        clockFaceView.p();
                        clockHandView.v = clockFaceView.t;
                        clockHandView.invalidate();
                    }
                }
                // Returning true lets the current draw go ahead in both cases.
                return true;
            default:
                ((CoordinatorLayout) target).p(0);
                return true;
        }
    }
}
