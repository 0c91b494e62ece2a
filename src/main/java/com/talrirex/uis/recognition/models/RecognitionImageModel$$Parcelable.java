/*
 * Writes a RecognitionImageModel into an Android Parcel and rebuilds it from one, using the
 * Parceler runtime. The private fields are read and set by name through InjectionUtil. write and
 * read each take an IdentityCollection, so an instance met a second time is stored as its key
 * alone. The order of the fields in write must match the order in read. CREATOR starts each read
 * with a fresh identity map.
 */
package com.talrirex.uis.recognition.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RecognitionImageModel$$Parcelable
    implements Parcelable, ParcelWrapper<RecognitionImageModel>
{

    private RecognitionImageModel recognitionImageModel$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<RecognitionImageModel$$Parcelable>CREATOR = new Parcelable.Creator<RecognitionImageModel$$Parcelable>() {


        @Override
        public RecognitionImageModel$$Parcelable createFromParcel(Parcel parcel) {
            return new RecognitionImageModel$$Parcelable(read(parcel, ( new IdentityCollection())));
        }


        @Override
        public RecognitionImageModel$$Parcelable[] newArray(int size) {
            return new RecognitionImageModel$$Parcelable[size] ;
        }

    }
    ;

    public RecognitionImageModel$$Parcelable(RecognitionImageModel model) {
        recognitionImageModel$$0 = model;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(recognitionImageModel$$0, parcel, flags, ( new IdentityCollection()));
    }

    /**
     * The first time a model is met, write stores the key returned by put and then caption,
     * attachment and id. A later meeting of the same instance writes only that key.
     */
    public static void write(RecognitionImageModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if ( key != (-1)) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(model));
            // The order caption, attachment, id is the wire format; read consumes the fields in
            // exactly this sequence.
            parcel.writeString((( String ) InjectionUtil.getField(String.class, RecognitionImageModel.class, model, "attachmentCaption")));
            parcel.writeString((( String ) InjectionUtil.getField(String.class, RecognitionImageModel.class, model, "attachment")));
            parcel.writeLong((( long ) InjectionUtil.getField(long.class, RecognitionImageModel.class, model, "id")));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public RecognitionImageModel getParcel() {
        return recognitionImageModel$$0;
    }

    /**
     * A key already in the map returns the shared instance. A key that is still reserved means the
     * object is referring to itself while it is being built, so reading stops with an exception.
     */
    public static RecognitionImageModel read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel .readInt();
        RecognitionImageModel model;
        if (identityMap .containsKey(id)) {
            if (identityMap .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (( RecognitionImageModel ) identityMap .get(id));
        } else {
            // The slot is reserved before the fields are read, so a nested reference back to this
            // object is caught as a loop.
            int reservedKey = identityMap .reserve();
            model = new RecognitionImageModel();
            identityMap .put(reservedKey, model);
            InjectionUtil.setField(RecognitionImageModel.class, model, "attachmentCaption", parcel .readString());
            InjectionUtil.setField(RecognitionImageModel.class, model, "attachment", parcel .readString());
            InjectionUtil.setField(RecognitionImageModel.class, model, "id", parcel .readLong());
            // Registering under the key read from the parcel lets later back-references to this
            // key resolve to this same instance.
            identityMap .put(id, model);
            return model;
        }
    }

}
