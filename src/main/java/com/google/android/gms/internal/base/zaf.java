/*
 * Defines the CLIENT_TELEMETRY ApiFeature with 1L, both as zaa and as zab's only element.
 */
package com.google.android.gms.internal.base;

import unnamed.ApiFeature;

public final class zaf {
  public static final ApiFeature zaa;
  public static final ApiFeature[] zab;
  
  static {
    ApiFeature feature = new ApiFeature("CLIENT_TELEMETRY", 1L);
    zaa = feature;
    zab = new ApiFeature[] { feature };
  }
}
