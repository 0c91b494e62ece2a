/*
 * Lets an ExamDetails travel through an Android Parcel by writing its five fields reflectively
 * through InjectionUtil: date, displayTime, subject, id, then subjectId. An IdentityCollection
 * shared by one write or read pass gives each instance an integer key. An object met a second time
 * is written only as its key, and on reading a repeated key returns the instance already built.
 * Because a parcel carries no field names, write and read must keep exactly the same field order.
 */
package com.talrirex.uis.examSchedule.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExamDetails$$Parcelable
        implements Parcelable, ParcelWrapper<com.talrirex.uis.examSchedule.modal.ExamDetails>
{
    
    /**
     * The wrapped instance; getParcel returns it.
     */
    private com.talrirex.uis.examSchedule.modal.ExamDetails examDetails$$0;
    
    public ExamDetails$$Parcelable(com.talrirex.uis.examSchedule.modal.ExamDetails examDetails$$0) {
        this.examDetails$$0 = examDetails$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh identity map, so keys restart for every parcel.
        write(examDetails$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ExamDetails examDetails$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 when this object has not yet been written in the current pass.
        int identity$$0 = identityMap$$0 .getKey(examDetails$$1);
        if (identity$$0 != -1) {
            // The object was already written earlier in this pass, so only its key goes out and
            // the reader resolves it from its own map.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // A new key is assigned and written ahead of the fields so the reader can register the
            // instance under the same number.
            identity$$0 = identityMap$$0 .put(examDetails$$1);
            parcel$$1 .writeInt((int) identity$$0);
            // The date goes through writeSerializable, matching the readSerializable call in read.
            parcel$$1 .writeSerializable(((java.util.Date) InjectionUtil .getField(java.util.Date.class, com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails$$1, "date")));
            parcel$$1 .writeString(((java.lang.String) InjectionUtil .getField(java.lang.String.class, com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails$$1, "displayTime")));
            parcel$$1 .writeString(((java.lang.String) InjectionUtil .getField(java.lang.String.class, com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails$$1, "subject")));
            parcel$$1 .writeLong(((long) InjectionUtil .getField(long.class, com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails$$1, "id")));
            parcel$$1 .writeLong(((long) InjectionUtil .getField(long.class, com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails$$1, "subjectId")));
        }
    }

    @Override
    public com.talrirex.uis.examSchedule.modal.ExamDetails getParcel() {
        return examDetails$$0;
    }

    public static final android.os.Parcelable.Creator<ExamDetails$$Parcelable> CREATOR = new Creator<ExamDetails$$Parcelable>() {

        @Override
        public ExamDetails$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A fresh identity map per top-level read mirrors the fresh map used by writeToParcel.
            return new ExamDetails$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ExamDetails$$Parcelable[] newArray(int size) {
            return new ExamDetails$$Parcelable[size] ;
        }

    }
    ;

    public static ExamDetails read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A key already in the map refers to an instance met earlier in this read.
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still only reserved means that instance is still being built; the code
            // treats this as a loop and throws.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ExamDetails) identityMap$$1 .get(identity$$1));
        }
        // A slot is reserved and filled with the new instance before any fields are read.
        int reserve$$0 = identityMap$$1 .reserve();
        ExamDetails examDetails0;
        // The instance comes from the no-arg constructor and its private fields are then set by
        // reflection, bypassing the setters.
        examDetails0 = new ExamDetails();
        identityMap$$1 .put(reserve$$0, examDetails0);
        // Reads must follow the write order exactly; swapping two lines would put one field's
        // bytes into another.
        InjectionUtil .setField(com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails0, "date", ((java.util.Date) parcel$$3 .readSerializable()));
        InjectionUtil .setField(com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails0, "displayTime", ((java.lang.String) parcel$$3 .readString()));
        InjectionUtil .setField(com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails0, "subject", ((java.lang.String) parcel$$3 .readString()));
        InjectionUtil .setField(com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails0, "id", ((long) parcel$$3 .readLong()));
        InjectionUtil .setField(com.talrirex.uis.examSchedule.modal.ExamDetails.class, examDetails0, "subjectId", ((long) parcel$$3 .readLong()));
        // Registering under the parcel's key lets later occurrences of that key in the same parcel
        // return this same object.
        identityMap$$1 .put(identity$$1, examDetails0);
        return examDetails0;
    }

}
