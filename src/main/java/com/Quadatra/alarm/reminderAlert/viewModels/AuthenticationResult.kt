/*
 * Holds the outcome of one auth call: SUCCESS, or ERROR with a message to show.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

sealed class AuthenticationResult {
    object SUCCESS : AuthenticationResult()
    data class ERROR(val errorMessage: String) : AuthenticationResult()
}
