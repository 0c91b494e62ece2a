/*
 * Converts a ModuleNew to and from an Android Parcel so a module can travel as a Parcelable. The
 * CREATOR rebuilds a wrapper through read, writeToParcel goes through write, and getParcel returns
 * the wrapped module. write and read must visit the same fields in the same order: webViewUrl,
 * name, id, modulePartOfApp, spotlightImages, then type. Both use one IdentityCollection per pass,
 * so each module is written once and any later reference to it becomes just its key.
 */
package com.talrirex.uis.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ModuleNew$$Parcelable
    implements Parcelable, ParcelWrapper<com.talrirex.uis.home.ModuleNew>
{

    public static final Parcelable.Creator<com.talrirex.uis.home.ModuleNew$$Parcelable> CREATOR = new Parcelable.Creator<com.talrirex.uis.home.ModuleNew$$Parcelable>() {


        public com.talrirex.uis.home.ModuleNew$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each top-level read means keys are matched only
            // within this one parcel.
            return new com.talrirex.uis.home.ModuleNew$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public com.talrirex.uis.home.ModuleNew$$Parcelable[] newArray(int size) {
            return new com.talrirex.uis.home.ModuleNew$$Parcelable[size] ;
        }

    }
    ;
    private com.talrirex.uis.home.ModuleNew module$$0;

    public ModuleNew$$Parcelable(com.talrirex.uis.home.ModuleNew module$$2) {
        module$$0 = module$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(this.module$$0, parcel, i, new IdentityCollection());
    }

    public static void write(com.talrirex.uis.home.ModuleNew draft, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        // A key other than -1 means this exact instance was already written in this pass, so only
        // its key goes out and read hands back the earlier object.
        int key = identityMap.getKey(draft);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(draft));
            String webViewUrl = InjectionUtil.getField(java.lang.String.class, com.talrirex.uis.home.ModuleNew.class, draft, "webViewUrl");
            parcel.writeString(webViewUrl);
            parcel.writeString(draft.name);
            // A presence flag comes before the long: a null id writes -1 and nothing more, while
            // an id of 42 writes 1 and then 42.
            if (draft.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(draft.id.longValue());
            }
            Boolean modulePartOfApp = InjectionUtil.getField(java.lang.Boolean.TYPE, com.talrirex.uis.home.ModuleNew.class, draft, "modulePartOfApp");
            parcel.writeInt((modulePartOfApp)?1:0);
            ArrayList<String> spotlightImages = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<java.lang.String>>(),
                    com.talrirex.uis.home.ModuleNew.class, draft, "spotlightImages");
            // A null list writes a count of -1, which read turns back into null; an empty list
            // writes 0 and comes back as an empty list.
            if (spotlightImages == null) {
                parcel.writeInt(-1);
            } else {
                int size = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<java.lang.String>>(),
                        com.talrirex.uis.home.ModuleNew.class, draft, "spotlightImages").size();
                parcel.writeInt(size);
                for (String string : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<java.lang.String>>(),
                        com.talrirex.uis.home.ModuleNew.class, draft, "spotlightImages")) {
                    String image = string;
                    parcel.writeString(image);
                }
            }
            // The enum is stored by constant name, not by its numeric code, so renaming a
            // ModuleType constant stops parcels written before the rename from being read.
            String enumname = (draft.type == null) ? null : draft.type.name();
            parcel.writeString(enumname);
            
        }
    }

	@Override
	public ModuleNew getParcel() {
		return  module$$0;
	}

	public static com.talrirex.uis.home.ModuleNew read(Parcel parcel,IdentityCollection identityMap) {
		   com.talrirex.uis.home.ModuleNew module$$1;
		   int id = parcel.readInt();
		   if (identityMap.containsKey(id)) {
		    if (identityMap.isReserved(id)) {
		        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
		    }
		    return (com.talrirex.uis.home.ModuleNew)identityMap.get(id);
		   } else {
		    // The new module fills the reserved slot before any field is read, so a nested
		    // reference back to it resolves to this instance.
		    int reservation = identityMap.reserve() ;
		    com.talrirex.uis.home.ModuleNew module = (module$$1 = new com.talrirex.uis.home.ModuleNew());
		    identityMap.put(reservation, module);
		    
		    InjectionUtil.setField(com.talrirex.uis.home.ModuleNew.class, module, "webViewUrl", parcel.readString());
		    module.name = (parcel.readString());
		    // Reads the flag first, and a long follows only when the flag is not negative, which
		    // mirrors write.
		    module.id = ((parcel.readInt() < 0)?null:Long.valueOf(parcel.readLong()));
		    boolean modulePartOfApp = parcel.readInt() == 1;
		    InjectionUtil.setField(com.talrirex.uis.home.ModuleNew.class, module, "modulePartOfApp", Boolean.valueOf(modulePartOfApp));
		    ArrayList<String> images = null;
		    int imageCount = parcel.readInt();
		    if (imageCount >= 0) {
		        images = new ArrayList<String>(imageCount);
		        for (int index = 0; index < imageCount; index++) {
		            images.add(parcel.readString());
		        }
		    }
		    InjectionUtil.setField(com.talrirex.uis.home.ModuleNew.class, module, "spotlightImages", images);
		    String typeName = parcel.readString();
		    // Enum.valueOf throws IllegalArgumentException if the name matches no ModuleType
		    // constant.
		    module.type = (typeName == null?null:Enum.valueOf(com.talrirex.uis.home.ModuleNew.ModuleType.class, typeName));
		    
		    // Storing the module under the parcel's own key lets later key-only entries return
		    // this same object.
		    identityMap.put(id, module$$1);
		    return module$$1;
		   }
		  }

}
