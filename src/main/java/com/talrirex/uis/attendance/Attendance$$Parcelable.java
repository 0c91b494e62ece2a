/*
 * Writes an Attendance into an Android Parcel and reads it back, so a single day's record, or each
 * day inside an AttendanceMonth, can be passed between components. The static write and read share
 * an IdentityCollection with their caller, which numbers each instance so a repeated instance is
 * stored once and afterwards written as its id alone. Seven fields go out in a fixed order: date,
 * day key, color, detail text, status enum, key and raw status. read must take them back in that
 * same order.
 */
package com.talrirex.uis.attendance;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Attendance$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.attendance.Attendance>
{

  private com.talrirex.uis.attendance.Attendance attendance$$0;

  public Attendance$$Parcelable(com.talrirex.uis.attendance.Attendance attendance$$2) {
    attendance$$0 = attendance$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(attendance$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.talrirex.uis.attendance.Attendance attendance$$1, android.os.Parcel parcel$$3, int flags, org.parceler.IdentityCollection identityMap$$1) {
    // -1 means the instance is new to this map; any other value is a back-reference, and no fields
    // follow it.
    int identity$$1 = identityMap$$1.getKey(attendance$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(attendance$$1));
      parcel$$3.writeSerializable(attendance$$1.getDate());
      parcel$$3.writeString(attendance$$1.getDayKey());
      parcel$$3.writeString(attendance$$1.getColor());
      parcel$$3.writeString(attendance$$1.getDetailData());
      // The enum is stored by its constant name, with null kept as a null string.
      com.talrirex.uis.attendance.Attendance.AttendanceStatus attendanceStatus$$1 = attendance$$1.getAttendanceStatus();
      parcel$$3 .writeString(attendanceStatus$$1 == null ? null : attendanceStatus$$1.name());
      parcel$$3.writeString(attendance$$1.getKey());
      parcel$$3.writeString(attendance$$1.getStatus());
    }
  }

  @Override
  public com.talrirex.uis.attendance.Attendance getParcel() {
    return attendance$$0;
  }

  public static com.talrirex.uis.attendance.Attendance read(android.os.Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$2) {
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$2.containsKey(identity$$2)) {
      // A reserved id means the object with that id is still being built, so the stream points
      // back into itself and reading stops with a ParcelerRuntimeException.
      if (identityMap$$2.isReserved(identity$$2)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.talrirex.uis.attendance.Attendance) identityMap$$2.get(identity$$2);
    } else {
      // Filling a reserved slot with the blank Attendance before reading marks the id as under
      // construction; the later put with the parcel's id records the finished object once every
      // field is set.
      int reservation$$0 = identityMap$$2.reserve();
      com.talrirex.uis.attendance.Attendance attendance$$3 = new com.talrirex.uis.attendance.Attendance();
      identityMap$$2.put(reservation$$0, attendance$$3);
      attendance$$3.setDate((java.util.Date) parcel$$4.readSerializable());
      attendance$$3.setDayKey(parcel$$4.readString());
      attendance$$3.setColor(parcel$$4.readString());
      attendance$$3.setDetailData(parcel$$4.readString());
      String name$$1 = parcel$$4.readString();
      // valueOf needs the exact constant name, such as ABSENT, and throws IllegalArgumentException
      // for a name not in AttendanceStatus; a null name gives a null status, not NONE.
      attendance$$3.setAttendanceStatus((com.talrirex.uis.attendance.Attendance.AttendanceStatus) (name$$1 == null ? null : Enum.valueOf(com.talrirex.uis.attendance.Attendance.AttendanceStatus.class, name$$1)));
      attendance$$3.setKey(parcel$$4.readString());
      attendance$$3.setStatus(parcel$$4.readString());
      identityMap$$2.put(identity$$2, attendance$$3);
      return attendance$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator<Attendance$$Parcelable> CREATOR = new Creator$$0();

  private static class Creator$$0
      implements android.os.Parcelable.Creator<Attendance$$Parcelable>
  {


    @Override
    public Attendance$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
      return new Attendance$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
    }

    @Override
    public Attendance$$Parcelable[] newArray(int size) {
      return new Attendance$$Parcelable[size];
    }
  }
}
