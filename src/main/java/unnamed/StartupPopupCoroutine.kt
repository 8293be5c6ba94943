/*
 * Runs one of several MainActivity startup tasks as a suspending call, chosen by the byte code
 * given at construction: a reminder-off prompt, a premium status check, throttled subscription
 * popups, cancelling the notification that opened the app, or a phone-book import. The tasks share
 * state only through SettingsPrefs. The reminder-off prompt and every subscription popup stamp
 * lastTimeAutoPopupDialogShown, which makes showRandomPopups skip all popups for the next 24
 * hours. The delays only postpone work after launch, and every preference write is committed
 * synchronously.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log

import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.ReminderOffActivity
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource

import kotlinx.coroutines.delay

import java.util.Calendar
import java.util.Random

internal class StartupPopupCoroutine(
    private val controllerType: Byte,
    private val activity: MainActivity
) {
    // controllerType selects which of the startup tasks this instance runs
    suspend fun run() {
        // Codes 0 to 3 map to fixed tasks; any other value, not just 4, falls through to the
        // phone-book import.
        when (controllerType) {
            0.toByte() -> showReminderOffPopup()
            1.toByte() -> checkPremiumStatus()
            2.toByte() -> showRandomPopups()
            3.toByte() -> cancelNotificationFromIntent()
            else -> importPhoneBookAndShowResult()
        }
    }

    private suspend fun showReminderOffPopup() {
        // The delay sits outside the try, so if the surrounding coroutine is cancelled during
        // these 15 seconds the CancellationException propagates and the task never runs.
        delay(15000L)
        val activity = activity
        try {
            val sharedPrefs = SettingsPrefs.prefs
            val allActiveEvents = EventRepository.getAllActiveEvents()
            // Acts only when there is at least one active event and never_show_again_reminder_off
            // is unset; an enabled reminder then ends the task without writing anything.
            if (allActiveEvents.size != 0 && !sharedPrefs.getBoolean(
                    "never_show_again_reminder_off",
                    false
                )
            ) {
                if (ReminderUtils.isReminderEnabled()) {
                    return
                }
                // Before launching the screen, records today's date as a yyyy-MM-dd string and
                // stamps the popup time that throttles showRandomPopups.
                sharedPrefs.edit()
                    .putString(
                        "reminder_has_been_off_date",
                        DateFormatter.format(
                            Calendar.getInstance(),
                            "yyyy-MM-dd"
                        )
                    ).commit()

                sharedPrefs.edit()
                    .putLong("lastTimeAutoPopupDialogShown", System.currentTimeMillis()).commit()

                val intent = Intent(activity.applicationContext, ReminderOffActivity::class.java)
                activity.startActivity(intent)

                // The missed-birthday date is recorded only when the missed count is nonzero.
                if (ReminderUtils.getMissedBirthdayCount() != 0) {
                    sharedPrefs.edit()
                        .putString(
                            "missed_one_birthday_date",
                            DateFormatter.format(
                                Calendar.getInstance(),
                                "yyyy-MM-dd"
                            )
                        ).commit()
                }
            }
        } catch (e: Exception) {
            // Any failure while reading events, writing preferences or starting the activity is
            // logged and swallowed, so the coroutine completes normally.
            Log.e("MainActivity", e.message, e)
        }
    }

    private suspend fun checkPremiumStatus() {
        // Reading value forces the activity's lazily created purchase observer before asking it to
        // recheck premium status.
        val value = activity.purchaseObserverLazy.value
        value.checkUserPremiumStatus()
    }

    private suspend fun showRandomPopups() {
        delay(900L)
        val activity = activity
        val sharedPrefs = SettingsPrefs.prefs
        // Premium and all-cards users never get any of these popups.
        if (EventManager.isPremiumActivated() || EventManager.isAllCardsActivated()) {
            return
        }

        val lastTimeAutoPopupDialogShown =
            sharedPrefs.getLong("lastTimeAutoPopupDialogShown", 0L)
        // 86400000 ms is 24 hours, so a popup stamped at 10:00 blocks every popup here until 10:00
        // the next day.
        if (System.currentTimeMillis() - lastTimeAutoPopupDialogShown < 86400000L) {
            return
        }

        if (!EventManager.isPremiumActivated() && !EventManager.isAllCardsActivated()) {
            val discountShown = sharedPrefs.getBoolean("discountShown", false)
            if (!discountShown) {
                val dayOfMonth = DateFormatHolder.getDayOfMonth()
                val reminderDays = EventManager.REMINDER_DAYS
                // The discount slot is drawn once, from 0 to 3, and then kept, so the threshold
                // never changes. For example, with slot 2 the discount shows once the day of month
                // reaches REMINDER_DAYS[2].
                if (!sharedPrefs.contains("discountDayId")) {
                    val discountDayId = Random().nextInt(4)
                    sharedPrefs.edit().putInt("discountDayId", discountDayId).commit()
                }

                if (dayOfMonth >= reminderDays[sharedPrefs.getInt("discountDayId", 0)]) {
                    sharedPrefs.edit()
                        .putLong("lastTimeAutoPopupDialogShown", System.currentTimeMillis())
                        .commit()
                    EventManager.showSubscriptionDialog(
                        activity,
                        PurchaseSource.MAINSCREEN_DISCOUNT_SHOWN
                    )
                    return
                }
            } else {
                val lastTimeDiscountShown =
                    sharedPrefs.getLong("lastTimeDiscountShown", 0L)
                // The milliseconds elapsed since lastTimeDiscountShown are divided by 1000, 60 and
                // 24 and compared with 100. When the result is larger, both timestamps are
                // refreshed before the dialog opens.
                if ((System.currentTimeMillis() - lastTimeDiscountShown) / 1000L / 60L / 24L > 100L) {
                    sharedPrefs.edit()
                        .putLong("lastTimeDiscountShown", System.currentTimeMillis())
                        .commit()
                    sharedPrefs.edit()
                        .putLong("lastTimeAutoPopupDialogShown", System.currentTimeMillis())
                        .commit()
                    EventManager.showSubscriptionDialog(
                        activity,
                        PurchaseSource.MAINSCREEN_DISCOUNT_SHOWN
                    )
                    return
                }
            }
        }

        // Reached only when no discount dialog was shown; it also needs active events and
        // showNoPurchaseDialogsAnymore unset.
        val allActiveEvents = EventRepository.getAllActiveEvents()
        if (allActiveEvents.size != 0 && !sharedPrefs.getBoolean(
                "showNoPurchaseDialogsAnymore",
                false
            )
        ) {
            val lastTimePremiumDialogShown =
                sharedPrefs.getLong("lastTimePremiumDialogShown", 0L)
            // 604800000 ms is seven days since lastTimePremiumDialogShown.
            if (System.currentTimeMillis() - lastTimePremiumDialogShown < 604800000L) {
                return
            }

            // The counter alternates. A stored 1, which is also the default, becomes 2 and is
            // reset to 0, and the dialog shows; a stored 0 becomes 1 and is kept, and nothing
            // shows. So only every second run that gets this far opens the popup.
            val showDialogCurrent = (sharedPrefs.getInt("showDialogCurrent", 1) + 1)
            val dialogState = if (showDialogCurrent >= 2) 0 else showDialogCurrent
            sharedPrefs.edit().putInt("showDialogCurrent", dialogState).commit()
            if (dialogState == 0) {
                sharedPrefs.edit()
                    .putLong("lastTimeAutoPopupDialogShown", System.currentTimeMillis())
                    .commit()
                EventManager.showSubscriptionDialog(
                    activity,
                    PurchaseSource.MAINSCREEN_RANDOMLY_SHOWN
                )
            }
        }
    }

    private suspend fun cancelNotificationFromIntent() {
        // Waits half a second before reading the launch intent.
        delay(500L)
        val activity = activity
        // Both extras must be true. Only fromNotification is removed, so a later run on the same
        // intent does nothing.
        if (activity.intent.getBooleanExtra("fromNotification", false) &&
            activity.intent.getBooleanExtra("directOpenGifts", false)
        ) {
            activity.intent.removeExtra("fromNotification")
            val applicationContext = activity.applicationContext
            // The notification to cancel is identified by the event id, which is 0 when the extra
            // is absent.
            val eventId = activity.intent
                .getIntExtra("eventId", 0)

            NotificationHelper.zeroIds
            val notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.cancel(eventId)
        }
    }

    private suspend fun importPhoneBookAndShowResult() {
        val activity = activity
        try {
            val progressDialog = activity.progressDialog
            // The progress dialog is shown only if it exists and the activity is not finishing.
            if (progressDialog != null && !activity.isFinishing) {
                progressDialog.show()
            }
            // Suspends until the import returns the contacts, which are passed to the completion
            // dialog; if the import throws, that dialog is skipped and the error is only logged.
            val importedContacts = PhoneBookImporter.importPhoneBook(activity, activity)
            activity.showSyncCompletedDialog(importedContacts)
        } catch (e: Exception) {
            Log.e("MainActivity", "Error importing phone book", e)
        } finally {
            // Re-reads progressDialog and dismisses it in finally, so it closes whether the import
            // succeeded or threw.
            val progressDialog = activity.progressDialog
            if (progressDialog != null && !activity.isFinishing) {
                progressDialog.dismiss()
            }
        }
    }
}
