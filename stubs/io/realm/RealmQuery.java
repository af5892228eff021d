/*
 * Stand-in for the Realm database library; see Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null);
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows that match now. */
    @SuppressWarnings("unchecked")
    List<E> rows() {
        List<E> result = new ArrayList<>();
        for (RealmModel row : Realm.rows(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size(); i++) {
                // A null value throws here, unlike Realm, whose equalTo with null matches rows
                // where the field is null.
                match &= values.get(i).equals(value(row, fields.get(i)));
            }
            if (match) {
                result.add((E) row);
            }
        }
        return result;
    }

    static Object value(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass(), e);
        }
    }
}
