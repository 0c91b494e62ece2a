/*
 * Copies a Family into an Android Parcel and rebuilds it from one, holding the instance so it can
 * be handed around as a Parcelable. CREATOR and writeToParcel each start a fresh
 * IdentityCollection and call the static read and write. Those two must visit the values in the
 * same order: birthday, blood group, donate flag, name, id marker plus id, relation. The
 * IdentityCollection gives each instance an integer key, so an object met twice in one pass is
 * written as its key alone and read back as that same instance.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Family$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.Family>
{

    private com.talrirex.uis.modals.Family family$$0;
    public static final android.os.Parcelable.Creator<Family$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Family$$Parcelable>() {


                public Family$$Parcelable createFromParcel(android.os.Parcel parcel)
                {
                    return new Family$$Parcelable(read(parcel, new IdentityCollection()));
                }

                public Family$$Parcelable[] newArray(int size)
                {
                    return new Family$$Parcelable[size];
                }

    }
;

    public Family$$Parcelable(com.talrirex.uis.modals.Family family)
    {
        family$$0 = family;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        write(family$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.modals.Family family, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for an instance not yet seen in this pass; a known instance is written
        // as nothing but its key.
        int identity = identityMap.getKey(family);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The new key goes before the fields, so read can tell a first occurrence from a
            // back-reference by this int alone.
            parcel.writeInt(identityMap.put(family));
            parcel.writeSerializable(family.getBirthday());
            parcel.writeString(family.getBloodGroup());
            // The boolean travels as an int, and read treats only 1 as true.
            parcel.writeInt(family.isDonateBlood() ? 1 : 0);
            parcel.writeString(family.getName());
            // The nullable Long uses a marker int. An id of 42 writes 1 and then 42, while a null
            // id writes only -1 and no long.
            if(family.getId() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(family.getId().longValue());
            }
            parcel.writeString(family.getRelation());
        }
    }

    public com.talrirex.uis.modals.Family getParcel()
    {
        return family$$0;
    }

    public static com.talrirex.uis.modals.Family read(android.os.Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved key belongs to an instance whose fields are still being read, so meeting
            // it again means a loop that cannot be rebuilt.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException((new StringBuilder()).append("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.").toString());
            else
                return (com.talrirex.uis.modals.Family)identityMap.get(identity);
        } else
        {
            // Reserve a slot before reading fields, so that a nested reference to this instance is
            // seen as reserved rather than unknown.
            int key = identityMap.reserve();
            com.talrirex.uis.modals.Family family = new com.talrirex.uis.modals.Family();
            identityMap.put(key, family);
            family.setBirthday((Date)parcel.readSerializable());
            family.setBloodGroup(parcel.readString());
            family.setDonateBlood(parcel.readInt() == 1);
            family.setName(parcel.readString());
            // readInt consumes the marker, and the long is read only when the marker is not
            // negative, which mirrors write.
            family.setId(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            family.setRelation(parcel.readString());
            // Registering under the key read from the parcel lets later back-references in the
            // same pass return this object.
            identityMap.put(identity, family);
            return family;
        }
    }




}
