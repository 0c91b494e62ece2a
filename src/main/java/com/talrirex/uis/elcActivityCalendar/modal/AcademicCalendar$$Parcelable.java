/*
 * Moves an AcademicCalendar through an Android Parcel. write stores the syllabus name, then the
 * section list, then the academic year name, and read rebuilds a new instance through its setters
 * in that same order. Sections are passed to AcademicCalenderSection$$Parcelable with the same
 * IdentityCollection, so an object met twice in one operation is written once and afterwards only
 * by its key. Each top-level write or read starts a fresh collection, so this sharing spans only a
 * single parcel operation.
 */
package com.talrirex.uis.elcActivityCalendar.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AcademicCalendar$$Parcelable
        implements Parcelable, ParcelWrapper<AcademicCalendar>
{

    /**
     * Android rebuilds the wrapper through CREATOR, which reads the calendar with a new
     * IdentityCollection and wraps the result.
     */
    public static final Parcelable.Creator<AcademicCalendar$$Parcelable> CREATOR = new Parcelable.Creator<AcademicCalendar$$Parcelable>() {
        @Override
        public AcademicCalendar$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new AcademicCalendar$$Parcelable(AcademicCalendar$$Parcelable.read(parcel$$3, (IdentityCollection) new IdentityCollection()));
        }

        @Override
        public AcademicCalendar$$Parcelable[] newArray(int size) {
            return new AcademicCalendar$$Parcelable[size];
        }
    };
    private AcademicCalendar academicCalendar$$0;

    public AcademicCalendar$$Parcelable(AcademicCalendar academicCalendar$$2) {
        academicCalendar$$0 = academicCalendar$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        AcademicCalendar$$Parcelable.write(academicCalendar$$0, parcel$$0, flags, (IdentityCollection) new IdentityCollection());
    }

    public static void write(AcademicCalendar academicCalendar$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
        // getKey gives -1 for a calendar not yet written. Otherwise only its key is written, and
        // read maps that key back to the instance it already built.
        int identity$$0 = identityCollection$$0.getKey(academicCalendar$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$0.put(academicCalendar$$1));
            parcel$$1.writeString(academicCalendar$$1.getSyllabusName());
            // A null list is written as -1 and an empty list as 0, so read restores null and empty
            // as they were. For example, three sections write 3 and then three section records.
            if (academicCalendar$$1.getSection() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(academicCalendar$$1.getSection().size());
                Iterator i$$1 = academicCalendar$$1.getSection().iterator();
                while (i$$1.hasNext()) {
                    AcademicCalenderSection section$$0 = (AcademicCalenderSection) i$$1.next();
                    AcademicCalenderSection$$Parcelable.write(section$$0, parcel$$1, flags, identityCollection$$0);
                }
            }
            parcel$$1.writeString(academicCalendar$$1.getAcademicYearName());
        }
    }

    @Override
    public AcademicCalendar getParcel() {
        return academicCalendar$$0;
    }

    public static AcademicCalendar read(Parcel parcel$$2, IdentityCollection identityCollection$$2) {
        int int$$0 = parcel$$2.readInt();
        // A key already in the collection means this calendar was read earlier in the same parcel,
        // so that instance is returned. A key flagged as reserved instead stops reading with
        // ParcelerRuntimeException.
        if (identityCollection$$2.containsKey(int$$0)) {
            if (identityCollection$$2.isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AcademicCalendar) identityCollection$$2.get(int$$0);
        } else {
            // The new instance is registered before its fields are read, so nested reads that
            // refer to it can find it. It is stored again under the parcel's key at the end.
            int int$$1 = identityCollection$$2.reserve();
            AcademicCalendar academicCalendar$$3 = new AcademicCalendar();
            identityCollection$$2.put(int$$1, academicCalendar$$3);
            academicCalendar$$3.setSyllabusName(parcel$$2.readString());
            ArrayList<AcademicCalenderSection> section$$1;
            int int$$2 = parcel$$2.readInt();
            if (int$$2 < 0) {
                section$$1 = null;
            } else {
                section$$1 = new ArrayList<AcademicCalenderSection>(int$$2);
                for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                    section$$1.add(AcademicCalenderSection$$Parcelable.read(parcel$$2, identityCollection$$2));
                }
            }
            academicCalendar$$3.setSection(section$$1);
            academicCalendar$$3.setAcademicYearName(parcel$$2.readString());
            identityCollection$$2.put(int$$0, academicCalendar$$3);
            return academicCalendar$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
