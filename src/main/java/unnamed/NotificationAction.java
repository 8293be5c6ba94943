/*
 * Holds a notification action's icon, title, PendingIntent and an empty extras Bundle, all set up
 * in the constructor.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public IconCompat icon;
    public int iconResId;
    public boolean isEnabled;
    public final CharSequence title;

    public NotificationAction(int iconRes, String title, PendingIntent intent) {
        IconCompat iconCompat;

        int type;

        Bundle bundle = new Bundle();
        this.isEnabled = true;
        // An icon resource of 0 leaves icon null, so iconResId stays 0.
        if (iconRes == 0) {
            iconCompat = null;
        } else {
            iconCompat = IconCompat.a(iconRes);
        }

        this.icon = iconCompat;
        // The type is read from the wrapped platform Icon only when the stored type is -1;
        // iconResId is copied only when that type equals 2.
        if (iconCompat != null && ((type = iconCompat.a) == -1 ? ((Icon) iconCompat.b).getType() : type) == 2) {
            this.iconResId = iconCompat.b();
        }

        // The title is passed through NotificationBuilder.limitLength before it is stored.
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = intent;
        this.extras = bundle;
        this.isEnabled = true;
    }
}
