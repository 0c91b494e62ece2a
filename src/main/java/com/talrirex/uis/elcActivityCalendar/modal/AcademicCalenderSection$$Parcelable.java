/*
 * Writes AcademicCalenderSection into a Parcel and reads it back through its getters and setters.
 * Each section goes in as an identity key, title, start date, end date, a row count, and then each
 * event through AcademicCalenderEvent$$Parcelable. The same IdentityCollection is used for the
 * events as for the section, so an instance met twice in one pass is written once and read back as
 * one object. read must consume the values in exactly the order write produced them.
 */
package com.talrirex.uis.elcActivityCalendar.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * The Parcelable wrapper that carries one section between components; getParcel returns the
 * wrapped section.
 */
public class AcademicCalenderSection$$Parcelable implements Parcelable, ParcelWrapper<AcademicCalenderSection> {

    private AcademicCalenderSection academicCalenderSection$$0;

    public AcademicCalenderSection$$Parcelable(AcademicCalenderSection academicCalenderSection$$0) {
        this.academicCalenderSection$$0 = academicCalenderSection$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(academicCalenderSection$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(AcademicCalenderSection section, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(section);
        // -1 means the section has not been written yet in this pass; any other key means only the
        // key is written, and read resolves it to the earlier instance.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(section));
            parcel.writeString(section.getTitle());
            parcel.writeString(section.getAcademicYearStartDate());
            parcel.writeString(section.getAcademicYearEndDate());
            // A null row list is written as -1 so read can restore null; an empty list writes 0
            // and reads back as an empty list.
            if (section.getRows() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(section.getRows().size());
                for (AcademicCalenderEvent row : section.getRows()) {
                    // Passing the shared identityMap lets an event that appears twice be written
                    // once and resolved to one instance.
                    AcademicCalenderEvent$$Parcelable.write(row, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public AcademicCalenderSection getParcel() {
        return academicCalenderSection$$0;
    }

    public static final Creator<AcademicCalenderSection$$Parcelable> CREATOR = new Creator<AcademicCalenderSection$$Parcelable>() {
        @Override
        public AcademicCalenderSection$$Parcelable createFromParcel(Parcel parcel) {
            return new AcademicCalenderSection$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AcademicCalenderSection$$Parcelable[] newArray(int size) {
            return new AcademicCalenderSection$$Parcelable[size];
        }
    };

    public static AcademicCalenderSection read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key is either a finished section, which is returned as is, or a reserved slot
        // for one still being read, which signals a loop and stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AcademicCalenderSection) identityMap.get(identity);
        }
        // The empty section is created and registered in a reserved slot before its fields and
        // rows are read, so the nested event reads run with it already in the collection.
        int key = identityMap.reserve();
        AcademicCalenderSection section = new AcademicCalenderSection();
        identityMap.put(key, section);
        section.setTitle(parcel.readString());
        section.setAcademicYearStartDate(parcel.readString());
        section.setAcademicYearEndDate(parcel.readString());
        // The count picks the shape: -1 leaves rows null, 0 gives an empty list, and 3 reads three
        // events in the order they were written.
        int count = parcel.readInt();
        ArrayList<AcademicCalenderEvent> rows = null;
        if (count >= 0) {
            rows = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                rows.add(AcademicCalenderEvent$$Parcelable.read(parcel, identityMap));
            }
        }
        section.setRows(rows);
        // Registering under the key read from the parcel lets later references to that key in the
        // same read return this instance.
        identityMap.put(identity, section);
        return section;
    }
}
