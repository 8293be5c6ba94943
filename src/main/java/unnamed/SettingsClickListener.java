/*
 * Handles taps on the settings screen. One listener class serves many rows, and the byte given at
 * construction picks the action in onClick. Actions toggle stored switch preferences through
 * SettingsFragment, open other settings activities or show dialogs. When a feature needs a
 * subscription or premium, the listener logs a premium_dialog_shown_new analytics event and starts
 * SubscriptionActivity with the purchase source's ordinal. The fragment supplies the context, view
 * binding, analytics and host activity, while SettingsPrefs.INSTANCE supplies the stored settings
 * that several branches read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.EventTypeSettingsActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.NotificationSettingsActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.TestActivity;
import com.Quadatra.alarm.reminderAlert.ThemeSettingActivity;
import com.Quadatra.alarm.reminderAlert.WidgetSettingsActivity;
import com.Quadatra.alarm.reminderAlert.contactManagement.DailyPhoneBookSyncer;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SettingsClickListener implements View.OnClickListener {
	// Selects which settings action this listener performs.
	public final byte type;
	/**
	 * Owning fragment. Every branch reads its context, binding, analytics field or host
	 * activities, so a listener must be created with a fragment that is attached when the tap
	 * arrives.
	 */
	public final SettingsFragment fragment;

	public SettingsClickListener(SettingsFragment fragment, byte type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Copied to locals once. No branch writes to these fields, so each branch sees the same
		// values.
		byte type = this.type;
		SettingsPrefs prefs = SettingsPrefs.INSTANCE;
		SettingsFragment fragment = this.fragment;
		// Each case ends with return. Any type value not listed here, such as 14 or a negative
		// byte, falls to default, which opens the subscription screen.
		switch (type) {
			case 0: {
				SettingsScreenBinding binding = fragment.binding;
				MaterialSwitch zodiacSwitch = (MaterialSwitch) binding.zodiacSignSwitch;
				// The zodiac switch is toggled with true, while the past-birthdays switch later
				// passes false.
				SettingsFragment.toggleSwitchPref(PrefKey.ZODIAC_SIGN, zodiacSwitch, true);
				return;
			}
			case 1: {
				Context context = fragment.requireContext();
				// The subscription branches differ only in this PurchaseSource. Case 2 and the
				// unsubscribed path of case 7 both use SETTINGS_MY_OCCASIONS, and case 13 and
				// default both use SETTINGS_AUTO_IMPORT_PHONEBOOK.
				PurchaseSource source = PurchaseSource.SETTINGS_CUSTOM_RINGTONE;
				FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
				Bundle bundle = new Bundle();
				BundleHelper.putPurchaseSourceParams(source, bundle, "purchase_source", "pricing_layout", "layout_");
				analytics.a(bundle, "premium_dialog_shown_new");
				Intent intent = new Intent(context, SubscriptionActivity.class);
				// The extra holds the enum's int ordinal, not the enum itself. Its meaning
				// therefore depends on the declaration order of PurchaseSource, and reordering
				// those constants changes which source the subscription screen receives.
				intent.putExtra("purchaseSource", source.ordinal());
				context.startActivity(intent);
				return;
			}
			case 2: {
				Context context = fragment.requireContext();
				PurchaseSource source = PurchaseSource.SETTINGS_MY_OCCASIONS;
				FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
				Bundle bundle = new Bundle();
				BundleHelper.putPurchaseSourceParams(source, bundle, "purchase_source", "pricing_layout", "layout_");
				analytics.a(bundle, "premium_dialog_shown_new");
				Intent intent = new Intent(context, SubscriptionActivity.class);
				intent.putExtra("purchaseSource", source.ordinal());
				context.startActivity(intent);
				return;
			}
			case 3:
				fragment.launchActivity(new Intent(fragment.getAppContext(), NotificationSettingsActivity.class));
				return;
			case 4:
				fragment.launchActivity(new Intent(fragment.getAppContext(), WidgetSettingsActivity.class));
				return;
			case 5:
				fragment.launchActivity(new Intent(fragment.getAppContext(), ThemeSettingActivity.class));
				return;
			case 6:
				// Only the presence of the key is tested, not its stored value. Once any value is
				// saved under reminder_has_been_off_date, this row always opens the feedback mail
				// instead of the rating dialog.
				if (prefs.settings.contains("reminder_has_been_off_date")) {
					PlatformUtils.sendFeedbackMail(fragment.getHostActivity(), "", "");
				} else {
					HostActivity hostActivity = fragment.getHostActivity();
					FirebaseAnalytics analytics = fragment.analytics;
					// A missing analytics field is reported and then throw null raises a
					// NullPointerException, so the rating dialog never runs without analytics. The
					// same guard appears in cases 7 and 9.
					if (analytics == null) {
						ActivityErrors.reportNullField("analytics");
						throw null;
					}

					AppEventsUtil.showRatingDialog(6, hostActivity, analytics, false);
				}

				return;
			case 7: {
				// Two gates apply in order. Without an active subscription the user goes to the
				// subscription screen. With a subscription but no sign-in, a dialog is shown. Only
				// with both does EventTypeSettingsActivity open.
				if (EventManager.isSubscriptionActivated()) {
					if (SyncingHelper.isUserSignedIn()) {
						FirebaseAnalytics analytics = fragment.analytics;
						if (analytics == null) {
							ActivityErrors.reportNullField("analytics");
							throw null;
						}

						analytics.a((Bundle) null, "special_occasion_settings_opened");
						fragment.launchActivity(new Intent(fragment.getAppContext(), EventTypeSettingsActivity.class));
						return;
					}

					Context context = fragment.requireContext();
					AlertDialogBuilder builder = new AlertDialogBuilder(context);
					builder.j(R.string.title_not_logged_in);
					builder.f(R.string.message_not_logged_int);
					// The dialog's button uses a ClickAction built with type 4.
					builder.i(R.string.dialog_okay, new ClickAction((byte) 4));
					builder.d();
					return;
				}

				Context context = fragment.requireContext();
				PurchaseSource source = PurchaseSource.SETTINGS_MY_OCCASIONS;
				FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
				Bundle bundle = new Bundle();
				BundleHelper.putPurchaseSourceParams(source, bundle, "purchase_source", "pricing_layout", "layout_");
				analytics.a(bundle, "premium_dialog_shown_new");
				Intent intent = new Intent(context, SubscriptionActivity.class);
				intent.putExtra("purchaseSource", source.ordinal());
				context.startActivity(intent);
				return;
			}
			case 8: {
				MainActivity activity = fragment.getMainActivity();
				// Two VoidAction instances on the same fragment, types 0 and 1, are handed to
				// DialogOptionClickListener together with the activity, which reacts to the help
				// list items.
				VoidAction firstAction = new VoidAction(fragment, (byte) 0);
				VoidAction secondAction = new VoidAction(fragment, (byte) 1);
				AlertDialogBuilder builder = new AlertDialogBuilder(activity);
				builder.j(R.string.nav_drawer_help);
				builder.e(R.array.helpDialogItemsSettings, new DialogOptionClickListener(secondAction, activity, firstAction));
				builder.d();
				return;
			}
			case 9: {
				MainActivity activity = fragment.getMainActivity();
				FirebaseAnalytics analytics = fragment.analytics;
				if (analytics == null) {
					ActivityErrors.reportNullField("analytics");
					throw null;
				}

				AlertDialogBuilder builder = new AlertDialogBuilder(activity);
				builder.j(R.string.nav_drawer_legal);
				builder.e(R.array.legalDialogItems, new LegalDialogClickListener(activity, analytics));
				builder.d();
				return;
			}
			case 10:
				fragment.launchActivity(new Intent(fragment.getAppContext(), TestActivity.class));
				return;
			case 11: {
				PermissionActivity permissionActivity = fragment.getMainActivity();
				fragment.getMainActivity();
				// The same permission array {1} is used for this check and for the request below,
				// so the switch turns on immediately only when those permissions are already
				// granted.
				boolean hasPermissions = permissionActivity.hasPermissions(PermissionActivity.toPermissionNames(new int[]{1}));
				SharedPreferences settings = prefs.settings;
				PrefKey key = PrefKey.SUGGEST_FROM_PHONE_BOOK;
				// An absent key reads as true, so the first tap on a fresh install turns the
				// setting off. Turning it on goes through the permission check first, and when
				// permissions are missing, the request with code 102 is made and the stored value
				// stays false.
				if (settings.getBoolean(key.getKey(), true)) {
					prefs.putBooleanSetting(key, false);
					fragment.syncSwitchStates();
				} else if (hasPermissions) {
					prefs.putBooleanSetting(key, true);
					fragment.syncSwitchStates();
				} else {
					fragment.getMainActivity().requestPermissionsWithDialog(new int[]{1}, 102);
				}

				return;
			}
			case 12:
				// This row and case 13 check isPremiumActivated, while case 7 checks
				// isSubscriptionActivated.
				if (EventManager.isPremiumActivated()) {
					SettingsScreenBinding binding = fragment.binding;
					MaterialSwitch pastBirthdaysSwitch = (MaterialSwitch) binding.pastBirthdaysSwitch;
					SettingsFragment.toggleSwitchPref(PrefKey.PAST_BIRTHDAYS, pastBirthdaysSwitch, false);
				} else {
					Context context = fragment.requireContext();
					PurchaseSource source = PurchaseSource.SETTINGS_PREWARN_ONLY_VIP;
					FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
					Bundle bundle = new Bundle();
					BundleHelper.putPurchaseSourceParams(source, bundle, "purchase_source", "pricing_layout", "layout_");
					analytics.a(bundle, "premium_dialog_shown_new");
					Intent intent = new Intent(context, SubscriptionActivity.class);
					intent.putExtra("purchaseSource", source.ordinal());
					context.startActivity(intent);
				}

				return;
			case 13:
				if (EventManager.isPremiumActivated()) {
					SettingsScreenBinding binding = fragment.binding;
					MaterialSwitch autoSyncSwitch = (MaterialSwitch) binding.autoSyncPhoneBookSwitch;
					PrefKey key = PrefKey.AUTO_SYNC_PHONE_BOOK;
					SettingsFragment.toggleSwitchPref(key, autoSyncSwitch, false);
					// The stored value is read after toggleSwitchPref runs, so the branch follows
					// the state left by this tap. A stored true triggers DataRefresher.refresh(),
					// and anything else schedules job 201 for DailyPhoneBookSyncer.
					if (prefs.settings.getBoolean(key.getKey(), false)) {
						DataRefresher.refresh();
					} else {
						ChannelHelper.scheduleJob(201, DailyPhoneBookSyncer.class);
					}
				} else {
					Context context = fragment.requireContext();
					PurchaseSource source = PurchaseSource.SETTINGS_AUTO_IMPORT_PHONEBOOK;
					FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
					Bundle bundle = new Bundle();
					BundleHelper.putPurchaseSourceParams(source, bundle, "purchase_source", "pricing_layout", "layout_");
					analytics.a(bundle, "premium_dialog_shown_new");
					Intent intent = new Intent(context, SubscriptionActivity.class);
					intent.putExtra("purchaseSource", source.ordinal());
					context.startActivity(intent);
				}

				return;
			// Same path as the non-premium branch of case 13, including the
			// SETTINGS_AUTO_IMPORT_PHONEBOOK source.
			default: {
				Context context = fragment.requireContext();
				PurchaseSource source = PurchaseSource.SETTINGS_AUTO_IMPORT_PHONEBOOK;
				FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
				Bundle bundle = new Bundle();
				BundleHelper.putPurchaseSourceParams(source, bundle, "purchase_source", "pricing_layout", "layout_");
				analytics.a(bundle, "premium_dialog_shown_new");
				Intent intent = new Intent(context, SubscriptionActivity.class);
				intent.putExtra("purchaseSource", source.ordinal());
				context.startActivity(intent);
			}
		}
	}
}
