/*
 * Parcels a SpotLightImages through its bean getters and setters. Both sides use the same order:
 * attachment file id, then asset type by enum name, then attachment file URL. Each top-level
 * writeToParcel or createFromParcel starts a new IdentityCollection, so repeated-instance
 * detection covers a single pass only. Within that pass, an instance met again is written as its
 * integer key alone.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SpotLightImages$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.SpotLightImages>
{

    private com.talrirex.uis.modals.SpotLightImages spotLightImages$$0;
    public static final android.os.Parcelable.Creator<SpotLightImages$$Parcelable> CREATOR = new android.os.Parcelable.Creator<SpotLightImages$$Parcelable>() {


                public SpotLightImages$$Parcelable createFromParcel(android.os.Parcel parcel)
                {
                    return new SpotLightImages$$Parcelable(read(parcel, new IdentityCollection()));
                }

                public SpotLightImages$$Parcelable[] newArray(int size)
                {
                    return new SpotLightImages$$Parcelable[size];
                }

    }
;

    public SpotLightImages$$Parcelable(com.talrirex.uis.modals.SpotLightImages spotLightImages)
    {
        spotLightImages$$0 = spotLightImages;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        write(spotLightImages$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.modals.SpotLightImages spotLightImages, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means the instance is new in this pass and its fields must be written.
        int identity = identityMap.getKey(spotLightImages);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The key goes first so read can register the instance before reading its fields.
            parcel.writeInt(identityMap.put(spotLightImages));
            parcel.writeString(spotLightImages.getAttachmentFileId());
            SpotLightImages.ArticleAssetTypes assetType = spotLightImages.getType();
            // The enum is stored by name, and null is kept as a null string.
            parcel.writeString(assetType != null ? assetType.name() : null);
            parcel.writeString(spotLightImages.getAttachmentFileUrl());
        }
    }

    public com.talrirex.uis.modals.SpotLightImages getParcel()
    {
        return spotLightImages$$0;
    }

    public static com.talrirex.uis.modals.SpotLightImages read(android.os.Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A known key returns the already-built instance, unless it is still reserved, which
        // signals a loop.
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException((new StringBuilder()).append("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.").toString());
            else
                return (com.talrirex.uis.modals.SpotLightImages)identityMap.get(identity);
        } else
        {
            // Reserve before filling so a nested reference back to this instance is caught.
            int key = identityMap.reserve();
            com.talrirex.uis.modals.SpotLightImages spotLightImages = new com.talrirex.uis.modals.SpotLightImages();
            identityMap.put(key, spotLightImages);
            spotLightImages.setAttachmentFileId(parcel.readString());
            String typeName = parcel.readString();
            // A null name gives a null type. An unknown name makes Enum.valueOf throw
            // IllegalArgumentException.
            spotLightImages.setType(typeName == null ? null : Enum.valueOf(com.talrirex.uis.modals.SpotLightImages.ArticleAssetTypes.class, typeName));
            spotLightImages.setAttachmentFileUrl(parcel.readString());
            // Registering under the parcel's key makes later back-references in this pass resolve
            // to this object.
            identityMap.put(identity, spotLightImages);
            return spotLightImages;
        }
    }




}
