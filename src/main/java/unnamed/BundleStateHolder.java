/*
 * Final holder of a Bundle and key that adds no behavior to SdkCallbackAdapter.
 */
package unnamed;

import android.os.Bundle;

public final class BundleStateHolder extends SdkCallbackAdapter {
  public BundleStateHolder(Bundle bundle, String key) {
    super(bundle, key);
  }
}
