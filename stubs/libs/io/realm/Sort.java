/* Stand-in for Realm's Sort (see Realm.java): the order for RealmResults.sort. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
