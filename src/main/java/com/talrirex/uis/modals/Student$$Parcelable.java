/*
 * Converts a Student to and from an Android Parcel by copying its properties in one fixed order,
 * through getters on the way out and setters on the way back, with imageUrl as the one exception.
 * The CREATOR rebuilds the wrapper through the static read, and writeToParcel goes through the
 * static write. Each of the two opens a fresh IdentityCollection and passes it into the nested
 * Division, School and SchoolClass wrappers. Within one parcel, an object is numbered the first
 * time it is written, and a later reference to it writes only that number.
 */
package com.talrirex.uis.modals;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.uis.school.modal.School$$Parcelable;
import com.talrirex.uis.school.modal.SchoolClass$$Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Student$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.modals.Student>
{

  /**
   * The wrapped instance, set only by the constructor and handed back unchanged by getParcel.
   */
  private com.talrirex.uis.modals.Student student$$0;

  public Student$$Parcelable(com.talrirex.uis.modals.Student student) {
    student$$0 = student;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // One identity map serves this whole top-level write, so objects reached through nested
    // wrappers share one numbering with the Student.
    write(student$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.talrirex.uis.modals.Student student, Parcel parcel, int flags, IdentityCollection identityMap) {
    // If this exact Student was already written into this parcel, only its number is written, and
    // the reader returns the instance it built earlier.
    int identity = identityMap.getKey(student);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The order of the writes below is the parcel format, and read must consume them in exactly
      // this order, so adding or moving a property means changing both methods in step.
      parcel.writeInt(identityMap.put(student));
      parcel.writeSerializable(student.getBirthday());
      parcel.writeString(student.getGender());
      parcel.writeString(student.getOrigin());
      parcel.writeString(student.getDisplayMobileNo());
      parcel.writeString(student.getLastNname());
      // A nullable Long is written as a flag then a value: studentId 42 becomes int 1 then long
      // 42, while null becomes int -1 alone.
      if (student.getStudentId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(student.getStudentId());
      }
      // Nested objects are written inline at this position with the same flags and identity map,
      // so the reader must call the matching read at the same point.
      Division$$Parcelable.write(student.getDivision(), parcel, flags, identityMap);
      parcel.writeString(student.getBloodGroup());
      parcel.writeString(student.getFatherAreaOfInterest());
      parcel.writeString(student.getEmailAddress());
      parcel.writeString(student.getMother_facebook());
      parcel.writeString(student.getFatherVolunteer());
      School$$Parcelable.write(student.getSchool(), parcel, flags, identityMap);
      parcel.writeString(student.getMother_instagram());
      parcel.writeString(student.getAdmissionNo());
      parcel.writeString(student.getImageUrl());
      parcel.writeString(student.getPlace());
      if (student.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(student.getId());
      }
      parcel.writeString(student.getFirstNname());
      parcel.writeString(student.getFather_twitter());
      parcel.writeString(student.getAddress());
      parcel.writeString(student.getAddress3());
      parcel.writeString(student.getAddress2());
      parcel.writeString(student.getAddress1());
      parcel.writeString(student.getParentDetailsEditEnable());
      parcel.writeString(student.getMotherAreaOfInterest());
      parcel.writeString(student.getMobileNo());
      parcel.writeString(student.getFather_instagram());
      parcel.writeString(student.getMotherDesig());
      parcel.writeString(student.getMotherAddress3());
      parcel.writeString(student.getMotherAddress2());
      parcel.writeString(student.getMotherAddress1());
      SchoolClass$$Parcelable.write(student.getSchoolClass(), parcel, flags, identityMap);
      parcel.writeString(student.getMotherOrg());
      parcel.writeString(student.getOrganization());
      parcel.writeString(student.getName());
      parcel.writeString(student.getDesignation());
      parcel.writeString(student.getFather_facebook());
      parcel.writeString(student.getMotherVolunteer());
      parcel.writeString(student.getMother_twitter());
    }
  }

  @Override
  public com.talrirex.uis.modals.Student getParcel() {
    return student$$0;
  }

  public static final Parcelable.Creator<com.talrirex.uis.modals.Student$$Parcelable> CREATOR = new Parcelable.Creator<com.talrirex.uis.modals.Student$$Parcelable>() {
    @Override
    public com.talrirex.uis.modals.Student$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel starts from an empty identity map, so numbers from one parcel never resolve
      // against another.
      return new com.talrirex.uis.modals.Student$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.talrirex.uis.modals.Student$$Parcelable[] newArray(int size) {
      return new com.talrirex.uis.modals.Student$$Parcelable[size];
    }
  };

  public static com.talrirex.uis.modals.Student read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is either the number of an already-built Student or the number of a new one
    // whose properties follow.
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A number that is only reserved belongs to an object still being built further up this same
      // read, so it cannot be returned and reading stops.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.talrirex.uis.modals.Student) identityMap .get(identity);
    }
    // A slot is reserved and the bare Student is stored before any properties are read, so nested
    // objects read below can be recorded in the same map.
    int key = identityMap .reserve();
    com.talrirex.uis.modals.Student student = new com.talrirex.uis.modals.Student();
    identityMap .put(key, student);
    student.setBirthday((Date) parcel .readSerializable());
    student.setGender(parcel .readString());
    student.setOrigin(parcel .readString());
    student.setDisplayMobileNo(parcel .readString());
    student.setLastNname(parcel .readString());
    Long studentId;
    // Any negative flag means null; otherwise the long that follows is read.
    if (parcel .readInt() < 0) {
      studentId = null;
    } else {
      studentId = parcel .readLong();
    }
    student.setStudentId(studentId);
    student.setDivision(Division$$Parcelable.read(parcel, identityMap));
    student.setBloodGroup(parcel .readString());
    student.setFatherAreaOfInterest(parcel .readString());
    student.setEmailAddress(parcel .readString());
    student.setMother_facebook(parcel .readString());
    student.setFatherVolunteer(parcel .readString());
    student.setSchool(School$$Parcelable.read(parcel, identityMap));
    student.setMother_instagram(parcel .readString());
    student.setAdmissionNo(parcel .readString());
    // Set on the field, as setImageUrl would add another fragment to the already-decorated URL.
    org.parceler.InjectionUtil.setField(com.talrirex.uis.modals.Student.class, student, "imageUrl", parcel .readString());
    student.setPlace(parcel .readString());
    Long id;
    if (parcel .readInt() < 0) {
      id = null;
    } else {
      id = parcel .readLong();
    }
    student.setId(id);
    student.setFirstNname(parcel .readString());
    student.setFather_twitter(parcel .readString());
    student.setAddress(parcel .readString());
    student.setAddress3(parcel .readString());
    student.setAddress2(parcel .readString());
    student.setAddress1(parcel .readString());
    student.setParentDetailsEditEnable(parcel .readString());
    student.setMotherAreaOfInterest(parcel .readString());
    student.setMobileNo(parcel .readString());
    student.setFather_instagram(parcel .readString());
    student.setMotherDesig(parcel .readString());
    student.setMotherAddress3(parcel .readString());
    student.setMotherAddress2(parcel .readString());
    student.setMotherAddress1(parcel .readString());
    student.setSchoolClass(SchoolClass$$Parcelable.read(parcel, identityMap));
    student.setMotherOrg(parcel .readString());
    student.setOrganization(parcel .readString());
    // By this point setFirstNname has already composed the name from first and last, so when the
    // first name is non-empty the parcelled name is discarded: first "X" and last "Y" leave "X Y".
    student.setName(parcel .readString());
    student.setDesignation(parcel .readString());
    student.setFather_facebook(parcel .readString());
    student.setMotherVolunteer(parcel .readString());
    student.setMother_twitter(parcel .readString());
    // The finished Student is recorded under the number read from the parcel, so a later
    // back-reference with that number returns this instance.
    identityMap .put(identity, student);
    return student;
  }

  @Override
  public int describeContents() {
    // 0 tells Android the parcel holds no file descriptors.
    return 0;
  }
}
