/*
 * Wraps one untyped container whose meaning is fixed by the constructor used. It can be an
 * identity set that tracks registered objects with first and last callbacks, a bounded pool of
 * reusable objects, a FieldState whose parts the getters expose, or a ViewModelContext for
 * building view holders. Each method casts container to the type it expects, so only methods
 * matching the constructor's choice may be called; the others throw ClassCastException.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public abstract class BaseStateHolder implements ViewFactory, ScopeProvider {
    public Object container;

    public BaseStateHolder() {
    }

    /**
     * Byte 3 selects an identity-based set, so setRegistered compares objects by reference rather
     * than equals. Any other value selects a pool deque.
     */
    public BaseStateHolder(byte b) {
        switch (b) {
            case 3:
                container = Collections.newSetFromMap(new IdentityHashMap<>());
                return;
            default:
                container = new ArrayDeque<>(20);
                return;
        }
    }

    public BaseStateHolder(FieldState fa) {
        ArgumentChecks.checkNotNull(fa);
        this.container = fa;
    }

    public BaseStateHolder(ViewModelContext viewModelContext) {
        container = viewModelContext;
    }

    /**
     * Called by setRegistered when the set goes from empty to one element.
     */
    public abstract void onFirstListenerAdded();

    public abstract void onLastListenerRemoved();

    /**
     * Creates an empty marker file named "aqs." plus the quality session id inside the session's
     * directory. A null id of either kind skips the write, an existing file is left as is, and an
     * IOException is logged and swallowed.
     */
    public static void persistNativeSessionIdFile(FileStore fileStore, String sessionId, String appQualitySessionId) {
        if (sessionId == null || appQualitySessionId == null) {
            return;
        }
        try {
            File file = fileStore.getSessionFile(sessionId, "aqs.".concat(appQualitySessionId));
            file.createNewFile();
        } catch (IOException ioe) {
            Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", ioe);
        }
    }

    public String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    // Keeps at most 20 objects for reuse.
    public final void enqueue(PooledObject message) {
        ArrayDeque queue = (ArrayDeque) container;
        if (queue.size() < 20) {
            queue.offer(message);
        }
    }

    /**
     * Callbacks fire only on transitions: adding to an empty set calls onFirstListenerAdded, and
     * removing the sole element calls onLastListenerRemoved. Adding a duplicate or removing an
     * absent object fires nothing. For example, with set {a}, remove(b) returns false and nothing
     * happens, while remove(a) with oldSize 1 fires the last-removed hook.
     */
    public final void setRegistered(Object bundle, boolean added) {
        Set set = (Set) container;
        int oldSize = set.size();
        if (added) {
            set.add(bundle);
            if (oldSize == 0) {
                onFirstListenerAdded();
                return;
            }
            return;
        }
        if (set.remove(bundle) && oldSize == 1) {
            onLastListenerRemoved();
        }
    }

    public void applyNotificationStyle(ProductBenefitListBinding decoratedNotification) {
        Notification.Builder builder = (Notification.Builder) decoratedNotification.builder;
        builder.setStyle(NotificationStyles.bigTextStyle());
    }

    /**
     * Requires the FieldState constructor; ensureNonNull checks the preference host before it is
     * returned.
     */
    public final PreferenceHost getIndexedValue() {
        PreferenceHost preference = ((FieldState) container).preferenceHost;
        FieldState.ensureNonNull(preference);
        return preference;
    }

    public final ConfigState getConfigState() {
        ConfigState presence = ((FieldState) container).configState;
        FieldState.ensureNonNull(presence);
        return presence;
    }

    /**
     * The scheduler and dispatcher pass FieldState.ensureActive before use, while context,
     * settings and device info are returned unchecked.
     */
    @Override
    public final Releasable getScheduler() {
        Releasable scheduler = ((FieldState) container).scheduler;
        FieldState.ensureActive(scheduler);
        return scheduler;
    }

    @Override
    public final Context getContext() {
        return ((FieldState) container).context;
    }

    @Override
    public final SettingsSource getSettings() {
        return ((FieldState) container).settings;
    }

    @Override
    public final ServiceHub getDeviceInfo() {
        return ((FieldState) container).deviceInfo;
    }

    @Override
    public final AccountHolder getDispatcher() {
        AccountHolder dispatcher = ((FieldState) container).dispatcher;
        FieldState.ensureActive(dispatcher);
        return dispatcher;
    }

    @Override
    public final ViewHolder createSession(ActivityBinding session) {
        ContextViewHolder holder = new ContextViewHolder((ViewModelContext) container, (byte) 2);
        return holder;
    }

    /**
     * Runs the same active check as getScheduler before releasing.
     */
    public void shutdown() {
        Releasable scheduler = ((FieldState) container).scheduler;
        FieldState.ensureActive(scheduler);
        scheduler.release();
    }
}
