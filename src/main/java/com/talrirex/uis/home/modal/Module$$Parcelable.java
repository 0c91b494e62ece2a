/*
 * Flattens a Module into an Android Parcel and rebuilds it field by field through the Parceler
 * runtime. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to the
 * static write and read. Those methods record every Module under an integer key, so an instance
 * met twice is written once and read back as the same object. Private fields go through
 * InjectionUtil, and public ones are accessed directly. read must consume values in exactly the
 * order write emits them.
 */
package com.talrirex.uis.home.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Module$$Parcelable implements Parcelable, ParcelWrapper<Module> {

    /**
     * The wrapped instance: getParcel returns it and writeToParcel serializes it.
     */
    private Module module;

    public Module$$Parcelable(Module module) {
        this.module = module;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity map per top-level write means shared instances are only tracked within
        // one parcel.
        write(module, parcel, flags, new IdentityCollection());
    }

    public static void write(Module module, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; otherwise only its key is written, and
        // read resolves that key to the object it already built.
        int identity = identityMap.getKey(module);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next key, and it is written first so read can tell a new instance
            // from a back-reference.
            parcel.writeInt(identityMap.put(module));
            parcel.writeString(InjectionUtil.getField(String.class, Module.class, module, "webViewUrl"));
            parcel.writeString(module.name);
            // A nullable value is prefixed by a marker, -1 for null and otherwise 1 followed by
            // the value; read checks only whether the marker is negative.
            if (module.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(module.id);
            }
            // The boolean travels as an int, 1 for true and 0 for false.
            parcel.writeInt(InjectionUtil.getField(boolean.class, Module.class, module, "modulePartOfApp").booleanValue() ? 1 : 0);
            // The list is written as its size, or -1 for null, followed by that many strings; an
            // empty list writes 0 and is read back as an empty list, not null.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), Module.class, module, "spotlightImages") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), Module.class, module, "spotlightImages").size());
                for (java.lang.String string : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), Module.class, module, "spotlightImages")) {
                    parcel.writeString(string);
                }
            }
            Module.ModuleType type = module.type;
            // The enum goes by constant name, so read's Enum.valueOf throws
            // IllegalArgumentException if the name matches no constant.
            parcel.writeString(type == null ? null : type.name());
        }
    }

    @Override
    public Module getParcel() {
        return module;
    }

    public static final Parcelable.Creator<Module$$Parcelable> CREATOR = new Parcelable.Creator<Module$$Parcelable>() {
        @Override
        public Module$$Parcelable createFromParcel(Parcel parcel) {
            return new Module$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Module$$Parcelable[] newArray(int size) {
            return new Module$$Parcelable[size];
        }
    };

    public static Module read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the map is a back-reference; a reserved key belongs to a Module whose
        // fields are still being read, and that case throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Module) identityMap.get(identity);
        } else {
            // The key is reserved and the empty Module stored under it before any field is read,
            // so nested references to it resolve instead of looping.
            int key = identityMap.reserve();
            Module module = new Module();
            identityMap.put(key, module);
            InjectionUtil.setField(Module.class, module, "webViewUrl", parcel.readString());
            module.name = parcel.readString();
            int parcelled_id;
            parcelled_id = parcel.readInt();
            // With a marker of 1 the long follows and is boxed; with -1 no long was written and
            // none is read.
            module.id = parcelled_id < 0 ?  null : parcel.readLong();
            boolean modulePartOfApp;
            modulePartOfApp = parcel.readInt() == 1;
            InjectionUtil.setField(Module.class, module, "modulePartOfApp", modulePartOfApp);
            int spotlightImages_size;
            java.util.ArrayList<String> spotlightImages_copy;
            spotlightImages_size = parcel.readInt();
            if (spotlightImages_size < 0) spotlightImages_copy = null;
            else {
                spotlightImages_copy = new java.util.ArrayList<String>(spotlightImages_size);
                for (int i = 0; i < spotlightImages_size; i++) spotlightImages_copy.add(parcel.readString());
            }
            InjectionUtil.setField(Module.class, module, "spotlightImages", spotlightImages_copy);
            String type;
            type = parcel.readString();
            module.type = type == null ?  null : (Module.ModuleType) Enum.valueOf(Module.ModuleType.class, type);
            // Also stored under the number from the stream, so later back-references written with
            // that number find this instance.
            identityMap.put(identity, module);
            return module;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
