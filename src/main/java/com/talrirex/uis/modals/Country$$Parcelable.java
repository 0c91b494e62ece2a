/*
 * Moves a Country through an Android Parcel using Parceler. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and delegate to write and read, which must agree on field order:
 * identity, ISO code, id, name, dial prefix, selected flag. Fields outside that list, such as
 * hasState and searchIndex, are not written and come back at their defaults.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Country$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.Country>
{

    private com.talrirex.uis.modals.Country country$$0;
    public final static Parcelable.Creator<Country$$Parcelable> CREATOR = new Parcelable.Creator<Country$$Parcelable>() {


        @Override
        public Country$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Country$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Country$$Parcelable[] newArray(int i) {
            return new Country$$Parcelable[i] ;
        }

    }
    ;

    public Country$$Parcelable(com.talrirex.uis.modals.Country country) {
        this.country$$0 = country;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(country$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A Country already in the collection is written as its identity only; otherwise a new key is
     * written followed by the fields. The selected flag is stored as an int, 1 for true and 0 for
     * false.
     */
    public static void write(com.talrirex.uis.modals.Country country, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(country);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(country));
            parcel .writeString(country .getCountryIso());
            parcel .writeInt(country .getId());
            parcel .writeString(country .getCountryName());
            parcel .writeString(country .getDialPrefix());
            parcel .writeInt(country .isSelected() ? 1 : 0);
        }
    }

    @Override
    public com.talrirex.uis.modals.Country getParcel() {
        return country$$0;
    }

    /**
     * Mirrors write: a known identity returns the stored Country, or throws if it is still
     * reserved, indicating an instance loop. A new identity gets a reserved slot holding the empty
     * Country while its fields are read, then the parcel's identity is mapped to it. The flag
     * reads true only for exactly 1.
     */
    public static com.talrirex.uis.modals.Country read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.modals.Country) identityMap .get(identity));
        } else {
            int reservedKey;
            reservedKey = identityMap .reserve();
            com.talrirex.uis.modals.Country country = new com.talrirex.uis.modals.Country ();
            identityMap .put(reservedKey, country);
            country .setCountryIso(parcel .readString());
            country .setId(parcel .readInt());
            country .setCountryName(parcel .readString());
            country .setDialPrefix(parcel .readString());
            country .setSelected(parcel .readInt()==1);
            identityMap .put(identity, country);
            return country;
        }
    }

}
