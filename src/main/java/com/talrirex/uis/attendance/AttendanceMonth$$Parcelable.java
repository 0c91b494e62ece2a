/*
 * Writes an AttendanceMonth and all of its day records into an Android Parcel and rebuilds them.
 * The list is encoded as a count followed by each Attendance, written through
 * Attendance$$Parcelable with the same IdentityCollection. A day object that appears twice in the
 * list is therefore written in full once, as its id afterwards, and read back as one shared
 * object. Field order must match exactly between write and read: day list, first week day, first
 * day of month, number of days, title.
 */
package com.talrirex.uis.attendance;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AttendanceMonth$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.attendance.AttendanceMonth>
{

  private com.talrirex.uis.attendance.AttendanceMonth attendanceMonth$$0;

  public AttendanceMonth$$Parcelable(com.talrirex.uis.attendance.AttendanceMonth attendanceMonth$$2) {
    attendanceMonth$$0 = attendanceMonth$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(attendanceMonth$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.talrirex.uis.attendance.AttendanceMonth attendanceMonth$$1, android.os.Parcel parcel$$3, int flags, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(attendanceMonth$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(attendanceMonth$$1));
      // -1 marks a null list, so null and empty stay distinct: an empty list writes 0 and reads
      // back as an empty list.
      if (attendanceMonth$$1.getDaysList() == null) {
        parcel$$3.writeInt(-1);
      } else {
        // For a 30-day month this writes 30, then 30 day records, each either an id plus its
        // fields or, if repeated, just an id.
        parcel$$3.writeInt(attendanceMonth$$1.getDaysList().size());
        for (com.talrirex.uis.attendance.Attendance attendance$$3: attendanceMonth$$1.getDaysList()) {
          com.talrirex.uis.attendance.Attendance$$Parcelable.write(attendance$$3, parcel$$3, flags, identityMap$$1);
        }
      }
      parcel$$3.writeInt(attendanceMonth$$1.getFirstWeekDay());
      parcel$$3.writeSerializable(attendanceMonth$$1.getFirstDayOfMonth());
      parcel$$3.writeInt(attendanceMonth$$1.getNumberOfDaysInMonth());
      parcel$$3.writeString(attendanceMonth$$1.getTitle());
    }
  }

  @Override
  public com.talrirex.uis.attendance.AttendanceMonth getParcel() {
    return attendanceMonth$$0;
  }

  public static com.talrirex.uis.attendance.AttendanceMonth read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.talrirex.uis.attendance.AttendanceMonth) identityMap$$2.get(identity$$2);
    } else {
      int reservation$$0 = identityMap$$2.reserve();
      // The field initializer gives this object an empty daysList, which setDaysList then
      // replaces, possibly with null.
      com.talrirex.uis.attendance.AttendanceMonth attendanceMonth$$3 = new com.talrirex.uis.attendance.AttendanceMonth();
      identityMap$$2.put(reservation$$0, attendanceMonth$$3);
      int int$$1 = parcel$$4.readInt();
      java.util.ArrayList<com.talrirex.uis.attendance.Attendance> list$$1;
      // Any negative count, not only -1, reads back as a null list.
      if (int$$1 < 0) {
        list$$1 = null;
      } else {
        // Sized to the count, so adding the days does not regrow the backing array.
        list$$1 = new java.util.ArrayList<com.talrirex.uis.attendance.Attendance>(int$$1);
        for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
          // Each day is read with the shared map, so ids written as back-references resolve to the
          // Attendance already built.
          list$$1.add(com.talrirex.uis.attendance.Attendance$$Parcelable.read(parcel$$4, identityMap$$2));
        }
      }
      attendanceMonth$$3.setDaysList(list$$1);
      attendanceMonth$$3.setFirstWeekDay(parcel$$4.readInt());
      attendanceMonth$$3.setFirstDayOfMonth((java.util.Date) parcel$$4.readSerializable());
      attendanceMonth$$3.setNumberOfDaysInMonth(parcel$$4.readInt());
      attendanceMonth$$3.setTitle(parcel$$4.readString());
      identityMap$$2.put(identity$$2, attendanceMonth$$3);
      return attendanceMonth$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator<AttendanceMonth$$Parcelable> CREATOR = new Creator$$0();

  private static class Creator$$0
      implements android.os.Parcelable.Creator<AttendanceMonth$$Parcelable>
  {


    @Override
    public AttendanceMonth$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
      return new AttendanceMonth$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
    }

    @Override
    public AttendanceMonth$$Parcelable[] newArray(int size) {
      return new AttendanceMonth$$Parcelable[size];
    }
  }
}
