/*
 * Handles taps on a UCropActivity crop screen, chosen by kind. Kind 0 applies an aspect-ratio
 * tile, 1 rotates the image back to zero degrees, 2 rotates it by a further 90 degrees, and any
 * other kind passes an unselected view's id to the activity's y method. Each image-changing branch
 * works on a GestureCropImageView and ends with setImageToWrapCropBounds(true), so the image is
 * refitted to the crop bounds after the change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;
import java.util.Locale;

public final class UCropClickListener implements View.OnClickListener {
    public final byte kind;
    public final UCropActivity activity;

    public UCropClickListener(UCropActivity uCropActivity, byte b) {
        this.kind = b;
        this.activity = uCropActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UCropActivity uCropActivity = this.activity;
                GestureCropImageView cropImageView = uCropActivity.N;
                // The tapped view must be a ViewGroup whose first child is an AspectRatioTextView.
                AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) ((ViewGroup) view).getChildAt(0);
                if (view.isSelected()) {
                    // a second tap on the selected ratio swaps its width and height
                    if (aspectRatioTextView.l != 0.0f) {
                        float f = aspectRatioTextView.n;
                        aspectRatioTextView.n = aspectRatioTextView.o;
                        aspectRatioTextView.o = f;
                        aspectRatioTextView.l = aspectRatioTextView.n / aspectRatioTextView.o;
                    }
                    aspectRatioTextView.f();
                }
                cropImageView.setTargetAspectRatio(aspectRatioTextView.l);
                uCropActivity.N.setImageToWrapCropBounds(true);
                // Only a tap on an unselected tile reaches this: it marks that tile selected and
                // clears every other ViewGroup in V.
                if (!view.isSelected()) {
                    Iterator it = uCropActivity.V.iterator();
                    while (it.hasNext()) {
                        ViewGroup viewGroup = (ViewGroup) it.next();
                        if (viewGroup == view) {
                            viewGroup.setSelected(true);
                        } else {
                            viewGroup.setSelected(false);
                        }
                    }
                    return;
                }
                return;
            case 1:
                UCropActivity uCropActivity2 = this.activity;
                Bitmap.CompressFormat compressFormat = UCropActivity.f0;
                GestureCropImageView gestureCropImageView2 = uCropActivity2.N;
                // Rotating by the negated current angle brings the image back to 0 degrees,
                // pivoting on the centre of the RectF w.
                float f2 = -gestureCropImageView2.getCurrentAngle();
                RectF rectF = gestureCropImageView2.w;
                float centerX = rectF.centerX();
                float centerY = rectF.centerY();
                Matrix matrix = gestureCropImageView2.i;
                // At 0 degrees the matrix and the readout are left alone, but the image is still
                // refitted.
                if (f2 != 0.0f) {
                    matrix.postRotate(f2, centerX, centerY);
                    gestureCropImageView2.setImageMatrix(matrix);
                    v33 v33Var = gestureCropImageView2.l;
                    if (v33Var != null) {
                        float[] fArr = gestureCropImageView2.f;
                        matrix.getValues(fArr);
                        // postRotate by t with uniform scale k leaves index 0 as k cos t and index
                        // 1 as -k sin t, so atan2 gives -t in radians; the factor converts to
                        // degrees and the minus restores t, e.g. a 90 degree turn from 0 shows
                        // 90.0°.
                        float degrees = (float) (-(Math.atan2(fArr[1], fArr[0]) * 57.29577951308232d));
                        TextView textView = ((UCropActivity) ((MixedCallbackHelper) v33Var).target).W;
                        if (textView != null) {
                            // Formatted to one decimal in the default locale, so some locales show
                            // a comma, e.g. 90,0°.
                            textView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(degrees)));
                        }
                    }
                }
                uCropActivity2.N.setImageToWrapCropBounds(true);
                return;
            case 2:
                UCropActivity uCropActivity3 = this.activity;
                Bitmap.CompressFormat compressFormat2 = UCropActivity.f0;
                GestureCropImageView gestureCropImageView3 = uCropActivity3.N;
                RectF rectF2 = gestureCropImageView3.w;
                float centerX2 = rectF2.centerX();
                float centerY2 = rectF2.centerY();
                Matrix matrix2 = gestureCropImageView3.i;
                // Adds 90 degrees to whatever rotation is already present, pivoting on the centre
                // of w.
                matrix2.postRotate(90.0f, centerX2, centerY2);
                gestureCropImageView3.setImageMatrix(matrix2);
                v33 v33Var2 = gestureCropImageView3.l;
                if (v33Var2 != null) {
                    float[] fArr2 = gestureCropImageView3.f;
                    matrix2.getValues(fArr2);
                    float degrees2 = (float) (-(Math.atan2(fArr2[1], fArr2[0]) * 57.29577951308232d));
                    TextView textView2 = ((UCropActivity) ((MixedCallbackHelper) v33Var2).target).W;
                    if (textView2 != null) {
                        textView2.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(degrees2)));
                    }
                }
                uCropActivity3.N.setImageToWrapCropBounds(true);
                return;
            default:
                // A tap on an already selected view does nothing.
                if (!view.isSelected()) {
                    UCropActivity uCropActivity4 = this.activity;
                    int id = view.getId();
                    Bitmap.CompressFormat compressFormat3 = UCropActivity.f0;
                    uCropActivity4.y(id);
                    return;
                }
                return;
        }
    }
}
