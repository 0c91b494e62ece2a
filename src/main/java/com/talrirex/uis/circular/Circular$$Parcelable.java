/*
 * Copies a Circular into an Android Parcel and rebuilds it using the Parceler library's format.
 * write emits the fields in a fixed order, and read consumes them in exactly that order. Private
 * fields are reached by name through InjectionUtil, and the two public fields are accessed
 * directly. An IdentityCollection is shared with the nested Acknowledgement, Student and
 * SpotLightImages writers and readers. Through it, an object reached more than once in one parcel
 * is stored only once, and on reading it comes back as the same instance.
 */
package com.talrirex.uis.circular;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.Student$$Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Circular$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.circular.Circular>
{

    /**
     * Circular wrapped by this Parcelable: set by the constructor, returned by getParcel and
     * serialized by writeToParcel.
     */
    private com.talrirex.uis.circular.Circular circular$$0;
    /**
     * Android calls this to rebuild the wrapper. Each parcel gets a new IdentityCollection, so
     * shared references are matched only within one parcel, never across parcels.
     */
    public static final Creator<Circular$$Parcelable> CREATOR = new Creator<Circular$$Parcelable>() {


        public Circular$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Circular$$Parcelable(Circular$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Circular$$Parcelable[] newArray(int size)
        {
            return new Circular$$Parcelable[size];
        }

    }
    ;

    public Circular$$Parcelable(com.talrirex.uis.circular.Circular circular)
    {
        circular$$0 = circular;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Starts a new identity map for each top-level write. This matches createFromParcel, which
        // also starts from an empty map.
        write(circular$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity key and, only the first time this circular is seen in identityMap, all of
     * its fields. Nested objects go through their own static write methods with the same
     * identityMap and parcel, so their keys come from one shared counter.
     */
    public static void write(com.talrirex.uis.circular.Circular circular, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // The code treats -1 as "not yet written". Any other value is the key from an earlier
        // write, so a repeat reference costs one int.
        int identity = identityMap.getKey(circular);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // Registers the circular and writes its new key as the header. read looks that key up
            // to tell a first occurrence from a back reference.
            parcel.writeInt(identityMap.put(circular));
            // The order of the following writes is the wire format. A field added, removed or
            // moved here must be changed at the same position in read, or every later value is
            // misread.
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "workStatus"));
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "workStatusColor"));
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "chapter"));
            // Nested objects share identityMap. For example, a Student held both in student and in
            // students is written in full once; its second occurrence is only its key.
            Acknowledgement$$Parcelable.write((Acknowledgement)InjectionUtil.getField(Acknowledgement.class, Circular.class, circular, "acknowledgement"), parcel, flags, identityMap);
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "qnRequired"));
            // parentRemarks is public, so it is read directly rather than by name through
            // reflection.
            parcel.writeString(circular.parentRemarks);
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "acknowledged"));
            Student$$Parcelable.write((Student)InjectionUtil.getField(Student.class, Circular.class, circular, "student"), parcel, flags, identityMap);
            // A count of -1 marks a null list, which stays distinct from an empty list written as
            // count 0.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Circular.class, circular, "replyAssets") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                // Writes the size, then one record per element. Two reply assets give 2 followed
                // by two SpotLightImages records.
                parcel.writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Circular.class, circular, "replyAssets")).size());
                Iterator replyIterator = (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Circular.class, circular, "replyAssets")).iterator();
                do
                {
                    if (!replyIterator.hasNext())
                    {
                        break;
                    }
                    SpotLightImages replyAsset = (SpotLightImages)replyIterator.next();
                    SpotLightImages$$Parcelable.write(replyAsset, parcel, flags, identityMap);
                } while (true);
            }
            // writeSerializable accepts null, so the Date fields need no separate null marker.
            parcel.writeSerializable((Date)InjectionUtil.getField(Date.class, Circular.class, circular, "toDate"));
            if (circular.students == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(circular.students.size());
                for (Iterator iterator = circular.students.iterator(); iterator.hasNext(); Student$$Parcelable.write((Student)iterator.next(), parcel, flags, identityMap));
            }
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "description"));
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "className"));
            // viewStatus is a primitive boolean, so it is fetched with Boolean.TYPE and stored as
            // 1 or 0.
            parcel.writeInt(((Boolean)InjectionUtil.getField(Boolean.TYPE, Circular.class, circular, "viewStatus")).booleanValue() ? 1 : 0);
            parcel.writeSerializable((Date)InjectionUtil.getField(Date.class, Circular.class, circular, "fromDate"));
            // Nullable Long layout: -1 alone for null, otherwise 1 followed by the value. An id of
            // 42 is written as 1 then 42.
            if (InjectionUtil.getField(Long.class, Circular.class, circular, "createdDate") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(((Long)InjectionUtil.getField(Long.class, Circular.class, circular, "createdDate")).longValue());
            }
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "replyRequired"));
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "createdBy"));
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "name"));
            if (InjectionUtil.getField(Long.class, Circular.class, circular, "id") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(((Long)InjectionUtil.getField(Long.class, Circular.class, circular, "id")).longValue());
            }
            if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Circular.class, circular, "articleAssets") == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Circular.class, circular, "articleAssets")).size());
                Iterator assetIterator = (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Circular.class, circular, "articleAssets")).iterator();
                do
                {
                    if (!assetIterator.hasNext())
                    {
                        break;
                    }
                    SpotLightImages articleAsset = (SpotLightImages)assetIterator.next();
                    SpotLightImages$$Parcelable.write(articleAsset, parcel, flags, identityMap);
                } while (true);
            }
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "attachmentFlag"));
            parcel.writeString((String)InjectionUtil.getField(String.class, Circular.class, circular, "subjectName"));
        }
    }

    public com.talrirex.uis.circular.Circular getParcel()
    {
        return circular$$0;
    }

    /**
     * 0 means no special contents such as file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Rebuilds a circular from the parcel position set by write. A key already in identityMap
     * returns the existing instance without reading any fields.
     */
    public static com.talrirex.uis.circular.Circular read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A known key means this circular was written earlier in the parcel, so no field data
        // follows it.
        if (identityMap.containsKey(identity))
        {
            // A reserved key means the instance is still under construction and was reached again
            // before it was registered, so deserialization stops with an exception.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.talrirex.uis.circular.Circular)identityMap.get(identity);
            }
        }
        // Reserves a slot and registers the empty instance before reading any field. A nested
        // object that points back to this circular then gets this same object and does not
        // recurse.
        int reservation = identityMap.reserve();
        com.talrirex.uis.circular.Circular circular = new com.talrirex.uis.circular.Circular();
        identityMap.put(reservation, circular);
        InjectionUtil.setField(Circular.class, circular, "workStatus", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "workStatusColor", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "chapter", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "acknowledgement", Acknowledgement$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Circular.class, circular, "qnRequired", parcel.readString());
        circular.parentRemarks = parcel.readString();
        InjectionUtil.setField(Circular.class, circular, "acknowledged", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "student", Student$$Parcelable.read(parcel, identityMap));
        // A negative count yields null rather than an empty list. This replaces the empty list set
        // by Circular's field initializer.
        int replyCount = parcel.readInt();
        ArrayList<SpotLightImages> replyAssets;
        if (replyCount < 0)
        {
            replyAssets = null;
        } else
        {
            replyAssets = new ArrayList<SpotLightImages>(replyCount);
            for (int i = 0; i < replyCount; i++)
            {
                SpotLightImages replyAsset = SpotLightImages$$Parcelable.read(parcel, identityMap);
                replyAssets.add(replyAsset);
            }

        }
        InjectionUtil.setField(Circular.class, circular, "replyAssets", replyAssets);
        InjectionUtil.setField(Circular.class, circular, "toDate", (Date)parcel.readSerializable());
        int studentCount = parcel.readInt();
        ArrayList<Student> students;
        if (studentCount < 0)
        {
            students = null;
        } else
        {
            students = new ArrayList<Student>(studentCount);
            for (int i = 0; i < studentCount; i++)
            {
                Student student = Student$$Parcelable.read(parcel, identityMap);
                students.add(student);
            }

        }
        circular.students = students;
        InjectionUtil.setField(Circular.class, circular, "description", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "className", parcel.readString());
        boolean viewStatus;
        // Only 1 reads as true; any other int gives false.
        if (parcel.readInt() == 1)
        {
            viewStatus = true;
        } else
        {
            viewStatus = false;
        }
        InjectionUtil.setField(Circular.class, circular, "viewStatus", Boolean.valueOf(viewStatus));
        InjectionUtil.setField(Circular.class, circular, "fromDate", (Date)parcel.readSerializable());
        Long createdDate;
        // A long follows only when the marker is non-negative, matching write's 1 or -1.
        if (parcel.readInt() < 0)
        {
            createdDate = null;
        } else
        {
            createdDate = Long.valueOf(parcel.readLong());
        }
        InjectionUtil.setField(Circular.class, circular, "createdDate", createdDate);
        InjectionUtil.setField(Circular.class, circular, "replyRequired", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "createdBy", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "name", parcel.readString());
        Long id;
        if (parcel.readInt() < 0)
        {
            id = null;
        } else
        {
            id = Long.valueOf(parcel.readLong());
        }
        InjectionUtil.setField(Circular.class, circular, "id", id);
        int assetCount = parcel.readInt();
        ArrayList<SpotLightImages> articleAssets;
        if (assetCount < 0)
        {
            articleAssets = null;
        } else
        {
            articleAssets = new ArrayList<SpotLightImages>(assetCount);
            for (int i = 0; i < assetCount; i++)
            {
                SpotLightImages articleAsset = SpotLightImages$$Parcelable.read(parcel, identityMap);
                articleAssets.add(articleAsset);
            }

        }
        InjectionUtil.setField(Circular.class, circular, "articleAssets", articleAssets);
        InjectionUtil.setField(Circular.class, circular, "attachmentFlag", parcel.readString());
        InjectionUtil.setField(Circular.class, circular, "subjectName", parcel.readString());
        // Stores the finished instance under the key taken from the parcel, so later back
        // references with that key resolve to it.
        identityMap.put(identity, circular);
        return circular;
    }


}
