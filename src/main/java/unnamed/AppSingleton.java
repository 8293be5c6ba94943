/*
 * Lazily created process-wide instance holding one SharedStateStore, built with double-checked
 * locking on the class.
 */
package unnamed;

public final class AppSingleton extends ReminderUtils {
    public static volatile AppSingleton instance;
    public final SharedStateStore sharedState = new SharedStateStore();

    /**
     * The unlocked read skips the lock once the instance exists; the volatile field makes it
     * visible to other threads.
     */
    public static AppSingleton getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppSingleton.class) {
            if (instance == null) {
                instance = new AppSingleton();
            }
        }
        return instance;
    }
}
