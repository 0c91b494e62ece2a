/*
 * Wraps an AcademicCalenderEvent for transport in an Android Parcel. Its three dates are written
 * as Serializable values, the id as a long, and the color, description and title as strings.
 * Writes and reads go through an IdentityCollection, so an event that appears twice in one
 * parceled object graph is sent once and restored as a single shared instance. The static write
 * and read take the identity map as an argument so that an enclosing wrapper can share its own
 * map.
 */
package com.talrirex.uis.academicCalendar.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AcademicCalenderEvent$$Parcelable implements Parcelable, ParcelWrapper<AcademicCalenderEvent> {

    private AcademicCalenderEvent academicCalenderEvent$$0;

    public AcademicCalenderEvent$$Parcelable(AcademicCalenderEvent academicCalenderEvent$$0) {
        this.academicCalenderEvent$$0 = academicCalenderEvent$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(academicCalenderEvent$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order here is the wire format: id marker, fromDate, eventId, eventColor, toDate,
     * description, title, selectedDate. read must follow it exactly, and changing either side
     * alone shifts every later field.
     */
    public static void write(AcademicCalenderEvent academicCalenderEvent$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(academicCalenderEvent$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(academicCalenderEvent$$1));
            // writeSerializable accepts null, so an event whose date failed to parse still
            // round-trips with that date null.
            parcel$$0.writeSerializable(academicCalenderEvent$$1.getFromDate());
            parcel$$0.writeLong(academicCalenderEvent$$1.getEventId());
            parcel$$0.writeString(academicCalenderEvent$$1.getEventColor());
            parcel$$0.writeSerializable(academicCalenderEvent$$1.getToDate());
            parcel$$0.writeString(academicCalenderEvent$$1.getDescription());
            parcel$$0.writeString(academicCalenderEvent$$1.getTitle());
            parcel$$0.writeSerializable(academicCalenderEvent$$1.getSelectedDate());
        }
    }

    @Override
    public AcademicCalenderEvent getParcel() {
        return academicCalenderEvent$$0;
    }

    public static final Creator<AcademicCalenderEvent$$Parcelable> CREATOR = new Creator<AcademicCalenderEvent$$Parcelable>() {
        @Override
        public AcademicCalenderEvent$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new AcademicCalenderEvent$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public AcademicCalenderEvent$$Parcelable[] newArray(int size) {
            return new AcademicCalenderEvent$$Parcelable[size];
        }
    };

    /**
     * The identity check comes first: an id already in the map returns that instance without
     * reading any fields, because write emitted only the id for repeats.
     */
    public static AcademicCalenderEvent read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AcademicCalenderEvent) identityMap$$1.get(identity$$1);
        } else {
            int key$$0 = identityMap$$1.reserve();
            AcademicCalenderEvent academicCalenderEvent$$2 = new AcademicCalenderEvent();
            identityMap$$1.put(key$$0, academicCalenderEvent$$2);
            // The casts rely on write storing only the Date values returned by the getters, in the
            // same positions.
            academicCalenderEvent$$2.setFromDate((Date) parcel$$2.readSerializable());
            academicCalenderEvent$$2.setEventId(parcel$$2.readLong());
            academicCalenderEvent$$2.setEventColor(parcel$$2.readString());
            academicCalenderEvent$$2.setToDate((Date) parcel$$2.readSerializable());
            academicCalenderEvent$$2.setDescription(parcel$$2.readString());
            academicCalenderEvent$$2.setTitle(parcel$$2.readString());
            academicCalenderEvent$$2.setSelectedDate((Date) parcel$$2.readSerializable());
            identityMap$$1.put(identity$$1, academicCalenderEvent$$2);
            return academicCalenderEvent$$2;
        }
    }
}
