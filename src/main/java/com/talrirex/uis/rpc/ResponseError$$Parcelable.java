/*
 * Carries a ResponseError across Android Parcel boundaries by writing its title, type and summary
 * and rebuilding a new instance from them. write and read share one IdentityCollection per pass.
 * An instance met again in the same pass is encoded as its integer key alone, and on reading it
 * resolves to the object already rebuilt. The CREATOR and writeToParcel entry points each start a
 * fresh collection, so identities never carry over between separate parcel operations. Only those
 * three fields travel; httpStatus is not written or read.
 */
package com.talrirex.uis.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ResponseError$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.rpc.ResponseError>
{

    /**
     * The wrapped instance, set by the constructor or by createFromParcel and handed back
     * unchanged by getParcel.
     */
    private com.talrirex.uis.rpc.ResponseError responseError$$0;
    public static final Parcelable.Creator<ResponseError$$Parcelable> CREATOR = new Creator<ResponseError$$Parcelable>() {


        public ResponseError$$Parcelable createFromParcel(Parcel parcel$$0) {
            // A new IdentityCollection per call means keys read here can only match keys written
            // in the same writeToParcel pass.
            return new ResponseError$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public ResponseError$$Parcelable[] newArray(int size) {
            return new ResponseError$$Parcelable[size] ;
        }

    }
    ;

    public ResponseError$$Parcelable(com.talrirex.uis.rpc.ResponseError responseError$$2) {
        responseError$$0 = responseError$$2;
    }

    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(responseError$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * getKey returns -1 for an unseen instance, which is then given a new key by put. The key is
     * written first, then the fields in the fixed order title, type, summary that read consumes.
     * getErrorTitle and getErrorSummary fill in a resource default when the stored text is null or
     * empty, so that default is what gets written.
     */
    public static void write(com.talrirex.uis.rpc.ResponseError responseError$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity = identityMap$$1 .getKey(responseError$$1);
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(responseError$$1));
            parcel$$1 .writeString(responseError$$1 .getErrorTitle());
            parcel$$1 .writeInt(responseError$$1 .getErrorType());
            parcel$$1 .writeString(responseError$$1 .getErrorSummary());
        }
    }

    public com.talrirex.uis.rpc.ResponseError getParcel() {
        return responseError$$0;
    }

    /**
     * The key comes first. A known key returns the instance already rebuilt, unless its slot is
     * still reserved, which means an object is being rebuilt inside itself and reading stops with
     * an exception.
     */
    public static com.talrirex.uis.rpc.ResponseError read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        com.talrirex.uis.rpc.ResponseError responseError$$3;
        int key$$0 = parcel$$3 .readInt();
        if (identityMap$$2 .containsKey(key$$0)) {
            if (identityMap$$2 .isReserved(key$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.rpc.ResponseError) identityMap$$2 .get(key$$0));
        } else {
            // The slot is reserved and the empty instance registered before any field is read, so
            // a nested reference to the same key during reading would find it.
            int key$$1 = identityMap$$2 .reserve();
            com.talrirex.uis.rpc.ResponseError responseError$$2 = new ResponseError();
            identityMap$$2 .put(key$$1, responseError$$2);
            responseError$$2 .setErrorTitle(parcel$$3 .readString());
            responseError$$2 .setErrorType(parcel$$3 .readInt());
            responseError$$2 .setErrorSummary(parcel$$3 .readString());
            responseError$$3 = responseError$$2;
        }
        // Only reached for a new key, because the known-key branch returns early. It maps the key
        // written by the sender to the rebuilt instance.
        identityMap$$2 .put(key$$0, responseError$$3);
        return responseError$$3;
    }

    public int describeContents() {
        return 0;
    }

}
