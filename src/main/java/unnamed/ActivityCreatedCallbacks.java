/*
 * On each activity creation, reads LifecycleFlags.flags and then passes the new activity to
 * ActivityTracker.track.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallbacks extends ActivityCallbacksBase
{
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        int flags = LifecycleFlags.flags;
        ActivityTracker.track(activity);
    }
}
