/*
 * Forwards analytics calls to a delegate held in a field, which is treated as either a live
 * AnalyticsBridge or a DeferredComponent. State, user id, session list and listener calls do
 * nothing or return fixed values. Events are forwarded only when the delegate is a bridge and are
 * otherwise dropped. Sessions started while the delegate is deferred get a pending handle,
 * registered to run once the deferred component becomes available.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class DelegatingSessionListener implements AnalyticsBridge {

  /**
   * Volatile so writes from other threads are seen; each method copies it to a local once, so the
   * type check and the call use the same object.
   */
  public volatile Object delegate;

  @Override
  public final int getState() {
    return 0;
  }

  @Override
  public final void setUserId(String str) {}

  @Override
  public final List getSessions() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public final void setListener(SessionListener sessionStream) {}

  @Override
  public final void logEvent(String name) {
    Object delegate = this.delegate;
    if (!(delegate instanceof AnalyticsBridge)) {
      delegate = null;
    }
    AnalyticsBridge internalCrashlytics = (AnalyticsBridge) delegate;
    if (internalCrashlytics != null) {
      internalCrashlytics.logEvent(name);
    }
  }

  @Override
  public final void trackEvent(String category, String action, Bundle params) {
    Object delegate = this.delegate;
    if (!(delegate instanceof AnalyticsBridge)) {
      delegate = null;
    }
    AnalyticsBridge internalCrashlytics = (AnalyticsBridge) delegate;
    if (internalCrashlytics != null) {
      internalCrashlytics.trackEvent(category, action, params);
    }
  }

  @Override
  public final SessionHandle startSession(String sessionId, EventSource eventProvider) {
    Object delegate = this.delegate;
    if (delegate instanceof AnalyticsBridge) {
      return ((AnalyticsBridge) delegate).startSession(sessionId, eventProvider);
    }

    // Any delegate that is not a bridge is cast to DeferredComponent here; the pending handle is
    // returned at once, before the registration runs.
    DeferredComponent analyticsDeferredProxy = (DeferredComponent) delegate;
    PendingSessionHandle deferredCrashlyticsEventListener = new PendingSessionHandle();
    deferredCrashlyticsEventListener.names = new HashSet();
    analyticsDeferredProxy.whenAvailable(
        new DeferredRegistration(deferredCrashlyticsEventListener, sessionId, eventProvider, (byte) 3));
    return deferredCrashlyticsEventListener;
  }
}
