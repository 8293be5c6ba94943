/*
 * Base activity that subclasses extend to request runtime permissions under int request codes.
 * requestPermissions turns the enum values into strings. If all are already held, it calls
 * permissionsGranted at once. Otherwise it either shows a rationale dialog before the system
 * prompt or, for the phone-book codes, asks the system directly. The system answer reaches
 * onRequestPermissionsResult, which calls permissionsGranted or permissionsDenied with the same
 * code, so subclasses branch on that code. A denied notification request offers a jump to the app
 * settings page; other denials show a toast.
 */
package com.Quadatra.alarm.reminderAlert.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.AndroidVersionHelper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import permissions.dispatcher.PermissionUtils;

public abstract class PermissionManagementActivity extends AppCompatActivity{

	/**
	 * The request codes travel to the system and back into permissionsGranted and
	 * permissionsDenied, so each value must stay distinct.
	 */
	public static final int CONNECT_CONTACT_FROM_PHONE_BOOK=101;
	public static final int SUGGEST_CONTACTS_FROM_PHONE_BOOK=102;
	public static final int NEW_EVENT= 103;
	public static final int SYNC_PHONE_BOOK= 104;
	public static final int EDIT_EVENT= 105;
	public static final int EXCEL_IMPORT_EXPORT= 106;
	public static final int BACKUP= 107;
	public static final int OBTAIN_WHATS_APP_NUMBER= 108;
	public static final int INITIAL_PERMISSIONS=109;
	public static final int SEND_CARD = 110;
	public static final int SHOW_NOTIFICATION = 111;

	public static final int EXCEL_EXPORT=112;
	public static final int EXCEL_IMPORT=113;

	public static final int BACKUP_CREATE=114;
	public static final int BACKUP_RESTORE=115;



	/**
	 * Used by the overload whose rationale Cancel button calls this listener instead of
	 * permissionsDenied.
	 */
	public interface PermissionDialogListener{
		void onPermissionDenied();
	}

	/**
	 * Receives the request code once every requested permission is held, either straight away or
	 * after the system grants them.
	 */
	protected abstract void permissionsGranted(int requestCode);
	/**
	 * The two phone-book codes skip the rationale dialog and go straight to the system prompt.
	 */
	private boolean shouldShowRationaleForRequestCode(int requestCode){
		if(requestCode==CONNECT_CONTACT_FROM_PHONE_BOOK ||requestCode==SYNC_PHONE_BOOK){
			return false;
		}
		return true;
	}

	/**
	 * Only three codes have their own text; any other code gets the default rationale.
	 */
	private String getDescriptionForRequestCode(int requestCode){
		switch (requestCode){
			case SUGGEST_CONTACTS_FROM_PHONE_BOOK:return getString(R.string.permission_rationale_suggest_contacts);
			case NEW_EVENT:return getString(R.string.permission_rationale_new_event);
			case SHOW_NOTIFICATION:return getString(R.string.permission_rationale_notification);
			default: return getString(R.string.permission_rationale_default);
		}
	}

	public void checkIfShouldRequestNotificationPermission(){
		if(SettingsManager.instance.getBPref(SettingsManager.Settings.TUTORIAL_SHOWN,false)){
			//Only ask during use of app, not during tutorial.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
				requestPermissions(SHOW_NOTIFICATION,Permission.POST_NOTIFICATION);
			}
		}
	}

	public String[] createStringArray(Permission permission){
		return createStringArray(new Permission[]{permission});
	}

	/**
	 * Keeps the input order; an empty array gives an empty array.
	 */
	public String[] createStringArray(Permission[] permission){
		String[] permissionsAsStringArray = new String[permission.length];
		for(int i = 0; i<permission.length;i++){
			permissionsAsStringArray[i]=permission[i].toString();
		}
		return permissionsAsStringArray;
	}



	public boolean hasPermissions(String[] permissions) {
		// Only the first entry is checked for the storage shortcut; an empty array goes to
		// PermissionUtils.
		if(permissions.length>0 && (permissions[0]== Permission.WRITE_EXTERNAL_STORAGE.toString() &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)){
			//From Android 10 (API 29) on, write access to external storage is treated as granted.
			LH.log("skipped Android 10");
			return true;
		}

		return (PermissionUtils.hasSelfPermissions(this,permissions));
	}


	/**
	 * Already-held permissions skip every dialog and report success in the same call.
	 */
	public void requestPermissions(int requestCode, Permission... permissions){
		String[] permissionsAsStringArray = createStringArray(permissions);
		if (hasPermissions(permissionsAsStringArray)) {
			permissionsGranted(requestCode);
		} else {
			if(shouldShowRationaleForRequestCode(requestCode)){
				showRationaleForPermissions(requestCode, permissionsAsStringArray);
			}else{
				ActivityCompat.requestPermissions(PermissionManagementActivity.this,permissionsAsStringArray, requestCode);
			}
		}
	}


	/**
	 * Differs from the other overload only in the rationale's Cancel path; the system result still
	 * arrives through onRequestPermissionsResult.
	 */
	public void requestPermissions(int requestCode, PermissionDialogListener listener, Permission... permissions){
		String[] permissionsAsStringArray = createStringArray(permissions);
		if (hasPermissions(permissionsAsStringArray)) {
			permissionsGranted(requestCode);
		} else {
			if(shouldShowRationaleForRequestCode(requestCode)){
				showRationaleForPermissions(requestCode, permissionsAsStringArray, listener);
			}else{
				ActivityCompat.requestPermissions(PermissionManagementActivity.this,permissionsAsStringArray, requestCode);
			}
		}
	}


	/*
	 * @param requestCode							Code to determine, what dialog the user got and what code to return
	 * @param permissionsAsStringArray				String-Array. The permission(s) which is/are missing and needs to be checked.
	 */
	private void showRationaleForPermissions(final int requestCode, final String[] permissionsAsStringArray) {
		// The dialog cannot be dismissed, so the user must choose. Continue starts the system
		// prompt, and Cancel calls permissionsDenied with the same code.
		new MaterialDialog.Builder(this)
				.title(getString(R.string.permission_rationale_title))
				.content(getDescriptionForRequestCode(requestCode))
				.cancelable(false)
				.positiveText(R.string.dialog_continue)
				.negativeText(R.string.dialog_cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						ActivityCompat.requestPermissions(PermissionManagementActivity.this,permissionsAsStringArray, requestCode);
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						permissionsDenied(requestCode);
					}
				})
				.show();
	}

	private void showRationaleForPermissions(final int requestCode, final String[] permissionsAsStringArray, final PermissionDialogListener listener) {
		new MaterialDialog.Builder(this)
				.title(getString(R.string.permission_rationale_title))
				.content(getDescriptionForRequestCode(requestCode))
				.cancelable(false)
				.positiveText(R.string.dialog_continue)
				.negativeText(R.string.dialog_cancel)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						ActivityCompat.requestPermissions(PermissionManagementActivity.this,permissionsAsStringArray, requestCode);
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction action) {
						listener.onPermissionDenied();
					}
				})
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// When supportsMarshmallow is false, the outcome is decided by checking the permissions
		// again instead of reading grantResults.
		if(!AndroidVersionHelper.supportsMarshmallow() && !hasPermissions(permissions)){
			permissionsDenied(requestCode);
		}else if(PermissionUtils.verifyPermissions(grantResults) ){
			permissionsGranted(requestCode);
		}else{
			permissionsDenied(requestCode);
		}
	}

	/**
	 * Protected so subclasses can replace the default handling for their own codes.
	 */
	protected void permissionsDenied(int requestCode) {
		if(requestCode==SHOW_NOTIFICATION){
			new MaterialDialog.Builder(this)
					.title(getString(R.string.permission_notification_permanently_denied_title))
					.content(getString(R.string.permission_notification_permanently_denied_message))
					.positiveText(getString(R.string.permission_notification_permanently_denied_button))
					.negativeText(R.string.dialog_cancel)
					.onPositive((dialog, which) -> {
						try{
							// Opens this app's details page in system settings; the catch drops
							// the case where no screen handles the intent.
							Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							i.setData(Uri.fromParts("package", getPackageName(), null));
							startActivity(i);
						}catch(Exception e){
							//settings screen not available
						}
					}).show();
		}else {
			Toast.makeText(getApplicationContext(), getString(R.string.permission_error), Toast.LENGTH_LONG).show();
		}
	}


}
