/*
 * Backs the DeviceData model with a Realm table row. Each of its fifteen nullable string fields is
 * read and written through a ProxyState that holds the owning Realm and row, using column indices
 * cached in DeviceDataColumnInfo. Static helpers create and check the class_DeviceData table, and
 * validateTable produces the column info that the accessors rely on. Data enters the table from
 * JSON, by copying a plain object into a managed row, or by bulk writes straight to the native
 * table, and createDetachedCopy reads a row back into a plain object. Identity-keyed cache maps
 * passed to the copy, insert and detach helpers record which source object already maps to which
 * row or copy. Every accessor first makes sure the context is injected, because the model's own
 * constructor can call them before this class's constructor body runs.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose accessor overrides send field access to a database row instead of
 * Java fields. While proxyState is unset, or still under construction, the setters follow a
 * separate path, described at each setter below.
 */
public class DeviceDataRealmProxy extends com.sybevik.r0.main.model.DeviceData
    implements RealmObjectProxy, DeviceDataRealmProxyInterface {

    /**
     * Holds the column index of each DeviceData field for one opened table, so accessors address
     * columns by number instead of looking names up on each read or write. Because it is Cloneable
     * and has copyColumnInfoFrom, a holder can be duplicated, or refreshed in place without
     * replacing the object that holds it.
     */
    static final class DeviceDataColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column index of date. Like the other fourteen index fields, it is set by the constructor
         * from the table's column name and can later be overwritten by copyColumnInfoFrom.
         */
        public long dateIndex;
        public long rawDataIndex;
        public long forceMinIndex;
        public long forceMaxIndex;
        public long strokeMinIndex;
        public long strokeMaxIndex;
        public long todaynumIndex;
        public long noknumIndex;
        public long tempIndex;
        public long toolTypeIndex;
        public long numberOfTotalCounterIndex;
        public long totalJobCounterIndex;
        public long softwareSNIndex;
        public long adminCodeIndex;
        public long dmsdCodeIndex;

        /**
         * Looks up each of the fifteen columns by its field name in the given table and stores the
         * index twice: in its own field and in a name-keyed map. The path and the class name
         * DeviceData are passed to getValidColumnIndex with every lookup. The map is presized to
         * 15, one slot per field.
         */
        DeviceDataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.dateIndex = getValidColumnIndex(path, table, "DeviceData", "date");
            indicesMap.put("date", this.dateIndex);

            this.rawDataIndex = getValidColumnIndex(path, table, "DeviceData", "rawData");
            indicesMap.put("rawData", this.rawDataIndex);

            this.forceMinIndex = getValidColumnIndex(path, table, "DeviceData", "forceMin");
            indicesMap.put("forceMin", this.forceMinIndex);

            this.forceMaxIndex = getValidColumnIndex(path, table, "DeviceData", "forceMax");
            indicesMap.put("forceMax", this.forceMaxIndex);

            this.strokeMinIndex = getValidColumnIndex(path, table, "DeviceData", "strokeMin");
            indicesMap.put("strokeMin", this.strokeMinIndex);

            this.strokeMaxIndex = getValidColumnIndex(path, table, "DeviceData", "strokeMax");
            indicesMap.put("strokeMax", this.strokeMaxIndex);

            this.todaynumIndex = getValidColumnIndex(path, table, "DeviceData", "todaynum");
            indicesMap.put("todaynum", this.todaynumIndex);

            this.noknumIndex = getValidColumnIndex(path, table, "DeviceData", "noknum");
            indicesMap.put("noknum", this.noknumIndex);

            this.tempIndex = getValidColumnIndex(path, table, "DeviceData", "temp");
            indicesMap.put("temp", this.tempIndex);

            this.toolTypeIndex = getValidColumnIndex(path, table, "DeviceData", "toolType");
            indicesMap.put("toolType", this.toolTypeIndex);

            this.numberOfTotalCounterIndex = getValidColumnIndex(path, table, "DeviceData", "numberOfTotalCounter");
            indicesMap.put("numberOfTotalCounter", this.numberOfTotalCounterIndex);

            this.totalJobCounterIndex = getValidColumnIndex(path, table, "DeviceData", "totalJobCounter");
            indicesMap.put("totalJobCounter", this.totalJobCounterIndex);

            this.softwareSNIndex = getValidColumnIndex(path, table, "DeviceData", "softwareSN");
            indicesMap.put("softwareSN", this.softwareSNIndex);

            this.adminCodeIndex = getValidColumnIndex(path, table, "DeviceData", "adminCode");
            indicesMap.put("adminCode", this.adminCodeIndex);

            this.dmsdCodeIndex = getValidColumnIndex(path, table, "DeviceData", "dmsdCode");
            indicesMap.put("dmsdCode", this.dmsdCodeIndex);

            // The map is published only after all fifteen lookups have run, so if a lookup throws,
            // no partial map is ever set.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index and the map with those of another holder. Passing a ColumnInfo of
         * a different class fails at the cast with ClassCastException before any field here
         * changes.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final DeviceDataColumnInfo otherInfo = (DeviceDataColumnInfo) other;
            this.dateIndex = otherInfo.dateIndex;
            this.rawDataIndex = otherInfo.rawDataIndex;
            this.forceMinIndex = otherInfo.forceMinIndex;
            this.forceMaxIndex = otherInfo.forceMaxIndex;
            this.strokeMinIndex = otherInfo.strokeMinIndex;
            this.strokeMaxIndex = otherInfo.strokeMaxIndex;
            this.todaynumIndex = otherInfo.todaynumIndex;
            this.noknumIndex = otherInfo.noknumIndex;
            this.tempIndex = otherInfo.tempIndex;
            this.toolTypeIndex = otherInfo.toolTypeIndex;
            this.numberOfTotalCounterIndex = otherInfo.numberOfTotalCounterIndex;
            this.totalJobCounterIndex = otherInfo.totalJobCounterIndex;
            this.softwareSNIndex = otherInfo.softwareSNIndex;
            this.adminCodeIndex = otherInfo.adminCodeIndex;
            this.dmsdCodeIndex = otherInfo.dmsdCodeIndex;

            // The map object is taken from other rather than rebuilt, so both holders then refer
            // to whatever getIndicesMap returned.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final DeviceDataColumnInfo clone() {
            return (DeviceDataColumnInfo) super.clone();
        }

    }
    /**
     * Column indices used by every accessor of this proxy. They are taken from the object context
     * in injectObjectContext and stay null until then.
     */
    private DeviceDataColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row. It stays null until injectObjectContext runs, which
     * is why every accessor checks it first.
     */
    private ProxyState<com.sybevik.r0.main.model.DeviceData> proxyState;
    /**
     * Names of the fifteen persisted fields, in the same order used by the column info, the schema
     * and the table setup. getFieldNames exposes it read-only.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("date");
        fieldNames.add("rawData");
        fieldNames.add("forceMin");
        fieldNames.add("forceMax");
        fieldNames.add("strokeMin");
        fieldNames.add("strokeMax");
        fieldNames.add("todaynum");
        fieldNames.add("noknum");
        fieldNames.add("temp");
        fieldNames.add("toolType");
        fieldNames.add("numberOfTotalCounter");
        fieldNames.add("totalJobCounter");
        fieldNames.add("softwareSN");
        fieldNames.add("adminCode");
        fieldNames.add("dmsdCode");
        // Wrapping the list makes any add or remove through getFieldNames throw
        // UnsupportedOperationException, so the shared list cannot drift from the schema.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Finishes proxy setup after the model's constructor has run. The superclass constructor runs
     * first and may already call an accessor, which injects the context. Because columnInfo and
     * proxyState have no initializers, that earlier injection survives into this body, and the
     * null check keeps a second ProxyState from replacing it.
     */
    DeviceDataRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase. From here on, setters skip the default-value branch and
        // write through the checked path.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from
     * BaseRealm.objectContext into a fresh ProxyState. The context must already describe this
     * object when the proxy is built. If it holds column info of another class, the cast throws
     * ClassCastException.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DeviceDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.sybevik.r0.main.model.DeviceData>(com.sybevik.r0.main.model.DeviceData.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads date from the bound row by its cached column index, and a null column yields null. The
     * validity check runs before the row is touched, so a read on an unusable Realm stops there.
     */
    @SuppressWarnings("cast")
    public String realmGet$date() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateIndex);
    }

    /**
     * Writes date to the bound row, or sets the column to null. During construction, the write
     * goes through the row's table with a trailing true argument and no validity check. Otherwise
     * the Realm is checked first and the row itself is written.
     */
    public void realmSet$date(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Under construction means the model's constructor is still running, so value is a field
        // default from that constructor.
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, the constructor's default is
            // dropped and the row keeps what it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level setter takes the row index explicitly, so the row is fetched once
            // and serves both branches.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction, every write is preceded by the same validity check the getter uses.
        proxyState.getRealm$realm().checkIfValid();
        // A null value becomes a null column. The nullable columns created in initTable and
        // required by validateTable allow this.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateIndex, value);
        }
    }

    /**
     * Reads rawData by its cached index. getString yields null for a null column, and the cast
     * only restates the declared type.
     */
    @SuppressWarnings("cast")
    public String realmGet$rawData() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawDataIndex);
    }

    /**
     * Same two-phase write as realmSet$date, aimed at rawDataIndex. copy calls it on a proxy whose
     * construction has finished, so there it always takes the checked path.
     */
    public void realmSet$rawData(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Construction-phase branch. Returning early keeps both the validity check and the
        // row-level setter out of the constructor path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rawDataIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rawDataIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Checked write path, used by copy and by createOrUpdateUsingJsonObject on objects they
        // have just created.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rawDataIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rawDataIndex, value);
        }
    }

    /**
     * Reads forceMin as stored text. Nothing is parsed here, so callers get exactly the string
     * that was written.
     */
    @SuppressWarnings("cast")
    public String realmGet$forceMin() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.forceMinIndex);
    }

    /**
     * Stores forceMin unchanged, and null clears the column. The column index is read from
     * columnInfo on every call, so a refresh through copyColumnInfoFrom takes effect on the next
     * write.
     */
    public void realmSet$forceMin(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Defaults written here go through the table with the row index fetched once below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.forceMinIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.forceMinIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.forceMinIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.forceMinIndex, value);
        }
    }

    /**
     * Reads forceMax. As in every getter here, the validity check runs before the read, so a Realm
     * that cannot be used is reported instead of a value being returned.
     */
    @SuppressWarnings("cast")
    public String realmGet$forceMax() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.forceMaxIndex);
    }

    /**
     * Writes forceMax in the same two phases as the other setters. createUsingJsonStream and
     * createDetachedCopy call realmSet$ on plain DeviceData objects, so the model's own method
     * runs there, not this one.
     */
    public void realmSet$forceMax(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.forceMaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.forceMaxIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction, the Realm is checked before either the null or the string branch
        // runs.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.forceMaxIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.forceMaxIndex, value);
        }
    }

    /**
     * Reads strokeMin from the bound row. insert, insertOrUpdate and createDetachedCopy read
     * managed sources through this getter.
     */
    @SuppressWarnings("cast")
    public String realmGet$strokeMin() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.strokeMinIndex);
    }

    /**
     * Writes strokeMin. Null and non-null values take different row methods, and the column must
     * be nullable for the null branch, which validateTable ensures.
     */
    public void realmSet$strokeMin(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // While the constructor runs, whether the default is stored depends only on the context's
        // default-value flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.strokeMinIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.strokeMinIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.strokeMinIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.strokeMinIndex, value);
        }
    }

    /**
     * Reads strokeMax. toString calls it twice, once for its null test and once for the value it
     * prints.
     */
    @SuppressWarnings("cast")
    public String realmGet$strokeMax() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.strokeMaxIndex);
    }

    /**
     * Writes strokeMax. A call from the model's constructor injects the context first, so
     * columnInfo is set before it is used here.
     */
    public void realmSet$strokeMax(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Construction-phase branch: the row's table receives the default only when defaults are
        // accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.strokeMaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.strokeMaxIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.strokeMaxIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.strokeMaxIndex, value);
        }
    }

    /**
     * Reads todaynum as a string column. No conversion happens between the Java string and the
     * stored value.
     */
    @SuppressWarnings("cast")
    public String realmGet$todaynum() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.todaynumIndex);
    }

    /**
     * Writes todaynum, or sets it to null. After construction, the Realm must pass the validity
     * check first.
     */
    public void realmSet$todaynum(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Default-value path for todaynum, taken only while the proxy is still being constructed.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.todaynumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.todaynumIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.todaynumIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.todaynumIndex, value);
        }
    }

    /**
     * Reads noknum from its cached column index. If a stale index referred to another layout it
     * would read a different column, which is why indices come from name lookups.
     */
    @SuppressWarnings("cast")
    public String realmGet$noknum() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noknumIndex);
    }

    /**
     * Writes noknum through the same two-phase logic, with the null and string branches kept
     * apart.
     */
    public void realmSet$noknum(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // During construction, returning after the table write keeps setConstructionFinished as
        // the only switch to the checked path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noknumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.noknumIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.noknumIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.noknumIndex, value);
        }
    }

    /**
     * Reads temp as stored text. copy passes this value straight into the new row's setter.
     */
    @SuppressWarnings("cast")
    public String realmGet$temp() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tempIndex);
    }

    /**
     * Writes temp. createOrUpdateUsingJsonObject calls it only when json has a temp key, with null
     * for a JSON null.
     */
    public void realmSet$temp(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Defaults are stored only if the context accepts them; otherwise this call has no effect.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tempIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tempIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tempIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tempIndex, value);
        }
    }

    /**
     * Reads toolType from the bound row. A null column comes back as null, which toString prints
     * as the word null.
     */
    @SuppressWarnings("cast")
    public String realmGet$toolType() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.toolTypeIndex);
    }

    /**
     * Writes toolType. In the checked path, the Realm is validated first and then the row is
     * written directly.
     */
    public void realmSet$toolType(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Constructor-time branch, entered before setConstructionFinished has run.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.toolTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.toolTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.toolTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.toolTypeIndex, value);
        }
    }

    /**
     * Reads numberOfTotalCounter as a string column. No numeric parsing is done here.
     */
    @SuppressWarnings("cast")
    public String realmGet$numberOfTotalCounter() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.numberOfTotalCounterIndex);
    }

    /**
     * Writes numberOfTotalCounter, keeping null as a real null rather than a placeholder string.
     */
    public void realmSet$numberOfTotalCounter(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Construction-phase write, guarded by the context's default-value flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberOfTotalCounterIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.numberOfTotalCounterIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numberOfTotalCounterIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.numberOfTotalCounterIndex, value);
        }
    }

    /**
     * Reads totalJobCounter. The validity check always runs before the column read.
     */
    @SuppressWarnings("cast")
    public String realmGet$totalJobCounter() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.totalJobCounterIndex);
    }

    /**
     * Writes totalJobCounter in two phases: a default write during construction, and a checked
     * write afterwards.
     */
    public void realmSet$totalJobCounter(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // If defaults are not accepted, this branch returns without writing anything.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalJobCounterIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.totalJobCounterIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalJobCounterIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.totalJobCounterIndex, value);
        }
    }

    /**
     * Reads softwareSN by its cached index from the row bound at injection time.
     */
    @SuppressWarnings("cast")
    public String realmGet$softwareSN() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.softwareSNIndex);
    }

    /**
     * Writes softwareSN. Each call re-reads the row from proxyState instead of keeping it in a
     * local across calls.
     */
    public void realmSet$softwareSN(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Constructor-time default write for softwareSN.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.softwareSNIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.softwareSNIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.softwareSNIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.softwareSNIndex, value);
        }
    }

    /**
     * Reads adminCode as stored. It is included in toString output like every other field.
     */
    @SuppressWarnings("cast")
    public String realmGet$adminCode() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.adminCodeIndex);
    }

    /**
     * Writes adminCode. After construction, a null value goes to setNull and any other value to
     * setString.
     */
    public void realmSet$adminCode(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Default-value branch, active only during construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.adminCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.adminCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.adminCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.adminCodeIndex, value);
        }
    }

    /**
     * Reads dmsdCode, the last of the fifteen columns in FIELD_NAMES order.
     */
    @SuppressWarnings("cast")
    public String realmGet$dmsdCode() {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dmsdCodeIndex);
    }

    /**
     * Writes dmsdCode, with the same construction-time and checked paths as the other fourteen
     * setters.
     */
    public void realmSet$dmsdCode(String value) {
        if (proxyState == null) {
            // Called from model's constructor
            injectObjectContext();
        }
        // Construction-phase write for dmsdCode. It returns right after the table write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dmsdCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dmsdCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dmsdCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dmsdCodeIndex, value);
        }
    }

    /**
     * Returns the DeviceData entry of the schema, creating it with fifteen string properties when
     * it is absent. An existing entry is returned as is, without comparing its properties to the
     * list here.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("DeviceData")) {
            realmObjectSchema = realmSchema.create("DeviceData");
            // Property names and order match FIELD_NAMES and initTable. A field added to one of
            // the three lists must be added to the other two and to the column info.
            realmObjectSchema.add(new Property("date", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("rawData", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("forceMin", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("forceMax", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("strokeMin", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("strokeMax", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("todaynum", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("noknum", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("temp", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("toolType", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("numberOfTotalCounter", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("totalJobCounter", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("softwareSN", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("adminCode", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("dmsdCode", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.get("DeviceData");
    }

    /**
     * Creates class_DeviceData with one nullable string column per field when the shared Realm
     * lacks it, and otherwise returns the existing table untouched. The existing table is not
     * checked here; validateTable does that.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_DeviceData")) {
            Table table = sharedRealm.getTable("class_DeviceData");
            // The true argument makes each column nullable, which validateTable later requires for
            // every field.
            table.addColumn(RealmFieldType.STRING, "date", true);
            table.addColumn(RealmFieldType.STRING, "rawData", true);
            table.addColumn(RealmFieldType.STRING, "forceMin", true);
            table.addColumn(RealmFieldType.STRING, "forceMax", true);
            table.addColumn(RealmFieldType.STRING, "strokeMin", true);
            table.addColumn(RealmFieldType.STRING, "strokeMax", true);
            table.addColumn(RealmFieldType.STRING, "todaynum", true);
            table.addColumn(RealmFieldType.STRING, "noknum", true);
            table.addColumn(RealmFieldType.STRING, "temp", true);
            table.addColumn(RealmFieldType.STRING, "toolType", true);
            table.addColumn(RealmFieldType.STRING, "numberOfTotalCounter", true);
            table.addColumn(RealmFieldType.STRING, "totalJobCounter", true);
            table.addColumn(RealmFieldType.STRING, "softwareSN", true);
            table.addColumn(RealmFieldType.STRING, "adminCode", true);
            table.addColumn(RealmFieldType.STRING, "dmsdCode", true);
            table.setPrimaryKey("");
            return table;
        }
        // The existing table is returned without adding or checking any column.
        return sharedRealm.getTable("class_DeviceData");
    }

    /**
     * Checks that an existing class_DeviceData table matches this model and returns the column
     * indices for it. It throws RealmMigrationNeededException, carrying the Realm path, on the
     * first mismatch. A missing table, too few columns, or too many columns without
     * allowExtraColumns all fail before any field is examined.
     */
    public static DeviceDataColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_DeviceData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'DeviceData' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_DeviceData");
        final long columnCount = table.getColumnCount();
        // Example: 14 columns throws at once. 16 columns with allowExtraColumns true logs a debug
        // line and continues, while 16 with it false throws. Exactly 15 skips this block.
        if (columnCount != 15) {
            if (columnCount < 15) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 15 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 15 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 15 but was " + columnCount);
            }
        }
        // Name-to-type map over all columns, including any extras allowed above, so each expected
        // field is checked by name regardless of its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column indices are resolved here, so the nullability checks below can ask the table
        // by index.
        final DeviceDataColumnInfo columnInfo = new DeviceDataColumnInfo(sharedRealm.getPath(), table);

        // Each field gets the same three checks in order: present, of type STRING, and nullable.
        // The first check that fails ends validation.
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("date") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'date' in existing Realm file.");
        }
        // Nullability is required because the setters and insertOrUpdate store null in these
        // columns.
        if (!table.isColumnNullable(columnInfo.dateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'date' is required. Either set @Required to field 'date' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("rawData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rawData' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rawData") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'rawData' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.rawDataIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rawData' is required. Either set @Required to field 'rawData' or migrate using RealmObjectSchema.setNullable().");
        }

        // forceMin and every field after it go through the same present, type and nullable checks
        // as date.
        if (!columnTypes.containsKey("forceMin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'forceMin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("forceMin") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'forceMin' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.forceMinIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'forceMin' is required. Either set @Required to field 'forceMin' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("forceMax")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'forceMax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("forceMax") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'forceMax' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.forceMaxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'forceMax' is required. Either set @Required to field 'forceMax' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("strokeMin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strokeMin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strokeMin") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strokeMin' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.strokeMinIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strokeMin' is required. Either set @Required to field 'strokeMin' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("strokeMax")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'strokeMax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("strokeMax") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'strokeMax' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.strokeMaxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'strokeMax' is required. Either set @Required to field 'strokeMax' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("todaynum")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'todaynum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("todaynum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'todaynum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.todaynumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'todaynum' is required. Either set @Required to field 'todaynum' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("noknum")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'noknum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("noknum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'noknum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.noknumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'noknum' is required. Either set @Required to field 'noknum' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("temp")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'temp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("temp") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'temp' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.tempIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'temp' is required. Either set @Required to field 'temp' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("toolType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'toolType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("toolType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'toolType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.toolTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'toolType' is required. Either set @Required to field 'toolType' or migrate using RealmObjectSchema.setNullable().");
        }

        // Long field names are checked exactly like short ones. The key must match the column name
        // character for character.
        if (!columnTypes.containsKey("numberOfTotalCounter")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'numberOfTotalCounter' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("numberOfTotalCounter") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'numberOfTotalCounter' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.numberOfTotalCounterIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'numberOfTotalCounter' is required. Either set @Required to field 'numberOfTotalCounter' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("totalJobCounter")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'totalJobCounter' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalJobCounter") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'totalJobCounter' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.totalJobCounterIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'totalJobCounter' is required. Either set @Required to field 'totalJobCounter' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("softwareSN")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'softwareSN' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("softwareSN") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'softwareSN' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.softwareSNIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'softwareSN' is required. Either set @Required to field 'softwareSN' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("adminCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'adminCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("adminCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'adminCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.adminCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'adminCode' is required. Either set @Required to field 'adminCode' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("dmsdCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'dmsdCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dmsdCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'dmsdCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.dmsdCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'dmsdCode' is required. Either set @Required to field 'dmsdCode' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when every field has passed, so the returned indices belong to the table
        // just checked.
        return columnInfo;
    }

    /**
     * Name of the table behind DeviceData. It must stay equal to the literal used in initTable and
     * validateTable.
     */
    @SuppressWarnings("cast")
    public static String getTableName() {
        return "class_DeviceData";
    }

    /**
     * Returns the shared read-only list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed DeviceData row and fills it from a JSONObject. A key absent from json
     * leaves that field as createObjectInternal left it, a key mapped to JSON null sets the field
     * to null, and any other value is read with getString.
     */
    @SuppressWarnings("cast")
    public static com.sybevik.r0.main.model.DeviceData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when the managed object is created.
        final List<String> excludeFields = Collections.emptyList();
        com.sybevik.r0.main.model.DeviceData obj = realm.createObjectInternal(com.sybevik.r0.main.model.DeviceData.class, true, excludeFields);
        // has followed by isNull tells a missing key apart from an explicit null: {"date":null}
        // clears date, while {} leaves it as created.
        if (json.has("date")) {
            if (json.isNull("date")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$date(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("rawData")) {
            if (json.isNull("rawData")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$rawData(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$rawData((String) json.getString("rawData"));
            }
        }
        if (json.has("forceMin")) {
            if (json.isNull("forceMin")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$forceMin(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$forceMin((String) json.getString("forceMin"));
            }
        }
        if (json.has("forceMax")) {
            if (json.isNull("forceMax")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$forceMax(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$forceMax((String) json.getString("forceMax"));
            }
        }
        if (json.has("strokeMin")) {
            if (json.isNull("strokeMin")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMin(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMin((String) json.getString("strokeMin"));
            }
        }
        if (json.has("strokeMax")) {
            if (json.isNull("strokeMax")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMax(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMax((String) json.getString("strokeMax"));
            }
        }
        if (json.has("todaynum")) {
            if (json.isNull("todaynum")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$todaynum(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$todaynum((String) json.getString("todaynum"));
            }
        }
        if (json.has("noknum")) {
            if (json.isNull("noknum")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$noknum(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$noknum((String) json.getString("noknum"));
            }
        }
        if (json.has("temp")) {
            if (json.isNull("temp")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$temp(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$temp((String) json.getString("temp"));
            }
        }
        if (json.has("toolType")) {
            if (json.isNull("toolType")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$toolType(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$toolType((String) json.getString("toolType"));
            }
        }
        if (json.has("numberOfTotalCounter")) {
            if (json.isNull("numberOfTotalCounter")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$numberOfTotalCounter(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$numberOfTotalCounter((String) json.getString("numberOfTotalCounter"));
            }
        }
        if (json.has("totalJobCounter")) {
            if (json.isNull("totalJobCounter")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$totalJobCounter(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$totalJobCounter((String) json.getString("totalJobCounter"));
            }
        }
        if (json.has("softwareSN")) {
            if (json.isNull("softwareSN")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$softwareSN(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$softwareSN((String) json.getString("softwareSN"));
            }
        }
        if (json.has("adminCode")) {
            if (json.isNull("adminCode")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$adminCode(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$adminCode((String) json.getString("adminCode"));
            }
        }
        if (json.has("dmsdCode")) {
            if (json.isNull("dmsdCode")) {
                ((DeviceDataRealmProxyInterface) obj).realmSet$dmsdCode(null);
            } else {
                ((DeviceDataRealmProxyInterface) obj).realmSet$dmsdCode((String) json.getString("dmsdCode"));
            }
        }
        // The returned object is the managed one, so its values already live in the row.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into a plain DeviceData, then copies it into
     * the Realm and returns the managed copy. TargetApi marks the use of android.util.JsonReader,
     * which is available from Honeycomb on.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.sybevik.r0.main.model.DeviceData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The plain object is filled first, so the Realm is touched only once, in copyToRealm,
        // after the whole object has been read.
        com.sybevik.r0.main.model.DeviceData obj = new com.sybevik.r0.main.model.DeviceData();
        reader.beginObject();
        // Keys may come in any order. A key that appears twice overwrites the earlier value,
        // because each match simply calls the setter again.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("date")) {
                // A JSON null must be consumed with skipValue before the loop moves on, since
                // nextString accepts only string or number tokens. The field is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$date(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$date((String) reader.nextString());
                }
            } else if (name.equals("rawData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$rawData(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$rawData((String) reader.nextString());
                }
            } else if (name.equals("forceMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$forceMin(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$forceMin((String) reader.nextString());
                }
            } else if (name.equals("forceMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$forceMax(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$forceMax((String) reader.nextString());
                }
            } else if (name.equals("strokeMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMin(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMin((String) reader.nextString());
                }
            } else if (name.equals("strokeMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMax(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$strokeMax((String) reader.nextString());
                }
            } else if (name.equals("todaynum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$todaynum(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$todaynum((String) reader.nextString());
                }
            } else if (name.equals("noknum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$noknum(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$noknum((String) reader.nextString());
                }
            } else if (name.equals("temp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$temp(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$temp((String) reader.nextString());
                }
            } else if (name.equals("toolType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$toolType(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$toolType((String) reader.nextString());
                }
            } else if (name.equals("numberOfTotalCounter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$numberOfTotalCounter(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$numberOfTotalCounter((String) reader.nextString());
                }
            } else if (name.equals("totalJobCounter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$totalJobCounter(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$totalJobCounter((String) reader.nextString());
                }
            } else if (name.equals("softwareSN")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$softwareSN(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$softwareSN((String) reader.nextString());
                }
            } else if (name.equals("adminCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$adminCode(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$adminCode((String) reader.nextString());
                }
            } else if (name.equals("dmsdCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DeviceDataRealmProxyInterface) obj).realmSet$dmsdCode(null);
                } else {
                    ((DeviceDataRealmProxyInterface) obj).realmSet$dmsdCode((String) reader.nextString());
                }
            } else {
                // An unknown key is skipped together with its whole value, nested objects
                // included. For {"date":"d","x":{"y":1}}, only date is set.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left after this object for the caller.
        reader.endObject();
        // copyToRealm produces a managed row from the filled plain object. The managed copy is
        // what the method returns.
        com.sybevik.r0.main.model.DeviceData realmObj = realm.copyToRealm(obj);
        return realmObj;
    }

    /**
     * Returns a managed DeviceData for object in realm: the object itself if it already belongs to
     * a Realm at the same path, a copy made earlier in this pass and found in cache, or a new
     * copy. A proxy bound to a Realm on another thread is refused before anything else.
     */
    public static com.sybevik.r0.main.model.DeviceData copyOrUpdate(Realm realm, com.sybevik.r0.main.model.DeviceData object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Compares the thread id of the object's Realm with that of the target. A mismatch throws
        // IllegalArgumentException before any row is created.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object already lives in the target, so it is returned
        // unchanged and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy made for it in this pass, so a source
        // seen twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.sybevik.r0.main.model.DeviceData) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies all fifteen fields from newObject into it through the
     * proxy setters. If newObject was already copied in this pass, the cached proxy is returned
     * instead.
     */
    public static com.sybevik.r0.main.model.DeviceData copy(Realm realm, com.sybevik.r0.main.model.DeviceData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.sybevik.r0.main.model.DeviceData) cachedRealmObject;
        } else {
            // The new proxy has finished construction by the time createObjectInternal returns, so
            // each setter that follows takes the checked write path.
            com.sybevik.r0.main.model.DeviceData realmObject = realm.createObjectInternal(com.sybevik.r0.main.model.DeviceData.class, false, Collections.<String>emptyList());
            // The mapping is registered before the fields are copied, so a lookup for the same
            // source during this copy already finds this row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$date(((DeviceDataRealmProxyInterface) newObject).realmGet$date());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$rawData(((DeviceDataRealmProxyInterface) newObject).realmGet$rawData());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$forceMin(((DeviceDataRealmProxyInterface) newObject).realmGet$forceMin());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$forceMax(((DeviceDataRealmProxyInterface) newObject).realmGet$forceMax());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$strokeMin(((DeviceDataRealmProxyInterface) newObject).realmGet$strokeMin());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$strokeMax(((DeviceDataRealmProxyInterface) newObject).realmGet$strokeMax());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$todaynum(((DeviceDataRealmProxyInterface) newObject).realmGet$todaynum());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$noknum(((DeviceDataRealmProxyInterface) newObject).realmGet$noknum());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$temp(((DeviceDataRealmProxyInterface) newObject).realmGet$temp());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$toolType(((DeviceDataRealmProxyInterface) newObject).realmGet$toolType());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$numberOfTotalCounter(((DeviceDataRealmProxyInterface) newObject).realmGet$numberOfTotalCounter());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$totalJobCounter(((DeviceDataRealmProxyInterface) newObject).realmGet$totalJobCounter());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$softwareSN(((DeviceDataRealmProxyInterface) newObject).realmGet$softwareSN());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$adminCode(((DeviceDataRealmProxyInterface) newObject).realmGet$adminCode());
            ((DeviceDataRealmProxyInterface) realmObject).realmSet$dmsdCode(((DeviceDataRealmProxyInterface) newObject).realmGet$dmsdCode());
            // newObject is only read. The new row alone receives its values.
            return realmObject;
        }
    }

    /**
     * Writes object as one new row directly through the native table and returns that row's index.
     * Only non-null fields are written; a null field is left as the new row holds it. An object
     * already managed by this Realm (same path) is not inserted again, and its existing row index
     * is returned.
     */
    public static long insert(Realm realm, com.sybevik.r0.main.model.DeviceData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.sybevik.r0.main.model.DeviceData.class);
        // The native pointer and the column info are fetched once and reused for every field write
        // below.
        long tableNativePtr = table.getNativeTablePointer();
        DeviceDataColumnInfo columnInfo = (DeviceDataColumnInfo) realm.schema.getColumnInfo(com.sybevik.r0.main.model.DeviceData.class);
        // Adds exactly one empty row. Its index is both the return value and the entry recorded in
        // cache.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // The row is recorded before the fields are written, so the caller's cache maps object to
        // its row even when several objects are inserted together.
        cache.put(object, rowIndex);
        String realmGet$date = ((DeviceDataRealmProxyInterface)object).realmGet$date();
        // A null date is skipped here, whereas insertOrUpdate writes an explicit null in the same
        // case.
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        }
        String realmGet$rawData = ((DeviceDataRealmProxyInterface)object).realmGet$rawData();
        if (realmGet$rawData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawDataIndex, rowIndex, realmGet$rawData, false);
        }
        String realmGet$forceMin = ((DeviceDataRealmProxyInterface)object).realmGet$forceMin();
        if (realmGet$forceMin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.forceMinIndex, rowIndex, realmGet$forceMin, false);
        }
        String realmGet$forceMax = ((DeviceDataRealmProxyInterface)object).realmGet$forceMax();
        if (realmGet$forceMax != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.forceMaxIndex, rowIndex, realmGet$forceMax, false);
        }
        String realmGet$strokeMin = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMin();
        if (realmGet$strokeMin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.strokeMinIndex, rowIndex, realmGet$strokeMin, false);
        }
        String realmGet$strokeMax = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMax();
        if (realmGet$strokeMax != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.strokeMaxIndex, rowIndex, realmGet$strokeMax, false);
        }
        String realmGet$todaynum = ((DeviceDataRealmProxyInterface)object).realmGet$todaynum();
        if (realmGet$todaynum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.todaynumIndex, rowIndex, realmGet$todaynum, false);
        }
        String realmGet$noknum = ((DeviceDataRealmProxyInterface)object).realmGet$noknum();
        if (realmGet$noknum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noknumIndex, rowIndex, realmGet$noknum, false);
        }
        String realmGet$temp = ((DeviceDataRealmProxyInterface)object).realmGet$temp();
        if (realmGet$temp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tempIndex, rowIndex, realmGet$temp, false);
        }
        String realmGet$toolType = ((DeviceDataRealmProxyInterface)object).realmGet$toolType();
        if (realmGet$toolType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.toolTypeIndex, rowIndex, realmGet$toolType, false);
        }
        String realmGet$numberOfTotalCounter = ((DeviceDataRealmProxyInterface)object).realmGet$numberOfTotalCounter();
        if (realmGet$numberOfTotalCounter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberOfTotalCounterIndex, rowIndex, realmGet$numberOfTotalCounter, false);
        }
        String realmGet$totalJobCounter = ((DeviceDataRealmProxyInterface)object).realmGet$totalJobCounter();
        if (realmGet$totalJobCounter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalJobCounterIndex, rowIndex, realmGet$totalJobCounter, false);
        }
        String realmGet$softwareSN = ((DeviceDataRealmProxyInterface)object).realmGet$softwareSN();
        if (realmGet$softwareSN != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareSNIndex, rowIndex, realmGet$softwareSN, false);
        }
        String realmGet$adminCode = ((DeviceDataRealmProxyInterface)object).realmGet$adminCode();
        if (realmGet$adminCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adminCodeIndex, rowIndex, realmGet$adminCode, false);
        }
        String realmGet$dmsdCode = ((DeviceDataRealmProxyInterface)object).realmGet$dmsdCode();
        if (realmGet$dmsdCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dmsdCodeIndex, rowIndex, realmGet$dmsdCode, false);
        }
        return rowIndex;
    }

    /**
     * Inserts each object from the iterator as the single-object insert does, sharing one table
     * pointer and one column info across the loop. Objects already in cache are skipped, so a
     * repeated object yields one row: for [a, b, a], a gets row n, b gets row n+1, and the second
     * a is ignored.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.sybevik.r0.main.model.DeviceData.class);
        long tableNativePtr = table.getNativeTablePointer();
        DeviceDataColumnInfo columnInfo = (DeviceDataColumnInfo) realm.schema.getColumnInfo(com.sybevik.r0.main.model.DeviceData.class);
        // Reassigned for each element. The cast throws ClassCastException if the iterator yields
        // another model type.
        com.sybevik.r0.main.model.DeviceData object = null;
        while (objects.hasNext()) {
            object = (com.sybevik.r0.main.model.DeviceData) objects.next();
            if(!cache.containsKey(object)) {
                // An object already managed by this Realm is recorded under its existing row index
                // and not copied.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Every other object that is not yet cached gets a fresh row, recorded before its
                // fields are written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$date = ((DeviceDataRealmProxyInterface)object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
                }
                String realmGet$rawData = ((DeviceDataRealmProxyInterface)object).realmGet$rawData();
                if (realmGet$rawData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawDataIndex, rowIndex, realmGet$rawData, false);
                }
                String realmGet$forceMin = ((DeviceDataRealmProxyInterface)object).realmGet$forceMin();
                if (realmGet$forceMin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.forceMinIndex, rowIndex, realmGet$forceMin, false);
                }
                String realmGet$forceMax = ((DeviceDataRealmProxyInterface)object).realmGet$forceMax();
                if (realmGet$forceMax != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.forceMaxIndex, rowIndex, realmGet$forceMax, false);
                }
                String realmGet$strokeMin = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMin();
                if (realmGet$strokeMin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.strokeMinIndex, rowIndex, realmGet$strokeMin, false);
                }
                String realmGet$strokeMax = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMax();
                if (realmGet$strokeMax != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.strokeMaxIndex, rowIndex, realmGet$strokeMax, false);
                }
                String realmGet$todaynum = ((DeviceDataRealmProxyInterface)object).realmGet$todaynum();
                if (realmGet$todaynum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.todaynumIndex, rowIndex, realmGet$todaynum, false);
                }
                String realmGet$noknum = ((DeviceDataRealmProxyInterface)object).realmGet$noknum();
                if (realmGet$noknum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noknumIndex, rowIndex, realmGet$noknum, false);
                }
                String realmGet$temp = ((DeviceDataRealmProxyInterface)object).realmGet$temp();
                if (realmGet$temp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tempIndex, rowIndex, realmGet$temp, false);
                }
                String realmGet$toolType = ((DeviceDataRealmProxyInterface)object).realmGet$toolType();
                if (realmGet$toolType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.toolTypeIndex, rowIndex, realmGet$toolType, false);
                }
                String realmGet$numberOfTotalCounter = ((DeviceDataRealmProxyInterface)object).realmGet$numberOfTotalCounter();
                if (realmGet$numberOfTotalCounter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.numberOfTotalCounterIndex, rowIndex, realmGet$numberOfTotalCounter, false);
                }
                String realmGet$totalJobCounter = ((DeviceDataRealmProxyInterface)object).realmGet$totalJobCounter();
                if (realmGet$totalJobCounter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.totalJobCounterIndex, rowIndex, realmGet$totalJobCounter, false);
                }
                String realmGet$softwareSN = ((DeviceDataRealmProxyInterface)object).realmGet$softwareSN();
                if (realmGet$softwareSN != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.softwareSNIndex, rowIndex, realmGet$softwareSN, false);
                }
                String realmGet$adminCode = ((DeviceDataRealmProxyInterface)object).realmGet$adminCode();
                if (realmGet$adminCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adminCodeIndex, rowIndex, realmGet$adminCode, false);
                }
                String realmGet$dmsdCode = ((DeviceDataRealmProxyInterface)object).realmGet$dmsdCode();
                if (realmGet$dmsdCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dmsdCodeIndex, rowIndex, realmGet$dmsdCode, false);
                }
            }
        }
    }

    /**
     * Same flow as insert for one object, except that every field is written: a null field is set
     * to null explicitly in the new row. For any object not already managed by this Realm, a new
     * row is appended.
     */
    public static long insertOrUpdate(Realm realm, com.sybevik.r0.main.model.DeviceData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.sybevik.r0.main.model.DeviceData.class);
        long tableNativePtr = table.getNativeTablePointer();
        DeviceDataColumnInfo columnInfo = (DeviceDataColumnInfo) realm.schema.getColumnInfo(com.sybevik.r0.main.model.DeviceData.class);
        // Row creation and cache registration happen in the same order as in insert.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$date = ((DeviceDataRealmProxyInterface)object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        } else {
            // The explicit null write means the column ends up null regardless of what an empty
            // row starts with.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        String realmGet$rawData = ((DeviceDataRealmProxyInterface)object).realmGet$rawData();
        if (realmGet$rawData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawDataIndex, rowIndex, realmGet$rawData, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawDataIndex, rowIndex, false);
        }
        String realmGet$forceMin = ((DeviceDataRealmProxyInterface)object).realmGet$forceMin();
        if (realmGet$forceMin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.forceMinIndex, rowIndex, realmGet$forceMin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.forceMinIndex, rowIndex, false);
        }
        String realmGet$forceMax = ((DeviceDataRealmProxyInterface)object).realmGet$forceMax();
        if (realmGet$forceMax != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.forceMaxIndex, rowIndex, realmGet$forceMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.forceMaxIndex, rowIndex, false);
        }
        String realmGet$strokeMin = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMin();
        if (realmGet$strokeMin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.strokeMinIndex, rowIndex, realmGet$strokeMin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.strokeMinIndex, rowIndex, false);
        }
        String realmGet$strokeMax = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMax();
        if (realmGet$strokeMax != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.strokeMaxIndex, rowIndex, realmGet$strokeMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.strokeMaxIndex, rowIndex, false);
        }
        String realmGet$todaynum = ((DeviceDataRealmProxyInterface)object).realmGet$todaynum();
        if (realmGet$todaynum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.todaynumIndex, rowIndex, realmGet$todaynum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.todaynumIndex, rowIndex, false);
        }
        String realmGet$noknum = ((DeviceDataRealmProxyInterface)object).realmGet$noknum();
        if (realmGet$noknum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noknumIndex, rowIndex, realmGet$noknum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noknumIndex, rowIndex, false);
        }
        String realmGet$temp = ((DeviceDataRealmProxyInterface)object).realmGet$temp();
        if (realmGet$temp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tempIndex, rowIndex, realmGet$temp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tempIndex, rowIndex, false);
        }
        String realmGet$toolType = ((DeviceDataRealmProxyInterface)object).realmGet$toolType();
        if (realmGet$toolType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.toolTypeIndex, rowIndex, realmGet$toolType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.toolTypeIndex, rowIndex, false);
        }
        String realmGet$numberOfTotalCounter = ((DeviceDataRealmProxyInterface)object).realmGet$numberOfTotalCounter();
        if (realmGet$numberOfTotalCounter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberOfTotalCounterIndex, rowIndex, realmGet$numberOfTotalCounter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberOfTotalCounterIndex, rowIndex, false);
        }
        String realmGet$totalJobCounter = ((DeviceDataRealmProxyInterface)object).realmGet$totalJobCounter();
        if (realmGet$totalJobCounter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalJobCounterIndex, rowIndex, realmGet$totalJobCounter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalJobCounterIndex, rowIndex, false);
        }
        String realmGet$softwareSN = ((DeviceDataRealmProxyInterface)object).realmGet$softwareSN();
        if (realmGet$softwareSN != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareSNIndex, rowIndex, realmGet$softwareSN, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.softwareSNIndex, rowIndex, false);
        }
        String realmGet$adminCode = ((DeviceDataRealmProxyInterface)object).realmGet$adminCode();
        if (realmGet$adminCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adminCodeIndex, rowIndex, realmGet$adminCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.adminCodeIndex, rowIndex, false);
        }
        String realmGet$dmsdCode = ((DeviceDataRealmProxyInterface)object).realmGet$dmsdCode();
        if (realmGet$dmsdCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dmsdCodeIndex, rowIndex, realmGet$dmsdCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dmsdCodeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate. It skips objects already in cache, records objects managed
     * by this Realm under their existing row, and appends a row with all fields written, nulls
     * included, for every other object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.sybevik.r0.main.model.DeviceData.class);
        long tableNativePtr = table.getNativeTablePointer();
        DeviceDataColumnInfo columnInfo = (DeviceDataColumnInfo) realm.schema.getColumnInfo(com.sybevik.r0.main.model.DeviceData.class);
        com.sybevik.r0.main.model.DeviceData object = null;
        while (objects.hasNext()) {
            object = (com.sybevik.r0.main.model.DeviceData) objects.next();
            // The cache check makes a repeated object in the iterator produce only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // One new row per object, with its index stored before any field is written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$date = ((DeviceDataRealmProxyInterface)object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
                }
                String realmGet$rawData = ((DeviceDataRealmProxyInterface)object).realmGet$rawData();
                if (realmGet$rawData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawDataIndex, rowIndex, realmGet$rawData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawDataIndex, rowIndex, false);
                }
                String realmGet$forceMin = ((DeviceDataRealmProxyInterface)object).realmGet$forceMin();
                if (realmGet$forceMin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.forceMinIndex, rowIndex, realmGet$forceMin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.forceMinIndex, rowIndex, false);
                }
                String realmGet$forceMax = ((DeviceDataRealmProxyInterface)object).realmGet$forceMax();
                if (realmGet$forceMax != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.forceMaxIndex, rowIndex, realmGet$forceMax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.forceMaxIndex, rowIndex, false);
                }
                String realmGet$strokeMin = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMin();
                if (realmGet$strokeMin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.strokeMinIndex, rowIndex, realmGet$strokeMin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.strokeMinIndex, rowIndex, false);
                }
                String realmGet$strokeMax = ((DeviceDataRealmProxyInterface)object).realmGet$strokeMax();
                if (realmGet$strokeMax != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.strokeMaxIndex, rowIndex, realmGet$strokeMax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.strokeMaxIndex, rowIndex, false);
                }
                String realmGet$todaynum = ((DeviceDataRealmProxyInterface)object).realmGet$todaynum();
                if (realmGet$todaynum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.todaynumIndex, rowIndex, realmGet$todaynum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.todaynumIndex, rowIndex, false);
                }
                String realmGet$noknum = ((DeviceDataRealmProxyInterface)object).realmGet$noknum();
                if (realmGet$noknum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noknumIndex, rowIndex, realmGet$noknum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noknumIndex, rowIndex, false);
                }
                String realmGet$temp = ((DeviceDataRealmProxyInterface)object).realmGet$temp();
                if (realmGet$temp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tempIndex, rowIndex, realmGet$temp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tempIndex, rowIndex, false);
                }
                String realmGet$toolType = ((DeviceDataRealmProxyInterface)object).realmGet$toolType();
                if (realmGet$toolType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.toolTypeIndex, rowIndex, realmGet$toolType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.toolTypeIndex, rowIndex, false);
                }
                String realmGet$numberOfTotalCounter = ((DeviceDataRealmProxyInterface)object).realmGet$numberOfTotalCounter();
                if (realmGet$numberOfTotalCounter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.numberOfTotalCounterIndex, rowIndex, realmGet$numberOfTotalCounter, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberOfTotalCounterIndex, rowIndex, false);
                }
                String realmGet$totalJobCounter = ((DeviceDataRealmProxyInterface)object).realmGet$totalJobCounter();
                if (realmGet$totalJobCounter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.totalJobCounterIndex, rowIndex, realmGet$totalJobCounter, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalJobCounterIndex, rowIndex, false);
                }
                String realmGet$softwareSN = ((DeviceDataRealmProxyInterface)object).realmGet$softwareSN();
                if (realmGet$softwareSN != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.softwareSNIndex, rowIndex, realmGet$softwareSN, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.softwareSNIndex, rowIndex, false);
                }
                String realmGet$adminCode = ((DeviceDataRealmProxyInterface)object).realmGet$adminCode();
                if (realmGet$adminCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.adminCodeIndex, rowIndex, realmGet$adminCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.adminCodeIndex, rowIndex, false);
                }
                String realmGet$dmsdCode = ((DeviceDataRealmProxyInterface)object).realmGet$dmsdCode();
                if (realmGet$dmsdCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dmsdCodeIndex, rowIndex, realmGet$dmsdCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dmsdCodeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain, unmanaged DeviceData holding the current values of realmObject, and reuses
     * copies within one detach pass through cache. It returns null for a null input or once
     * currentDepth exceeds maxDepth.
     */
    public static com.sybevik.r0.main.model.DeviceData createDetachedCopy(com.sybevik.r0.main.model.DeviceData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: currentDepth 3 with maxDepth 2 returns null, while currentDepth 0 with maxDepth
        // 0 goes on.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.sybevik.r0.main.model.DeviceData unmanagedObject;
        if (cachedObject != null) {
            // A cached copy made at the same or a shallower depth is returned as is. For example,
            // minDepth 1 with currentDepth 2 returns it unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.sybevik.r0.main.model.DeviceData) cachedObject.object;
            }
            // Reached at a shallower depth than before, for example minDepth 3 with currentDepth
            // 1. The same copy is kept, its minDepth is lowered to 1, and its fields are filled
            // again below.
            unmanagedObject = (com.sybevik.r0.main.model.DeviceData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.sybevik.r0.main.model.DeviceData();
            // A new copy is cached before it is filled, keyed by the managed object and tagged
            // with the depth at which it was made.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$date(((DeviceDataRealmProxyInterface) realmObject).realmGet$date());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$rawData(((DeviceDataRealmProxyInterface) realmObject).realmGet$rawData());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$forceMin(((DeviceDataRealmProxyInterface) realmObject).realmGet$forceMin());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$forceMax(((DeviceDataRealmProxyInterface) realmObject).realmGet$forceMax());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$strokeMin(((DeviceDataRealmProxyInterface) realmObject).realmGet$strokeMin());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$strokeMax(((DeviceDataRealmProxyInterface) realmObject).realmGet$strokeMax());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$todaynum(((DeviceDataRealmProxyInterface) realmObject).realmGet$todaynum());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$noknum(((DeviceDataRealmProxyInterface) realmObject).realmGet$noknum());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$temp(((DeviceDataRealmProxyInterface) realmObject).realmGet$temp());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$toolType(((DeviceDataRealmProxyInterface) realmObject).realmGet$toolType());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$numberOfTotalCounter(((DeviceDataRealmProxyInterface) realmObject).realmGet$numberOfTotalCounter());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$totalJobCounter(((DeviceDataRealmProxyInterface) realmObject).realmGet$totalJobCounter());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$softwareSN(((DeviceDataRealmProxyInterface) realmObject).realmGet$softwareSN());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$adminCode(((DeviceDataRealmProxyInterface) realmObject).realmGet$adminCode());
        ((DeviceDataRealmProxyInterface) unmanagedObject).realmSet$dmsdCode(((DeviceDataRealmProxyInterface) realmObject).realmGet$dmsdCode());
        // The setters ran on the plain model object, so none of these writes touched the Realm.
        return unmanagedObject;
    }

    /**
     * Renders every field as {name:value} inside DeviceData = [ ... ], with the text null for null
     * fields, for example DeviceData = [{date:null},{rawData:abc},...]. An object that is no
     * longer valid prints Invalid object without reading any field. Each getter runs twice per
     * field, once for the null test and once for the value.
     */
    @SuppressWarnings("cast")
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DeviceData = [");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        // A comma separates entries. Only after the last field, dmsdCode, does the closing bracket
        // follow instead.
        stringBuilder.append(",");
        stringBuilder.append("{rawData:");
        stringBuilder.append(realmGet$rawData() != null ? realmGet$rawData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{forceMin:");
        stringBuilder.append(realmGet$forceMin() != null ? realmGet$forceMin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{forceMax:");
        stringBuilder.append(realmGet$forceMax() != null ? realmGet$forceMax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strokeMin:");
        stringBuilder.append(realmGet$strokeMin() != null ? realmGet$strokeMin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{strokeMax:");
        stringBuilder.append(realmGet$strokeMax() != null ? realmGet$strokeMax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{todaynum:");
        stringBuilder.append(realmGet$todaynum() != null ? realmGet$todaynum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noknum:");
        stringBuilder.append(realmGet$noknum() != null ? realmGet$noknum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temp:");
        stringBuilder.append(realmGet$temp() != null ? realmGet$temp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toolType:");
        stringBuilder.append(realmGet$toolType() != null ? realmGet$toolType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberOfTotalCounter:");
        stringBuilder.append(realmGet$numberOfTotalCounter() != null ? realmGet$numberOfTotalCounter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalJobCounter:");
        stringBuilder.append(realmGet$totalJobCounter() != null ? realmGet$totalJobCounter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{softwareSN:");
        stringBuilder.append(realmGet$softwareSN() != null ? realmGet$softwareSN() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adminCode:");
        stringBuilder.append(realmGet$adminCode() != null ? realmGet$adminCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dmsdCode:");
        stringBuilder.append(realmGet$dmsdCode() != null ? realmGet$dmsdCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives framework code the proxy state. By the end of the constructor it is set, either there
     * or by an earlier accessor call.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index, the same three values that equals
     * compares, so equal proxies share a hash. Field values play no part, so changing a field
     * leaves the hash unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starting at 17, each part is folded in as 31 * result + part. A null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its two halves: row 5 gives 5, while row
        // 4294967299 (2^32 + 3) gives 3 ^ 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm path, whatever their field values. The class check means a plain DeviceData never
     * equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceDataRealmProxy aDeviceData = (DeviceDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDeviceData.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, while one null and one non-null do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDeviceData.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null-aware rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last. The same path and table with different rows makes the
        // proxies unequal.
        if (proxyState.getRow$realm().getIndex() != aDeviceData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
