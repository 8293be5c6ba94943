/*
 * Builds the shared-element pairs for scene-transition activity starts. The status bar background,
 * when requested, and the navigation bar background are looked up in the window's decor view and
 * joined with the caller's pairs. getTransitionActivityOptionsCompatBundle turns those pairs into
 * the options bundle used when starting an activity.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionHelper {

    /**
     * A window may have no bar background view, so a missing view is skipped instead of being
     * added as a null pair.
     */
    private static void addNonNullViewToTransitionParticipants(View view, List<Pair> participants) {
        if (view == null) {
            return;
        }
        participants.add(new Pair<>(view, view.getTransitionName()));
    }

    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar, Pair... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        View statusBar = null;
        if (includeStatusBar) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

        List<Pair> participants = new ArrayList<>(3);
        addNonNullViewToTransitionParticipants(statusBar, participants);
        addNonNullViewToTransitionParticipants(navBar, participants);
        // Passing a single null as the varargs yields an array holding one null; that case and a
        // null array both add nothing.
        if (otherParticipants != null && !(otherParticipants.length == 1 && otherParticipants[0] == null)) {
            participants.addAll(Arrays.asList(otherParticipants));
        }
        // The result holds zero to two bar views plus every caller pair.
        return participants.toArray(new Pair[participants.size()]);
    }

    public static Bundle getTransitionActivityOptionsCompatBundle(Activity activity) {
        // Below Lollipop an empty Bundle is returned, so callers can pass the result on without
        // checking the version.
        if (!AndroidVersionHelper.supportsLollipop()) {
            return new Bundle();
        }

        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                TransitionHelper.createSafeTransitionParticipants((activity), true)).toBundle();
    }
}
