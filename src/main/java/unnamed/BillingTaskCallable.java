/*
 * Runs one of four jobs picked by the byte kind, casting target and argument to the types that job
 * needs. Kind 0 checks the billing connection and the purchase token, then sends the token to the
 * bound service and logs the outcome, and it returns null in every case. Kinds 1 and 2 work
 * through the ResultListener of a TaskOwner. Any other kind returns an app instance id only when
 * analytics-storage consent is granted.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.concurrent.Callable;

public final class BillingTaskCallable implements Callable {
    /**
     * Meaning depends on kind: the BillingConnection for kind 0, a String for kind 1, and a
     * ServiceRequest2 for the other kinds.
     */
    public final Object target;
    public final Object argument;
    public final byte kind;

    /**
     * Takes argument before target, the reverse of the field order, so callers must pass them in
     * this order.
     */
    public BillingTaskCallable(Object argument, Object target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds a kind 0 task; the logger is not stored, because logging goes through the
     * static ErrorLogger.log.
     */
    public BillingTaskCallable(BillingConnection target, ErrorLogger logger, PurchaseRecord argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // Stays null unless the default branch finds consent granted.
        String stringResult = null;
        switch (this.kind) {
            case 0: {
                BillingConnection client = (BillingConnection) this.target;
                PurchaseRecord record = (PurchaseRecord) this.argument;
                Bundle response;
                try {
                    // Checks run in this order and the first one that fails logs code 3 with its
                    // own error code and returns before any service call.
                    if (!client.isConnected()) {
                        zzie errorCode = zzie.SERVICE_CONNECTION_NOT_READY;
                        BillingOutcome result = BillingResults.DISCONNECTED;
                        client.logFailure(3, result, errorCode);
                        ErrorLogger.log(result);
                        return null;
                    } else if (TextUtils.isEmpty(record.purchaseToken)) {
                        zzc.zzn("BillingClient", "Please provide a valid purchase token.");
                        zzie errorCode = zzie.EMPTY_PURCHASE_TOKEN;
                        BillingOutcome result = BillingResults.EMPTY_TOKEN;
                        client.logFailure(3, result, errorCode);
                        ErrorLogger.log(result);
                        return null;
                    } else if (!client.supportsV9) {
                        zzie errorCode = zzie.API_VERSION_NOT_V9;
                        BillingOutcome result = BillingResults.UNSUPPORTED;
                        client.logFailure(3, result, errorCode);
                        ErrorLogger.log(result);
                        return null;
                    } else {
                        zzam service;
                        // Reads the service under client.lock and copies it to a local, so the
                        // null check and the call below use the same reference even if another
                        // thread resets the field.
                        synchronized (client.lock) {
                            service = client.service;
                        }
                        // A service that was reset to null is handled like a lost connection.
                        if (service == null) {
                            client.handleServiceFailure(BillingResults.DISCONNECTED, zzie.SERVICE_RESET_TO_NULL, null);
                            return null;
                        }
                        String packageName = client.context.getPackageName();
                        String purchaseToken = record.purchaseToken;
                        String name = client.name;
                        String projectId = client.projectId;
                        long fetchTimeout = client.fetchTimeout;

                        int libraryConstant = zzc.zza_3;

                        Bundle extras = new Bundle();
                        zzc.zzc(extras, name, projectId, fetchTimeout);

                        // The version 9 here matches the supportsV9 check above.
                        response = service.zzd(9, packageName, purchaseToken, extras);
                    }
                } catch (DeadObjectException deadObjectException) {
                    client.handleServiceFailure(BillingResults.DISCONNECTED, zzie.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, deadObjectException);
                    return null;
                } catch (Exception exception) {
                    client.handleServiceFailure(BillingResults.SERVICE_ERROR, zzie.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, exception);
                    return null;
                }
                // The outcome is built from two values read from the response bundle and is only
                // logged, never returned.
                BillingOutcome result = BillingResults.of(
                        zzc.zzb(response, "BillingClient"),
                        zzc.zzj(response, "BillingClient"));
                ErrorLogger.log(result);
                return null;
            }
            // The argument is a TaskOwner and the target is the String handed to the handler; the
            // listener is initialized before its handler is read.
            case 1: {
                ResultListener resultListener = ((TaskOwner) this.argument).listener;
                resultListener.ensureInitialized();
                ActionHandler handler = resultListener.handler;
                ResultListener.ensureRegistered(handler);
                return handler.handle((String) this.target);
            }
            // The target is a ServiceRequest2 whose appId selects what is fetched, and the result
            // is wrapped before it is returned.
            case 2: {
                ResultListener resultListener = ((TaskOwner) this.argument).listener;
                resultListener.ensureInitialized();
                return new ResultWrapper(resultListener.fetchFor(((ServiceRequest2) this.target).appId));
            }
            // Here the argument is the ResultListener itself, not a TaskOwner.
            default: {
                ResultListener resultListener = (ResultListener) this.argument;
                ServiceRequest2 serviceRequest = (ServiceRequest2) this.target;
                String appId = serviceRequest.appId;
                ArgumentChecks.checkNotNull(appId);
                CharCache preferencesManager = resultListener.consentFor(appId);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent for the app and the request's own consentValue must
                // grant ANALYTICS_STORAGE; if either refuses, a message is logged and null is
                // returned.
                if (preferencesManager.isGranted(consentType) && CharCache.parse(100, serviceRequest.consentValue).isGranted(consentType)) {
                    stringResult = resultListener.loadRecord(serviceRequest).getAppInstanceId();
                } else {
                    resultListener.zzj().messages.log("Analytics storage consent denied. Returning null app instance id");
                }
                return stringResult;
            }
        }
    }
}
