// Stand-in for Realm's RealmQuery over the in-memory store (see Realm): fields are read by reflection.
package io.realm;

import java.lang.reflect.Field;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.rows(clazz));
    }

    // The largest value of an integer field, or null when there are no rows.
    public Number max(String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Long max = null;
            for (E row : realm.rows(clazz)) {
                long value = ((Number) field.get(row)).longValue();
                if (max == null || value > max)
                    max = value;
            }
            return max;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
