/*
 * Reacts to a navigation result passed as an Object: when its code is -1 it switches the main
 * activity's bottom navigation to the backups tab, and any other code is ignored. The activity is
 * captured at construction and read on each event.
 */
package unnamed;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BackupTabNavigator implements
        EventConsumer,
        ResultListener2 {
    public final MainActivity activity;

    public BackupTabNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNavigationEvent(Object o) {
        NavigationEvent event = (NavigationEvent) o;
        int code = event.code;
        // -1 is the OK result code
        if (code == -1) {
            BottomNavigationView navigationView = (BottomNavigationView) activity.binding.bottomNavigation;

            navigationView.setSelectedItemId(R.id.navigation_backups);
        }
    }
}
