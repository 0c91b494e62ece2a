/*
 * Stand-in for Realm's RealmObject (see Realm.java): the base class of stored models. An object
 * read from the Realm remembers the Realm and the stored row it is a copy of, so that
 * deleteFromRealm can remove that row; new and unstored objects remember nothing.
 */
package io.realm;

public abstract class RealmObject {
    transient Realm realm;
    transient RealmObject row;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in the Realm");
        }
        realm.remove(this);
    }
}
