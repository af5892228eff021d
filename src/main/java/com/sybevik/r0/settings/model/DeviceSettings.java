/*
 * Owns one instance of each device setting and hands them out by SettingType through getSetting.
 * init binds the account and device to the setup helper, which the settings' writes go through,
 * and then sets up the shift interval. reset first clears the listeners of every setting in
 * settingList and then runs init again, so callers must register their listeners again after a
 * reset. The setting objects are created once and are kept across resets.
 */
package com.sybevik.r0.settings.model;

import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.user.RivAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettings implements IDeviceSettings {

    private LanguageSetting languageSetting = new LanguageSetting();
    private SoundLightSetting soundLightSetting = new SoundLightSetting();
    private FreeCounterSetting freeCounterSetting = new FreeCounterSetting();
    private ShiftModeSetting shiftModeSetting = new ShiftModeSetting();
    private AdminPwdSetting adminPwdSetting= new AdminPwdSetting();
    private DmsdPwdSetting dmsdPwdSetting = new DmsdPwdSetting();
    private DmsdSetting dmsdSetting = new DmsdSetting();
    private JobSetting jobSetting = new JobSetting();
    private JawServiceSetting jawServiceSetting = new JawServiceSetting();
    private MandrelCupSetting mandrelCupSetting = new MandrelCupSetting();
    private FileMgmtSetting fileMgmtSetting = new FileMgmtSetting();

    /**
     * The order here only decides the order in which reset clears listeners; getSetting does not
     * use this list.
     */
    private List<BaseSetting> settingList = new ArrayList<>();
    public DeviceSettings() {
        settingList.add(languageSetting);
        settingList.add(soundLightSetting);
        settingList.add(freeCounterSetting);
        settingList.add(shiftModeSetting);
        settingList.add(adminPwdSetting);
        settingList.add(dmsdPwdSetting);
        settingList.add(dmsdSetting);
        settingList.add(jobSetting);
        settingList.add(jawServiceSetting);
        settingList.add(mandrelCupSetting);
        settingList.add(fileMgmtSetting);
    }

    @Override
    public BaseSetting getSetting(SettingType settingId) {
        BaseSetting setting = null;
        // Any type without a case, such as DeviceLanguage, leaves setting null, so callers must
        // check the result.
        switch (settingId) {
            case Language:
                setting = languageSetting;
                break;
            case SoundLight:
                setting = soundLightSetting;
                break;
            case FreeCounter:
                setting = freeCounterSetting;
                break;
            case AdminCode:
                setting = adminPwdSetting;
                break;
            case DmsdCode:
                setting = dmsdPwdSetting;
                break;
            case Dmsd:
                setting = dmsdSetting;
                break;
            case Job:
                setting = jobSetting;
                break;
            case JawService:
                setting = jawServiceSetting;
                break;
            case MandrelCup:
                setting = mandrelCupSetting;
                break;
            case ShiftMode:
                setting = shiftModeSetting;
                break;
            case FileMgmt:
                setting = fileMgmtSetting;
                break;
            default:
                break;
        }
        return setting;
    }

    @Override
    public void init(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        // This also runs on every reset, so the helper's identity always matches the last account
        // and device passed in.
        RivSetupHelper.getInstance().setIdentityInfo(accountInfo, deviceInfo);
        shiftModeSetting.initShiftInterval();
    }

    @Override
    public void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        for (BaseSetting setting : settingList) {
            setting.reset();
        }
        // The same setting objects are reused; only their listeners and the helper identity are
        // renewed.
        init(accountInfo, deviceInfo);
    }
}
