/*
 * Moves a Division through an Android Parcel using Parceler, on its own or nested inside another
 * object's parcel through the static write and read methods with a shared IdentityCollection. The
 * layout is an identity int, then the id with a null marker, then the title; write and read must
 * keep that order.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Division$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.Division>
{

    private com.talrirex.uis.modals.Division division$$0;
    public final static Parcelable.Creator<Division$$Parcelable> CREATOR = new Parcelable.Creator<Division$$Parcelable>() {


        @Override
        public Division$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Division$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Division$$Parcelable[] newArray(int i) {
            return new Division$$Parcelable[i] ;
        }

    }
    ;

    public Division$$Parcelable(com.talrirex.uis.modals.Division division) {
        this.division$$0 = division;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(division$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A Division already in the collection is written as its identity alone, so one shared
     * Division is written in full only once per parcel operation.
     */
    public static void write(com.talrirex.uis.modals.Division division, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(division);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(division));
            // A null id writes -1 with no long; a set id such as 3 writes 1 and then the long 3.
            if (division .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(division .getId());
            }
            parcel .writeString(division .getTitle());
        }
    }

    @Override
    public com.talrirex.uis.modals.Division getParcel() {
        return division$$0;
    }

    /**
     * Known identities return the stored instance, or throw when still reserved, which marks an
     * instance loop. A new one is registered under a reserved key before its fields are read, then
     * under the parcel's identity for later back-references.
     */
    public static com.talrirex.uis.modals.Division read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.modals.Division) identityMap .get(identity));
        } else {
            int reservedKey;
            reservedKey = identityMap .reserve();
            com.talrirex.uis.modals.Division division = new com.talrirex.uis.modals.Division ();
            identityMap .put(reservedKey, division);
            division .setId((Long)((parcel .readInt()<0)?null:parcel .readLong()));
            division .setTitle(parcel .readString());
            identityMap .put(identity, division);
            return division;
        }
    }

}
