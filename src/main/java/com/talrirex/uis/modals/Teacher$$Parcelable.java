/*
 * Carries a Teacher through a Parcel as an identity key followed by its fields, read back in the
 * same order. An IdentityCollection lets an instance seen twice in one pass be written as its key
 * alone and restored as the same object, and the nullable Long id needs a presence marker.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for Teacher. Fields are written in a fixed order that read must mirror.
 */
public class Teacher$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.Teacher>
{

    private com.talrirex.uis.modals.Teacher teacher$$0;
    public final static Parcelable.Creator<Teacher$$Parcelable> CREATOR = new Parcelable.Creator<Teacher$$Parcelable>() {


        @Override
        public Teacher$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Teacher$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Teacher$$Parcelable[] newArray(int i) {
            return new Teacher$$Parcelable[i] ;
        }

    }
    ;

    public Teacher$$Parcelable(com.talrirex.uis.modals.Teacher teacher) {
        this.teacher$$0 = teacher;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(teacher$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.modals.Teacher teacher, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(teacher);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(teacher));
            // The marker int is -1 for a null id and 1 otherwise, and the long follows only when
            // present. Example: id 42 writes the identity key, 1, 42, then the name.
            parcel .writeInt(teacher .getId() == null ? -1 : 1);
            if (teacher .getId()!= null) {
                parcel .writeLong(teacher .getId());
            }
            // writeString accepts a null name, and readString returns it as null.
            parcel .writeString(teacher .getName());
        }
    }

    @Override
    public com.talrirex.uis.modals.Teacher getParcel() {
        return teacher$$0;
    }

    public static com.talrirex.uis.modals.Teacher read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known key returns the instance already rebuilt instead of reading its fields again.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.modals.Teacher) identityMap .get(identity));
        } else {
            int reservedKey;
            // Reserving before the fields are read lets a loop back to this object be detected as
            // above.
            reservedKey = identityMap .reserve();
            com.talrirex.uis.modals.Teacher teacher = new com.talrirex.uis.modals.Teacher ();
            identityMap .put(reservedKey, teacher);
            // A negative marker yields null without consuming a long; otherwise the next long is
            // the id, mirroring write.
            teacher .setId(parcel .readInt() < 0 ? null : parcel .readLong());
            teacher .setName(parcel .readString());
            identityMap .put(identity, teacher);
            return teacher;
        }
    }

}
