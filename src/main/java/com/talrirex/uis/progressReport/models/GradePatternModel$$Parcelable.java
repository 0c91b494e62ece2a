/*
 * Carries a GradePatternModel and its list of GradeModel entries through an Android Parcel,
 * copying fields by reflection. The pattern is written as its identity int, then its id, the grade
 * list and its name. Each grade goes through GradeModel$$Parcelable.write and read with the same
 * IdentityCollection, so a grade object that appears twice is written once and comes back as one
 * shared instance. read must take values in exactly the order write put them in.
 */
package com.talrirex.uis.progressReport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class GradePatternModel$$Parcelable implements Parcelable, ParcelWrapper<com.talrirex.uis.progressReport.models.GradePatternModel> {

    private com.talrirex.uis.progressReport.models.GradePatternModel gradePatternModel$$0;

    public GradePatternModel$$Parcelable(com.talrirex.uis.progressReport.models.GradePatternModel gradePatternModel$$2) {
        gradePatternModel$$0 = gradePatternModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new collection per top-level call, so identities are only shared within this one
        // parcel write.
        write(gradePatternModel$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.talrirex.uis.progressReport.models.GradePatternModel gradePatternModel$$2, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(gradePatternModel$$2);
        // -1 means this pattern is not yet recorded in this pass; otherwise only its identity int
        // is written.
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(gradePatternModel$$2));
            parcel$$1.writeLong(org.parceler.InjectionUtil.getField(Long.TYPE, (com.talrirex.uis.progressReport.models.GradePatternModel.class), gradePatternModel$$2, "gradePatternId"));
            // The list is preceded by a count that also marks null: -1 for a null list, otherwise
            // its size followed by each grade. An empty list writes 0, which read turns back into
            // an empty ArrayList rather than null.
            if (org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.talrirex.uis.progressReport.models.GradeModel>>(),
                    (com.talrirex.uis.progressReport.models.GradePatternModel.class), gradePatternModel$$2, "grades") == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.talrirex.uis.progressReport.models.GradeModel>>(),
                        (com.talrirex.uis.progressReport.models.GradePatternModel.class), gradePatternModel$$2, "grades").size());
                for (com.talrirex.uis.progressReport.models.GradeModel gradeModel$$1 : org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.talrirex.uis.progressReport.models.GradeModel>>(),
                        (com.talrirex.uis.progressReport.models.GradePatternModel.class), gradePatternModel$$2, "grades")) {
                    // Passing the same identityMap$$1 numbers the grades in the same sequence as
                    // the pattern itself, so a repeated grade object is written as its identity
                    // int only.
                    com.talrirex.uis.progressReport.models.GradeModel$$Parcelable.write(gradeModel$$1, parcel$$1, flags, identityMap$$1);
                }
            }
            // The name is written after the list, so read also has to take it after the list.
            parcel$$1.writeString(org.parceler.InjectionUtil.getField(String.class, (com.talrirex.uis.progressReport.models.GradePatternModel.class), gradePatternModel$$2, "gradePatternName"));
        }
    }

    @Override
    public GradePatternModel getParcel() {
        return gradePatternModel$$0;
    }

    public static final Parcelable.Creator<com.talrirex.uis.progressReport.models.GradePatternModel$$Parcelable> CREATOR = new Parcelable.Creator<GradePatternModel$$Parcelable>() {


        @Override
        public GradePatternModel$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new GradePatternModel$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
        }

        @Override
        public GradePatternModel$$Parcelable[] newArray(int size) {
            return new GradePatternModel$$Parcelable[size];
        }
    };

    public static com.talrirex.uis.progressReport.models.GradePatternModel read(Parcel parcel$$5, org.parceler.IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$5.readInt();
        if (identityMap$$2.containsKey(identity$$2)) {
            // A reserved key belongs to an object that is still being filled in, so it cannot be
            // handed out and read stops.
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.talrirex.uis.progressReport.models.GradePatternModel)identityMap$$2.get(identity$$2);
        } else {
            // The instance is registered under a reservation while its list is read. If a nested
            // entry referred back to this still-reserved key, it would hit the loop exception
            // above.
            int reservation$$0 = identityMap$$2.reserve();
            com.talrirex.uis.progressReport.models.GradePatternModel gradePatternModel$$1 = new com.talrirex.uis.progressReport.models.GradePatternModel();
            identityMap$$2.put(reservation$$0, gradePatternModel$$1);
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradePatternModel.class, gradePatternModel$$1, "gradePatternId", parcel$$5.readLong());
            int int$$0 = parcel$$5.readInt();
            ArrayList<com.talrirex.uis.progressReport.models.GradeModel> arrayList$$0;
            // Any negative count, not just the -1 that write uses, gives a null list.
            if (int$$0 < 0) {
                arrayList$$0 = null;
            } else {
                // Example: a count of 2, then one full grade, then only that grade's identity int
                // gives a two-element list that holds the same GradeModel object twice.
                arrayList$$0 = new ArrayList<com.talrirex.uis.progressReport.models.GradeModel>(int$$0);
                for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                    arrayList$$0.add(com.talrirex.uis.progressReport.models.GradeModel$$Parcelable.read(parcel$$5, identityMap$$2));
                }
            }
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradePatternModel.class, gradePatternModel$$1, "grades", arrayList$$0);
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.GradePatternModel.class, gradePatternModel$$1, "gradePatternName", parcel$$5.readString());
            // Recorded under the identity read from the parcel, so later references to that
            // identity in the same read return this object.
            identityMap$$2.put(identity$$2, gradePatternModel$$1);
            return gradePatternModel$$1;
        }
    }
}
