/*
 * Handles heartbeats through a HeartBeatStore opened with persistenceKey. triggerHeartBeat
 * schedules a HeartBeatCallable on the executor, and getHeartBeatCode reports whether a heartbeat
 * should be logged now, recording the date when one is.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserManager;

import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class UserHeartBeatController implements HeartBeatCodeSource, HeartBeatTrigger {
    public final HeartBeatStore storage;
    public final Set providers;
    public final Executor executor;
    public final TaskResult heartBeatProvider;
    public final Context context;

    public UserHeartBeatController(Context context, String persistenceKey, Set providers, TaskResult heartBeatProvider, Executor executor) {
        HeartBeatStore storage = new HeartBeatStore(context, persistenceKey, (byte) 0);
        this.storage = storage;
        this.providers = providers;
        this.executor = executor;
        this.heartBeatProvider = heartBeatProvider;
        this.context = context;
    }

    /**
     * Nothing is scheduled when there are no providers or while the device user is still locked.
     * The completed task from Tasks.forResult is not kept.
     */
    public final void triggerHeartBeat() {
        if (this.providers.size() <= 0) {
            Tasks.forResult(null);
            return;
        }
        if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            Tasks.forResult(null);
            return;
        }
        Tasks.call(this.executor, new HeartBeatCallable(this, (byte) 1));
    }

    /**
     * Returns 1 when no heartbeat is due and 3 after recording one. The controller's lock is held
     * throughout, and the holder's lock is taken around each access to the holder.
     */
    public final int getHeartBeatCode() {
        synchronized (this) {
            long timestamp = System.currentTimeMillis();
            VariantHolder holder = (VariantHolder) this.storage.get();
            boolean shouldLog;
            synchronized (holder) {
                shouldLog = holder.shouldLogGlobal(timestamp);
            }
            if (!shouldLog) {
                return 1;
            }
            synchronized (holder) {
                String heartBeatDate = holder.formatDate(System.currentTimeMillis());
                ((SharedPreferences) holder.target).edit().putString("last-used-date", heartBeatDate).commit();
                holder.removeFromSet(heartBeatDate);
            }
        }
        return 3;
    }
}
