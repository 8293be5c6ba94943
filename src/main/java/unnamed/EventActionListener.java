/*
 * Handles clicks on the event detail screen, with one instance per action chosen by a byte code
 * fixed at construction. onClick switches on that code. Most contact actions first dismiss the
 * activity's contact info sheet if it is open, then hand off to an EventDetailActivity method or
 * start an Intent. Other codes check the network through EventStore before running an
 * EventDateListener, open a dialog for a note chip, or export the event for sharing. Any code
 * outside 0 to 12 falls through to sharing via WhatsApp, and the listener keeps no state beyond
 * the activity and its code.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.CardStoreActivity;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.EventDetailActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;

public final class EventActionListener implements View.OnClickListener {
    // Selects which action of the detail screen this listener performs.
    public final byte actionType;

    /**
     * Owner of every sheet, helper and startActivity call used below; onClick reads it into a
     * local once and uses that copy throughout.
     */
    public final EventDetailActivity activity;

    public EventActionListener(EventDetailActivity activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        EventDetailActivity activity = this.activity;

        // Codes 0 to 12 each return from their own case; any other value leaves the switch and
        // runs the share step after it.
        switch (this.actionType) {
            case 0: {
                // Contact actions close the contact info sheet, if one is open, before launching
                // anything; the same pattern repeats in cases 1 to 5, case 12 and after the
                // switch.
                ActionDialog contactInfoSheet = activity.contactInfoSheet;
                if (contactInfoSheet != null) {
                    contactInfoSheet.dismiss();
                }

                // Cases 0 and 12 both go through dialOrTextContact and differ only in the
                // argument, 1 here and 0 there.
                activity.dialOrTextContact(1);
                return;
            }

            case 1: {
                ActionDialog contactInfoSheet = activity.contactInfoSheet;
                if (contactInfoSheet != null) {
                    contactInfoSheet.dismiss();
                }

                // Builds a plain-text send Intent limited to a single package and wraps it in a
                // chooser with an empty title.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("org.telegram.messenger");
                activity.startActivity(Intent.createChooser(intent, ""));
                return;
            }

            case 2: {
                ActionDialog contactInfoSheet = activity.contactInfoSheet;
                if (contactInfoSheet != null) {
                    contactInfoSheet.dismiss();
                }

                try {
                    String profileUri;

                    String facebookPackage = "com.facebook.katana";
                    // getPackageInfo throws when the package is not installed, which lands in the
                    // catch below and opens the https URL instead; a failing startActivity takes
                    // the same path.
                    PackageInfo fbPackageInfo = activity.getPackageManager().getPackageInfo(facebookPackage, 0);
                    // The installed versionCode picks the URI form: at or above the threshold the
                    // profile scheme is used, otherwise the page scheme, and both append the
                    // event's source id.
                    if (fbPackageInfo.versionCode >= 3002850) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("fb://profile/");
                        Event event = activity.getEventOrClose();
                        String sourceId = null;
                        // getEventOrClose can return null, so the source id is read only from a
                        // non-null event; each branch fetches the event again.
                        if (event != null) {
                            sourceId = event.getFacebookSourceId();
                        }

                        builder.append(sourceId);
                        profileUri = builder.toString();
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("fb://page/");
                        Event event = activity.getEventOrClose();
                        String sourceId = null;
                        if (event != null) {
                            sourceId = event.getFacebookSourceId();
                        }

                        builder.append(sourceId);
                        profileUri = builder.toString();
                    }

                    activity.getPackageManager().getPackageInfo(facebookPackage, 0);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(profileUri)));
                } catch (Exception e) {
                    // Web fallback puts the same source id on the https base and opens it with
                    // ACTION_VIEW.
                    StringBuilder builder = new StringBuilder();
                    builder.append("https://www.facebook.com/");
                    Event event = activity.getEventOrClose();
                    String sourceId = null;
                    if (event != null) {
                        sourceId = event.getFacebookSourceId();
                    }

                    builder.append(sourceId);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString())));
                }
                return;
            }

            case 3: {
                ActionDialog contactInfoSheet = activity.contactInfoSheet;
                if (contactInfoSheet != null) {
                    contactInfoSheet.dismiss();
                }

                activity.openMessenger();
                return;
            }

            case 4: {
                ActionDialog contactInfoSheet = activity.contactInfoSheet;
                if (contactInfoSheet != null) {
                    contactInfoSheet.dismiss();
                }

                PlatformUtils.chooseContactMail(activity.getEventOrClose(), activity, null);
                return;
            }

            case 5: {
                ActionDialog contactInfoSheet = activity.contactInfoSheet;
                if (contactInfoSheet != null) {
                    contactInfoSheet.dismiss();
                }

                // Mode and event go into the shared CardStoreSession instance before the card
                // store screen starts; the Intent carries no extras, so the session is the only
                // channel shown for this data.
                CardStoreSession session = CardStoreSession.instance;
                session.mode = 1;
                session.event = activity.getEventOrClose();
                activity.startActivity(new Intent(activity, CardStoreActivity.class));
                return;
            }

            case 6: {
                FirebaseAnalytics analytics = EventDetailActivity.analytics;
                LocalDate today = EventStore.today;
                // Cases 6, 8 and 9 differ only in the EventDateListener mode (1, 0 and 2);
                // EventStore.runIfNetworkAvailable decides whether that listener runs.
                EventStore.runIfNetworkAvailable(activity, new EventDateListener(activity, (byte) 1));
                return;
            }

            case 7: {
                ActionDialog eventMenuSheet = activity.eventMenuSheet;
                if (eventMenuSheet != null) {
                    eventMenuSheet.dismiss();
                }

                EventDetailActivity.analytics.a(null, "share_pressed");
                ArrayList list = new ArrayList();
                Event event = activity.getEventOrClose();
                // Throws NullPointerException when no event is available, so the exported list
                // never holds null.
                Objects.requireNonNull(event);
                list.add(event);
                BirthdayHelper helper = new BirthdayHelper(activity, list);
                // The loader dialog and the coroutine start only when the helper reports a
                // non-empty event list.
                if (!helper.isEventListEmpty()) {
                    String message = activity.getString(R.string.excel_exporting);

                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    AlertParams params = (AlertParams) builder.params;
                    params.message = message;
                    params.cancelable = false;
                    builder.setView(R.layout.dialog_loader);
                    AlertDialog2 shareDialog = builder.create();
                    // The non-cancelable loader dialog and the helper are handed together to an
                    // ActionCoroutine in mode 2, launched on the helper's root view.
                    CoroutineLauncher.launch(helper.getRootView(), null, new ActionCoroutine(shareDialog, helper, null, (byte) 2), 3);
                }

                return;
            }

            case 8: {
                FirebaseAnalytics analytics = EventDetailActivity.analytics;
                LocalDate today = EventStore.today;
                EventStore.runIfNetworkAvailable(activity, new EventDateListener(activity, (byte) 0));
                return;
            }

            case 9: {
                FirebaseAnalytics analytics = EventDetailActivity.analytics;
                LocalDate today = EventStore.today;
                EventStore.runIfNetworkAvailable(activity, new EventDateListener(activity, (byte) 2));
                return;
            }

            case 10: {
                FirebaseAnalytics analytics = EventDetailActivity.analytics;
                // This case requires the clicked view to be a Chip; any other view type throws
                // ClassCastException here.
                final Chip noteChip = (Chip) v;
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(R.string.detail_dialog_full_note_title);
                ((AlertParams) builder.params).message = noteChip.getText();
                // Delete and edit each get a DeleteEditListener on the same chip, in modes 0 and
                // 1; cancel has no listener.
                builder.setPositiveButton(R.string.dialog_delete, new DeleteEditListener(activity, noteChip, (byte) 0));
                builder.setNeutralButton(R.string.dialog_edit, new DeleteEditListener(activity, noteChip, (byte) 1));
                builder.setNegativeButton(R.string.dialog_cancel, null);
                builder.create().show();
                return;
            }

            case 11: {
                FirebaseAnalytics analytics = EventDetailActivity.analytics;
                activity.openConnectedContact();
                return;
            }

            case 12: {
                ActionDialog contactInfoSheet = activity.contactInfoSheet;
                if (contactInfoSheet != null) {
                    contactInfoSheet.dismiss();
                }

                activity.dialOrTextContact(0);
                return;
            }
        }

        // Reached by any code outside 0 to 12: closes the contact sheet, then shares via WhatsApp,
        // catching JSONException with no further action.
        ActionDialog contactInfoSheet = activity.contactInfoSheet;
        if (contactInfoSheet != null) {
            contactInfoSheet.dismiss();
        }

        try {
            activity.shareViaWhatsApp();
        } catch (JSONException e) {
        }
    }
}
