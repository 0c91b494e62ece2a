/*
 * Copies a SpotLightImage into an Android Parcel and rebuilds it, using an IdentityCollection so
 * an instance repeated within one pass is written once. Public fields are read and assigned
 * directly. The private fields attachmentFileId, imageName, type, attachmentFileUrl and
 * imageDisplayName are reached by reflection through InjectionUtil, looked up by field name. write
 * and read must keep the same order of eleven values. Renaming any of those private fields breaks
 * the name lookups when the code runs, not when it compiles.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SpotLightImage$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.SpotLightImage>
{

    private com.talrirex.uis.modals.SpotLightImage spotLightImage$$0;
    public static final android.os.Parcelable.Creator<SpotLightImage$$Parcelable> CREATOR = new android.os.Parcelable.Creator<SpotLightImage$$Parcelable>() {


                public SpotLightImage$$Parcelable createFromParcel(android.os.Parcel parcel)
                {
                    return new SpotLightImage$$Parcelable(read(parcel, new IdentityCollection()));
                }

                public SpotLightImage$$Parcelable[] newArray(int size)
                {
                    return new SpotLightImage$$Parcelable[size];
                }

    }
;

    public SpotLightImage$$Parcelable(com.talrirex.uis.modals.SpotLightImage spotLightImage)
    {
        spotLightImage$$0 = spotLightImage;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        write(spotLightImage$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.modals.SpotLightImage spotLightImage, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this instance has not been written yet in this pass; otherwise only its
        // existing key is written.
        int identity = identityMap.getKey(spotLightImage);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The key is written before the fields so read can register the instance before any
            // field refers back to it.
            parcel.writeInt(identityMap.put(spotLightImage));
            // getField looks up the private field by its string name, and the class argument must
            // match the field's declared type.
            parcel.writeString((String)InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "attachmentFileId"));
            parcel.writeString((String)InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "imageName"));
            parcel.writeString(spotLightImage.tempFileName);
            parcel.writeString(spotLightImage.imageUrl);
            parcel.writeString(spotLightImage.caption);
            // isUploaded is written as 1 or 0, and read counts only 1 as true.
            parcel.writeInt(spotLightImage.isUploaded ? 1 : 0);
            parcel.writeString(spotLightImage.mimeType);
            // The id marker works like this: -1 alone for null, or 1 followed by the long value.
            if(spotLightImage.id == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(spotLightImage.id.longValue());
            }
            // The enum is stored by its name rather than its ordinal. A null type is written as a
            // null string and comes back as null.
            SpotLightImages.ArticleAssetTypes assetType = (SpotLightImages.ArticleAssetTypes)InjectionUtil.getField(com.talrirex.uis.modals.SpotLightImages.ArticleAssetTypes.class, com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "type");
            parcel.writeString(assetType != null ? assetType.name() : null);
            parcel.writeString((String)InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "attachmentFileUrl"));
            parcel.writeString((String)InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "imageDisplayName"));
        }
    }

    public com.talrirex.uis.modals.SpotLightImage getParcel()
    {
        return spotLightImage$$0;
    }

    /**
     * Reads values in exactly the order write produced them. A key seen before returns the same
     * instance, or fails if that instance is still being built.
     */
    public static com.talrirex.uis.modals.SpotLightImage read(android.os.Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved key means the instance is still being filled, so a reference back to it
            // is a loop that cannot be resolved.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException((new StringBuilder()).append("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.").toString());
            else
                return (com.talrirex.uis.modals.SpotLightImage)identityMap.get(identity);
        } else
        {
            // Reserving first lets a nested reference to this instance be detected as a loop
            // instead of being read as new data.
            int key = identityMap.reserve();
            com.talrirex.uis.modals.SpotLightImage spotLightImage = new com.talrirex.uis.modals.SpotLightImage();
            identityMap.put(key, spotLightImage);
            // setField writes the private field by name, and the order of parcel reads here must
            // stay the same as in write.
            InjectionUtil.setField(com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "attachmentFileId", parcel.readString());
            InjectionUtil.setField(com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "imageName", parcel.readString());
            spotLightImage.tempFileName = parcel.readString();
            spotLightImage.imageUrl = parcel.readString();
            spotLightImage.caption = parcel.readString();
            spotLightImage.isUploaded = parcel.readInt() == 1;
            spotLightImage.mimeType = parcel.readString();
            // A marker of -1 gives null without reading a long. A marker of 1 reads the following
            // long, for example 7.
            spotLightImage.id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
            String typeName = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not an
            // ArticleAssetTypes constant.
            SpotLightImages.ArticleAssetTypes assetType = typeName != null ? Enum.valueOf(com.talrirex.uis.modals.SpotLightImages.ArticleAssetTypes.class, typeName) : null;
            InjectionUtil.setField(com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "type", assetType);
            InjectionUtil.setField(com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "attachmentFileUrl", parcel.readString());
            InjectionUtil.setField(com.talrirex.uis.modals.SpotLightImage.class, spotLightImage, "imageDisplayName", parcel.readString());
            // Registering under the parcel's key lets later occurrences in the same pass resolve
            // to this object.
            identityMap.put(identity, spotLightImage);
            return spotLightImage;
        }
    }




}
