/*
 * Writes CustomOptions into a Parcel and reads it back. The fields go in a fixed order: an
 * identity key, then id, title and the selected flag. The IdentityCollection passed through both
 * directions writes an instance seen earlier in the same pass as its key alone. Reading that key
 * returns the instance already built rather than a copy.
 */
package com.talrirex.uis.circular;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for CustomOptions, written like the other Parceler classes: write and read
 * keep the same field order.
 */
public class CustomOptions$$Parcelable implements Parcelable, ParcelWrapper<CustomOptions> {

    private CustomOptions customOptions;

    public CustomOptions$$Parcelable(CustomOptions options) {
        customOptions = options;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(customOptions, parcel, flags, new IdentityCollection());
    }

    public static void write(CustomOptions options, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey returns -1 for an instance not yet written in this pass; any other value means
        // only that key needs to go into the parcel.
        int key = identity.getKey(options);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put registers the instance and returns its new key, which is written ahead of the
            // fields so read can map the key back to the rebuilt object.
            parcel.writeInt(identity.put(options));
            parcel.writeLong(options.id);
            parcel.writeString(options.title);
            // The boolean travels as an int, 1 for true and 0 for false; read treats only 1 as
            // true.
            parcel.writeInt(options.selected ? 1 : 0);
        }
    }

    @Override
    public CustomOptions getParcel() {
        return customOptions;
    }

    public static final Parcelable.Creator<CustomOptions$$Parcelable> CREATOR = new Parcelable.Creator<CustomOptions$$Parcelable>() {
        @Override
        public CustomOptions$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomOptions$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CustomOptions$$Parcelable[] newArray(int size) {
            return new CustomOptions$$Parcelable[size];
        }
    };

    public static CustomOptions read(Parcel parcel, IdentityCollection identity) {
        int key = parcel.readInt();
        // A key already in the collection is either a finished instance, which is shared, or a
        // reserved slot for an object still being read, which means the data loops back into
        // itself.
        if (identity.containsKey(key)) {
            if (identity.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected while building Parcelable.");
            }
            return (CustomOptions) identity.get(key);
        }
        // The empty object is registered under a reserved slot before its fields are read, so
        // reads nested in the same pass see it in the collection.
        int reservation = identity.reserve();
        CustomOptions options = new CustomOptions();
        identity.put(reservation, options);
        options.id = parcel.readLong();
        options.title = parcel.readString();
        options.selected = parcel.readInt() == 1;
        // Registering under the key read from the parcel lets later occurrences of that key in
        // this read return this same instance.
        identity.put(key, options);
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
