/*
 * Makes an Acknowledgement an Android Parcelable by writing and reading its private fields by name
 * through InjectionUtil. An IdentityCollection numbers each instance: an object seen before is
 * written as just its id, and on read that id returns the same instance, so shared references
 * survive the round trip. The stream holds the identity int, then replyAssets (a count, or -1 for
 * null, followed by each item), then customOptions the same way, then the type name. read consumes
 * these in exactly the order write produces them.
 */
package com.talrirex.uis.circular;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Acknowledgement$$Parcelable implements Parcelable, ParcelWrapper<Acknowledgement> {

private Acknowledgement acknowledgement$$0;

public Acknowledgement$$Parcelable(Acknowledgement acknowledgement$$2) {
  acknowledgement$$0 = acknowledgement$$2;
}

@Override
public int describeContents() {
  return 0;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
  // Each top-level write starts a new IdentityCollection, so ids are numbered from scratch for
  // every parcel.
  write(acknowledgement$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(Acknowledgement acknowledgement$$1, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
  // A result of -1 means this instance has not been written yet in this parcel.
  int identity$$0 = identityCollection$$0.getKey(acknowledgement$$1);
  if (identity$$0 != -1) {
    // Only the id is written, with no fields, because the reader already holds this instance.
    parcel$$1.writeInt(identity$$0);
  } else {
    // The instance is registered before its fields are written, so nested items that refer back to
    // it are written as just its id.
    parcel$$1.writeInt(identityCollection$$0.put(acknowledgement$$1));
    if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Acknowledgement.class, acknowledgement$$1, "replyAssets") == null) {
      // -1 marks a null list, kept distinct from 0 for an empty one; read turns any negative count
      // back into null.
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Acknowledgement.class, acknowledgement$$1, "replyAssets")).size());
      Iterator<SpotLightImages> iterator$$0 = (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<SpotLightImages>>(), Acknowledgement.class, acknowledgement$$1, "replyAssets")).iterator();
      while(iterator$$0 .hasNext()) {
        SpotLightImages list1$$20 = (SpotLightImages) iterator$$0 .next();
        // Nested items share the same identity collection, so an image repeated in the list is
        // written once and referenced by id afterward.
        SpotLightImages$$Parcelable.write(list1$$20, parcel$$1, flags, identityCollection$$0);
      }
    }
    if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<CustomOptions>>(), Acknowledgement.class, acknowledgement$$1, "customOptions") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<CustomOptions>>(), Acknowledgement.class, acknowledgement$$1, "customOptions")).size());
      Iterator<CustomOptions> iterator$$1 = (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<CustomOptions>>(), Acknowledgement.class, acknowledgement$$1, "customOptions")).iterator();
      while(iterator$$1 .hasNext()) {
        CustomOptions list1$$21 = (CustomOptions) iterator$$1 .next();
        CustomOptions$$Parcelable.write(list1$$21, parcel$$1, flags, identityCollection$$0);
      }
    }
    Acknowledgement.Type type$$0 = InjectionUtil.getField(Acknowledgement.Type.class, Acknowledgement.class, acknowledgement$$1, "type");
    // The enum is stored by name, with null written as a null string.
    parcel$$1.writeString(type$$0 == null ? null : type$$0.name());
  }
}

@Override
public Acknowledgement getParcel() {
  return acknowledgement$$0;
}

public static final Creator<Acknowledgement$$Parcelable> CREATOR = new Creator<Acknowledgement$$Parcelable>() {
  @Override
  public Acknowledgement$$Parcelable createFromParcel(Parcel parcel$$2) {
    // A new IdentityCollection mirrors the one write starts, so the ids read match the ones
    // written.
    return new Acknowledgement$$Parcelable(read(parcel$$2, new IdentityCollection()));
  }

  @Override
  public Acknowledgement$$Parcelable[] newArray(int size) {
    return new Acknowledgement$$Parcelable[size];
  }
};

public static Acknowledgement read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
  int identity$$1 = parcel$$3.readInt();
  if (identityCollection$$1.containsKey(identity$$1)) {
    // A reserved id that has no finished instance means a reference loop that cannot be resolved,
    // so reading stops with an exception.
    if (identityCollection$$1.isReserved(identity$$1)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (Acknowledgement) identityCollection$$1.get(identity$$1);
  } else {
    int key$$0 = identityCollection$$1.reserve();
    // The empty instance is registered before its fields are read, so nested entries that refer
    // back to it resolve to this object.
    Acknowledgement acknowledgement$$2 = new Acknowledgement();
    identityCollection$$1.put(key$$0, acknowledgement$$2);
    ArrayList<SpotLightImages> arrayList$$20;
    int int$$45 = parcel$$3.readInt();
    if (int$$45 < 0) {
      arrayList$$20 = null;
    } else {
      arrayList$$20 = new ArrayList<SpotLightImages>(int$$45);
      for (int int$$46 = 0; int$$46 < int$$45; int$$46++) {
        arrayList$$20.add(SpotLightImages$$Parcelable.read(parcel$$3, identityCollection$$1));
      }
    }
    InjectionUtil.setField(Acknowledgement.class, acknowledgement$$2, "replyAssets", arrayList$$20);
    ArrayList<CustomOptions> arrayList$$21;
    int int$$48 = parcel$$3.readInt();
    if (int$$48 < 0) {
      arrayList$$21 = null;
    } else {
      arrayList$$21 = new ArrayList<CustomOptions>(int$$48);
      for (int int$$49 = 0; int$$49 < int$$48; int$$49++) {
        arrayList$$21.add(CustomOptions$$Parcelable.read(parcel$$3, identityCollection$$1));
      }
    }
    InjectionUtil.setField(Acknowledgement.class, acknowledgement$$2, "customOptions", arrayList$$21);
    Acknowledgement.Type type;
    String string$$46 = parcel$$3.readString();
    // Enum.valueOf throws IllegalArgumentException if the stored name is not a constant of Type.
    type = string$$46 == null ? null : Enum.valueOf(Acknowledgement.Type.class, string$$46);
    InjectionUtil.setField(Acknowledgement.class, acknowledgement$$2, "type", type);
    // Maps the id taken from the parcel to the finished instance for any later reference to it.
    identityCollection$$1.put(identity$$1, acknowledgement$$2);
    return acknowledgement$$2;
  }
}

}
