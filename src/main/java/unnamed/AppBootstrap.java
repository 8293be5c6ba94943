/*
 * Static helpers for app start and for screens: they pick a theme from stored preferences, set up
 * and upgrade the SQLite database, supply a persistent device id, load events, build an emoji
 * catalogue, and run small string and network checks. applyTheme reads two stored ints and picks a
 * style through applyLightTheme or applyDarkTheme. It then tints the navigation bar through
 * applyNavigationBarColor. initDatabase creates or upgrades the tables and stores the open
 * database in the shared SqliteDatabaseHandler.instance. getDeviceId saves a generated id that
 * buildComparisonKey folds into every key, so keys differ between installs.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.util.TypedValue;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;

import java.io.File;
import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class AppBootstrap {
    /**
     * Captured once when the class loads and never refreshed, so a process that stays alive past
     * midnight still sees the earlier day.
     */
    public static final LocalDate today = LocalDate.now();

    /**
     * Stored APP_APPEARANCE maps 0 to light, 1 to dark, and anything else (including the
     * missing-value default 2) to following the system. APP_THEME maps 1 to the classic style and
     * any other value to the default style. Every branch that tints the navigation bar casts
     * context to Activity, so a non-Activity context throws ClassCastException on those paths.
     * Example: appearance 1 with theme 1 gives Classic_Theme_Dark and the dark navigation bar
     * color, unless the activity is MainActivity.
     */
    public static void applyTheme(final Context context) {
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        int appearanceValue = settingsPrefs.prefs.getInt(PrefKey.APP_APPEARANCE.key(), 2);
        AppearanceMode appearanceMode = appearanceValue != 0 ? appearanceValue != 1 ? AppearanceMode.SYSTEM_DEFAULT : AppearanceMode.DARK : AppearanceMode.LIGHT;
        int themeValue = settingsPrefs.prefs.getInt(PrefKey.APP_THEME.key(), 0);
        ThemeStyle themeStyle = ThemeStyle.DEFAULT;
        if (themeValue != 0) {
            if (themeValue == 1) {
                themeStyle = ThemeStyle.CLASSIC;
            }
        }
        // Case 0 forces light, case 1 forces dark, and case 2 defers to the night mode; which enum
        // constant sits at each position follows AppearanceMode's declaration order.
        switch (appearanceMode.ordinal()) {
            case 0:
                applyLightTheme(context, themeStyle);
                applyNavigationBarColor((Activity) context, true);
                return;
            case 1:
                applyDarkTheme(context, themeStyle);
                applyNavigationBarColor((Activity) context, false);
                return;
            case 2:
                int nightMode = NightModeDelegate.defaultNightMode;
                if (nightMode == -100) {
                    // No explicit night mode: follow the current configuration
                    int uiMode = context.getResources().getConfiguration().uiMode & 0x30;
                    if (uiMode == 16) {
                        applyLightTheme(context, themeStyle);
                        applyNavigationBarColor((Activity) context, true);
                        return;
                    }
                    if (uiMode == 32) {
                        applyDarkTheme(context, themeStyle);
                        applyNavigationBarColor((Activity) context, false);
                    }
                    return;
                }
                // With an explicit night mode, 1 selects light and 2 selects dark. Any other value
                // falls back to the light style without touching the navigation bar color.
                if (nightMode != 1) {
                    if (nightMode != 2) {
                        applyLightTheme(context, themeStyle);
                        return;
                    }
                    applyDarkTheme(context, themeStyle);
                    applyNavigationBarColor((Activity) context, false);
                    return;
                }
                applyLightTheme(context, themeStyle);
                applyNavigationBarColor((Activity) context, true);
                return;
            default:
                BranchGuard.noMatch();
                return;
        }
    }

    /**
     * Lowercases the whole string with the root locale, then uppercases only its first char, so
     * "hELLO wORLD" becomes "Hello world". An empty string comes back empty and a null argument
     * throws.
     */
    public static String capitalize(final String str) {
        String capitalize;
        String lowerCase = str.toLowerCase(Locale.ROOT);
        if (lowerCase.length() > 0) {
            String upperCase = String.valueOf(lowerCase.charAt(0)).toUpperCase(Locale.ROOT);
            capitalize = upperCase + lowerCase.substring(1);
        } else {
            capitalize = lowerCase;
        }
        return capitalize;
    }

    /**
     * When syncing is off, the callback runs at once with no network check. With syncing on and no
     * usable network, it shows an informational dialog and returns, so onNetworkReady is never
     * called on that path. Otherwise the callback runs synchronously on the caller's thread.
     */
    public static void runIfNetworkAvailable(final Context context, final Callback onNetworkReady) {
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        if (!settingsPrefs.prefs.getBoolean(PrefKey.SYNCING_ENABLE.key(), false)) {
            onNetworkReady.invoke();
            return;
        }
        if (!isNetworkAvailable(context)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.setTitle(R.string.no_internet_title);
            builder.setMessage(R.string.no_internet_description);
            builder.setPositiveButton(R.string.dialog_okay, new ClickAction((byte) 6));
            builder.show();
            return;
        }
        onNetworkReady.invoke();
    }

    /**
     * Joins the device id, source id and event type with '-' and returns the decimal form of that
     * text's hashCode, so the result can be negative and different inputs can collide. Example:
     * device "d", source "42", type 0 hashes the text "d-42-0". A null eventTypeId contributes the
     * text "null". Because getDeviceId differs per install, the same contact yields different keys
     * on different devices.
     */
    public static String buildComparisonKey(String sourceId, Integer eventTypeId) {
        return String.valueOf((getDeviceId() + '-' + sourceId + '-' + eventTypeId).hashCode());
    }

    public static String randomUuid() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    /**
     * Builds the ten built-in event types in a fixed order, with ids "10001" to "10010" and names
     * taken from string resources. Birthday gets 0 and false, anniversary gets 1 and false, and
     * every other type gets 2 and true as the second and last constructor arguments.
     */
    public static List defaultEventTypes(PermissionBaseActivity permissionBaseActivity) {
        String birthdayName = permissionBaseActivity.getString(R.string.event_type_birthday);
        OccasionData birthday = new OccasionData("10001", 0, birthdayName, "\ud83c\udf70", false);
        String anniversaryName = permissionBaseActivity.getString(R.string.event_type_anniversary);
        OccasionData anniversary = new OccasionData("10002", 1, anniversaryName, "\ud83d\udc90", false);
        String deathAnniversaryName = permissionBaseActivity.getString(R.string.death_anniversary);
        OccasionData deathAnniversary = new OccasionData("10003", 2, deathAnniversaryName, "\ud83d\udd6f\ufe0f", true);
        String nameDayName = permissionBaseActivity.getString(R.string.name_day);
        OccasionData nameDay = new OccasionData("10004", 2, nameDayName, "\ud83c\udff7\ufe0f", true);
        String baptismDayName = permissionBaseActivity.getString(R.string.baptism_day);
        OccasionData baptismDay = new OccasionData("10005", 2, baptismDayName, "\ud83d\udd4a\ufe0f", true);
        String firstSchoolDayName = permissionBaseActivity.getString(R.string.first_day_of_school);
        OccasionData firstSchoolDay = new OccasionData("10006", 2, firstSchoolDayName, "\ud83c\udf92", true);
        String graduationName = permissionBaseActivity.getString(R.string.graduation);
        OccasionData graduation = new OccasionData("10007", 2, graduationName, "\ud83c\udf93", true);
        String retirementName = permissionBaseActivity.getString(R.string.retirement);
        OccasionData retirement = new OccasionData("10008", 2, retirementName, "\ud83c\udfd6\ufe0f", true);
        String memorialDayName = permissionBaseActivity.getString(R.string.memorial_day);
        OccasionData memorialDay = new OccasionData("10009", 2, memorialDayName, "\ud83c\udf97\ufe0f", true);
        String jubileeName = permissionBaseActivity.getString(R.string.jubilee);
        return ArrayUtils.asList(birthday, anniversary, deathAnniversary, nameDay, baptismDay, firstSchoolDay, graduation, retirement, memorialDay, new OccasionData("10010", 2, jubileeName, "\ud83e\udd42", true));
    }

    /**
     * An empty stored value counts as missing. A random UUID is then generated and saved with
     * commit, which writes synchronously, so later calls in any run return the same id until app
     * data is cleared.
     */
    public static String getDeviceId() {
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        String string = settingsPrefs.prefs.getString("device_id", "");
        if (string.length() == 0) {
            string = randomUuid();
            settingsPrefs.prefs.edit().putString("device_id", string).commit();
        }
        return string;
    }

    /**
     * Loads the full event list and, in years without February 29, moves Feb 29 events to March 1
     * by changing the returned Event objects in place. Any exception during loading or adjusting
     * is logged and replaced by the shared empty list, so callers can't tell an empty database
     * from a failure.
     */
    public static List getEvents() {
        try {
            ArrayList events = EventManager.getEventList(null, -1, false, false);
            int i = 0;
            for (Object obj : events) {
                int next = i + 1;
                // Guards against the index counter wrapping past Integer.MAX_VALUE.
                if (i < 0) {
                    ArrayUtils.throwIndexOverflow();
                }
                Event event = (Event) obj;
                // Tests the current year, not the event's stored year, so a stored 29 February
                // moves only while the present year has 365 days.
                if (!Year.now().isLeap()) {
                    Calendar date = event.getDate();
                    // Calendar field 2 is MONTH counted from 0, so adding 1 gives 1 to 12; field 5
                    // is DAY_OF_MONTH and field 1 is YEAR. In the GregorianCalendar below, month 2
                    // is therefore March.
                    int month = date.get(2) + 1;
                    int day = date.get(5);
                    int year = date.get(1);
                    // February 29 falls on March 1 in years without a leap day
                    if (month == 2 && day == 29) {
                        ((Event) events.get(i)).setDate(new GregorianCalendar(year, 2, 1));
                    }
                }
                i = next;
            }
            return events;
        } catch (Exception e) {
            Log.e("getEvents", "Error getting events from db", e);
            return EmptyListHolder.INSTANCE;
        }
    }

    /**
     * Turns four labelled code point ranges into a category-to-emoji map. Each value is converted
     * with Character.toChars and kept only if the device font has a glyph for it, so the lists
     * vary by device. A new Paint is created for every code point checked. The category keys come
     * from string resources, so they follow the device language.
     */
    public static LinkedHashMap loadEmojiByCategory(PermissionBaseActivity permissionBaseActivity) {
        Map map = CollectionUtils1.toMap(new ValuePair[]{new ValuePair(permissionBaseActivity.getResources().getString(R.string.emoji_smileys_n_emotions), new NumberRange(128512, 128591, 1)), new ValuePair(permissionBaseActivity.getResources().getString(R.string.emoji_symbols_n_pictographs), new NumberRange(127744, 128511, 1)), new ValuePair(permissionBaseActivity.getResources().getString(R.string.emoji_transport_n_map_symbols), new NumberRange(128640, 128767, 1)), new ValuePair(permissionBaseActivity.getResources().getString(R.string.emoji_supplemental_symbols), new NumberRange(129280, 129535, 1))});
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String category = (String) entry.getKey();
            NumberRange codePoints = (NumberRange) entry.getValue();
            ArrayList emojis = new ArrayList();
            NumberRangeIterator it = (NumberRangeIterator) codePoints.iterator();
            while (it.hasNext) {
                String emoji = new String(Character.toChars(it.nextInt()));
                // keep only code points the device font can draw
                if (!new Paint().hasGlyph(emoji)) {
                    emoji = null;
                }
                if (emoji != null) {
                    emojis.add(emoji);
                }
            }
            linkedHashMap.put(category, emojis);
        }
        return linkedHashMap;
    }

    /**
     * True only when the path is non-null, the path is not empty, and the image type is not
     * NO_IMAGE_SET; if any one of these fails, the result is false.
     */
    public static boolean hasImage(final Event event) {
        return (event.getImagePath() == null || ObjectEquality.areEqual(event.getImagePath(), "") || event.getImageType() == ImageType.NO_IMAGE_SET) ? false : true;
    }

    /**
     * Opens birthdays_database.sqlite in the app files directory and prepares it only on the first
     * call in a process; later calls find SqliteDatabaseHandler.instance already set and only log.
     * On a first call it disables write-ahead logging and creates event_types, events and
     * assigned_products when sqlite_master has no entry for them. It upgrades an existing events
     * table in a transaction and sets the schema version to 2.
     */
    public static final void initDatabase(final Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            filesDir.mkdirs();
        }
        String str = context.getFilesDir() + "/birthdays_database.sqlite";
        if (SqliteDatabaseHandler.instance == null) {
            SqliteDatabaseHandler.instance = new SqliteDatabaseHandler((byte) 10, false);
            SqliteDatabaseHandler.instance.db = SQLiteDatabase.openOrCreateDatabase(str, (SQLiteDatabase.CursorFactory) null);
            SqliteDatabaseHandler createdHandler = SqliteDatabaseHandler.instance;
            if (createdHandler != null) {
                SQLiteDatabase createdDb = (SQLiteDatabase) createdHandler.db;
                if (createdDb != null) {
                    createdDb.disableWriteAheadLogging();
                }
            }
            SqliteDatabaseHandler sqliteDatabaseHandler = SqliteDatabaseHandler.instance;
            if (sqliteDatabaseHandler != null) {
                SQLiteDatabase db = (SQLiteDatabase) sqliteDatabaseHandler.db;
                Cursor eventTypesCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'event_types'", (String[]) null);
                eventTypesCursor.moveToFirst();
                // moveToFirst on an empty result leaves the cursor after the last row, so
                // isAfterLast signals that the table is missing.
                boolean eventTypesMissing = eventTypesCursor.isAfterLast();
                eventTypesCursor.close();
                if (eventTypesMissing) {
                    SQLiteDatabase eventTypesDb = (SQLiteDatabase) sqliteDatabaseHandler.db;
                    if (eventTypesDb != null) {
                        eventTypesDb.execSQL(DatabaseExtensions.normalize("\n            CREATE TABLE event_types (\n                " + EventTypeColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n                " + EventTypeColumn.EVENT_TYPE + " INTEGER NOT NULL,\n                " + EventTypeColumn.NAME + " VARCHAR NOT NULL,\n                " + EventTypeColumn.EMOJI + " VARCHAR NOT NULL\n            )\n            "));
                    }
                    Log.d("DatabaseCreation", "Created event_types table");
                }
                SQLiteDatabase lookupDb = (SQLiteDatabase) SqliteDatabaseHandler.instance.db;
                Cursor eventsCursor = lookupDb.rawQuery("SELECT name FROM sqlite_master WHERE name = 'events'", (String[]) null);
                eventsCursor.moveToFirst();
                boolean eventsMissing = eventsCursor.isAfterLast();
                eventsCursor.close();
                SQLiteDatabase eventsDb = (SQLiteDatabase) sqliteDatabaseHandler.db;
                // A freshly created table already has uid, comparisonKey, event_emoji and
                // event_type_name, so the branch below only does work for tables that lack those
                // columns.
                if (eventsMissing) {
                    if (eventsDb != null) {
                        eventsDb.execSQL(DatabaseExtensions.normalize("\n            CREATE TABLE events (\n                " + EventColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n                " + EventColumn.NAME + " VARCHAR NOT NULL,\n                " + EventColumn.EVENT_TYPE + " INTEGER DEFAULT 0,\n                " + EventColumn.DATE + " VARCHAR NOT NULL,\n                " + EventColumn.DATE_UNIFORMED + " VARCHAR NOT NULL,\n                " + EventColumn.IMAGE_PATH + " VARCHAR,\n                " + EventColumn.IMAGE_TYPE + " INTEGER DEFAULT 0,\n                " + EventColumn.NOTE + " VARCHAR,\n                " + EventColumn.FAVORITE + " INTEGER DEFAULT 0,\n                " + EventColumn.SOURCE + " INTEGER NOT NULL,\n                " + EventColumn.SOURCE_ID + " VARCHAR,\n                " + EventColumn.CONTACT_INFORMATION + " VARCHAR,\n                " + EventColumn.STAR_SIGN + " INTEGER DEFAULT 0,\n                " + EventColumn.STATUS + " INTEGER DEFAULT 1,\n                " + EventColumn.UID + " VARCHAR NOT NULL,\n                " + EventColumn.COMPARISON_KEY + " VARCHAR NULL,\n                " + EventColumn.EVENT_EMOJI + " VARCHAR NULL,\n                " + EventColumn.EVENT_TYPE_NAME + " VARCHAR NULL\n            )\n            "));
                    }
                    Log.d("DatabaseCreation", "Created events table");
                } else if (eventsDb != null) {
                    // Existing events table: add missing columns and fill them in
                    eventsDb.beginTransaction();
                    try {
                        try {
                            boolean addedUid = false;
                            if (!sqliteDatabaseHandler.hasColumn("uid")) {
                                // SQLite refuses to add a NOT NULL column without a default, so
                                // the empty-string default lets the ALTER succeed; the loop below
                                // then overwrites it with a fresh UUID per row.
                                eventsDb.execSQL("ALTER TABLE events ADD COLUMN " + EventColumn.UID + " VARCHAR NOT NULL DEFAULT ''");
                                Log.d("DatabaseManager", "Added 'uid' column to events table");
                                addedUid = true;
                            }
                            boolean addedComparisonKey = false;
                            if (!sqliteDatabaseHandler.hasColumn("comparisonKey")) {
                                eventsDb.execSQL("ALTER TABLE events ADD COLUMN " + EventColumn.COMPARISON_KEY + " VARCHAR NULL");
                                Log.d("DatabaseManager", "Added 'comparisonKey' column to events table");
                                addedComparisonKey = true;
                            }
                            // The backfill runs only in the same call that added a column, so
                            // existing rows are filled once. Each row gets a new uid if uid was
                            // added. Phonebook rows with a source id also get a key from
                            // buildComparisonKey if comparisonKey was added.
                            if (addedUid || addedComparisonKey) {
                                Cursor cursorQuery = eventsDb.query("events", new String[]{"id", "source_id", "source", "event_type"}, null, null, null, null, null);
                                while (cursorQuery.moveToNext()) {
                                    long id = cursorQuery.getLong(cursorQuery.getColumnIndexOrThrow("id"));
                                    int sourceIndex = cursorQuery.getColumnIndex("source");
                                    String sourceName = cursorQuery.isNull(sourceIndex) ? null : cursorQuery.getString(sourceIndex);
                                    // A null source is read as locally created, so such rows never
                                    // get a comparison key.
                                    if (sourceName == null) {
                                        sourceName = Source.LOCALLY_CREATED.toString();
                                    }
                                    Source fromName = Source.getFromName(sourceName);
                                    ContentValues contentValues = new ContentValues();
                                    if (addedUid) {
                                        contentValues.put("uid", randomUuid());
                                    }
                                    if (addedComparisonKey && fromName == Source.PHONEBOOK) {
                                        int sourceIdIndex = cursorQuery.getColumnIndex("source_id");
                                        String sourceId = cursorQuery.isNull(sourceIdIndex) ? null : cursorQuery.getString(sourceIdIndex);
                                        int eventTypeIndex = cursorQuery.getColumnIndex("event_type");
                                        Integer eventType = cursorQuery.isNull(eventTypeIndex) ? null : Integer.valueOf(cursorQuery.getInt(eventTypeIndex));
                                        // A null event type is treated as 0 when building the key.
                                        int eventTypeValue = eventType != null ? eventType.intValue() : 0;
                                        if (sourceId != null) {
                                            contentValues.put("comparisonKey", buildComparisonKey(sourceId, Integer.valueOf(eventTypeValue)));
                                        }
                                    }
                                    // Rows that need no change are skipped, such as non-phonebook
                                    // rows when only comparisonKey was added.
                                    if (contentValues.size() > 0) {
                                        eventsDb.update("events", contentValues, EventColumn.ID + " = ?", new String[]{String.valueOf(id)});
                                    }
                                }
                                cursorQuery.close();
                            }
                            boolean addedTypeColumns = false;
                            if (!sqliteDatabaseHandler.hasColumn("event_type_name")) {
                                eventsDb.execSQL("ALTER TABLE events ADD COLUMN " + EventColumn.EVENT_TYPE_NAME + " TEXT DEFAULT ''");
                                Log.d("DatabaseManager", "Added 'EVENT_TYPE_NAME' column to events table");
                                addedTypeColumns = true;
                            }
                            if (!sqliteDatabaseHandler.hasColumn("event_emoji")) {
                                eventsDb.execSQL("ALTER TABLE events ADD COLUMN " + EventColumn.EVENT_EMOJI + " TEXT DEFAULT ''");
                                Log.d("DatabaseManager", "Added 'EVENT_EMOJI' column to events table");
                                addedTypeColumns = true;
                            }
                            // Only event types 0 and 1 are backfilled, with fixed English names
                            // and their emoji. Rows of any other type or with a null type keep the
                            // empty-string default.
                            if (addedTypeColumns) {
                                Map map = CollectionUtils1.toMap(new ValuePair[]{new ValuePair(0, new ValuePair("Birthday", "\ud83c\udf70")), new ValuePair(1, new ValuePair("Anniversary", "\ud83d\udc90"))});
                                Cursor typeCursor = eventsDb.query("events", new String[]{"id", "event_type"}, null, null, null, null, null);
                                while (typeCursor.moveToNext()) {
                                    long id = typeCursor.getLong(typeCursor.getColumnIndexOrThrow("id"));
                                    int eventTypeIndex = typeCursor.getColumnIndex("event_type");
                                    ValuePair typeDefaults = (ValuePair) map.get(typeCursor.isNull(eventTypeIndex) ? null : Integer.valueOf(typeCursor.getInt(eventTypeIndex)));
                                    if (typeDefaults != null) {
                                        final String typeName = (String) typeDefaults.first;
                                        final String emoji = (String) typeDefaults.second;
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("event_type_name", typeName);
                                        contentValues.put("event_emoji", emoji);
                                        eventsDb.update("events", contentValues, EventColumn.ID + " = ?", new String[]{String.valueOf(id)});
                                    }
                                }
                                typeCursor.close();
                            }
                            eventsDb.setVersion(2);
                            Log.d("DatabaseManager", "Database upgraded to version 2");
                        } catch (Exception e) {
                            Log.e("DatabaseManager", "Migration failed: " + e.getMessage(), e);
                            // Rethrowing skips setTransactionSuccessful, so endTransaction in the
                            // finally rolls back every ALTER and update from this migration, and
                            // the exception then leaves initDatabase.
                            throw e;
                        }
                        eventsDb.setTransactionSuccessful();
                    } finally {
                        eventsDb.endTransaction();
                    }
                }
                SQLiteDatabase productsLookupDb = (SQLiteDatabase) SqliteDatabaseHandler.instance.db;
                Cursor productsCursor = productsLookupDb.rawQuery("SELECT name FROM sqlite_master WHERE name = 'assigned_products'", (String[]) null);
                productsCursor.moveToFirst();
                boolean productsMissing = productsCursor.isAfterLast();
                productsCursor.close();
                if (productsMissing) {
                    SQLiteDatabase productsDb = (SQLiteDatabase) sqliteDatabaseHandler.db;
                    if (productsDb != null) {
                        // The composite primary key over the first two columns lets each pair of
                        // values appear only once; the sixth column defaults to the insert time.
                        productsDb.execSQL(DatabaseExtensions.normalize("\n            CREATE TABLE assigned_products (\n                " + AssignedProductColumn.columnName(1) + " INTEGER NOT NULL,\n                " + AssignedProductColumn.columnName(2) + " INTEGER NOT NULL,\n                " + AssignedProductColumn.columnName(3) + " VARCHAR NOT NULL,\n                " + AssignedProductColumn.columnName(4) + " VARCHAR NOT NULL,\n                " + AssignedProductColumn.columnName(5) + " VARCHAR NOT NULL,\n                " + AssignedProductColumn.columnName(6) + " DATETIME DEFAULT CURRENT_TIMESTAMP,\n                PRIMARY KEY (" + AssignedProductColumn.columnName(1) + ", " + AssignedProductColumn.columnName(2) + ")\n            )\n            "));
                    }
                    Log.d("DatabaseCreation", "Created assigned_products table");
                }
                // Version 2 is set on every first call, whether the tables were just created,
                // migrated or already current.
                SQLiteDatabase versionDb = (SQLiteDatabase) sqliteDatabaseHandler.db;
                if (versionDb != null) {
                    versionDb.setVersion(2);
                }
                Log.d("DatabaseCreation", "Database version set to 2");
            }
        }
        Log.d("DB_INIT", "Database initialized");
    }

    /**
     * Treats the active network as usable only when it reports a Wi-Fi (1), cellular (0) or
     * Ethernet (3) transport; it does not check that the internet is actually reachable. No active
     * network, or no capabilities for it, gives false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidEmail(final String str) {
        return Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$").matcher(str).matches();
    }

    /**
     * Resolves a theme attribute, following references, and returns the raw data word, which for a
     * color attribute is its ARGB value. An attribute the theme lacks leaves data at its initial
     * 0.
     */
    public static int resolveThemeColor(final Context context, final int i) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        return typedValue.data;
    }

    /**
     * Position 0 is the default style and 1 is the classic one. setTheme only affects views
     * inflated afterwards, so it has to run before the layout is set.
     */
    public static void applyDarkTheme(Context context, ThemeStyle themeStyle) {
        switch (themeStyle.ordinal()) {
            case 0:
                context.setTheme(R.style.Default_Theme_Dark);
                break;
            case 1:
                context.setTheme(R.style.Classic_Theme_Dark);
                break;
            default:
                BranchGuard.noMatch();
                break;
        }
    }

    /**
     * Same position mapping as the dark variant, using the light styles.
     */
    public static void applyLightTheme(Context context, ThemeStyle themeStyle) {
        switch (themeStyle.ordinal()) {
            case 0:
                context.setTheme(R.style.Default_Theme);
                break;
            case 1:
                context.setTheme(R.style.Classic_Theme);
                break;
            default:
                BranchGuard.noMatch();
                break;
        }
    }

    /**
     * MainActivity always gets the bottom navigation color, whatever z says. Other activities get
     * the light background color when z is true and the dark one otherwise.
     */
    public static void applyNavigationBarColor(Activity activity, boolean z) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getWindow().setNavigationBarColor(((MainActivity) activity).getResources().getColor(R.color.bottom_nav_color, null));
        } else if (z) {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.backgroundColorLight, null));
        } else {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.backgroundColorDark, null));
        }
    }
}
