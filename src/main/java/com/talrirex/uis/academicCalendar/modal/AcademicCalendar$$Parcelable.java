/*
 * Wraps an AcademicCalendar so it can be carried in an Android Parcel, writing and reading its
 * syllabus name, section list and academic year name in a fixed order. An IdentityCollection is
 * passed through one whole write or read call tree and maps each object to an integer id. An
 * object met again is written only as its id and is read back as the instance already built.
 * Sections are handed to AcademicCalenderSection$$Parcelable with the same identity map, so ids
 * stay consistent across the nested objects.
 */
package com.talrirex.uis.academicCalendar.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AcademicCalendar$$Parcelable implements Parcelable, ParcelWrapper<AcademicCalendar> {

    private AcademicCalendar academicCalendar$$0;

    public AcademicCalendar$$Parcelable(AcademicCalendar academicCalendar$$0) {
        this.academicCalendar$$0 = academicCalendar$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(academicCalendar$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * This writes either a back-reference id, when the object is already in the map, or a new id
     * followed by the fields. read must consume them in exactly this order: id, syllabus name,
     * section count, each section, then academic year name.
     */
    public static void write(AcademicCalendar academicCalendar$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(academicCalendar$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(academicCalendar$$1));
            parcel$$0.writeString(academicCalendar$$1.getSyllabusName());
            // A null list is written as count -1 so read can restore null rather than an empty
            // list; an empty list writes 0.
            if (academicCalendar$$1.getSection() == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(academicCalendar$$1.getSection().size());
                for (AcademicCalenderSection academicCalendarSection$$0 : academicCalendar$$1.getSection()) {
                    AcademicCalenderSection$$Parcelable.write(academicCalendarSection$$0, parcel$$0, flags, identityMap$$0);
                }
            }
            parcel$$0.writeString(academicCalendar$$1.getAcademicYearName());
        }
    }

    @Override
    public AcademicCalendar getParcel() {
        return academicCalendar$$0;
    }

    public static final Creator<AcademicCalendar$$Parcelable> CREATOR = new Creator<AcademicCalendar$$Parcelable>() {
        @Override
        public AcademicCalendar$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new AcademicCalendar$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public AcademicCalendar$$Parcelable[] newArray(int size) {
            return new AcademicCalendar$$Parcelable[size];
        }
    };

    /**
     * Reads the leading id first. A known id returns the stored instance without reading any
     * fields. An unknown id builds a fresh AcademicCalendar and fills it in the order write used.
     */
    public static AcademicCalendar read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // An id still marked reserved in the map raises a ParcelerRuntimeException instead of
            // returning an instance.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AcademicCalendar) identityMap$$1.get(identity$$1);
        } else {
            // The key is reserved and the empty instance stored before any field is read. This
            // mirrors write, where put assigned the id before the nested sections were written, so
            // later ids line up on both sides.
            int key$$0 = identityMap$$1.reserve();
            AcademicCalendar academicCalendar$$2 = new AcademicCalendar();
            identityMap$$1.put(key$$0, academicCalendar$$2);
            academicCalendar$$2.setSyllabusName(parcel$$2.readString());
            int int$$0 = parcel$$2.readInt();
            ArrayList<AcademicCalenderSection> list$$0;
            // A negative count is the null marker written by write.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<AcademicCalenderSection>(int$$0);
                for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                    AcademicCalenderSection academicCalendarSection$$1 = AcademicCalenderSection$$Parcelable.read(parcel$$2, identityMap$$1);
                    list$$0.add(academicCalendarSection$$1);
                }
            }
            academicCalendar$$2.setSection(list$$0);
            academicCalendar$$2.setAcademicYearName(parcel$$2.readString());
            identityMap$$1.put(identity$$1, academicCalendar$$2);
            return academicCalendar$$2;
        }
    }
}
