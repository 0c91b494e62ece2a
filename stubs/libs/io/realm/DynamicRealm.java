/*
 * Stand-in for Realm's DynamicRealm (see Realm.java): the handle given to a RealmMigration. The
 * stand-in stores objects by their fields as written, so there is no schema to edit through it.
 */
package io.realm;

public class DynamicRealm {
}
