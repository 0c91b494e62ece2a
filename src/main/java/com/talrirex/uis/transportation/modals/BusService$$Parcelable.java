/*
 * Carries a BusService across a Parcel as the single JSON string it was parsed from, and rebuilds
 * it on the other side by passing that string back to the BusService JSON constructor. Only that
 * string crosses the parcel, so every other field is re-derived from it. A null service travels as
 * a null string and comes back as a null service.
 */
package com.talrirex.uis.transportation.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/** Parcelable wrapper for BusService: it carries the JSON the service was read from. */
public class BusService$$Parcelable implements Parcelable, ParcelWrapper<BusService> {

    private final BusService busService;

    public BusService$$Parcelable(BusService busService) {
        this.busService = busService;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(busService == null ? null : busService.json);
    }

    @Override
    public BusService getParcel() {
        return busService;
    }

    public static final Parcelable.Creator<BusService$$Parcelable> CREATOR = new Parcelable.Creator<BusService$$Parcelable>() {
        @Override
        public BusService$$Parcelable createFromParcel(Parcel parcel) {
            String json = parcel.readString();
            try {
                return new BusService$$Parcelable(json == null ? null : new BusService(new JSONObject(json)));
            } catch (JSONException e) {
                // Malformed JSON surfaces as Parceler's unchecked exception, because
                // createFromParcel cannot declare JSONException.
                throw new ParcelerRuntimeException("Unreadable BusService", e);
            }
        }

        @Override
        public BusService$$Parcelable[] newArray(int size) {
            return new BusService$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
