/*
 * Runnable that carries two opaque objects and a kind byte, and runs one of about thirty unrelated
 * actions chosen by that byte. Inside each branch, target and payload are cast to the types that
 * branch needs. The actions include stream logging, event flushing, retry bookkeeping, task
 * completion, UI updates, backup restore and credential switching. The only state shared across
 * branches is static state in other classes, such as FlushManager, RetryQueue and EventRepository.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.notification.DailyEventReminder;
import com.Quadatra.alarm.reminderAlert.notification.DailyReminderJobScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several unrelated deferred actions, selected by {@code kind}.
 */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run. A target or payload of the wrong type for that branch fails with
     * ClassCastException when it is cast.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    public DeferredTask(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always builds kind 20, the queued view-update branch. The third argument is never read and
     * only tells this overload apart from the other constructor.
     */
    public DeferredTask(ArrayList pending, ViewUpdate update, OverloadMarker unused) {
        this.kind = (byte) 20;
        this.target = pending;
        this.payload = update;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Starting type code for the token branch (kind 19). It stays 2 when the stored type is
        // "UNKNOWN_APP_CHECK_TOKEN".
        int typeCode = 2;
        switch (kind) {
            case 0:
                {
                    StreamCallback accessor = (StreamCallback) this.target;
                    HeaderMetadata metadata = (HeaderMetadata) this.payload;
                    Http2Stream stream = (Http2Stream) accessor.stream;
                    HashMap headers = new HashMap();
                    Set names;
                    // An empty header block gives an empty set, so no HashSet is allocated.
                    if (metadata.size == 0) {
                        names = Collections.EMPTY_SET;
                    } else {
                        HashSet nameSet = new HashSet(metadata.size);
                        for (int i = 0; i < metadata.size; i++) {
                            // The String(byte[], int hibyte) constructor with hibyte 0 maps each
                            // byte to the char of the same value 0–255. Names are therefore
                            // decoded as Latin-1.
                            nameSet.add(new String(metadata.nameBytes(i), 0));
                        }
                        names = Collections.unmodifiableSet(nameSet);
                    }
                    for (String name : (Set<String>) names) {
                        // The lookup lowercases the name with the ENGLISH locale, but the original
                        // spelling is kept as the map key. For example, "X-Trace" matches an
                        // allowed "x-trace" and is logged as "X-Trace".
                        if (HeaderAllowlist.allowedNames.contains(name.toLowerCase(Locale.ENGLISH))) {
                            HeaderName nameKey = HeaderMetadata.marshaller;
                            BitSet bitSet = HeaderKey.validChars;
                            headers.put(name, (String) metadata.get(new ReadHeaderBlock2(name, nameKey)));
                        }
                    }
                    // The log line is written only when at least one allowed header arrived.
                    if (!headers.isEmpty()) {
                        CoroutineLauncher.log(1, stream.getClass().getSimpleName(), "(%x) Stream received headers: %s",
                                System.identityHashCode(stream), headers);
                    }
                    return;
                }
            case 1:
                {
                    StreamCallback accessor2 = (StreamCallback) this.target;
                    Deadline deadline = (Deadline) this.payload;
                    boolean expired = deadline.isExpired();
                    Http2Stream stream2 = (Http2Stream) accessor2.stream;
                    // An expired payload is logged at level 1 without a status. Otherwise it is
                    // logged at level 2 together with the status text.
                    if (expired) {
                        CoroutineLauncher.log(1, stream2.getClass().getSimpleName(), "(%x) Stream closed.", System.identityHashCode(stream2));
                    } else {
                        CoroutineLauncher.log(2, stream2.getClass().getSimpleName(), "(%x) Stream closed with status: %s.",
                                System.identityHashCode(stream2), deadline);
                    }
                    // The started check runs before close, so a close for a stream that never
                    // started fails here and close is not reached.
                    ParcelWriter.check(stream2.isStarted(), "Can't handle server close on non-started stream!");
                    stream2.close(StreamStatus.Error, deadline);
                    return;
                }
            case 2:
                {
                    ExperimentHelper helper = (ExperimentHelper) this.target;
                    Experiment experiment = (Experiment) this.payload;
                    // Fails with NullPointerException on a null helper before any logging happens.
                    helper.getClass();
                    try {
                        DebugLog.log("Updating active experiment: ".concat(experiment.toString()));
                        // Copies the experiment's id, variant, trigger event, start time as a
                        // Date, trigger timeout and time to live into one ExperimentInfo for ABT.
                        helper.abt.setActive(new ExperimentInfo(experiment.getExperimentId(), experiment.getVariantId(),
                                experiment.getTriggerEvent(), new Date(experiment.getStartTimeMillis()),
                                experiment.getTriggerTimeoutMillis(), experiment.getTimeToLiveMillis()));
                    } catch (AbtException e) {
                        // A failure to activate the experiment is only logged. The branch still
                        // returns normally.
                        Log.e("FIAM.Headless",
                                "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                    }
                    return;
                }
            case 3:
                {
                    ScopedTask task = (ScopedTask) this.target;
                    Runnable runnable = (Runnable) this.payload;
                    try {
                        runnable.run();
                    } finally {
                        // finish runs even when the wrapped runnable throws, so the scoped task is
                        // always closed.
                        task.finish();
                    }
                    return;
                }
            case 4:
                {
                    AppEventKey appKey = (AppEventKey) this.target;
                    EventPayload payload = (EventPayload) this.payload;
                    if (!CrashGuard.disabledClasses.contains(FlushManager.class)) {
                        try {
                            // Fails with NullPointerException on a null key inside the try, so
                            // CrashGuard handles it.
                            appKey.getClass();
                            FlushState lock;
                            FlushState state = lock = FlushManager.lock;
                            // The record is looked up and appended under the shared FlushManager
                            // lock, so concurrent adds to the same key do not interleave. A key
                            // with no record drops the payload.
                            synchronized (lock) {
                                FlushRecord record = state.recordFor(appKey);
                                if (record != null) {
                                    record.add(payload);
                                }
                            }
                            String tag = EventLogger.tag;
                            // More than 100 buffered events forces an immediate flush, unless the
                            // flush mode is explicit-only. Otherwise a flush is scheduled 15
                            // seconds out, but only if none is pending yet. With explicit-only
                            // mode and 150 events, the else branch still schedules the delayed
                            // flush.
                            if (FlushSettings.getFlushMode() != FlushMode.EXPLICIT_ONLY && FlushManager.lock.count() > 100) {
                                FlushManager.flush(FlushReason.EVENT_THRESHOLD);
                            } else if (FlushManager.flushFuture == null) {
                                FlushManager.flushFuture = FlushManager.executor.schedule(FlushManager.flushTask, 15L, TimeUnit.SECONDS);
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(e, FlushManager.class);
                        }
                    }
                    return;
                }
            case 5:
                {
                    AppEventKey appKey2 = (AppEventKey) this.target;
                    FlushRecord flushRecord = (FlushRecord) this.payload;
                    if (!CrashGuard.disabledClasses.contains(FlushManager.class)) {
                        try {
                            // Writes one key's record under the same CrashGuard check as kind 4.
                            // Failures are handled instead of thrown.
                            EventWriter.write(appKey2, flushRecord);
                        } catch (Throwable e) {
                            CrashGuard.handle(e, FlushManager.class);
                        }
                    }
                    return;
                }
            case 6:
                {
                    Integer statusCode = (Integer) this.target;
                    List pending = (List) this.payload;
                    // Only codes in the retry list and not in the permanent list take part. Any
                    // other status drops the batch without counting a retry.
                    if (!ListUtils.contains(RetryQueue.permanentCodes, statusCode) && ListUtils.contains(RetryQueue.retryCodes, statusCode)) {
                        // After five requeues the whole pending list is cleared and the counter
                        // resets. For example, with retryCount 4 the batch is requeued and the
                        // count becomes 5. The next retryable failure then clears everything.
                        if (RetryQueue.retryCount >= 5) {
                            RetryQueue.pendingList().clear();
                            RetryQueue.retryCount = 0;
                        } else {
                            // Failed items go back to the front, so they are sent before work that
                            // was queued later.
                            RetryQueue.pendingList().addAll(0, (Collection) pending);
                            RetryQueue.retryCount++;
                        }
                    }
                    return;
                }
            case 7:
                {
                    Context context = (Context) this.target;
                    EventLogger eventLogger = (EventLogger) this.payload;
                    Bundle b = new Bundle();
                    // Entry i of this array pairs with entry i of flagNames and with bit i of the
                    // mask, so both arrays must stay the same length and order.
                    String[] classNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                            "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks",
                            "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                            "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                    String[] flagNames = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included",
                            "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included",
                            "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                    int index = 0;
                    int bitmask = 0;
                    // Probes indices 0 to 10 with Class.forName. Each class that loads adds its
                    // flag to the bundle and sets its bit. For example, if only entries 0 and 3
                    // load, bitmask is 1 + 8 = 9.
                    while (true) {
                        int next = index + 1;
                        String className = classNames[index];
                        String flagName = flagNames[index];
                        try {
                            Class.forName(className);
                            b.putInt(flagName, 1);
                            bitmask |= 1 << index;
                        } catch (ClassNotFoundException e) {}
                        // Ends after index 10, the last of the eleven entries.
                        if (next > 10) {
                            SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                            // The event is logged only when the mask differs from the stored one,
                            // so it fires once per change in installed kits. When no kit is
                            // present and nothing is stored, 0 equals the default 0 and nothing is
                            // logged.
                            if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                                sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply();
                                eventLogger.logInternal(b, "fb_sdk_initialize");
                            }
                            return;
                        }
                        index = next;
                    }
                }
            case 8:
                {
                    TaskCompletionSource source = (TaskCompletionSource) this.target;
                    Callable callable = (Callable) this.payload;
                    try {
                        // The callable runs on the current thread. Its value completes the task.
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        // A checked or runtime exception fails the task and is also logged. Errors
                        // are not caught.
                        source.setException(e);
                        ErrorLogger.log(e);
                    }
                    return;
                }
            case 9:
                {
                    CountingExecutor executor = (CountingExecutor) this.target;
                    try {
                        ((Runnable) this.payload).run();
                    } finally {
                        // The permit is returned once the runnable has finished, even if it throws.
                        executor.semaphore.release();
                    }
                    return;
                }
            case 10:
                {
                    TargetHolder holder = (TargetHolder) this.target;
                    ((EventTypeDialog) this.payload).dismiss();
                    MainActivity activity = (MainActivity) holder.target;
                    activity.finish();
                    TimedRunnable.sFallbackInstance = null;
                    // The database is initialized again before reload, so the repository reads the
                    // restored data. A new MainActivity is then started with restoredFromBackup
                    // set.
                    AppBootstrap.initDatabase(activity.getApplicationContext());
                    EventRepository.instance.reload();
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("restoredFromBackup", true);
                    activity.startActivity(intent);
                    return;
                }
            case 11:
                {
                    String event = (String) this.target;
                    Bundle bundle = (Bundle) this.payload;
                    if (!CrashGuard.disabledClasses.contains(HeaderName.class)) {
                        try {
                            // Builds a fresh EventLogger with the application context for each
                            // event. Any failure goes to CrashGuard keyed on HeaderName.
                            Context context2 = AppContextHolder.get();
                            new EventLogger(context2, null).logEvent(bundle, event);
                        } catch (Throwable e) {
                            CrashGuard.handle(e, HeaderName.class);
                        }
                    }
                    return;
                }
            case 12:
                {
                    LifecycleEvent callback = (LifecycleEvent) this.target;
                    LifecycleCallback cb = (LifecycleCallback) this.payload;
                    int version = LifecycleEvent.version;
                    // Does not run the callback here. It wraps the callback and the event in a
                    // LifecycleTask and hands that to the event's own executor.
                    callback.executor.execute(new LifecycleTask(cb, callback));
                    return;
                }
            case 13:
                {
                    ProviderHolder holder = (ProviderHolder) this.target;
                    TaskResult result = (TaskResult) this.payload;
                    // Acts as a one-shot provider. Only the first result, seen while the holder is
                    // still UNSET, is stored. Later calls only log a warning.
                    if (holder.result == ProviderHolder.UNSET) {
                        ProviderCallback callback;
                        // The callback is taken and cleared together with the result store under
                        // the holder's lock. It is then called outside the lock, so the callback
                        // can touch the holder without holding its monitor.
                        synchronized (holder) {
                            callback = holder.callback;
                            holder.callback = null;
                            holder.result = result;
                        }
                        callback.handle(result);
                    } else {
                        Logger2.warn("provide() can be called only once.");
                    }
                    return;
                }
            case 14:
                {
                    ResultQueue queue = (ResultQueue) this.target;
                    TaskResult result2 = (TaskResult) this.payload;
                    synchronized (queue) {
                        // Until results exists, raw TaskResult objects are buffered in pending.
                        // After that, the value is unwrapped with get() and added to results
                        // directly.
                        if (queue.results == null) {
                            queue.pending.add(result2);
                        } else {
                            queue.results.add(result2.get());
                        }
                    }
                    return;
                }
            case 15:
                {
                    Uri uri = (Uri) this.target;
                    CreateEditEventActivity activity2 = (CreateEditEventActivity) this.payload;
                    // A null Uri, a null path or an empty path falls back to the default avatar.
                    // Either way, a missing avatarView means nothing is drawn.
                    if (uri != null && uri.getPath() != null && !Assertions.equal(uri.getPath(), "")) {
                        ImageView image = activity2.avatarView;
                        if (image != null) {
                            image.setImageURI(uri);
                        }
                    } else {
                        ImageView image = activity2.avatarView;
                        if (image != null) {
                            image.setImageResource(R.drawable.avatar_default);
                        }
                    }
                    return;
                }
            case 16:
                {
                    ThreadConfig config = (ThreadConfig) this.target;
                    Runnable runnable2 = (Runnable) this.payload;
                    // Priority and StrictMode policy are set on the thread running this task,
                    // before the wrapped runnable starts. With no policy, the thread's current
                    // policy is left as is.
                    android.os.Process.setThreadPriority(config.priority);
                    StrictMode.ThreadPolicy policy = config.policy;
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy);
                    }
                    runnable2.run();
                    return;
                }
            case 17:
                {
                    Context context3 = (Context) this.target;
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.payload;
                    try {
                        DailyEventReminder.notifyDueEvents(context3);
                    } finally {
                        // finish runs even when notification fails. This ends the receiver's
                        // asynchronous broadcast in every case.
                        pendingResult.finish();
                    }
                    return;
                }
            case 18:
                {
                    DailyReminderJobScheduler scheduler = (DailyReminderJobScheduler) this.target;
                    JobParameters jobParams = (JobParameters) this.payload;
                    int jobId = DailyReminderJobScheduler.jobId;
                    try {
                        DailyEventReminder.notifyDueEvents(MyApplication.appContext);
                    } finally {
                        // The job is reported done in every case. Passing false asks JobScheduler
                        // not to reschedule it.
                        scheduler.jobFinished(jobParams, false);
                    }
                    return;
                }
            case 19:
                {
                    TokenClient tokenClient = (TokenClient) this.target;
                    TaskCompletionSource source2 = (TaskCompletionSource) this.payload;
                    TokenStorageHolder storageHolder = tokenClient.storage;
                    String tag = TokenStorageHolder.logger.tag;
                    PrefsProvider prefsProvider = storageHolder.prefs;
                    // Both the stored token type and the token string must be present. If either
                    // is missing, the code goes straight to token = null and the cached token is
                    // left unchanged.
                    String string = ((SharedPreferences) prefsProvider.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                    String storedToken = ((SharedPreferences) prefsProvider.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                    AppCheckToken token;
                    l1: {
                        l2: {
                            if (string != null && storedToken != null) {
                                try {
                                    if (string != null) {
                                        // "DEFAULT_APP_CHECK_TOKEN" maps to 1,
                                        // "UNKNOWN_APP_CHECK_TOKEN" keeps 2, and any other text is
                                        // logged and maps to 0. BundleHelper.ordinal then picks
                                        // the factory.
                                        if (string.equals("DEFAULT_APP_CHECK_TOKEN")) {
                                            typeCode = 1;
                                        } else if (!string.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                            Logger2.debug("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                                    .concat(string));
                                            typeCode = 0;
                                        }
                                    } else {
                                        Preconditions.fail("Name is null");
                                        typeCode = 0;
                                    }
                                    int ordinal = BundleHelper.ordinal(typeCode);
                                    if (ordinal == 0) {
                                        token = AppCheckToken.fromUnknown(storedToken);
                                        break l1;
                                    }
                                    if (ordinal == 1) {
                                        token = AppCheckToken.fromDefault(storedToken);
                                        break l1;
                                    }
                                } catch (IllegalArgumentException e) {
                                    // A type that fails to parse is logged. Both stored entries
                                    // are then removed, so the bad pair is not read again, and the
                                    // branch continues with token = null.
                                    Log.e(tag, BundleHelper.buildMessage("Failed to parse TokenType of stored token  with type [", string,
                                            "] with exception: ").append(e.getMessage()).toString(), null);
                                    ((SharedPreferences) prefsProvider.get()).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                                            .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                                    break l2;
                                }
                                // Reached when ordinal is neither 0 nor 1. After logging, the code
                                // falls through to token = null.
                                Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                            }
                        }
                        token = null;
                    }
                    // Only a parsed token replaces the client's current one. The task always
                    // completes with null, whether or not a token was found.
                    if (token != null) {
                        tokenClient.token = token;
                    }
                    source2.setResult(null);
                    return;
                }
            case 20:
                {
                    ArrayList queue2 = (ArrayList) this.target;
                    ViewUpdate update = (ViewUpdate) this.payload;
                    // Removing the update from the queue claims it. An update that was already
                    // removed, or never queued, is not applied again.
                    if (queue2.contains(update)) {
                        queue2.remove(update);
                        View view = update.target.view;
                        int value = update.value;
                        // Fails with NullPointerException on a null view before ViewHelper is
                        // called.
                        view.getClass();
                        ViewHelper.apply(view, value);
                    }
                    return;
                }
            case 21:
                {
                    Callable callable2 = (Callable) this.target;
                    TaskCompletionSink sink = (FutureTaskSink) ((TargetHolder) this.payload).target;
                    try {
                        // Same pattern as kind 8, but the callable's value or exception goes to a
                        // sink held by the payload's TargetHolder.
                        sink.complete(callable2.call());
                    } catch (Exception e) {
                        sink.fail(e);
                    }
                    return;
                }
            case 22:
                // Passes 3, the host activity and the analytics instance. The instance is taken
                // from the fragment's lazy delegate, so the first call here may create it.
                AppEventsUtil.maybeShowRatingDialog(3, (HostActivity) this.target, (FirebaseAnalytics) ((EventsFragment) this.payload).lazyDelegate.getValue());
                return;
            case 23:
                {
                    Timer timer = (Timer) this.target;
                    Task task2 = (Task) this.payload;
                    timer.getClass();
                    // Records the start time in milliseconds before the task runs, so lastRun is
                    // set even if the task throws.
                    timer.lastRun = new Date().getTime();
                    task2.run();
                    return;
                }
            case 24:
                {
                    Activity activity3 = (Activity) this.target;
                    AlertDialog2 dialog = (AlertDialog2) this.payload;
                    // This branch may run off the main thread. Work on the dialog is posted to the
                    // UI thread as UiTask kind 19.
                    activity3.runOnUiThread(new UiTask(dialog, (byte) 19));
                    return;
                }
            case 25:
                {
                    MainActivity activity4 = (MainActivity) this.target;
                    EventTypeDialog loadingDialog = (EventTypeDialog) this.payload;
                    try {
                        // Waits about a second before reading events. An interrupt is ignored and
                        // the branch carries on.
                        Thread.sleep(1000L);
                    } catch (Exception e) {}
                    ArrayList events = EventRepository.instance.getAll();
                    ArrayList lines = new ArrayList();
                    int size = events.size();
                    int index = 0;
                    while (index < size) {
                        Object item = events.get(index);
                        index++;
                        Event event = (Event) item;
                        // Each line is the event id, the separator "#-##-#" and the image path.
                        // For example, id 7 with path /p/a.jpg gives "7#-##-#/p/a.jpg". A UiTask
                        // kind 21 is posted for every event.
                        lines.add(event.getId() + "#-##-#" + event.getImagePath());
                        activity4.runOnUiThread(new UiTask(event, (byte) 21));
                    }
                    try {
                        File file = new File(ContactPhotoUtils.getDirectory() + "/avatar-migration-log.txt");
                        if (file.exists()) {
                            // Deletes any earlier log so the file holds only this run's lines. Any
                            // failure while writing is ignored and does not stop the next step.
                            file.delete();
                        }
                        file.createNewFile();
                        Writer writer = new FileWriter(file);
                        try {
                            writer.write(TextUtils.join("\n", lines));
                        } finally {
                            writer.close();
                        }
                    } catch (Exception e) {}
                    // Posted last, after every per-event task, so UiTask 22 for the loading dialog
                    // is queued behind them on the UI thread.
                    activity4.runOnUiThread(new UiTask(loadingDialog, (byte) 22));
                    return;
                }
            case 26:
                {
                    SyncClient client = (SyncClient) this.target;
                    UserCredential credential = (UserCredential) this.payload;
                    // The engine must already exist. The check fails before anything is logged or
                    // changed.
                    ParcelWriter.check((SyncEngine) client.engine != null, "SyncEngine not yet initialized");
                    CoroutineLauncher.log(1, "FirestoreClient", "Credential changed. Current user: %s", credential.uid);
                    SyncEngine engine = (SyncEngine) client.engine;
                    // Equality is tested before currentUser is overwritten. The reset below runs
                    // only when the user really changed.
                    boolean equals = engine.currentUser.equals(credential);
                    engine.currentUser = credential;
                    if (!equals) {
                        HashMap pendingWriteTasks = engine.pendingWriteTasks;
                        Iterator entryIterator = pendingWriteTasks.entrySet().iterator();
                        while (entryIterator.hasNext()) {
                            for (TaskCompletionSource source3 : (List<TaskCompletionSource>) ((Map.Entry) entryIterator.next()).getValue()) {
                                // Every waitForPendingWrites waiter for the old user fails with
                                // CANCELLED. The map is then cleared so no waiter is completed
                                // twice.
                                source3.setException(new FirestoreStatusException("'waitForPendingWrites' task is cancelled due to User change.", StatusCode.CANCELLED));
                            }
                        }
                        pendingWriteTasks.clear();
                        QueryEngineComponents components = engine.components;
                        PersistenceLayer persistence = (PersistenceLayer) components.persistence;
                        // Queues are read before and after components are switched to the new
                        // credential, so targets of both the old and the new user are covered.
                        List before = ((QueueSource) components.remoteDocumentCache).allQueues();
                        components.configure(credential);
                        // The index manager is scheduled to start before the mutation queue, and
                        // both come after configure has switched users.
                        persistence.schedule(new StartTask(components, (byte) 0), "Start IndexManager");
                        persistence.schedule(new StartTask(components, (byte) 1), "Start MutationQueue");
                        List after = ((QueueSource) components.remoteDocumentCache).allQueues();
                        DocumentKeySet keys = DocumentKey.keys;
                        for (Iterator listIterator = Arrays.asList(new List[]{before, after}).iterator(); listIterator.hasNext(); ) {
                            List batch = (List) listIterator.next();
                            Iterator itemIterator = batch.iterator();
                            while (itemIterator.hasNext()) {
                                for (TargetRef ref : (List<TargetRef>) ((TargetEntry) itemIterator.next()).targets) {
                                    // The sets are immutable, so each add returns a new set.
                                    // Targets listed in both snapshots add the same key again.
                                    keys = keys.add(ref.key);
                                }
                            }
                        }
                        // Runs the query for the combined keys and applies the resulting change to
                        // the engine, so views reflect the new user's documents.
                        engine.applyDelta(((ProductBenefitListBinding) components.queryExecutor).execute(keys), null);
                    }
                    RemoteStore remoteStore = engine.remoteStore;
                    // Streams restart on every credential event, including an unchanged user, but
                    // only once the remote store has started.
                    if (remoteStore.started) {
                        CoroutineLauncher.log(1, "RemoteStore", "Restarting streams for new credential.");
                        remoteStore.restartStreams();
                    }
                    return;
                }
            case 27:
                {
                    ArrayList callbacks = (ArrayList) this.target;
                    ResponseDispatcher dispatcher = (ResponseDispatcher) this.payload;
                    // Fails with NullPointerException on a null dispatcher before any callback
                    // runs.
                    dispatcher.getClass();
                    int size1 = callbacks.size();
                    int i2 = 0;
                    while (i2 < size1) {
                        Object item2 = callbacks.get(i2);
                        i2++;
                        Pair pair = (Pair) item2;
                        ResponseHandler first = (ResponseHandler) pair.first;
                        Object second = pair.second;
                        second.getClass();
                        // Each queued handler receives its own response in insertion order. A null
                        // response fails on the getClass check.
                        first.onResponse((GraphResponse) second);
                    }
                    ArrayList pendingWrites = dispatcher.pendingWrites;
                    int size2 = pendingWrites.size();
                    int i3 = 0;
                    while (i3 < size2) {
                        Object item3 = pendingWrites.get(i3);
                        i3++;
                        PendingWrite write = (PendingWrite) item3;
                        CacheKey key = write.key;
                        SessionEntry target = write.target;
                        AtomicBoolean cancelled = write.cancelled;
                        Set addedIds = write.addedIds;
                        Set removedIds = write.removedIds;
                        Set changedIds = write.changedIds;
                        AtomicBoolean releaseFlag = (AtomicBoolean) write.guard.releaseFlag;
                        String name = (String) key.name;
                        int intExtra = key.timestampSec;
                        Long expiresAtSec = (Long) key.expireAt;
                        String label = (String) key.label;
                        try {
                            JobCache cache = CacheRegistry.cache;
                            if ((SessionEntry) cache.current().value != null) {
                                SessionEntry current = (SessionEntry) cache.current().value;
                                if ((current == null ? null : current.id) == target.id) {
                                    // With no cancel flag, no new name and no timestamp there is
                                    // nothing to apply, so the write is skipped. The finally block
                                    // still clears releaseFlag.
                                    if (!cancelled.get() && name == null && intExtra == 0) {
                                        continue;
                                    }
                                    Date createdAt = target.createdAt;
                                    // An explicit timestamp in seconds wins. For example, 1000
                                    // gives Date(1000000 ms). Otherwise a nonzero ttlSec sets
                                    // createdAt to now plus ttlSec seconds, and with neither it
                                    // keeps the target's createdAt.
                                    if (key.timestampSec != 0) {
                                        createdAt = new Date(key.timestampSec * 1000L);
                                    } else if (key.ttlSec != 0) {
                                        long time = new Date().getTime();
                                        createdAt = new Date((key.ttlSec * 1000L) + time);
                                    }
                                    // Fields not given in the key keep the target's values. If the
                                    // cancel flag is set, the three id sets are replaced by the
                                    // write's added, removed and changed sets.
                                    SessionEntry updated = new SessionEntry(name == null ? target.name : name, target.groupId, target.id, !cancelled.get() ? target.primaryIds : addedIds, !cancelled.get() ? target.secondaryIds : removedIds, !cancelled.get() ? target.tertiaryIds : changedIds, target.flags, createdAt, new Date(), expiresAtSec != null ? new Date(expiresAtSec.longValue() * 1000) : target.expiresAt, label == null ? target.label : label);
                                    // Applies only when the cache's current entry has the same id
                                    // as the write's target. A write for any other entry is
                                    // dropped.
                                    cache.current().set(updated, true);
                                }
                            }
                        } finally {
                            // The flag is cleared in every case, including skipped writes and
                            // thrown exceptions.
                            releaseFlag.set(false);
                        }
                    }
                    return;
                }
            case 28:
                {
                    JobInfoSchedulerService scheduler2 = (JobInfoSchedulerService) this.target;
                    JobParameters params = (JobParameters) this.payload;
                    int jobId2 = JobInfoSchedulerService.a;
                    // Reports the job as finished right away, without asking for a reschedule.
                    scheduler2.jobFinished(params, false);
                    return;
                }
            default:
                {
                    SemaphoreTask task3 = (SemaphoreTask) this.target;
                    Runnable mainRunnable = (Runnable) this.payload;
                    Semaphore semaphore = (Semaphore) task3.semaphore;
                    try {
                        mainRunnable.run();
                    } finally {
                        // The permit is released and the task completed even when the runnable
                        // throws, with the release coming first.
                        semaphore.release();
                        task3.complete();
                    }
                    return;
                }
        }
    }
}
