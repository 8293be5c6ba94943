/*
 * Handles a click in one of two ways, fixed by which constructor built the listener: it dismisses
 * a MessageDisplay for an activity, or it forwards a menu item to a ToolbarWrapper's window
 * callback. Each constructor stores a matching pair in source and argument, and onClick casts them
 * back according to kind, so the two fields must always agree with the kind set beside them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

public final class  ViewClickListener implements View.OnClickListener{
    // 0: dismisses the displayed message, 1: forwards a menu item click to the window callback
    public final byte kind;
    public final Object source;
    public final Object argument;

    public ViewClickListener(MessageDisplay onBackPressedListener, Activity activity) {
        this.kind = 0;
        this.source = onBackPressedListener;
        this.argument = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MessageDisplay onBackPressedListener = (MessageDisplay) this.source;
                Activity activity = (Activity) this.argument;
                DisplayCallbacks callbacks = onBackPressedListener.callbacks;
                // The callbacks hear of the dismissal before the view is removed, and the null
                // check covers a display with no callbacks registered.
                if (callbacks != null) {
                    ((DisplayCallbacksHandler) callbacks).messageDismissed(DismissType.CLICK);
                }
                DebugLog.debug("Dismissing fiam");
                onBackPressedListener.dismiss(activity);
                // Clearing currentMessage and callbacks after dismiss means a second click on this
                // listener finds no callbacks and reports no second dismissal.
                onBackPressedListener.currentMessage = null;
                onBackPressedListener.callbacks = null;
                break;
            }
            // Every kind other than 0 takes this branch.
            default: {
                ToolbarWrapper toolbarWrapper = (ToolbarWrapper) this.source;
                MenuActionItem menuItem = (MenuActionItem) this.argument;
                Window.Callback callback = toolbarWrapper.windowCallback;
                // The click is dropped unless a window callback exists and the menu has been
                // prepared; the item is sent with feature id 0.
                if (callback != null && toolbarWrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, menuItem);
                    break;
                }
                break;
            }
        }
    }

    public ViewClickListener(ToolbarWrapper toolbarWrapper) {
        this.kind = 1;
        this.source = toolbarWrapper;
        Context context = toolbarWrapper.toolbar.getContext();
        CharSequence spinnerTitle = toolbarWrapper.title;
        // The item is built once here, so it keeps the toolbar title read at construction, and
        // later title changes never reach clicks.
        MenuActionItem menuItem = new MenuActionItem();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = spinnerTitle;
        this.argument = menuItem;
    }
}
