/*
 * Converts a HomeTileLabel to and from an Android Parcel by writing and reading its fields in one
 * fixed order, and wraps it so it can go wherever a Parcelable is expected. write and read share
 * an IdentityCollection that maps each label instance to an int key, so an instance met twice in
 * one parcel is written once and afterwards referenced by that key. writeToParcel and CREATOR each
 * start with a fresh collection, while HomeTileNew$$Parcelable passes in its own so labels share
 * keys with the rest of the tile.
 */
package com.talrirex.uis.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeTileLabel$$Parcelable
    implements Parcelable, ParcelWrapper<HomeTileLabel>
{

    private HomeTileLabel homeTileLabel$$0;

    public HomeTileLabel$$Parcelable(HomeTileLabel homeTileLabel$$2) {
        homeTileLabel$$0 = homeTileLabel$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(homeTileLabel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(HomeTileLabel homeTileLabel$$2, Parcel parcel, int flags, IdentityCollection identitycollection) {
        // getKey gives -1 for an instance not yet written; any other value means only that key
        // goes out, and read turns it back into the same object.
        int key = identitycollection.getKey(homeTileLabel$$2);
        if (key != -1)            
            parcel.writeInt(key);
        else
        {
            // The new key is written before the fields because read takes the first int as the
            // identity and then expects the fields in exactly this order; reordering either side
            // shifts every later value.
            parcel.writeInt(identitycollection.put(homeTileLabel$$2));
            parcel.writeInt(homeTileLabel$$2.bgColor);
            parcel.writeInt(homeTileLabel$$2.textAlign);
            // Booleans travel as 1 or 0, and read turns only 1 back into true.
            parcel.writeInt(homeTileLabel$$2.show ? 1 : 0);
            parcel.writeFloat(homeTileLabel$$2.fontSize);
            parcel.writeString(homeTileLabel$$2.text);
            parcel.writeFloat(homeTileLabel$$2.bgColorAlpha);
            parcel.writeInt(homeTileLabel$$2.textColor);
            parcel.writeString(homeTileLabel$$2.font);
            parcel.writeInt(homeTileLabel$$2.height);
        }
    }

    public HomeTileLabel getParcel() {
        return homeTileLabel$$0;
    }

    public static HomeTileLabel read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            if (identitycollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (HomeTileLabel)identitycollection.get(identity);
        }
        HomeTileLabel homeTileLabel$$1 = new HomeTileLabel();
        // A reserved slot marks the label as under construction, so a key that points back at it
        // before its fields are read hits the isReserved check and throws instead of returning a
        // half-filled object.
        identitycollection.put(identitycollection.reserve(), homeTileLabel$$1);
        homeTileLabel$$1.bgColor = parcel.readInt();
        homeTileLabel$$1.textAlign = parcel.readInt();
        homeTileLabel$$1.show = parcel.readInt() == 1;
        homeTileLabel$$1.fontSize = parcel.readFloat();
        homeTileLabel$$1.text = parcel.readString();
        homeTileLabel$$1.bgColorAlpha = parcel.readFloat();
        homeTileLabel$$1.textColor = parcel.readInt();
        homeTileLabel$$1.font = parcel.readString();
        homeTileLabel$$1.height = parcel.readInt();
        // Only after every field is read is the label filed under its real key, so later
        // references in the same parcel reuse this instance.
        identitycollection.put(identity, homeTileLabel$$1);
        return homeTileLabel$$1;
    }

    public int describeContents() {
        return 0;
    }

    public static final android.os.Parcelable.Creator<HomeTileLabel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<HomeTileLabel$$Parcelable>() {
        public HomeTileLabel$$Parcelable createFromParcel(Parcel parcel) {
            return new HomeTileLabel$$Parcelable(HomeTileLabel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public HomeTileLabel$$Parcelable[] newArray(int size) {
            return new HomeTileLabel$$Parcelable[size];
        }
        

    }
;

}
