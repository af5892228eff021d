package com.sybevik.r0.device;

/**
 * Status and configuration switches of the device; comments give the output when each flag is on
 * or off.
 */
public enum RivStatusConfig {

    /**
     * 作业模式A
     */
    B_JOB_MODE_A,
    /**
     * 作业模式B
     */
    B_JOB_MODE_B,
    /**
     * 作业正常结束，输出 (状态位 关闭：否) → 常亮   (状态位 关闭：是) → 关闭
     */
    B_JOB_OK,
    /**
     * 作业未能成功，输出 (状态位 关闭：否) → 常亮  (状态位 关闭：是) → 关闭
     */
    B_DMSD_NOK,
    /**
     * 作业正常结束，输出 (状态位 关闭：否) → 1次性    (状态位 关闭：是) → 关闭
     */
    B_DMSD_F_S,
    /**
     * 作业正常结束，输出 (状态位 关闭：否) → 结束时常亮    (状态位 关闭：是) → 关闭
     */
    B_DMSD_F_S_A,
    /**
     * 网络连接异常 (状态位 关闭：否) → 常亮  (状态位 关闭：是) → 关闭
     */
    B_WIFI_LIAN,

    /**
     * 按钮提示音，输出 是→ 1次  否→关
     */
    B_KEY_SOUND,

    /**
     * 扳手保护状态下，正常接触时提示音的输出方式，输出 是→扳手拧紧检测结果提示音输出  否→关
     */
    B_WAR_SOUND,

    /**
     * 自动点灯，未接触状态下 是→点亮  否→关闭
     */
    B_Light_Auto,
    /**
     * LED 点灯，输出 是→开 否→关
     */
    B_Light_Torch,
    /**
     * 扳手拧紧结束后，工具会自动收回 是→执行  否→不执行
     */
    B_TOOL_RETURN_AUTO,
    /**
     * 作业 智慧DMSD 关闭 否→开 是→关，关闭智慧DMSD则不使用数据链接，直接使用设置模式进行作业。
     */
    B_DMSD,
    /**
     * 工具报警中，输出
     */
    B_TOOL_SERVICE,

    /**扳手保护 */
    B_JAW,

    /**
     * 作业模式 1234
     */
    B_JOB,

    /**
     * 自由作业次数，如果配置文件DMSD为NOK，则自由作业次数无限，如果配置文件DMSD是OFF/F/S/F/A，则自由作业次数为0
     */
    B_FREE_CNT,

    /**
     * 开启pin码状态 关闭：否 1开启,0关闭
     */
    B_DMSD_PINCODE,

}
