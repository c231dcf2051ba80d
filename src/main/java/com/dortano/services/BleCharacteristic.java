/*
 * Maps Bluetooth characteristic short UUIDs to enum constants and decodes the notifications
 * received on them. handleNotification takes the raw bytes and the full UUID string and resolves
 * the constant through fromUuid and findByUuid. It then builds a BloodSugarData reading from a
 * glucose measurement, or it interprets a meter control reply. Results leave through
 * MessageDispatcher, and one control reply triggers RecordRequest.requestSetTime. Other
 * characteristics, short frames and null input are dropped without a message.
 */
package com.dortano.services;

import com.dortano.domain.BloodSugarData;
import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.ByteUtil;

import java.util.Calendar;

public enum BleCharacteristic {
    // 血糖服务
    CHAR_GLUCOSE_MEASUREMENT (0, "2A18"),
    CHAR_GLUCOSE_MEASUREMENT_CONTEXT (1, "2A34"),
    CHAR_GLUCOSE_FEATURE (2, "2A51"),
    CHAR_GLUCOSE_RECORD_ACCESS (3, "2A52"),
    // 设备信息服务
    CHAR_MANUFACTURER (4, "2A29"),
    CHAR_MODEL (5, "2A24"),
    CHAR_SERIAL (6, "2A25"),
    CHAR_HARDWARE (7, "2A27"),
    /**
     * CHAR_FIRMWARE, CHAR_SOFTWARE and CHAR_SYSTEM_ID all carry "2A26", and findByUuid returns the
     * first match in declaration order, so that UUID always resolves to CHAR_FIRMWARE.
     */
    CHAR_FIRMWARE (8, "2A26"),
    CHAR_SOFTWARE (9, "2A26"),
    CHAR_SYSTEM_ID (10, "2A26"),
    // 自定义发送命令
    CHAR_METER_CONTROL_EVENT (11, "556B"),
    CHAR_METER_CONTROL_COMMAND (12, "F2D8");

    /**
     * Four-character uppercase short UUID that findByUuid compares with the characters cut out by
     * fromUuid.
     */
    private String uuid = null;
    BleCharacteristic(int index, String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    //开始处理接收到的数据
    public static void handleNotification(byte[] value, String uuid) {
        // A null UUID, a UUID shorter than 8 characters, or an unknown short UUID gives null here,
        // and the method then returns without dispatching anything.
        BleCharacteristic mc = fromUuid(uuid);

        if (null == mc || null == value) {
            return;
        }

        switch (mc) {
            case CHAR_GLUCOSE_MEASUREMENT: {// 实时血糖
                // The decoder reads bytes 3 through 11, so shorter notifications are ignored.
                if (value.length < 12) {
                    return;
                }
                ByteUtil.toHexString(value);
                // The year is little-endian in bytes 3 and 4: for example 0xE8 and 0x07 give
                // 7*256+232 = 2024.
                int year = (value[4] & 0xFF) * 256
                        + (value[3] & 0xFF);
                int month = value[5] & 0xFF;
                int day = value[6] & 0xFF;
                int hour = value[7] & 0xFF;
                int minute = value[8] & 0xFF;
                int seconds = value[9] & 0xFF;
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so the device month is reduced by one;
                // milliseconds keep whatever getInstance returned.
                calendar.set(year, month - 1, day, hour, minute, seconds);
                BloodSugarData bloodSugarData = new BloodSugarData();
                bloodSugarData.setCreatTime(calendar.getTime());
                int tmpValue = (value[11] & 0xFF);
                int effectiveBit = value[10] & 0xFF;
                // When byte 11 is 0xB1 the reading exceeds one byte, and 255 is added to byte 10:
                // byte 10 = 45 then gives 300.
                if (tmpValue != 0xB1) {
                    int glucoseValue = effectiveBit;
                    // The result is divided by 18 and truncated, not rounded, to one decimal: 100
                    // gives 5.555, then 55.55, then 55, then 5.5.
                    bloodSugarData.setBloodSugarValue((float) (int) (glucoseValue / 18f * 10) / 10);
                } else {
                    int glucoseValue = effectiveBit + 255;
                    bloodSugarData.setBloodSugarValue((float) (int) (glucoseValue / 18f * 10) / 10);
                }
                // Readings from this path are always flagged "1" before being dispatched as
                // message 8198.
                bloodSugarData.setIsHistory("1");
                MessageDispatcher.sendSerializable(8198, bloodSugarData);
                return;
            }
            case CHAR_METER_CONTROL_COMMAND: { // 连接命令鉴权
                if (value.length < 2) {
                    return;
                }
                // Byte 0 selects the service and byte 1 the command; only service 0x07 with
                // commands 0x01, 0x00 and 0x0B is acted on.
                int serve = value[0] & 0xFF;
                int cmd = value[1] & 0xFF;
                //开始鉴权
                if (serve == 0x07 && cmd == 0x01) {
                    if (value.length < 3) {
                        return;
                    }
                    int uuid1 = value[2] & 0xFF;
                    // The byte is printed in decimal and then parsed as hex, so 0x25 (37) is sent
                    // as 0x37 = 55. Every value 0 to 255 has only decimal digits, so the parse
                    // cannot fail.
                    MessageDispatcher.sendInt(8210, Integer.valueOf("" + uuid1, 16));
                    return;
                } else if (serve == 0x07 && cmd == 0x00) { //鉴权回来
                    if (value.length < 4) {
                        return;
                    }
                    int errorCode = value[2] & 0xFF;
                    // Only when byte 2 is 0x07 is an outcome sent: result byte 0 sends 1 and any
                    // other result sends 0. Other error codes send nothing.
                    if (errorCode == 0x07) {
                        int result = value[3] & 0xFF;
                        if (result == 0) {
                            MessageDispatcher.sendInt(8200, 1);
                        } else {
                            MessageDispatcher.sendInt(8200, 0);
                        }
                    }
                } else if (serve == 0x07 && cmd == 0x0B) { //同步时间
                    // This write goes directly to the custom characteristic through RecordRequest,
                    // not through the MeterCommand send buffer.
                    RecordRequest.requestSetTime();
                }
                return;
            }
        }
    }

    private static BleCharacteristic fromUuid(String uuid) {
        if (uuid == null) {
            return null;
        }

        // Upper-casing lets lower-case UUID strings match the upper-case constants.
        uuid = uuid.toUpperCase();
        if (uuid.length() < 8) {
            return null;
        }
        // Characters 4 to 7 of a full 128-bit UUID are the 16-bit short form: "00002a18-0000-..."
        // yields "2A18".
        uuid = uuid.substring(4, 8);

        return findByUuid(uuid);
    }

    private static BleCharacteristic findByUuid (String uuid) {
        BleCharacteristic[] serves = BleCharacteristic.values();

        for (BleCharacteristic mc : serves) {
            if (mc.getUuid().equals(uuid)) {
                return mc;
            }
        }

        return null;
    }
}
