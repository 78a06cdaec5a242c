// Stand-in for io.realm.RealmQuery: equalTo conditions evaluated against the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps rows whose named field equals value. */
    public RealmQuery<E> equalTo(String field, String value) {
        // Takes only String values: a non-String field never matches here, where Realm throws for
        // the type mismatch.
        fields.add(Realm.field(clazz, field));
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        // Returns a fixed list that does not update as rows change, unlike Realm's live results.
        RealmResults<E> results = new RealmResults<>();
        for (E row : realm.rows(clazz)) {
            if (matches(row)) {
                results.add(row);
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = Realm.get(fields.get(i), row);
            if (value == null ? values.get(i) != null : !value.equals(values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
