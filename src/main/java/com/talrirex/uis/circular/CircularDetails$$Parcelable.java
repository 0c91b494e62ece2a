/*
 * Wraps a CircularDetails so it can cross an Android Parcel, flattening it field by field into a
 * fixed sequence of ints, longs, strings and serialized dates, and rebuilding it in exactly that
 * sequence. The instance methods serve the platform Parcelable contract, while the static write
 * and read do the work and call the Acknowledgement, Student and SpotLightImages wrappers for
 * nested objects. One IdentityCollection is shared across a whole write or read pass. It gives
 * each object an integer id, so an object reached twice is written once and comes back as one
 * shared instance. The field order in write and read must stay identical.
 */
package com.talrirex.uis.circular;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.Student$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CircularDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.circular.CircularDetails>
{

    /**
     * The wrapped instance: set by the constructor when writing, or by CREATOR after reading.
     */
    private com.talrirex.uis.circular.CircularDetails circularDetails$$0;
    /**
     * The platform looks this static field up by name to rebuild wrappers from a Parcel, so its
     * name and type must stay as they are.
     */
    public final static Parcelable.Creator<CircularDetails$$Parcelable> CREATOR = new Creator<CircularDetails$$Parcelable>() {


        public CircularDetails$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with a fresh identity map, so ids only need to match
            // within one Parcel.
            return new CircularDetails$$Parcelable(CircularDetails$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CircularDetails$$Parcelable[] newArray(int size) {
            return new CircularDetails$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Stores the object as given; nothing is copied or checked, so null is held until
     * writeToParcel runs.
     */
    public CircularDetails$$Parcelable(com.talrirex.uis.circular.CircularDetails circularDetails$$2) {
        circularDetails$$0 = circularDetails$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new identity map per call starts this parcel's id numbering from scratch, the same way
        // createFromParcel does on the reading side.
        CircularDetails$$Parcelable.write(circularDetails$$0, parcel$$0, flags, new IdentityCollection()) ;
    }

    /**
     * Callers that write several objects into one Parcel must pass the same identityMap. Sharing
     * it is what lets a Student or asset that appears under more than one field be written in full
     * only once.
     */
    public static void write(com.talrirex.uis.circular.CircularDetails circularDetails$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an object not yet seen in this pass; otherwise it gives the id it
        // was assigned earlier.
        int identity$$0 = identityMap$$0 .getKey(circularDetails$$1) ;
        if (identity$$0 != -1) {
            // Repeat occurrence: only the earlier id is written, and read turns it back into the
            // same instance.
            parcel$$1 .writeInt(identity$$0) ;
        } else {
            // First occurrence: the object is registered, its new id is written ahead of the
            // fields, and then every field follows in the order read expects.
            parcel$$1 .writeInt(identityMap$$0 .put(circularDetails$$1)) ;
            // Private fields are fetched by reflection using their declared names, so renaming a
            // field in CircularDetails without changing these strings fails at runtime, not at
            // compile time.
            Acknowledgement$$Parcelable.write(((Acknowledgement)(InjectionUtil.getField(com.talrirex.uis.circular.Acknowledgement.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "acknowledgement"))), parcel$$1, flags, identityMap$$0) ;
            // parentRemarks is public, so it is read directly rather than through reflection.
            parcel$$1 .writeString(((String)(circularDetails$$1 .parentRemarks))) ;
            parcel$$1 .writeString(((String)(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "acknowledged")))) ;
            Student$$Parcelable.write(((Student)(InjectionUtil.getField(com.talrirex.uis.modals.Student.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "student"))), parcel$$1, flags, identityMap$$0) ;
            // Dates go through Java serialization; writeSerializable handles a null Date, so
            // toDate and fromDate may be null.
            parcel$$1 .writeSerializable(((java.io.Serializable)(InjectionUtil.getField(java.util.Date.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "toDate")))) ;
            // List encoding is a count followed by the elements, with -1 meaning null. An empty
            // list writes 0, so it comes back empty rather than null.
            if ((circularDetails$$1 .students) == (null)) {
                parcel$$1 .writeInt(-1) ;
            } else {
                parcel$$1 .writeInt((circularDetails$$1 .students .size())) ;
                for(com.talrirex.uis.modals.Student studentsElement$$0 : circularDetails$$1 .students) {
                    Student$$Parcelable.write(((Student)(studentsElement$$0)), parcel$$1, flags, identityMap$$0) ;
                }
            }
            parcel$$1 .writeString(((String)(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "description")))) ;
            parcel$$1 .writeString(((String)(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "className")))) ;
            // Booleans are written as 1 for true and 0 for false.
            parcel$$1 .writeInt(((boolean)(InjectionUtil.getField(boolean.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "viewStatus")))? (1):(0)) ;
            parcel$$1 .writeSerializable(((java.io.Serializable)(InjectionUtil.getField(java.util.Date.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "fromDate")))) ;
            // A nullable Long is stored as a marker plus a value. For example, an id of 42 writes
            // 1 then 42L, while null writes only -1 and no long at all.
            if ((((Long)(InjectionUtil.getField(java.lang.Long.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "createdDate"))))!= (null)) {
                parcel$$1 .writeInt(1) ;
                parcel$$1 .writeLong(((long)(((Long)(InjectionUtil.getField(java.lang.Long.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "createdDate"))))));
            } else {
                parcel$$1 .writeInt(-1) ;
            }
            parcel$$1 .writeString(((String)(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "createdBy")))) ;
            parcel$$1 .writeString(((String)(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "name")))) ;
            if ((((Long)(InjectionUtil.getField(java.lang.Long.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "id"))))!= (null)) {
                parcel$$1 .writeInt(1) ;
                parcel$$1 .writeLong(((long)(((Long)(InjectionUtil.getField(java.lang.Long.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "id"))))));
            } else {
                parcel$$1 .writeInt(-1) ;
            }
            // The list is fetched by reflection three times: for the null check, for the size and
            // for the loop. It must not change between these calls, or the count would not match
            // the elements written.
            if ((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<com.talrirex.uis.circular.SpotLightImages>>(), com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "articleAssets"))== (null)) {
                parcel$$1 .writeInt(-1) ;
            } else {
                parcel$$1 .writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<com.talrirex.uis.circular.SpotLightImages>>(), com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "articleAssets").size())) ;
                for(com.talrirex.uis.circular.SpotLightImages articleAssetsElement$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<com.talrirex.uis.circular.SpotLightImages>>(), com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "articleAssets")) {
                    SpotLightImages$$Parcelable.write(((SpotLightImages)(articleAssetsElement$$0)), parcel$$1, flags, identityMap$$0) ;
                }
            }
            parcel$$1 .writeString(((String)(InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.circular.CircularDetails.class, circularDetails$$1, "subjectName")))) ;
        }
    }

    /**
     * Gives back the wrapped object; after createFromParcel this is the rebuilt copy.
     */
    public com.talrirex.uis.circular.CircularDetails getParcel() {
        return circularDetails$$0;
    }

    /**
     * Mirrors write step by step. Every readInt, readString, readLong or readSerializable here
     * must line up with the matching call in write, or every later field shifts and gets the wrong
     * data.
     */
    public static com.talrirex.uis.circular.CircularDetails read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt() ;
        // An id already in the map means this object was written earlier in the same pass, so the
        // existing instance is returned instead of a duplicate.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                // A still-reserved id means the object is being built and has not yet been stored,
                // so there is no instance to hand back.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
            } else {
                return ((com.talrirex.uis.circular.CircularDetails)(identityMap$$1 .get(identity$$1)));
            }
        } else {
            // The empty instance is registered before any nested reads. A nested object that
            // points back to this one then resolves to it instead of recursing without end.
            int _id$$0 = identityMap$$1 .reserve() ;
            com.talrirex.uis.circular.CircularDetails circularDetails$$3 = new com.talrirex.uis.circular.CircularDetails() ;
            identityMap$$1 .put(_id$$0, circularDetails$$3) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "acknowledgement", Acknowledgement$$Parcelable.read(parcel$$2, identityMap$$1)) ;
            // Public field, assigned directly; the other fields are set by reflection using their
            // names.
            circularDetails$$3 .parentRemarks = parcel$$2 .readString() ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "acknowledged", ((String)(java.lang.String)(parcel$$2 .readString()))) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "student", Student$$Parcelable.read(parcel$$2, identityMap$$1)) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "toDate", ((java.util.Date)(java.util.Date)(parcel$$2 .readSerializable()))) ;
            // A negative count restores null, and zero or more builds a list of that size. For
            // example, a count of 2 reads two Student records, each of which may be a
            // back-reference to an earlier instance.
            int students$$2 = parcel$$2 .readInt() ;
            if (students$$2 < (0)) {
                circularDetails$$3 .students = null;
            } else {
                java.util.ArrayList<Student> students$$3 = new java.util.ArrayList<Student>(students$$2) ;
                for(int second$$1 = 0; (second$$1)<(students$$2); second$$1++) {
                    students$$3 .add(((Student)(Student$$Parcelable.read(parcel$$2, identityMap$$1)))) ;
                }
                circularDetails$$3 .students = students$$3;
            }
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "description", ((String)(java.lang.String)(parcel$$2 .readString()))) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "className", ((String)(java.lang.String)(parcel$$2 .readString()))) ;
            // Only the value 1 turns into true; any other int reads as false.
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "viewStatus", ((boolean)(boolean)((((parcel$$2 .readInt()) == (1))? true : false)))) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "fromDate", ((java.util.Date)(java.util.Date)(parcel$$2 .readSerializable()))) ;
            // The -1 or 1 marker decides whether a long follows. Without this branch the reader
            // would consume the next field's bytes as the createdDate value.
            java.lang.Long createdDate$$0;
            if ((parcel$$2 .readInt()) < (0)) {
                createdDate$$0 = ((java.lang.Long)(( null )));
            } else {
                createdDate$$0 = ((java.lang.Long)(parcel$$2 .readLong()));
            }
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "createdDate", ((java.lang.Long)(((java.lang.Long)(createdDate$$0))))) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "createdBy", ((String)(java.lang.String)(parcel$$2 .readString()))) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "name", ((String)(java.lang.String)(parcel$$2 .readString()))) ;
            java.lang.Long id$$0;
            if ((parcel$$2 .readInt()) < (0)) {
                id$$0 = ((java.lang.Long)(( null )));
            } else {
                id$$0 = ((java.lang.Long)(parcel$$2 .readLong()));
            }
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "id", ((java.lang.Long)(((java.lang.Long)(id$$0))))) ;
            // Same count-then-elements scheme as students, but each element is read through the
            // SpotLightImages wrapper.
            int articleAssets$$2 = parcel$$2 .readInt() ;
            java.util.ArrayList<SpotLightImages> articleAssets$$3;
            if (articleAssets$$2 < (0)) {
                articleAssets$$3 = null;
            } else {
                articleAssets$$3 = new java.util.ArrayList<SpotLightImages>(articleAssets$$2) ;
                for(int second$$2 = 0; (second$$2)<(articleAssets$$2); second$$2++) {
                    articleAssets$$3 .add(((com.talrirex.uis.circular.SpotLightImages)(SpotLightImages$$Parcelable.read(parcel$$2, identityMap$$1)))) ;
                }
            }
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "articleAssets", articleAssets$$3) ;
            InjectionUtil.setField(com.talrirex.uis.circular.CircularDetails.class, circularDetails$$3, "subjectName", ((String)(java.lang.String)(parcel$$2 .readString()))) ;
            // The fully built object is also stored under the id read from the parcel, so later
            // back-references to that id find it.
            identityMap$$1 .put(identity$$1, circularDetails$$3) ;
            return circularDetails$$3;
        }
    }

}
