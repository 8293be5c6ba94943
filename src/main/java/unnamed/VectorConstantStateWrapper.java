/*
 * ConstantState that forwards theme and configuration queries to a wrapped state. Each newDrawable
 * variant returns a fresh VectorDrawableWrapper around a new drawable from that state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantStateWrapper extends Drawable.ConstantState {
  public final Drawable.ConstantState delegate;

  public VectorConstantStateWrapper(Drawable.ConstantState delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean canApplyTheme() {
    return delegate.canApplyTheme();
  }

  @Override
  public int getChangingConfigurations() {
    return delegate.getChangingConfigurations();
  }

  @Override
  public final Drawable newDrawable() {
    VectorDrawableBase vd = new VectorDrawableWrapper();
    // The cast requires the wrapped state to produce a VectorDrawable; any other drawable type
    // throws ClassCastException.
    vd.delegateDrawable = (VectorDrawable) delegate.newDrawable();
    return vd;
  }

  @Override
  public final Drawable newDrawable(Resources res) {
    VectorDrawableBase vd = new VectorDrawableWrapper();
    vd.delegateDrawable = (VectorDrawable) delegate.newDrawable(res);
    return vd;
  }

  @Override
  public final Drawable newDrawable(Resources res, Resources.Theme theme) {
    VectorDrawableBase vd = new VectorDrawableWrapper();
    vd.delegateDrawable = (VectorDrawable) delegate.newDrawable(res, theme);
    return vd;
  }
}
