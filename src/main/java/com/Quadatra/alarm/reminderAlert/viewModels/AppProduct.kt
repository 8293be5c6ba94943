/*
 * Describes one store product shown for sale: its display text, price fields kept as strings, its
 * base plan and any offers listed under it.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

data class AppProduct(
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
    val offers: List<AppProductOffer> = emptyList()
)
