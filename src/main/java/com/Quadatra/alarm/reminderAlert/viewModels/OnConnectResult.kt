/*
 * Closed set of connect outcomes; only Error carries a message.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

sealed class OnConnectResult {
    object Success : OnConnectResult()
    object AuthRequired : OnConnectResult()
    object SubscriptionRequired : OnConnectResult()
    data class Error(val message: String) : OnConnectResult()
}
