/*
 * Opens one SQLite database per process and makes sure its three tables exist, migrating an older
 * events table in place when one is found. init must run first: it creates the shared instance,
 * opens the file at the given path, turns off write-ahead logging and calls
 * createTablesIfNotExist. That method creates each missing table, or runs handleMigration in one
 * transaction when the events table already exists. The companion's insert, query and UID-check
 * helpers all reach the database through that shared instance, so calling them before init throws
 * a NullPointerException from the !! operators.
 */
package com.Quadatra.alarm.reminderAlert.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.Source
import com.Quadatra.alarm.reminderAlert.Utils

/**
 * The constructor is private, so the only instance is the one init stores in the companion.
 */
class DatabaseManager private constructor() {
    /**
     * Stays null until init opens the file; every other member reads the database through this
     * field.
     */
    var database: SQLiteDatabase? = null

    companion object {
        const val TAG = "DatabaseManager"
        /**
         * Both the creation path and the migration path write this to the database's user version.
         * Migration is triggered by checking which columns exist, not by reading this number.
         */
        const val DATABASE_VERSION = 2
        const val EVENTS = "events"
        const val EVENT_TYPES = "event_types"
        const val ASSIGNED_PRODUCTS = "assigned_products"
        const val DATABASE_NAME = "birthdays_database"

        @JvmField
        var instance: DatabaseManager? = null

        /**
         * Only the first call does any work. Later calls return at once, even if they pass a
         * different path.
         */
        fun init(nameToCreateDB: String?) {
            if (instance == null) {
                instance = DatabaseManager()
                instance?.database = SQLiteDatabase.openOrCreateDatabase(nameToCreateDB!!, null)
                instance?.database?.disableWriteAheadLogging()
                instance?.createTablesIfNotExist()
            }
        }

        fun executeInsert(table: String, values: ContentValues?) {
            // The row id returned by insert is dropped, so callers get no result from this helper.
            instance!!.database!!.insert(table, null, values)
        }

        /**
         * All rows share one transaction. If an insert throws, endTransaction runs without the
         * success mark and every row is rolled back. An empty list commits an empty transaction.
         */
        fun executeBulkInsert(table: String, valuesList: List<ContentValues>) {
            instance!!.database!!.beginTransaction()
            try {
                for (values in valuesList) {
                    instance!!.database!!.insert(table, null, values)
                }
                instance!!.database!!.setTransactionSuccessful()
            } finally {
                instance!!.database!!.endTransaction()
            }
        }

        @JvmStatic
        fun executeRawQuery(query: String, selectionArgs: Array<String>?): Cursor {
            return instance!!.database!!.rawQuery(query, selectionArgs)
        }

        /**
         * No selection arguments are bound, so any values must already be written into the query
         * text.
         */
        fun executeSelect(query: String): Cursor {
            return instance!!.database!!.rawQuery(query, null)
        }

        /**
         * The UID is bound as an argument rather than placed in the SQL. The result is true when
         * at least one events row has that UID.
         */
        fun isUidExists(event: Event): Boolean {
            val query = "SELECT * FROM ${EVENTS} WHERE ${EventTable.UID} = ?"
            val cursor = instance!!.database!!.rawQuery(query, arrayOf(event.getUID()))
            val exists = cursor.count > 0
            cursor.close()
            return exists
        }

        @JvmStatic
        fun getDatabasePath(context: Context): String {
            return "${context.filesDir}/${DATABASE_NAME}.sqlite"
        }
    }

    /**
     * Checks the tables in this order: event_types, then events, then assigned_products. It stamps
     * the version last, so this runs on every init.
     */
    private fun createTablesIfNotExist() {
        // Check if tables exist, if not create them
        val createEventTypesTable = executeSelect("SELECT name FROM sqlite_master WHERE name = '${EVENT_TYPES}'")
        createEventTypesTable.moveToFirst()
        // moveToFirst on an empty result leaves the cursor after the last row, so isAfterLast
        // being true means sqlite_master has no table with this name.
        if (createEventTypesTable.isAfterLast) {
            database?.execSQL("""
                CREATE TABLE $EVENT_TYPES (
                    ${EventTypeTable.ID} INTEGER PRIMARY KEY AUTOINCREMENT,
                    ${EventTypeTable.EVENT_TYPE} INTEGER NOT NULL,
                    ${EventTypeTable.NAME} VARCHAR NOT NULL,
                    ${EventTypeTable.EMOJI} VARCHAR NOT NULL
                )
            """.trimIndent())
            Log.d("DatabaseCreation", "Created $EVENT_TYPES table")
        }
        createEventTypesTable.close()

        val createEvents = executeSelect("SELECT name FROM sqlite_master WHERE name = '${EVENTS}'")
        createEvents.moveToFirst()
        // A newly created events table already has every column. Only an existing table goes
        // through handleMigration.
        if (createEvents.isAfterLast) {
            database?.execSQL("""
                CREATE TABLE $EVENTS (
                    ${EventTable.ID} INTEGER PRIMARY KEY AUTOINCREMENT,
                    ${EventTable.NAME} VARCHAR NOT NULL,
                    ${EventTable.EVENT_TYPE} INTEGER DEFAULT 0,
                    ${EventTable.DATE} VARCHAR NOT NULL,
                    ${EventTable.DATE_UNIFORMED} VARCHAR NOT NULL,
                    ${EventTable.IMAGE_PATH} VARCHAR,
                    ${EventTable.IMAGE_TYPE} INTEGER DEFAULT 0,
                    ${EventTable.NOTE} VARCHAR,
                    ${EventTable.FAVORITE} INTEGER DEFAULT 0,
                    ${EventTable.SOURCE} INTEGER NOT NULL,
                    ${EventTable.SOURCE_ID} VARCHAR,
                    ${EventTable.CONTACT_INFORMATION} VARCHAR,
                    ${EventTable.STAR_SIGN} INTEGER DEFAULT 0,
                    ${EventTable.STATUS} INTEGER DEFAULT 1,
                    ${EventTable.UID} VARCHAR NOT NULL,
                    ${EventTable.COMPARISON_KEY} VARCHAR NULL,
                    ${EventTable.EVENT_EMOJI} VARCHAR NULL,
                    ${EventTable.EVENT_TYPE_NAME} VARCHAR NULL
                )
            """.trimIndent())
            Log.d("DatabaseCreation", "Created $EVENTS table")
        } else {
            // Handle migration if table exists
            handleMigration()
        }
        createEvents.close()

        // Check and create assigned products table
        val createAssignedProducts = executeSelect("SELECT name FROM sqlite_master WHERE name = '${ASSIGNED_PRODUCTS}'")
        createAssignedProducts.moveToFirst()
        if (createAssignedProducts.isAfterLast) {
            // The composite primary key stops the same gift being stored twice for one event.
            // created is filled with the insertion time when it is not given.
            database?.execSQL("""
                CREATE TABLE $ASSIGNED_PRODUCTS (
                    ${AssignedProductsTable.EVENT_ID} INTEGER NOT NULL,
                    ${AssignedProductsTable.GIFT_ID} INTEGER NOT NULL,
                    ${AssignedProductsTable.GIFT_TITLE} VARCHAR NOT NULL,
                    ${AssignedProductsTable.GIFT_DESCRIPTION} VARCHAR NOT NULL,
                    ${AssignedProductsTable.GIFT_PREVIEW_URL} VARCHAR NOT NULL,
                    ${AssignedProductsTable.CREATED} DATETIME DEFAULT CURRENT_TIMESTAMP,
                    PRIMARY KEY (${AssignedProductsTable.EVENT_ID}, ${AssignedProductsTable.GIFT_ID})
                )
            """.trimIndent())
            Log.d("DatabaseCreation", "Created $ASSIGNED_PRODUCTS table")
        }
        createAssignedProducts.close()

        // This runs whether the tables were just created or just migrated.
        database?.version = DATABASE_VERSION
        Log.d("DatabaseCreation", "Database version set to $DATABASE_VERSION")
    }

    /**
     * All column additions and backfills share one transaction. If anything throws, endTransaction
     * runs without the success mark, and the added columns and updated rows are all rolled back.
     */
    private fun handleMigration() {
        val db = database ?: return
        
        db.beginTransaction()
        try {
            var needsUidMigration = false
            var needsComparisonKeyMigration = false
            var needsEventTypeMigration = false

            // Check if 'uid' column exists
            if (!isColumnExists(EVENTS, EventTable.UID.toString())) {
                // Add 'uid' column
                db.execSQL("ALTER TABLE $EVENTS ADD COLUMN ${EventTable.UID} VARCHAR NOT NULL DEFAULT ''")
                // SQLite requires a default value for a NOT NULL column added by ALTER TABLE.
                // Existing rows therefore hold an empty uid until the backfill below replaces it.
                needsUidMigration = true
                Log.d(TAG, "Added 'uid' column to $EVENTS table")
            }

            // Check if 'comparisonKey' column exists
            if (!isColumnExists(EVENTS, EventTable.COMPARISON_KEY.toString())) {
                // Add 'comparisonKey' column
                db.execSQL("ALTER TABLE $EVENTS ADD COLUMN ${EventTable.COMPARISON_KEY} VARCHAR NULL")
                needsComparisonKeyMigration = true
                Log.d(TAG, "Added 'comparisonKey' column to $EVENTS table")
            }

            // The backfill runs only when uid or comparisonKey was just added. It reads id,
            // source, source id and event type from every row.
            if (needsUidMigration || needsComparisonKeyMigration) {
                // Update existing records
                val cursor = db.query(
                    EVENTS,
                    arrayOf(EventTable.ID.toString(), EventTable.SOURCE_ID.toString(), EventTable.SOURCE.toString(), EventTable.EVENT_TYPE.toString()),
                    null,
                    null,
                    null, null, null
                )

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(EventTable.ID.toString()))
                    // A null source is treated as locally created, so such rows never get a
                    // comparisonKey.
                    val source = cursor.getString(cursor.getColumnIndex(EventTable.SOURCE.toString())) ?: Source.LOCALLY_CREATED.toString()
                    val sourceEnum = Source.getFromName(source)

                    val values = ContentValues()

                    // Set UID when the column was just added
                    if (needsUidMigration) {
                        // Each row gets its own newly generated UID, so no row keeps the empty
                        // default.
                        values.put(EventTable.UID.toString(), Utils.generateUID())
                    }

                    // Set comparisonKey only for phonebook items
                    if (needsComparisonKeyMigration && sourceEnum == Source.PHONEBOOK) {
                        // Only phonebook rows that have a non-null source id get a key. Every
                        // other row keeps comparisonKey as NULL.
                        val sourceId = cursor.getString(cursor.getColumnIndex(EventTable.SOURCE_ID.toString()))
                        val eventType = cursor.getInt(cursor.getColumnIndex(EventTable.EVENT_TYPE.toString()))

                        if (sourceId != null) {
                            // Generate and update comparisonKey
                            val comparisonKey = Utils.generateComparisonKey(sourceId, eventType)
                            values.put(EventTable.COMPARISON_KEY.toString(), comparisonKey)
                        }
                    }

                    // Skips rows with nothing to write. For example, when only comparisonKey was
                    // added and the row is not from the phonebook.
                    if (values.size() > 0) {
                        db.update(EVENTS, values, "${EventTable.ID} = ?", arrayOf(id.toString()))
                    }
                }

                cursor.close()
            }

            // These checks run after the first backfill and are independent of it. If either
            // column is missing, the mapping below rewrites both columns on every matching row.
            if (!isColumnExists(EVENTS, EventTable.EVENT_TYPE_NAME.toString())) {
                db.execSQL("ALTER TABLE $EVENTS ADD COLUMN ${EventTable.EVENT_TYPE_NAME} TEXT DEFAULT ''")
                needsEventTypeMigration = true
                Log.d(TAG, "Added 'EVENT_TYPE_NAME' column to $EVENTS table")
            }

            // Check if "EVENT_EMOJI" column exists
            if (!isColumnExists(EVENTS, EventTable.EVENT_EMOJI.toString())) {
                db.execSQL("ALTER TABLE $EVENTS ADD COLUMN ${EventTable.EVENT_EMOJI} TEXT DEFAULT ''")
                needsEventTypeMigration = true
                Log.d(TAG, "Added 'EVENT_EMOJI' column to $EVENTS table")
            }

            // Only event types 0 and 1 are mapped. A row with event_type 1 gets the anniversary
            // text and the second emoji. Rows with any other type keep the empty default.
            if (needsEventTypeMigration) {
                // Map "eventType" to text name + emoji
                val eventTypeMap = mapOf(
                    0 to Pair(Utils.getTextBirthday(), "🍰"),
                    1 to Pair(Utils.getTextAnniversary(), "💐")
                )

                val cursor = db.query(
                    EVENTS,
                    arrayOf(
                        EventTable.ID.toString(),
                        EventTable.EVENT_TYPE.toString(),
                    ),
                    null,
                    null,
                    null,
                    null,
                    null
                )

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(EventTable.ID.toString()))
                    val eventTypeIndex = cursor.getColumnIndex(EventTable.EVENT_TYPE.toString())
                    val eventType = if (cursor.isNull(eventTypeIndex)) null else cursor.getInt(eventTypeIndex)

                    // Moves on to the next row when event_type is NULL or has no entry in the map.
                    val (typeName, typeEmoji) = eventType?.let { eventTypeMap[it] } ?: continue

                    val values = ContentValues().apply {
                        put(EventTable.EVENT_TYPE_NAME.toString(), typeName)
                        put(EventTable.EVENT_EMOJI.toString(), typeEmoji)
                    }
                    db.update(EVENTS, values, "${EventTable.ID} = ?", arrayOf(id.toString()))
                }
                cursor.close()
            }

            // Update version
            db.version = DATABASE_VERSION
            Log.d(TAG, "Database upgraded to version $DATABASE_VERSION")
            
            // This is set only after every step above has succeeded. Any exception skips it, so
            // the whole migration is undone.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e(TAG, "Migration failed: ${e.message}", e)
            // The exception is passed on, so it propagates out of createTablesIfNotExist and init.
            throw e
        } finally {
            db.endTransaction()
        }
    }

    private fun isColumnExists(tableName: String, columnName: String): Boolean {
        val cursor = database!!.rawQuery("PRAGMA table_info($tableName)", null)
        while (cursor.moveToNext()) {
            val name = cursor.getString(cursor.getColumnIndex("name"))
            if (name.equals(columnName, ignoreCase = true)) {
                cursor.close()
                return true
            }
        }
        cursor.close()
        return false
    }
}
