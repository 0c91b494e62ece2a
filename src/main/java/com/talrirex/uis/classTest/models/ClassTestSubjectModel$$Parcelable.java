/*
 * Writes a ClassTestSubjectModel into an Android Parcel and reads it back, reaching its private
 * fields by reflection through InjectionUtil. Each test in the nested list is handed to
 * ClassTestModel$$Parcelable with the same IdentityCollection, so a test instance shared between
 * entries is written once and restored as one object. The parcel holds the instance key, then the
 * list size or -1, then the tests, then avgMaxMark, avgObtainedMark and subjectName. Read consumes
 * them in the same order.
 */
package com.talrirex.uis.classTest.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClassTestSubjectModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.classTest.models.ClassTestSubjectModel>
{

    private com.talrirex.uis.classTest.models.ClassTestSubjectModel classTestSubjectModel$$0;

    public ClassTestSubjectModel$$Parcelable(com.talrirex.uis.classTest.models.ClassTestSubjectModel classTestSubjectModel$$2) {
        classTestSubjectModel$$0 = classTestSubjectModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts its own identity collection, so the keys mean something only
        // within this parcel.
        write(classTestSubjectModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.classTest.models.ClassTestSubjectModel classTestSubjectModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int identity = identity$$0 .getKey(classTestSubjectModel$$1);
        // -1 from getKey means the subject has not been written yet in this pass; any other value
        // is written alone as a back-reference.
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(identity$$0 .put(classTestSubjectModel$$1));
            // The list field is fetched by reflection once for the null check, once for the size
            // and once for the loop, and a null list is encoded as size -1.
            if (InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType< java.util.ArrayList<com.talrirex.uis.classTest.models.ClassTestModel>>(), com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$1, "testList") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType< java.util.ArrayList<com.talrirex.uis.classTest.models.ClassTestModel>>(), com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$1, "testList").size());
                // Example: a subject with two tests writes its key and 2, then for each test its
                // key and three strings, then the three subject strings.
                for (com.talrirex.uis.classTest.models.ClassTestModel classTestModel : InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType< java.util.ArrayList<com.talrirex.uis.classTest.models.ClassTestModel>>(), com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$1, "testList")) {
                    com.talrirex.uis.classTest.models.ClassTestModel$$Parcelable.write(classTestModel, parcel$$1, flags$$0, identity$$0);
                }
            }
            // These three strings must stay after the list, because read expects them only once
            // every test has been consumed.
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$1, "avgMaxMark"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$1, "avgObtainedMark"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$1, "subjectName"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.talrirex.uis.classTest.models.ClassTestSubjectModel getParcel() {
        return classTestSubjectModel$$0;
    }

    public static com.talrirex.uis.classTest.models.ClassTestSubjectModel read(Parcel parcel$$2, IdentityCollection identity$$1) {
        int identity$$2 = parcel$$2 .readInt();
        if (identity$$1 .containsKey(identity$$2)) {
            // A key that is still reserved belongs to a subject whose read has not finished, so
            // deserialization stops with an exception rather than return it.
            if (identity$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.classTest.models.ClassTestSubjectModel) identity$$1 .get(identity$$2));
        }
        int reservation = identity$$1 .reserve();
        com.talrirex.uis.classTest.models.ClassTestSubjectModel classTestSubjectModel$$2 = new com.talrirex.uis.classTest.models.ClassTestSubjectModel();
        // Registering the empty instance under a reservation first lets nested reads detect that
        // it is still being built.
        identity$$1 .put(reservation,classTestSubjectModel$$2);
        int size = parcel$$2 .readInt();
        // A negative size marks a null list
        java.util.ArrayList<com.talrirex.uis.classTest.models.ClassTestModel> list = (size<0
            ? null
            : new java.util.ArrayList<com.talrirex.uis.classTest.models.ClassTestModel>(size));
        // With size -1 the loop does not run and the field is set to null, matching a null list at
        // write time; a size of 0 gives an empty list.
        for (int index = 0; index<size; index++) {
            com.talrirex.uis.classTest.models.ClassTestModel classTestModel$$3 = com.talrirex.uis.classTest.models.ClassTestModel$$Parcelable.read(parcel$$2, identity$$1);
            list .add(classTestModel$$3);
        }
        InjectionUtil.setField(com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$2, "testList", list);
        InjectionUtil.setField(com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$2, "avgMaxMark", parcel$$2 .readString());
        InjectionUtil.setField(com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$2, "avgObtainedMark", parcel$$2 .readString());
        InjectionUtil.setField(com.talrirex.uis.classTest.models.ClassTestSubjectModel.class, classTestSubjectModel$$2, "subjectName", parcel$$2 .readString());
        // Mapping the parcel's key to the finished instance lets later back-references in the same
        // read resolve to this object.
        identity$$1 .put(identity$$2, classTestSubjectModel$$2);
        return classTestSubjectModel$$2;
    }

    public static final Parcelable.Creator<ClassTestSubjectModel$$Parcelable> CREATOR = new Creator<ClassTestSubjectModel$$Parcelable>() {


        @Override
        public ClassTestSubjectModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Deserializing starts with an empty identity collection, matching the fresh one used
            // by writeToParcel.
            return new ClassTestSubjectModel$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ClassTestSubjectModel$$Parcelable[] newArray(int size) {
            return new ClassTestSubjectModel$$Parcelable[size] ;
        }

    }
    ;

}
