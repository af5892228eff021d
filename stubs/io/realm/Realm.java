/*
 * Stand-in for the Realm database library, which is not served for the JVM. A plain in-memory
 * store with just the members this app calls. Stored objects are kept as they are, so changes to
 * them write through; query results are live and iterate over a snapshot.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The store lives as long as the process, which this call starts. */
    public static void init(Context context) {
        synchronized (tables) {
            // This empties the in-memory store, whereas Realm's init leaves stored data as it is.
            tables.clear();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init and setDefaultConfiguration first");
        }
        return new Realm();
    }

    static List<RealmModel> rows(Class<?> clazz) {
        synchronized (tables) {
            List<RealmModel> rows = tables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(clazz, rows);
            }
            return new ArrayList<>(rows);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** One write transaction at a time, as in Realm. */
    public void beginTransaction() {
        writeLock.lock();
    }

    public void commitTransaction() {
        writeLock.unlock();
    }

    /**
     * Keeps the object itself, and a repeated primary key becomes another row; Realm returns a
     * managed copy and throws on a repeated key.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        synchronized (tables) {
            rows(object.getClass());
            tables.get(object.getClass()).add(object);
        }
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            return copyToRealm(clazz.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKey) {
        try {
            E object = clazz.newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    field.setAccessible(true);
                    field.set(object, primaryKey);
                }
            }
            return copyToRealm(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Runs the transaction on another thread, one transaction at a time, and calls back on the
     * caller's looper; an exception in execute goes to onError.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler handler = new Handler(Looper.myLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Realm realm = new Realm();
                    realm.beginTransaction();
                    try {
                        transaction.execute(realm);
                    } finally {
                        // Commits even when execute throws, so partial changes stay; Realm cancels
                        // the transaction then.
                        realm.commitTransaction();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.onSuccess();
                        }
                    });
                } catch (final Throwable e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    public void close() {
    }
}
