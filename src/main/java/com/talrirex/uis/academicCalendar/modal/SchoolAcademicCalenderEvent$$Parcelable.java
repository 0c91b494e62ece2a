/*
 * Flattens a SchoolAcademicCalenderEvent into an Android Parcel and rebuilds it, so the event can
 * travel inside an Intent or Bundle. writeToParcel and createFromParcel each start a fresh
 * IdentityCollection. The static write and read methods use it to give each instance an integer
 * id, so an instance already written is stored again as that id alone. The fields go out as from
 * date, color, then to date, and read must consume them in exactly that order, since a Parcel
 * carries no field names.
 */
package com.talrirex.uis.academicCalendar.modal;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SchoolAcademicCalenderEvent$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent>
{

  /**
   * The wrapped event; getParcel hands back this same reference.
   */
  private com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent schoolAcademicCalenderEvent$$0;

  public SchoolAcademicCalenderEvent$$Parcelable(com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent schoolAcademicCalenderEvent$$2) {
    schoolAcademicCalenderEvent$$0 = schoolAcademicCalenderEvent$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(schoolAcademicCalenderEvent$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent schoolAcademicCalenderEvent$$1, android.os.Parcel parcel$$3, int flags, org.parceler.IdentityCollection identityMap$$1) {
    // getKey returns -1 for an instance not yet in the map; any other value means it was already
    // written in this pass, so only its id goes out.
    int identity$$1 = identityMap$$1.getKey(schoolAcademicCalenderEvent$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      // put registers the instance and returns its new id, which the reader receives first, ahead
      // of the fields.
      parcel$$3.writeInt(identityMap$$1.put(schoolAcademicCalenderEvent$$1));
      parcel$$3.writeSerializable(schoolAcademicCalenderEvent$$1.getFromDate());
      parcel$$3.writeString(schoolAcademicCalenderEvent$$1.getEventColor());
      parcel$$3.writeSerializable(schoolAcademicCalenderEvent$$1.getToDate());
    }
  }

  @Override
  public com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent getParcel() {
    return schoolAcademicCalenderEvent$$0;
  }

  public static com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    // An id already in the map is either a finished instance, returned as the shared object, or a
    // reserved slot still being built, which means the data loops back on itself and reading stops
    // with an exception.
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent) identityMap$$2.get(identity$$2);
    } else {
      // The slot is reserved and filled with the blank event before any field is read, marking it
      // as under construction; the parcel's own id is mapped to the event only after all three
      // fields are set.
      int reservation$$0 = identityMap$$2.reserve();
      com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent schoolAcademicCalenderEvent$$3 = new com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent();
      identityMap$$2.put(reservation$$0, schoolAcademicCalenderEvent$$3);
      schoolAcademicCalenderEvent$$3.setFromDate((java.util.Date) parcel$$4.readSerializable());
      schoolAcademicCalenderEvent$$3.setEventColor(parcel$$4.readString());
      schoolAcademicCalenderEvent$$3.setToDate((java.util.Date) parcel$$4.readSerializable());
      identityMap$$2.put(identity$$2, schoolAcademicCalenderEvent$$3);
      return schoolAcademicCalenderEvent$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator<SchoolAcademicCalenderEvent$$Parcelable> CREATOR = new Creator$$0();

  private static class Creator$$0
      implements android.os.Parcelable.Creator<SchoolAcademicCalenderEvent$$Parcelable>
  {


    @Override
    public SchoolAcademicCalenderEvent$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
      // Each top-level unparcel starts with an empty identity map, so ids from one parcel never
      // resolve against objects from another.
      return new SchoolAcademicCalenderEvent$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
    }

    @Override
    public SchoolAcademicCalenderEvent$$Parcelable[] newArray(int size) {
      return new SchoolAcademicCalenderEvent$$Parcelable[size];
    }
  }
}
