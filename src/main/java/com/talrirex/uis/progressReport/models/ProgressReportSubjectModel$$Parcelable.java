/*
 * Carries a ProgressReportSubjectModel through an Android Parcel by reading and writing three
 * fields with reflection: its own mark, plus the name and id it inherits from SubjectModel. Each
 * object is prefixed by an identity int from an IdentityCollection. A repeat within one write pass
 * is sent as that int only, and read hands back the instance already built for it. writeToParcel
 * and CREATOR start a fresh collection, while the static write and read can be given a shared one.
 */
package com.talrirex.uis.progressReport.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProgressReportSubjectModel$$Parcelable implements Parcelable, ParcelWrapper<com.talrirex.uis.progressReport.models.ProgressReportSubjectModel> {

    private com.talrirex.uis.progressReport.models.ProgressReportSubjectModel progressReportSubjectModel$$0;

    public ProgressReportSubjectModel$$Parcelable(com.talrirex.uis.progressReport.models.ProgressReportSubjectModel progressReportSubjectModel$$2) {
        progressReportSubjectModel$$0 = progressReportSubjectModel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(progressReportSubjectModel$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.talrirex.uis.progressReport.models.ProgressReportSubjectModel progressReportSubjectModel$$2, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(progressReportSubjectModel$$2);
        // getKey returns -1 for an object not yet written in this pass; any other value is sent
        // alone in place of the fields.
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(progressReportSubjectModel$$2));
            parcel$$1.writeString(org.parceler.InjectionUtil.getField(String.class, (com.talrirex.uis.progressReport.models.ProgressReportSubjectModel.class), progressReportSubjectModel$$2, "mark"));
            // name and id are reached through SubjectModel.class, the class named as holding them.
            // The order here is mark, name, id, and read must keep exactly that order.
            parcel$$1.writeString(org.parceler.InjectionUtil.getField(String.class, (SubjectModel.class), progressReportSubjectModel$$2, "name"));
            parcel$$1.writeLong(org.parceler.InjectionUtil.getField(Long.TYPE, (SubjectModel.class), progressReportSubjectModel$$2, "id"));
        }
    }

    @Override
    public ProgressReportSubjectModel getParcel() {
        return progressReportSubjectModel$$0;
    }

    public static final Parcelable.Creator<com.talrirex.uis.progressReport.models.ProgressReportSubjectModel$$Parcelable> CREATOR = new Parcelable.Creator<ProgressReportSubjectModel$$Parcelable>() {


        @Override
        public ProgressReportSubjectModel$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new ProgressReportSubjectModel$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
        }

        @Override
        public ProgressReportSubjectModel$$Parcelable[] newArray(int size) {
            return new ProgressReportSubjectModel$$Parcelable[size];
        }
    };

    public static com.talrirex.uis.progressReport.models.ProgressReportSubjectModel read(Parcel parcel$$5, org.parceler.IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$5.readInt();
        if (identityMap$$2.containsKey(identity$$2)) {
            // A reserved key belongs to an object still being filled in, so read cannot return it
            // and throws.
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.talrirex.uis.progressReport.models.ProgressReportSubjectModel)identityMap$$2.get(identity$$2);
        } else {
            // The new instance is stored under a reservation before its fields are read, and under
            // the parcel's identity after all three are set.
            int reservation$$0 = identityMap$$2.reserve();
            com.talrirex.uis.progressReport.models.ProgressReportSubjectModel progressReportSubjectModel$$1 = new com.talrirex.uis.progressReport.models.ProgressReportSubjectModel();
            identityMap$$2.put(reservation$$0, progressReportSubjectModel$$1);
            org.parceler.InjectionUtil.setField(com.talrirex.uis.progressReport.models.ProgressReportSubjectModel.class, progressReportSubjectModel$$1, "mark", parcel$$5.readString());
            org.parceler.InjectionUtil.setField(SubjectModel.class, progressReportSubjectModel$$1, "name", parcel$$5.readString());
            org.parceler.InjectionUtil.setField(SubjectModel.class, progressReportSubjectModel$$1, "id", parcel$$5.readLong());
            identityMap$$2.put(identity$$2, progressReportSubjectModel$$1);
            return progressReportSubjectModel$$1;
        }
    }
}
