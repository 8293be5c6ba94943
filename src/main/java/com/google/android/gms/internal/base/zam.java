/*
 * A BoundedCache subclass whose only change is passing 10 to the base constructor.
 */
package com.google.android.gms.internal.base;

import unnamed.BoundedCache;

public final class zam extends BoundedCache {
  public zam() {
    super(10);
  }
}
