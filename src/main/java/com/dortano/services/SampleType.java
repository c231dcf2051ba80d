/*
 * Integer codes for test sample kinds: plain blood, blood-sugar blood or control solution, and
 * uric-acid blood or control solution.
 */
package com.dortano.services;

public class SampleType {
    public static final int BLOOD = 0;//血液样本
    public static final int BLOOD_SUGAR_BLOOD = 1;//血糖测试--血液样本
    public static final int BLOOD_SUGAR_CONTROL_SOLUTION = 2;//血糖测试--KB
    public static final int UA_BLOOD = 5;//尿酸样本
    public static final int UA_CONTROL_SOLUTION = 6;//尿酸KB
}
