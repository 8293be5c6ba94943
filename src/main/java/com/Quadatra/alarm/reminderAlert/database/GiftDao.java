/*
 * Stores and reads links between events and gift products in the assigned_products table.
 * Assigning writes one row holding the event id plus a copy of the product's id, title,
 * description and preview URL. Products for an event are therefore rebuilt from those stored
 * columns alone. Events for a product are stored only as ids, and each one is resolved through
 * EventDao. Removal deletes the rows matching an event id and product id pair; the Event overload
 * forwards to the id version, and every query binds its ids as strings through "?" placeholders.
 */
package com.Quadatra.alarm.reminderAlert.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.gifts.Product;

import java.util.ArrayList;

//------------------------------------------------------------------------------------------------------------------------------------------
//
// @desc: Data Access Object for assigned products table
//
public class GiftDao {

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Assign an event to a product
    //
    public static void assignEventToProduct(Product product, Event event) {

        // Each column key is the enum constant's toString(), the same string later passed to
        // getColumnIndex, so the insert keys and the read keys must stay identical.
        ContentValues cv = new ContentValues();
        cv.put(AssignedProductsTable.EVENT_ID.toString(), event.getId());
        cv.put(AssignedProductsTable.GIFT_ID.toString(), product.getId());
        cv.put(AssignedProductsTable.GIFT_TITLE.toString(), product.getTitle());
        cv.put(AssignedProductsTable.GIFT_DESCRIPTION.toString(), product.getDescription());
        cv.put(AssignedProductsTable.GIFT_PREVIEW_URL.toString(), product.getPreviewUrl());

        // The same literal table name is used by every statement here; this method does not look
        // for an existing row with the same event and product before inserting.
        DatabaseManager.Companion.executeInsert("assigned_products", cv);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Get a list of events that are assigned to a specific product
    //
    public static ArrayList<Event> getAssignedEventsForProduct(Product product) {

        ArrayList<Event> events = new ArrayList<>();
        String query = "SELECT " +
                AssignedProductsTable.EVENT_ID + " FROM assigned_products WHERE " + AssignedProductsTable.GIFT_ID + "=?";

        // Raw query arguments must be strings, so the int product id is converted; it fills the
        // single "?" in the WHERE clause.
        Cursor cursor = DatabaseManager.executeRawQuery(query, new String[]{Integer.toString(product.getId())});
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each row costs one further getEventById lookup, so a product assigned to N events
            // triggers N extra reads; whatever that lookup returns is added as is.
            events.add(EventDao.INSTANCE.getEventById(cursor.getInt(cursor.getColumnIndex(AssignedProductsTable.EVENT_ID.toString()))));
            cursor.moveToNext();
        }

        cursor.close();
        return events;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Get a list of products that are assigned to a specific event
    //
    public static ArrayList<Product> getAssignedProductsForEvent(Event event) {
        ArrayList<Product> products = new ArrayList<>();

        // Only the four gift columns that readProductFromCursor reads are selected; a new Product
        // field would need adding here, in the insert and in the reader.
        String query = "SELECT " + AssignedProductsTable.GIFT_ID + ", " +
                AssignedProductsTable.GIFT_TITLE + ", " +
                AssignedProductsTable.GIFT_DESCRIPTION + ", " +
                AssignedProductsTable.GIFT_PREVIEW_URL + " FROM assigned_products WHERE " + AssignedProductsTable.EVENT_ID + "=?";

        Cursor cursor = DatabaseManager.executeRawQuery(query, new String[]{Integer.toString(event.getId())});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            products.add(readProductFromCursor(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return products;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Convert a cursor object to a product
    //
    private static Product readProductFromCursor(Cursor cursor) {
        // Columns are found by name, so their order in the SELECT does not matter, but all four
        // must be selected: getColumnIndex returns -1 for a column that is absent.
        int giftId = cursor.getInt(cursor.getColumnIndex(AssignedProductsTable.GIFT_ID.toString()));
        String title = cursor.getString(cursor.getColumnIndex(AssignedProductsTable.GIFT_TITLE.toString()));
        String description = cursor.getString(cursor.getColumnIndex(AssignedProductsTable.GIFT_DESCRIPTION.toString()));
        String previewUrl = cursor.getString(cursor.getColumnIndex(AssignedProductsTable.GIFT_PREVIEW_URL.toString()));
        return new Product(giftId, title, description, previewUrl);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Delete an assigned product, so one event <-> one product is deleted
    //
    public static void removeAssignedEventFromProduct(Product product, int eventId) {

        // The event id is bound first and the product id second, matching the order of the two
        // placeholders; every row with that exact pair is deleted.
        BasisDao.executeUpdate(
                "DELETE FROM assigned_products WHERE " + AssignedProductsTable.EVENT_ID + "=? AND " + AssignedProductsTable.GIFT_ID + "=?",
                false,
                Integer.toString(eventId),
                Integer.toString(product.getId())
        );
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Delete an assigned product, so one event <-> one product is deleted
    //
    public static void removeAssignedEventFromProduct(Product product, Event event) {

        // Only the id is taken from the event, so both overloads delete exactly the same rows.
        removeAssignedEventFromProduct(product, event.getId());
    }
}
