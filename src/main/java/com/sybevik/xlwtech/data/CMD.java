/*
 * Offsets run from 0 up to byte 401. Bytes 0 to 183 hold settings, counters and three DMSD groups,
 * all in one chain. Bytes 184 to 241 mix chained fields with literal starts, and three 40-byte
 * sample buffers come after them. CacheKey takes its addresses from these starts, so moving a
 * start changes which key Cache.set(int, String) resolves for that offset.
 */
package com.sybevik.xlwtech.data;

/**
 * Byte offsets into the tool's data block. Each field has a start offset and a _Length byte size.
 * Most starts are chained from the previous field, so changing one length moves every later field.
 */
public class CMD {
    /**
     * REV02_Length is declared here, ahead of its field, because PY_FORCE1 reads it further down.
     * Java rejects a static initializer that uses, by simple name, a static field declared below
     * it, so moving this line under PY_FORCE1 stops compilation.
     */
    public static final int REV02_Length = 2;
    
    /**
     * SoftwareSN covers bytes 0 and 1.
     */
    public final static int SoftwareSN = 0;
    public final static int SoftwareSN_Length = 2;

    //软件序列号
    public final static int HardwareSN = SoftwareSN + SoftwareSN_Length;
    /**
     * HardwareSN covers bytes 2 and 3. The declared order differs from the byte order. The P_Date
     * fields chain from HardwareSN into bytes 4, 5 and 6. Tool_Class_A is a literal 7, and P_N
     * chains from it into 8 to 11.
     */
    public final static int HardwareSN_Length = 2;

    //硬件序列号
    public final static int Tool_Class_A = 7;
    public final static int Tool_Class_A_Length = 1;

    //设备编号type,0x00表示该设备还未注册
    public final static int P_N = Tool_Class_A + Tool_Class_A_Length;
    /**
     * P_N ends at byte 11, and the Jaw service targets chain from P_N, not from the date fields.
     * Changing a date length therefore moves nothing else in the chain.
     */
    public final static int P_N_Length = 4;

    //设备编号
    public final static int P_Date_Year = HardwareSN + HardwareSN_Length;
    public final static int P_Date_Year_Length = 1;

    //pcb板生成日期
    public final static int P_Date_Month = P_Date_Year + P_Date_Year_Length;
    public final static int P_Date_Month_Length = 1;

    /**
     * P_Date_Day lands on byte 6, directly before the fixed Tool_Class_A at 7. If any date length
     * grows, the date bytes overlap byte 7, because that start does not move.
     */
    public final static int P_Date_Day = P_Date_Month + P_Date_Month_Length;
    public final static int P_Date_Day_Length = 1;
    //电动工具修改日期
    public final static int Jaw_Service_AL_target_max = P_N + P_N_Length;
    /**
     * The three 4-byte Jaw service targets sit at 12, 16 and 20, so the last one ends at byte 23.
     */
    public final static int Jaw_Service_AL_target_max_Length = 4;

    //爪间隙服务间隔
    public final static int Jaw_Service_ST_target_max = Jaw_Service_AL_target_max + Jaw_Service_AL_target_max_Length;
    public final static int Jaw_Service_ST_target_max_Length = 4;

    //爪顶升服务间隔
    public final static int Jaw_Service_SS_target_max = Jaw_Service_ST_target_max + Jaw_Service_ST_target_max_Length;
    //爪夹持服务间隔
    public final static int Jaw_Service_SS_target_max_Length = 4;

    /**
     * The battery block begins at 24. BP_min is 24-25 and BP_max is 26-27. The two temperature
     * bytes are 28 and 29. BP_max_A is 30 and BC_min_V is 31.
     */
    public final static int BP_min = Jaw_Service_SS_target_max + Jaw_Service_SS_target_max_Length;
    //电池保护板欠压
    public final static int BP_min_Length = 2;

    public final static int BP_max = BP_min + BP_min_Length;
    //电池保护板过压
    public final static int BP_max_Length = 2;

    public final static int BP_min_Temp = BP_max + BP_max_Length;
    //电池保护板欠车
    public final static int BP_min_Temp_Length = 1;

    public final static int BP_max_Temp = BP_min_Temp + BP_min_Temp_Length;
    //电池保护板过车
    public final static int BP_max_Temp_Length = 1;

    public final static int BP_max_A = BP_max_Temp + BP_max_Temp_Length;
    //电池保护板过流
    public final static int BP_max_A_Length = 1;

    public final static int BC_min_V = BP_max_A + BP_max_A_Length;
    public final static int BC_min_V_Length = 1;

    /**
     * BP_counter takes 32-33, and the reserved REV01 takes 34-35, so Tool_target starts at 36.
     */
    public final static int BP_counter = BC_min_V + BC_min_V_Length;
    public final static int BP_counter_Length = 2;

    public final static int REV01 = BP_counter + BP_counter_Length;
    public final static int REV01_Length = 2;
    //保留

    public final static int Tool_target = REV01 + REV01_Length;
    /**
     * Tool_target spans 36 to 39. The single-byte fields after it fall at 40 (PCB_min_Temp), 41
     * (PCB_max_Temp), 42 (Gear_Ratio), 43 (Pitch), 44 (motor_pole_number) and 45 (Light_Auto).
     */
    public final static int Tool_target_Length = 4;

    //电动工具暖机次数
    public final static int PCB_min_Temp = Tool_target + Tool_target_Length;
    public final static int PCB_min_Temp_Length = 1;

    //电动工具PCB温度下限
    public final static int PCB_max_Temp = PCB_min_Temp + PCB_min_Temp_Length;
    public final static int PCB_max_Temp_Length = 1;

    //电动工具PCB温度上限
    public final static int Gear_Ratio = PCB_max_Temp + PCB_max_Temp_Length;
    public final static int Gear_Ratio_Length = 1;

    //电动工具齿轮比
    public final static int Pitch = Gear_Ratio + Gear_Ratio_Length;
    public final static int Pitch_Length = 1;

    //电动工具齿距(螺距或椭距或齿距)
    public final static int motor_pole_number = Pitch + Pitch_Length;
    public final static int motor_pole_number_Length = 1;
    //电动工具电机极数
    public final static int Light_Auto = motor_pole_number + motor_pole_number_Length;
    public final static int Light_Auto_Length = 1;

    //电动工具自动工作灯时间
    public final static int Light_Torch = Light_Auto + Light_Auto_Length;
    //电动工具手电筒时间
    public final static int Light_Torch_Length = 2;

    /**
     * Light_Torch takes 46-47, so Free_Counter_target is 48-49. The reserved REV02 then covers
     * 50-51.
     */
    public final static int Free_Counter_target = Light_Torch + Light_Torch_Length;
    public final static int Free_Counter_target_Length = 2;

    public final static int REV02 = Free_Counter_target + Free_Counter_target_Length;
    //保留

    public final static int PY_FORCE1 = REV02 + REV02_Length;
    /**
     * The ten 2-byte PY_FORCE fields run from 52 to 71. PY_FORCEn starts at 52 + 2 × (n − 1); for
     * example, PY_FORCE10 is at 52 + 18 = 70.
     */
    public final static int PY_FORCE1_Length = 2;
    public final static int PY_FORCE2 = PY_FORCE1 + PY_FORCE1_Length;
    public final static int PY_FORCE2_Length = 2;
    public final static int PY_FORCE3 = PY_FORCE2 + PY_FORCE2_Length;
    public final static int PY_FORCE3_Length = 2;
    public final static int PY_FORCE4 = PY_FORCE3 + PY_FORCE3_Length;
    public final static int PY_FORCE4_Length = 2;
    public final static int PY_FORCE5 = PY_FORCE4 + PY_FORCE4_Length;
    public final static int PY_FORCE5_Length = 2;
    public final static int PY_FORCE6 = PY_FORCE5 + PY_FORCE5_Length;
    public final static int PY_FORCE6_Length = 2;
    public final static int PY_FORCE7 = PY_FORCE6 + PY_FORCE6_Length;
    public final static int PY_FORCE7_Length = 2;
    public final static int PY_FORCE8 = PY_FORCE7 + PY_FORCE7_Length;
    public final static int PY_FORCE8_Length = 2;
    public final static int PY_FORCE9 = PY_FORCE8 + PY_FORCE8_Length;
    public final static int PY_FORCE9_Length = 2;
    public final static int PY_FORCE10 = PY_FORCE9 + PY_FORCE9_Length;
    public final static int PY_FORCE10_Length = 2;

    //Poke yoke系统最大负载
    public final static int Poke_Yoke_Force_target = PY_FORCE10 + PY_FORCE10_Length;
    /**
     * Poke_Yoke_Force_target is byte 72. Material_rivet is 73 and Job_rivets is 74-75.
     */
    public final static int Poke_Yoke_Force_target_Length = 1;

    public final static int Material_rivet = Poke_Yoke_Force_target + Poke_Yoke_Force_target_Length;
    public final static int Material_rivet_Length = 1;
    //铆钉材料

    public final static int Job_rivets = Material_rivet + Material_rivet_Length;
    public final static int Job_rivets_Length = 2;
    //铆钉个数

    public final static int Language = Job_rivets + Job_rivets_Length;
    /**
     * Language is the single byte at 76, and CURR_Start follows at 77.
     */
    public final static int Language_Length = 1;
    //语言

    public final static int  CURR_Start = Language + Language_Length;
    public final static int CURR_Start_Length = 1;
    //启动电流

    public final static int Poke_Yoke_Force_actual = CURR_Start + CURR_Start_Length;
    /**
     * Poke_Yoke_Force_actual is 78-79 and Mandrel_count_target is 80-81.
     */
    public final static int Poke_Yoke_Force_actual_Length = 2;
    //Poke yoke系统目前负载

    public final static int Mandrel_count_target = Poke_Yoke_Force_actual + Poke_Yoke_Force_actual_Length;
    public final static int Mandrel_count_target_Length = 2;
    //铆钉目标个数

    public final static int PIN_Code_4 = Mandrel_count_target + Mandrel_count_target_Length;
    /**
     * The PIN parts are stored highest number first: PIN_Code_4 at 82, PIN_Code_3 at 84,
     * PIN_Code_2 at 86 and PIN_Code_1 at 88, each 2 bytes.
     */
    public final static int PIN_Code_4_Length = 2;

    public final static int PIN_Code_3 = PIN_Code_4 + PIN_Code_4_Length;
    public final static int PIN_Code_3_Length = 2;
    //PIN码

    public final static int PIN_Code_2 = PIN_Code_3 + PIN_Code_3_Length;
    public final static int PIN_Code_2_Length = 2;
    //PIN码

    public final static int PIN_Code_1 = PIN_Code_2 + PIN_Code_2_Length;
    public final static int PIN_Code_1_Length = 2;
    //PIN码

    public final static int Status_A = PIN_Code_1 + PIN_Code_1_Length;
    /**
     * The four status bytes occupy 90 to 93: Status_A, Status_B, Status_C, then STATUS_D.
     */
    public final static int Status_A_Length = 1;
    //电动工具状态A

    public final static int Status_B = Status_A + Status_A_Length;
    public final static int Status_B_Length = 1;
    //电动工具状态B

    public final static int Status_C = Status_B + Status_B_Length;
    public final static int Status_C_Length = 1;
    //电动工具状态C

    public final static int STATUS_D = Status_C + Status_C_Length;
    public final static int STATUS_D_Length = 1;
    //电动工具状态D

    public final static int F00 = STATUS_D + STATUS_D_Length;
    /**
     * The ten 2-byte F fields run from 94 to 113. F0n starts at 94 + 2n, so F09 is at 94 + 18 =
     * 112.
     */
    public final static int F00_Length = 2;
    //电动工具F码

    public final static int F01 = F00 + F00_Length;
    public final static int F01_Length = 2;
    //电动工具F码

    public final static int F02 = F01 + F01_Length;
    public final static int F02_Length = 2;
    //电动工具F码
    public final static int F03 = F02 + F02_Length;
    public final static int F03_Length = 2;

    public final static int F04 = F03 + F03_Length;
    public final static int F04_Length = 2;
    public final static int F05 = F04 + F04_Length;
    public final static int F05_Length = 2;
    public final static int F06 = F05 + F05_Length;
    public final static int F06_Length = 2;
    public final static int F07 = F06 + F06_Length;
    public final static int F07_Length = 2;
    public final static int F08 = F07 + F07_Length;
    public final static int F08_Length = 2;
    public final static int F09 = F08 + F08_Length;
    public final static int F09_Length = 2;

    //电动工具F码
    public final static int DMSD_L_Amp = F09 + F09_Length;
    /**
     * The DMSD limit fields take 114 (DMSD_L_Amp), 115 (DMSD_L_A_T), 116-117 (DMSD_L_S) and
     * 118-119 (DMSD_L_S_T).
     */
    public final static int DMSD_L_Amp_Length = 1;
    //DMSD阈值电流

    public final static int DMSD_L_A_T = DMSD_L_Amp + DMSD_L_Amp_Length;
    public final static int DMSD_L_A_T_Length = 1;
    //DMSD阈值延时

    public final static int DMSD_L_S = DMSD_L_A_T + DMSD_L_A_T_Length;
    public final static int DMSD_L_S_Length = 2;
    //DMSD阈值行程

    public final static int DMSD_L_S_T = DMSD_L_S + DMSD_L_S_Length;
    public final static int DMSD_L_S_T_Length = 2;
    //DMSD阈值延时

    public final static int jobs_today = DMSD_L_S_T + DMSD_L_S_T_Length;
    /**
     * jobs_today is 120-121. The reserved REV03 is 122-123, which puts the first 4-byte counter on
     * 124.
     */
    public final static int jobs_today_Length = 2;

    //今天的任务数
    public final static int REV03 = jobs_today + jobs_today_Length;
    public final static int REV03_Length = 2;

    //保留
    public final static int Jaw_AL_Service_actual = REV03 + REV03_Length;
    /**
     * The six 4-byte actual counters start at 124, 128, 132, 136, 140 and 144, ending at byte 147.
     */
    public final static int Jaw_AL_Service_actual_Length = 4;

    //爪目前的给油枪间隔
    public final static int Jaw_ST_Service_actual = Jaw_AL_Service_actual + Jaw_AL_Service_actual_Length;
    public final static int Jaw_ST_Service_actual_Length = 4;

    //爪目前的清理间隙时间间隔
    public final static int Jaw_SS_Service_actual = Jaw_ST_Service_actual + Jaw_ST_Service_actual_Length;
    public final static int Jaw_SS_Service_actual_Length = 4;

    //爪目前的清理间隙时间间隔
    public final static int Tool_Service_actual = Jaw_SS_Service_actual + Jaw_SS_Service_actual_Length;
    public final static int Tool_Service_actual_Length = 4;

    //做完job后设备服务间隙
    public final static int Tool_rivets_today = Tool_Service_actual + Tool_Service_actual_Length;
    public final static int Tool_rivets_today_Length = 4;
    //今天做铆钉的个数
    public final static int Free_Counter_actual = Tool_rivets_today + Tool_rivets_today_Length;
    public final static int Free_Counter_actual_Length = 4;
    //自由计数总数
    public final static int Mandrel_count = Free_Counter_actual + Free_Counter_actual_Length;
    /**
     * Mandrel_count is 148-149, DMSD_NOK_today is 150-151 and DMSD_Start_Force is 152-153.
     */
    public final static int Mandrel_count_Length = 2;

    //铆钉目前个数
    public final static int DMSD_NOK_today = Mandrel_count + Mandrel_count_Length;
    public final static int DMSD_NOK_today_Length = 2;

    //DMSD目前今天的报警数
    public final static int DMSD_Start_Force = DMSD_NOK_today + DMSD_NOK_today_Length;
    public final static int DMSD_Start_Force_Length = 2;
    //DMSD启动负载
    public final static int DMSD_SET_Force1 = DMSD_Start_Force + DMSD_Start_Force_Length;
    /**
     * Each DMSD group holds set force, measured force, set stroke and measured stroke (2 bytes
     * each) plus two 1-byte tolerances, so a group spans 10 bytes. Group 1 covers 154 to 163,
     * group 2 covers 164 to 173 and group 3 covers 174 to 183.
     */
    public final static int DMSD_SET_Force1_Length = 2;

    public final static int DMSD_measured_force1_max = DMSD_SET_Force1 + DMSD_SET_Force1_Length;
    public final static int DMSD_measured_force1_max_Length = 2;
    //DMSD最大测量负载

    public final static int DMSD_set_stroke1 = DMSD_measured_force1_max + DMSD_measured_force1_max_Length;
    public final static int DMSD_set_stroke1_Length = 2;
    //DMSD行程/最大
    public final static int DMSD_measured_stroke1_max = DMSD_set_stroke1 + DMSD_set_stroke1_Length;
    public final static int DMSD_measured_stroke1_max_Length = 2;
    //DMSD最大测量行程

    public final static int DMSD_set_force_tolerance1 = DMSD_measured_stroke1_max + DMSD_measured_stroke1_max_Length;
    public final static int DMSD_set_force_tolerance1_Length = 1;
    //DMSD负载容差

    public final static int DMSD_set_stroke_tolerance1 = DMSD_set_force_tolerance1 + DMSD_set_force_tolerance1_Length;
    public final static int DMSD_set_stroke_tolerance1_Length = 1;
    //DMSD行程容差

    public final static int DMSD_SET_Force2 = DMSD_set_stroke_tolerance1 + DMSD_set_stroke_tolerance1_Length;
    public final static int DMSD_SET_Force2_Length = 2;
    //DMSD启动负载
    public final static int DMSD_measured_force2_max = DMSD_SET_Force2 + DMSD_SET_Force2_Length;
    public final static int DMSD_measured_force2_max_Length = 2;
    //DMSD最大测量负载
    public final static int DMSD_set_stroke2 = DMSD_measured_force2_max + DMSD_measured_force2_max_Length;
    public final static int DMSD_set_stroke2_Length = 2;

    //DMSD行程/最大
    public final static int DMSD_measured_stroke2_max = DMSD_set_stroke2 + DMSD_set_stroke2_Length;
    public final static int DMSD_measured_stroke2_max_Length = 2;
    //DMSD最大测量行程
    public final static int DMSD_set_force_tolerance2 = DMSD_measured_stroke2_max + DMSD_measured_stroke2_max_Length;
    public final static int DMSD_set_force_tolerance2_Length = 1;
    public final static int DMSD_set_stroke_tolerance2 = DMSD_set_force_tolerance2 + DMSD_set_force_tolerance2_Length;
    public final static int DMSD_set_stroke_tolerance2_Length = 1;

    /**
     * Group 3 starts at 174. DMSD_set_stroke_tolerance3 at 183 is the last field of the long chain
     * from byte 0.
     */
    public final static int DMSD_SET_Force3 = DMSD_set_stroke_tolerance2 + DMSD_set_stroke_tolerance2_Length;
    public final static int DMSD_SET_Force3_Length = 2;
    public final static int DMSD_measured_force3_max = DMSD_SET_Force3 + DMSD_SET_Force3_Length;
    public final static int DMSD_measured_force3_max_Length = 2;
    public final static int DMSD_set_stroke3 = DMSD_measured_force3_max + DMSD_measured_force3_max_Length;
    public final static int DMSD_set_stroke3_Length = 2;
    public final static int DMSD_measured_stroke3_max = DMSD_set_stroke3 + DMSD_set_stroke3_Length;
    public final static int DMSD_measured_stroke3_max_Length = 2;
    public final static int DMSD_set_force_tolerance3 = DMSD_measured_stroke3_max + DMSD_measured_stroke3_max_Length;
    public final static int DMSD_set_force_tolerance3_Length = 1;
    public final static int DMSD_set_stroke_tolerance3 = DMSD_set_force_tolerance3 + DMSD_set_force_tolerance3_Length;
    public final static int DMSD_set_stroke_tolerance3_Length = 1;
    
    /**
     * From here on, many starts are literals, and a literal stays put when a length above changes.
     * REV05 and the date bytes chain from DMSD_set_stroke_tolerance3. If any earlier length grows,
     * they slide toward these fixed starts; for example, one extra byte pushes Time_Sec from 190
     * onto My_PCBT at 191.
     */
    public final static int Status_A1 = 221;
    public final static int Status_A1_Length = 1;
    public final static int Status_A2 = Status_A1 + Status_A1_Length;
    public final static int Status_A2_Length = 1;
    public final static int Status_A3 = Status_A2 + Status_A2_Length;
    public final static int Status_A3_Length = 1;
    public final static int Status_A4 = Status_A3 + Status_A3_Length;
    public final static int Status_A4_Length = 1;
    /**
     * DMSD_CNT at 220 sits directly after DMSD_S_E (218-219) and directly before Status_A1 at 221.
     * Status_A1 to Status_A4 fill 221 to 224.
     */
    public final static int DMSD_CNT = 220;
    public final static int DMSD_CNT_Length = 1;
    
    /**
     * DMSD_F_A to DMSD_F_E cover 200 to 209. DMSD_S_A to DMSD_S_E chain on from 210 to 219.
     */
    public final static int DMSD_F_A = 200;
    public final static int DMSD_F_A_Length = 2;
    public final static int DMSD_F_B = DMSD_F_A + DMSD_F_A_Length;
    public final static int DMSD_F_B_Length = 2;
    public final static int DMSD_F_C = DMSD_F_B + DMSD_F_B_Length;
    public final static int DMSD_F_C_Length = 2;
    public final static int DMSD_F_D = DMSD_F_C + DMSD_F_C_Length;
    public final static int DMSD_F_D_Length = 2;
    public final static int DMSD_F_E = DMSD_F_D + DMSD_F_D_Length;
    public final static int DMSD_F_E_Length = 2;
    
    public final static int DMSD_S_A = DMSD_F_E + DMSD_F_E_Length;
    public final static int DMSD_S_A_Length = 2;
    public final static int DMSD_S_B = DMSD_S_A + DMSD_S_A_Length;
    public final static int DMSD_S_B_Length = 2;
    public final static int DMSD_S_C = DMSD_S_B + DMSD_S_B_Length;
    public final static int DMSD_S_C_Length = 2;
    public final static int DMSD_S_D = DMSD_S_C + DMSD_S_C_Length;
    public final static int DMSD_S_D_Length = 2;
    public final static int DMSD_S_E = DMSD_S_D + DMSD_S_D_Length;
    public final static int DMSD_S_E_Length = 2;
    
    /**
     * JOB_CNT is 194-195, BATID is 196-197 and VOL is 198-199, ending just before DMSD_F_A at 200.
     */
    public final static int JOB_CNT = 194;
    public final static int JOB_CNT_Length = 2;
    
    public final static int BATID = JOB_CNT + JOB_CNT_Length;
    public final static int BATID_Length = 2;
    
    public final static int VOL = BATID + BATID_Length;
    public final static int VOL_Length = 2;
    
    /**
     * These three single bytes are declared in descending order: My_BC_VOL 193, My_BPT 192,
     * My_PCBT 191. Together they fill the gap between Time_Sec at 190 and JOB_CNT at 194.
     */
    public final static int My_BC_VOL = 193;
    public final static int My_BC_VOL_Length = 1;
    
    public final static int My_BPT = 192;
    public final static int My_BPT_Length = 1;
    
    public final static int My_PCBT = 191;
    public final static int My_PCBT_Length = 1;
    
    /**
     * REV05 works out to 183 + 1 = 184. The date and time bytes then occupy 185 to 190: year,
     * month, day, hour, minute, second.
     */
    public final static int REV05 = DMSD_set_stroke_tolerance3 + DMSD_set_stroke_tolerance3_Length;
    public final static int REV05_Length = 1;
    
    public final static int DATE_Year = REV05 + REV05_Length;
    public final static int DATE_Year_Length = 1;
    public final static int DATE_month = DATE_Year + DATE_Year_Length;
    public final static int DATE_month_Length = 1;
    public final static int DATE_day = DATE_month + DATE_month_Length;
    public final static int DATE_day_Length = 1;
    public final static int Time_Hour = DATE_day + DATE_day_Length;
    public final static int Time_Hour_Length = 1;
    public final static int Time_Min = Time_Hour + Time_Hour_Length;
    public final static int Time_Min_Length = 1;
    public final static int Time_Sec = Time_Min + Time_Min_Length;
    public final static int Time_Sec_Length = 1;

    /**
     * Bytes 225 to 241 interleave literal and chained starts. WORK_PRE is 225 and MODE is 226.
     * Pro_Num is 227 and CURR is 228. MAX_CURR is 229, LENGTH_MAX is 230-231 and LENGTH is
     * 232-233. Force is 234-235, Quan is 236-237 and LightSec is 238-239. MODE_BUF is 240 and
     * WORK_MODE is 241.
     */
    public final static int  Pro_Num = 227;
    public final static int Pro_Num_Length = 1;
    //电动工具号

    public final static int WORK_PRE = 225;
    public final static int WORK_PRE_Length = 1;
    //电动工具顺序

    public final static int MAX_CURR = 229;
    public final static int MAX_CURR_Length = 1;

    public final static int LENGTH_MAX = MAX_CURR + MAX_CURR_Length;
    public final static int LENGTH_MAX_Length = 2;

    public final static int MODE = WORK_PRE + WORK_PRE_Length;
    public final static int MODE_Length = 1;

    public final static int Quan = 236;
    public final static int Quan_Length = 2;

    public final static int Force = 234;
    public final static int Force_Length = 2;

    /**
     * LENGTH chains from LENGTH_MAX to 232, so it must stay 2 bytes to end just before the literal
     * Force at 234.
     */
    public final static int LENGTH = LENGTH_MAX + LENGTH_MAX_Length;
    public final static int LENGTH_Length = 2;

    public final static int CURR = Pro_Num + Pro_Num_Length;
    public final static int CURR_Length = 1;

    public final static int LightSec = Quan + Quan_Length;
    public final static int LightSec_Length = 2;

    public final static int MODE_BUF = LightSec + LightSec_Length;
    public final static int MODE_BUF_Length = 1;

    public final static int WORK_MODE = MODE_BUF+ MODE_BUF_Length;
    public final static int WORK_MODE_Length = 1;

    /**
     * CURR_BUF spans 242 to 281 and LENGTH_BUF follows from 282 to 321.
     */
    public final static int CURR_BUF = WORK_MODE + WORK_MODE_Length;
    public final static int CURR_BUF_Length = 40;

    public final static int LENGTH_BUF = CURR_BUF + CURR_BUF_Length;
    public final static int LENGTH_BUF_Length = 40;

    /**
     * FORCE_BUF is fixed at 362 and runs to 401. The 40 bytes from 322 to 361 have no field in
     * this class.
     */
    public final static int FORCE_BUF = 362;
    public final static int FORCE_BUF_Length = 40;

}
