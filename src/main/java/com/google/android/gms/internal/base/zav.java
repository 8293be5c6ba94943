/*
 * Defines the moduleinstall ApiFeature with 7L, both as zaa and as zab's only element, so the two
 * share one instance.
 */
package com.google.android.gms.internal.base;

import unnamed.ApiFeature;

public final class zav {
  public static final ApiFeature zaa;
  
  public static final ApiFeature[] zab;
  
  static {
    ApiFeature feature = new ApiFeature("moduleinstall", 7L);
    zaa = feature;
    zab = new ApiFeature[] { feature };
  }
}
