// Stand-in for io.realm.Realm: the native database is replaced by one in-memory store per
// process. Rows are copies of the inserted objects; queries return the stored rows themselves.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static final Realm INSTANCE = new Realm();

    private final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<>();
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Calling it twice does not throw, unlike Realm, which rejects a nested transaction.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Commits even when execute throws, whereas Realm cancels the transaction and
            // rethrows.
            commitTransaction();
        }
    }

    /** Stores a copy of obj. */
    public synchronized void insert(RealmObject obj) {
        // Does not check for an open transaction or a duplicate primary key, where Realm throws in
        // both cases.
        try {
            Constructor<? extends RealmObject> constructor = obj.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmObject row = constructor.newInstance();
            copy(obj, row);
            table(obj.getClass()).add(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + obj.getClass().getName(), e);
        }
    }

    /** Copies obj into the stored row with the same primary key, else inserts it. */
    public synchronized void insertOrUpdate(RealmObject obj) {
        // A class without a @PrimaryKey field falls through to insert, where Realm throws instead.
        for (Field field : fields(obj.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = get(field, obj);
                for (RealmObject row : table(obj.getClass())) {
                    Object rowKey = get(field, row);
                    if (key == null ? rowKey == null : key.equals(rowKey)) {
                        copy(obj, row);
                        return;
                    }
                }
            }
        }
        insert(obj);
    }

    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : table(clazz)) {
            rows.add(clazz.cast(row));
        }
        return rows;
    }

    synchronized void remove(RealmObject obj) {
        List<RealmObject> rows = table(obj.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == obj) {
                rows.remove(i);
                return;
            }
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = store.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            store.put(clazz, rows);
        }
        return rows;
    }

    /** The instance fields of clazz and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object obj) {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(RealmObject from, RealmObject to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
