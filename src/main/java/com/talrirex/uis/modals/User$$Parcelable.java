/*
 * Serializes a User into an Android Parcel and rebuilds it, using Parceler's IdentityCollection so
 * that an object reached twice in one pass is written once and afterwards referenced only by its
 * integer key. CREATOR and writeToParcel each start a fresh IdentityCollection and delegate to the
 * static read and write methods. Those methods pass the same map on to the Country, Student and
 * State serializers. write and read must handle the fields in exactly the same order, because the
 * parcel carries no field names. Most of User's getters read from SharedPreferences and its
 * setters write to it, so writing captures the stored profile and reading overwrites it.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    /**
     * The wrapped User that getParcel returns and writeToParcel serializes.
     */
    private User user$$0;
    public final static Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {


        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel gets a new map, because the keys written by write() only mean something
            // within the same pass.
            return new User$$Parcelable(User$$Parcelable.read(parcel, (IdentityCollection) new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size] ;
        }

    }
    ;

    public User$$Parcelable(User user) {
        user$$0 = user;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        User$$Parcelable.write(user$$0, parcel, flags, (IdentityCollection) new IdentityCollection());
    }

    public static void write(User user, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this user has not been written yet in the current pass; otherwise
        // only its key is written, and read() resolves that key to the instance it already
        // rebuilt.
        int identity = identityMap.getKey(user);
        if (identity!= -1 ){
            parcel.writeInt(identity);
        } else {
            // put assigns the key before any field is written, so nested Country, Student or State
            // data that lead back to this user write a bare key instead of recursing.
            parcel.writeInt(identityMap.put(user));
            parcel.writeString(user.getLastName());
            Country$$Parcelable.write(user.getCountry(), parcel, flags, identityMap);
            User.RegistrationStatus registrationStatus = user.getRegistrationStatus();
            // Enums travel by constant name, with null as a null string; read() turns a null back
            // into null and otherwise calls Enum.valueOf, which throws on a name that is no longer
            // a constant.
            parcel.writeString(registrationStatus == null ? (String) null : registrationStatus.name());
            parcel.writeString(user.getSex());
            parcel.writeString(user.getEmailId());
            Student$$Parcelable.write(user.getDefaultStudet(), parcel, flags, identityMap);
            parcel.writeString(user.getPushToken());
            parcel.writeString(user.getFirstName());
            parcel.writeString(user.getPassword());
            parcel.writeString(user.getPhoneNumber());
            // Booleans are written as 1 or 0, and read() treats only 1 as true. dateOfBirth,
            // userType, district, nationality and registration step are never written, so they do
            // not survive the round trip.
            parcel.writeInt(user.isStaffLogin() ?1 :0);
            parcel.writeString(user.getPhoneCode());
            parcel.writeInt(user.getId());
            State$$Parcelable.write(user.getState(), parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public User getParcel() {
        return user$$0;
    }

    public static User read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the map means this user was rebuilt earlier in the same pass, or is
        // still being rebuilt if the key is only reserved.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap.get(identity);
        }
        // The empty User is registered before any nested object is read, so references inside
        // those objects can resolve to this instance; the put at the end maps the key that was
        // read from the parcel.
        int reservedKey = identityMap.reserve();
        User user = new User();
        identityMap.put(reservedKey, user);
        // Each setter here also commits its value to the user's SharedPreferences store, so
        // reading a parcel replaces the saved profile.
        user.setLastName(parcel.readString());
        user.setCountry(Country$$Parcelable.read(parcel, identityMap));
        String statusName = parcel.readString();
        user.setRegistrationStatus((statusName == null? null: ((User.RegistrationStatus) Enum.valueOf(User.RegistrationStatus.class, statusName))));
        user.setSex(parcel.readString());
        user.setEmailId(parcel.readString());
        user.setDefaultStudet(Student$$Parcelable.read(parcel, identityMap));
        user.setPushToken(parcel.readString());
        user.setFirstName(parcel.readString());
        user.setPassword(parcel.readString());
        user.setPhoneNumber(parcel.readString());
        user.setStaffLogin((parcel.readInt()==1));
        user.setPhoneCode(parcel.readString());
        user.setId(parcel.readInt());
        user.setState(State$$Parcelable.read(parcel, identityMap));
        // Maps the key read from the parcel to the finished user, so later references in this pass
        // return the same object.
        identityMap.put(identity, user);
        return user;
    }

}
