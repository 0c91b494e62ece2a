/*
 * Writes a TileRelation into an Android Parcel as its neighbour tile followed by the relation
 * code, and rebuilds it in the same order. The tile goes through HomeTileNew's own parcel code
 * with the same IdentityCollection. A tile shared by several relations, or one that points back,
 * is therefore stored once and restored as a single instance.
 */
package com.talrirex.uis.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TileRelation$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.home.TileRelation>
{

    public static final Parcelable.Creator<com.talrirex.uis.home.TileRelation$$Parcelable> CREATOR = new Parcelable.Creator<com.talrirex.uis.home.TileRelation$$Parcelable>() {


        public com.talrirex.uis.home.TileRelation$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.talrirex.uis.home.TileRelation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public com.talrirex.uis.home.TileRelation$$Parcelable[] newArray(int size) {
            return new com.talrirex.uis.home.TileRelation$$Parcelable[size] ;
        }

    }
    ;
    private com.talrirex.uis.home.TileRelation tileRelation$$3;

    public TileRelation$$Parcelable(com.talrirex.uis.home.TileRelation tileRelation$$2) {
        tileRelation$$3 = tileRelation$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(this.tileRelation$$3, parcel, i, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.home.TileRelation draft, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        int key = identityMap.getKey(draft);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(draft));
            // The tile comes before the int, and read must take them in that same order.
            HomeTileNew$$Parcelable.write(draft.homeTileNew, parcel, parcelableFlags, identityMap);
            parcel.writeInt(draft.relation);
        }
    }

    public com.talrirex.uis.home.TileRelation getParcel() {
        return tileRelation$$3;
    }

    public static com.talrirex.uis.home.TileRelation read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A key that is already present means the object was read earlier in this pass. If its
        // slot is still only reserved, the object is needed while it is still being built, and
        // reading stops with an exception.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.talrirex.uis.home.TileRelation) identityMap.get(id);
        }
        // Registering the empty relation before its tile is read lets any nested reference back to
        // it resolve to this object.
        int reservation = identityMap.reserve();
        com.talrirex.uis.home.TileRelation tileRelation = new com.talrirex.uis.home.TileRelation();
        identityMap.put(reservation, tileRelation);
        tileRelation.homeTileNew = HomeTileNew$$Parcelable.read(parcel, identityMap);
        tileRelation.relation = parcel.readInt();
        // The relation is also stored under the key read from the parcel, which later key-only
        // entries look up.
        identityMap.put(id, tileRelation);
        return tileRelation;
    }
}
