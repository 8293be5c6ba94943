/*
 * Names the places in the app from which a purchase flow can start, each tied to a fixed lowercase
 * string. Callers pass an entry around and read its string through getName when it has to be
 * recorded or compared.
 */
package com.Quadatra.alarm.reminderAlert.helper

/**
 * The stored string need not match the constant's name. For example, SETTINGS_GENERAL_APP_COLOR
 * maps to settings_app_color.
 */
enum class PurchaseSource(private val nameValue: String) {
    DEFAULT("default"),

    // Settings
    SETTINGS_PREWARN_ONLY_VIP("settings_prewarn_only_vip"),
    SETTINGS_NOTIFICATIONS_PREWARN_ONLY_VIP("settings_notifications_prewarn_only_vip"),
    SETTINGS_AUTO_IMPORT_PHONEBOOK("settings_auto_import_phonebook"),
    SETTINGS_AUTO_IMPORT_FACEBOOK("settings_auto_import_facebook"),
    SETTINGS_CUSTOM_RINGTONE("settings_custom_ringtone"),
    SETTINGS_WIDGET_ONLY_VIP("settings_widget_only_vip"),
    SETTINGS_GENERAL_APP_COLOR("settings_app_color"),
    SETTINGS_MY_OCCASIONS("settings_my_occasions"),

    // Premium Special Occasion
    PREMIUM_SPECIAL_OCCASION("premium_special_occasion"),

    // Main and backup screens
    MAINSCREEN_NAV_HEADER_BUTTON("mainscreen_nav_header_button"),
    MAINSCREEN_NAV_HEADER_IMAGE("mainscreen_nav_header_image"),
    MAINSCREEN_NAV_EXCEL("mainscreen_nav_excel"),
    MAINSCREEN_NAV_BACKUP("mainscreen_nav_backup"),
    MAINSCREEN_ADD_BUTTON_EXCEL("mainscreen_add_button_excel"),
    BACKUPSCREEN_ADD_BUTTON_EXCEL("backupscreen_add_button_excel"),
    MAINSCREEN_ADD_BUTTON_BACKUP("mainscreen_add_button_backup"),
    BACKUPSCREEN_ADD_BUTTON_BACKUP("backupscreen_add_button_backup"),
    MAINSCREEN_PREMIUM_BALLOON("mainscreen_premium_balloon"),
    MAINSCREEN_RANDOMLY_SHOWN("mainscreen_randomly_shown"),
    MAINSCREEN_DISCOUNT_SHOWN("mainscreen_discount_shown"),
    /**
     * This string is shorter than the constant's name, so code that matches on strings must use
     * mainscreen_toggled_e_vip.
     */
    MAINSCREEN_TOGGLED_EVENTS_VIP("mainscreen_toggled_e_vip"),

    // Dialogs
    DIALOG_IMPORT_FACEBOOK("dialog_import_facebook"),
    DIALOG_IMPORT_PHONEBOOK("dialog_import_phonebook"),

    // Detail Page
    DETAILPAGE_RANDOMLY_SHOWN("detailpage_randomly_shown"),
    DETAILPAGE_SINGLE_NOTIFICATION_OFF("detailpage_single_notification_off"),

    // Card Store
    CARD_STORE_BUY_ALL_CARDS("card_store_buy_all_cards"),

    // Cloud Backup
    BACKUPSCREEN_CLOUD_BACKUP("backupscreen_cloud_backup");

    /**
     * Returns nameValue, not Kotlin's built-in name property. That property would give the
     * upper-case constant instead.
     */
    fun getName(): String {
        return nameValue
    }
}
