/*
 * Names each cached tool value and ties it to a start offset taken from CMD. Cache stores values
 * under name(), so renaming a constant changes the stored key. getByAddressStart maps a raw offset
 * back to a constant. Only the listed offsets, from 0 up to 158, plus the test value resolve; the
 * P_Date bytes 4 to 6 and everything past 158 have no constant.
 */
package com.sybevik.xlwtech.data;

public enum CacheKey {
    Soft_SN(CMD.SoftwareSN),
    Hardword_SN(CMD.HardwareSN),
    Tool_Class_A(CMD.Tool_Class_A),

    sn(CMD.P_N),
    Jaw_AL_target(CMD.Jaw_Service_AL_target_max),
    Jaw_ST_target(CMD.Jaw_Service_ST_target_max),
    Jaw_SS_target(CMD.Jaw_Service_SS_target_max),
    BP_Vmin(CMD.BP_min),
    BP_Vmax(CMD.BP_max),
    BP_Tmin(CMD.BP_min_Temp),
    BP_Tmax(CMD.BP_max_Temp),
    BP_Amax(CMD.BP_max_A),
    BC_Min(CMD.BC_min_V),
    BP_Cnt(CMD.BP_counter),
    REV01(CMD.REV01),
    Tool_target(CMD.Tool_target),
    PCB_Tmin(CMD.PCB_min_Temp),
    PCB_Tmax(CMD.PCB_max_Temp),
    Gear_Ratio(CMD.Gear_Ratio),
    Pitch(CMD.Pitch),
    Pole(CMD.motor_pole_number),
    Light_Auto(CMD.Light_Auto),
    Light_Torch(CMD.Light_Torch),
    Free_Counter_target(CMD.Free_Counter_target),
    REV02(CMD.REV02),
    PY_FORCE1(CMD.PY_FORCE1),
    PY_FORCE2(CMD.PY_FORCE2),
    PY_FORCE3(CMD.PY_FORCE3),
    PY_FORCE4(CMD.PY_FORCE4),
    PY_FORCE5(CMD.PY_FORCE5),
    PY_FORCE6(CMD.PY_FORCE6),
    PY_FORCE7(CMD.PY_FORCE7),
    PY_FORCE8(CMD.PY_FORCE8),
    PY_FORCE9(CMD.PY_FORCE9),
    PY_FORCE10(CMD.PY_FORCE10),
    PY_Force_target(CMD.Poke_Yoke_Force_target),

    Material_rivet(CMD.Material_rivet),
    Job_rivets(CMD.Job_rivets),
    Language(CMD.Language),
    CURR_Start(CMD.CURR_Start),

    PY_Force_actual(CMD.Poke_Yoke_Force_actual),
    Mandrel_count_target(CMD.Mandrel_count_target),

    PINCODE4(CMD.PIN_Code_4),
    PINCODE3(CMD.PIN_Code_3),
    PINCODE2(CMD.PIN_Code_2),
    PINCODE1(CMD.PIN_Code_1),

    STATUS_A(CMD.Status_A),
    STATUS_B(CMD.Status_B),
    STATUS_C(CMD.Status_C),
    STATUS_D(CMD.STATUS_D),
    F0(CMD.F00),
    F1(CMD.F01),
    F2(CMD.F02),
    F3(CMD.F03),
    F4(CMD.F04),
    F5(CMD.F05),
    F6(CMD.F06),
    F7(CMD.F07),
    F8(CMD.F08),
    F9(CMD.F09),
    DMSD_L_Amp(CMD.DMSD_L_Amp),
    DMSD_L_A_T(CMD.DMSD_L_A_T),
    DMSD_L_S(CMD.DMSD_L_S),
    DMSD_L_S_T(CMD.DMSD_L_S_T),

    Job_today(CMD.jobs_today),
    REV03(CMD.REV03),

    Jaw_AL_Service_actual(CMD.Jaw_AL_Service_actual),
    Jaw_ST_Service_actual(CMD.Jaw_ST_Service_actual),
    Jaw_SS_Service_actual(CMD.Jaw_SS_Service_actual),
    Tool_Service_actual(CMD.Tool_Service_actual),
    Tool_rivets_today(CMD.Tool_rivets_today),
    Free_Counter_actual(CMD.Free_Counter_actual),
    Mandrel_count(CMD.Mandrel_count),
    DMSD_NOK_today(CMD.DMSD_NOK_today),
    /**
     * This constant takes CMD.DMSD_NOK_today, offset 150, the same start as the constant above it.
     * Because getByAddressStart returns the first match, offset 150 resolves to DMSD_NOK_today.
     */
    DMSD_Start_Force(CMD.DMSD_NOK_today),
    DMSD_SET_Force(CMD.DMSD_SET_Force1),
    DMSD_measured_force1_max(CMD.DMSD_measured_force1_max),
    DMSD_set_stroke1(CMD.DMSD_set_stroke1),

    /**
     * 999999 lies beyond every CMD offset, so getByAddressStart returns this constant only when
     * given 999999 itself.
     */
    test(999999);

    private int addressStart;

    CacheKey(int addressStart) {
        this.addressStart = addressStart;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose start matches. It
     * returns null when none matches, and Cache.set(int, String) then skips the value.
     */
    public static CacheKey getByAddressStart(int addressStart) {
        for (CacheKey key : CacheKey.values()) {
            if (key.addressStart == addressStart) {
                return key;
            }
        }

        return null;
    }


}
