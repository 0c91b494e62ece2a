/*
 * Writes a ClassTestModel into an Android Parcel and reads it back, reaching its three private
 * String fields by reflection through InjectionUtil. Write and read each share an
 * IdentityCollection, which gives every instance an integer key. An instance met again in the same
 * pass is written only as its key and restored as the same object. The CREATOR builds the wrapper
 * from a parcel with a fresh collection, and getParcel hands back the wrapped model.
 */
package com.talrirex.uis.classTest.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClassTestModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.classTest.models.ClassTestModel>
{

    private com.talrirex.uis.classTest.models.ClassTestModel classTestModel$$0;

    public ClassTestModel$$Parcelable(com.talrirex.uis.classTest.models.ClassTestModel classTestModel$$2) {
        classTestModel$$0 = classTestModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh collection per top-level write means keys only deduplicate within this one
        // parcel.
        write(classTestModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.classTest.models.ClassTestModel classTestModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int identity = identity$$0 .getKey(classTestModel$$1);
        // A key other than -1 means this instance was already written in this pass, so only the
        // key goes out and no fields follow.
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(identity$$0 .put(classTestModel$$1));
            // Fields are written as obtainedMark, maxMark, testName. Read must consume them in
            // this exact order, or the values land in the wrong fields.
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.classTest.models.ClassTestModel.class, classTestModel$$1, "obtainedMark"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.classTest.models.ClassTestModel.class, classTestModel$$1, "maxMark"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.classTest.models.ClassTestModel.class, classTestModel$$1, "testName"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.talrirex.uis.classTest.models.ClassTestModel getParcel() {
        return classTestModel$$0;
    }

    public static com.talrirex.uis.classTest.models.ClassTestModel read(Parcel parcel$$2, IdentityCollection identity$$1) {
        int identity$$2 = parcel$$2 .readInt();
        if (identity$$1 .containsKey(identity$$2)) {
            // A key that is reserved but not yet filled belongs to an object still being built, so
            // the read fails instead of returning a half-read instance.
            if (identity$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.classTest.models.ClassTestModel) identity$$1 .get(identity$$2));
        }
        int reservation = identity$$1 .reserve();
        com.talrirex.uis.classTest.models.ClassTestModel classTestModel$$2 = new com.talrirex.uis.classTest.models.ClassTestModel();
        // The instance is registered under the reservation before its fields are read and under
        // the parcel's key afterwards, so later references to that key resolve to it.
        identity$$1 .put(reservation,classTestModel$$2);
        InjectionUtil.setField(com.talrirex.uis.classTest.models.ClassTestModel.class, classTestModel$$2, "obtainedMark", parcel$$2 .readString());
        InjectionUtil.setField(com.talrirex.uis.classTest.models.ClassTestModel.class, classTestModel$$2, "maxMark", parcel$$2 .readString());
        InjectionUtil.setField(com.talrirex.uis.classTest.models.ClassTestModel.class, classTestModel$$2, "testName", parcel$$2 .readString());
        identity$$1 .put(identity$$2, classTestModel$$2);
        return classTestModel$$2;
    }

    public static final Parcelable.Creator<ClassTestModel$$Parcelable> CREATOR = new Creator<ClassTestModel$$Parcelable>() {


        @Override
        public ClassTestModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new ClassTestModel$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ClassTestModel$$Parcelable[] newArray(int size) {
            return new ClassTestModel$$Parcelable[size] ;
        }

    }
    ;

}
