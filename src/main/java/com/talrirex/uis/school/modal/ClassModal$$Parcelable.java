/*
 * Writes a ClassModal to a Parcel as a presence marker, then id and name, and CREATOR reads them
 * back in the same order; the two sides must change together or values land in the wrong fields.
 */
package com.talrirex.uis.school.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parceler wrapper for ClassModal, written by hand as the build runs no annotation processor.
 */
public class ClassModal$$Parcelable implements Parcelable, ParcelWrapper<ClassModal> {

    private final ClassModal classModal;

    public ClassModal$$Parcelable(ClassModal classModal) {
        this.classModal = classModal;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // -1 marks a null wrapped object, after which nothing else is written; 1 means the id and
        // name follow.
        parcel.writeInt(classModal == null ? -1 : 1);
        if (classModal != null) {
            // writeValue stores the id with a type tag, so readValue below returns it boxed for
            // the Long cast.
            parcel.writeValue(classModal.getId());
            parcel.writeString(classModal.getName());
        }
    }

    public ClassModal getParcel() {
        return classModal;
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ClassModal$$Parcelable> CREATOR = new Parcelable.Creator<ClassModal$$Parcelable>() {
        public ClassModal$$Parcelable createFromParcel(Parcel parcel) {
            // Any negative marker yields a wrapper around null, matching the -1 written for a null
            // object.
            if (parcel.readInt() < 0) return new ClassModal$$Parcelable(null);
            ClassModal c = new ClassModal();
            // readValue takes a class loader; Long's is used because the stored value is a boxed
            // long.
            c.setId((Long) parcel.readValue(Long.class.getClassLoader()));
            c.setName(parcel.readString());
            return new ClassModal$$Parcelable(c);
        }

        public ClassModal$$Parcelable[] newArray(int size) {
            return new ClassModal$$Parcelable[size];
        }
    };
}
