/*
 * Wraps a GradeModel so Android can pass it through a Parcel, copying its private fields by
 * reflection through Parceler's InjectionUtil. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods, which other wrappers also
 * call with their own shared collection. Each object goes out prefixed with an int identity; an
 * object already seen in the same pass is written as that int alone, and read returns the instance
 * it already built for it.
 */
package com.talrirex.uis.progressReport.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GradeModel$$Parcelable implements Parcelable, ParcelWrapper<com.talrirex.uis.progressReport.models.GradeModel> {

    /**
     * The model given to the constructor or rebuilt by CREATOR; getParcel returns this same
     * reference.
     */
    private com.talrirex.uis.progressReport.models.GradeModel gradeModel$$0;

    public GradeModel$$Parcelable(com.talrirex.uis.progressReport.models.GradeModel gradeModel$$2) {
        gradeModel$$0 = gradeModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new collection per top-level call means identities are only matched up within this one
        // parcel write.
        write(gradeModel$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.talrirex.uis.progressReport.models.GradeModel gradeModel$$2, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(gradeModel$$2);
        // getKey gives -1 for an instance not yet recorded in this pass; any other value means its
        // fields are already in the parcel, so only the identity is written and read resolves it
        // to the same object.
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(gradeModel$$2));
            // The order is gradeName, gradeId, gradePoint, range, label, and read must use exactly
            // the same order because the parcel holds no field names. Swapping two writes would
            // make read put values in the wrong fields or read a long where a string was written.
            parcel$$1.writeString(org.parceler.InjectionUtil.getField(String.class, (com.talrirex.uis.progressReport.models.GradeModel.class), gradeModel$$2, "gradeName"));
            parcel$$1.writeLong(org.parceler.InjectionUtil.getField(Long.TYPE, (com.talrirex.uis.progressReport.models.GradeModel.class), gradeModel$$2, "gradeId"));
            parcel$$1.writeInt(org.parceler.InjectionUtil.getField(Integer.TYPE, (com.talrirex.uis.progressReport.models.GradeModel.class), gradeModel$$2, "gradePoint"));
            parcel$$1.writeString(org.parceler.InjectionUtil.getField(String.class, (com.talrirex.uis.progressReport.models.GradeModel.class), gradeModel$$2, "range"));
            parcel$$1.writeString(org.parceler.InjectionUtil.getField(String.class, (com.talrirex.uis.progressReport.models.GradeModel.class), gradeModel$$2, "label"));
        }
    }

    @Override
    public GradeModel getParcel() {
        return gradeModel$$0;
    }

    public static final Parcelable.Creator<com.talrirex.uis.progressReport.models.GradeModel$$Parcelable> CREATOR = new Parcelable.Creator<GradeModel$$Parcelable>() {


        @Override
        public GradeModel$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new GradeModel$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
        }

        @Override
        public GradeModel$$Parcelable[] newArray(int size) {
            return new GradeModel$$Parcelable[size];
        }
    };

    public static com.talrirex.uis.progressReport.models.GradeModel read(Parcel parcel$$5, org.parceler.IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$5.readInt();
        if (identityMap$$2.containsKey(identity$$2)) {
            // A reserved key means that object is still being filled in, so a reference back to it
            // cannot be resolved and read stops with an exception.
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.talrirex.uis.progressReport.models.GradeModel)identityMap$$2.get(identity$$2);
        } else {
            // The empty instance is stored under a reservation before its fields are read, then
            // stored again under the identity from the parcel once all five fields are set.
            int reservation$$0 = identityMap$$2.reserve();
            com.talrirex.uis.progressReport.models.GradeModel gradeModel$$1 = new com.talrirex.uis.progressReport.models.GradeModel();
            identityMap$$2.put(reservation$$0, gradeModel$$1);
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradeModel.class, gradeModel$$1, "gradeName", parcel$$5.readString());
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradeModel.class, gradeModel$$1, "gradeId", parcel$$5.readLong());
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradeModel.class, gradeModel$$1, "gradePoint", parcel$$5.readInt());
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradeModel.class, gradeModel$$1, "range", parcel$$5.readString());
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradeModel.class, gradeModel$$1, "label", parcel$$5.readString());
            identityMap$$2.put(identity$$2, gradeModel$$1);
            return gradeModel$$1;
        }
    }
}
