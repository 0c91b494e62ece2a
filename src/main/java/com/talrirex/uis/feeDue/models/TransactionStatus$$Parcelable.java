/*
 * Wraps a TransactionStatus so Android can put it in a Parcel, copying its single status field by
 * reflection through Parceler's InjectionUtil. Writing and reading each use an IdentityCollection.
 * The first time an object is seen, its new identity number and then its status are written; a
 * repeat reference writes only the number. read mirrors this: it returns an already built instance
 * for a known number and refuses one still marked reserved, which signals an instance loop.
 */
package com.talrirex.uis.feeDue.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TransactionStatus$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.feeDue.models.TransactionStatus>
{

    private com.talrirex.uis.feeDue.models.TransactionStatus transactionStatus$$0;
    /**
     * Each createFromParcel starts a new IdentityCollection, so identities are shared only within
     * one read.
     */
    public final static Parcelable.Creator<TransactionStatus$$Parcelable> CREATOR = new Creator<TransactionStatus$$Parcelable>() {


        @Override
        public TransactionStatus$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new TransactionStatus$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public TransactionStatus$$Parcelable[] newArray(int size) {
            return new TransactionStatus$$Parcelable[size] ;
        }

    }
    ;

    public TransactionStatus$$Parcelable(com.talrirex.uis.feeDue.models.TransactionStatus transactionStatus$$2) {
        transactionStatus$$0 = transactionStatus$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // A new IdentityCollection per write means back-references apply only inside this one
        // write call.
        write(transactionStatus$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.feeDue.models.TransactionStatus transactionStatus$$3, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an object not yet written; any other value means only that
        // back-reference number is written.
        int identity$$0 = identityMap$$0 .getKey(transactionStatus$$3);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            // put assigns the next identity, which is written ahead of the status so read can
            // register the object before filling it.
            parcel$$2 .writeInt(identityMap$$0 .put(transactionStatus$$3));
            parcel$$2 .writeString(InjectionUtil.getField(String.class, com.talrirex.uis.feeDue.models.TransactionStatus.class, transactionStatus$$3, "status"));
        }
    }

    @Override
    public com.talrirex.uis.feeDue.models.TransactionStatus getParcel() {
        return transactionStatus$$0;
    }

    public static com.talrirex.uis.feeDue.models.TransactionStatus read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known identity means this object was already read in this pass; a reserved one is
        // still being built, so returning it would close a loop.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.talrirex.uis.feeDue.models.TransactionStatus) identityMap$$1 .get(identity$$1));
        }
        // reserve holds a slot while the object is built. The instance is then stored under both
        // that slot and the identity read from the parcel, so later references with that identity
        // get the same object.
        int key$$2 = identityMap$$1 .reserve();
        com.talrirex.uis.feeDue.models.TransactionStatus transactionStatus$$1 = new com.talrirex.uis.feeDue.models.TransactionStatus();
        identityMap$$1 .put(key$$2, transactionStatus$$1);
        // Fields are read in the order write used them: only status, as a string.
        InjectionUtil.setField(com.talrirex.uis.feeDue.models.TransactionStatus.class, transactionStatus$$1, "status", parcel$$3 .readString());
        identityMap$$1 .put(identity$$1, transactionStatus$$1);
        return transactionStatus$$1;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return  0;
    }

}
