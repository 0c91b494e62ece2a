/*
 * Stand-in for Realm's RealmMigration (see Realm.java): called when the schema version on file
 * differs from the configured one and the configuration does not drop the file instead.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
