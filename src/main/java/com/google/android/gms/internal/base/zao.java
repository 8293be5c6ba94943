/*
 * Registers a broadcast receiver, picking between two Context.registerReceiver overloads depending
 * on zan.zaa().
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import unnamed.ReceiverRegistrationBase;

public final class zao extends ReceiverRegistrationBase {
  @ResultIgnorabilityUnspecified
  @Deprecated
  public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    if (zan.zaa()) {
      // zan.zaa() is checked again inside the ternary; when it still returns true, the flags
      // argument is 2, otherwise 0.
      return context.registerReceiver(receiver, filter, true != zan.zaa() ? 0 : 2);
    }
    // Either overload returns the first matching sticky broadcast, or null if there is none.
    return context.registerReceiver(receiver, filter);
  }
}
