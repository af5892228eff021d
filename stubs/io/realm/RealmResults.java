/*
 * Stand-in for the Realm database library; see Realm. Live results: each read runs the query
 * again; iteration runs over a snapshot.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final Comparator<E> order;

    RealmResults(RealmQuery<E> query, Comparator<E> order) {
        this.query = query;
        this.order = order;
    }

    private List<E> snapshot() {
        List<E> rows = query.rows();
        if (order != null) {
            Collections.sort(rows, order);
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return snapshot().get(index);
    }

    @Override
    public int size() {
        return query.rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return snapshot().iterator();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, by(fieldName, sortOrder));
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return new RealmResults<>(query, by(fieldName1, sortOrder1).thenComparing(by(fieldName2, sortOrder2)));
    }

    @SuppressWarnings("unchecked")
    private Comparator<E> by(final String fieldName, Sort sortOrder) {
        Comparator<E> comparator = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable va = (Comparable) RealmQuery.value(a, fieldName);
                Comparable vb = (Comparable) RealmQuery.value(b, fieldName);
                if (va == null || vb == null) {
                    return va == vb ? 0 : (va == null ? -1 : 1);
                }
                return va.compareTo(vb);
            }
        };
        return sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator;
    }
}
