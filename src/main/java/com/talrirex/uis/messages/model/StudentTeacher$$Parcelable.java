/*
 * Moves a StudentTeacher through an Android Parcel with Parceler, including its school class,
 * division and teacher objects, which their own wrapper classes write into the same parcel. One
 * IdentityCollection is passed down through those nested calls, so an object reachable more than
 * once is written in full once and afterwards only as its identity int. CREATOR starts read with a
 * fresh collection and writeToParcel starts write with one, so the read and write field orders
 * must match exactly.
 */
package com.talrirex.uis.messages.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.uis.modals.Division$$Parcelable;
import com.talrirex.uis.modals.Teacher$$Parcelable;
import com.talrirex.uis.school.modal.SchoolClass$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StudentTeacher$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.messages.model.StudentTeacher>
{

    private com.talrirex.uis.messages.model.StudentTeacher studentTeacher$$0;
    public final static Parcelable.Creator<StudentTeacher$$Parcelable> CREATOR = new Parcelable.Creator<StudentTeacher$$Parcelable>() {


        @Override
        public StudentTeacher$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new StudentTeacher$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public StudentTeacher$$Parcelable[] newArray(int i) {
            return new StudentTeacher$$Parcelable[i] ;
        }

    }
    ;

    public StudentTeacher$$Parcelable(com.talrirex.uis.messages.model.StudentTeacher teacher) {
        this.studentTeacher$$0 = teacher;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(studentTeacher$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Field order is schoolClass, division, teacher, subTitle, name, last_name, unreadCount, id,
     * first_name; read consumes them in that order, so changing one side alone misaligns every
     * later value.
     */
    public static void write(com.talrirex.uis.messages.model.StudentTeacher teacher, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(teacher);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(teacher));
            SchoolClass$$Parcelable.write(teacher .getSchoolClass(), parcel, flags, identityMap);
            Division$$Parcelable.write(teacher .getDivision(), parcel, flags, identityMap);
            Teacher$$Parcelable.write(teacher .getTeacher(), parcel, flags, identityMap);
            parcel .writeString(teacher .getSubTitle());
            parcel .writeString(teacher .getName());
            parcel .writeString(teacher .getLast_name());
            parcel .writeInt(teacher .getUnreadCount());
            // The nullable Long id is written with a marker: null writes -1 and nothing else,
            // while 42 writes 1 and then the long 42.
            if (teacher .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(teacher .getId());
            }
            parcel .writeString(teacher .getFirst_name());
        }
    }

    @Override
    public com.talrirex.uis.messages.model.StudentTeacher getParcel() {
        return studentTeacher$$0;
    }

    /**
     * A known identity returns the stored instance, or throws when that identity is still
     * reserved, meaning an instance loop. Otherwise the new teacher is registered under a reserved
     * key before the nested reads, then mapped to the parcel's identity so later back-references
     * resolve to it.
     */
    public static com.talrirex.uis.messages.model.StudentTeacher read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.messages.model.StudentTeacher) identityMap .get(identity));
        } else {
            int reservedKey;
            reservedKey = identityMap .reserve();
            com.talrirex.uis.messages.model.StudentTeacher teacher = new com.talrirex.uis.messages.model.StudentTeacher ();
            identityMap .put(reservedKey, teacher);
            teacher .setSchoolClass(SchoolClass$$Parcelable.read(parcel, identityMap));
            teacher .setDivision(Division$$Parcelable.read(parcel, identityMap));
            teacher .setTeacher(Teacher$$Parcelable.read(parcel, identityMap));
            teacher .setSubTitle(parcel .readString());
            teacher .setName(parcel .readString());
            teacher .setLast_name(parcel .readString());
            teacher .setUnreadCount(parcel .readInt());
            // A negative marker means null and the long is not read, matching the -1 or 1 marker
            // that write puts before the id.
            teacher .setId((Long)((parcel .readInt()<0)?null:parcel .readLong()));
            teacher .setFirst_name(parcel .readString());
            identityMap .put(identity, teacher);
            return teacher;
        }
    }

}
