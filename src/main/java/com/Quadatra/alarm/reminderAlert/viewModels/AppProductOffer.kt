/*
 * Carries the same fields as AppProduct for a single offer, and adds an optional offerId that
 * stays null unless one is given.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

data class AppProductOffer(
    val title: String,
    val subtitle: String,
    val price: String, // <--- All prices are handled as Strings
    val currency: String,
    val productId: String,
    val offerToken: String,
    val formattedPrice: String,
    var isSelected: Boolean,
    val type: String,
    val basePlanId: String,
    val offerId: String? = null
)
