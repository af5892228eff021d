/*
 * Builds the byte frames that read or write device registers. Each read_/send_ helper fixes a
 * register address and a byte length, either from a CMD constant pair or from literals, and passes
 * them to readUserSetCmd or sendUserSetCmd. Those return the frame without transmitting it. Read
 * frames are always 10 bytes. Write frames are 12 bytes plus the payload, or null when the payload
 * length differs from the declared length. Both kinds start with 0xAA 0xAA, end with 0xBB 0xBB,
 * and carry a getCheckNum checksum over the bytes from index 2 up to the checksum slot; no call
 * depends on an earlier one.
 */
package com.sybevik.xlwtech.data;

import android.util.Log;

import com.sybevik.xlwtech.util.DeviceUtils;
import com.sybevik.xlwtech.util.XlwUtils;

import java.util.logging.Logger;

/**
 * Every builder is static and allocates a new array on each call, so a caller may keep or modify a
 * returned frame without affecting later calls.
 */
public class ToolDataManager {

    /**
     * Used as the Log.d tag by the PIN and DMSD_SET_Force1 helpers and by the length-mismatch
     * message in sendUserSetCmd.
     */
    private static final String TAG = ToolDataManager.class.getSimpleName();
    private static Logger logger = Logger.getLogger(TAG);
    public static final byte MEMBER_USER = 1;
    public static final byte MEMBER_MAINTENANCE = 2;
    public static final byte MEMBER_DESIGNER = 3;

    /**
     * TYPE_READ has the same value as the 0x00 that readUserSetCmd writes at index 2, while
     * sendUserSetCmd writes 0x05 there rather than TYPE_WRITE; both builders use literals, so
     * editing these constants does not change any frame.
     */
    public static final byte TYPE_READ = 0;
    public static final byte TYPE_WRITE = 1;
    /**
     * Notice（状态反馈）
     */
    public static final byte TYPE_NOTICE = 3;

    /**
     * Static methods cannot see these instance fields, so the same-named parameters and the local
     * checkNum in the builders are independent of them.
     */
    byte addr = (byte) 0;
    byte checkNum = (byte) 0;
    byte dataLength = (byte) 0;

    /**
     * Like every read helper, returns a 10-byte request whose address and length bytes come from
     * the CMD pair; no reply is parsed in this class.
     */
    public static byte[] readSoftwareSN() {
        return readUserSetCmd((byte) CMD.SoftwareSN, (byte) CMD.SoftwareSN_Length);
    }

    /**
     * DeviceUtils.int2bytes is asked for exactly SoftwareSN_Length bytes; if its result ever had
     * another length, sendUserSetCmd would return null instead of a frame.
     */
    public static byte[] sendSoftwareSN(int data) {
        return sendUserSetCmd((byte) CMD.SoftwareSN, (byte) CMD.SoftwareSN_Length, DeviceUtils.int2bytes(data, CMD.SoftwareSN_Length));
    }

    public static byte[] readHardwareSN() {

        return readUserSetCmd((byte) CMD.HardwareSN, (byte) CMD.HardwareSN_Length);
    }

    /**
     * Uses literal address 4 and length 3 rather than CMD constants, so it must be kept in step
     * with send_p_date by hand.
     */
    public static byte[] read_P_Date() {
        return readUserSetCmd((byte)4,(byte) 3);
    }
    /**
     * dates is copied verbatim, so it must hold exactly 3 bytes: that gives a 15-byte frame (12 +
     * 3), any other length gives null and a null array throws in sendUserSetCmd.
     */
    public static byte[] send_p_date(byte[] dates) {
        return sendUserSetCmd((byte)4,(byte) 3,dates);
    }

    public static byte[] read_P_N() {
        return readUserSetCmd((byte) CMD.P_N, (byte) CMD.P_N_Length);
    }
    public static byte[] send_P_N(int tid) {
        return sendUserSetCmd((byte) CMD.P_N, (byte) CMD.P_N_Length,DeviceUtils.int2bytes(tid, CMD.P_N_Length) );
    }

    public static byte[] send_STATUS_B(int p_status) {
        return sendUserSetCmd((byte) CMD.Status_B, (byte) CMD.Status_B_Length,DeviceUtils.int2bytes(p_status, CMD.Status_B_Length));
    }

    public static byte[] send_Tool_Class_A(int subdomain) {
        return sendUserSetCmd((byte) CMD.Tool_Class_A, (byte) CMD.Tool_Class_A_Length,DeviceUtils.int2bytes(subdomain, CMD.Tool_Class_A_Length));
    }

    /**
     * A one-byte read at literal address 0x07.
     */
    public static byte[] read_Tool_type() {
        return readUserSetCmd((byte)0x07,(byte) 1);

    }
    /**
     * Produces exactly the same frame as read_Jaw_Service_SS_target, since both use address 0x14
     * and length 4.
     */
    public static byte[] read_Tool_Service_target() {
        return readUserSetCmd((byte)0x14,(byte) 4);

    }
    /**
     * Behaves like read_common: both ints are narrowed by a byte cast that keeps only their low 8
     * bits, so an address of 0x114 is sent as 0x14.
     */
    public static byte[] read_Tool_Service_target(int address, int dataLength) {
        return readUserSetCmd((byte)address,(byte) dataLength);

    }

    /**
     * The three jaw targets use literal addresses 0x0c, 0x10 and 0x14, which step by 4, the length
     * each of them requests.
     */
    public static byte[] read_Jaw_Service_AL_target() {
        return readUserSetCmd((byte)0x0c,(byte) 4);
    }
    public static byte[] send_Jaw_Service_AL_target(int data) {
        // A 4-byte payload from int2bytes gives a 16-byte write frame; the same width is used for
        // the ST and SS targets below.
        return sendUserSetCmd((byte)0x0c,(byte) 4,DeviceUtils.int2bytes(data,4));
    }
    public static byte[] read_Jaw_Service_ST_target() {
        return readUserSetCmd((byte)0x10,(byte) 4);
    }

    public static byte[] send_Jaw_Service_ST_target(int data) {
        return sendUserSetCmd((byte)0x10,(byte) 4, DeviceUtils.int2bytes(data,4));
    }
    public static byte[] read_Jaw_Service_SS_target() {
        return readUserSetCmd((byte)0x14,(byte) 4);
    }

    public static byte[] send_Jaw_Service_SS_target(int data) {
        return sendUserSetCmd((byte)0x14,(byte) 4,DeviceUtils.int2bytes(data,4));
    }

    /**
     * The BP min/max, temperature, current and counter pairs all follow one pattern: the read
     * helper and the send helper share one address/length pair, so changing a CMD value affects
     * both directions at once.
     */
    public static byte[] read_BP_min() {
        return readUserSetCmd((byte) CMD.BP_min, (byte) CMD.BP_min_Length);
    }

    /**
     * The int is converted to BP_min_Length bytes; whatever byte order DeviceUtils.int2bytes uses
     * is the order placed into the frame.
     */
    public static byte[] send_BP_min(int min) {
        return sendUserSetCmd((byte) CMD.BP_min, (byte) CMD.BP_min_Length, DeviceUtils.int2bytes(min, CMD.BP_min_Length));
    }
    public static byte[] read_BP_max() {
        return readUserSetCmd((byte) CMD.BP_max, (byte) CMD.BP_max_Length);
    }

    public static byte[] send_BP_max(int max) {
        return sendUserSetCmd((byte) CMD.BP_max, (byte) CMD.BP_max_Length,DeviceUtils.int2bytes(max, CMD.BP_max_Length));
    }
    public static byte[] read_BP_min_Temp() {
        return readUserSetCmd((byte) CMD.BP_min_Temp, (byte) CMD.BP_min_Temp_Length);
    }

    public static byte[] send_BP_min_Temp(int temp) {
        return sendUserSetCmd((byte) CMD.BP_min_Temp, (byte) CMD.BP_min_Temp_Length,DeviceUtils.int2bytes(temp, CMD.BP_min_Temp_Length));
    }

    public static byte[] read_BP_max_Temp() {
        return readUserSetCmd((byte) CMD.BP_max_Temp, (byte) CMD.BP_max_Temp_Length);
    }

    public static byte[] send_BP_max_Temp(int temp) {
        return sendUserSetCmd((byte) CMD.BP_max_Temp, (byte) CMD.BP_max_Temp_Length,DeviceUtils.int2bytes(temp, CMD.BP_max_Temp_Length));
    }

    public static byte[] read_BP_max_A() {
        return readUserSetCmd((byte) CMD.BP_max_A, (byte) CMD.BP_max_A_Length);
    }

    public static byte[] send_BP_max_A(int current) {
        return sendUserSetCmd((byte) CMD.BP_max_A, (byte) CMD.BP_max_A_Length,DeviceUtils.int2bytes(current, CMD.BP_max_A_Length));
    }

    public static byte[] read_BP_counter() {
        return readUserSetCmd((byte) CMD.BP_counter, (byte) CMD.BP_counter_Length);
    }

    public static byte[] send_BP_counter(int counter) {
        return sendUserSetCmd((byte) CMD.BP_counter, (byte) CMD.BP_counter_Length, DeviceUtils.int2bytes(counter, CMD.BP_counter_Length));
    }

    /**
     * Generic read for any address and length; values outside 0..255 are truncated to their low
     * byte by the casts.
     */
    public static byte[] read_common(int address, int dataLength) {
        return readUserSetCmd((byte)address,(byte) dataLength);
    }

    /**
     * BC_min_V read and write share one CMD address/length pair.
     */
    public static byte[] read_BC_min_V() {
        return readUserSetCmd((byte) CMD.BC_min_V, (byte) CMD.BC_min_V_Length);
    }

    public static byte[] send_BC_min_V(int min_V) {
        return sendUserSetCmd((byte) CMD.BC_min_V, (byte) CMD.BC_min_V_Length, DeviceUtils.int2bytes(min_V, CMD.BC_min_V_Length));
    }

    /**
     * Tool_target and Tool_Class_A readers are paired with send_Tool_Target above and
     * send_Tool_Class_A earlier, which use the same CMD pairs.
     */
    public static byte[] read_Tool_Target() {
        return readUserSetCmd((byte) CMD.Tool_target, (byte) CMD.Tool_target_Length);
    }

    public static byte[] read_Tool_Class_A() {
        return readUserSetCmd((byte) CMD.Tool_Class_A, (byte) CMD.Tool_Class_A_Length);
    }

    public static byte[] send_Tool_Target(int target) {
        return sendUserSetCmd((byte) CMD.Tool_target, (byte) CMD.Tool_target_Length, DeviceUtils.int2bytes(target, CMD.Tool_target_Length));
    }

    /**
     * PCB temperature limits follow the same pattern: the int is converted to the CMD length, then
     * framed.
     */
    public static byte[] read_PCB_min_Temp() {
        return readUserSetCmd((byte) CMD.PCB_min_Temp, (byte) CMD.PCB_min_Temp_Length);
    }

    public static byte[] send_PCB_min_Temp(int temp) {
        return sendUserSetCmd((byte) CMD.PCB_min_Temp, (byte) CMD.PCB_min_Temp_Length,DeviceUtils.int2bytes(temp, CMD.PCB_min_Temp_Length));
    }

    public static byte[] read_PCB_max_Temp() {
        return readUserSetCmd((byte) CMD.PCB_max_Temp, (byte) CMD.PCB_max_Temp_Length);
    }

    public static byte[] send_PCB_max_Temp(int max_temp) {
        return sendUserSetCmd((byte) CMD.PCB_max_Temp, (byte) CMD.PCB_max_Temp_Length,DeviceUtils.int2bytes(max_temp, CMD.PCB_max_Temp_Length));
    }

    public static byte[] read_Gear_Ratio() {
        return readUserSetCmd((byte) CMD.Gear_Ratio, (byte) CMD.Gear_Ratio_Length);
    }

    /**
     * The parameter gyro_ratio supplies the value written at the Gear_Ratio address.
     */
    public static byte[] send_Gear_Ratio(int gyro_ratio) {
        return sendUserSetCmd((byte) CMD.Gear_Ratio, (byte) CMD.Gear_Ratio_Length,DeviceUtils.int2bytes(gyro_ratio, CMD.Gear_Ratio_Length));
    }

    public static byte[] read_Pitch() {
        return readUserSetCmd((byte) CMD.Pitch, (byte) CMD.Pitch_Length);
    }

    public static byte[] send_Pitch(int Pitch) {
        return sendUserSetCmd((byte) CMD.Pitch, (byte) CMD.Pitch_Length,DeviceUtils.int2bytes(Pitch, CMD.Pitch_Length));
    }

    public static byte[] read_motor_pole_number() {
        return readUserSetCmd((byte) CMD.motor_pole_number, (byte) CMD.motor_pole_number_Length);
    }

    public static byte[] send_motor_pole_number(int motor_pole_number) {
        return sendUserSetCmd((byte) CMD.motor_pole_number, (byte) CMD.motor_pole_number_Length,DeviceUtils.int2bytes(motor_pole_number, CMD.motor_pole_number_Length));
    }

    /**
     * dataLength sets both the header length bytes and the width requested from int2bytes; above
     * 127 the byte cast wraps (200 becomes -56), so the check in sendUserSetCmd fails and null is
     * returned.
     */
    public static byte[] send_common(int addr, int dataLength, int number) {
        return sendUserSetCmd((byte)addr,(byte) dataLength, DeviceUtils.int2bytes(number,dataLength));
    }

    /**
     * Light_Torch and Light_Auto each have a read/send pair built on their own CMD address and
     * length.
     */
    public static byte[] read_Light_Torch() {
        return readUserSetCmd((byte) CMD.Light_Torch, (byte) CMD.Light_Torch_Length);
    }

    public static byte[] send_Light_Torch(int light_Torch) {
        return sendUserSetCmd((byte) CMD.Light_Torch, (byte) CMD.Light_Torch_Length, DeviceUtils.int2bytes(light_Torch, CMD.Light_Torch_Length));
    }

    public static byte[] read_Light_Auto() {
        return readUserSetCmd((byte) CMD.Light_Auto, (byte) CMD.Light_Auto_Length);
    }

    public static byte[] send_Light_Auto(int light_auto) {
        return sendUserSetCmd((byte) CMD.Light_Auto, (byte) CMD.Light_Auto_Length,DeviceUtils.int2bytes(light_auto, CMD.Light_Auto_Length));
    }

    /**
     * Poke_Yoke_Force_target, Mandrel_count_target and Free_Counter_target send helpers all take
     * an int and convert it to the CMD length.
     */
    public static byte[] read_Poke_Yoke_Force_target() {
        return readUserSetCmd((byte) CMD.Poke_Yoke_Force_target, (byte) CMD.Poke_Yoke_Force_target_Length);
    }

    public static byte[] send_Poke_Yoke_Force_target(int target) {
        return sendUserSetCmd((byte) CMD.Poke_Yoke_Force_target, (byte) CMD.Poke_Yoke_Force_target_Length, DeviceUtils.int2bytes(target, CMD.Poke_Yoke_Force_target_Length));
    }

    public static byte[] read_Mandrel_count_target() {
        return readUserSetCmd((byte) CMD.Mandrel_count_target, (byte) CMD.Mandrel_count_target_Length);
    }

    public static byte[] send_Mandrel_count_target(int mandrel_count_target) {
        return sendUserSetCmd((byte) CMD.Mandrel_count_target, (byte) CMD.Mandrel_count_target_Length,DeviceUtils.int2bytes(mandrel_count_target, CMD.Mandrel_count_target_Length));
    }

    public static byte[] read_Free_Counter_target() {
        return readUserSetCmd((byte) CMD.Free_Counter_target, (byte) CMD.Free_Counter_target_Length);
    }

    public static byte[] send_Free_Counter_target(int Free_Counter_target) {
        return sendUserSetCmd((byte) CMD.Free_Counter_target, (byte) CMD.Free_Counter_target_Length, DeviceUtils.int2bytes(Free_Counter_target, CMD.Free_Counter_target_Length));
    }

    /**
     * Reads 8 bytes at literal address 0x52 and logs the call first; the four read_PIN_Code_n
     * helpers below use CMD addresses instead.
     */
    public static byte[] read_PIN_Code() {
        Log.d(TAG, "read_PIN_Code");
        return readUserSetCmd((byte)0x52,(byte) 8);
    }
    public static byte[] read_PIN_Code_1() {
        return readUserSetCmd((byte) CMD.PIN_Code_1, (byte) CMD.PIN_Code_1_Length);
    }

    public static byte[] read_PIN_Code_2() {
        return readUserSetCmd((byte) CMD.PIN_Code_2, (byte) CMD.PIN_Code_2_Length);
    }

    public static byte[] read_PIN_Code_3() {
        return readUserSetCmd((byte) CMD.PIN_Code_3, (byte) CMD.PIN_Code_3_Length);
    }

    public static byte[] read_PIN_Code_4() {
        return readUserSetCmd((byte) CMD.PIN_Code_4, (byte) CMD.PIN_Code_4_Length);
    }

    /**
     * pin_code must be exactly 8 bytes long; any other length yields null after a log line, and
     * the array is copied into the frame unchanged.
     */
    public static byte[] send_PIN_Code(byte[] pin_code) {
        Log.d(TAG, "send_PIN_Code");
        return sendUserSetCmd((byte)0x52,(byte) 8,pin_code);
    }

    /**
     * Each send_PIN_Code_n converts an int to its CMD length, unlike send_PIN_Code, which takes
     * raw bytes.
     */
    public static byte[] send_PIN_Code_1(int pin_code) {
        return sendUserSetCmd((byte) CMD.PIN_Code_1, (byte) CMD.PIN_Code_1_Length,DeviceUtils.int2bytes(pin_code, CMD.PIN_Code_1_Length));
    }

    public static byte[] send_PIN_Code_2(int pin_code) {
        return sendUserSetCmd((byte) CMD.PIN_Code_2, (byte) CMD.PIN_Code_2_Length,DeviceUtils.int2bytes(pin_code, CMD.PIN_Code_2_Length));
    }

    public static byte[] send_PIN_Code_3(int pin_code) {

        return sendUserSetCmd((byte) CMD.PIN_Code_3, (byte) CMD.PIN_Code_3_Length,DeviceUtils.int2bytes(pin_code, CMD.PIN_Code_3_Length));
    }

    public static byte[] send_PIN_Code_4(int pin_code) {

        return sendUserSetCmd((byte) CMD.PIN_Code_4, (byte) CMD.PIN_Code_4_Length,DeviceUtils.int2bytes(pin_code, CMD.PIN_Code_4_Length));
    }
    public static byte[] read_Tool_Service_actual() {

        return readUserSetCmd((byte) CMD.Tool_Service_actual, (byte) CMD.Tool_Service_actual_Length);
    }

    /**
     * Takes raw bytes rather than an int, so the caller must supply exactly
     * Tool_Service_actual_Length bytes, already in the order to be sent.
     */
    public static byte[] send_Tool_Service_actual(byte[] actual) {
        return sendUserSetCmd((byte) CMD.Tool_Service_actual, (byte) CMD.Tool_Service_actual_Length,actual);
    }

    /**
     * Rivet and job counters that take byte[] follow the same rule: the array length must equal
     * the CMD length.
     */
    public static byte[] read_Tool_rivets_today() {
        return readUserSetCmd((byte) CMD.Tool_rivets_today, (byte) CMD.Tool_rivets_today_Length);
    }

    public static byte[] send_Tool_rivets_today(byte[] rivets_today) {

        return sendUserSetCmd((byte) CMD.Tool_rivets_today, (byte) CMD.Tool_rivets_today_Length,rivets_today);
    }

    /**
     * Language read/write share the CMD.Language address and length.
     */
    public static byte[] readLanguage() {

        return readUserSetCmd((byte) CMD.Language, (byte) CMD.Language_Length);
    }

    /**
     * The int language value is converted to Language_Length bytes before framing.
     */
    public static byte[] sendLanguage(int language) {

        return sendUserSetCmd((byte) CMD.Language, (byte) CMD.Language_Length,DeviceUtils.int2bytes(language, CMD.Language_Length));
    }

    /**
     * CURR_Start, Material_rivet and Poke_Yoke_Force_actual each pair a reader with an int-taking
     * sender on one CMD address.
     */
    public static byte[] read_Curr_Start() {
        return readUserSetCmd((byte) CMD.CURR_Start, (byte) CMD.CURR_Start_Length);
    }

    public static byte[] send_Curr_Start(int curr_Start) {
        return sendUserSetCmd((byte) CMD.CURR_Start, (byte) CMD.CURR_Start_Length,DeviceUtils.int2bytes(curr_Start, CMD.CURR_Start_Length));
    }
    public static byte[] read_Material_rivet() {
        return readUserSetCmd((byte) CMD.Material_rivet, (byte) CMD.Material_rivet_Length);
    }

    public static byte[] send_Material_rivet(int material_rivet) {
        return sendUserSetCmd((byte) CMD.Material_rivet, (byte) CMD.Material_rivet_Length,DeviceUtils.int2bytes(material_rivet, CMD.Material_rivet_Length));
    }

    public static byte[] read_Poke_Yoke_Force_actual() {
        return readUserSetCmd((byte) CMD.Poke_Yoke_Force_actual, (byte) CMD.Poke_Yoke_Force_actual_Length);
    }

    public static byte[] send_Poke_Yoke_Force_actual(int force_actual) {
        return sendUserSetCmd((byte) CMD.Poke_Yoke_Force_actual, (byte) CMD.Poke_Yoke_Force_actual_Length,DeviceUtils.int2bytes(force_actual, CMD.Poke_Yoke_Force_actual_Length));
    }

    /**
     * Free_Counter_actual is written from a caller-built byte array, not from an int.
     */
    public static byte[] read_Free_Counter_actual() {
        return readUserSetCmd((byte) CMD.Free_Counter_actual, (byte) CMD.Free_Counter_actual_Length);
    }

    public static byte[] send_Free_Counter_actual(byte[] Free_Counter_actual) {
        return sendUserSetCmd((byte) CMD.Free_Counter_actual, (byte) CMD.Free_Counter_actual_Length,Free_Counter_actual);
    }

    public static byte[] read_Job_rivets() {
        return readUserSetCmd((byte) CMD.Job_rivets, (byte) CMD.Job_rivets_Length);
    }

    public static byte[] send_Job_rivets(int Job_rivets) {
        return sendUserSetCmd((byte) CMD.Job_rivets, (byte) CMD.Job_rivets_Length,DeviceUtils.int2bytes(Job_rivets, CMD.Job_rivets_Length));
    }

    public static byte[] read_jobs_today() {

        return readUserSetCmd((byte) CMD.jobs_today, (byte) CMD.jobs_today_Length);
    }

    public static byte[] send_jobs_today(byte[] jobs_today) {

        return sendUserSetCmd((byte) CMD.jobs_today, (byte) CMD.jobs_today_Length,jobs_today);
    }

    /**
     * Literal address 0x7c with a 4-byte width; send_Jaw_Service_actual must be given exactly 4
     * bytes.
     */
    public static byte[] read_Jaw_Service_actual() {

        return readUserSetCmd((byte)0x7c,(byte) 4);
    }

    public static byte[] send_Jaw_Service_actual(byte[] jaw_Service_actual) {

        return sendUserSetCmd((byte)0x7c,(byte) 4,jaw_Service_actual);
    }

    /**
     * Every DMSD helper from here down passes its byte array through unchanged, so each array must
     * match its CMD length exactly or the sender returns null.
     */
    public static byte[] read_DMSD_L_Amp() {

        return readUserSetCmd((byte) CMD.DMSD_L_Amp, (byte) CMD.DMSD_L_Amp_Length);
    }

    public static byte[] send_DMSD_L_Amp(byte[] dmsd_l_amp) {

        return sendUserSetCmd((byte) CMD.DMSD_L_Amp, (byte) CMD.DMSD_L_Amp_Length,dmsd_l_amp);
    }

    public static byte[] read_DMSD_L_A_T() {

        return readUserSetCmd((byte) CMD.DMSD_L_A_T, (byte) CMD.DMSD_L_A_T_Length);
    }

    public static byte[] send_DMSD_L_A_T(byte[] dmsd_l_a_t) {

        return sendUserSetCmd((byte) CMD.DMSD_L_A_T, (byte) CMD.DMSD_L_A_T_Length,dmsd_l_a_t);
    }

    public static byte[] read_DMSD_L_S() {

        return readUserSetCmd((byte) CMD.DMSD_L_S, (byte) CMD.DMSD_L_S_Length);
    }

    public static byte[] send_DMSD_L_S(byte[] dmsd_l_s) {

        return sendUserSetCmd((byte) CMD.DMSD_L_S, (byte) CMD.DMSD_L_S_Length,dmsd_l_s);
    }

    public static byte[] read_DMSD_L_S_T() {

        return readUserSetCmd((byte) CMD.DMSD_L_S_T, (byte) CMD.DMSD_L_S_T_Length);
    }

    public static byte[] send_DMSD_L_S_T(byte[] dmsd_l_s_t) {

        return sendUserSetCmd((byte) CMD.DMSD_L_S_T, (byte) CMD.DMSD_L_S_T_Length,dmsd_l_s_t);
    }

    public static byte[] read_DMSD_NOK_today() {

        return readUserSetCmd((byte) CMD.DMSD_NOK_today, (byte) CMD.DMSD_NOK_today_Length);
    }

    public static byte[] send_DMSD_NOK_today(byte[] dmsd_nok_today) {

        return sendUserSetCmd((byte) CMD.DMSD_NOK_today, (byte) CMD.DMSD_NOK_today_Length,dmsd_nok_today);
    }

    public static byte[] read_DMSD_Start_Force() {
        return readUserSetCmd((byte) CMD.DMSD_Start_Force, (byte) CMD.DMSD_Start_Force_Length);
    }

    public static byte[] send_DMSD_Start_Force(byte[] dmsd_start_force) {
        return sendUserSetCmd((byte) CMD.DMSD_Start_Force, (byte) CMD.DMSD_Start_Force_Length,dmsd_start_force);
    }


    /**
     * Writes a 32-byte block at 0x98, which the cast narrows to -104; a valid call yields a
     * 44-byte frame (12 + 32).
     */
    public static byte[] send_DMSD_SET(byte[] dmsd_set) {
        return sendUserSetCmd((byte)0x98,(byte) 32,dmsd_set);
    }

    /**
     * Logs its own name before building the frame, as the force1 helpers below do.
     */
    public static byte[] read_DMSD_SET_Force1() {
        Log.d(TAG, "read_DMSD_SET_Force1");
        return readUserSetCmd((byte) CMD.DMSD_SET_Force1, (byte) CMD.DMSD_SET_Force1_Length);
    }

    public static byte[] send_DMSD_SET_Force1(byte[] dmsd_set_force1) {
        Log.d(TAG, "send_DMSD_SET_Force1");
        return sendUserSetCmd((byte) CMD.DMSD_SET_Force1, (byte) CMD.DMSD_SET_Force1_Length,dmsd_set_force1);
    }

    public static byte[] read_DMSD_measured_force1_max() {
        Log.d(TAG, "read_DMSD_measured_force1_max");
        return readUserSetCmd((byte) CMD.DMSD_measured_force1_max, (byte) CMD.DMSD_measured_force1_max_Length);
    }

    public static byte[] send_DMSD_measured_force1_max(byte[] dmsd_measured_force1_max) {

        return sendUserSetCmd((byte) CMD.DMSD_measured_force1_max, (byte) CMD.DMSD_measured_force1_max_Length,dmsd_measured_force1_max);
    }

    public static byte[] read_DMSD_set_force_tolerance1() {

        return readUserSetCmd((byte) CMD.DMSD_set_force_tolerance1, (byte) CMD.DMSD_set_force_tolerance1_Length);
    }

    public static byte[] send_DMSD_set_force_tolerance1(byte[] dmsd_set_force_tolerance1) {

        return sendUserSetCmd((byte) CMD.DMSD_set_force_tolerance1, (byte) CMD.DMSD_set_force_tolerance1_Length,dmsd_set_force_tolerance1);
    }

    public static byte[] read_DMSD_set_stroke1() {

        return readUserSetCmd((byte) CMD.DMSD_set_stroke1, (byte) CMD.DMSD_set_stroke1_Length);
    }

    public static byte[] send_DMSD_set_stroke1(byte[] dmsd_set_stroke1) {

        return sendUserSetCmd((byte) CMD.DMSD_set_stroke1, (byte) CMD.DMSD_set_stroke1_Length,dmsd_set_stroke1);
    }

    public static byte[] read_DMSD_measured_stroke1_max() {
        return readUserSetCmd((byte) CMD.DMSD_measured_stroke1_max, (byte) CMD.DMSD_measured_stroke1_max_Length);
    }

    public static byte[] send_DMSD_measured_stroke1_max(byte[] dmsd_measured_stroke1_max) {
        return sendUserSetCmd((byte) CMD.DMSD_measured_stroke1_max, (byte) CMD.DMSD_measured_stroke1_max_Length,dmsd_measured_stroke1_max);
    }

    public static byte[] read_DMSD_set_stroke_tolerance1() {
        return readUserSetCmd((byte) CMD.DMSD_set_stroke_tolerance1, (byte) CMD.DMSD_set_stroke_tolerance1_Length);
    }

    public static byte[] send_DMSD_set_stroke_tolerance1(byte[] dmsd_set_stroke_tolerance1) {
        return sendUserSetCmd((byte) CMD.DMSD_set_stroke_tolerance1, (byte) CMD.DMSD_set_stroke_tolerance1_Length,dmsd_set_stroke_tolerance1);
    }

    /**
     * Force2 and stroke2 helpers mirror the force1/stroke1 set, each on its own CMD address and
     * length.
     */
    public static byte[] read_DMSD_SET_Force2() {
        return readUserSetCmd((byte) CMD.DMSD_SET_Force2, (byte) CMD.DMSD_SET_Force2_Length);
    }

    public static byte[] send_DMSD_SET_Force2(byte[] dmsd_set_Force2) {
        return sendUserSetCmd((byte) CMD.DMSD_SET_Force2, (byte) CMD.DMSD_SET_Force2_Length,dmsd_set_Force2);
    }

    public static byte[] read_DMSD_measured_force2_max() {
        return readUserSetCmd((byte) CMD.DMSD_measured_force2_max, (byte) CMD.DMSD_measured_force2_max_Length);
    }

    public static byte[] send_DMSD_measured_force2_max(byte[] dmsd_measured_Force2_max) {
        return sendUserSetCmd((byte) CMD.DMSD_measured_force2_max, (byte) CMD.DMSD_measured_force2_max_Length,dmsd_measured_Force2_max);
    }

    public static byte[] read_DMSD_set_force_tolerance2() {
        return readUserSetCmd((byte) CMD.DMSD_set_force_tolerance2, (byte) CMD.DMSD_set_force_tolerance2_Length);
    }

    public static byte[] send_DMSD_set_force_tolerance2(byte[] dmsd_set_Force_tolerance2) {

        return sendUserSetCmd((byte) CMD.DMSD_set_force_tolerance2, (byte) CMD.DMSD_set_force_tolerance2_Length,dmsd_set_Force_tolerance2);
    }

    public static byte[] read_DMSD_set_stroke2() {
        return readUserSetCmd((byte) CMD.DMSD_set_stroke2, (byte) CMD.DMSD_set_stroke2_Length);
    }

    public static byte[] send_DMSD_set_stroke2(byte[] by_DMSD_set_stroke2) {

        return sendUserSetCmd((byte) CMD.DMSD_set_stroke2, (byte) CMD.DMSD_set_stroke2_Length,by_DMSD_set_stroke2);
    }

    public static byte[] read_DMSD_measured_stroke2_max() {
        return readUserSetCmd((byte) CMD.DMSD_measured_stroke2_max, (byte) CMD.DMSD_measured_stroke2_max_Length);
    }

    public static byte[] send_DMSD_measured_stroke2_max(byte[] by_DMSD_measured_stroke2_max) {

        return sendUserSetCmd((byte) CMD.DMSD_measured_stroke2_max, (byte) CMD.DMSD_measured_stroke2_max_Length,by_DMSD_measured_stroke2_max);
    }

    public static byte[] read_DMSD_set_stroke_tolerance2() {
        return readUserSetCmd((byte) CMD.DMSD_set_stroke_tolerance2, (byte) CMD.DMSD_set_stroke_tolerance2_Length);
    }

    public static byte[] send_DMSD_set_stroke_tolerance2(byte[] by_DMSD_set_stroke_tolerance2) {

        return sendUserSetCmd((byte) CMD.DMSD_set_stroke_tolerance2, (byte) CMD.DMSD_set_stroke_tolerance2_Length,by_DMSD_set_stroke_tolerance2);
    }

    /**
     * Force3 and stroke3 helpers complete the third set with the same pattern.
     */
    public static byte[] read_DMSD_SET_Force3() {

        return readUserSetCmd((byte) CMD.DMSD_SET_Force3, (byte) CMD.DMSD_SET_Force3_Length);
    }

    public static byte[] send_DMSD_SET_Force3(byte[] by_DMSD_SET_Force3) {

        return sendUserSetCmd((byte) CMD.DMSD_SET_Force3, (byte) CMD.DMSD_SET_Force3_Length,by_DMSD_SET_Force3);
    }

    public static byte[] read_DMSD_measured_force3_max() {

        return readUserSetCmd((byte) CMD.DMSD_measured_force3_max, (byte) CMD.DMSD_measured_force3_max_Length);
    }

    public static byte[] send_DMSD_measured_force3_max(byte[] by_DMSD_measured_force3_max) {

        return sendUserSetCmd((byte) CMD.DMSD_measured_force3_max, (byte) CMD.DMSD_measured_force3_max_Length,by_DMSD_measured_force3_max);
    }

    public static byte[] read_DMSD_set_force_tolerance3() {

        return readUserSetCmd((byte) CMD.DMSD_set_force_tolerance3, (byte) CMD.DMSD_set_force_tolerance3_Length);
    }

    public static byte[] send_DMSD_set_force_tolerance3(byte[] by_DMSD_set_force_tolerance3) {

        return sendUserSetCmd((byte) CMD.DMSD_set_force_tolerance3, (byte) CMD.DMSD_set_force_tolerance3_Length,by_DMSD_set_force_tolerance3);
    }

    public static byte[] read_DMSD_set_stroke3() {

        return readUserSetCmd((byte) CMD.DMSD_set_stroke3, (byte) CMD.DMSD_set_stroke3_Length);
    }

    public static byte[] send_DMSD_set_stroke3(byte[] by_DMSD_set_stroke3) {

        return sendUserSetCmd((byte) CMD.DMSD_set_stroke3, (byte) CMD.DMSD_set_stroke3_Length,by_DMSD_set_stroke3);
    }

    public static byte[] read_DMSD_measured_stroke3_max() {

        return readUserSetCmd((byte) CMD.DMSD_measured_stroke3_max, (byte) CMD.DMSD_measured_stroke3_max_Length);
    }

    public static byte[] send_DMSD_measured_stroke3_max(byte[] by_DMSD_measured_stroke3_max) {

        return sendUserSetCmd((byte) CMD.DMSD_measured_stroke3_max, (byte) CMD.DMSD_measured_stroke3_max_Length,by_DMSD_measured_stroke3_max);
    }

    public static byte[] read_DMSD_set_stroke_tolerance3() {

        return readUserSetCmd((byte) CMD.DMSD_set_stroke_tolerance3, (byte) CMD.DMSD_set_stroke_tolerance3_Length);
    }

    public static byte[] send_DMSD_set_stroke_tolerance3(byte[] by_DMSD_set_stroke_tolerance3) {

        return sendUserSetCmd((byte) CMD.DMSD_set_stroke_tolerance3, (byte) CMD.DMSD_set_stroke_tolerance3_Length,by_DMSD_set_stroke_tolerance3);
    }

    /**
     * Address 0xb9 narrows to -71 as a byte; 3 bytes are requested, and sendDATE must be given 3
     * bytes.
     */
    public static byte[] readDATE() {

        return readUserSetCmd((byte)0xb9,(byte) 3);
    }

    public static byte[] sendDATE(byte[] by_DATE) {

        return sendUserSetCmd((byte)0xb9,(byte) 3,by_DATE);
    }

    /**
     * Two bytes at 0xbc, which narrows to -68; sendTime requires a 2-byte array.
     */
    public static byte[] readTime() {

        return readUserSetCmd((byte)0xbc,(byte) 2);
    }

    public static byte[] sendTime(byte[] by_time) {

        return sendUserSetCmd((byte)0xbc,(byte) 2,by_time);
    }


    /**
     * Reads a 20-byte block at literal address 0x5e in one request.
     */
    public static byte[] readF00_09() {

        return readUserSetCmd((byte)0x5e,(byte) 20);
    }

    /**
     * Despite the parameter name, any 20-byte array is accepted; the resulting frame is 32 bytes.
     */
    public static byte[] sendF00_09(byte[] by_time) {

        return sendUserSetCmd((byte)0x5e,(byte) 20,by_time);
    }

    //F00
    public static byte[] readF00() {

        // F00 through F09 are read one by one through their CMD address/length pairs; no writer
        // exists for them individually.
        return readUserSetCmd((byte) CMD.F00, (byte) CMD.F00_Length);
    }

    //F01
    public static byte[] readF01() {

        return readUserSetCmd((byte) CMD.F01, (byte) CMD.F01_Length);
    }

    //F02
    public static byte[] readF02() {

        return readUserSetCmd((byte) CMD.F02, (byte) CMD.F02_Length);
    }

    //F03
    public static byte[] readF03() {

        return readUserSetCmd((byte) CMD.F03, (byte) CMD.F03_Length);
    }

    //F04
    public static byte[] readF04() {

        return readUserSetCmd((byte) CMD.F04, (byte) CMD.F04_Length);
    }

    //F05
    public static byte[] readF05() {

        return readUserSetCmd((byte) CMD.F05, (byte) CMD.F05_Length);
    }

    //F06
    public static byte[] readF06() {

        return readUserSetCmd((byte) CMD.F06, (byte) CMD.F06_Length);
    }

    //F07
    public static byte[] readF07() {

        return readUserSetCmd((byte) CMD.F07, (byte) CMD.F07_Length);
    }

    //F08
    public static byte[] readF08() {

        return readUserSetCmd((byte) CMD.F08, (byte) CMD.F08_Length);
    }

    //F09
    public static byte[] readF09() {

        return readUserSetCmd((byte) CMD.F09, (byte) CMD.F09_Length);
    }



    /**
     * 读取电压
     * @return byte[]
     */
    public static byte[] read_My_voltage() {
        // 0xc6 narrows to -58 in the cast; 2 bytes are requested.
        return readUserSetCmd((byte)0xc6,(byte) 2);
    }
    /**
     * 读取最后电流最大值
     * @return byte[]
     */
    public static byte[] read_My_current_last_max() {
        // A single-byte read at 0xe5.
        return readUserSetCmd((byte)0xe5,(byte) 1);

    }
    /**
     * 读取最后工作距离
     * @return byte[]
     */
    public static byte[] read_My_distance_last() {
        // Two bytes at 0xe8.
        return readUserSetCmd((byte)0xe8,(byte) 2);
    }
    /**
     * 读取最后压力最大值
     * @return byte[]
     */
    public static byte[] read_My_pressure_max_last() {
        // Two bytes at 0xea.
        return readUserSetCmd((byte)0xea,(byte) 2);

    }
    /**
     * 读取状态
     * @return byte[]
     */
    public static byte[] readStatus() {
        // Three bytes at 0xdd.
        return readUserSetCmd((byte)0xdd,(byte) 3);
    }
    /**
     * 计算校验和
     *
     * @param allData 需要校验的字节数组数据
     * @return byte
     */
    public static byte getWriteCheckSum(byte[] allData) {
        // Expects a full write frame of at least 5 bytes (a shorter one makes the array size
        // negative and throws). It sums length-5 bytes starting at index 2: type, address, length,
        // payload and the two zero bytes, leaving out the 0xAA header, the checksum slot and the
        // 0xBB trailer; a 14-byte frame with a 2-byte payload sums indices 2 to 10.
        byte[] bs = new byte[allData.length-5];
        byte[] checkNumData = new byte[allData.length-5];
        for(int j=0;j<checkNumData.length;j++){
            checkNumData[j] = allData[j+2];
        }
        return getCheckNum(checkNumData);
    }

    /**
     * 下发数据
     *
     * @param addr       地址位
     * @param dataLength 数据长度
     * @param dataContent 数据内容
     * @return 长度不符时返回 null
     */
    public  static byte[] sendUserSetCmd(byte addr, byte dataLength, byte[] dataContent) {
        // Stays null unless the length check passes, which is the only way this method returns
        // null.
        byte[] data =null;
        // dataLength is a signed byte compared with an int array length, so declared lengths above
        // 127 never match; a null dataContent throws a NullPointerException at this line.
        if(dataLength != dataContent.length){
            Log.d(TAG,"数据装载长度不正确");
        }else{

            // 准备帧标识数据
            data = new byte[13-1+dataContent.length];
            // The frame holds 12 + n bytes: 7 header bytes, n payload bytes, two zero bytes,
            // checksum, and two 0xBB bytes; a 4-byte payload gives 16 bytes with payload at 7..10,
            // zeros at 11..12 and checksum at 13.
            data[0] = (byte) 0xAA;
            data[1] = (byte) 0xAA;
            // 0x05 here against 0x00 in readUserSetCmd, and this byte is part of the checksummed
            // span.
            data[2] = (byte) 0x05;
            // The two address bytes are whatever XlwUtils.getShortLower and getShortHigh return
            // for addr; the length bytes are built the same way.
            data[3] = (byte) (XlwUtils.getShortLower(addr));
            data[4] = (byte) (XlwUtils.getShortHigh(addr));
            data[5] = (byte) (XlwUtils.getShortLower(dataLength));
            data[6] = (byte) (XlwUtils.getShortHigh(dataLength));
            // Copies the payload into indices 7 to 6 + n in order; the length check above
            // guarantees it fits exactly.
            for (int i = 7, j = 0; i < dataContent.length+7; i++, j++) {
                data[i] = dataContent[j];
            }
            // New Java arrays are already zero, but these two slots lie inside the checksum span,
            // so any other value put here would change the checksum.
            data[data.length-5] = (byte)0x00;
            data[data.length-4] = (byte)0x00;
            // 计算校验位
            data[data.length-3] = getWriteCheckSum(data);
            // The checksum has already been taken before the trailer is written, and
            // getWriteCheckSum stops at index length-4, so neither the checksum slot nor the
            // trailer affects it.
            data[data.length-2] = (byte) 0xBB;
            data[data.length-1] = (byte) 0xBB;
        }
        return data;
    }

    /**
     * 准备要读取的用户设置
     *
     * @param addr       地址位
     * @param dataLength 数据长度
     * @return 读取指令帧
     */
    public static byte[] readUserSetCmd(byte addr, byte dataLength) {
        // 准备帧标识数据
        byte[] data = new byte[10];
        // Read frames are fixed at 10 bytes with no payload: header, type 0x00, two address bytes,
        // two length bytes, checksum, trailer.
        data[0] = (byte) 0xAA;
        data[1] = (byte) 0xAA;
        data[2] = (byte) 0x00;
        // Here the length bytes say how many bytes are requested; they do not describe anything
        // carried in this frame.
        data[3] = (byte) (XlwUtils.getShortLower(addr));
        data[4] = (byte) (XlwUtils.getShortHigh(addr));
        data[5] = (byte) (XlwUtils.getShortLower(dataLength));
        data[6] = (byte) (XlwUtils.getShortHigh(dataLength));
        // 计算校验位
        byte[] checkNumData = new byte[data.length - 5];
        // Sums the five bytes at indices 2 to 6; for example 0x00, 0x2D, 0x00, 0x01, 0x00 sum to
        // 46, giving a checksum of ~46 = -47 (0xD1).
        for (int j = 0; j < checkNumData.length; j++) {
            checkNumData[j] = data[j + 2];
        }
        // Index 7 is length-3, the same relative checksum position as in write frames.
        data[7] = getCheckNum(checkNumData);
        data[8] = (byte) 0xBB;
        data[9] = (byte) 0xBB;
        return data;
    }
    /**
     * 获取校检位
     *
     * @param data
     * @return 各字节之和取反
     */
    public static byte getCheckNum(byte[] data) {
        // The accumulator is a byte, so the running sum wraps modulo 256 instead of growing.
        byte checkNum = 0;
        // An empty array skips the loop and yields ~0 = -1 (0xFF); a null array throws at this
        // line.
        if (data.length > 0) {
            // Each byte widens to int with its sign, so 0xAA adds -86; the compound += narrows
            // back to a byte, so {0x7F, 0x02} reaches 129, stored as -127, and ~(-127) gives 126
            // (0x7E).
            for (int i : data) {
                checkNum += i;
            }
        }
        // In two's complement ~x equals -x - 1, so a sum of 45 gives -46.
        return (byte) ~checkNum;
    }






    /**
     * A standalone check of getCheckNum; it prints -46, then the literal -169, then (byte)0x57,
     * which is 87.
     */
    public static void main(String[] args) {
        byte[] data = new byte[8];
        data[0] = (byte)0xAA;
        data[1] = (byte)0xAA;
        data[2] = (byte)0x00;
        data[3] = (byte)0x2D;
        data[4] = (byte)0x00;
        data[5] = (byte)0x01;
        data[6] = (byte)0x00;
        data[7] = (byte)0x1E ;
        // The checksum is taken from this separate array, not from the bytes stored in data, and
        // the result then overwrites data[7].
        byte[] checkNumData = new byte[6];
        checkNumData[0] = (byte)0x00;
        checkNumData[1] = (byte)0x2B;
        checkNumData[2] = (byte)0x00;
        checkNumData[3] = (byte)0x01;
        checkNumData[4] = (byte)0x00;
        checkNumData[5] = (byte)0x01;

        data[7] = getCheckNum( checkNumData );
        System.out.println(  data[7] );
        System.out.println(  -169 );
        System.out.println( (byte)0x57 );
    }
    /**
     * Builds a 12-byte frame with the same layout as a write frame with an empty payload, then
     * recomputes its checksum.
     */
    public static void main1(String[] args) {
        byte device_addr = (byte)78;


        byte address = (byte) (3 + 1);
        byte checkNumByte = (byte) (address + device_addr);
        byte[] data = new byte[]{(byte) 0xAA, (byte) 0xAA, 0x00, 0x62, 0x00, 0x02, 0, 0, 0, (byte)0x9b, (byte) 0xBB, (byte) 0xBB};
        // Seven bytes from index 2 (0x00, 0x62, 0x00, 0x02, 0, 0, 0) sum to 100, the same span
        // getWriteCheckSum uses for a 12-byte frame.
        byte[] checkNumData = new byte[data.length - 5];

        for (int j = 0; j < checkNumData.length; j++) {
            checkNumData[j] = data[j + 2];
        }

        // ~100 = -101, which equals the hard-coded (byte)0x9b at index 9, so this prints -101.
        byte checkNum = getCheckNum(checkNumData);
        System.out.println(checkNum);
    }
}
