/*
 * Stand-in for Realm's RealmResults (see Realm.java): a list of copies read from the Realm, each
 * linked to its stored row. It is a snapshot, not a live view.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /** A sorted copy of this list (nulls first when ascending); this list stays as it is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>(realm);
        sorted.addAll(this);
        if (sorted.isEmpty()) {
            return sorted;
        }
        Field field = Realm.field(sorted.get(0).getClass(), fieldName);
        sorted.sort((a, b) -> {
            try {
                Comparable x = (Comparable) field.get(a);
                Comparable y = (Comparable) field.get(b);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.ASCENDING ? order : -order;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        return sorted;
    }

    /** Removes every row in this list from the Realm and empties the list. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = !isEmpty();
        for (E object : this) {
            realm.remove((RealmObject) object);
        }
        clear();
        return deleted;
    }
}
