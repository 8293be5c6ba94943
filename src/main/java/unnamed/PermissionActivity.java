/*
 * Turns numeric permission types into Android permission names and, unless they are already held,
 * asks for them either directly or after a rationale dialog whose text and listeners depend on the
 * request code. Grant results arrive in onRequestPermissionsResult, which sends a full grant to
 * pickContact and anything else to onPermissionDenied. Both of those can be overridden; the base
 * pickContact opens the contact picker only for code 101, and the base onPermissionDenied shows a
 * dialog for code 111 and a toast otherwise.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.R;

public abstract class PermissionActivity extends PermissionBaseActivity {
	/**
	 * Keeps length and order: {1, 3} gives READ_CONTACTS then POST_NOTIFICATIONS. An empty array
	 * gives an empty one, and any other type, 0 included, throws NullPointerException through
	 * throw null.
	 */
	public static String[] toPermissionNames(int[] permissionTypes) {
		final String[] permissionNames = new String[permissionTypes.length];
		for (int i = 0; i < permissionTypes.length; i++) {
			permissionNames[i] = switch (permissionTypes[i]) {
				case 1 -> Manifest.permission.READ_CONTACTS;
				case 2 -> Manifest.permission.WRITE_EXTERNAL_STORAGE;
				case 3 -> Manifest.permission.POST_NOTIFICATIONS;
				default -> throw null;
			};
		}
		return permissionNames;
	}

	public void pickContact(int requestCode) {
		if (requestCode == 101) {
			// The picker's result comes back under request code 3007, not 101.
			startActivityForResult(
					new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
					3007
			);
		}
	}

	public final void requestPermissionsWithRationale(
			final PermissionCallback callback,
			final int... permissionTypes
	) {
		final String[] permissions = toPermissionNames(permissionTypes);
		// When everything is already granted, the dialog is skipped and pickContact is called with
		// 108.
		if (hasPermissions(permissions)) {
			pickContact(108);
			return;
		}
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.title = getString(R.string.permission_rationale_title);
		dialog.setMessage(getString(R.string.permission_rationale_default));
		dialog.cancelable = false;
		dialog.cancelableOnTouchOutside = false;
		dialog.setPositiveButton(R.string.dialog_continue);
		dialog.setNegativeButton(R.string.dialog_cancel);
		dialog.positiveListener = new PositiveClickListener(this, permissions, (byte) 1);
		dialog.negativeListener = new CancelClickListener(callback, (byte) 0);
		dialog.show();
	}

	public final void requestPermissionsWithDialog(final int[] permissionTypes, final int requestCode) {
		final String[] permissions = toPermissionNames(permissionTypes);
		if (hasPermissions(permissions)) {
			pickContact(requestCode);
			return;
		}
		// Codes 101 and 104 request straight away, without a rationale dialog.
		if (requestCode == 101 || requestCode == 104) {
			PermissionRequester.requestPermissions(this, permissions, requestCode);
			return;
		}
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.title = getString(R.string.permission_rationale_title);
		dialog.setMessage(
				switch (requestCode) {
					case 102 -> getString(R.string.permission_rationale_suggest_contacts);
					case 103 -> getString(R.string.permission_rationale_new_event);
					case 111 -> getString(R.string.permission_rationale_notification);
					default -> getString(R.string.permission_rationale_default);
				}
		);
		dialog.cancelable = false;
		dialog.cancelableOnTouchOutside = false;
		dialog.setPositiveButton(R.string.dialog_continue);
		dialog.setNegativeButton(R.string.dialog_cancel);
		dialog.positiveListener = new ContinueClickListener(this, permissions, requestCode);
		dialog.negativeListener = new DismissListener2(this, requestCode);
		dialog.show();
	}

	@Override
	public final void onRequestPermissionsResult(
			int requestCode, String[] permissions, int[] grantResults
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result (cancelled request) counts as denied
		boolean allGranted = grantResults.length != 0;
		for (int grantResult : grantResults) {
			// A value of 0 is PackageManager.PERMISSION_GRANTED; any other entry, such as -1 for
			// denied, fails the whole request.
			if (grantResult != 0) {
				allGranted = false;
				break;
			}
		}
		if (!allGranted) {
			onPermissionDenied(requestCode);
		} else {
			pickContact(requestCode);
		}
	}

	public final void requestNotificationPermission() {
		// Asks only once the tutorial flag is set and on API 33 or later, where POST_NOTIFICATIONS
		// is a runtime permission. Code 111 selects the notification rationale and, on denial, the
		// notification dialog.
		if (AppPreferences.INSTANCE.preferences.getBoolean(PreferenceKey.TUTORIAL_SHOWN.getKey(), false) && Build.VERSION.SDK_INT >= 33) {
			requestPermissionsWithDialog(
					new int[] { 3 },
					111
			);
		}
	}

	public final boolean hasPermissions(String[] permissions) {
		// Storage writes need no runtime permission from Android 10 on
		if (permissions.length > 0 && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= 29) {
			return true;
		}
		return PermissionUtils.hasPermissions(this, permissions);
	}

	public void onPermissionDenied(int requestCode) {
		// Code 111 gets a dialog with its own positive button text; every other code gets a long
		// toast.
		if (requestCode == 111) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.title = getString(R.string.permission_notification_permanently_denied_title);
			dialog.setMessage(getString(R.string.permission_notification_permanently_denied_message));
			dialog.buttonText = getString(R.string.permission_notification_permanently_denied_button);
			dialog.setNegativeButton(R.string.dialog_cancel);
			dialog.positiveListener = new ActivityClickListener(this, (byte) 29);
			dialog.show();
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.permission_error), Toast.LENGTH_LONG).show();
		}
	}
}
