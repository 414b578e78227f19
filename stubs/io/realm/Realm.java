// Stand-in for Realm (io.realm.Realm): Realm's native libraries are Android-only, so this keeps the
// database in memory. One store serves the whole process and every thread.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Realm instance = new Realm();

    // The stored (managed) objects of each model class, in insertion order.
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    public static Realm getDefaultInstance() {
        return instance;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return instance;
    }

    // Whether this thread is in a write transaction (Realm keeps an instance per thread). Writes
    // reach the store at once: cancelTransaction does not roll them back.
    private final ThreadLocal<Boolean> inTransaction = ThreadLocal.withInitial(() -> false);

    public void beginTransaction() {
        if (inTransaction.get())
            throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction.set(true);
    }

    public void commitTransaction() {
        if (!inTransaction.get())
            throw new IllegalStateException("Not in a write transaction");
        inTransaction.set(false);
    }

    public void cancelTransaction() {
        if (!inTransaction.get())
            throw new IllegalStateException("Not in a write transaction");
        inTransaction.set(false);
    }

    public boolean isInTransaction() {
        return inTransaction.get();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    // No model has a primary key, so every call stores a new row: a deep copy of the object.
    // An object that is already stored is left as it is.
    public synchronized void insertOrUpdate(RealmObject object) {
        if (object.managed)
            return;
        List<RealmObject> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(copy(object, true, new IdentityHashMap<>()));
    }

    // Detached deep copies: later changes to them do not reach the store.
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> list = new ArrayList<>();
        for (E object : objects)
            list.add(copy(object, false, copies));
        return list;
    }

    public synchronized void deleteAll() {
        tables.clear();
    }

    synchronized <E> List<E> rows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        List<RealmObject> table = tables.get(clazz);
        if (table != null)
            for (RealmObject row : table)
                rows.add(clazz.cast(row));
        return rows;
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null)
            table.remove(object);
    }

    // Deep copy of a model value: nested models, RealmLists and Dates are copied too, and an object
    // met twice is copied once (copies maps originals to copies). A copy into the store (managed)
    // links objects that are already stored instead of copying them.
    @SuppressWarnings("unchecked")
    static <E> E copy(E value, boolean managed, Map<Object, Object> copies) {
        if (value instanceof Date)
            return (E) new Date(((Date) value).getTime());
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value)
                list.add(copy(element, managed, copies));
            list.managed = managed;
            return (E) list;
        }
        if (!(value instanceof RealmObject) || (managed && ((RealmObject) value).managed))
            return value;
        if (copies.containsKey(value))
            return (E) copies.get(value);
        try {
            RealmObject result = (RealmObject) value.getClass().getConstructor().newInstance();
            result.managed = managed;
            copies.put(value, result);
            for (Class<?> c = value.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()))
                        continue;
                    field.setAccessible(true);
                    field.set(result, copy(field.get(value), managed, copies));
                }
            }
            return (E) result;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
