/*
 * Collects tool error reports and per-day device readings from callers into in-memory buffers, and
 * two timers move those buffers into Realm every five minutes and every 30 seconds. Daily readings
 * are grouped per user/device pair and per calendar day. When saved, they are merged into a stored
 * row for that pair, unless that row is in an upload still awaiting a reply. upload sends every
 * stored row whose upload flag is false and flags the rows it sent once the server answers with
 * success. The collect and save methods are synchronized on the instance, so filling and draining
 * a buffer never interleave.
 */
package com.sybevik.r0.main.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meldavel.common.SystemUtils;
import com.meldavel.net.Business;
import com.meldavel.net.INetData;
import com.meldavel.net.INetRequest;
import com.meldavel.net.NetData;
import com.meldavel.net.NetDataListener;
import com.meldavel.util.StringUtils;
import com.meldavel.util.TimeUnit;
import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.user.RivAccountInfo;
import com.sybevik.xlwtech.data.DataUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that buffers tool exception and daily device readings in memory, moves them into Realm
 * on timers, and sends not-yet-uploaded rows to the server. Realm and the Handler are set up in
 * initPermanentData, which must run before any save or upload.
 */
public class UploadData implements IUploadData {
    private static final String TAG = UploadData.class.getSimpleName();
    /**
     * Period of the exception save timer, whose first run comes 1 ms after construction.
     */
    private static final long TIME_INTERVAL_SAVE_EXCEPTION = 5 * 60 * 1000;  // 5 min
    /**
     * Period of the daily save timer, whose first run comes 1 s after construction, so buffered
     * readings reach Realm within about 30 s once the handler exists.
     */
    private static final long TIME_INTERVAL_SAVE_DAILYDATA = 30 * 1000;  // 30s
    /**
     * SharedPreferences key for the wall-clock millis of the last successful upload; upload
     * compares against it and both success callbacks rewrite it.
     */
    private static final String SP_LAST_UPLOAD_TIME = "last_upload_time";

    /**
     * Created lazily by getInstance; the constructor starts both timers, so building a second
     * instance would start a second pair of timer threads.
     */
    private static UploadData mInstance;

    /**
     * Unsaved error reports, appended by collectExceptionData and drained by saveExceptionData.
     */
    private List<ToolExceptionData> exceptionDataList;
    /**
     * Unsaved readings, holding at most one DailyData per user/device pair, each with one
     * DeviceData per day string; drained by saveDailyDataExecution.
     */
    private List<DailyData> dailyDataList;

    /**
     * Live results over stored rows whose upload flag is false: exceptions newest time first,
     * daily rows ordered by userid then devid. upload reads both, and the daily save merges into
     * the second.
     */
    private RealmResults<ToolExceptionData> exceptionPermanentData;
    private RealmResults<DailyData> dailyPermanentData;
    // Rows sent and not yet answered; readings saved meanwhile go to a new row, not into these.
    private List<DailyData> dailyDataUploading = new ArrayList<DailyData>();

    /**
     * Bound to the thread that called initPermanentData. It stays null until then, which is what
     * turns early timer ticks into no-ops.
     */
    private Handler handler;
    /**
     * Opened in initPermanentData and closed in release; every transaction here runs on it,
     * including those in the network callbacks.
     */
    private Realm realm;
    private Timer exceptionDataTimer;
    private Timer dailyDataTimer;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance with its own
     * timers.
     */
    public static UploadData getInstance() {
        if (mInstance == null) {
            synchronized (UploadData.class) {
                if (mInstance == null) {
                    mInstance = new UploadData();
                }
            }
        }
        return mInstance;
    }

    private UploadData() {
        exceptionDataList = new ArrayList<ToolExceptionData>();
        dailyDataList = new ArrayList<DailyData>();

        // The timer fires on its own thread, so the work is posted to the handler. Realm instances
        // are tied to the thread that opened them, which is the thread that called
        // initPermanentData. Ticks before that call are dropped because the handler is still
        // null.
        exceptionDataTimer = new Timer();
        exceptionDataTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            saveExceptionData();
                        }
                    });
                }
            }
        }, 1, TIME_INTERVAL_SAVE_EXCEPTION);

        dailyDataTimer = new Timer();
        dailyDataTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            saveDailyData();
                        }
                    });
                }
            }
        }, 1000, TIME_INTERVAL_SAVE_DAILYDATA);
    }

    @Override
    public void initPermanentData() {
        // new Handler() takes the calling thread's Looper, so this must be called on a thread that
        // has one; all timed saves then run on that thread, the same one realm was opened on.
        handler = new Handler();
        realm = Realm.getDefaultInstance();
        // Only rows with the upload flag false are selected; because the results are live, rows
        // flagged in the success callbacks leave the set without a new query.
        exceptionPermanentData = realm
                .where(ToolExceptionData.class)
                .equalTo(KEY_IS_UPLOAD, false)
                .findAll()
                .sort(KEY_TIME, Sort.DESCENDING);
        // saveDailyDataExecution scans this linearly for a matching pair, so the sort order only
        // decides which of several matching rows is found first.
        dailyPermanentData = realm
                .where(DailyData.class)
                .equalTo(KEY_IS_UPLOAD, false)
                .findAll()
                .sort("userid", Sort.ASCENDING, "devid", Sort.ASCENDING);
    }

    @Override
    public synchronized void collectExceptionData(RivAccountInfo accountInfo, DeviceInfo deviceInfo, String errcode) {
        // Each call adds a new report, even for an error code that is already buffered; duplicates
        // are collapsed later in saveExceptionData.
        ToolExceptionData toolExceptionData = new ToolExceptionData();
        toolExceptionData.setUserid(accountInfo.getUserId());
        toolExceptionData.setDevid(deviceInfo.getDevid());
        toolExceptionData.setErrcode(errcode);

        Date date = new Date();
        // A new formatter is built on each call and uses the default time zone; the time is taken
        // at collection, not when the report is saved.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = sdf.format(date);
        toolExceptionData.setTime(strTime);

        exceptionDataList.add(toolExceptionData);
    }

    @Override
    public void collectDeviceRawData(RivAccountInfo accountInfo, DeviceInfo deviceInfo, byte[] data, int len) {

    }

    @Override
    public synchronized void collectDailyData(RivAccountInfo accountInfo, DeviceInfo deviceInfo, byte[] data, int len,
                                 int force, int stroke, int todaynum, int noknum, Byte toolType,
                                 int numberOfTotalCounter, int totalJobCounter,
                                 String softwareSN, String adminCode, String dmsdCode) {
        // Readings that lack either id are dropped, since the pair of ids keys both the buffer and
        // the merge into stored rows.
        String userId = accountInfo.getUserId();
        String devId = deviceInfo.getDevid();
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(devId)) {
            return;
        }

        // Starts with a fresh row for the pair and swaps in the buffered one if the pair is
        // already there, so the buffer keeps a single row per pair.
        boolean isNew = true;
        DailyData newDailyData = new DailyData();
        newDailyData.setUserid(userId);
        newDailyData.setDevid(devId);
        for(DailyData dailyData : dailyDataList) {
            if (dailyData.getUserid().equals(userId) && dailyData.getDevid().equals(devId)) {
                newDailyData = dailyData;
                isNew = false;
                break;
            }
        }

        if (isNew) {
            dailyDataList.add(newDailyData);
        }

        // The key is an eight-digit local day string. Readings on the same local day update the
        // same entry, and the first reading after local midnight starts a new entry in the same
        // row.
        String strTime = getTodayDailyDate();
        RealmList<DeviceData> deviceDatas = newDailyData.getData();
        // An empty list means the row has no day yet, so today's entry is created directly.
        if (deviceDatas.size() <= 0) {
            DeviceData deviceData = new DeviceData();
            setDailyData(deviceData, strTime, data, len, force, stroke, todaynum, noknum, toolType,
                    numberOfTotalCounter, totalJobCounter, softwareSN, adminCode, dmsdCode);
            deviceDatas.add(deviceData);
        } else {
            boolean found = false;
            // There is no break, so every entry carrying today's string is updated, though this
            // buffer only ever adds one entry per day.
            for(DeviceData deviceData : deviceDatas) {
                if (strTime.equals(deviceData.getDate())) {
                    found = true;
                    setDailyData(deviceData, strTime, data, len, force, stroke, todaynum, noknum, toolType,
                            numberOfTotalCounter, totalJobCounter, softwareSN, adminCode, dmsdCode);
                }
            }

            if (!found) {
                DeviceData deviceData = new DeviceData();
                setDailyData(deviceData, strTime, data, len, force, stroke, todaynum, noknum, toolType,
                        numberOfTotalCounter, totalJobCounter, softwareSN, adminCode, dmsdCode);
                deviceDatas.add(deviceData);
            }
        }

    }

    // Stores the latest values and widens the stored force/stroke range with the new reading.
    private void setDailyData(DeviceData deviceData, String date, byte[] data, int len, int force, int stroke,
                              int todaynum, int noknum, Byte toolType, int numberOfTotalCounter,
                              int totalJobCounter, String softwareSN, String adminCode, String dmsdCode) {
        // Only the latest raw packet is kept, and earlier packets of the day are overwritten.
        String strData = DataUtils.bytesToHexString(data);
        deviceData.setRawData(strData);
        int forceMin = Integer.valueOf(deviceData.getForceMin());
        int forceMax = Integer.valueOf(deviceData.getForceMax());
        int strokeMin = Integer.valueOf(deviceData.getStrokeMin());
        int strokeMax = Integer.valueOf(deviceData.getStrokeMax());
        // Example: with a stored range of 10..40, force 5 makes the min 5, force 50 makes the max
        // 50, and force 20 changes neither. Because of the else, one reading moves at most one
        // bound; when min equals max, an equal reading takes the first branch and leaves both
        // unchanged.
        if (force <= forceMin) {
            forceMin = force;
        } else if (force >= forceMax) {
            forceMax = force;
        }
        if (stroke <= strokeMin) {
            strokeMin = stroke;
        } else if (stroke >= strokeMax) {
            strokeMax = stroke;
        }
        deviceData.setForceMin(String.valueOf(forceMin));
        deviceData.setForceMax(String.valueOf(forceMax));
        deviceData.setStrokeMin(String.valueOf(strokeMin));
        deviceData.setStrokeMax(String.valueOf(strokeMax));
        // Counters and identifiers are replaced, not accumulated, so the latest reading of the day
        // wins.
        deviceData.setDate(date);
        deviceData.setTodaynum(String.valueOf(todaynum));
        deviceData.setNoknum(String.valueOf(noknum));
        // String concatenation turns a null Byte into the text "null" instead of throwing.
        deviceData.setToolType("" + toolType);
        deviceData.setNumberOfTotalCounter(String.valueOf(numberOfTotalCounter));
        deviceData.setTotalJobCounter(String.valueOf(totalJobCounter));
        deviceData.setSoftwareSN(softwareSN);
        deviceData.setAdminCode(adminCode);
        deviceData.setDmsdCode(dmsdCode);
    }

    /**
     * Returns today's local date as yyyyMMdd. This string is the key that groups readings into
     * per-day entries, both in the buffer and in Realm.
     */
    private String getTodayDailyDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String strDate = sdf.format(date);
        return strDate;
    }

    @Override
    public void collectDmsdData(RivAccountInfo accountInfo, DeviceInfo deviceInfo, int force, int stroke) {

    }

    /**
     * Runs on the handler thread, and is synchronized with collectExceptionData so no report can
     * be added between copying the buffer and clearing it.
     */
    private synchronized void saveExceptionData() {
        List<ToolExceptionData> toolCodeExceptions = new ArrayList<ToolExceptionData>();
        // Keeps only the first buffered report for each error code. For example, codes A, B, A
        // buffered in that order store A, with its earlier time, and B; the second A is lost when
        // the buffer is cleared.
        for(ToolExceptionData data : exceptionDataList) {
            String strErrcode = data.getErrcode();
            boolean isRepeat = false;
            for(ToolExceptionData toolExceptionData : toolCodeExceptions) {
                if (strErrcode.equals(toolExceptionData.getErrcode())) {
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                toolCodeExceptions.add(data);
            }
        }

        // With an empty buffer no transaction is opened. Otherwise every distinct report is copied
        // in one transaction, and after commit the whole buffer is cleared, duplicates included.
        if (toolCodeExceptions.size() > 0) {
            realm.beginTransaction();
            for(ToolExceptionData data : toolCodeExceptions) {
                // copyToRealm stores a managed copy; the buffered object stays unmanaged and is
                // dropped by the clear.
                realm.copyToRealm(data);
            }

            realm.commitTransaction();
            exceptionDataList.clear();
        }
    }

    /**
     * Must run inside an open transaction on realm, which saveDailyData provides, because it
     * creates and changes managed objects. Each buffered row is either merged into a stored row or
     * copied in as a new one, and is removed from the buffer in both cases.
     */
    private void saveDailyDataExecution(Realm realm) {
        int Lens = dailyDataList.size();
        if (Lens > 0) {
            // Walks backwards so that removing index i leaves the indices still to be visited
            // unchanged.
            for(int i = Lens - 1; i >= 0; i--) {
                DailyData dailyData = dailyDataList.get(i);
                String uId = dailyData.getUserid();
                String devId = dailyData.getDevid();
                RealmList<DeviceData> deviceDatas = dailyData.getData();

                boolean hasUIdDId = false;
                // When the pair already has a stored, not-yet-uploaded row that is not being
                // uploaded, each buffered day is merged into it: a matching date overwrites the
                // stored fields and widens the range, and otherwise a new managed DeviceData is
                // appended.
                for(DailyData pDailyData:dailyPermanentData) {
                    if ((pDailyData.getUserid().equals(uId)) && (pDailyData.getDevid().equals(devId))
                            && !dailyDataUploading.contains(pDailyData)) {
                        hasUIdDId = true;
                        RealmList<DeviceData> pDeviceDatas = pDailyData.getData();
                        int DDLen = deviceDatas.size();
                        // Walks backwards for the same reason. Each buffered day is removed once
                        // it is merged or appended, so after the first matching stored row the
                        // buffered list is empty and any later match gets nothing.
                        for(int j = DDLen - 1; j >=0 ; j--) {
                            DeviceData deviceData = deviceDatas.get(j);
                            String localDate = deviceData.getDate();
                            boolean hasLocalDate = false;
                            for(DeviceData pDeviceData:pDeviceDatas) {
                                // Dates are compared as yyyyMMdd strings. For a stored force range
                                // of 10..40 and a buffered range of 5..30, the stored entry
                                // becomes 5..40, while the counters and codes take the buffered
                                // values.
                                if (pDeviceData.getDate().equals(localDate)) {
                                    pDeviceData.setRawData(deviceData.getRawData());
                                    // The day's range widens with this cycle's range.
                                    pDeviceData.setForceMin(String.valueOf(Math.min(Integer.valueOf(pDeviceData.getForceMin()), Integer.valueOf(deviceData.getForceMin()))));
                                    pDeviceData.setForceMax(String.valueOf(Math.max(Integer.valueOf(pDeviceData.getForceMax()), Integer.valueOf(deviceData.getForceMax()))));
                                    pDeviceData.setStrokeMin(String.valueOf(Math.min(Integer.valueOf(pDeviceData.getStrokeMin()), Integer.valueOf(deviceData.getStrokeMin()))));
                                    pDeviceData.setStrokeMax(String.valueOf(Math.max(Integer.valueOf(pDeviceData.getStrokeMax()), Integer.valueOf(deviceData.getStrokeMax()))));
                                    pDeviceData.setTodaynum(deviceData.getTodaynum());
                                    pDeviceData.setNoknum(deviceData.getNoknum());
                                    pDeviceData.setToolType(deviceData.getToolType());
                                    pDeviceData.setNumberOfTotalCounter(deviceData.getNumberOfTotalCounter());
                                    pDeviceData.setTotalJobCounter(deviceData.getTotalJobCounter());
                                    pDeviceData.setSoftwareSN(deviceData.getSoftwareSN());
                                    pDeviceData.setAdminCode(deviceData.getAdminCode());
                                    pDeviceData.setDmsdCode(deviceData.getDmsdCode());
                                    // delete
                                    deviceDatas.remove(j);
                                    hasLocalDate = true;
                                    break;
                                }
                            }
                            if (!hasLocalDate) {
                                // The stored row has no entry for that day, so a managed
                                // DeviceData is created, filled field by field, and linked into
                                // the stored row's list.
                                DeviceData ndd = realm.createObject(DeviceData.class);
                                ndd.setDate(deviceData.getDate());
                                ndd.setRawData(deviceData.getRawData());
                                ndd.setForceMin(deviceData.getForceMin());
                                ndd.setForceMax(deviceData.getForceMax());
                                ndd.setStrokeMin(deviceData.getStrokeMin());
                                ndd.setStrokeMax(deviceData.getStrokeMax());
                                ndd.setTodaynum(deviceData.getTodaynum());
                                ndd.setNoknum(deviceData.getNoknum());
                                ndd.setToolType(deviceData.getToolType());
                                ndd.setNumberOfTotalCounter(deviceData.getNumberOfTotalCounter());
                                ndd.setTotalJobCounter(deviceData.getTotalJobCounter());
                                ndd.setSoftwareSN(deviceData.getSoftwareSN());
                                ndd.setAdminCode(deviceData.getAdminCode());
                                ndd.setDmsdCode(deviceData.getDmsdCode());
                                pDeviceDatas.add(ndd);
                                deviceDatas.remove(j);
                            }
                        }
                    }
                }

                // Without a usable stored row, the whole buffered row is copied in as a new stored
                // row. This also happens when every stored row for the pair is reserved by an
                // upload in flight, which leaves two stored rows for one pair.
                if (hasUIdDId) {
                    dailyDataList.remove(i);
                } else {
                    realm.copyToRealm(dailyData);
                    dailyDataList.remove(i);
                }
            }
        }
    }

    /**
     * Wraps one tick's merge in a single transaction so its changes commit together; being
     * synchronized, it keeps collectDailyData from changing the buffer mid-merge.
     */
    private synchronized void saveDailyData() {
        realm.beginTransaction();
        saveDailyDataExecution(realm);
        realm.commitTransaction();
    }

    @Override
    public void upload() {
        // Debug logging of how many stored rows are pending.
        Log.d("test", "exceptionPermanentData.size" + exceptionPermanentData.size());
        Log.d("test", "dailyPermanentData.size" + dailyPermanentData.size());

        // upload to server
        long currTime = System.currentTimeMillis();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SystemUtils.getAppContext());
        sp.edit().putLong(SP_LAST_UPLOAD_TIME, System.currentTimeMillis());
        long oldTime = sp.getLong(SP_LAST_UPLOAD_TIME, 0);
        // oldTime is 0 until an upload has succeeded, so a first call goes on. After that, calls
        // return early until TimeUnit.DAY's interval has passed since the stored time.
        if (currTime - oldTime < TimeUnit.DAY.getInterval()) {
            // not need collect data for upload
            return;
        }
        // Both uploads use the same net instance but run independently; a failure in one neither
        // stops nor undoes the other.
        INetData netData = NetData.getInstance(NetRequestContext.getInstance());
        uploadExceptionData(netData);
        uploadDailyData(netData);
    }

    @Override
    public void release() {
        // The timers and the saves they posted end before the Realm is closed.
        exceptionDataTimer.cancel();
        dailyDataTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        realm.close();
        // Readings and reports still in the buffers are discarded here, not saved.
        exceptionDataList.clear();
        dailyDataList.clear();
    }

    private void uploadDailyData(INetData netData) {
        if (dailyPermanentData.size() > 0) {
            // Builds plain, unmanaged copies of every pending row and its days, so the request
            // body does not hold objects that belong to realm.
            List<DailyData> sDailyDatas = new ArrayList<DailyData>();
            for (DailyData data:dailyPermanentData) {
                DailyData sData = new DailyData();
                sData.setDevid(data.getDevid());
                sData.setUserid(data.getUserid());

                RealmList<DeviceData> deviceDatas = data.getData();
                RealmList<DeviceData> sDeviceDatas = new RealmList<DeviceData>();
                for(DeviceData dData : deviceDatas) {
                    DeviceData sDeviceData = new DeviceData();
                    sDeviceData.setDate(dData.getDate());
                    sDeviceData.setRawData(dData.getRawData());
                    sDeviceData.setForceMax(dData.getForceMax());
                    sDeviceData.setForceMin(dData.getForceMin());
                    sDeviceData.setStrokeMax(dData.getStrokeMax());
                    sDeviceData.setStrokeMin(dData.getStrokeMin());
                    sDeviceData.setTodaynum(dData.getTodaynum());
                    sDeviceData.setNoknum(dData.getNoknum());
                    sDeviceData.setToolType(dData.getToolType());
                    sDeviceData.setNumberOfTotalCounter(dData.getNumberOfTotalCounter());
                    sDeviceData.setTotalJobCounter(dData.getTotalJobCounter());
                    sDeviceData.setSoftwareSN(dData.getSoftwareSN());
                    sDeviceData.setAdminCode(dData.getAdminCode());
                    sDeviceData.setDmsdCode(dData.getDmsdCode());
                    sDeviceDatas.add(sDeviceData);
                }

                sData.setData(sDeviceDatas);

                sDailyDatas.add(sData);
            }

            // Snapshot of the managed rows being sent. Putting them in dailyDataUploading makes
            // the daily save put new readings for those pairs into a fresh row instead of into
            // rows whose content is already on its way to the server.
            final List<DailyData> sent = new ArrayList<DailyData>(dailyPermanentData);
            dailyDataUploading.addAll(sent);
            INetRequest dailyDataRequest = new DailyDataRequest(sDailyDatas);
            netData.getRemoteData(dailyDataRequest, new NetDataListener<Business>(SystemUtils.getAppContext()) {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Log.d("test", "uploadDailyData onError:" + errorMsg);
                    // On failure the rows are no longer reserved, so later saves merge into them
                    // again and the next upload resends them with the merged data.
                    dailyDataUploading.removeAll(sent);
                }

                @Override
                public void onSuccess(Business response) {
                    // Marks the rows sent as uploaded; rows saved after the request was built stay.
                    realm.beginTransaction();
                    for (DailyData data : sent) {
                        // debug info
                        Log.d("test", "dailyData:" + data.toString());
                        Log.d("test", "dailyData uId:" + data.getUserid() + ", devId:" + data.getDevid() + ", data:" + data.getData().get(0).toString());

                        // Setting the flag takes the row out of dailyPermanentData, so later saves
                        // stop merging into it.
                        data.setUploaded(true);
                    }
                    realm.commitTransaction();
                    dailyDataUploading.removeAll(sent);

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SystemUtils.getAppContext());
                    // The timestamp is written only on success, and commit writes it to disk
                    // before returning.
                    sp.edit().putLong(SP_LAST_UPLOAD_TIME, System.currentTimeMillis()).commit();
                }
            });
        }
    }

    private void uploadExceptionData(INetData netData) {
        if (exceptionPermanentData.size() > 0) {
            // Unmanaged copies of all pending exception rows, used for the request body.
            List<ToolExceptionData> toolExceptionDatas = new ArrayList<ToolExceptionData>();
            for (ToolExceptionData data : exceptionPermanentData) {
                ToolExceptionData sData = new ToolExceptionData();
                sData.setDevid(data.getDevid());
                sData.setUserid(data.getUserid());
                sData.setTime(data.getTime());
                sData.setErrcode(data.getErrcode());

                toolExceptionDatas.add(sData);
            }

            // Snapshot of the managed rows being sent; reports saved while the request is in
            // flight are not in it. No reservation set is needed, because stored exception rows
            // are never merged into.
            final List<ToolExceptionData> sent = new ArrayList<ToolExceptionData>(exceptionPermanentData);
            INetRequest toolExceptionDataRequest = new ToolExceptionDataRequest(toolExceptionDatas);
            netData.getRemoteData(toolExceptionDataRequest, new NetDataListener<Business>(SystemUtils.getAppContext()) {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Failure is only logged: the rows keep a false flag and are sent again by the
                    // next upload that passes the daily check.
                    Log.d("test", "uploadExceptionData onError:" + errorMsg);
                }

                @Override
                public void onSuccess(Business response) {
                    // Marks the exception rows sent as uploaded; they then drop out of
                    // exceptionPermanentData. Rows saved after the request was built stay.
                    realm.beginTransaction();
                    for (ToolExceptionData data : sent) {
                        data.setUploaded(true);
                    }
                    realm.commitTransaction();
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SystemUtils.getAppContext());
                    // Either successful upload rewrites the time, so a single success is enough to
                    // hold off the next upload for the daily interval.
                    sp.edit().putLong(SP_LAST_UPLOAD_TIME, System.currentTimeMillis()).commit();
                }
            });
        }
    }

}
