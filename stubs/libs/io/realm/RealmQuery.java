/*
 * Stand-in for Realm's RealmQuery (see Realm.java): collects equalTo conditions on declared
 * field names (numbers compare by value) and runs them over the stored copies of one class.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return realm.find(type, conditions, false);
    }

    public E findFirst() {
        RealmResults<E> results = realm.find(type, conditions, true);
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        Realm.field(type, fieldName);
        conditions.put(fieldName, value);
        return this;
    }
}
