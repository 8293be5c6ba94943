/*
 * Holds whether a Firebase user is currently signed in.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

enum class AuthenticationState {
    AUTHENTICATED,
    UNAUTHENTICATED
}
