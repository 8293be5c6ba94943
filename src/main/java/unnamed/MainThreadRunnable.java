/*
 * A Runnable that carries a target and a byte value to a later run. Kind 0 passes the value to the
 * target's PlatformUtils onProgress. Any other kind treats the target as a SideSheetBehavior and,
 * if a view can be obtained from it, passes that view and the value back to the behavior.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MainThreadRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final byte value;

    public MainThreadRunnable(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        // Narrowing keeps only the low 8 bits, so 300 is stored as 44.
        this.value = (byte) value;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        byte value = this.value;
        Object target = this.target;
        // kind selects how the target is treated
        switch (kind) {
            case 0:
                ((PlatformUtils) target).onProgress(value);
                return;
            default:
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                View view = (View) behavior.p.get();
                // If no view is available, the run does nothing.
                if (view != null) {
                    behavior.z(view, value, false);
                    return;
                }
                return;
        }
    }
}
