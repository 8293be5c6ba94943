/*
 * Moves a window-attached view sideways by reading and writing the x offset in its WindowManager
 * layout params rather than the view's own position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class WindowPositionController extends DragController {
	public final WindowManager.LayoutParams params;
	public final WindowManager windowManager;
	public final ViewHolder2 host;

	public WindowPositionController(View view, SdkCallbackAdapter callbackAdapter, WindowManager.LayoutParams params, WindowManager windowManager, ViewHolder2 host) {
		super(view, callbackAdapter);
		this.params = params;
		this.windowManager = windowManager;
		this.host = host;
	}

	@Override
	public final float getX() {
		return params.x;
	}

	@Override
	public final void setX(float x) {
		// The float is truncated to whole pixels, and updateViewLayout pushes the changed params
		// to the window manager.
		params.x = (int) x;
		ViewGroup layout = host.getContainer();
		windowManager.updateViewLayout(layout, params);
	}
}
