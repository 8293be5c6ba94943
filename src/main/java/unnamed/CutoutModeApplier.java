/*
 * Sets the window's display cutout mode; a null window fails at the getClass check.
 */
package unnamed;

import android.view.Window;

public final class CutoutModeApplier extends EdgeToEdgeHelper {
    @Override
    public void applyCutoutMode(Window window) {
        window.getClass();
        // Let the window always extend into the display cutout area.
        window.getAttributes().layoutInDisplayCutoutMode = 3;
    }
}
