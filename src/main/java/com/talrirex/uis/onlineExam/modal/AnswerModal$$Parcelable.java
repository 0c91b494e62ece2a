/*
 * Wraps an AnswerModal so it can travel in an Android Parcel. writeToParcel and CREATOR each start
 * a fresh IdentityCollection and hand off to the static write and read, which must keep the same
 * field order. Each record begins with an identity key, so an instance already seen in the same
 * identity map is written as that key alone and read back as the same object.
 */
package com.talrirex.uis.onlineExam.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AnswerModal$$Parcelable
    implements Parcelable, ParcelWrapper<AnswerModal>
{

    private AnswerModal answerModal$$0;

    public AnswerModal$$Parcelable(AnswerModal answerModal)
    {
        answerModal$$0 = answerModal;
    }

    /**
     * Writes the key, then optionId and qId only for an instance new to this map. For example, the
     * same answer written twice into one map yields key, optionId, qId, then just the key.
     */
    public static void write(AnswerModal answerModal, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(answerModal);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(answerModal));
            parcel.writeInt(answerModal.getOptionId());
            parcel.writeInt(answerModal.getqId());
            return;
        }
    }

    /**
     * Reads fields in the order write put them. An identity found but still only reserved means an
     * object points back to itself while being built, so reading stops with an exception.
     */
    public static AnswerModal read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (AnswerModal)identityMap.get(identity);
        } else
        {
            // The new object is registered under a reservation before its fields are read and
            // under its real identity afterwards, so later references in the same parcel resolve
            // to it.
            int reservation = identityMap.reserve();
            AnswerModal answerModal = new AnswerModal();
            identityMap.put(reservation, answerModal);
            answerModal.setOptionId(parcel.readInt());
            answerModal.setqId(parcel.readInt());
            identityMap.put(identity, answerModal);
            return answerModal;
        }
    }

    public static final Parcelable.Creator<AnswerModal$$Parcelable> CREATOR = new Parcelable.Creator<AnswerModal$$Parcelable>() {

        public AnswerModal$$Parcelable createFromParcel(Parcel parcel)
        {
            return new AnswerModal$$Parcelable(AnswerModal$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AnswerModal$$Parcelable[] newArray(int size)
        {
            return new AnswerModal$$Parcelable[size];
        }

    };


    public int describeContents()
    {
        return 0;
    }

    public AnswerModal getParcel()
    {
        return answerModal$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(answerModal$$0, parcel, flags, new IdentityCollection());
    }
}
