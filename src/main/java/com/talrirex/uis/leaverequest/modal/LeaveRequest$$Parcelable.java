/*
 * Lets a LeaveRequest travel in an Android Parcel, as used for the intent extra built with
 * Parcels.wrap. write and read must handle the same values in the same order: an identity key,
 * reason, attachment count and items, from_date, to_date, student, statusString, statusBadgeColor,
 * showStatus and id. Private fields are read and set through InjectionUtil. An IdentityCollection
 * makes an instance that appears twice in one parcel be written once and read back as the same
 * object.
 */
package com.talrirex.uis.leaverequest.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.circular.SpotLightImages$$Parcelable;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.Student$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LeaveRequest$$Parcelable
implements Parcelable, ParcelWrapper<LeaveRequest> {
    /**
     * Each parcel read starts with a new IdentityCollection, so instances are matched only within
     * one parcel.
     */
    public static final Parcelable.Creator<LeaveRequest$$Parcelable> CREATOR = new Parcelable.Creator<LeaveRequest$$Parcelable>(){

        public LeaveRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new LeaveRequest$$Parcelable(LeaveRequest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public LeaveRequest$$Parcelable[] newArray(int n) {
            return new LeaveRequest$$Parcelable[n];
        }
    };
    private LeaveRequest leaveRequest$$0;

    public LeaveRequest$$Parcelable(LeaveRequest leaveRequest) {
        this.leaveRequest$$0 = leaveRequest;
    }

    /**
     * The leading int is the identity key written by write; a key seen earlier returns the
     * instance already built instead of reading fields again.
     */
    public static LeaveRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int n = parcel.readInt();
        if (identityCollection.containsKey(n)) {
            // A reserved key means that instance is still being built further up the call chain,
            // so it cannot be returned and reading stops with an exception.
            if (identityCollection.isReserved(n)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LeaveRequest)identityCollection.get(n);
        }
        // The new object is registered under a freshly reserved key before its fields are read,
        // and under the parcel's own key n once it is complete.
        int n2 = identityCollection.reserve();
        LeaveRequest leaveRequest = new LeaveRequest();
        identityCollection.put(n2, leaveRequest);
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "reason", parcel.readString());
        int n3 = parcel.readInt();
        // A count of -1 stands for a null list and the loop then runs zero times; 0 gives an empty
        // list.
        ArrayList arrayList = n3 < 0 ? null : new ArrayList(n3);
        for (int i = 0; i < n3; ++i) {
            arrayList.add(SpotLightImages$$Parcelable.read(parcel, identityCollection));
        }
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "attachments", arrayList);
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "from_date", parcel.readString());
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "to_date", parcel.readString());
        // Student$$Parcelable.read reads its own identity key, so the student goes through the
        // same shared-instance check.
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "student", Student$$Parcelable.read(parcel, identityCollection));
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "statusString", parcel.readString());
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "statusBadgeColor", parcel.readInt());
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "showStatus", parcel.readString());
        InjectionUtil.setField(LeaveRequest.class, leaveRequest, "id", parcel.readInt());
        identityCollection.put(n, leaveRequest);
        return leaveRequest;
    }

    /**
     * Mirrors read: an instance already in the collection is written as its key alone; otherwise a
     * new key is written, followed by every field.
     */
    public static void write(LeaveRequest leaveRequest, Parcel parcel, int n, IdentityCollection identityCollection) {
        int n2 = identityCollection.getKey(leaveRequest);
        if (n2 != -1) {
            parcel.writeInt(n2);
            return;
        }
        parcel.writeInt(identityCollection.put(leaveRequest));
        parcel.writeString((String)InjectionUtil.getField(String.class, LeaveRequest.class, leaveRequest, "reason"));
        // A null attachment list is written as -1, which read turns back into null; otherwise the
        // size is written first, then each item.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), LeaveRequest.class, leaveRequest, "attachments") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(((ArrayList)InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), LeaveRequest.class, leaveRequest, "attachments")).size());
            for (SpotLightImages spotLightImages : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), LeaveRequest.class, leaveRequest, "attachments")) {
                SpotLightImages$$Parcelable.write(spotLightImages, parcel, n, identityCollection);
            }
        }
        parcel.writeString((String)InjectionUtil.getField(String.class, LeaveRequest.class, leaveRequest, "from_date"));
        parcel.writeString((String)InjectionUtil.getField(String.class, LeaveRequest.class, leaveRequest, "to_date"));
        Student$$Parcelable.write((Student)InjectionUtil.getField(Student.class, LeaveRequest.class, leaveRequest, "student"), parcel, n, identityCollection);
        parcel.writeString((String)InjectionUtil.getField(String.class, LeaveRequest.class, leaveRequest, "statusString"));
        // The primitive int fields come back from reflection boxed as Integer, hence the unboxing.
        parcel.writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, LeaveRequest.class, leaveRequest, "statusBadgeColor")).intValue());
        parcel.writeString((String)InjectionUtil.getField(String.class, LeaveRequest.class, leaveRequest, "showStatus"));
        parcel.writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, LeaveRequest.class, leaveRequest, "id")).intValue());
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public LeaveRequest getParcel() {
        return this.leaveRequest$$0;
    }

    /**
     * Each top-level write starts a fresh IdentityCollection, matching the fresh one CREATOR uses
     * for reading.
     */
    public void writeToParcel(Parcel parcel, int n) {
        LeaveRequest$$Parcelable.write(this.leaveRequest$$0, parcel, n, new IdentityCollection());
    }
}
