/*
 * Immutable value for an event type (id, type code, name and emoji) that can be passed in a
 * Parcel. equals and hashCode cover all four fields, and toString prints them in the same order.
 */
package com.Quadatra.alarm.reminderAlert.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class EventTypeObj implements Parcelable {
    public final int id;

    public final int eventType;

    public final String name;

    public final String emoji;

    public EventTypeObj(String name, int id, int eventType, String emoji) {
        // getClass on each string throws NullPointerException for a null name or emoji, so neither
        // field is null after construction.
        name.getClass();
        emoji.getClass();
        this.id = id;
        this.eventType = eventType;
        this.name = name;
        this.emoji = emoji;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof EventTypeObj)) {
            return false;
        }

        EventTypeObj other = (EventTypeObj) obj;
        if (this.id != other.id) {
            return false;
        }

        if (this.eventType != other.eventType) {
            return false;
        }

        if (!Objects.equals(this.name, other.name)) {
            return false;
        }

        if (!Objects.equals(this.emoji, other.emoji)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Uses all four fields, matching equals; emoji.hashCode relies on emoji being non-null,
        // which the constructor checks.
        return this.emoji.hashCode() + ((Integer.hashCode(this.eventType) + Integer.hashCode(this.id) * 31) * 0x1F + this.name.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EventTypeObj(id=");
        builder.append(this.id);
        builder.append(", eventType=");
        builder.append(this.eventType);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", emoji=");
        builder.append(this.emoji);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        // Fields are written as id, eventType, name, emoji, and the CREATOR must read them back in
        // this order, since a Parcel stores no field names.
        parcel.writeInt(this.id);
        parcel.writeInt(this.eventType);
        parcel.writeString(this.name);
        parcel.writeString(this.emoji);
    }

    public static final Parcelable.Creator<EventTypeObj> CREATOR = new Parcelable.Creator<EventTypeObj>() {
        @Override
        public EventTypeObj createFromParcel(Parcel parcel) {
            // Both ints come before both strings in the parcel, but the constructor takes the name
            // first, so the argument order differs from the read order.
            int id = parcel.readInt();
            int eventType = parcel.readInt();
            String name = parcel.readString();
            String emoji = parcel.readString();
            return new EventTypeObj(name, id, eventType, emoji);
        }

        @Override
        public EventTypeObj[] newArray(int size) {
            return new EventTypeObj[size];
        }
    };
}
