package com.sybevik.r0.main.model;

import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.user.RivAccountInfo;

/**
 * 上传设备数据
 *
 */
public interface IUploadData {

    /**
     * Matches the time field of ToolExceptionData. DailyData has no such field.
     */
    String KEY_TIME = "time";
    /**
     * Realm queries name fields by string, so this must equal the isUploaded field in DailyData
     * and ToolExceptionData. Renaming either side breaks such a lookup. Both classes set the field
     * to false in their constructors.
     */
    String KEY_IS_UPLOAD = "isUploaded";

    /******* 临时数据回调 ************************************************************************/

    /**
     * 设备返回原始数据
     *
     * @param accountInfo 登录用户信息
     * @param device      设备信息
     * @param data        原始数据
     * @param length      数据长度
     */
    void collectDeviceRawData(RivAccountInfo accountInfo, DeviceInfo device, byte data[], int length);

    /**
     * @param accountInfo 登录用户信息
     * @param device      设备信息
     * @param minpos
     * @param maxpos
     */
    void collectDmsdData(RivAccountInfo accountInfo, DeviceInfo device, int minpos, int maxpos);

    /**
     * 异常数据
     *
     * @param accountInfo 登录用户信息
     * @param device      设备信息
     * @param errcode     错误码
     */
    void collectExceptionData(RivAccountInfo accountInfo, DeviceInfo device, String errcode);

    /**
     * 设备每日数据
     *
     * @param accountInfo     登录用户信息
     * @param device          设备信息
     * @param data            原始数据
     * @param length          数据长度
     * @param force           阻力
     * @param stroke          位移
     * @param todaynum
     * @param noknum
     * @param toolType        工具型号
     * @param numberOfTotalCounter
     * @param totalJobCounter 总工作数
     * @param softwareSN
     * @param adminCode       管理代码
     * @param dmsdCode        dmsd 代码
     */
    void collectDailyData(RivAccountInfo accountInfo, DeviceInfo device, byte[] data, int length, int force, int stroke, int todaynum, int noknum, Byte toolType, int numberOfTotalCounter, int totalJobCounter, String softwareSN, String adminCode, String dmsdCode);

    /******* 固定数据回调 ********************************************************************/
    /**
     * 初始化常规数拌
     */
    void initPermanentData();

    /******** 释放资源 ********************************************************************/

    /**
     * 释放资源
     */
    void release();

    /******* 通知上传 数据 ****************************************************************/

    /**
     * 触发上传
     */
    void upload();

}
