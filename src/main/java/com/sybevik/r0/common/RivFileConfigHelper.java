/*
 * Manages per-device configuration files stored as "key=value" lines in a directory named after
 * the device MAC inside the app's files directory. It also records which file is active through
 * RivSetupHelper's common config. Rename and delete keep that record in step: a renamed active
 * file moves the record to the new name, and a deleted active file moves it to the first remaining
 * file, or to "-" when none remain. Rename, delete, write and read first require a device with a
 * non-empty MAC and non-empty names, and otherwise return false or an empty map.
 */
package com.sybevik.r0.common;

import android.content.Context;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.FileUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.RivSetupHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RivFileConfigHelper {
    private static RivFileConfigHelper mInstance = null;
    /**
     * The application context is taken once, when the singleton is built.
     */
    private Context mContext = SystemUtils.getAppContext();

    /**
     * Separates key from value both in lines written by writeConfig and in lines parsed by
     * readConfig.
     */
    private final static String SEPERATER_KEY_VALUE = "=";

    private RivFileConfigHelper() {
    }

    public static RivFileConfigHelper getInstance() {
        if (mInstance == null) {
            synchronized (RivFileConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new RivFileConfigHelper();
                }
            }
        }

        return mInstance;
    }

    public String getCurrentActiveFile() {
        String curFile = RivSetupHelper.getInstance().readCommonConfigString(RivConstant.CURRENT_ACTIVE_FILE);
        // An empty stored value is reported as "-" rather than empty.
        if (StringUtils.isEmpty(curFile)) {
            curFile = RivConstant.DATA_UNAVAILABLE;
        }
        return curFile;
    }

    public void setCurrentActiveFile(String fileName) {
        RivSetupHelper.getInstance().writeCommonConfig(RivConstant.CURRENT_ACTIVE_FILE, fileName);
    }

    public String getConfigDir(DeviceInfo deviceInfo) {
        File fileDir = mContext.getFilesDir();
        String fileDirStr = fileDir.getAbsolutePath() + File.separator;
        File dir = new File(fileDirStr + deviceInfo.getMac());
        // mkdir creates only this MAC-named level under the app files directory, so the listing
        // and writes below have a directory to use.
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    public List<String> getConfigFileList(DeviceInfo deviceInfo) {
        List<String> fileList = new ArrayList<>();
        getConfigFileFromFileDir(fileList, deviceInfo);
        return fileList;
    }

    /**
     * Returns the MAC, or null when there is no device. Callers treat an empty result as invalid
     * input.
     */
    private String checkDevice(DeviceInfo deviceInfo) {
        return deviceInfo == null ? null : deviceInfo.getMac();
    }

    private void getConfigFileFromFileDir(List<String> fileList, DeviceInfo deviceInfo) {
        File fileDir = new File(getConfigDir(deviceInfo));

        // File.list guarantees no order, so the order of the returned names is unspecified.
        String[] realFileNameArray = fileDir.list();
        for (String fileName : realFileNameArray) {
            fileList.add(fileName);
        }
    }

    public boolean renameConfigFileName(DeviceInfo deviceInfo, String fileName, String newName) {
        boolean ret = false;

        String devInfoStr = checkDevice(deviceInfo);
        if (!StringUtils.isEmpty(devInfoStr) && !StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(newName)) {
            String fileDir = getConfigDir(deviceInfo);
            // fileName is resolved relative to the device's directory.
            File file = new File(fileDir, fileName);
            if (file.exists()) {
                String newFileName = fileDir + File.separator + newName;
                ret = file.renameTo(new File(newFileName));

                // The active-file record follows the rename only when renameTo succeeded and the
                // old name was the active one.
                if (ret && fileName.equals(getCurrentActiveFile())) {
                    setCurrentActiveFile(newName);
                }
            }
        }

        return ret;
    }

    public boolean deleteConfigFileName(DeviceInfo deviceInfo, String fileName) {
        boolean ret;

        String devInfoStr = checkDevice(deviceInfo);
        if (!StringUtils.isEmpty(devInfoStr) && !StringUtils.isEmpty(fileName)) {
            File file = new File(getConfigDir(deviceInfo), fileName);
            // delete returns false when the file is missing, and in that case the active record is
            // not touched.
            ret = file.delete();

            if (ret && fileName.equals(getCurrentActiveFile())) {
                // The list is read after the deletion, so the removed name cannot be chosen.
                // Because File.list has no defined order, the replacement file is not predictable.
                List<String> fileList = getConfigFileList(deviceInfo);
                String newFileName = RivConstant.DATA_UNAVAILABLE;
                if (fileList.size() > 0) {
                    newFileName = fileList.get(0);
                }

                setCurrentActiveFile(newFileName);
            }
        } else {
            ret = false;
        }

        return ret;
    }

    public boolean writeConfig(DeviceInfo deviceInfo, Map configMap) {
        // Writes to whatever name getCurrentActiveFile returns, which is "-" when no file is
        // recorded.
        return writeConfig(deviceInfo, getCurrentActiveFile(), configMap);
    }

    public boolean writeConfig(DeviceInfo deviceInfo, String fileName, Map configMap) {
        boolean writeFileByLines = false;

        String devInfoStr = checkDevice(deviceInfo);
        // A null or empty map returns false without touching the file.
        if (!StringUtils.isEmpty(devInfoStr) && !StringUtils.isEmpty(fileName) && configMap != null && configMap.size() > 0) {
            String fileDir = getConfigDir(deviceInfo);
            File file = new File(FileUtils.getFileAbsolutePath(fileDir, fileName));

            Map newMap = new HashMap();
            Iterator it = configMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys and values are converted with toString. For example, key "speed" with value
                // 30 is stored under "speed" as the line "speed=30".
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();

                newMap.put(key, key + SEPERATER_KEY_VALUE + value);
            }

            writeFileByLines = FileUtils.writeFileByLines(file, newMap);
        }

        return writeFileByLines;
    }

    public Map readConfig(DeviceInfo deviceInfo, String fileName) {
        Map configMap = new HashMap();

        String devInfoStr = checkDevice(deviceInfo);
        if (!StringUtils.isEmpty(devInfoStr) && !StringUtils.isEmpty(fileName)) {
            File file = new File(getConfigDir(deviceInfo), fileName);
            if (file.exists()) {
                List<String> configlist = new ArrayList<>();
                FileUtils.readFileByLines(file, configlist);

                String[] array;
                for (String s : configlist) {
                    // For example, "speed=30" splits into ["speed", "30"]. For "name=", split
                    // drops the trailing empty string, leaving ["name"], so the value becomes "".
                    array = s.split(SEPERATER_KEY_VALUE);

                    // When a key appears twice, the later line replaces the earlier value.
                    configMap.put(array[0], array.length > 1 ? array[1] : "");
                }
            }
        }

        return configMap;
    }
}
