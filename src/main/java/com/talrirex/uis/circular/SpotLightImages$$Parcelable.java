/*
 * Wraps a SpotLightImages so it can cross an Android Parcel, writing and reading its fields in one
 * fixed order. write and read share an IdentityCollection: an instance already handled in this
 * parcel is sent as its key alone, and read returns the instance already stored under that key.
 * read reserves a slot before filling the fields and throws if it meets a key that is still only
 * reserved, which signals a reference loop. The field sequence in write and read must stay in
 * step, so a new field has to go at the same position in both.
 */
package com.talrirex.uis.circular;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SpotLightImages$$Parcelable
implements Parcelable, ParcelWrapper<SpotLightImages>  {

private SpotLightImages spotLightImages;

public SpotLightImages$$Parcelable(SpotLightImages images) {
        spotLightImages = images;
        }

@Override
public void writeToParcel(Parcel parcel, int flags) {
        write(spotLightImages, parcel, flags, new IdentityCollection());
        }

        public static void write(SpotLightImages images, Parcel parcel, int flags, IdentityCollection identity) {
        // A key other than -1 means this instance was already written into this parcel, so only
        // its key is written and shared references stay shared.
        int key = identity.getKey(images);
        if (key != -1) {
        parcel.writeInt(key);
        } else {
        // put assigns a fresh key, and that key is written first so read can register the rebuilt
        // instance under it.
        parcel.writeInt(identity.put(images));
        parcel.writeString(images.getAttachmentFileId());
        parcel.writeString(images.getImageName());
        parcel.writeString(images.getButtonType());
        parcel.writeString(images.getLocationType());
        parcel.writeString(images.getCaption());
        // A null Long id is written as the flag -1 alone. Otherwise the flag 1 is followed by the
        // long, which read fetches only when the flag is not negative.
        if (images.getId() == null) {
        parcel.writeInt(-1);
        } else {
        parcel.writeInt(1);
        parcel.writeLong(images.getId().longValue());
        }
        // The value written comes from getMimeType, which derives it from the attachment URL
        // rather than returning the stored mimeType field.
        parcel.writeString(images.getMimeType());
        SpotLightImages.ArticleAssetTypes assetType = images.getType();
        // The enum goes in by constant name, and null stays null. read maps the name back with
        // Enum.valueOf, which throws for a name that is not a constant.
        parcel.writeString(assetType == null ? null : assetType.name());
        parcel.writeString(images.getAttachmentFileUrl());
        parcel.writeString(images.getImageDisplayName());
        parcel.writeString(images.getButtonLabel());
        }
        }

@Override
public SpotLightImages getParcel() {
        return spotLightImages;
        }

public static final Parcelable.Creator<SpotLightImages$$Parcelable> CREATOR = new Parcelable.Creator<SpotLightImages$$Parcelable>() {
@Override
public SpotLightImages$$Parcelable createFromParcel(Parcel parcel) {
        // Each top-level parcel gets its own IdentityCollection, so keys are resolved only within
        // that one parcel.
        return new SpotLightImages$$Parcelable(read(parcel, new IdentityCollection()));
        }

@Override
public SpotLightImages$$Parcelable[] newArray(int size) {
        return new SpotLightImages$$Parcelable[size];
        }
        };

public static SpotLightImages read(Parcel parcel, IdentityCollection identity) {
        int key = parcel.readInt();
        // A known key returns the instance built earlier in this parcel instead of reading fields
        // that were never written for it.
        if (identity.containsKey(key)) {
        if (identity.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (SpotLightImages) identity.get(key);
        }
        // The slot is reserved before any field is read, so a nested read that reaches this key is
        // recognised as a loop.
        int reservation = identity.reserve();
        SpotLightImages images = new SpotLightImages();
        identity.put(reservation, images);
        images.setAttachmentFileId(parcel.readString());
        images.setImageName(parcel.readString());
        images.setButtonType(parcel.readString());
        images.setLocationType(parcel.readString());
        images.setCaption(parcel.readString());
        // Reads the null flag first. The long follows only when the flag is 0 or more, matching
        // the -1/1 encoding in write.
        images.setId(parcel.readInt() < 0 ? null : parcel.readLong());
        images.setMimeType(parcel.readString());
        String typeName = parcel.readString();
        images.setType(typeName != null ? Enum.valueOf(SpotLightImages.ArticleAssetTypes.class, typeName) : null);
        images.setAttachmentFileUrl(parcel.readString());
        images.setImageDisplayName(parcel.readString());
        images.setButtonLabel(parcel.readString());
        // Registers the instance under the key taken from the parcel, so later occurrences of that
        // key return this same object.
        identity.put(key, images);
        return images;
        }

@Override
public int describeContents() {
        return 0;
        }
        }
