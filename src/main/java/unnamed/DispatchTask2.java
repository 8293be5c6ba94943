/*
 * Packs many unrelated deferred actions into one Runnable. The kind byte chosen at construction
 * picks which branch of run executes, and payload holds the object that branch casts and acts on.
 * The branches cover UI callbacks, event activation for a settings screen, service connection and
 * billing timeouts, and background, startup and upload work for a measurement component. Some
 * branches chain: kind 8 posts a kind 7 task that wraps itself. The payload's type must match the
 * kind, or run fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Quadatra.alarm.reminderAlert.ConnectEventsWithPhoneBookActivity;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.ToggleFacebookEventsActivity;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch of run; fixed at construction.
     */
    public final byte kind;
    /**
     * Object the selected branch acts on; its required type depends on kind.
     */
    public Object payload;

    public DispatchTask2(byte b) {
        this.kind = b;
    }

    public DispatchTask2(Object payload, byte b) {
        this.kind = b;
        this.payload = payload;
    }

    public DispatchTask2(Object payload, Object obj, byte b) {
        this.kind = b;
        this.payload = payload;
    }

    /**
     * Always builds a kind 17 task with the trigger as payload.
     */
    public DispatchTask2(UploadTrigger uploadTrigger, boolean z) {
        this.kind = (byte) 17;
        this.payload = uploadTrigger;
    }

    // Each kind selects the deferred action to run on the payload.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PendingTask pendingTask = (PendingTask) this.payload;
                pendingTask.host.finish(pendingTask);
                return;
            case 1:
                WorkQueue workQueue = (WorkQueue) this.payload;
                // Once the queue is released, its pending work is left unflushed.
                if (!workQueue.released) {
                    workQueue.pending.flush();
                    return;
                }
                return;
            case 2:
                QueueRequest queueRequest = (QueueRequest) this.payload;
                WorkQueue targetQueue = (WorkQueue) queueRequest.source.queue;
                ActionReceiver receiver = queueRequest.receiver;
                QueueConfig defaultConfig = WorkQueue.DEFAULT_CONFIG;
                targetQueue.dispatchTo(receiver);
                return;
            case 3:
                DeferredUpdate deferredUpdate = (DeferredUpdate) this.payload;
                deferredUpdate.perform();
                return;
            case 4:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.payload;
                // Shows the keyboard only while a request is still pending, then clears the flag
                // so a later run does nothing.
                if (searchAutoComplete.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.mHasPendingShowSoftInputRequest = false;
                    return;
                }
                return;
            case 5:
                ((StaggeredGridLayoutManager) this.payload).checkForGaps();
                return;
            case 6:
                View endIconView = ((TextInputLayout) this.payload).endLayout.endIconView;
                // Simulates a tap on the end icon, then skips its drawable animation so the new
                // state shows at once.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 7:
                // The payload is the kind 8 task that posted this one, and that task's payload is
                // the activity; this runs on the UI thread after the loop has finished.
                ToggleFacebookEventsActivity finishingActivity = (ToggleFacebookEventsActivity) ((DispatchTask2) this.payload).payload;
                finishingActivity.progressDialog.dismiss();
                Context applicationContext = finishingActivity.getApplicationContext();
                finishingActivity.startActivity(new Intent(applicationContext, ConnectEventsWithPhoneBookActivity.class));
                finishingActivity.finish();
                return;
            case 8:
                ToggleFacebookEventsActivity toggleActivity = (ToggleFacebookEventsActivity) this.payload;
                try {
                    // Short pause before the loop; an exception from the sleep is ignored and the
                    // work continues.
                    Thread.sleep(200L);
                } catch (Exception unused) {
                }
                ArrayList events = EventSelection.events;
                int eventCount = events.size();
                int i = 0;
                for (int index = 0; index < eventCount; index++) {
                    Event event = (Event) events.get(index);
                    // Only events whose selected state differs from their activated state change:
                    // selected but inactive ones are activated, activated but unselected ones are
                    // deactivated, and the rest are skipped without being counted.
                    if (EventSelection.selected.contains(event) && !EventSelection.activated.contains(event)) {
                        event.setActivated(true);
                    } else if (!EventSelection.selected.contains(event) && EventSelection.activated.contains(event)) {
                        event.setActivated(false);
                    } else {
                        continue;
                    }
                    // Each change is saved at once and counted, and the running count against the
                    // number of selected events is posted to the progress dialog on the UI thread;
                    // with 3 selected and 2 changed, the dialog gets 1 of 3, then 2 of 3.
                    event.updateEditScreenChangesInDatabase();
                    i++;
                    EventTypeDialog eventTypeDialog = toggleActivity.progressDialog;
                    int size = EventSelection.selected.size();
                    toggleActivity.runOnUiThread(new ProgressUpdate(eventTypeDialog, i, size));
                }
                // Reloads once all saves are done, then hands off to kind 7 on the UI thread.
                EventRepository.INSTANCE.reload();
                toggleActivity.runOnUiThread(new DispatchTask2(this, (byte) 7));
                return;
            case 9:
                ((Toolbar) this.payload).showOverflowMenu();
                return;
            case 10:
                ToolbarController toolbarController = (ToolbarController) this.payload;
                PanelCallback panelCallback = toolbarController.windowCallback;
                Menu menu = toolbarController.getMenu();
                DispatchingMenu dispatchingMenu = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
                // Change dispatch is paused while the menu is rebuilt, and the finally block
                // resumes it even if a callback throws.
                if (dispatchingMenu != null) {
                    dispatchingMenu.stopDispatchingChanges();
                }
                try {
                    menu.clear();
                    // If the callback declines to create or to prepare the panel, the menu is left
                    // empty.
                    if (!panelCallback.onCreatePanelMenu(0, menu) || !panelCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (dispatchingMenu != null) {
                        dispatchingMenu.startDispatchingChanges();
                    }
                }
            case 11:
                ((PositionUpdater) this.payload).update(0);
                return;
            case 12:
                ApiConnection apiConnection = (ApiConnection) this.payload;
                apiConnection.processPending();
                return;
            case 13:
                ApiClient apiClient = ((ApiConnection) ((MixedCallbackHelper) this.payload).target).client;
                // Disconnects with a reason built from the client's class name.
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 14:
                ((SignInHandler) this.payload).callbacks.onFailure(new ConnectionOutcome(4));
                return;
            case 15:
                BillingConnection billingConnection = (BillingConnection) this.payload;
                zzie timeoutReason = zzie.EXECUTE_ASYNC_TIMEOUT;
                BillingOutcome timedOut = BillingOutcomes.TIMED_OUT;
                // Logs the failure with the timed-out outcome and the async-timeout reason, then
                // delivers that same outcome.
                billingConnection.logFailure(3, timedOut, timeoutReason);
                ResultCallbacks.deliver(timedOut);
                return;
            case 16:
                PendingBillingRequest pendingRequest = (PendingBillingRequest) this.payload;
                BillingConnection connection = pendingRequest.connection;
                // The connection state is reset to 0 before the request is logged and completed as
                // timed out.
                connection.setState(0);
                zzie asyncTimeout = zzie.EXECUTE_ASYNC_TIMEOUT;
                BillingOutcome requestTimedOut = BillingOutcomes.TIMED_OUT;
                connection.logRequestFailure(pendingRequest.request, requestTimedOut, asyncTimeout);
                pendingRequest.complete(requestTimedOut);
                return;
            case 17:
                ((ResultListener) ((UploadTrigger) this.payload).service).runUploads();
                return;
            case 18:
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.payload;
                SettingsBuilder settingsBuilder = backgroundEvent.owner;
                long j = backgroundEvent.timestampMillis;
                long j2 = backgroundEvent.elapsedRealtime;
                ((PrefStore) settingsBuilder.target).checkOnWorkerThread();
                PrefStore prefStore = (PrefStore) settingsBuilder.target;
                SessionTracker sessionTracker = prefStore.sessionTracker;
                prefStore.logger().debug.log("Application going to the background");
                prefStore.preferences().backgroundedFlag.set(true);
                prefStore.checkOnWorkerThread();
                prefStore.backgrounded = true;
                FieldState fieldState = (FieldState) prefStore.host;
                MeasurementConfig measurementConfig = fieldState.config;
                Context context = fieldState.context;
                MeasurementConfig measurementConfig2 = fieldState.config;
                // Without manual sessions, the current session ends at the backgrounding elapsed
                // time and its timer is cancelled.
                if (!measurementConfig.usesManualSessions()) {
                    sessionTracker.endSession(false, false, j2);
                    sessionTracker.timer.cancel();
                }
                prefStore.logger().verbose.log("Application backgrounded at: timestamp_millis", Long.valueOf(j));
                RecordStore recordStore = prefStore.records();
                recordStore.checkOnWorkerThread();
                recordStore.checkInitialized();
                FieldState recordHost = (FieldState) recordStore.host;
                ServiceConnector connector = recordHost.connector();
                connector.checkOnWorkerThread();
                connector.checkInitialized();
                // The app-info task is sent when the connector is not remote, or when the remote
                // service version is at least 242600.
                if (!connector.isRemote() || connector.utils().getServiceVersion() >= 242600) {
                    ServiceConnector connector2 = recordHost.connector();
                    connector2.checkOnWorkerThread();
                    connector2.checkInitialized();
                    AppInfo appInfo = connector2.buildAppInfo(true);
                    connector2.runWhenConnected(new ServiceTask(connector2, appInfo, (byte) 2));
                }
                // When batch scheduling is enabled, an expedited app uploads after 1000 ms;
                // otherwise the latency comes from the config for this package.
                if (measurementConfig2.isEnabled(null, MeasurementFlags.BATCH_UPLOAD_SCHEDULING)) {
                    long latency;
                    if (prefStore.utils().isUploadExpedited(context.getPackageName(), measurementConfig2.appIdOverride)) {
                        latency = 1000L;
                    } else {
                        latency = measurementConfig2.getLong(context.getPackageName(), MeasurementFlags.BATCH_UPLOAD_LATENCY);
                    }
                    prefStore.logger().trace.log("[sgtm] Scheduling batch upload with minimum latency in millis", Long.valueOf(latency));
                    fieldState.uploadScheduler().scheduleUpload(latency);
                }
                return;
            case 19:
                ResultListener resultListener = (ResultListener) this.payload;
                resultListener.scheduler().checkOnWorkerThread();
                // Each component is initialized before it is stored on the listener; the count
                // check afterwards only logs a mismatch and does not stop startup.
                resultListener.storageHelper = new StorageHelper(resultListener);
                EventDatabase eventDatabase = new EventDatabase(resultListener);
                eventDatabase.initialize();
                resultListener.database = eventDatabase;
                MeasurementConfig listenerConfig = resultListener.config();
                ConfigOverrides overrides = resultListener.overrides;
                // The overrides must be present before they are handed to the config.
                Checks.requireNonNull(overrides);
                listenerConfig.overrides = overrides;
                UploadState uploadState = new UploadState(resultListener);
                uploadState.initialize();
                resultListener.uploadState = uploadState;
                ConfigHolder configHolder = new ConfigHolder(resultListener);
                configHolder.initialize();
                resultListener.configHolder = configHolder;
                NetworkMonitor networkMonitor = new NetworkMonitor(resultListener);
                networkMonitor.initialize();
                resultListener.network = networkMonitor;
                EventBatcher eventBatcher = new EventBatcher(resultListener);
                eventBatcher.initialize();
                resultListener.batcher = eventBatcher;
                resultListener.uploadTrigger = new UploadTrigger(resultListener);
                if (resultListener.initializedCount != resultListener.componentCount) {
                    resultListener.logger().error.log("Not all upload components initialized", Integer.valueOf(resultListener.initializedCount), Integer.valueOf(resultListener.componentCount));
                }
                resultListener.initialized = true;
                resultListener.scheduler().checkOnWorkerThread();
                EventDatabase eventDatabase2 = resultListener.database;
                ResultListener.requireComponent(eventDatabase2);
                eventDatabase2.pruneExpiredData();
                EventDatabase eventDatabase3 = resultListener.database;
                ResultListener.requireComponent(eventDatabase3);
                eventDatabase3.checkOnWorkerThread();
                eventDatabase3.ensureInitialized();
                // Stale trigger URIs are pruned only when the database is ready and the max-age
                // flag is nonzero; a row goes when its timestamp is more than max age from now in
                // either direction. With max age 1000 and now 5000, rows at 3000 or 7000 are
                // deleted and 4500 stays.
                if (eventDatabase3.isReady()) {
                    FlagCache flagCache = MeasurementFlags.TRIGGER_URI_MAX_AGE;
                    if (((Long) flagCache.getValue(null)).longValue() != 0) {
                        SQLiteDatabase s = eventDatabase3.getDatabase();
                        ((FieldState) eventDatabase3.host).clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        long longValue = ((Long) flagCache.getValue(null)).longValue();
                        String[] strArr = {String.valueOf(currentTimeMillis), String.valueOf(longValue)};
                        int delete = s.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", strArr);
                        if (delete > 0) {
                            eventDatabase3.logger().trace.log("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(delete));
                        }
                    }
                }
                // First-open time is written only while it is still 0, so later starts keep the
                // first value.
                if (resultListener.uploadState.firstOpenTime.getValue() == 0) {
                    LongPreference longPreference = resultListener.uploadState.firstOpenTime;
                    ((DefaultClock) resultListener.clock()).getClass();
                    longPreference.setValue(System.currentTimeMillis());
                }
                resultListener.runUploads();
                return;
            case 20:
                FieldState fieldState2 = (FieldState) this.payload;
                MeasurementUtils measurementUtils = fieldState2.utils;
                RecordStore recordStore2 = fieldState2.records;
                FieldState.requireUtils(measurementUtils);
                measurementUtils.checkOnWorkerThread();
                // Only an eligibility of 1 registers; anything else logs a warning and returns.
                if (measurementUtils.getTriggerEligibility() != 1) {
                    AccountHolder accountHolder = fieldState2.logger;
                    FieldState.requireLogger(accountHolder);
                    accountHolder.warning.log("registerTrigger called but app not eligible");
                    return;
                }
                FieldState.requireActive(recordStore2);
                recordStore2.checkOnWorkerThread();
                // Any running observer is stopped before a new kind 4 measurement task starts on
                // its own thread.
                TriggerObserver triggerObserver = recordStore2.triggerObserver;
                if (triggerObserver != null) {
                    triggerObserver.stop();
                }
                FieldState.requireActive(recordStore2);
                MeasurementTask measurementTask = new MeasurementTask((byte) 4);
                measurementTask.target = recordStore2;
                new Thread(measurementTask).start();
                return;
            case 21:
                // trySetException succeeds only if the task has not completed yet, so the warning
                // is logged only when the timeout wins.
                if (((TaskCompletionSource) this.payload).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            default:
                ((FieldState) ((HostRef) this.payload).host).uploadScheduler().scheduleUpload((Long) MeasurementFlags.UPLOAD_LATENCY.getValue(null));
                return;
        }
    }
}
