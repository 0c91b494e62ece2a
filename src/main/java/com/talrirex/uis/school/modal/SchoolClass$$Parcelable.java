/*
 * Carries a SchoolClass through an Android Parcel. writeToParcel and CREATOR delegate to the
 * static write and read, which use an IdentityCollection so a repeated instance is sent once and
 * later referenced by its key. The nullable Long id is encoded with a presence marker, and read
 * must take values in the same order write puts them.
 */
package com.talrirex.uis.school.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SchoolClass$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.school.modal.SchoolClass>
{

    private com.talrirex.uis.school.modal.SchoolClass schoolClass$$0;

    public SchoolClass$$Parcelable(com.talrirex.uis.school.modal.SchoolClass schoolClass$$2) {
        schoolClass$$0 = schoolClass$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new identity map for each top-level write keeps key sharing within this one object
        // graph.
        write(schoolClass$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key, then, only for an object not yet in the map, the id and the title.
     */
    public static void write(com.talrirex.uis.school.modal.SchoolClass schoolClass$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(schoolClass$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
            return ;
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(schoolClass$$1));
        }
        // A null id becomes the marker -1 with no long after it. A set id becomes 1 followed by
        // the value, so id 42 writes the int 1 and then the long 42.
        if (schoolClass$$1 .getId() == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeLong(schoolClass$$1 .getId());
        }
        parcel$$1 .writeString(schoolClass$$1 .getTitle());
    }

    public com.talrirex.uis.school.modal.SchoolClass getParcel() {
        return schoolClass$$0;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * A known key returns the earlier instance, unless that key is only reserved, which signals a
     * loop and throws.
     */
    public static com.talrirex.uis.school.modal.SchoolClass read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.school.modal.SchoolClass) identityMap$$1 .get(identity$$1));
        } else {
            com.talrirex.uis.school.modal.SchoolClass schoolClass$$3;
            // Reserving a slot first marks this object as under construction for that loop check.
            int reservation$$0 = identityMap$$1 .reserve();
            schoolClass$$3 = new com.talrirex.uis.school.modal.SchoolClass();
            identityMap$$1 .put(reservation$$0, schoolClass$$3);
            // The marker decides whether a long follows. A value below zero yields null without
            // reading further; otherwise the next long is the id.
            schoolClass$$3 .setId((parcel$$2 .readInt()<0 ? null : parcel$$2 .readLong()));
            schoolClass$$3 .setTitle(parcel$$2 .readString());
            // Files the rebuilt object under the parcel's key so repeated references resolve to
            // this instance.
            identityMap$$1 .put(identity$$1, schoolClass$$3);
            return schoolClass$$3;
        }
    }

    public static final android.os.Parcelable.Creator<com.talrirex.uis.school.modal.SchoolClass$$Parcelable > CREATOR = new android.os.Parcelable.Creator<com.talrirex.uis.school.modal.SchoolClass$$Parcelable> () {


        public com.talrirex.uis.school.modal.SchoolClass$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.talrirex.uis.school.modal.SchoolClass$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.talrirex.uis.school.modal.SchoolClass$$Parcelable[] newArray(int size) {
            return new com.talrirex.uis.school.modal.SchoolClass$$Parcelable[size] ;
        }

    }
    ;

}
