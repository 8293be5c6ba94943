package com.Quadatra.alarm.reminderAlert.models

import android.os.Parcel
import android.os.Parcelable

/**
 * An occasion (event type) the user can pick for an event: a fixed default one from
 * Utils.getDefaultEventTypes, or one of the user's own, kept in Firestore under users/{uid}/occasions.
 * typeId is the EventType id (0 birthday, 1 anniversary, 2 other); additional default occasions
 * are premium.
 */
data class OccasionObj(
    val id: String,
    val typeId: Int,
    val text: String,
    val emoji: String,
    val isAdditional: Boolean = false
) : Parcelable {

    val eventType: Int get() = typeId
    val name: String get() = text
    val isPremium: Boolean get() = isAdditional

    fun toMap(): Map<String, Any> = mapOf(
        "id" to id, "typeId" to typeId, "text" to text, "emoji" to emoji, "isAdditional" to isAdditional
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(typeId)
        parcel.writeString(text)
        parcel.writeString(emoji)
        parcel.writeInt(if (isAdditional) 1 else 0)
    }

    companion object {
        fun fromMap(map: Map<String, Any?>): OccasionObj = OccasionObj(
            map["id"] as? String ?: "",
            (map["typeId"] as? Number)?.toInt() ?: 2,
            map["text"] as? String ?: "",
            map["emoji"] as? String ?: "",
            // set(object) stores the isAdditional getter under "additional", toMap() under "isAdditional".
            (map["isAdditional"] ?: map["additional"]) as? Boolean ?: false
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<OccasionObj> {
            override fun createFromParcel(parcel: Parcel) = OccasionObj(
                parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<OccasionObj?> = arrayOfNulls(size)
        }
    }
}
