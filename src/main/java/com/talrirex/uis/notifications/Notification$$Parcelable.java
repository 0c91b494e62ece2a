/*
 * Lets a Notification pass through an Android Parcel by wrapping one instance and writing its
 * fields in a fixed order, which read consumes in exactly the same order. An IdentityCollection
 * gives each object an integer key. A Notification met again in the same pass is written as its
 * key alone, and reading a known key returns the instance already built. writeToParcel and CREATOR
 * each start a fresh identity map, so keys only make sense within one parcel.
 */
package com.talrirex.uis.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$$Parcelable
        implements Parcelable, ParcelWrapper<com.talrirex.uis.notifications.Notification>
{

    private com.talrirex.uis.notifications.Notification notification$$0;

    /**
     * Android calls this to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<Notification$$Parcelable> CREATOR = new Parcelable.Creator<Notification$$Parcelable>() {
                public com.talrirex.uis.notifications.Notification$$Parcelable createFromParcel(Parcel parcel) {
                    return new com.talrirex.uis.notifications.Notification$$Parcelable(com.talrirex.uis.notifications.Notification$$Parcelable.read(parcel, new IdentityCollection()));
        }
        
                public com.talrirex.uis.notifications.Notification$$Parcelable[] newArray(int size) {
                    return new com.talrirex.uis.notifications.Notification$$Parcelable[size];
                }
            }
    ;

    public Notification$$Parcelable(com.talrirex.uis.notifications.Notification notification) {
        notification$$0 = notification;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        com.talrirex.uis.notifications.Notification$$Parcelable.write(notification$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int is either an existing key, for a repeat object with nothing after it, or a new
     * key from put followed by every field. Any change to this order must be mirrored in read.
     */
    public static void write(com.talrirex.uis.notifications.Notification notification, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap .getKey(notification);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityMap .put(notification));
            parcel .writeString(notification.getTargetApp());
            // Marker for the nullable Long: -1 means no long follows, and 1 means a long follows.
            // read treats any negative marker as null.
            if (notification.getCreatedDate() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(notification .getCreatedDate());
            }
            parcel .writeInt(notification.getArticleId());
            parcel .writeString(notification.getPackageName());
            parcel .writeString(notification.getTitle());
            parcel .writeString(notification.getMessage());
            parcel .writeInt(notification.getModuleId());
            parcel .writeString(notification.getUrl());
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.talrirex.uis.notifications.Notification getParcel() {
        return notification$$0;
    }

    /**
     * The leading int is the identity key written by write; its value decides between returning a
     * known instance and reading a new one.
     */
    public static com.talrirex.uis.notifications.Notification read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A key that is reserved but not yet filled belongs to an object still being built, so
            // meeting it again means a reference loop and reading stops.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.notifications.Notification) identityMap .get(identity));
        } else {
            // The key is reserved and mapped to the empty instance before the fields are read, so
            // the object is registered while it is being filled.
            int reservedKey = identityMap .reserve();
            com.talrirex.uis.notifications.Notification notification = new com.talrirex.uis.notifications.Notification();
            identityMap .put(reservedKey, notification);
            notification.setTargetApp(parcel .readString());
            java.lang.Long createdDate;
            if (parcel .readInt() < 0) {
                createdDate = null;
            } else {
                createdDate = parcel .readLong();
            }
            notification.setCreatedDate(((Long) createdDate));
            notification.setArticleId(parcel .readInt());
            notification.setPackageName(parcel .readString());
            notification.setTitle(parcel .readString());
            notification.setMessage(parcel .readString());
            notification.setModuleId(parcel .readInt());
            notification.setUrl(parcel .readString());
            // Also storing the instance under the key from the stream lets later occurrences of
            // that key return this same object.
            identityMap .put(identity, notification);
            return notification;
        }
    }

}
