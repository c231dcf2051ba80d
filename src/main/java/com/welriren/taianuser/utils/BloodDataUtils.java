package com.welriren.taianuser.utils;

/**
 * 血压、血糖测量结果判定："正常" 或 "异常"
 */
public class BloodDataUtils {

    /**
     * @param lowTension   低压(舒张压) mmHg
     * @param highPressure 高压(收缩压) mmHg
     */
    public static String getBloodPressureState(int lowTension, int highPressure) {
        if (highPressure >= 90 && highPressure < 140 && lowTension >= 60 && lowTension < 90) {
            return "正常";
        }
        return "异常";
    }

    /**
     * @param measureType 0：空腹 其他：饭后
     * @param glu         血糖 mmol/L
     */
    public static String getBloodGlucoseState(int measureType, float glu) {
        if (measureType == 0) {
            return glu >= 3.9f && glu <= 6.1f ? "正常" : "异常";
        }
        return glu >= 3.9f && glu < 7.8f ? "正常" : "异常";
    }
}
