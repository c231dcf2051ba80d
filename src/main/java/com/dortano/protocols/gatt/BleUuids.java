/*
 * Holds the GATT service and characteristic UUIDs used with TRUE_METRIX_AIR. Each is a 16-bit
 * value placed in the Bluetooth base UUID, so only characters 4 to 7 differ between them.
 */
package com.dortano.protocols.gatt;

import java.util.UUID;

/**
 * TRUE_METRIX_AIR 用到的 GATT 服务和特征值。
 * 血糖服务为标准 0x1808：测量值 2A18（通知）、测量上下文 2A34（通知）、记录访问控制点 2A52（写命令，指示回复）；
 * 自定义服务的两个特征值第 4-7 位为 services.BleCharacteristic 里的 556B（事件，通知）和 F2D8（命令，写入，指示回复）。
 */
public class BleUuids {
    public static final UUID SERVICE_GLUCOSE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_GLUCOSE_NOTIFY = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_GLUCOSE_INDICATE = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_GLUCOSE_COMMAND = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");

    public static final UUID SERVICE_CUSTOM = UUID.fromString("0000556a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_CUSTOM_NOTIFY = UUID.fromString("0000556b-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_CUSTOM_WRITE = UUID.fromString("0000f2d8-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Device Information service (0x180A).
     */
    public static final UUID SERVICE_DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
}
