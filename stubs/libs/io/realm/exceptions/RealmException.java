/* Stand-in for Realm's RealmException (see io/realm/Realm.java): the Realm file could not be read or written. */
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
