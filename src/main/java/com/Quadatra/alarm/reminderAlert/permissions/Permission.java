/*
 * Maps each permission the app requests to its Android manifest string, which toString returns for
 * request arrays.
 */
package com.Quadatra.alarm.reminderAlert.permissions;

public enum Permission{
	

	READ_CONTACTS("android.permission.READ_CONTACTS"),
	WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
	POST_NOTIFICATION("android.permission.POST_NOTIFICATIONS");

	String name;

	Permission(String name){
		this.name=name;
	}

	public String toString(){
		return this.name;
	}

}
