/*
 * Builds and shows the app's dialogs with two libraries: the older MaterialDialog builder and
 * Material 3's MaterialAlertDialogBuilder. Most methods are standalone: each builds a dialog,
 * wires its buttons to callbacks, analytics events, activity launches or other helpers, and shows
 * it at once. Shared state lives only in SettingsManager preferences: handleDialogShowing reads
 * the time of the last automatic pop-up through anyAutoPopupShownToday and writes it through
 * saveAnyPopUpShownToday, which gives a daily limit. The loader and message dialog methods return
 * the shown dialog so callers can dismiss it later.
 */
package com.Quadatra.alarm.reminderAlert.helper.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat

import com.Quadatra.alarm.reminderAlert.EventDetailActivity
import com.Quadatra.alarm.reminderAlert.InAppBrowserActivity
import com.Quadatra.alarm.reminderAlert.MainActivity
import com.Quadatra.alarm.reminderAlert.MyApplication
import com.Quadatra.alarm.reminderAlert.NotificationTipsActivity
import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.ShareBirthdaysWithFriendsActivity
import com.Quadatra.alarm.reminderAlert.contactManagement.AutoSyncerPhoneBook
import com.Quadatra.alarm.reminderAlert.contactManagement.FacebookImportManager
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper
import com.Quadatra.alarm.reminderAlert.helper.CountryHelper
import com.Quadatra.alarm.reminderAlert.helper.EventHelper
import com.Quadatra.alarm.reminderAlert.helper.FontHelper
import com.Quadatra.alarm.reminderAlert.helper.Helper
import com.Quadatra.alarm.reminderAlert.helper.LH
import com.Quadatra.alarm.reminderAlert.helper.MailHelper
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource
import com.Quadatra.alarm.reminderAlert.helper.ReliableNotificationHelper
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.internet.RedeemVoucherManager
import com.Quadatra.alarm.reminderAlert.onboarding.OnboardingActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.JvmStatic

object DialogHelper {
	
	/**
	 * Open the privacy policy page in browser
	 *
	 * @param activity an activity
	 */
	private fun openPrivacyPolicy(activity: Activity) {
		// Fires an ACTION_VIEW intent for the policy page, so whichever app handles web links
		// opens it, not an in-app view.
		activity.startActivity(
			Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID")
			)
		)
	}
	
	/**
	 * Share the app link with friends
	 *
	 * @param activity an activity
	 */
	private fun shareApp(
		activity: Activity
	) {
		// Builds a plain-text ACTION_SEND intent and wraps it in a chooser, so the user picks the
		// target app each time and no default is remembered.
		val shareIntent = Intent(Intent.ACTION_SEND)
		shareIntent.setType("text/plain")
		shareIntent.putExtra(
			Intent.EXTRA_SUBJECT,
			activity.getString(R.string.feedback_mail_share_link_title)
		)
		shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text))
		activity.startActivity(
			Intent.createChooser(
				shareIntent, activity.getString(R.string.feedback_mail_share_link_title)
			)
		)
	}
	
	/**
	 * Show the translation dialog
	 *
	 * @param activity an activity
	 */
	fun showTranslateDialog(activity: Activity?) {
		// Takes the language name from the application context's configuration locale, written in
		// that locale's own display language, and puts it into both the title and the body text
		// below.
		val langDisplay = MyApplication.appContext!!.getResources().getConfiguration().locale
			.displayLanguage
		// The custom layout must contain tv_title and tv_body TextViews, because the lines below
		// force-unwrap the custom view and cast the lookups.
		val translateDialog = MaterialDialog.Builder(activity!!).customView(
			R.layout.dialog_translate, false
		).positiveText(R.string.dialog_translate_button_positive).negativeText(
			R.string.dialog_translate_button_negative
		).positiveColor(
			ContextCompat.getColor(
				activity, R.color.colorAccent
			)
		).negativeColor(
			ContextCompat.getColor(
				activity, R.color.dialog_transparent_button
			)
		)
			.onPositive { _: MaterialDialog?, _: DialogAction? ->
				MailHelper.createTranslationMail(
					activity
				)
			}.build()
		val title: String = "Birthdays in $langDisplay"
		val message: String =
			"You want to see this app in your language or improve the current translation?\n\nHelp us translating and enjoy this app soon in $langDisplay."
		(translateDialog.getCustomView()!!.findViewById<View?>(R.id.tv_title) as TextView).text =
			title
		(translateDialog.getCustomView()!!.findViewById<View?>(R.id.tv_body) as TextView).text =
			message
		// Applies the medium font only to the title; the body keeps the layout's default font.
		FontHelper.setFontToTextView(
			translateDialog.getCustomView()!!.findViewById(R.id.tv_title),
			"Roboto-Medium.ttf"
		)
		translateDialog.show()
		// Records that translation help was requested once the dialog is shown, whichever button
		// the user later presses.
		CountryHelper.saveAskedForTranslationHelp()
	}
	
	/**
	 * Show the share dialog
	 *
	 * @param activity an activity
	 */
	@JvmStatic
	fun showShareDialog(activity: Activity) {
		// One analytics instance is captured by both button callbacks, so each press logs its own
		// event name before acting.
		val analytics = FirebaseAnalytics.getInstance(activity)
		val shareDialog = MaterialDialog.Builder(activity).customView(R.layout.dialog_share, false)
			.positiveText(R.string.btn_send_download_link).negativeText(
				R.string.btn_share_birthdays
			).neutralText(R.string.dialog_cancel).positiveColor(
				ContextCompat.getColor(
					activity, R.color.colorAccent
				)
			).neutralColor(
				ContextCompat.getColor(
					activity, R.color.colorAccent
				)
			).negativeColor(
				ContextCompat.getColor(
					activity, R.color.colorAccent
				)
			)
			.onPositive { _: MaterialDialog, _: DialogAction ->
				AnalyticsHelper.logSimpleEvent(
					analytics, "share_link_pressed"
				)
				// The positive button shares a link to the app, while the negative button opens
				// the screen for sharing birthdays.
				shareApp(
					activity
				)
			}.onNegative { _: MaterialDialog?, _: DialogAction? ->
				AnalyticsHelper.logSimpleEvent(
					analytics, "share_birthdays_pressed"
				)
				// The intent targets the application context, but it is started from the activity,
				// so the new screen joins the current task.
				activity.startActivity(
					Intent(
						activity.getApplicationContext(), ShareBirthdaysWithFriendsActivity::class.java
					)
				)
			}.onNeutral { _: MaterialDialog, _: DialogAction -> }.build()
		// The safe-call passes null to the font helper if the custom view or its title is missing.
		FontHelper.setFontToTextView(
			shareDialog.getCustomView()?.findViewById<TextView?>(R.id.tv_title),
			"Roboto-Medium.ttf"
		)
		shareDialog.show()
	}
	
	/**
	 * Show the sharedialog using material3
	 * @param context an activity
	 */
	fun showM3ShareDialog(context: Context) {
		
		// Material 3 version of showShareDialog that uses the same layout, button labels and
		// analytics event names.
		val analytics = FirebaseAnalytics.getInstance(context)
		val shareDialogM3 =
			MaterialAlertDialogBuilder(context).setView(R.layout.dialog_share).setPositiveButton(R.string.btn_send_download_link,
					{ dialogInterface: DialogInterface?, which: Int ->
						AnalyticsHelper.logSimpleEvent(analytics, "share_link_pressed")
						// Requires the passed context to be an Activity, or the cast throws
						// ClassCastException when the button is pressed.
						shareApp(context as Activity)
					}).setNegativeButton(R.string.btn_share_birthdays,
					{ dialogInterface: DialogInterface?, which: Int ->
						
						AnalyticsHelper.logSimpleEvent(analytics, "share_birthdays_pressed")
						context.startActivity(
							Intent(
								context.getApplicationContext(), ShareBirthdaysWithFriendsActivity::class.java
							)
						)
					}).setNeutralButton(R.string.dialog_cancel, { dialogInterface: DialogInterface?, which: Int -> }).show()
		
	}
	
	/**
	 * Show (quick) tutorial again
	 *
	 * @param startCompat the context compat
	 */
	private fun showTutorial(startCompat: Activity?) {
		// A null activity makes this a no-op, because the safe-call skips the launch.
		startCompat?.startActivity(
			Intent(
				startCompat.getApplicationContext(),
				OnboardingActivity::class.java
			)
		)
	}
	
	/**
	 * Whether an automatic pop up was shown within the last 24 hours
	 */
	fun anyAutoPopupShownToday(): Boolean {
		// Subtracts the stored timestamp from now and compares the result with 86,400,000 ms (24
		// hours). Example: a pop-up shown 10 hours ago gives 36,000,000, which is less, so the
		// result is true. A missing key defaults to 0, so the difference is huge and the result is
		// false.
		return System.currentTimeMillis() - SettingsManager.instance.prefs.getLong(
			"lastTimeAutoPopupDialogShown", 0
		) < 1000 * 60 * 60 * 24
	}
	
	/**
	 * Handle the showing of all sales pop ups, with the condition:
	 * - premium user -> no pop ups at all
	 * - at most one automatic pop up per day
	 * - the discount offer takes precedence over the random premium pop up
	 *
	 * @param activity
	 */
	fun handleDialogShowing(activity: Activity) {
		// Users with either premium unlock never see automatic sales pop-ups; the check runs
		// before the daily limit.
		if (PremiumManagerKt.isPremiumUnlocked() || PremiumManagerKt.isAllCardsUnlocked()) {
			LH.log("RETURN NO UP SALES")
			return
		}
		// Allows at most one automatic pop-up per rolling 24 hours, whichever kind was shown last.
		if (anyAutoPopupShownToday()) return
		if (PremiumManagerKt.isItTimeToShowDiscountDialog()) {
			// The timestamp is saved before the premium screen starts, so the daily limit holds
			// even if the user leaves it quickly.
			saveAnyPopUpShownToday()
			PremiumManagerKt.showPremiumActivity(activity, PurchaseSource.MAINSCREEN_DISCOUNT_SHOWN)
		} else if (PremiumManagerKt.showPremiumDialogSometimes()) {
			saveAnyPopUpShownToday()
			PremiumManagerKt.showPremiumActivity(activity, PurchaseSource.MAINSCREEN_RANDOMLY_SHOWN)
		}
	}
	
	/**
	 * Save the current time, when an automatically pop up appeared
	 */
	fun saveAnyPopUpShownToday() {
		// commit() writes at once, so a following anyAutoPopupShownToday call sees the new time.
		SettingsManager.instance.prefs.edit().putLong(
			"lastTimeAutoPopupDialogShown", System.currentTimeMillis()
		).commit()
	}
	
	/**
	 * Show adialog to explain the usage of the analytics and to get the user to consent which fires a
	 * onPositive and onNegative.
	 *
	 * @param activity
	 * @param onPositive
	 * @param onNegative
	 */
	@JvmStatic
	fun showAnalyticsAgreementRational(
		activity: Activity?,
		onPositive: DialogInterface.OnClickListener?,
		onNegative: DialogInterface.OnClickListener?
	) {
		// Either listener may be null, in which case that button only closes the dialog; a null
		// activity throws at the force-unwrap.
		MaterialAlertDialogBuilder(activity!!).setMessage(R.string.dialog_analytics_agreement_body)
			.setTitle(R.string.dialog_analytics_agreement_title).setPositiveButton(
				R.string.dialog_agree, onPositive
			).setNegativeButton(R.string.dialog_disagree, onNegative).show()
	}
	
	/**
	 * Convenience overload that turns Firebase Analytics collection on when the user agrees and
	 * off when the user disagrees.
	 */
	fun showAnalyticsAgreementRational(activity: Activity?, analytics: FirebaseAnalytics) {
		showAnalyticsAgreementRational(
			activity, { dialog: DialogInterface?, which: Int ->
				
				analytics.setAnalyticsCollectionEnabled(true)
			}, { dialog: DialogInterface?, which: Int ->
				analytics.setAnalyticsCollectionEnabled(
					false
				)
			}
		)
	}
	
	
	/**
	 * The positive button opens the system screen where the user can grant exact-alarm scheduling
	 * again; Cancel only closes.
	 */
	@JvmStatic
	fun showAndroidSAlarmPermissionRevokedDialog(activity: Activity) {
		MaterialDialog.Builder(activity).title(
			R.string.dialog_alarm_permission_revoked_title
		).content(R.string.dialog_alarm_permission_revoked_message).negativeText(
			R.string.dialog_cancel
		).positiveText(
			R.string.dialog_alarm_permission_revoked_button
		)
			.onPositive { materialDialog: MaterialDialog?, dialogAction: DialogAction? ->
				val intent = Intent()
				// Uses an explicit action with no package data, so the system shows its
				// exact-alarm settings screen.
				intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
				activity.startActivity(intent)
			}.build().show()
	}
	
	/**
	 * Show a dialog telling the user that there is no internet connection
	 *
	 * @param activity an activity
	 */
	@JvmStatic
	fun showNoInternetConnectionDialog(activity: Activity?) {
		// Has a single OK button with no callback; a null activity throws at the force-unwrap.
		MaterialDialog.Builder(activity!!).title(R.string.dialog_no_internet_title)
			.content(R.string.dialog_no_internet_message).positiveText(R.string.dialog_okay).build().show()
	}
	
	
	/**
	 * Show the full custom note with options to delete or edit it
	 *
	 * @param activity the event detail activity
	 */
	fun showEventDetailCustomNoteDialog(
		activity: EventDetailActivity,
		noteText: String?,
		timestamp: Long
	) {
		// The builder is kept in a variable so content and buttons can be added in separate steps
		// before show().
		val materialDialog =
			MaterialDialog.Builder(
				activity
			).title(R.string.detail_dialog_full_note_title)
		// A null note throws here, before any dialog appears.
		materialDialog.content(noteText!!)
		// Delete and Edit pass the note's timestamp back to EventDetailActivity, which uses it to
		// identify the note; Edit also passes the current text.
		materialDialog.negativeText(R.string.dialog_delete)
			.positiveText(R.string.dialog_edit)
			.neutralText(R.string.dialog_cancel)
			.onNegative { dialog: MaterialDialog, which: DialogAction ->
				activity.removeCustomNote(
					timestamp
				)
			}
			.onPositive { dialog: MaterialDialog?, which: DialogAction? ->
				activity.startEditingCustomNote(
					timestamp, noteText
				)
			}.show()
	}
	
	/**
	 * Show dialog if any not supported date format got found with option to send a message to
	 * get support.
	 *
	 * @param unknownDates an array of unknown dates which were found
	 */
	fun showFoundUnknownDateFormatsDialog(
		activity: Activity,
		unknownDates: Array<String?>
	) {
		// Posts the work to the UI thread, so the method can be called from a background thread
		// during import.
		activity.runOnUiThread(object : Runnable {
			override fun run() {
				val contextThemeWrapper: Context = activity
				val materialDialog = MaterialDialog.Builder(
					contextThemeWrapper
				).customView(R.layout.dialog_unknown_date_format_found, false)
					.positiveText(R.string.dialog_send)
					.negativeText(R.string.dialog_do_not_want_to_help)
					.positiveColor(
						ContextCompat.getColor(
							contextThemeWrapper, R.color.colorAccent
						)
					)
					.negativeColor(
						ContextCompat.getColor(
							contextThemeWrapper, R.color.colorAccentLight
						)
					)
					.onPositive { materialDialog: MaterialDialog, which: DialogAction ->
						var input: EditText? = null
						// The email field is looked up only when a custom view exists; the
						// positive action then just thanks the user with a long toast.
						if (materialDialog.customView != null) {
							input = materialDialog.customView?.findViewById<EditText?>(R.id.edit_email)
						}
						Toast.makeText(
							activity,
							activity.getString(R.string.thanks),
							Toast.LENGTH_LONG
						).show()
					
					}.build()
				// The font is set before show() so the title appears styled from the first frame.
				FontHelper.setFontToTextView(
					materialDialog.customView?.findViewById<TextView?>(R.id.tv_title),
					"Roboto-Medium.ttf"
				)
				materialDialog.show()
			}
		})
	}
	
	/**
	 * Takes the cloud-backup help and the restore-purchase flows as callbacks, because they depend
	 * on the caller's screen.
	 */
	fun showHelpDialogSettings(
		activity: AppCompatActivity,
		onRestorePurchase: Function0<Unit>,
		onCloudBackupHelp: Function0<Unit>
	) {
		// Each branch matches an index in R.array.helpDialogItemsSettings, so reordering that
		// array changes which action each item runs; indices past 8 do nothing.
		MaterialAlertDialogBuilder(activity).setTitle(R.string.nav_drawer_help).setItems(
			R.array.helpDialogItemsSettings
		) { dialogInterface: DialogInterface?, which: Int ->
			when (which) {
				0 -> onCloudBackupHelp.invoke()
				1 -> ReliableNotificationHelper.showTestNotification(activity)
				2 -> activity.startActivity(
					Intent(
						activity, NotificationTipsActivity::class.java
					)
				)
				
				3 -> MailHelper.createFeedbackMail(activity)
				
				
				4 -> FacebookImportManager.showFacebookNotSupportedDialogM3(activity)
				
				5 -> EventHelper.repairOrder(activity)
				
				6 -> showTutorial(activity)
				
				// The voucher dialog opens only when the network check returns true.
				7 -> if (Helper.isNetworkAvailableIfNotShowToast(activity)) {
					RedeemVoucherManager.INSTANCE.showTypeInVoucherCodeDialog(
						activity
					)
				}
				
				8 -> onRestorePurchase.invoke()
			}
		}
			.show()
	}
	
	fun showLegalDialog(activity: AppCompatActivity, analytics: FirebaseAnalytics) {
		// Indices match R.array.legalDialogItems: 0 privacy policy, 1 analytics consent, 2 in-app
		// browser.
		MaterialAlertDialogBuilder(activity).setTitle(R.string.nav_drawer_legal).setItems(
			R.array.legalDialogItems
		) { dialogInterface: DialogInterface?, which: Int ->
			when (which) {
				0 -> openPrivacyPolicy(activity)
				
				
				// Reopens the analytics consent dialog, so the user can change the choice made
				// earlier.
				1 -> showAnalyticsAgreementRational(
					activity, analytics
				)
				
				2 -> activity.startActivity(
					Intent(
						activity.getApplicationContext(),
						InAppBrowserActivity::class.java
					)
				)
			}
		}
			.show()
	}
	
	/**
	 * Inform the user that his account got deleted
	 *
	 * @param context a context
	 */
	fun showDeleteAccountDialog(context: Context) {
		// Purely informative; the OK handler is empty, so pressing it only closes the dialog.
		MaterialAlertDialogBuilder(context).setTitle(R.string.account_deleted_title)
			.setMessage(R.string.account_deleted_description)
			.setPositiveButton(R.string.dialog_okay, { dialogInterface: DialogInterface, which: Int -> })
			.show()
	}
	
	/**
	 * Material 3 variant of the no-internet notice; the button dismisses it explicitly.
	 */
	fun showNoInternetDialog(context: Context) {
		MaterialAlertDialogBuilder(context).setTitle(R.string.no_internet_title).setMessage(
			R.string.no_internet_description
		).setPositiveButton(
			R.string.dialog_okay,
			{ dialogInterface: DialogInterface, which: Int -> dialogInterface.dismiss() }
		).show()
	}
	
	fun showNoNotificationDialogFor(
		activity: Activity,
		fixCase: NotificationFixCase
	) {
		// The message resource is passed through Helper.fromHtml, so it can contain markup;
		// Contact support opens a feedback mail.
		MaterialDialog.Builder(activity).title(fixCase.titleResId).content(
			Helper.fromHtml(activity.getString(fixCase.messageResId))
		).positiveText(
			R.string.dialog_okay
		).neutralText(R.string.btn_contact_support).onNeutral { materialDialog: MaterialDialog, which: DialogAction ->
			MailHelper.createFeedbackMail(
				activity
			)
		}.show()
	}
	
	/**
	 * Pairs a title and message string resource for each device-specific notification
	 * troubleshooting text shown by showNoNotificationDialogFor.
	 */
	enum class NotificationFixCase(val titleResId: Int, val messageResId: Int) {
		FIX_SAMSUNG_UNDER_NOUGAT(
			R.string.dialog_no_notification_samsung_title,
			R.string.dialog_no_notification_samsung_content_under_nougat
		),
		FIX_SAMSUNG_FROM_NOUGAT(
			R.string.dialog_no_notification_samsung_title,
			R.string.dialog_no_notification_samsung_content_from_nougat
		),
		FIX_HUAWEI(
			R.string.dialog_no_notification_huawei_title,
			R.string.dialog_no_notification_huawei_content
		),
		FIX_GENERAL(
			R.string.dialog_no_notification_general_title, R.string.dialog_no_notification_general_content
		)
	}
	
	fun showNoNotificationOverviewDialog(
		activity: Activity
	) {
		// The list positions must match R.array.no_notification_items; each position opens the
		// matching troubleshooting dialog, and any other position does nothing.
		MaterialDialog.Builder(activity).title(
			R.string.dialog_no_notification_title
		)
			.items(R.array.no_notification_items)
			.itemsCallback { dialog: MaterialDialog?, itemView: View?, position: Int, text: CharSequence? ->
				when (position) {
					0 -> showNoNotificationDialogFor(
						activity, NotificationFixCase.FIX_SAMSUNG_FROM_NOUGAT
					)
					
					1 -> showNoNotificationDialogFor(
						activity, NotificationFixCase.FIX_HUAWEI
					)
					
					2 -> showNoNotificationDialogFor(
						activity, NotificationFixCase.FIX_GENERAL
					)
				}
			}
			.show()
	}
	
	
	fun showNotAuthDialog(context: Context) {
		MaterialAlertDialogBuilder(context).setTitle(R.string.title_not_logged_in).setMessage(
			R.string.message_not_logged_int
		).setPositiveButton(
			R.string.dialog_okay,
			{ dialogInterface: DialogInterface, which: Int -> dialogInterface.dismiss() }
		).show()
	}
	
	
	/**
	 * Only the Delete button runs the caller's listener; the second button's handler is empty, so
	 * it just closes.
	 */
	fun showReallyDeleteMultipleEventsRational(
		activity: Activity?,
		messageId: Int,
		onYes: DialogInterface.OnClickListener
	) {
		MaterialAlertDialogBuilder(activity!!).setTitle(
			R.string.dialog_sure_to_delete_events_title
		).setMessage(messageId).setPositiveButton(
			R.string.dialog_delete, onYes
		)
			.setNegativeButton(R.string.dialog_break, { dialog: DialogInterface?, which: Int -> }).show()
	}
	
	/**
	 * The null listener just closes the dialog.
	 */
	fun showSimpleAlertDialog(context: Context, title: String, message: String) {
		
		// A null positive listener makes the OK button close the dialog and do nothing else.
		MaterialAlertDialogBuilder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(R.string.dialog_okay, null)
			.show()
	}
	
	/**
	 * Show the phone book import dialog with a switch to toggle the automatic phone book sync,
	 * which is only available for premium users.
	 *
	 * @param activity the main activity
	 * @param btnImportNow called when the user wants to import now
	 */
	fun showSyncPhoneBookPreDialog(activity: MainActivity, btnImportNow: Function0<Unit>) {
		// Label and checked state are worked out before the dialog exists, because the switch can
		// only be set once the view is inflated.
		var autoSyncCheckBoxLabel = activity.getString(R.string.dialog_sync_phone_book_pre_check)
		val autoSyncEnabled = SettingsManager.instance.getBPref(
			SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK, false
		)
		var autoSyncChecked = false
		// Non-premium users always see the switch off, whatever the stored setting says.
		if (!PremiumManagerKt.isPremiumUnlocked()) {
			// replace the last character of the label by the pro affix
			autoSyncCheckBoxLabel = autoSyncCheckBoxLabel.substring(0, autoSyncCheckBoxLabel.length - 1) +
				activity.getString(R.string.general_pro_affix)
		} else {
			autoSyncChecked = autoSyncEnabled
		}
		val dialog = MaterialAlertDialogBuilder(activity)
			.setTitle(R.string.dialog_sync_phone_book_pre_title)
			.setMessage(R.string.dialog_sync_phone_book_pre_message)
			.setView(R.layout.dialog_phone_book_sync)
			.setPositiveButton(R.string.dialog_sync_now) { dialogInterface: DialogInterface?, which: Int ->
				btnImportNow.invoke()
			}
			.setNegativeButton(R.string.dialog_cancel, null)
			.create()
		// Fixed copies of the mutable locals, read by the show listener after this method has
		// returned.
		val finalAutoSyncChecked = autoSyncChecked
		val finalAutoSyncCheckBoxLabel = autoSyncCheckBoxLabel
		// The custom view is inflated only when the dialog shows, so the switch and label are
		// looked up inside the show listener.
		dialog.setOnShowListener { dialogInterface: DialogInterface? ->
			val autoSyncSwitch = dialog.findViewById<MaterialSwitch>(R.id.switch1)
			val labelView = dialog.findViewById<TextView>(R.id.textView3)
			// If the layout lacks either view, the dialog shows without the switch setup.
			if (autoSyncSwitch == null || labelView == null) {
				return@setOnShowListener
			}
			autoSyncSwitch.isChecked = finalAutoSyncChecked
			labelView.text = finalAutoSyncCheckBoxLabel
			// For premium users a toggle stores the setting and then starts or stops the automatic
			// sync, in that order.
			autoSyncSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
				if (!PremiumManagerKt.isPremiumUnlocked()) {
					// For non-premium users the switch resets to off, the premium screen opens and
					// the dialog closes, so the setting is never stored.
					buttonView.isChecked = false
					PremiumManagerKt.showPremiumActivity(activity, PurchaseSource.DIALOG_IMPORT_PHONEBOOK)
					dialog.dismiss()
					return@setOnCheckedChangeListener
				}
				SettingsManager.instance.setPref(SettingsManager.Settings.AUTO_SYNC_PHONE_BOOK, isChecked)
				AutoSyncerPhoneBook.toggle(isChecked)
			}
		}
		dialog.show()
	}
	
	@JvmStatic
	@JvmOverloads
	fun showLoader(
		title: String,
		context: Context,
		simpleCancelButton: Boolean = false,
		cancelButtonCallback: MaterialDialog.SingleButtonCallback? = null
	): MaterialDialog {
		// The loader shows an indeterminate progress bar and can be dismissed neither by back nor
		// by an outside tap; callers must dismiss the returned dialog.
		val dialog =
			MaterialDialog.Builder(context).title(
				title
			).content(R.string.please_wait).progress(
				true, 0
			).canceledOnTouchOutside(false).cancelable(false)
		// An abort button appears only when a callback is given; simpleCancelButton adds a
		// separate Cancel button that only closes the dialog.
		if (cancelButtonCallback != null) {
			dialog.negativeText(R.string.btn_abort)
			dialog.onNegative(cancelButtonCallback)
		}
		if (simpleCancelButton) {
			dialog.positiveText(R.string.dialog_cancel)
		}
		return dialog.show()
	}
	
	/**
	 * Material 3 loader that cannot be cancelled and shows the dialog_loader layout; callers must
	 * dismiss the returned AlertDialog.
	 */
	@JvmStatic
	fun showLoaderMaterial3(title: String?, context: Context?): AlertDialog {
		val loader = MaterialAlertDialogBuilder(context!!)
		loader.setTitle(title)
		loader.setCancelable(false)
		loader.setView(R.layout.dialog_loader)
		val dialog = loader.show()
		return dialog
	}
	
	/**
	 * A titleResId of -1 means no title; the button has a null listener, so it only closes.
	 */
	@JvmStatic
	fun showMessageM3Dialog(context: Context?, titleResId: Int, messageResId: Int, buttonTextResId: Int) {
		val dialog = MaterialAlertDialogBuilder(context!!)
			.setMessage(messageResId)
			.setPositiveButton(buttonTextResId, null)
			.create()
		if (titleResId != -1) dialog.setTitle(titleResId)
		dialog.show()
	}
	
	@JvmStatic
	fun showMessageDialog(
		context: Context?,
		titleResId: Int,
		messageResId: Int,
		buttonTextResId: Int
	): MaterialDialog {
		// Same -1 title convention as showMessageM3Dialog, but returns the MaterialDialog so
		// callers can keep or dismiss it.
		val builder = MaterialDialog.Builder(context!!)
			.content(messageResId)
			.positiveText(buttonTextResId)
		if (titleResId != -1)
			builder.title(titleResId)
		return builder.show()
	}
	
	/**
	 * The positive button records that the user was asked, then opens the system screen for
	 * unused-app restrictions and waits for a result in the activity.
	 */
	@JvmStatic
	fun showDisableHibernationDialog(activity: Activity) {
		MaterialAlertDialogBuilder(activity).setMessage(R.string.dialog_disable_hibernation_message).setTitle(R.string.dialog_disable_hibernation_title).setNegativeButton(
			R.string.dialog_cancel,
			{ dialogInterface: DialogInterface?, i: Int ->
			
			}
		).setPositiveButton(
			R.string.dialog_disable_hibernation_button,
			{ dialogInterface: DialogInterface?, i: Int ->
				try {
					// The flag is written before the launch, so it stays stored even if the launch
					// fails and its exception is swallowed below.
					SettingsManager.instance.prefs.edit().putBoolean("askedForHibernationDisabling", true)
						.commit()
					// IntentCompat builds the screen intent that fits the running Android version
					// for this package.
					val hibernateIntent = IntentCompat.createManageUnusedAppRestrictionsIntent(
						activity.getApplicationContext(),
						activity.getApplicationContext().getPackageName()
					)
					// Started for a result with MainActivity's request code, so the calling
					// activity can handle the return in onActivityResult.
					activity.startActivityForResult(
						hibernateIntent, MainActivity.REQUEST_CODE_BIRTHDAYS_HIBERNATION
					)
				} catch (e: Exception) {
				}
			}
		).show()
	}
	
}
