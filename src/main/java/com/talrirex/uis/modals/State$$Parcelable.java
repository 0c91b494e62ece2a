/*
 * Lets a State travel in a Parcel by writing an identity key, then its id and name, and rebuilding
 * it by reading them in the same order. An IdentityCollection tracks instances already written or
 * read in one pass, so an object seen twice is written as its key alone and read back as the same
 * instance.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for State. Fields are written in a fixed order that read must mirror.
 */
public class State$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.State>
{

    private com.talrirex.uis.modals.State state$$0;
    public final static Parcelable.Creator<State$$Parcelable> CREATOR = new Parcelable.Creator<State$$Parcelable>() {


        @Override
        public State$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new State$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public State$$Parcelable[] newArray(int i) {
            return new State$$Parcelable[i] ;
        }

    }
    ;

    public State$$Parcelable(com.talrirex.uis.modals.State state) {
        this.state$$0 = state;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(state$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.modals.State state, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written in this pass; otherwise only its
        // existing key goes into the parcel.
        int identity = identityMap .getKey(state);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put assigns a fresh key, which goes ahead of the fields so read can recognise it; id
            // and name must stay in this order to match read.
            parcel .writeInt(identityMap .put(state));
            parcel .writeInt(state .getId());
            parcel .writeString(state .getName());
        }
    }

    @Override
    public com.talrirex.uis.modals.State getParcel() {
        return state$$0;
    }

    public static com.talrirex.uis.modals.State read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A key already in the map refers to an instance built earlier from this parcel.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.modals.State) identityMap .get(identity));
        } else {
            int reservedKey;
            // The reserved slot marks the object as under construction; meeting it again means a
            // reference loop, which raises the exception above.
            reservedKey = identityMap .reserve();
            com.talrirex.uis.modals.State state = new com.talrirex.uis.modals.State ();
            identityMap .put(reservedKey, state);
            state .setId(parcel .readInt());
            state .setName(parcel .readString());
            identityMap .put(identity, state);
            return state;
        }
    }

}
