/*
 * Writes an AcademicCalenderEvent's twelve values to an Android Parcel and reads them back into a
 * new instance through its setters. Parcel values carry no names, so write and read must keep the
 * same order: from date, duration, event id, image, student, colour, to date, description, task
 * name, time, title, selected date. An IdentityCollection records events already handled within
 * one operation, so a repeated reference is written as its key only and read back as the same
 * object.
 */
package com.talrirex.uis.elcActivityCalendar.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AcademicCalenderEvent$$Parcelable
        implements Parcelable, ParcelWrapper<AcademicCalenderEvent>
{

    /**
     * createFromParcel reads with a fresh IdentityCollection, so shared references are resolved
     * only inside that one parcel.
     */
    public static final Parcelable.Creator<AcademicCalenderEvent$$Parcelable> CREATOR = new Parcelable.Creator<AcademicCalenderEvent$$Parcelable>() {
        @Override
        public AcademicCalenderEvent$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new AcademicCalenderEvent$$Parcelable(AcademicCalenderEvent$$Parcelable.read(parcel$$3, (IdentityCollection) new IdentityCollection()));
        }

        @Override
        public AcademicCalenderEvent$$Parcelable[] newArray(int size) {
            return new AcademicCalenderEvent$$Parcelable[size];
        }
    };
    private AcademicCalenderEvent academicCalenderEvent$$0;

    public AcademicCalenderEvent$$Parcelable(AcademicCalenderEvent academicCalenderEvent$$2) {
        academicCalenderEvent$$0 = academicCalenderEvent$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // With a fresh collection the event is unknown, so an event written on its own always gets
        // its full fields, never a bare key.
        AcademicCalenderEvent$$Parcelable.write(academicCalenderEvent$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AcademicCalenderEvent academicCalenderEvent$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(academicCalenderEvent$$1);
        // An event the collection already holds is written as its key alone, and read returns the
        // instance built the first time that key appeared.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$0.put(academicCalenderEvent$$1));
            // The three dates go through writeSerializable, which also accepts null, so an event
            // whose dates failed to parse comes back with null dates.
            parcel$$1.writeSerializable(academicCalenderEvent$$1.getFromDate());
            parcel$$1.writeString(academicCalenderEvent$$1.getDuration());
            // eventId is a primitive long and is always written. Any line added or moved here
            // needs the same change at the matching position in read.
            parcel$$1.writeLong(academicCalenderEvent$$1.getEventId());
            parcel$$1.writeString(academicCalenderEvent$$1.getImage());
            parcel$$1.writeString(academicCalenderEvent$$1.getStudent());
            parcel$$1.writeString(academicCalenderEvent$$1.getEventColor());
            parcel$$1.writeSerializable(academicCalenderEvent$$1.getToDate());
            parcel$$1.writeString(academicCalenderEvent$$1.getDescription());
            parcel$$1.writeString(academicCalenderEvent$$1.getTaskName());
            parcel$$1.writeString(academicCalenderEvent$$1.getTime());
            parcel$$1.writeString(academicCalenderEvent$$1.getTitle());
            parcel$$1.writeSerializable(academicCalenderEvent$$1.getSelectedDate());
        }
    }

    @Override
    public AcademicCalenderEvent getParcel() {
        return academicCalenderEvent$$0;
    }

    public static AcademicCalenderEvent read(Parcel parcel$$2, IdentityCollection identityCollection$$2) {
        int int$$0 = parcel$$2.readInt();
        if (identityCollection$$2.containsKey(int$$0)) {
            // A reserved key signals an instance loop and stops reading with
            // ParcelerRuntimeException. Any other known key returns the event read before.
            if (identityCollection$$2.isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AcademicCalenderEvent) identityCollection$$2.get(int$$0);
        } else {
            // The empty event is stored under a reserved key before its fields are read, then
            // stored again under the parcel's key once all twelve setters have run.
            int int$$1 = identityCollection$$2.reserve();
            AcademicCalenderEvent academicCalenderEvent$$3 = new AcademicCalenderEvent();
            identityCollection$$2.put(int$$1, academicCalenderEvent$$3);
            // These Date casts rely on write having put a Date or null at exactly these three
            // positions.
            academicCalenderEvent$$3.setFromDate((Date) parcel$$2.readSerializable());
            academicCalenderEvent$$3.setDuration(parcel$$2.readString());
            academicCalenderEvent$$3.setEventId(parcel$$2.readLong());
            academicCalenderEvent$$3.setImage(parcel$$2.readString());
            academicCalenderEvent$$3.setStudent(parcel$$2.readString());
            academicCalenderEvent$$3.setEventColor(parcel$$2.readString());
            academicCalenderEvent$$3.setToDate((Date) parcel$$2.readSerializable());
            academicCalenderEvent$$3.setDescription(parcel$$2.readString());
            academicCalenderEvent$$3.setTaskName(parcel$$2.readString());
            academicCalenderEvent$$3.setTime(parcel$$2.readString());
            academicCalenderEvent$$3.setTitle(parcel$$2.readString());
            academicCalenderEvent$$3.setSelectedDate((Date) parcel$$2.readSerializable());
            identityCollection$$2.put(int$$0, academicCalenderEvent$$3);
            return academicCalenderEvent$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
