/*
 * Finds installed apps whose package name matches one of two configured names and lets the user
 * pick one to import birthdays from. The singleton caches the matched list on first use, and
 * showOtherAppsDialog lists their labels. Choosing an entry opens an instruction dialog. Its
 * confirm button starts either a MainCompetitorImporter or an UpcomingImporter and logs an
 * analytics event.
 */
package com.Quadatra.alarm.reminderAlert.importExport;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class OtherBirthdayAppImporter {

    /**
     * Shared instance, so the cached app list persists across calls.
     */
    public static OtherBirthdayAppImporter instance = new OtherBirthdayAppImporter();
    /**
     * Package names compared against installed apps. The picker also uses mainCompetitor to decide
     * which importer a chosen app gets.
     */
    private String mainCompetitor = "";
    private String upcoming = "";


    private boolean loaded = false;

    /**
     * Null until first requested; after that the same list is returned, so apps installed or
     * removed later are not seen by this instance.
     */
    private List<ApplicationInfo> otherApps;


    public List<ApplicationInfo> getOtherApps(Context context) {
        if (otherApps == null) {
            otherApps = loadOtherInstalledBirthdayApps(context);
        }
        return otherApps;

    }

    /**
     * Scans every installed application and keeps those whose packageName equals either configured
     * name, in the order the package manager returns them. It builds a new list on each call and
     * does not fill the cache itself.
     */
    public List<ApplicationInfo> loadOtherInstalledBirthdayApps(Context context) {
        List<ApplicationInfo> apps = new ArrayList<>();

        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {

            if (packageInfo.packageName.equals(mainCompetitor) || packageInfo.packageName.equals(upcoming)) {
                apps.add(packageInfo);
            }

        }
        // Logs the total number of installed packages scanned, not the number of matches.
        LH.log("FOUND HOW MANY: " + packages.size());
        loaded = true;

        return apps;

    }




    /**
     * Labels are built by index from the cached list, and the selection callback indexes the same
     * list, so position i in the dialog maps to the app at index i. The activity serves both as
     * the source of the package manager and as the dialog's parent.
     */
    public void showOtherAppsDialog(Activity activity) {

        String[] appNames = new String[getOtherApps(activity).size()];
        for (int i = 0; i < getOtherApps(activity).size(); i++) {
            appNames[i] = activity.getPackageManager().getApplicationLabel(getOtherApps(activity).get(i)).toString();
        }

        new MaterialDialog.Builder(activity)
                .title(R.string.Choose_app_to_import)
                .items(appNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        ApplicationInfo app = getOtherApps(activity).get(position);
                        // An app matching mainCompetitor gets that importer's instructions; any
                        // other entry in the list matched upcoming and gets the Upcoming flow.
                        if (app.packageName.equals(mainCompetitor)) {
                            showInstructionForMainCompetitor(activity, app);

                        } else {
                            showInstructionForUpcoming(activity, app);


                        }


                    }
                })
                .show();


    }


    /**
     * Shows the app's label and the import instructions. Only the positive button starts an
     * import; cancel just closes the dialog.
     */
    public void showInstructionForMainCompetitor(final Activity activity, ApplicationInfo app) {
        new MaterialDialog.Builder(activity)
                .title(activity.getPackageManager().getApplicationLabel(app).toString())
                .content(activity.getString(R.string.instruction_import_main_competitor))
                .positiveText(R.string.Import_now)
                .negativeText(R.string.dialog_cancel)
                .positiveColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(activity, R.color.dialog_transparent_button))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        importMainCompetitor(activity);
                    }
                })
                .build()
                .show();

    }

    /**
     * Same dialog layout and text as for the main competitor; the only difference is that
     * confirming runs importUpcoming.
     */
    public void showInstructionForUpcoming(final Activity activity, ApplicationInfo app) {
        new MaterialDialog.Builder(activity)
                .title(activity.getPackageManager().getApplicationLabel(app).toString())
                .content(activity.getString(R.string.instruction_import_main_competitor))
                .positiveText(R.string.Import_now)
                .negativeText(R.string.dialog_cancel)
                .positiveColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(activity, R.color.dialog_transparent_button))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        importUpcoming(activity);
                    }
                })
                .build()
                .show();

    }


    /**
     * startImport returns as soon as its worker thread starts, so the analytics event is logged
     * before the import finishes and whether or not it succeeds.
     */
    private void importMainCompetitor(Activity activity) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        MainCompetitorImporter importer = new MainCompetitorImporter(activity);
        importer.startImport();


        AnalyticsHelper.logSimpleEvent(firebaseAnalytics, "main_competitor_imported");
    }


    /**
     * Mirrors importMainCompetitor, using the Upcoming importer and its own event name.
     */
    private void importUpcoming(Activity activity) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        UpcomingImporter importer = new UpcomingImporter(activity);
        importer.startImport();


        AnalyticsHelper.logSimpleEvent(firebaseAnalytics, "upcoming_imported");
    }


}
