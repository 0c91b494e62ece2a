/*
 * Stand-in for Realm (io.realm), which Maven Central does not serve (the real one needs a Gradle
 * plugin and native code). A small object store: per RealmObject class it keeps a list of copies
 * (rows), one per @PrimaryKey value for classes that have one. Objects go in and come out as
 * copies made with Gson over their non-static, non-transient, non-@Ignore fields, so ignored
 * fields read back with their defaults. An object read back remembers its row: deleteFromRealm
 * removes that row, and objects read or created inside a transaction are written back to their
 * rows at commit, so setters called on them persist as with managed Realm objects. Linked objects
 * are stored in their own tables too and are read back from there by primary key. Every commit
 * writes all tables to <filesDir>/default.realm.json with the schema version; when the version on
 * file differs, the file is dropped (deleteRealmIfMigrationNeeded) or the migration is called.
 * One instance serves all threads; a write transaction holds a lock that readers and other
 * writers wait for. close() releases nothing: the data is on file after each commit.
 */
package io.realm;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Ignore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            })
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .create();

    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultInstance;

    private final RealmConfiguration configuration;
    private final File file;
    private final ReentrantLock lock = new ReentrantLock();
    private Map<String, List<RealmObject>> tables = new HashMap<>();
    private Map<String, List<RealmObject>> snapshot;
    private final List<RealmObject> live = new ArrayList<>();
    private boolean inTransaction;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        defaultInstance = null;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        if (defaultInstance == null) {
            defaultInstance = new Realm(defaultConfiguration);
        }
        return defaultInstance;
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        file = new File(context.getFilesDir(), RealmConfiguration.NAME + ".json");
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new FileReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            long version = root.get("schemaVersion").getAsLong();
            if (version != configuration.schemaVersion && configuration.deleteRealmIfMigrationNeeded) {
                file.delete();
                return;
            }
            // With neither option set, a differing version is loaded as it is, where Realm throws
            // RealmMigrationNeededException.
            if (version != configuration.schemaVersion && configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(), version, configuration.schemaVersion);
            }
            for (Map.Entry<String, JsonElement> table : root.getAsJsonObject("tables").entrySet()) {
                Class<?> type = Class.forName(table.getKey(), true, Realm.class.getClassLoader());
                List<RealmObject> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add((RealmObject) GSON.fromJson(row, type));
                }
                tables.put(table.getKey(), rows);
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            throw new RealmException("Could not read " + file, e);
        }
    }

    public void beginTransaction() {
        if (lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        lock.lock();
        snapshot = new HashMap<>();
        for (Map.Entry<String, List<RealmObject>> table : tables.entrySet()) {
            snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            for (RealmObject object : live) {
                if (!GSON.toJsonTree(object).equals(GSON.toJsonTree(object.row))) {
                    RealmObject row = put(object, false);
                    object.row = row != null ? row : object.row;
                }
            }
            save();
        } finally {
            endTransaction();
        }
    }

    public void cancelTransaction() {
        checkInTransaction();
        tables = snapshot;
        endTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * A class without a primary key gets a new row on each call, where Realm throws
     * IllegalArgumentException.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return read(put(object, true));
    }

    /**
     * Realm throws for a class with a primary key and asks for the key; here a default-keyed row
     * is added or replaced.
     */
    public <E extends RealmObject> E createObject(Class<E> type) {
        checkInTransaction();
        try {
            return read(put(type.getDeclaredConstructor().newInstance(), true));
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create " + type.getName(), e);
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        checkInTransaction();
        table(type).clear();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public void close() {
    }

    /** Copies of the rows of type whose fields equal the given values, in stored order. */
    <E extends RealmObject> RealmResults<E> find(Class<E> type, Map<String, Object> conditions, boolean firstOnly) {
        lock.lock();
        try {
            RealmResults<E> results = new RealmResults<>(this);
            for (RealmObject row : table(type)) {
                boolean matches = true;
                for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                    matches &= same(field(type, condition.getKey()).get(row), condition.getValue());
                }
                if (matches) {
                    results.add(read(row));
                    if (firstOnly) {
                        break;
                    }
                }
            }
            return results;
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not query " + type.getName(), e);
        } finally {
            lock.unlock();
        }
    }

    void remove(RealmObject object) {
        checkInTransaction();
        if (object.row == null || !table(object.getClass()).removeIf(row -> row == object.row)) {
            throw new IllegalStateException("This object is not stored in the Realm");
        }
    }

    void checkInTransaction() {
        if (!inTransaction || !lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            // Numbers compare by their long values, so 1.5 matches 1, unlike Realm, which compares
            // doubles and floats exactly.
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + type.getName());
    }

    /** The stored fields of a RealmObject class: non-static, non-transient, not @Ignore. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && f.getAnnotation(Ignore.class) == null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.getAnnotation(PrimaryKey.class) != null) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    private List<RealmObject> table(Class<?> type) {
        return tables.computeIfAbsent(type.getName(), k -> new ArrayList<>());
    }

    private RealmObject rowByKey(Class<?> type, Object key) throws IllegalAccessException {
        Field primaryKey = primaryKey(type);
        for (RealmObject row : table(type)) {
            if (primaryKey != null && Objects.equals(primaryKey.get(row), key)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Stores a copy of object, and of the objects it links to, in place of the row it was read
     * from, else of the row with the same primary key; as a new row if neither exists and insert
     * is set. Returns the stored row, or null when nothing was stored.
     */
    private RealmObject put(RealmObject object, boolean insert) {
        try {
            for (Field f : fields(object.getClass())) {
                if (f.get(object) instanceof RealmObject) {
                    put((RealmObject) f.get(object), true);
                }
            }
            List<RealmObject> rows = table(object.getClass());
            Field primaryKey = primaryKey(object.getClass());
            int index = -1;
            for (int i = 0; i < rows.size() && index < 0; i++) {
                index = rows.get(i) == object.row ? i : -1;
            }
            for (int i = 0; i < rows.size() && index < 0 && primaryKey != null; i++) {
                index = Objects.equals(primaryKey.get(rows.get(i)), primaryKey.get(object)) ? i : -1;
            }
            RealmObject row = copy(object);
            if (index >= 0) {
                rows.set(index, row);
            } else if (insert) {
                rows.add(row);
            } else {
                return null;
            }
            return row;
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not store " + object.getClass().getName(), e);
        }
    }

    /** A copy of row linked to it; linked objects come from their own tables by primary key. */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E read(RealmObject row) {
        RealmObject object = copy(row);
        object.realm = this;
        object.row = row;
        try {
            for (Field f : fields(object.getClass())) {
                Field primaryKey = f.get(object) instanceof RealmObject ? primaryKey(f.getType()) : null;
                RealmObject linked = primaryKey != null ? rowByKey(f.getType(), primaryKey.get(f.get(object))) : null;
                if (linked != null) {
                    f.set(object, copy(linked));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not read " + row.getClass().getName(), e);
        }
        // Objects read outside a transaction are detached copies: setting their fields stores
        // nothing and does not throw, unlike Realm.
        if (inTransaction && lock.isHeldByCurrentThread()) {
            live.add(object);
        }
        return (E) object;
    }

    private void save() {
        JsonObject root = new JsonObject();
        root.addProperty("schemaVersion", configuration.schemaVersion);
        JsonObject tablesJson = new JsonObject();
        for (Map.Entry<String, List<RealmObject>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject row : table.getValue()) {
                rows.add(GSON.toJsonTree(row));
            }
            tablesJson.add(table.getKey(), rows);
        }
        root.add("tables", tablesJson);
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new RealmException("Could not write " + file, e);
        }
    }

    private void endTransaction() {
        live.clear();
        snapshot = null;
        inTransaction = false;
        lock.unlock();
    }
}
