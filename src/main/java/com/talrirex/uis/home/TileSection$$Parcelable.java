/*
 * Moves a TileSection through an Android Parcel using its getters and setters. It writes the tile
 * list, last tile, name, id and previous tile in that order, and reads them back in the same
 * order. Tiles go through HomeTileNew's parcel code with a shared IdentityCollection, so a tile
 * that appears in the list and again as the last or previous tile is stored once and restored as
 * the same instance.
 */
package com.talrirex.uis.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TileSection$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.home.TileSection>
{

    public static final android.os.Parcelable.Creator<com.talrirex.uis.home.TileSection$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.talrirex.uis.home.TileSection$$Parcelable>() {


        public com.talrirex.uis.home.TileSection$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.talrirex.uis.home.TileSection$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public com.talrirex.uis.home.TileSection$$Parcelable[] newArray(int size) {
            return new com.talrirex.uis.home.TileSection$$Parcelable[size] ;
        }

    }
    ;
    private com.talrirex.uis.home.TileSection tileSection$$7;

    public TileSection$$Parcelable(com.talrirex.uis.home.TileSection tileSection$$7) {
        this.tileSection$$7 = tileSection$$7;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int i) {
        write(tileSection$$7, parcel, i, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.home.TileSection draft, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        int key = identityMap.getKey(draft);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(draft));
            if (draft.getTiles() == null) {
                parcel.writeInt(-1);
            } else {
                int size = draft.getTiles().size();
                parcel.writeInt(size);
                for (HomeTileNew homeTileNew : draft.getTiles()) {
                    HomeTileNew$$Parcelable.write(homeTileNew, parcel, parcelableFlags, identityMap);
                }
            }
            // getLastTile returns the list's last element, which the loop above has already
            // written, so a non-empty list normally puts only that tile's key here.
            HomeTileNew$$Parcelable.write(draft.getLastTile(), parcel, parcelableFlags, identityMap);
            parcel.writeString((draft.getName()));
            // A null id writes -1; otherwise the flag 1 is followed by the int, so an id of 7
            // writes 1 and then 7.
            if (draft.getId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(draft.getId().intValue());
            }
            HomeTileNew$$Parcelable.write(draft.getPrevTile(), parcel, parcelableFlags, identityMap);
        }
    }

    public com.talrirex.uis.home.TileSection getParcel() {
        return tileSection$$7;
    }

    public static com.talrirex.uis.home.TileSection read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.talrirex.uis.home.TileSection) identityMap.get(id);
        }
        int reservation = identityMap.reserve();
        com.talrirex.uis.home.TileSection tileSection = new com.talrirex.uis.home.TileSection();
        // The section is registered before its contents are read, so any nested reference back to
        // it gets this instance.
        identityMap.put(reservation, tileSection);
        ArrayList<HomeTileNew> tiles = null;
        int tileCount = parcel.readInt();
        // A count of -1 restores a null list, and a count of 0 restores an empty one.
        if (tileCount >= 0) {
            tiles = new ArrayList<HomeTileNew>(tileCount);
            for (int index = 0; index < tileCount; index++) {
                tiles.add(HomeTileNew$$Parcelable.read(parcel, identityMap));
            }
        }
        // Tiles must be set before the previous tile, because setPrevTile links the first tile in
        // the list to it; reversing these calls would leave that link unset.
        tileSection.setTiles(tiles);
        tileSection.setLastTile(HomeTileNew$$Parcelable.read(parcel, identityMap));
        tileSection.setName(parcel.readString());
        // Reads the presence flag, then reads the int only when the flag is not negative.
        tileSection.setId((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt()));
        tileSection.setPrevTile(HomeTileNew$$Parcelable.read(parcel, identityMap));
        identityMap.put(id, tileSection);
        return tileSection;
    }
}
