/*
 * Lets an ExamSchedule travel through an Android Parcel using its getters and setters. Nested
 * ExamDetails, School, Student and SpotLightImages values go through their own wrappers' static
 * write and read methods. Those calls share the same identity map, so an object reached twice in
 * one pass, such as one Student on several schedules, is written once and later only by key. Lists
 * are written as a count followed by their items, with -1 standing for null. The nullable Long id
 * is written as a flag followed by the value. Fields go in the order fromDate, examDetailsList,
 * school, student, toDate, name, description, className, id, articleAssets, and read must mirror
 * that order.
 */
package com.talrirex.uis.examSchedule.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.circular.SpotLightImages$$Parcelable;
import com.talrirex.uis.modals.Student$$Parcelable;
import com.talrirex.uis.school.modal.School$$Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExamSchedule$$Parcelable
        implements Parcelable, ParcelWrapper<com.talrirex.uis.examSchedule.modal.ExamSchedule>
{
    
    /**
     * The wrapped instance; getParcel returns it.
     */
    private com.talrirex.uis.examSchedule.modal.ExamSchedule examSchedule$$0;
    
    public ExamSchedule$$Parcelable(com.talrirex.uis.examSchedule.modal.ExamSchedule examSchedule$$0) {
        this.examSchedule$$0 = examSchedule$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A fresh identity map starts each top-level write.
        write(examSchedule$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ExamSchedule examSchedule$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means the schedule has not been written yet in this pass.
        int identity$$0 = identityMap$$0 .getKey(examSchedule$$1);
        if (identity$$0 != -1) {
            // The schedule was already written in this pass, so only its key is emitted.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new key is written before the fields so the reader can register the instance
            // under it.
            identity$$0 = identityMap$$0 .put(examSchedule$$1);
            parcel$$1 .writeInt((int) identity$$0);
            parcel$$1 .writeSerializable((java.util.Date) examSchedule$$1 .getFromDate());
            // A count of -1 marks a null list, which keeps it distinct from an empty one written
            // as 0. For example, two details write 2 followed by two ExamDetails records.
            if ((examSchedule$$1 .getExamDetailsList() == null)) {
                parcel$$1 .writeInt((int) -1);
            } else {
                parcel$$1 .writeInt((int) examSchedule$$1 .getExamDetailsList().size());
                for (com.talrirex.uis.examSchedule.modal.ExamDetails j$$1 : examSchedule$$1 .getExamDetailsList()) {
                    // The shared identity map is passed down, so a detail already written in this
                    // pass becomes just its key.
                    ExamDetails$$Parcelable.write((com.talrirex.uis.examSchedule.modal.ExamDetails) j$$1, parcel$$1, ((int) flags), identityMap$$0);
                }
            }
            // School and Student are written in this position; read calls their readers in the
            // same order.
            com.talrirex.uis.school.modal.School$$Parcelable.write((com.talrirex.uis.school.modal.School) examSchedule$$1 .getSchool(), parcel$$1, ((int) flags), identityMap$$0);
            com.talrirex.uis.modals.Student$$Parcelable.write((com.talrirex.uis.modals.Student) examSchedule$$1 .getStudent(), parcel$$1, ((int) flags), identityMap$$0);
            parcel$$1 .writeSerializable((java.util.Date) examSchedule$$1 .getToDate());
            parcel$$1 .writeString(examSchedule$$1 .getName());
            parcel$$1 .writeString(examSchedule$$1 .getDescription());
            parcel$$1 .writeString(examSchedule$$1 .getClassName());
            // A null id is written as the flag -1 alone, while a present id is written as 1
            // followed by the long, so the reader knows whether a long follows.
            if ((examSchedule$$1 .getId() == null)) {
                parcel$$1 .writeInt((int) -1);
            } else {
                parcel$$1 .writeInt((int) 1);
                parcel$$1 .writeLong(examSchedule$$1 .getId());
            }
            // The image list uses the same count scheme as the details list, with -1 for null.
            if ((examSchedule$$1 .getArticleAssets() == null)) {
                parcel$$1 .writeInt((int) -1);
            } else {
                parcel$$1 .writeInt((int) examSchedule$$1 .getArticleAssets().size());
                for (com.talrirex.uis.circular.SpotLightImages i$$1 : examSchedule$$1 .getArticleAssets()) {
                    SpotLightImages$$Parcelable.write((com.talrirex.uis.circular.SpotLightImages) i$$1, parcel$$1, ((int) flags), identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.talrirex.uis.examSchedule.modal.ExamSchedule getParcel() {
        return examSchedule$$0;
    }

    public static final android.os.Parcelable.Creator<ExamSchedule$$Parcelable> CREATOR = new Creator<ExamSchedule$$Parcelable>() {

        @Override
        public ExamSchedule$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A fresh identity map matches the one used by writeToParcel.
            return new ExamSchedule$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ExamSchedule$$Parcelable[] newArray(int size) {
            return new ExamSchedule$$Parcelable[size] ;
        }

    }
    ;

    public static ExamSchedule read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key still only reserved means that schedule is mid-build; the code treats this as
            // a loop and throws.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ExamSchedule) identityMap$$1 .get(identity$$1));
        }
        int reserve$$0 = identityMap$$1 .reserve();
        ExamSchedule examSchedule0;
        // The no-arg constructor sets default empty lists and an empty description, but every
        // setter below replaces them with the parcel's values.
        examSchedule0 = new ExamSchedule();
        // The reserved slot is filled with the new instance before any nested reads begin.
        identityMap$$1 .put(reserve$$0, examSchedule0);
        examSchedule0 .setFromDate(((java.util.Date) parcel$$3 .readSerializable()));
        int i$$2 = parcel$$3 .readInt();
        java.util.ArrayList<com.talrirex.uis.examSchedule.modal.ExamDetails> list$$0;
        // A negative count restores a null list rather than an empty one.
        if ((i$$2 < 0)) {
            list$$0 = null;
        } else {
            // The list is sized up front from the count written by write.
            list$$0 = new java.util.ArrayList<com.talrirex.uis.examSchedule.modal.ExamDetails>(i$$2);
            for (int i$$3 = 0; (i$$3  <  i$$2); i$$3 ++) {
                list$$0 .add((com.talrirex.uis.examSchedule.modal.ExamDetails) ExamDetails$$Parcelable.read(parcel$$3, identityMap$$1));
            }
        }
        examSchedule0 .setExamDetailsList(((java.util.ArrayList<com.talrirex.uis.examSchedule.modal.ExamDetails> ) list$$0));
        examSchedule0 .setSchool(((com.talrirex.uis.school.modal.School) com.talrirex.uis.school.modal.School$$Parcelable.read(parcel$$3, identityMap$$1)));
        examSchedule0 .setStudent(((com.talrirex.uis.modals.Student) com.talrirex.uis.modals.Student$$Parcelable.read(parcel$$3, identityMap$$1)));
        examSchedule0 .setToDate(((java.util.Date) parcel$$3 .readSerializable()));
        examSchedule0 .setName(((java.lang.String) parcel$$3 .readString()));
        examSchedule0 .setDescription(((java.lang.String) parcel$$3 .readString()));
        // setClassName ignores null and the text "null", so the field keeps its default in those
        // cases.
        examSchedule0 .setClassName(((java.lang.String) parcel$$3 .readString()));
        java.lang.Long long$$0;
        // The flag is read first; any negative value means no long follows and id stays null.
        if ((parcel$$3 .readInt()  <  0)) {
            long$$0 = null;
        } else {
            long$$0 = ((long) parcel$$3 .readLong());
        }
        examSchedule0 .setId(((java.lang.Long) long$$0));
        // The image list is last in the parcel because it was written last.
        int i$$4 = parcel$$3 .readInt();
        java.util.ArrayList<com.talrirex.uis.circular.SpotLightImages> list$$1;
        if ((i$$4 < 0)) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<com.talrirex.uis.circular.SpotLightImages>(i$$4);
            for (int i$$5 = 0; (i$$5  <  i$$4); i$$5 ++) {
                list$$1 .add((com.talrirex.uis.circular.SpotLightImages) SpotLightImages$$Parcelable.read(parcel$$3, identityMap$$1));
            }
        }
        examSchedule0 .setArticleAssets(((java.util.ArrayList<com.talrirex.uis.circular.SpotLightImages> ) list$$1));
        // Registering under the parcel's key lets later references in the same parcel resolve to
        // this object.
        identityMap$$1 .put(identity$$1, examSchedule0);
        return examSchedule0;
    }

}
