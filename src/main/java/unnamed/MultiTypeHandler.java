/*
 * Routes many unrelated callbacks through a single class: the `kind` byte, fixed at construction,
 * picks the branch that runs inside each multi-branch method, and `target` is the object that
 * branch casts and acts on. The branches store Firebase auth and token sources, and chain token
 * fetches into one task. Others feed analytics events into in-app messaging triggers and
 * fresh-install or test-device flags, and parse a binary tensor file into a rule set before
 * loading per-rule files. The rest send gzipped JSON log batches over HTTP, backfill Firestore
 * field indexes from stored documents and overlays, handle activity results, billing purchases,
 * dialog buttons and component factories. No state is shared between instances beyond what each
 * target object holds.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.CalendarEventImportActivity;
import com.Quadatra.alarm.reminderAlert.ChooseEventTypeActivity;
import com.Quadatra.alarm.reminderAlert.CreateOrEditEventTypeActivity;
import com.Quadatra.alarm.reminderAlert.NotificationSettingsActivity;
import com.Quadatra.alarm.reminderAlert.auth.EmailLoginActivity;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method casts `target` to the type its branch expects, so a handler built with a `kind` and
 * `target` that do not match fails with a ClassCastException when the callback fires, not when the
 * handler is built.
 */
public final class MultiTypeHandler implements TaskCompleteListener, ResultListener2, ValueConsumer, ComponentCallback, PermissionCallback, RequestSender, Continuation, PickerResultCallback, DialogActionListener, HostCallbacks {
    /**
     * The object each branch acts on, cast per branch; its runtime type must match what the branch
     * selected by `kind` expects.
     */
    public final Object target;
    /**
     * Branch selector; in every switch below, any value not listed in a case falls to the default
     * branch.
     */
    public final byte kind;

    /**
     * Pairs the repository with kind 15; `then` casts the target to DeleteAccountRepository
     * without checking kind, so this is the form that method is meant to run with.
     */
    public MultiTypeHandler(DeleteAccountRepository repository, TaskCompletionSource2 tcs) {
        this.kind = (byte) 15;
        this.target = repository;
    }

    /**
     * General form used by every other branch; the caller must supply a target of the type that
     * branch casts to.
     */
    public MultiTypeHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleTaskResult(TaskResult taskResult) {
        // Kind 12 stores an authenticated user; every other kind is treated as delivering a token
        // source.
        switch (this.kind) {
            case 12:
                AuthTokenHolder authTokenHolder = (AuthTokenHolder) this.target;
                // Assigning the user, notifying, and handing the listener to the auth instance all
                // happen under the holder's monitor, so other code that locks the same holder
                // never sees the new user without the listener attached.
                synchronized (authTokenHolder) {
                    authTokenHolder.authUser = (AuthUser2) taskResult.get();
                    authTokenHolder.notifyChanged();
                    AuthUser2 authUser = authTokenHolder.authUser;
                    FirebaseAuthAnalyticsProvider firebaseAuthAnalyticsProvider = authTokenHolder.listener;
                    // The task result is assumed to be a FirebaseAuth instance; any other
                    // AuthUser2 implementation would fail this cast.
                    FirebaseAuth firebaseAuth = (FirebaseAuth) authUser;
                    firebaseAuth.a(firebaseAuthAnalyticsProvider);
                }
                return;
            default:
                TokenHolder tokenHolder = (TokenHolder) this.target;
                // Calling getClass forces a NullPointerException right here when no task result
                // was delivered.
                taskResult.getClass();
                TokenSource tokenSource = (TokenSource) taskResult.get();
                // The source is published in tokenRef before the listener is attached, so `then`
                // can already find it through tokenRef.get().
                tokenHolder.tokenRef.set(tokenSource);
                ContinuationAdapter listener = new ContinuationAdapter((byte) 26);
                TokenClient tokenClient = (TokenClient) tokenSource;
                // The source is assumed to be a TokenClient; the adapter built just above is
                // registered as its token listener.
                tokenClient.addTokenListener(listener);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Kind 16 displays an in-app message, kind 20 refreshes contextual triggers, and any other
        // kind updates the fresh-install and test-device flags.
        switch (this.kind) {
            case 16:
                MessageHolder holder = (MessageHolder) this.target;
                MessageEvent messageEvent = (MessageEvent) obj;
                DeleteAccountMapper displayer = holder.listener;
                // With no listener registered, the event is dropped without building a renderer.
                if (displayer != null) {
                    MessageKey messageKey = messageEvent.messageKey;
                    SignupBinding signupBinding = holder.components;
                    // The renderer combines the seven parts held in the binding, in order, with
                    // this event's message key and event name; the casts require each slot to hold
                    // the expected type.
                    MessageRenderer messageRenderer = new MessageRenderer(
                            (MessageConfig) signupBinding.first,
                            (DisplayOptions) signupBinding.second,
                            (ImageLoader) signupBinding.third,
                            (AnimationConfig) signupBinding.fourth,
                            (RateLimit) signupBinding.fifth,
                            (LayoutConfig) signupBinding.sixth,
                            (ActionModeCallback2) signupBinding.seventh,
                            messageKey,
                            messageEvent.eventName
                    );
                    displayer.displayMessage(messageKey, messageRenderer);
                }
                return;
            case 20:
                TriggerHolder triggerHolder = (TriggerHolder) this.target;
                AnalyticsEvent event = (AnalyticsEvent) obj;
                triggerHolder.getClass();
                // A HashSet keeps each event name once, however many experiments or triggers
                // repeat it.
                HashSet mutableSet = new HashSet();
                Iterator it = event.getExperiments().iterator();
                while (it.hasNext()) {
                    for (Trigger trigger : (Iterable<Trigger>) ((Experiment) it.next()).getTriggers()) {
                        // Empty or null names are skipped; for example, triggers named "purchase",
                        // "purchase" and "" across two experiments yield the set {"purchase"}.
                        if (!TextUtils.isEmpty(trigger.getEvent().getName())) {
                            mutableSet.add(trigger.getEvent().getName());
                        }
                    }
                }
                // Only logs a warning; the full set, however large, is still passed to update
                // below.
                if (mutableSet.size() > 50) {
                    FirebaseLogger.warn("Too many contextual triggers defined - limiting to 50");
                }
                FirebaseLogger.info("Updating contextual triggers for the following analytics events: " + mutableSet);
                triggerHolder.triggers.update(mutableSet);
                return;
            default:
                FreshInstallTracker freshInstallTracker = (FreshInstallTracker) this.target;
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
                AnalyticsLogger analyticsLogger = freshInstallTracker.logger;
                // Once a test device has been seen, later events change neither flag.
                if (!freshInstallTracker.testDeviceSet) {
                    // The fresh-install flag is cleared on the fifth event that arrives while it
                    // is pending: count goes 1, 2, 3, 4, 5 and at 5 the flag is written as false
                    // and counting stops.
                    if (freshInstallTracker.freshInstallPending) {
                        freshInstallTracker.count++;
                        if (freshInstallTracker.count >= 5) {
                            freshInstallTracker.freshInstallPending = false;
                            analyticsLogger.setFlag("fresh_install", false);
                        }
                    }
                    Iterator experiments = analyticsEvent.getExperiments().iterator();
                    // Scans until the first experiment marked as a test device; that single hit
                    // sets the flag permanently and ends the scan.
                    while (true) {
                        if (!experiments.hasNext()) {
                            break;
                        } else if (((Experiment) experiments.next()).isTestDevice()) {
                            freshInstallTracker.testDeviceSet = true;
                            analyticsLogger.setFlag("test_device", true);
                            FirebaseLogger.warn("Setting this device as a test device");
                            break;
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void finishHost() {
        // getActivity returns null once the fragment is detached, so the finish call is skipped in
        // that state instead of throwing.
        Activity activity = ((EventsFragment) this.target).getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final boolean handleDragHandleTouch(View view) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        int i = BottomSheetDragHandleView.o;
        return bottomSheetDragHandleView.a();
    }

    @Override
    public final void loadRulesFromFile(File file) {
        // The target is the list of rule entries that are processed once the shared tensor file
        // has produced a rule set.
        ArrayList arrayList = (ArrayList) this.target;
        // Calling getClass forces a NullPointerException when no file is passed.
        file.getClass();
        HashMap ruleMap = RuleSet.RULE_MAP;
        RuleSet ruleSet = null;
        HashMap<String, CollectionLike> hashMap = null;
        // Parsing is skipped entirely once CrashGuard has recorded MediaHelper as crashed; a
        // Throwable that is not an Exception records that crash, while ordinary exceptions are
        // swallowed and leave hashMap null.
        if (!CrashGuard.crashedClasses.contains(MediaHelper.class)) {
            try {
                InputStream inputStream = new FileInputStream(file);
                // The read buffer is sized from available() and filled with readFully, so the
                // parse works on one in-memory copy of the file.
                int available = inputStream.available();
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                byte[] bytes = new byte[available];
                dataInputStream.readFully(bytes);
                dataInputStream.close();
                // Layout: 4-byte little-endian JSON length, JSON of shapes per key, then float data in sorted key order
                if (available >= 4) {
                    ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                    header.order(ByteOrder.LITTLE_ENDIAN);
                    int jsonLength = header.getInt();
                    // Float data starts right after the header and the JSON; for example, a
                    // 20-byte JSON puts the first tensor at byte 24.
                    int offset = jsonLength + 4;
                    // The JSON must lie wholly inside the buffer before it is decoded.
                    if (available >= offset) {
                        JSONObject shapes = new JSONObject(new String(bytes, 4, jsonLength, ByteCharsets.CHARSET));
                        JSONArray names = shapes.names();
                        int count = names.length();
                        String[] keys = new String[count];
                        for (int k = 0; k < count; k++) {
                            keys[k] = names.getString(k);
                        }
                        // Sorting the names gives the same order the data block was written in, so
                        // each key lines up with its own run of floats.
                        if (count > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap<String, CollectionLike> parsed = new HashMap<>();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray dimensions = shapes.getJSONArray(key);
                            int[] shape = new int[dimensions.length()];
                            // Element count is the product of the dimensions; a shape of [3, 4]
                            // gives 12 floats, and the shift by 2 multiplies by 4 bytes per float
                            // to give 48 bytes.
                            int size = 1;
                            for (int k = 0; k < shape.length; k++) {
                                shape[k] = dimensions.getInt(k);
                                size *= shape[k];
                            }
                            int byteCount = size << 2;
                            int end = offset + byteCount;
                            // A tensor running past the end of the buffer marks the file as
                            // truncated and stops the loop.
                            if (end > available) {
                                complete = false;
                                break;
                            }
                            ByteBuffer data = ByteBuffer.wrap(bytes, offset, byteCount);
                            data.order(ByteOrder.LITTLE_ENDIAN);
                            CollectionLike tensor = new CollectionLike(shape);
                            // Floats are copied into the tensor's own array and offset moves past
                            // them; in the example above, a tensor at 24 of 48 bytes puts the next
                            // one at 72.
                            data.asFloatBuffer().get(tensor.data, 0, size);
                            parsed.put(key, tensor);
                            offset = end;
                        }
                        // Only a fully parsed file is kept; a truncated one leaves hashMap null,
                        // so nothing after this point runs.
                        if (complete) {
                            hashMap = parsed;
                        }
                    }
                }
            } catch (Exception e) {
            } catch (Throwable th) {
                CrashGuard.onCrash(th, MediaHelper.class);
            }
        }
        // Keys listed in RULE_MAP are renamed to their mapped value and other keys keep their
        // name; a listed key whose mapped value is null discards the whole map.
        HashMap<String, CollectionLike> map = null;
        if (hashMap != null) {
            map = new HashMap<>();
            Map<String, String> renames = null;
            // Reading RULE_MAP is wrapped in the same crash guard as the parse, this time recorded
            // against RuleSet.
            if (!CrashGuard.crashedClasses.contains(RuleSet.class)) {
                try {
                    renames = RuleSet.RULE_MAP;
                } catch (Throwable th) {
                    CrashGuard.onCrash(th, RuleSet.class);
                }
            }
            for (Map.Entry<String, CollectionLike> entry : hashMap.entrySet()) {
                String str = entry.getKey();
                if (renames.containsKey(entry.getKey())) {
                    str = renames.get(entry.getKey());
                    if (str == null) {
                        map = null;
                        break;
                    }
                }
                map.put(str, entry.getValue());
            }
        }
        // A RuleSet constructor exception is swallowed, leaving ruleSet null, so none of the rule
        // entries are processed.
        if (map != null) {
            try {
                ruleSet = new RuleSet(map);
            } catch (Exception e) {
            }
        }
        if (ruleSet != null) {
            Iterator<RuleEntry> it = arrayList.iterator();
            while (it.hasNext()) {
                RuleEntry rule = it.next();
                // Each rule's file lives in the model directory under a name built from its prefix
                // and name, joined to the "_rule" suffix.
                String concat = AssignedProductColumn.concat(new StringBuilder(rule.rulePrefix).append('_'), rule.ruleName, "_rule");
                String url = rule.url;
                // A fresh callback per rule carries both the rule and the shared rule set into the
                // per-file load.
                DeleteAccountMapper callback = new DeleteAccountMapper(rule, ruleSet, (byte) 19);
                File ruleFile = new File(MediaHelper.getModelDir(), concat);
                // A rule with no URL, or whose file already exists, is loaded at once; otherwise a
                // download task writes the file first and then hands it to the same callback.
                if (url == null || ruleFile.exists()) {
                    callback.loadRulesFromFile(ruleFile);
                } else {
                    new RuleDownloadTask(url, ruleFile, callback).execute(new String[0]);
                }
            }
        }
    }

    public final TransportResponse sendRequest(TransportRequest httpRequest) throws IOException {
        // The target supplies the encoder used to serialize the log batch into the request body.
        TransportSettings transportSettings = (TransportSettings) this.target;
        URL url = (URL) httpRequest.url;
        // Level 4 is Log.INFO, so the request URL is logged only when that tag allows info output.
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connecting may take up to 30 seconds and waiting for the response up to 130 seconds.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(130000);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically; a 301, 302 or 307 is returned to the caller
        // below, with its Location as the new URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) httpRequest.apiKey;
        // The API key header is sent only when the request carries a key.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // The resources close in reverse order, gzip stream first, so the compressed trailer is
        // written before the response is read; opening the output stream also opens the
        // connection, so connect failures surface here.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            EncoderHolder encoderHolder = transportSettings.encoder;
            LogBatch payload = (LogBatch) httpRequest.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderConfig config = (EncoderConfig) encoderHolder.config;
            JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            encoderContext.encodeValue(payload);
            // The BufferedWriter is never closed, so this flush is what pushes the encoded JSON
            // into the gzip stream; without it the body would be cut short.
            encoderContext.ensureActive();
            encoderContext.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            ErrorLogger.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new TransportResponse(500, null, 0L);
        } catch (TransportException | IOException e) {
            ErrorLogger.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new TransportResponse(400, null, 0L);
        }
        // Reading the status code waits for the server's reply to the body just sent.
        int responseCode = httpURLConnection.getResponseCode();
        Integer num = responseCode;
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Status Code: %d", num));
        }
        ErrorLogger.debug(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        ErrorLogger.debug(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other status than 200 is returned with no body parse and a zero delay.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        try {
            // The body is decompressed only when the server labels it gzip; otherwise the raw
            // stream is read as is.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only the parsed delay in milliseconds is kept from the response body.
                TransportResponse transportResponse = new TransportResponse(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).delayMillis);
                if (gZIPInputStream != null) {
                    gZIPInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return transportResponse;
            } catch (Throwable th) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                }
                throw th;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
            }
            throw th;
        }
    }

    public final Object buildClient(Object obj) {
        FirebaseFirestore firebaseFirestore = (FirebaseFirestore) this.target;
        TaskQueue taskQueue = (TaskQueue) obj;
        // The client is built while holding the instance's lock object, so its fields are read as
        // one consistent snapshot relative to other code that locks the same object.
        Object lock = firebaseFirestore.i;
        synchronized (lock) {
            // Calling getClass forces a NullPointerException if that field is null before the
            // client is built.
            firebaseFirestore.h.getClass();
            firebaseFirestore.h.getClass();
            ClientInfo clientInfo = new ClientInfo(firebaseFirestore.c, firebaseFirestore.d);
            return new SignupBinding(
                firebaseFirestore.b,
                clientInfo,
                firebaseFirestore.e,
                firebaseFirestore.f,
                taskQueue,
                firebaseFirestore.j,
                (ClientComponents) firebaseFirestore.a.apply(firebaseFirestore.h));
        }
    }

    @Override
    public final void onPickerResult(Object result) {
        // Kind 1 handles a calendar permission answer, kinds 4, 5, 6, 10 and 25 and the default
        // handle activity results; a resultCode of -1 is Activity.RESULT_OK.
        switch (this.kind) {
            case 1: {
                CalendarImporter importer = (CalendarImporter) this.target;
                Boolean hasPermission = (Boolean) result;
                CalendarEventImportActivity activity = (CalendarEventImportActivity) importer.activity;
                // A grant starts the import coroutine; a refusal where no rationale should be
                // shown calls the denial callback, and a refusal where a rationale applies only
                // logs.
                if (hasPermission) {
                    CoroutineLauncher.launch(ContactsHelper.getScope(activity), null, new EventTypeDialog(importer, null, (byte) 1), 3);
                } else if (!PermissionRequester.shouldShowRationale(activity)) {
                    ((ImportHost) importer.onDenied).invoke();
                } else {
                    Log.w("BirthdayImporter", "Calendar permission denied.");
                }
                break;
            }
            case 4: {
                ChooseEventTypeActivity activity = (ChooseEventTypeActivity) this.target;
                ActivityResultListener result2 = (ActivityResultListener) result;
                int i = ChooseEventTypeActivity.$stable;
                result2.getClass();
                // Only an OK result starts the loader coroutine; a cancelled picker changes
                // nothing.
                if (result2.resultCode == -1) {
                    CoroutineLauncher.launch(ContactsHelper.getScope(activity), null, new SpecialOccasionLoader(activity, null, (byte) 0), 3);
                }
                break;
            }
            case 5: {
                CreateEditEventActivity activity = (CreateEditEventActivity) this.target;
                ActivityResultListener result2 = (ActivityResultListener) result;
                result2.getClass();
                if (result2.resultCode == -1) {
                    OccasionData event = null;
                    Intent intent = result2.data;
                    if (intent != null) {
                        event = (OccasionData) AssertionUtil.getParcelable(intent, "event_type", OccasionData.class);
                    }
                    // The label joins the event type's emoji and name with a space, so emoji "🎂"
                    // and name "Birthday" show as "🎂 Birthday"; the selection is stored even when
                    // the view is null.
                    if (event != null) {
                        String text = event.emoji + " " + event.name;
                        TextView textView = activity.eventTypeView;
                        if (textView != null) {
                            textView.setText(text);
                        }
                        activity.selectedEventType = event;
                    }
                }
                break;
            }
            case 6: {
                CreateOrEditEventTypeActivity activity = (CreateOrEditEventTypeActivity) this.target;
                ActivityResultListener result2 = (ActivityResultListener) result;
                int i = CreateOrEditEventTypeActivity.$stable;
                result2.getClass();
                if (result2.resultCode == -1) {
                    Intent data = result2.data;
                    String stringExtra = data != null ? data.getStringExtra("selected_emoji") : null;
                    // A missing data intent or extra leaves the current emoji untouched.
                    if (stringExtra != null) {
                        CalendarBinder binding = activity.D;
                        // The binding must already be set when the result arrives; if it is not,
                        // the missing binding is reported and the call ends with an exception.
                        if (binding != null) {
                            ((TextView) binding.fourth).setText(stringExtra);
                        } else {
                            ActivityErrors.reportMissing("binding");
                            throw null;
                        }
                    }
                }
                break;
            }
            case 10: {
                EmailLoginActivity activity = (EmailLoginActivity) this.target;
                ActivityResultListener result2 = (ActivityResultListener) result;
                int i = EmailLoginActivity.$stable;
                result2.getClass();
                // An OK result from the login flow is passed back to this activity's own caller
                // before it finishes.
                if (result2.resultCode == -1) {
                    Activity host = (Activity) activity;
                    host.setResult(-1);
                    host.finish();
                }
                break;
            }
            case 25: {
                ResultHandler handler = (ResultHandler) this.target;
                ActivityResultListener result2 = (ActivityResultListener) result;
                // Forwards every result, including cancelled ones, unchanged to the stored
                // handler.
                handler.invoke(result2);
                break;
            }
            default: {
                NotificationSettingsActivity activity = (NotificationSettingsActivity) this.target;
                ActivityResultListener result2 = (ActivityResultListener) result;
                FirebaseAnalytics firebaseAnalytics = NotificationSettingsActivity.analytics;
                result2.getClass();
                if (result2.resultCode == -1) {
                    Intent data = result2.data;
                    Uri uri = null;
                    if (data != null) {
                        // The picked ringtone URI comes from the well-known RingtoneManager result
                        // extra.
                        uri = (Uri) AssertionUtil.getParcelable(data, "android.intent.extra.ringtone.PICKED_URI", Uri.class);
                    }
                    SettingsPrefs settingsManager = SettingsPrefs.INSTANCE;
                    // A picked URI is stored as a string and a missing one clears the setting;
                    // commit writes synchronously, so updateSoundSummary then reads the new value.
                    if (uri != null) {
                        settingsManager.prefs.edit().putString("customNotificationSound", uri.toString()).commit();
                        activity.updateSoundSummary();
                    } else {
                        settingsManager.prefs.edit().putString("customNotificationSound", null).commit();
                        activity.updateSoundSummary();
                    }
                    String existingChannelId = settingsManager.prefs.getString("channel_id", null);
                    Log.d("NotificationSettingsActivity", "existingChannelId: " + existingChannelId);
                    // When a channel id was stored before, every notification channel returned by
                    // the manager is deleted, not only the one with the stored id.
                    if (existingChannelId != null) {
                        Object systemService = activity.getSystemService("notification");
                        systemService.getClass();
                        NotificationManager manager = (NotificationManager) systemService;
                        for (NotificationChannel channel : manager.getNotificationChannels()) {
                            Log.d("NotificationSettingsActivity", "Channel Deleted: " + channel.getId());
                            manager.deleteNotificationChannel(channel.getId());
                        }
                    }
                    LocalDate localDate = AppBootstrap.today;
                    String uuid = UUID.randomUUID().toString();
                    uuid.getClass();
                    // The new id is a random UUID with its hyphens removed, 32 hex characters;
                    // Android fixes a channel's sound once it is created, so any channel later
                    // created under a new id can carry the new sound.
                    String newChannelId = StringUtils.replace(uuid, "-", "", false);
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, so the getString on the next line already returns the
                    // new id.
                    settingsManager.prefs.edit().putString("channel_id", newChannelId).apply();
                    Log.d("NotificationSettingsActivity", "newChannelId: " + settingsManager.prefs.getString("channel_id", null));
                }
                break;
            }
        }
    }

    @Override
    public final Object get() {
        // Backfills field indexes, one collection group at a time, with a budget of 50 documents,
        // and returns how much of that budget was used.
        CalendarBinder binder = (CalendarBinder) this.target;
        QueryEngineComponents components = ((ComponentHolder) binder.fourth).components;
        IndexStore indexManager = (IndexStore) components.indexManager;
        HashSet hashSet = new HashSet();
        int i = 50;
        while (true) {
            // The result is 50 minus the remaining budget; for example, a first group that changes
            // 30 documents leaves 20, and stopping then returns 30.
            if (i <= 0) {
                return 50 - i;
            }
            AssertionUtil.check(indexManager.started, "IndexManager not started");
            IndexEntry peek = (IndexEntry) indexManager.collectionQueue.peek();
            String str = peek != null ? peek.collectionGroup : null;
            // Stops when the queue is empty or its head is a group already handled in this call,
            // so no group is processed twice in one pass.
            if (str == null || hashSet.contains(str)) {
                return 50 - i;
            }
            CoroutineLauncher.debug(1, "IndexBackfiller", "Processing collection: %s", str);
            IndexStore collectionIndexManager = (IndexStore) components.indexManager;
            ProductBenefitListBinding localDocuments = (ProductBenefitListBinding) ((ComponentHolder) binder.fifth).components.localDocuments;
            Collection fieldIndexes = collectionIndexManager.getFieldIndexes(str);
            // A group must have at least one field index; the smallest offset among its indexes is
            // where document reading resumes.
            AssertionUtil.check(!fieldIndexes.isEmpty(), "minOffset was called for collection without indexes");
            IndexedState minOffset = IndexStore.getMinOffset(fieldIndexes);
            ProductBenefitListBinding remoteDocuments = (ProductBenefitListBinding) localDocuments.second;
            IndexStore parentIndexManager = (IndexStore) remoteDocuments.fourth;
            AssertionUtil.check(parentIndexManager.started, "IndexManager not started");
            ArrayList parents = new ArrayList();
            // Every parent path stored for the group is read, and each one extended with the group
            // id gives one collection path to scan.
            ProductBenefitListBinding parentQuery = parentIndexManager.db.prepare("SELECT parent FROM collection_parents WHERE collection_id = ?");
            parentQuery.bind(str);
            Cursor cursor = parentQuery.query();
            try {
                while (cursor.moveToNext()) {
                    parents.add(CoroutineLauncher.decodePath(cursor.getString(0)));
                }
            } catch (Throwable th) {
                // The cursor is closed on failure with close errors attached as suppressed, and on
                // success right after the loop.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                }
                throw th;
            }
            cursor.close();
            ArrayList paths = new ArrayList(parents.size());
            Iterator it = parents.iterator();
            while (it.hasNext()) {
                paths.add((StreamReader) ((StreamReader) it.next()).append(str));
            }
            Map indexState;
            // Fewer than 100 paths are looked up in one call; more are looked up in chunks of 100,
            // so 250 paths run as [0,100), [100,200) and [200,250).
            if (paths.isEmpty()) {
                indexState = Collections.EMPTY_MAP;
            } else if (paths.size() * 9 < 900) {
                indexState = remoteDocuments.lookupDocuments(paths, minOffset, i, null, null);
            } else {
                HashMap batched = new HashMap();
                int end;
                for (int start = 0; start < paths.size(); start = end) {
                    int size = paths.size();
                    end = start + 100;
                    batched.putAll(remoteDocuments.lookupDocuments(paths.subList(start, Math.min(size, end)), minOffset, i, null, null));
                }
                indexState = batched;
                FieldComparator comparator = IndexedState.COMPARATOR;
                SecureRandom randomUtils = RandomUtils.RANDOM;
                // Chunked lookups each apply the budget separately, so their combined result is
                // sorted with the offset comparator and cut down to the first i entries.
                if (batched.size() > i) {
                    ArrayList sorted = new ArrayList(batched.entrySet());
                    Collections.sort(sorted, new EntryComparator(comparator, (byte) 1));
                    batched = new HashMap();
                    indexState = batched;
                    for (int k = 0; k < i; k++) {
                        batched.put(((Map.Entry) sorted.get(k)).getKey(), ((Map.Entry) sorted.get(k)).getValue());
                    }
                }
            }
            HashMap overlays;
            // Overlays are read only while budget remains after the stored documents, and at most
            // that many rows in the first query.
            if (i - indexState.size() > 0) {
                ProductBenefitListBinding overlayCache = (ProductBenefitListBinding) localDocuments.fourth;
                int largestBatchId = minOffset.largestBatchId;
                int limit = i - indexState.size();
                overlayCache.getClass();
                overlays = new HashMap();
                String[] lastCollectionPath = new String[1];
                String[] lastDocumentId = new String[1];
                int[] lastBatchId = new int[1];
                CountingExecutor executor = new CountingExecutor();
                SqlitePersistence db = (SqlitePersistence) overlayCache.second;
                // Overlay rows come ordered by batch id, then collection path, then document id,
                // so the row callback can note the last row it read in the one-element arrays.
                ProductBenefitListBinding overlayQuery = db.prepare("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?");
                overlayQuery.bind((String) overlayCache.fourth, str, largestBatchId, limit);
                overlayQuery.forEach(new OverlayRowCallback(overlayCache, lastBatchId, lastCollectionPath, lastDocumentId, executor, overlays));
                // When a row was read, the second query fetches the remaining rows that share the
                // last row's batch id and sort after it, so the LIMIT never splits a batch across
                // calls.
                if (lastCollectionPath[0] != null) {
                    ProductBenefitListBinding pageQuery = db.prepare("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?");
                    pageQuery.bind((String) overlayCache.fourth, str, lastCollectionPath[0], lastCollectionPath[0], lastDocumentId[0], lastBatchId[0]);
                    Cursor pageCursor = pageQuery.query();
                    try {
                        while (pageCursor.moveToNext()) {
                            overlayCache.processOverlayRow(executor, overlays, pageCursor);
                        }
                    } catch (Throwable th) {
                        if (pageCursor != null) {
                            try {
                                pageCursor.close();
                            } catch (Throwable suppressed) {
                                th.addSuppressed(suppressed);
                            }
                        }
                        throw th;
                    }
                    pageCursor.close();
                    // Waits for the executor's tasks so the overlay map is complete before it is
                    // read.
                    executor.awaitTasks();
                }
            } else {
                overlays = new HashMap();
            }
            // Stays at -1 when there are no overlays; otherwise it becomes the largest overlay
            // batch id.
            int maxBatchId = -1;
            for (CacheEntry overlay : (Collection<CacheEntry>) overlays.values()) {
                // A document touched by an overlay but not yet loaded is added: a write reads the
                // stored document, any other mutation gets an empty placeholder for that key.
                if (!indexState.containsKey(overlay.mutation.key)) {
                    QueryTarget mutation = overlay.mutation;
                    DocKey documentKey = mutation.key;
                    if (mutation instanceof WriteOperation) {
                        indexState.put(documentKey, ((ProductBenefitListBinding) localDocuments.second).readDocument(documentKey));
                    } else {
                        indexState.put(documentKey, NullDocument.forKey(documentKey));
                    }
                }
                maxBatchId = Math.max(maxBatchId, overlay.batchId);
            }
            localDocuments.removeOverlays(overlays, indexState.keySet());
            ComputedOverlays computed = ComputedOverlays.create(maxBatchId, localDocuments.computeViews(indexState, overlays, Collections.EMPTY_SET));
            ComputedMap changedDocuments = computed.documents;
            // Index entries are rewritten from the computed document views before the new offset
            // is saved.
            collectionIndexManager.updateIndexEntries(changedDocuments);
            Iterator documentIterator = changedDocuments.iterator();
            // The new offset starts at the old one and moves to the largest offset found among the
            // changed documents.
            IndexedState latestOffset = minOffset;
            while (documentIterator.hasNext()) {
                IndexedState candidate = IndexedState.fromDocument((NullDocument) ((Map.Entry) documentIterator.next()).getValue());
                if (candidate.compareTo(latestOffset) > 0) {
                    latestOffset = candidate;
                }
            }
            Object[] objArr = new Object[1];
            ReadVersion readTime = latestOffset.readTime;
            DocKey lastKey = latestOffset.documentKey;
            // The batch id never moves backwards: it is the larger of the computed batch id and
            // the previous offset's.
            int max = Math.max(computed.batchId, minOffset.largestBatchId);
            IndexedState updatedOffset = new IndexedState(readTime, lastKey, max);
            objArr[0] = updatedOffset;
            CoroutineLauncher.debug(1, "IndexBackfiller", "Updating offset: %s", objArr);
            AssertionUtil.check(collectionIndexManager.started, "IndexManager not started");
            // One sequence number increment is shared by every field index of this group.
            collectionIndexManager.sequenceNumber += 1L;
            for (IndexEntry indexEntry : (Collection<IndexEntry>) collectionIndexManager.getFieldIndexes(str)) {
                Object[] objArr2 = new Object[7];
                ArrayList segments = indexEntry.segments;
                long sequence = collectionIndexManager.sequenceNumber;
                IndexProgress progress = new IndexProgress(sequence, updatedOffset);
                IndexEntry entry = new IndexEntry(indexEntry.indexId, indexEntry.collectionGroup, segments, progress);
                SqlitePersistence indexDb = collectionIndexManager.db;
                objArr2[0] = indexEntry.indexId;
                String uid = collectionIndexManager.uid;
                Long sequenceNumber = collectionIndexManager.sequenceNumber;
                ReadVersion offsetReadTime = updatedOffset.readTime;
                Long seconds = offsetReadTime.timestamp.seconds;
                Integer nanos = offsetReadTime.timestamp.nanos;
                String encodedKey = CoroutineLauncher.encodePath(updatedOffset.documentKey.path);
                Integer batchId = updatedOffset.largestBatchId;
                objArr2[1] = uid;
                objArr2[2] = sequenceNumber;
                objArr2[3] = seconds;
                objArr2[4] = nanos;
                objArr2[5] = encodedKey;
                objArr2[6] = batchId;
                // Values are bound in column order: index id, user id, sequence number, read time
                // seconds and nanos, encoded document key and largest batch id.
                indexDb.execute("REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)", objArr2);
                collectionIndexManager.updateFieldIndex(entry);
            }
            // The budget shrinks by the number of changed documents, and the group is recorded as
            // done for this pass.
            i -= changedDocuments.size();
            hashSet.add(str);
        }
    }

    public final void handlePurchases(BillingResponse billingResult, List purchases) {
        BillingHelper helper = (BillingHelper) this.target;
        billingResult.getClass();
        Log.d("InAppBillingHelper", "BillingResult: " + billingResult + " purchases: " + purchases);
        // Only response code 0 with a non-null list is handled, and only the first purchase in the
        // list is examined.
        if (billingResult.responseCode == 0 && purchases != null) {
            Purchase first = (Purchase) purchases.get(0);
            first.getClass();
            JSONObject purchaseJson = first.c;
            FirebaseAnalytics firebaseAnalytics = helper.analytics;
            // A purchase is acknowledged only when its JSON explicitly says "acknowledged" is
            // false; a missing field counts as already acknowledged.
            if (!purchaseJson.optBoolean("acknowledged", true)) {
                // The token is read from "token", falling back to "purchaseToken".
                String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                BillingConnection billingClient = helper.billingClient;
                if (billingClient != null) {
                    if (token == null) {
                        Assertions.fail("Purchase token must be set");
                        return;
                    }
                    AcknowledgeParams params = new AcknowledgeParams();
                    params.purchaseToken = token;
                    PurchaseCallback onAcknowledgePurchaseResponseListener = new PurchaseCallback((byte) 18);
                    billingClient.acknowledgePurchase(params, onAcknowledgePurchaseResponseListener);
                }
            }
            // A missing purchaseState is read as 1; any state other than 4 is treated as a
            // completed purchase.
            if (purchaseJson.optInt("purchaseState", 1) != 4) {
                ArrayList products = first.a();
                Log.d("InAppBillingHelper", "Purchase successful for SKU: " + first.a());
                SubscriptionTier status = SubscriptionTier.NONE;
                // Products are checked in a fixed priority and the first match sets the tier: the
                // subscription, then premium plus, then premium, then all cards; a purchase
                // matching none keeps the NONE tier.
                if (products.contains("premium_subscription")) {
                    // The subscription also unlocks all cards before the purchase is logged.
                    EventManager.activatePremium();
                    EventManager.activateAllCards();
                    String sku = "premium_subscription";
                    int source = helper.purchaseSource;
                    EventManager.logPurchaseSuccess(sku, firebaseAnalytics, source);
                    PrefKey subscriptionKey = PrefKey.SUBSCRIPTION_ACTIVATED;
                    SettingsPrefs settingsManager = SettingsPrefs.INSTANCE;
                    settingsManager.putBooleanSetting(subscriptionKey, true);
                    Log.d("PremiumManagerKt", "Subscription Activated");
                    status = SubscriptionTier.SUBSCRIBER;
                } else {
                    if (products.contains("birthdays_premium_plus_0")) {
                        EventManager.activateAllCards();
                        EventManager.logPurchaseSuccess("birthdays_premium_plus_0", firebaseAnalytics, helper.purchaseSource);
                        SettingsPrefs settingsManager2 = SettingsPrefs.INSTANCE;
                        PrefKey premiumPlusKey = PrefKey.PREMIUM_ACTIVATED;
                        settingsManager2.putBooleanSetting(premiumPlusKey, true);
                        Log.d("PremiumManagerKt", "Premium Activated");
                        status = SubscriptionTier.PREMIUM_PLUS;
                    } else {
                        String premiumKey = "birthdays_premium_1";
                        if (products.contains(premiumKey)) {
                            // purchaseSource is used as an ordinal into PurchaseSource, so it must
                            // lie within that enum's range.
                            PurchaseSource localSource = PurchaseSource.values()[helper.purchaseSource];
                            Bundle bundle = new Bundle();
                            bundle.putString("purchase_source", localSource.getName());
                            bundle.putString("sku", premiumKey);
                            // The event records the purchase source, the SKU and the days since
                            // install as a string.
                            bundle.putString("days_since_install", String.valueOf(DateFormatHolder.getDaysSinceInstall()));
                            firebaseAnalytics.a(bundle, "purchase_successful");
                            PrefKey premiumKey2 = PrefKey.PREMIUM_ACTIVATED;
                            SettingsPrefs premiumSettings = SettingsPrefs.INSTANCE;
                            premiumSettings.putBooleanSetting(premiumKey2, true);
                            Log.d("PremiumManagerKt", "Premium Activated");
                            status = SubscriptionTier.PREMIUM;
                        } else {
                            String allCardsKey = "birthdays_unlock_all_cards_0";
                            if (products.contains(allCardsKey)) {
                                PurchaseSource source = PurchaseSource.values()[helper.purchaseSource];
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("purchase_source", source.getName());
                                bundle2.putString("sku", allCardsKey);
                                bundle2.putString("days_since_install", String.valueOf(DateFormatHolder.getDaysSinceInstall()));
                                firebaseAnalytics.a(bundle2, "purchase_successful");
                                SettingsPrefs cardSettings = SettingsPrefs.INSTANCE;
                                cardSettings.putBooleanSetting(PrefKey.ALL_CARDS_ACTIVATED, true);
                                Log.d("PremiumManagerKt", "All Cards Activated");
                                status = SubscriptionTier.ALL_CARDS;
                            }
                        }
                    }
                }
                Log.d("InAppBillingHelper", "Purchase successful");
                Log.d("InAppBillingHelper", "Status " + status);
                Log.d("InAppBillingHelper", "Purchases " + purchases);
                PurchaseListener listener2 = helper.listener;
                // The listener receives the purchase's first product id together with the tier
                // chosen above.
                if (listener2 != null) {
                    Object obj = products.get(0);
                    obj.getClass();
                    listener2.notifyPurchase((String) obj, status);
                }
            } else if (billingResult.responseCode != 1) {
                Log.d("InAppBillingHelper", "Error: purchasesUpdatedListener");
            }
        }
    }

    @Override
    public final Object createComponent(ComponentArgs componentArgs) {
        // Kind 7 builds the event manager component; kind 17 and every other kind pass the
        // arguments to the display or core in-app messaging registrar held in target.
        switch (this.kind) {
            case 7:
                ComponentInput qualifier = (ComponentInput) this.target;
                // The component's executor is whichever one is registered under the qualifier held
                // in target.
                EventManagerComponent eventManagerComponent = new EventManagerComponent(
                        (Context) componentArgs.get(Context.class),
                        ((ComponentSource) componentArgs.get(ComponentSource.class)).getKey(),
                        componentArgs.getProvider(ComponentInput.of(ComponentKey.class)),
                        componentArgs.getAll(RequiredComponent.class),
                        (Executor) componentArgs.getQualified(qualifier)
                );
                return eventManagerComponent;
            case 17:
                return FirebaseInAppMessagingDisplayRegistrar.a((FirebaseInAppMessagingDisplayRegistrar) this.target, componentArgs);
            default:
                return FirebaseInAppMessagingRegistrar.a((FirebaseInAppMessagingRegistrar) this.target, componentArgs);
        }
    }

    @Override
    public final void onDialogAction(DialogHandle dialogHandle, DialogChoice dialogAction) {
        // Kind 8 opens the exact-alarm settings screen, kind 27 closes the new-owner dialog, and
        // any other kind opens this app's details page.
        switch (this.kind) {
            case 8:
                Activity activity = (Activity) this.target;
                Intent intent = new Intent();
                // This action is the platform's exact-alarm permission screen; this branch does
                // not dismiss the dialog.
                intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                activity.startActivity(intent);
                return;
            case 27:
                FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) this.target;
                SettingsPrefs settingsManager = SettingsPrefs.INSTANCE;
                // The shown flag is written with commit, synchronously, before the dialog closes.
                settingsManager.prefs.edit().putBoolean("newOwnerDialogShown", true).commit();
                firebaseAnalytics.a(null, "no_dialog_continue");
                dialogHandle.dismiss();
                return;
            default:
                Context context = (PermissionActivity) this.target;
                try {
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI points the system settings screen at this app.
                    settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(settingsIntent);
                } catch (Exception e) {
                }
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        // Combines two tokens into one task: the auth token of the current user and the token from
        // the stored source, each read on the holder's executor.
        DeleteAccountRepository repo = (DeleteAccountRepository) this.target;
        repo.getClass();
        TokenHolder holder = repo.credentials;
        Executor executor = holder.executor;
        AuthUser2 authUser = (AuthUser2) holder.authRef.get();
        Task authTask;
        // With no signed-in user, the auth step is an already completed task whose result is null.
        if (authUser == null) {
            authTask = Tasks.forResult(null);
            authTask.getClass();
        } else {
            FirebaseAuth firebaseAuth = (FirebaseAuth) authUser;
            ContinuationAdapter adapter = new ContinuationAdapter((byte) 27);
            authTask = firebaseAuth.b(false).continueWith(executor, adapter);
            authTask.getClass();
        }
        TokenSource tokenSource = (TokenSource) holder.tokenRef.get();
        Task tokenTask;
        // With no token source yet, the token step likewise completes at once with null.
        if (tokenSource == null) {
            tokenTask = Tasks.forResult(null);
            tokenTask.getClass();
        } else {
            TokenClient tokenClient = (TokenClient) tokenSource;
            Task tokenRequest = tokenClient.getToken(false);
            tokenRequest.getClass();
            ContinuationAdapter tokenContinuation = new ContinuationAdapter(holder, (byte) 28);
            tokenTask = tokenRequest.onSuccessTask(executor, tokenContinuation);
            tokenTask.getClass();
        }
        // whenAll fails if either step fails, and onSuccessTask then passes that failure on
        // without running the wrapper; when both succeed, the wrapper gets both tasks and the
        // holder.
        Task allTasks = Tasks.whenAll(authTask, tokenTask);
        ContinuationWrapper wrapper = new ContinuationWrapper(authTask, holder, tokenTask, (byte) 1);
        return allTasks.onSuccessTask(executor, wrapper);
    }
}
