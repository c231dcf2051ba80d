package com.dortano.config;

import com.dortano.protocols.ProtocolVersion;

/**
 * SDK 配置
 */
public class AppConfig {
    /** 当前协议版本，各处按它 switch，所以从不为 null */
    public static ProtocolVersion protocolVersion = ProtocolVersion.WL_1;

    /** SN_BluetoothLeService 的 meta-data "AccessKey"/"SecretKey" */
    public static String accessKey;
    public static String secretKey;

    /**
     * 连接方式：0 只建与手机低功耗硬件相符的一种连接，1/2 低功耗与传统连接都建
     */
    public static int getConnectionMode() {
        return 0;
    }

    /**
     * 工作模式：0 和 3 时血糖记录保存在本地
     */
    public static int getMode() {
        return 0;
    }

    public static boolean isLogEnabled() {
        return true;
    }

    /**
     * SDK 自带的提示（连接过程、蓝牙事件）不弹出，界面由应用自己显示
     */
    public static boolean isToastEnabled() {
        return false;
    }
}
