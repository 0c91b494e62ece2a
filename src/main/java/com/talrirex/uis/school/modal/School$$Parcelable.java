/*
 * Moves a School across an Android Parcel and back by wrapping it. writeToParcel hands the wrapped
 * object to the static write, and CREATOR rebuilds it through the static read. Both methods use an
 * IdentityCollection, so an instance already seen in the same pass is sent as its identity key
 * alone. read must consume values in exactly the order write emits them.
 */
package com.talrirex.uis.school.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class School$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.school.modal.School>
{

    /**
     * The wrapped School; the constructor sets it and getParcel returns it unchanged.
     */
    private com.talrirex.uis.school.modal.School school$$0;

    public School$$Parcelable(com.talrirex.uis.school.modal.School school$$2) {
        school$$0 = school$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh identity map for each top-level write means identity sharing only spans this one
        // object graph.
        write(school$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key first. A School already in the map costs one int; otherwise its
     * twelve fields follow in a fixed order that read mirrors field for field.
     */
    public static void write(com.talrirex.uis.school.modal.School school$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(school$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
            return ;
        } else {
            // put registers the new School and returns the key it was given; read later files the
            // rebuilt object under that key.
            parcel$$1 .writeInt(identityMap$$0 .put(school$$1));
        }
        parcel$$1 .writeString(school$$1 .getImage());
        parcel$$1 .writeString(school$$1 .getAddress());
        parcel$$1 .writeString(school$$1 .getCode());
        parcel$$1 .writeDouble(school$$1 .getLatitude());
        parcel$$1 .writeString(school$$1 .getName());
        parcel$$1 .writeString(school$$1 .getAcademicYearId());
        parcel$$1 .writeInt(school$$1 .getId());
        parcel$$1 .writeString(school$$1 .getShortName());
        parcel$$1 .writeString(school$$1 .getCurrencyCode());
        // selected travels as the int 1 or 0, and read treats only 1 as true.
        parcel$$1 .writeInt(school$$1 .isSelected() ?1 : 0);
        parcel$$1 .writeInt(school$$1 .getCountryId());
        parcel$$1 .writeDouble(school$$1 .getLongitude());
    }

    public com.talrirex.uis.school.modal.School getParcel() {
        return school$$0;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Reads the identity key. A known key returns the earlier object, and an unknown one builds a
     * new School. A key that is only reserved means that object is still being built, so the loop
     * is reported by throwing.
     */
    public static com.talrirex.uis.school.modal.School read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.school.modal.School) identityMap$$1 .get(identity$$1));
        } else {
            com.talrirex.uis.school.modal.School school$$3;
            // Reserving a slot before filling the fields marks this object as in progress for the
            // loop check above.
            int reservation$$0 = identityMap$$1 .reserve();
            school$$3 = new com.talrirex.uis.school.modal.School();
            identityMap$$1 .put(reservation$$0, school$$3);
            school$$3 .setImage(parcel$$2 .readString());
            school$$3 .setAddress(parcel$$2 .readString());
            school$$3 .setCode(parcel$$2 .readString());
            school$$3 .setLatitude(parcel$$2 .readDouble());
            school$$3 .setName(parcel$$2 .readString());
            school$$3 .setAcademicYearId(parcel$$2 .readString());
            school$$3 .setId(parcel$$2 .readInt());
            school$$3 .setShortName(parcel$$2 .readString());
            school$$3 .setCurrencyCode(parcel$$2 .readString());
            school$$3 .setSelected(parcel$$2 .readInt()==1);
            school$$3 .setCountryId(parcel$$2 .readInt());
            school$$3 .setLongitude(parcel$$2 .readDouble());
            // Files the finished School under the key read from the parcel, so later references to
            // it resolve to this same instance.
            identityMap$$1 .put(identity$$1, school$$3);
            return school$$3;
        }
    }

    public static final android.os.Parcelable.Creator<com.talrirex.uis.school.modal.School$$Parcelable > CREATOR = new android.os.Parcelable.Creator<com.talrirex.uis.school.modal.School$$Parcelable> () {


        public com.talrirex.uis.school.modal.School$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each unparcel starts with an empty identity map, matching the fresh map used by
            // writeToParcel.
            return new com.talrirex.uis.school.modal.School$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.talrirex.uis.school.modal.School$$Parcelable[] newArray(int size) {
            return new com.talrirex.uis.school.modal.School$$Parcelable[size] ;
        }

    }
    ;

}
