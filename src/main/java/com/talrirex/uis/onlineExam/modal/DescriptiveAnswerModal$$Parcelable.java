/*
 * Wraps a DescriptiveAnswerModal so it can travel in an Android Parcel. writeToParcel and CREATOR
 * each begin with a new IdentityCollection and hand off to the static write and read. Each record
 * starts with an identity key, and only an instance not yet in the map has its fields written.
 * Read must consume the answer string and then the question id in exactly the order write produced
 * them.
 */
package com.talrirex.uis.onlineExam.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DescriptiveAnswerModal$$Parcelable
    implements Parcelable, ParcelWrapper<DescriptiveAnswerModal>
{

    private DescriptiveAnswerModal descriptiveAnswerModal$$0;

    public DescriptiveAnswerModal$$Parcelable(DescriptiveAnswerModal descriptiveAnswerModal)
    {
        descriptiveAnswerModal$$0 = descriptiveAnswerModal;
    }

    /**
     * A repeat of an instance already in this map costs one int. A new one writes key, answer,
     * qId; a null answer is written as null and comes back as null through readString.
     */
    public static void write(DescriptiveAnswerModal descriptiveAnswerModal, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int key = identityMap.getKey(descriptiveAnswerModal);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityMap.put(descriptiveAnswerModal));
            parcel.writeString(descriptiveAnswerModal.getAnswer());
            parcel.writeInt(descriptiveAnswerModal.getqId());
            return;
        }
    }

    /**
     * An identity that is present but only reserved means an object refers to itself mid-build, so
     * this throws rather than return a half-filled object.
     */
    public static DescriptiveAnswerModal read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (DescriptiveAnswerModal)identityMap.get(identity);
        } else
        {
            // Registering under a reservation first and under the real identity last lets later
            // records in the same parcel reuse this instance.
            int reservation = identityMap.reserve();
            DescriptiveAnswerModal descriptiveAnswerModal = new DescriptiveAnswerModal();
            identityMap.put(reservation, descriptiveAnswerModal);
            descriptiveAnswerModal.setAnswer(parcel.readString());
            descriptiveAnswerModal.setqId(parcel.readInt());
            identityMap.put(identity, descriptiveAnswerModal);
            return descriptiveAnswerModal;
        }
    }

    public static final Parcelable.Creator<DescriptiveAnswerModal$$Parcelable> CREATOR = new Parcelable.Creator<DescriptiveAnswerModal$$Parcelable>() {

        public DescriptiveAnswerModal$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DescriptiveAnswerModal$$Parcelable(DescriptiveAnswerModal$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DescriptiveAnswerModal$$Parcelable[] newArray(int size)
        {
            return new DescriptiveAnswerModal$$Parcelable[size];
        }

    };


    public int describeContents()
    {
        return 0;
    }

    public DescriptiveAnswerModal getParcel()
    {
        return descriptiveAnswerModal$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(descriptiveAnswerModal$$0, parcel, flags, new IdentityCollection());
    }
}
