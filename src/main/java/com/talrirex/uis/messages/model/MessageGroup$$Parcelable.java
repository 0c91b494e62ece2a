/*
 * Lets a MessageGroup travel through an Android Parcel using Parceler's wrapper pattern. CREATOR
 * rebuilds a wrapper by calling read with a fresh IdentityCollection, and writeToParcel calls
 * write with another fresh one, so identity tracking covers a single parcel operation. write and
 * read must handle the same fields in the same order: an identity int, then image, subtitle, name,
 * unread count and id.
 */
package com.talrirex.uis.messages.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageGroup$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.messages.model.MessageGroup>
{

    private com.talrirex.uis.messages.model.MessageGroup messageGroup$$0;
    public final static Parcelable.Creator<MessageGroup$$Parcelable> CREATOR = new Parcelable.Creator<MessageGroup$$Parcelable>() {


        @Override
        public MessageGroup$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new MessageGroup$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MessageGroup$$Parcelable[] newArray(int i) {
            return new MessageGroup$$Parcelable[i] ;
        }

    }
    ;

    public MessageGroup$$Parcelable(com.talrirex.uis.messages.model.MessageGroup group) {
        this.messageGroup$$0 = group;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(messageGroup$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * If the group already has a key (getKey answers -1 only for unseen objects), only that key is
     * written as a back-reference; otherwise the group is stored, its new key written, then its
     * five fields. Example: the same group written twice with one collection produces key plus
     * fields once, then just the key.
     */
    public static void write(com.talrirex.uis.messages.model.MessageGroup group, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(group);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(group));
            parcel .writeString(group .getImage());
            parcel .writeString(group .getSubTitle());
            parcel .writeString(group .getName());
            parcel .writeInt(group .getUnreadMessageCount());
            parcel .writeString(group .getId());
        }
    }

    @Override
    public com.talrirex.uis.messages.model.MessageGroup getParcel() {
        return messageGroup$$0;
    }

    /**
     * Mirrors write: a known identity returns the stored instance, or throws when that identity is
     * still only reserved, which signals an instance loop. A new identity reserves a slot and
     * registers the empty group before its fields are filled, then maps the parcel's identity to
     * it so later back-references resolve to this object.
     */
    public static com.talrirex.uis.messages.model.MessageGroup read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.messages.model.MessageGroup) identityMap .get(identity));
        } else {
            int reservedKey;
            reservedKey = identityMap .reserve();
            com.talrirex.uis.messages.model.MessageGroup group = new com.talrirex.uis.messages.model.MessageGroup ();
            identityMap .put(reservedKey, group);
            group .setImage(parcel .readString());
            group .setSubTitle(parcel .readString());
            group .setName(parcel .readString());
            group .setUnreadMessageCount(parcel .readInt());
            group .setId(parcel .readString());
            identityMap .put(identity, group);
            return group;
        }
    }

}
