/*
 * Kinds of setting; each BaseSetting subclass returns its kind from getSettingType.
 */
package com.sybevik.r0.settings.model;

public enum SettingType {
    DeviceLanguage,
    Language,
    AdminCode,
    DmsdCode,
    SoundLight,
    Dmsd,
    Job,
    FreeCounter,
    JawService,
    MandrelCup,
    ShiftMode,
    FileMgmt;
}
