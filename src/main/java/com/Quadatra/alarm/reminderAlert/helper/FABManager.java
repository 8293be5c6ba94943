package com.Quadatra.alarm.reminderAlert.helper;

/**
 * Manager for the status of the FloatingActionButton, if opened or not
 */
public class FABManager {

    /**
     * Static, so all screens share one state. It starts false in each new process.
     */
    private static boolean isFabOpened = false;

    public static boolean isFabOpened() {
        return isFabOpened;
    }

    public static void toggleFab(boolean toggleState) {
       isFabOpened = toggleState;
    }

}
