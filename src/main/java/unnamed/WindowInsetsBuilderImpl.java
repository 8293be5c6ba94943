/*
 * Builds a WindowInsetsWrapper on the platform WindowInsets.Builder. It starts empty, or from the
 * platform form of existing insets, and falls back to an empty builder when that form is null.
 * Each setter converts an InsetsValue with toInsets() and hands it to InsetsBuilderHelper for its
 * inset type. build() runs the base class's applyPending, builds the platform insets, wraps them,
 * and passes the base class's insets array to the wrapper.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends WindowInsetsBuilderBase {
  public final WindowInsets.Builder platformBuilder;

  public WindowInsetsBuilderImpl() {
    platformBuilder = InsetsBuilderHelper.newBuilder();
  }

  public WindowInsetsBuilderImpl(WindowInsetsWrapper insets) {
    super(insets);
    WindowInsets platformInsets = insets.toWindowInsets();
    platformBuilder = platformInsets != null
            ? InsetsBuilderHelper.newBuilder(platformInsets)
            : InsetsBuilderHelper.newBuilder();
  }

  @Override
  public WindowInsetsWrapper build() {
    // applyPending runs before the platform build, so whatever it sets on the builder is included
    // in the result.
    applyPending();
    WindowInsetsWrapper result = WindowInsetsWrapper.of(platformBuilder.build(), null);
    InsetsValue[] insets = this.insets;
    // The per-type values held by the base are handed to the new wrapper after building, so they
    // travel with the result.
    result.impl.setInsets(insets);
    return result;
  }

  @Override
  public void setSystemWindowInsets(InsetsValue systemWindowInsets) {
    InsetsBuilderHelper.setSystemWindowInsets(platformBuilder, systemWindowInsets.toInsets());
  }

  @Override
  public void setStableInsets(InsetsValue stableInsets) {
    InsetsBuilderHelper.setStableInsets(platformBuilder, stableInsets.toInsets());
  }

  @Override
  public void setSystemGestureInsets(InsetsValue insets) {
    InsetsBuilderHelper.setSystemGestureInsets(platformBuilder, insets.toInsets());
  }

  @Override
  public void setMandatorySystemGestureInsets(InsetsValue insets) {
    InsetsBuilderHelper.setMandatorySystemGestureInsets(platformBuilder, insets.toInsets());
  }

  @Override
  public void setTappableElementInsets(InsetsValue insets) {
    InsetsBuilderHelper.setTappableElementInsets(platformBuilder, insets.toInsets());
  }
}
