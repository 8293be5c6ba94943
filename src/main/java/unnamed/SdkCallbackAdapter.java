/*
 * Acts as one adapter whose behaviour depends on the object stored in wrapped: each interface
 * method casts wrapped to the type it needs, so an instance only serves the callbacks that match
 * what it was built with. It forwards fragment results, result-sink events and menu callbacks,
 * reads bytes from a wrapped InputStream, queries video thumbnails, merges document changes into a
 * sorted map, and stores referrer and app-link campaign data. The SDK-facing methods check
 * CrashGuard.guarded first and hand any Throwable to CrashGuard.report. Cascading menu callbacks
 * share a Handler: onPostMenuItem posts a delayed action tokened by the menu and onCloseMenu
 * removes it.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SdkCallbackAdapter implements ResultCallback, ActionModeCallback, EmitterSubscriber, ConnectionCallback, ChangeListener, ReadableSource, InputReader, ErrorHandler, CloseListener, ResultListener2, ActionModeCallbacks, ResultSink {
    public static volatile SdkCallbackAdapter instance;
    public static final Sentinel sentinel = new Sentinel((byte) 3);
    public static final SdkCallbackAdapter defaultInstance = new SdkCallbackAdapter();
    /**
     * Single-column projection handed to the thumbnail query, so the returned cursor holds only
     * the _data column.
     */
    public static final String[] projection = {"_data"};
    /**
     * Each method casts this to its own expected type, so calling a method on an instance that
     * holds a different type throws ClassCastException. The no-argument constructor leaves it
     * null.
     */
    public Object wrapped;

    public SdkCallbackAdapter() {}

    @Override
    public final void onFragmentResult(Object result) {
        NavigationEvent res = (NavigationEvent) result;
        FragmentRegistry fm = (FragmentRegistry) this.wrapped;
        // Records are taken oldest first, so results are matched to senders in the order they were
        // started; an empty queue only logs a warning and drops the result.
        IntentSenderRecord record = (IntentSenderRecord) fm.pendingIntentSenders.pollFirst();
        if (record == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
        } else {
            String who = record.fragmentWho;
            int requestCode = record.requestCode;
            // The fragment is looked up by its who string rather than held directly, so a fragment
            // no longer in the store gets its result logged and discarded.
            BaseFragment f = fm.fragmentStore.findFragmentByWho(who);
            if (f == null) {
                Log.w(
                    "FragmentManager", "Intent Sender result delivered for unknown Fragment " + who
                );
            } else {
                f.onActivityResult(requestCode, res.resultCode, res.data);
            }
        }
    }

    /**
     * onError, onSuccess and complete all forward unchanged to the target of the wrapped
     * ResultHolder.
     */
    @Override
    public final void onError(Throwable error) {
        ((ResultSink) ((ResultHolder) this.wrapped).target).onError(error);
    }

    @Override
    public final void onSuccess(Object result) {
        ((ResultSink) ((ResultHolder) this.wrapped).target).onSuccess(result);
    }

    /**
     * Stores install-referrer data from the wrapped referrer client in the app-events preferences.
     * Code 0 reads the details and keeps the referrer only when it starts with fb or facebook,
     * then sets is_referrer_updated; code 2 only sets is_referrer_updated; any other code writes
     * nothing. A RemoteException while reading returns at once, before the connection is ended.
     */
    public final void handleReferrer(int responseCode) {
        InstallReferrerClientAdapter referrerClient = (InstallReferrerClientAdapter) this.wrapped;
        if (!CrashGuard.guarded.contains(this)) {
            try {
                if (responseCode != 0) {
                    if (responseCode == 2) {
                        AppContextHolder.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putBoolean("is_referrer_updated", true).apply();
                    }
                } else {
                    ReferrerDetails referrerDetails;
                    try {
                        referrerDetails = referrerClient.getReferrerDetails();
                    } catch (RemoteException e) {
                        return;
                    }
                    String valueStr = referrerDetails.a.getString("install_referrer");
                    if (valueStr != null && (StringChecks.startsWith(valueStr, "fb", false) || StringChecks.startsWith(valueStr, "facebook", false))) {
                        String tag = SdkConstants.TAG;
                        AppContextHolder.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putString("install_referrer", valueStr).apply();
                    }
                    AppContextHolder.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putBoolean("is_referrer_updated", true).apply();
                }
                // Reached after code 0, code 2 and every other code alike, so the connection is
                // ended once the response is handled; failures while ending are swallowed.
                try {
                    referrerClient.endConnection();
                } catch (Exception e) {
                    // ignored
                }
            } catch (Throwable e) {
                CrashGuard.report(e, this);
            }
        }
    }

    /**
     * Looks for campaign ids first in the JSON of the URI's al_applink_data query parameter and,
     * when none is found there, in the intent's al_applink_data bundle extra. The first non-null
     * value is saved under campaign_ids. Malformed JSON, or JSON without campaign_ids, only logs
     * and falls through to the intent.
     */
    public final void handleAppLinkIntent(Uri uri, Intent intent) {
        Set guarded = CrashGuard.guarded;
        if (!guarded.contains(this)) {
            try {
                boolean isGuarded = guarded.contains(this);
                String campaignID = null;
                if (!isGuarded) {
                    try {
                        String appLinkData = uri.getQueryParameter("al_applink_data");
                        if (appLinkData != null) {
                            try {
                                campaignID = new JSONObject(appLinkData).getString("campaign_ids");
                            } catch (Exception e) {
                                Log.d("AppLinkManager", "Fail to parse Applink data from Uri");
                            }
                        }
                    } catch (Throwable e) {
                        CrashGuard.report(e, this);
                    }
                }
                if (campaignID == null) {
                    String bundleCampaignID = null;
                    if (!CrashGuard.guarded.contains(this)) {
                        try {
                            Bundle applinkData = intent.getBundleExtra("al_applink_data");
                            if (applinkData != null) {
                                bundleCampaignID = applinkData.getString("campaign_ids");
                            }
                        } catch (Throwable e) {
                            CrashGuard.report(e, this);
                        }
                    }
                    campaignID = bundleCampaignID;
                }
                if (campaignID != null) {
                    // getPreferences returns null when this instance is guarded or loading fails;
                    // edit then throws here and the outer catch reports it.
                    this.getPreferences().edit().putString("campaign_ids", campaignID).apply();
                }
            } catch (Throwable e) {
                CrashGuard.report(e, this);
            }
        }
    }

    /**
     * Registers a new listener adapter under the name fiam with the analytics provider and keeps
     * the returned subscription on the holder; the emitter passed in receives events through that
     * adapter.
     */
    @Override
    public final void subscribe(EventEmitter listener) {
        DebugLog.log("Subscribing to analytics events.");
        AnalyticsHolder analyticsHolder = (AnalyticsHolder) this.wrapped;
        AnalyticsProvider provider = analyticsHolder.provider;
        AnalyticsListenerAdapter listenerAdapter = new AnalyticsListenerAdapter((byte) 15, false);
        listenerAdapter.emitter = listener;
        analyticsHolder.subscription = provider.register("fiam", listenerAdapter);
    }

    /**
     * Reads one byte and returns it as a value from 0 to 255; end of stream throws
     * EndOfStreamException instead of returning -1.
     */
    @Override
    public final short readShort() throws IOException {
        int b = ((InputStream) this.wrapped).read();
        if (b == -1) {
            throw new EndOfStreamException();
        }
        return (short) b;
    }

    @Override
    public final Object getWrapped() {
        return this.wrapped;
    }

    /**
     * Builds collection-item accessibility info with the heading flag always false and wraps it in
     * a new adapter.
     */
    public static SdkCallbackAdapter obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new SdkCallbackAdapter(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    /**
     * Selects external video thumbnails whose video_id equals the last path segment of the given
     * URI, so a URI ending in /42 selects video_id 42; the resolver's cursor is returned as is.
     */
    @Override
    public final Cursor queryThumbnails(Uri uri) {
        String[] selectionArgs = {uri.getLastPathSegment()};
        return ((ContentResolver) this.wrapped)
                .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND video_id = ?", selectionArgs, null);
    }

    /**
     * Removing by the menu token cancels the delayed action that onPostMenuItem posted for this
     * menu.
     */
    @Override
    public final void onCloseMenu(MenuModel menu, MenuState state) {
        ((HandlerHost) this.wrapped).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Handles the contextual action-bar items of MainActivity, and every branch returns false.
     * Select-all sets the view model's selectAll flag, share launches sharing only when the
     * selection is non-empty, delete runs its action only when the network is available, and VIP
     * either runs an action for premium users or opens the subscription screen.
     */
    @Override
    public final boolean onContextItemSelected(ActionMenuHolder mode, MenuItem item) {
        MainActivity activity = (MainActivity) this.wrapped;
        int id = item.getItemId();
        if (id == R.id.cab_menu_selectedAll) {
            boolean ratingPending = MainActivity.manualContactRatingPending;
            activity.getEventViewModel().selectAll.setValue(Boolean.TRUE);
            return false;
        }
        if (id == R.id.cab_menu_share) {
            boolean ratingPending = MainActivity.manualContactRatingPending;
            ArrayList birthdayList = (ArrayList) activity.getEventViewModel().selectedItems.getValue();
            BirthdayHelper birthdayHelper = new BirthdayHelper(activity, birthdayList);
            if (!birthdayHelper.isEventListEmpty()) {
                CoroutineLauncher.launch(birthdayHelper.getScope(), null, new TaskContinuation2(birthdayHelper, null, (byte) 4), 3);
                return false;
            }
        } else {
            if (id == R.id.cab_menu_vip) {
                if (EventManager.isPremiumActivated()) {
                    LocalDate today = CheckNetwork.today;
                    CheckNetwork.runIfNetworkAvailable(activity, new ActionRunnable(activity, (byte) 3));
                    return false;
                }
                // For non-premium users the action mode is finished and cleared before the
                // subscription screen opens, and a premium_dialog_shown_new event is logged with
                // the purchase source.
                ActionMenuHolder actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                activity.actionMode = null;
                PurchaseSource purchaseSource = PurchaseSource.MAINSCREEN_TOGGLED_EVENTS_VIP;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                AnalyticsHelper.putSource(purchaseSource, bundle, "purchase_source", "pricing_layout", "layout_");
                firebaseAnalytics.a(bundle, "premium_dialog_shown_new");
                Intent intent = new Intent(activity, SubscriptionActivity.class);
                // The source travels as its ordinal, so the receiver must map it back against the
                // same PurchaseSource order.
                intent.putExtra("purchaseSource", purchaseSource.ordinal());
                activity.startActivity(intent);
                return false;
            }
            if (id == R.id.cab_menu_delete) {
                LocalDate today = CheckNetwork.today;
                CheckNetwork.runIfNetworkAvailable(activity, new ActionRunnable(activity, (byte) 4));
            }
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMenuHolder mode, MenuModel menu) {
        mode.getMenuInflater().inflate(R.menu.main_contextual_menu, menu);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMenuHolder mode, MenuModel menu) {
        return false;
    }

    /**
     * Forwards to the callback held in the wrapped ActionMenuView's x field, and does nothing when
     * none is set.
     */
    @Override
    public final void onDestroyActionMode(MenuModel menu) {
        ActionModeCallback callback = ((ActionMenuView) this.wrapped).x;
        if (callback != null) {
            callback.onDestroyActionMode(menu);
        }
    }

    /**
     * The view refreshes only when apply reports that the typeface was taken.
     */
    @Override
    public final void onFontApplied(Typeface typeface) {
        TypefaceHolder typefaceHolder = (TypefaceHolder) this.wrapped;
        if (typefaceHolder.apply(typeface)) {
            typefaceHolder.refresh(false);
        }
    }

    /**
     * Notifies the window callback when one exists and always reports the menu as opened.
     */
    @Override
    public final boolean onMenuOpen(MenuModel menu) {
        Window.Callback windowCallback = ((DelegateHost) this.wrapped).window.getCallback();
        if (windowCallback != null) {
            windowCallback.onMenuOpened(0x6C, menu);
        }
        return true;
    }

    /**
     * Tells the view model the action mode was dismissed and drops the activity's reference to it,
     * so the VIP branch no longer finishes it.
     */
    @Override
    public final void onActionModeDestroyed(ActionMenuHolder mode) {
        MainActivity activity = (MainActivity) this.wrapped;
        boolean ratingPending = MainActivity.manualContactRatingPending;
        activity.getEventViewModel().dismissed.setValue(Boolean.TRUE);
        activity.actionMode = null;
    }

    public SdkCallbackAdapter(Object object) {
        this.wrapped = object;
    }

    /**
     * Combines two single-byte reads high byte first: bytes 0x12 then 0x34 give 0x1234. Each read
     * throws at end of stream, so a stream with one byte left fails on the second read.
     */
    @Override
    public final int readUnsignedShort() throws IOException {
        return this.readShort() << 8 | this.readShort();
    }

    /**
     * Skips up to count bytes and returns how many were actually skipped; a negative count returns
     * 0. Example: count 10, skip returns 4, then 0, and the single-byte read hits the end, so the
     * loop stops with remaining 6 and returns 4.
     */
    @Override
    public final long skip(long count) throws IOException {
        InputStream stream = (InputStream) this.wrapped;
        if (count < 0L) {
            return 0L;
        }
        long remaining;
        long skipped;
        for (remaining = count; remaining > 0L; remaining -= skipped) {
            skipped = stream.skip(remaining);
            if (skipped <= 0L) {
                // nothing skipped: read a single byte to detect the end of the stream
                if (stream.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
        }
        return count - remaining;
    }

    @Override
    public final void complete() {
        ((ResultSink) ((ResultHolder) this.wrapped).target).complete();
    }

    /**
     * Reports the item as handled when any menu provider of the toolbar holds an action-button
     * item; otherwise it passes 0 and the item to the overflow popup's listener. Returns false
     * when there is no click handler or no overflow menu.
     */
    @Override
    public final boolean onActionItemClicked(MenuModel menu, MenuItem item) {
        MenuItemClickHandler clickHandler = ((ActionMenuView) this.wrapped).C;
        if (clickHandler == null) {
            return false;
        }
        Toolbar toolbar = (Toolbar) ((MixedCallbackHelper) clickHandler).target;
        Iterator iterator = ((CopyOnWriteArrayList) toolbar.I.menuProviders).iterator();
        boolean handled;
        while (true) {
            if (!iterator.hasNext()) {
                OverflowMenu overflowMenu = toolbar.K;
                handled = overflowMenu != null
                        ? ((OverflowPopup) ((OverflowHolder) overflowMenu).popup).popupHelper.listener.onMenuItemSelected(0, item)
                        : false;
                break;
            }
            if (((ItemHolder) iterator.next()).item.isActionButton()) {
                handled = true;
                break;
            }
        }
        if (handled) {
            return true;
        }
        return false;
    }

    @Override
    public final void onMenuChange() {
    }

    // Merges a new change into the one already recorded for the same key.
    public final void applyChange(ChangeRecord change) {
        DocumentRecord document = change.document;
        EntryKey key = document.key;
        TreeMap changes = (TreeMap) this.wrapped;
        // Merge rules, old type then new type: no old change stores the new one; METADATA then
        // anything but ADDED replaces it; a non-REMOVED type then METADATA keeps the old type with
        // the new document; ADDED then MODIFIED stays ADDED; MODIFIED then MODIFIED stays
        // MODIFIED; ADDED then REMOVED drops the key; MODIFIED then REMOVED becomes REMOVED with
        // the old document; REMOVED then ADDED becomes MODIFIED.
        ChangeRecord oldChange = (ChangeRecord) changes.get(key);
        if (oldChange == null) {
            changes.put(key, change);
            return;
        }
        ChangeType oldType = oldChange.type;
        ChangeType newType = change.type;
        if (newType != ChangeType.ADDED && oldType == ChangeType.METADATA) {
            changes.put(key, change);
            return;
        }
        if (newType == ChangeType.METADATA && oldType != ChangeType.REMOVED) {
            changes.put(key, new ChangeRecord(oldType, document));
            return;
        }
        if (newType == ChangeType.MODIFIED) {
            if (oldType == ChangeType.MODIFIED) {
                changes.put(key, new ChangeRecord(ChangeType.MODIFIED, document));
                return;
            }
            if (oldType == ChangeType.ADDED) {
                changes.put(key, new ChangeRecord(ChangeType.ADDED, document));
                return;
            }
        }
        if (newType == ChangeType.REMOVED) {
            if (oldType == ChangeType.ADDED) {
                changes.remove(key);
                return;
            }
            if (oldType == ChangeType.MODIFIED) {
                changes.put(key, new ChangeRecord(ChangeType.REMOVED, oldChange.document));
                return;
            }
        }
        // Every other pair, such as ADDED after ADDED or METADATA after REMOVED, goes to
        // AssertionUtil.fail.
        if (newType != ChangeType.ADDED || oldType != ChangeType.REMOVED) {
            AssertionUtil.fail("Unsupported combination of changes %s after %s", newType, oldType);
            throw null;
        }
        changes.put(key, new ChangeRecord(ChangeType.MODIFIED, document));
    }

    @Override
    public final void onMenuModeChange(MenuModel menu, boolean toggleActionMode) {
        ((DelegateHost) this.wrapped).invalidateMenu(menu);
    }

    @Override
    public final void attach(CancelHandle handle) {
        ResultUtils.attach((ResultHolder) this.wrapped, handle);
    }

    /**
     * Clears all pending handler messages, finds the entry whose menu matches, and posts a
     * DeferredMenuAction for the entry after it, or null when the match is last, 200 ms from now
     * with the menu as token. The clear runs before the search, so an unknown menu still cancels
     * pending actions but posts nothing.
     */
    @Override
    public final void onPostMenuItem(MenuModel menu, MenuState state) {
        HandlerHost handlerHost = (HandlerHost) this.wrapped;
        Handler handler = handlerHost.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList menuEntries = handlerHost.menuEntries;
        int size = menuEntries.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((CascadingMenuEntry) menuEntries.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        CascadingMenuEntry nextEntry = index < menuEntries.size() ? (CascadingMenuEntry) menuEntries.get(index) : null;
        handler.postAtTime(new DeferredMenuAction(this, nextEntry, state, menu, (byte) 1), menu, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Resolves the wrapped lazy value on each call and casts it to SharedPreferences; returns null
     * when this instance is guarded or resolution throws, so callers must allow null.
     */
    public final SharedPreferences getPreferences() {
        if (CrashGuard.guarded.contains(this)) {
            return null;
        }
        try {
            Object value = ((LazyValue) this.wrapped).getValue();
            return (SharedPreferences) value;
        } catch (Throwable e) {
            CrashGuard.report(e, this);
            return null;
        }
    }

    /**
     * Returns null rather than false when the metadata lacks the key, so callers can tell unset
     * from disabled.
     */
    public final Boolean isSessionsEnabled() {
        Bundle metadata = (Bundle) this.wrapped;
        if (metadata.containsKey("firebase_sessions_enabled")) {
            return metadata.getBoolean("firebase_sessions_enabled");
        }
        return null;
    }

    /**
     * Only an intent that carries data is passed to handleAppLinkIntent; errors are reported, not
     * thrown.
     */
    public final void handleActivityIntent(Activity activity) {
        boolean isGuarded = CrashGuard.guarded.contains(this);
        try {
            if (!isGuarded) {
                Uri data = activity.getIntent().getData();
                if (data != null) {
                    Intent intent = activity.getIntent();
                    handleAppLinkIntent(data, intent);
                }
            }
        } catch (Throwable e) {
            CrashGuard.report(e, this);
        }
    }

    /**
     * Builds a dialog URI and keeps it as the wrapped object; a null bundle is replaced by an
     * empty one. An action matching a DialogType name uses a fixed host and a path from /dialog/
     * and the action; any other action uses the ServerSettings authority with the path prefix,
     * /dialog/ and the action.
     */
    public SdkCallbackAdapter(Bundle params, String action) {
        if (params == null) {
            params = new Bundle();
        }
        DialogType[] dialogTypes = DialogType.values();
        ArrayList dialogNames = new ArrayList<>(dialogTypes.length);
        for (DialogType dialogType : dialogTypes) {
            dialogNames.add(dialogType.name);
        }
        Uri uri;
        if (dialogNames.contains(action)) {
            AppContextHolder sdk = AppContextHolder.INSTANCE;
            uri = UriUtils.buildUri(String.format("%s", Arrays.copyOf(new Object[]{"fb.gg"}, 1)), StringOps.plus("/dialog/", action), params);
        } else {
            uri = UriUtils.buildUri(ServerSettings.getDialogAuthority(), AppContextHolder.getPathPrefix() + "/dialog/" + action, params);
        }
        this.wrapped = uri;
    }

    // The kind selects the wrapped object: a sorted map, a hash map or lazily loaded preferences.
    public SdkCallbackAdapter(byte kind) {
        switch (kind) {
            // Kind 15 is the one applyChange needs, since it casts wrapped to TreeMap and relies
            // on its key order; any kind but 15 or 23 gives the lazy value that getPreferences
            // reads.
            case 15:
                this.wrapped = new TreeMap<>();
                return;
            case 23:
                this.wrapped = new HashMap<>();
                return;
            default: {
                Defaults defaults = Defaults.INSTANCE;
                this.wrapped = new LazyValue(defaults);
                return;
            }
        }
    }

    /**
     * Takes the transport from the wrapped task result, sends under FIREBASE_APPQUALITY_SESSION
     * with JSON encoding and a transform continuation bound to this adapter, and schedules the
     * event with default priority and a CallbackStub as callback.
     */
    public final void sendSessionEvent(SessionEvent event) {
        TransportHolder transportHolder = (TransportHolder) ((TaskResult) this.wrapped).get();
        PayloadEncoding encoding = new PayloadEncoding("json");
        ContinuationAdapter eventTransform = new ContinuationAdapter(this, (byte) 8);
        ((EventTransport) transportHolder).send("FIREBASE_APPQUALITY_SESSION", encoding, eventTransform)
                .schedule(new EventEnvelope(event, EventPriority.DEFAULT), new CallbackStub((byte) 20));
    }
}
