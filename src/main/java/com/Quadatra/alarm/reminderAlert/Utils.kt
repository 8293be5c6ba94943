/*
 * Gathers app-wide helpers in one singleton: theme and navigation-bar selection, conversions
 * between GregorianCalendar, LocalDate and Firebase Timestamp, the default occasion list, emoji
 * lookup, connectivity checks and text formatting. applyTheme reads two integer preferences from
 * SettingsManager, maps them to APPEARANCE and THEMES, and from them picks a light or dark style
 * plus a navigation bar colour. SettingsManager also holds the persisted device id, which
 * generateComparisonKey mixes into every key, and the last cleanup time. The events getter reads
 * sorted events through EventDao and shifts leap-day dates in non-leap years before returning
 * them.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.ImageType
import com.Quadatra.alarm.reminderAlert.database.DatabaseManager
import com.Quadatra.alarm.reminderAlert.database.EventDao
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper
import com.Quadatra.alarm.reminderAlert.models.OccasionObj
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.Timestamp

import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Year
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Currency
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID

import kotlin.jvm.JvmStatic

object Utils {
    /**
     * Type ids 0, 1 and 2 are the typeId values given to the occasions built in
     * getDefaultEventTypes.
     */
    const val ANNIVERSARY_EMOJI = "\uD83D\uDC90"
    const val ANNIVERSARY_TYPE_ID = 1
    const val BIRTHDAY_EMOJI = "\uD83C\uDF70"
    const val BIRTHDAY_TYPE_ID = 0
    const val OTHERS_TYPE_ID = 2

    /**
     * Evaluated once, when the object is first used, so it keeps that day's year for the rest of
     * the process; only modifiedLocalDate reads it, as the events getter declares its own local
     * today.
     */
    private val today: LocalDate = LocalDate.now()

    /**
     * Generate unique id
     */
    fun generateUID(): String {
        // A random UUID string of 36 characters including four dashes.
        return UUID.randomUUID().toString()
    }

    /**
     * Values other than 0, 1 and 2 fall back to SYSTEM_DEFAULT, so an unknown stored number still
     * gives a usable appearance.
     */
    private fun Int.getAppearancePref(): APPEARANCE {
        return when (this) {
            0 -> APPEARANCE.LIGHT
            1 -> APPEARANCE.DARK
            2 -> APPEARANCE.SYSTEM_DEFAULT
            else -> APPEARANCE.SYSTEM_DEFAULT
        }
    }

    /**
     * Any number other than 0 or 1 resolves to DEFAULT.
     */
    private fun Int.getThemesPref(): THEMES {
        return when (this) {
            0 -> THEMES.DEFAULT
            1 -> THEMES.CLASSIC
            else -> THEMES.DEFAULT
        }
    }

    /**
     * Masking uiMode leaves only the night bits, so the result compares directly against
     * Configuration.UI_MODE_NIGHT_NO or UI_MODE_NIGHT_YES; a value matching neither makes
     * applyTheme set no style.
     */
    private fun getSystemDefaultAppearance(context: Context): Int {
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    /**
     * Context.setTheme affects only views inflated afterwards, so these calls must come before the
     * activity's layout is set.
     */
    private fun setDarkTheme(context: Context, appTheme: THEMES) {
        when (appTheme) {
            THEMES.DEFAULT -> context.setTheme(R.style.Default_Theme_Dark)
            THEMES.CLASSIC -> context.setTheme(R.style.Classic_Theme_Dark)
        }
    }

    private fun setLightTheme(context: Context, appTheme: THEMES) {
        when (appTheme) {
            THEMES.DEFAULT -> context.setTheme(R.style.Default_Theme)
            THEMES.CLASSIC -> context.setTheme(R.style.Classic_Theme)
        }
    }

    /**
     * MainActivity always gets bottom_nav_color whatever the appearance; every other activity gets
     * the light or dark background colour chosen by isLightTheme.
     */
    private fun setNavBarColor(activity: Activity, isLightTheme: Boolean) {
        if (activity is MainActivity) {
            activity.window.navigationBarColor =
                activity.resources.getColor(R.color.bottom_nav_color, null)
            return
        }
        if (isLightTheme) {
            activity.window.navigationBarColor =
                activity.resources.getColor(R.color.backgroundColorLight, null)
            return
        }
        activity.window.navigationBarColor =
            activity.resources.getColor(R.color.backgroundColorDark, null)
    }

    /**
     * The context is cast to Activity in every branch that sets a bar colour, so callers must pass
     * an Activity. The stored ints are read with the enum ordinals as defaults and then mapped by
     * the fixed numbers in getAppearancePref and getThemesPref.
     */
    fun applyTheme(context: Context) {
        val settingsManager = SettingsManager.instance
        val appearance = settingsManager.getIPref(
            SettingsManager.Settings.APP_APPEARANCE,
            APPEARANCE.SYSTEM_DEFAULT.ordinal
        ).getAppearancePref()
        val appTheme = settingsManager.getIPref(
            SettingsManager.Settings.APP_THEME,
            THEMES.DEFAULT.ordinal
        ).getThemesPref()
        when (appearance) {
            APPEARANCE.LIGHT -> {
                setLightTheme(context, appTheme)
                setNavBarColor(context as Activity, true)
            }

            APPEARANCE.DARK -> {
                setDarkTheme(context, appTheme)
                setNavBarColor(context as Activity, false)
            }

            APPEARANCE.SYSTEM_DEFAULT -> {
                // With SYSTEM_DEFAULT the app-wide AppCompat night mode wins when set; only
                // MODE_NIGHT_UNSPECIFIED defers to the device configuration, and any other mode
                // sets the light style without touching the navigation bar.
                when (AppCompatDelegate.getDefaultNightMode()) {
                    // no app-wide night mode set, follow the system configuration
                    AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> {
                        when (getSystemDefaultAppearance(context)) {
                            Configuration.UI_MODE_NIGHT_NO -> {
                                setLightTheme(context, appTheme)
                                setNavBarColor(context as Activity, true)
                            }

                            Configuration.UI_MODE_NIGHT_YES -> {
                                setDarkTheme(context, appTheme)
                                setNavBarColor(context as Activity, false)
                            }
                        }
                    }

                    AppCompatDelegate.MODE_NIGHT_NO -> {
                        setLightTheme(context, appTheme)
                        setNavBarColor(context as Activity, true)
                    }

                    AppCompatDelegate.MODE_NIGHT_YES -> {
                        setDarkTheme(context, appTheme)
                        setNavBarColor(context as Activity, false)
                    }

                    else -> setLightTheme(context, appTheme)
                }
            }
        }
    }

    /**
     * Reading deviceId may create and store a device id on first use. A null source id or type is
     * written as "null" in the template. The result is the decimal text of String.hashCode, so it
     * may start with a minus sign.
     */
    fun generateComparisonKey(sourceId: String?, eventType: Int?): String {
        val comparisonKey = "$deviceId-$sourceId-$eventType"
        return comparisonKey.hashCode().toString()
    }

    /**
     * Checks whether the device runs Android 13 or greater
     */
    val isRequiresNotificationPermission: Boolean
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }


    /**
     * Checks whether the device runs Android 12 or greater
     */
    val isRequiresReminder: Boolean
        get() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        }

    /**
     * Builds ten occasions in a fixed order with fixed ids "10001" to "10010": birthday and
     * anniversary use their own type ids, and the other eight all share OTHERS_TYPE_ID and are
     * flagged isAdditional. Only the text comes from resources and follows the current locale.
     */
    fun getDefaultEventTypes(context: Context): List<OccasionObj> {
        val list = mutableListOf<OccasionObj>()

        list.add(
            OccasionObj(
                id = "10001", // fixed id
                typeId = BIRTHDAY_TYPE_ID,
                text = context.getString(R.string.event_type_birthday),
                emoji = BIRTHDAY_EMOJI
            )
        )

        list.add(
            OccasionObj(
                id = "10002", // fixed id
                typeId = ANNIVERSARY_TYPE_ID,
                text = context.getString(R.string.event_type_anniversary),
                emoji = ANNIVERSARY_EMOJI
            )
        )

        list.add(
            OccasionObj(
                id = "10003", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.death_anniversary),
                emoji = "\uD83D\uDD6F\uFE0F",
                isAdditional = true
            )
        )

        list.add(
            OccasionObj(
                id = "10004", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.name_day),
                emoji = "\uD83C\uDFF7\uFE0F",
                isAdditional = true
            )
        )

        list.add(
            OccasionObj(
                id = "10005", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.baptism_day),
                emoji = "\uD83D\uDD4A\uFE0F",
                isAdditional = true
            )
        )

        list.add(
            OccasionObj(
                id = "10006", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.first_day_of_school),
                emoji = "\uD83C\uDF92",
                isAdditional = true
            )
        )

        list.add(
            OccasionObj(
                id = "10007", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.graduation),
                emoji = "\uD83C\uDF93",
                isAdditional = true
            )
        )

        list.add(
            OccasionObj(
                id = "10008", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.retirement),
                emoji = "\uD83C\uDFD6\uFE0F",
                isAdditional = true
            )
        )

        list.add(
            OccasionObj(
                id = "10009", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.memorial_day),
                emoji = "\uD83C\uDF97\uFE0F",
                isAdditional = true
            )
        )

        list.add(
            OccasionObj(
                id = "10010", // fixed id
                typeId = OTHERS_TYPE_ID,
                text = context.getString(R.string.jubilee),
                emoji = "\uD83E\uDD42",
                isAdditional = true
            )
        )

        return list
    }

    @JvmStatic
    fun initializeDatabaseConnection(context: Context) {
        // The files directory is created before the database path is resolved; mkdirs on an
        // existing directory just returns false, so repeated calls are harmless.
        context.filesDir?.mkdirs()
        val path = DatabaseManager.getDatabasePath(context)

        DatabaseManager.init(path)
        Log.d("DB_INIT", "Database initialized")
    }

    /**
     * Stored under a literal key rather than a Settings constant; reads 0L until a cleanup time
     * has been saved.
     */
    var lastCleanupTime: Long
        get() = SettingsManager.instance.getLPref("LastCleanupTime", 0L)
        set(time) = SettingsManager.instance.setPref(
            "LastCleanupTime",
            time
        )

    val events: List<Event>
        /**
         * Returns all added events sorted by dates
         */
        get() {
            // The return sits inside try, so the empty list is returned only when reading or
            // adjusting the events throws, and the exception is logged.
            try {
                val events = EventDao.getEventsSortedFromDatabase(null)
                return events.onEachIndexed { index, event ->
                    // moves a 29th of February event to the 1st of March if the current year is not a leap year
                    val today = Year.now()
                    // Year.now() is queried for each event, so the check follows the current year
                    // rather than the cached today field.
                    val isLeapYear = today.isLeap
                    if (!isLeapYear) {
                        val mDay = event.date.get(Calendar.DAY_OF_MONTH)
                        // Calendar.MONTH is zero-based, so February reads 1 and becomes 2 after
                        // the +1.
                        val mMonth = event.date.get(Calendar.MONTH) + 1
                        val mYear = event.date.get(Calendar.YEAR)
                        if (mMonth == 2 && mDay == 29) {
                            // events[index] is the same object as event, so this changes the
                            // returned Event in place; a February 29 date moves to March 1 of the
                            // event's own stored year, not of the current year.
                            events[index].date = GregorianCalendar(mYear, Calendar.MARCH, 1)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("getEvents", "Error getting events from db", e)
            }
            return emptyList()
        }

    /**
     * Converts using the calendar's own time zone.
     */
    fun asLocalDate(date: GregorianCalendar): LocalDate =
        date.toZonedDateTime().toLocalDate()

    /**
     * Only whole seconds are used, read in UTC, so this pairs with asTimeStamp: a day D becomes
     * noon UTC of D, and reading that back in UTC gives D again.
     */
    fun asLocalDate(timestamp: Timestamp): LocalDate =
        Instant.ofEpochSecond(timestamp.seconds).atZone(ZoneOffset.UTC).toLocalDate()

    fun asTimeStamp(date: LocalDate): Timestamp {
        // Noon keeps the instant twelve hours away from either midnight, so the day survives being
        // read back in UTC.
        val instant = date.atTime(12, 0).toInstant(ZoneOffset.UTC)
        return Timestamp(instant.epochSecond, 0)
    }

    fun getLocalDate(event: Event): LocalDate {
        return asLocalDate(event.date)
    }

    /**
     * Keeps the event's month and day but takes the year from the cached today field, giving the
     * occurrence in that year.
     */
    fun modifiedLocalDate(event: Event): LocalDate {
        val month = event.date.get(Calendar.MONTH) + 1
        val day = event.date.get(Calendar.DAY_OF_MONTH)
        return LocalDate.of(today.year, month, day)
    }

    /**
     * Midnight in the device's zone, unlike the UTC handling used for Timestamps.
     */
    fun toGregorian(date: LocalDate): GregorianCalendar =
        GregorianCalendar.from(date.atStartOfDay(ZoneId.systemDefault()))

    /**
     * Uses the device zone, so near midnight the day here can differ from asLocalDate(Timestamp),
     * which reads in UTC.
     */
    fun Timestamp.toLocalDateTime(): LocalDateTime =
        LocalDateTime.ofInstant(this.toDate().toInstant(), ZoneId.systemDefault())

    /**
     * Lowercases everything first, so "hELLO wORLD" becomes "Hello world".
     */
    fun capitalizeFirstLetter(text: String): String =
        text.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }

    fun isValidEmail(email: String): Boolean =
        Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$").matches(email)

    /**
     * The event's image file on this device, or null when it has none stored here.
     */
    fun getEventImage(event: Event): File? =
        event.imagePath?.let { File(it) }?.takeIf { it.isFile }

    /**
     * Checks only the stored fields, not whether the file exists on this device; getEventImage is
     * the check that looks at the file.
     */
    fun haveImage(event: Event): Boolean =
        event.imagePath != null && event.imagePath != "" && event.imageType != ImageType.NO_IMAGE_SET

    /**
     * hasGlyph is true when the default paint's font can draw the whole string as one glyph.
     */
    private fun isEmojiAvailable(emoji: String): Boolean {
        val paint = Paint()
        return paint.hasGlyph(emoji)
    }

    @Deprecated("")
    fun getSystemEmojis(): List<String> {
        // Scans every code point in these four ranges, 80, 768, 128 and 256 of them, giving 1232
        // glyph checks per call.
        val emojiRanges = listOf(
            0x1F600..0x1F64F,
            0x1F300..0x1F5FF,
            0x1F680..0x1F6FF,
            0x1F900..0x1F9FF
        )
        // collect only emojis the system font can render
        val allEmojis = mutableListOf<String>()

        for (range in emojiRanges) {
            for (codePoint in range) {
                val emoji = String(Character.toChars(codePoint))
                if (isEmojiAvailable(emoji)) {
                    allEmojis.add(emoji)
                }
            }
        }
        return allEmojis
    }

    /**
     * Checks the same four ranges as getSystemEmojis but keys them by localized titles; mapOf
     * keeps insertion order, so groups come back in the order listed, and two equal titles would
     * leave only the later range.
     */
    fun getSystemEmojisGrouped(context: Context): Map<String, List<String>> {
        val groupedRanges = mapOf(
            context.resources.getString(R.string.emoji_smileys_n_emotions) to (0x1F600..0x1F64F),
            context.resources.getString(R.string.emoji_symbols_n_pictographs) to (0x1F300..0x1F5FF),
            context.resources.getString(R.string.emoji_transport_n_map_symbols) to (0x1F680..0x1F6FF),
            context.resources.getString(R.string.emoji_supplemental_symbols) to (0x1F900..0x1F9FF)
        )

        return groupedRanges.mapValues { (_, range) ->
            range.mapNotNull { codePoint ->
                val emoji = String(Character.toChars(codePoint))
                emoji.takeIf { isEmojiAvailable(it) }
            }
        }
    }

    /**
     * Created once and persisted: the first read on an empty preference stores a new UUID, and
     * later reads return that same value.
     */
    val deviceId: String
        get() {
            val settingsManager = SettingsManager.instance
            var id =
                settingsManager.getSPref("device_id", "")!!
            if (id.isEmpty()) {
                id = generateUID()
                settingsManager.setPref("device_id", id)
            }
            return id
        }


    fun getCustomFormatter(locale: Locale): DateTimeFormatter {
        // The match is on locale.language, the bare language code, and any other code falls to
        // "MM/dd". Patterns hold only day and month, so day 5 of month 3 prints as "05.03" with
        // "dd.MM" and as "03/05" with "MM/dd".
        val pattern = when (locale.language) {
            "de" -> {
                "dd.MM"
            }

            "en" -> {
                "MM/dd"
            }

            "es" -> {
                "dd.MM"
            }

            "fr" -> {
                "dd/MM"
            }

            "it" -> {
                "dd.MM"
            }

            "pt" -> {
                "dd.MM"
            }

            "ru" -> {
                "dd.MM"
            }

            "hr" -> {
                "dd.MM"
            }

            "ja" -> {
                "MM/dd"
            }

            "ko-rKR" -> {
                "MM/dd"
            }

            "kr" -> {
                "dd/MM"
            }

            "sq" -> {
                "MM/dd"
            }

            "sr" -> {
                "MM/dd"
            }

            "nl" -> {
                "dd/MM"
            }

            "no" -> {
                "dd/MM"
            }

            "pl" -> {
                "dd.MM"
            }

            "hu" -> {
                "dd.MM"
            }

            "tw" -> {
                "MM/dd"
            }

            "en-rAU" -> {
                "MM/dd"
            }

            "en-rNZ" -> {
                "MM/dd"
            }

            else -> {
                "MM/dd"
            } // по умолчанию
        }
        val formatter = DateTimeFormatter.ofPattern(pattern)
        return formatter
    }

    fun View.showSnackbar(message: String) {
        // Extension on View; the view is the anchor Snackbar uses to find a parent to show in.
        Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
    }

    fun toast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun generateChannelId(): String {
        // Removing the four dashes leaves a 32-character hex string.
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * Runs success synchronously. With syncing off it runs at once without checking the network;
     * with syncing on and no connection, only the dialog appears and success is never called.
     */
    fun checkInternet(context: Context, success: () -> Unit) {
        // without syncing no connection is needed
        if (!SettingsManager.instance.getBPref(SettingsManager.Settings.SYNCING_ENABLE, false)) {
            success()
            return
        }
        if (!isInternetAvailable(context)) {
            DialogHelper.showNoInternetDialog(context)
            return
        }
        success()
    }

    /**
     * Either lookup returning null means no connection. Only the transport kind is checked: Wi-Fi,
     * cellular or Ethernet count as online, and any other transport reports false.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network = connectivityManager.activeNetwork ?: return false
        val capabilities: NetworkCapabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    /**
     * Compares calendar days against today: the same day gives last_sync_today and the previous
     * day gives last_sync_yesterday, both with zero-padded hour and minute, so 9:05 passes "09"
     * and "05". Older dates become day.month.year with the time, such as day 5, month 3 at 9:05
     * giving "05.03.<year>, 09:05".
     */
    fun formatLastSync(context: Context, date: LocalDateTime): String {
        val now = LocalDate.now()
        return when {
            now.isEqual(date.toLocalDate()) -> context.getString(
                R.string.last_sync_today,
                String.format("%02d", date.hour),
                String.format("%02d", date.minute)
            )

            now.minusDays(1).isEqual(date.toLocalDate()) -> context.getString(
                R.string.last_sync_yesterday,
                String.format("%02d", date.hour),
                String.format("%02d", date.minute)
            )

            else -> String.format(
                "%02d.%02d.%d, %02d:%02d",
                date.dayOfMonth,
                date.monthValue,
                date.year,
                date.hour,
                date.minute
            )
        }
    }

    fun getCurrencySymbol(currencyCode: String): String {
        return try {
            // The symbol depends on the device's default locale; a code Currency does not
            // recognise throws, and the code itself is returned instead.
            Currency.getInstance(currencyCode).symbol
        } catch (e: Exception) {
            currencyCode
        }
    }

    fun getProductName(productName: String, resources: Resources): String {
        // Four known product ids map to localized names; any other id is returned unchanged.
        return when (productName) {
            "birthdays_premium_1" -> resources.getString(R.string.product_permium)
            "premium_subscription" -> resources.getString(R.string.product_yearly)
            "birthdays_premium_plus_0" -> resources.getString(R.string.product_permium_plus)
            "birthdays_unlock_all_cards_0" -> resources.getString(R.string.product_all_cards)
            else -> productName
        }
    }

    /**
     * Without a context, fixed English text is returned so callers without resources still get a
     * label.
     */
    fun getTextAnniversary(context: Context? = null): String {
        if (context == null) {
            return "Anniversary"
        }
        return context.getString(R.string.event_type_anniversary)
    }

    fun getTextBirthday(context: Context? = null): String {
        if (context == null) {
            return "Birthday"
        }
        return context.getString(R.string.event_type_birthday)
    }

    fun resolveThemeColor(context: Context, attrRes: Int): Int {
        val typedValue = TypedValue()
        // The result of resolveAttribute is not checked, so an unresolved attribute leaves data at
        // its value in a fresh TypedValue, which is 0.
        context.theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    fun strictModeOn() {
    }

}
