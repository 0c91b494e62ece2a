/*
 * Flattens a HomeTileNew into an Android Parcel, together with its two labels, its two
 * TileRelation links and its linked ModuleNew, and rebuilds it by reading the same fields in the
 * same order. One IdentityCollection is passed through every nested write and read, so an object
 * reachable twice, such as one label used as both top and bottom, is written once and afterwards
 * referenced by its int key. Nullable boxed numbers carry a presence marker before their value.
 * writeToParcel and CREATOR each begin with an empty collection, so every parcel stands on its
 * own.
 */
package com.talrirex.uis.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeTileNew$$Parcelable
    implements Parcelable, ParcelWrapper<HomeTileNew>
{

    private HomeTileNew homeTileNew$$0;

    public HomeTileNew$$Parcelable(HomeTileNew homeTileNew$$2) {
        homeTileNew$$0 = homeTileNew$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(homeTileNew$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HomeTileNew homeTileNew$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // A key of -1 means this tile has not yet been written to this parcel; any other key is
        // emitted alone and the tile's fields are skipped.
        int key = identitycollection.getKey(homeTileNew$$2);
        if (key != -1)            
            parcel.writeInt(key);
        else
        {
            // The key comes first because read uses the first int to choose between returning a
            // known instance and building a new one.
            parcel.writeInt(identitycollection.put(homeTileNew$$2));
            parcel.writeInt(homeTileNew$$2.borderColor);
            parcel.writeInt(homeTileNew$$2.screenWidth);
            parcel.writeInt(homeTileNew$$2.selectable ? 1 : 0);
            // Boxed Integer and Float fields get a marker: -1 for null, or 1 followed by the
            // value. read tests the marker with >= 0 before reading the value, so marker and value
            // must stay paired in the same order on both sides.
            if(homeTileNew$$2.leftTileId == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(homeTileNew$$2.leftTileId.intValue());
            }
            parcel.writeInt(homeTileNew$$2.hasRightTile ? 1 : 0);
            parcel.writeInt(homeTileNew$$2.type);
            parcel.writeInt(homeTileNew$$2.cornerRadius);
            // Nested writers append their own key and fields inline, so each must be called at the
            // same position in write and in read. For example, if labelTop is the same instance as
            // labelBottom, this call writes the label in full and the later labelTop call writes
            // only the key it received here.
            HomeTileLabel$$Parcelable.write(homeTileNew$$2.labelBottom, parcel, flags, identitycollection);
            parcel.writeFloat(homeTileNew$$2.outerPadding);
            if(homeTileNew$$2.id == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(homeTileNew$$2.id.intValue());
            }
            if(homeTileNew$$2.height == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                // height and width are Float, so after the marker their values go out with
                // writeFloat, unlike the Integer fields.
                parcel.writeFloat(homeTileNew$$2.height.floatValue());
            }
            parcel.writeFloat(homeTileNew$$2.margin);
            parcel.writeInt(homeTileNew$$2.visible ? 1 : 0);
            if(homeTileNew$$2.sectionId == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(homeTileNew$$2.sectionId.intValue());
            }
            // bgColorAlpha is a double and keeps full precision through writeDouble.
            parcel.writeDouble(homeTileNew$$2.bgColorAlpha);
            // The same identity collection goes to the relation and module writers, so keys stay
            // numbered consistently across the whole parcel.
            TileRelation$$Parcelable.write(homeTileNew$$2.topTile, parcel, flags, identitycollection);
            if(homeTileNew$$2.topTileId == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(homeTileNew$$2.topTileId.intValue());
            }
            parcel.writeString(homeTileNew$$2.imgURL);
            parcel.writeString(homeTileNew$$2.badge);
            if(homeTileNew$$2.topTileRelation == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(homeTileNew$$2.topTileRelation.intValue());
            }
            HomeTileLabel$$Parcelable.write(homeTileNew$$2.labelTop, parcel, flags, identitycollection);
            if(homeTileNew$$2.width == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeFloat(homeTileNew$$2.width.floatValue());
            }
            TileRelation$$Parcelable.write(homeTileNew$$2.leftTile, parcel, flags, identitycollection);
            ModuleNew$$Parcelable.write(homeTileNew$$2.linkedModule, parcel, flags, identitycollection);
            parcel.writeString(homeTileNew$$2.imageScaleMode);
            // This is the last field written; read must also read this string last, or anything
            // written after the tile in the same parcel is read from the wrong position.
            parcel.writeString(homeTileNew$$2.bgColorCode);
        }
    }

    public HomeTileNew getParcel() {
        return homeTileNew$$0;
    }

    public static HomeTileNew read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            if (identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (HomeTileNew)identitycollection.get(identity);
        }
        HomeTileNew homeTileNew$$1 = new HomeTileNew();
        // Reserving a slot before the fields are read marks this tile as in progress; a nested
        // read that meets this tile's key in that window sees isReserved and throws instead of
        // returning an unfinished tile.
        identitycollection.put(identitycollection.reserve(), homeTileNew$$1);
        homeTileNew$$1.borderColor = parcel.readInt();
        homeTileNew$$1.screenWidth = parcel.readInt();
        homeTileNew$$1.selectable = parcel.readInt() == 1;
        // The marker is read first inside the condition, so the value int is read only when the
        // marker was 1; a null costs one int both when written and when read.
        homeTileNew$$1.leftTileId = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
        homeTileNew$$1.hasRightTile = parcel.readInt() == 1;
        homeTileNew$$1.type = parcel.readInt();
        homeTileNew$$1.cornerRadius = parcel.readInt();
        // Nested reads run in the same order as in write, so each one reads exactly the bytes its
        // writer produced.
        homeTileNew$$1.labelBottom = HomeTileLabel$$Parcelable.read(parcel, identitycollection);
        homeTileNew$$1.outerPadding = parcel.readFloat();
        homeTileNew$$1.id = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
        // Marker, then a float, to match the Float branch of write.
        homeTileNew$$1.height = parcel.readInt() >= 0 ? Float.valueOf(parcel.readFloat()) : null;
        homeTileNew$$1.margin = parcel.readFloat();
        homeTileNew$$1.visible = parcel.readInt() == 1;
        homeTileNew$$1.sectionId = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
        homeTileNew$$1.bgColorAlpha = parcel.readDouble();
        homeTileNew$$1.topTile = TileRelation$$Parcelable.read(parcel, identitycollection);
        homeTileNew$$1.topTileId = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
        homeTileNew$$1.imgURL = parcel.readString();
        homeTileNew$$1.badge = parcel.readString();
        homeTileNew$$1.topTileRelation = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
        homeTileNew$$1.labelTop = HomeTileLabel$$Parcelable.read(parcel, identitycollection);
        homeTileNew$$1.width = parcel.readInt() >= 0 ? Float.valueOf(parcel.readFloat()) : null;
        homeTileNew$$1.leftTile = TileRelation$$Parcelable.read(parcel, identitycollection);
        homeTileNew$$1.linkedModule = ModuleNew$$Parcelable.read(parcel, identitycollection);
        homeTileNew$$1.imageScaleMode = parcel.readString();
        homeTileNew$$1.bgColorCode = parcel.readString();
        // The tile is stored under the identity read at the start, replacing the reservation, so
        // later references to that key return this finished object.
        identitycollection.put(identity, homeTileNew$$1);
        return homeTileNew$$1;
    }

    public int describeContents() {
        return 0;
    }

    public static final android.os.Parcelable.Creator<HomeTileNew$$Parcelable> CREATOR = new android.os.Parcelable.Creator<HomeTileNew$$Parcelable>() {
        public HomeTileNew$$Parcelable createFromParcel(Parcel parcel) {
            // A new collection for each createFromParcel means keys never carry over from one
            // parcel to another.
            return new HomeTileNew$$Parcelable(HomeTileNew$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public HomeTileNew$$Parcelable[] newArray(int size) {
            return new HomeTileNew$$Parcelable[size];
        }
        

    }
;

}
