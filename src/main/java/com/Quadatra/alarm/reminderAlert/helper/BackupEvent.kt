/*
 * Holds one backed-up event, using a Firebase Timestamp for the date, and converts it to and from
 * a string-keyed map whose keys match the property names. toMap writes null notes as an empty
 * string, and fromMap reads absent notes back as empty.
 */
package com.Quadatra.alarm.reminderAlert.helper

import com.google.firebase.Timestamp

data class BackupEvent(
    val name: String,
    val type: Long,
    val imagePath: String,
    val imageType: Long,
    val isFavorite: Boolean,
    val source: Long,
    val sourceId: String,
    val contactInfo: String,
    val date: Timestamp,
    val docId: String,
    val lastModifiedBy: String,
    val notes: String?,
    val comparisonKey: String?,
    val eventTypeName: String?,
    val eventEmoji: String?
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "name" to name,
        "type" to type,
        "imagePath" to imagePath,
        "imageType" to imageType,
        "isFavorite" to isFavorite,
        "source" to source,
        "sourceId" to sourceId,
        "contactInfo" to contactInfo,
        "date" to date,
        "docId" to docId,
        "lastModifiedBy" to lastModifiedBy,
        "notes" to (notes ?: ""),
        "comparisonKey" to comparisonKey,
        "eventTypeName" to eventTypeName,
        "eventEmoji" to eventEmoji
    )

    companion object {
        // Required fields use hard casts, so a missing key or a value of another type throws
        // ClassCastException or NullPointerException. For example, a boxed Integer where type
        // expects a Long fails. Notes, comparisonKey, eventTypeName and eventEmoji use safe casts:
        // a wrong or missing value becomes null, or an empty string for notes.
        fun fromMap(map: Map<String, Any?>): BackupEvent {
            return BackupEvent(
                name = map["name"] as String,
                type = map["type"] as Long,
                imagePath = map["imagePath"] as String,
                imageType = map["imageType"] as Long,
                isFavorite = map["isFavorite"] as Boolean,
                source = map["source"] as Long,
                sourceId = map["sourceId"] as String,
                contactInfo = map["contactInfo"] as String,
                date = map["date"] as Timestamp,
                docId = map["docId"] as String,
                lastModifiedBy = map["lastModifiedBy"] as String,
                notes = map["notes"] as? String ?: "",
                comparisonKey = map["comparisonKey"] as? String,
                eventTypeName = map["eventTypeName"] as? String,
                eventEmoji = map["eventEmoji"] as? String
            )
        }
    }
}
