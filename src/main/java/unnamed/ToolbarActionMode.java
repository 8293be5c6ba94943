/*
 * Runs a contextual action mode on an action bar. It owns an action-mode options menu, reports
 * menu events to a callback, and shows title, subtitle and custom view through the presenter's
 * context view. The presenter's actionMode field marks which mode is live, and finish and
 * invalidate do nothing for any other mode. After finish the callback is null, so menu clicks
 * return false and mode changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionMenuHolder implements ActionModeCallback {
   /**
    * Weak, so this mode does not keep the custom view alive. getCustomView returns null if none
    * was set or the view was collected.
    */
   public WeakReference customViewRef;
   public final ActionBarPresenter actionBarPresenter;
   public final Context context;
   public ActionModeCallback2 callback;
   public final OptionsMenu menu;

   public ToolbarActionMode(ActionBarPresenter actionBarPresenter, Context context, ActionModeCallback2 callback) {
      this.actionBarPresenter = actionBarPresenter;
      this.context = context;
      this.callback = callback;
      OptionsMenu optionsMenu = new OptionsMenu(context);
      optionsMenu.actionModeMenu = true;
      this.menu = optionsMenu;
      // Registering itself lets the menu send item selections and mode changes back here.
      this.menu.callback = this;
   }

   @Override
   public final void finish() {
      ActionBarPresenter presenter = this.actionBarPresenter;
      if (presenter.actionMode != this) {
         return;
      }
      // With destruction deferred, the presenter keeps this mode and its callback to report
      // onDestroyActionMode later; otherwise the callback hears it now.
      if (presenter.deferDestroy) {
         presenter.deferredMode = this;
         presenter.deferredCallback = this.callback;
      } else {
         this.callback.onDestroyActionMode(this);
      }

      // Cleared after the destroy report or hand-off, so this mode sends no further events.
      this.callback = null;
      presenter.animateToMode(false);
      ActionBarContextView contextView = presenter.contextView;
      if (contextView.m == null) {
         contextView.e();
      }

      presenter.overlayLayout.setHideOnContentScrollEnabled(presenter.hideOnContentScroll);
      // Clearing this last makes later finish or invalidate calls on this mode return early.
      presenter.actionMode = null;
   }

   @Override
   public final View getCustomView() {
      Reference ref = this.customViewRef;
      if (ref != null) {
         return (View)ref.get();
      }
      return null;
   }

   @Override
   public final OptionsMenu getMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      return new ActionMenuInflater(this.context);
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.actionBarPresenter.contextView.getSubtitle();
   }

   @Override
   public final CharSequence getTitle() {
      return this.actionBarPresenter.contextView.getTitle();
   }

   @Override
   public final void invalidate() {
      if (this.actionBarPresenter.actionMode != this) {
         return;
      }
      OptionsMenu menu = this.menu;
      // Change dispatch is paused while the callback prepares the menu and resumed in finally,
      // even if the callback throws.
      menu.stopDispatchingChanges();

      try {
         this.callback.onPrepareActionMode(this, menu);
      } finally {
         menu.startDispatchingChanges();
      }
   }

   @Override
   public final boolean isTitleOptional() {
      return this.actionBarPresenter.contextView.u;
   }

   @Override
   public final void setCustomView(View customView) {
      this.actionBarPresenter.contextView.setCustomView(customView);
      this.customViewRef = new WeakReference<>(customView);
   }

   @Override
   public final boolean onMenuItemSelected(OptionsMenu menu, MenuItem item) {
      ActionModeCallback2 callback = this.callback;
      if (callback != null) {
         // The callback's wrapped object must be an ActionModeListener, or the cast fails.
         return ((ActionModeListener)callback.wrapped).onActionItemClicked(this, item);
      }
      return false;
   }

   @Override
   public final void setSubtitleRes(int resId) {
      // The string is resolved through the presenter's context, not the context given to this
      // mode.
      this.setSubtitle(this.actionBarPresenter.context.getResources().getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      this.actionBarPresenter.contextView.setSubtitle(subtitle);
   }

   @Override
   public final void setTitleRes(int resId) {
      this.setTitle(this.actionBarPresenter.context.getResources().getString(resId));
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.actionBarPresenter.contextView.setTitle(title);
   }

   @Override
   public final void setTitleOptionalHint(boolean titleOptional) {
      this.titleOptionalHint = titleOptional;
      this.actionBarPresenter.contextView.setTitleOptional(titleOptional);
   }

   @Override
   public final void onMenuModeChange(OptionsMenu menu) {
      if (this.callback != null) {
         this.invalidate();
         ToolbarMenu toolbarMenu = this.actionBarPresenter.contextView.d;
         if (toolbarMenu != null) {
            toolbarMenu.showOverflowMenu();
         }
      }
   }
}
