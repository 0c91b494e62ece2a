package com.talrirex.uis.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema migration for the app's Realm (schema version 2). Nothing to move: versions 1 and 2 hold
 * the same classes, and the app's configuration drops the file when a migration would be needed.
 */
public class Migration implements RealmMigration {

    /**
     * Runs only when the stored schema version is older. The classes are identical, so there is
     * nothing to copy.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
