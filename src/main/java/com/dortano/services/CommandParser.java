/*
 * Parses response packets from a measurement device and routes each one, by the command byte at
 * index 3, to a handler that either forwards a status value or byte block through
 * MessageDispatcher or decodes 9-byte measurement records into BloodSugarData. Paged history
 * records go to the shared SN_MainHandler.historyCallBack, and a single live result is dispatched
 * as a message. Both paths also save blood-sugar samples through AccountManager when AppConfig's
 * mode is 0 or 3. Every handler works from one caller-supplied array and checks its length before
 * each copy.
 */
package com.dortano.services;

import com.lidroid.sn.util.LogUtils;
import com.dortano.account.AccountManager;
import com.dortano.config.AppConfig;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.MessageDispatcher;
import com.dortano.handler.SN_MainHandler;
import com.dortano.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 设备指令解析器
 */
public class CommandParser {
    private static final String TAG = "m";

    /**
     * 处理接收到的完整命令数据
     * @param receivedData 接收到的完整数据包
     */
    public static void processReceivedCommand(byte[] receivedData) {
        // 协议格式：[0]长度，[3]命令字
        if (receivedData == null || receivedData.length < 4) return;
        // packageLength is read as an unsigned byte, so declared lengths up to 255 are accepted.
        final int packageLength = receivedData[0] & 0xff;

        // The guard above ensures index 3 exists; command bytes without a case are silently
        // ignored.
        switch (receivedData[3]) {
            // 0x02 - 历史数据查询响应
            case 0x02:
                handleHistory(receivedData, packageLength);
                break;
            // 0x03 - 设置时间响应
            case 0x03:
                handleDeviceInfo(receivedData, packageLength);
                break;
            // Only a byte 6 equal to 1 reports 1; any other value reports 0, and a packet shorter
            // than 7 bytes sends nothing.
            case 0x05:
                if (receivedData.length < 7) break;
                if (Byte.valueOf(receivedData[6]) == 1) {
                    MessageDispatcher.sendInt(8202, 1);
                } else {
                    MessageDispatcher.sendInt(8202, 0);
                }
                break;
            // Same pattern as 0x05 but reads the flag at index 4.
            case 0x06:
                if (receivedData.length < 5) break;
                if (receivedData[4] == 1) {
                    MessageDispatcher.sendInt(8204, 1);
                } else {
                    MessageDispatcher.sendInt(8204, 0);
                }
                break;
            // 0x08 - 单次测量结果
            case 0x08:
                handleSingleResult(receivedData, packageLength);
                break;
        }
    }

    /**
     * 处理历史数据响应
     * 协议格式：[4-5]采样类型，[6]总包数，[7]当前包，[8]本包条数，之后每条9字节
     */
    private static void handleHistory(byte[] receivedData, int packageLength) {
        // Stays empty when the device reports no history, so the callback then receives an empty
        // list with page and total both 0.
        ArrayList<BloodSugarData> history = new ArrayList<BloodSugarData>();
        byte[] dataType = new byte[2];
        byte[] operateflag = new byte[2];

        // 提取数据类型和操作标识
        if (packageLength < 6 || receivedData.length < 6) return;
        System.arraycopy(receivedData, 4, dataType, 0, 2);
        if (packageLength < 8 || receivedData.length < 8) return;
        System.arraycopy(receivedData, 6, operateflag, 0, 2);

        final int sampleType = parseSampleType(dataType);

        // 检查是否有历史数据
        if (receivedData[6] == 0) { // 没有历史数据
            if (SN_MainHandler.historyCallBack == null) return;
            SN_MainHandler.historyCallBack.onReceiveSucess(history, 0, 0);
        } else { // 有历史数据
            if (packageLength < 6 || receivedData.length < 9) return;

            final byte totalCount = receivedData[6];    // 总包数
            final byte currentPage = receivedData[7];   // 当前包页码
            final byte perPageCount = receivedData[8];  // 每包历史数据数量

            // 提取历史数据部分
            if (perPageCount < 0) return;
            byte[] historyData = new byte[perPageCount * 9];
            int bytesToJumpByte;
            // The record block starts after a 10- or 9-byte header, chosen by the declared length;
            // with 3 records (27 bytes), a length of 37 gives offset 10, 36 gives offset 9, and 35
            // drops the page.
            if (packageLength >= 10 + perPageCount * 9) {
                bytesToJumpByte = 10;
            } else if (packageLength >= 9 + perPageCount * 9) {
                bytesToJumpByte = 9;
            } else {
                return;
            }
            if (receivedData.length < bytesToJumpByte + perPageCount * 9) return;
            System.arraycopy(receivedData, bytesToJumpByte, historyData, 0, perPageCount * 9);

            // 逐条解析历史数据
            for (int i = 0; i < perPageCount; i++) {
                byte[] itemBytes = new byte[9];
                System.arraycopy(historyData, i * 9, itemBytes, 0, 9);
                BloodSugarData historyitemData = parseRecord(itemBytes, sampleType);
                history.add(historyitemData);
            }

            // 历史数据加载完毕后的处理
            if (AccountManager.isReady() && SN_MainHandler.historyCallBack != null) {
                SN_MainHandler.historyCallBack.onReceiveSucess(history, currentPage, totalCount);
            }

            // 记录本地历史数据（血糖类型）
            if ((AppConfig.getMode() == 0 || AppConfig.getMode() == 3)
                    && (sampleType == 1 || sampleType == 2)) {
                AccountManager.saveRecords(history, true, null);
            }
            // 收到最后一包数据后，删除回调
            if (currentPage == totalCount) {
                SN_MainHandler.historyCallBack = null;
            }
        }
    }

    /**
     * 处理单次测量结果（实时数据）
     * 协议格式：[4-5]采样类型，[6-7]操作标识，[8-16]数据9字节
     */
    private static void handleSingleResult(byte[] receivedData, int packageLength) {
        byte[] dataType = new byte[2];
        byte[] operate_flag = new byte[2];

        // 17 bytes means an 8-byte header plus the 9-byte body copied from offset 8.
        if (receivedData.length < 17) return;
        System.arraycopy(receivedData, 4, dataType, 0, 2);
        System.arraycopy(receivedData, 6, operate_flag, 0, 2);

        final int sampleType = parseSampleType(dataType);

        ByteUtil.decode(operate_flag);

        byte[] singlebody = new byte[9];
        System.arraycopy(receivedData, 8, singlebody, 0, 9);

        // 解析时间：年+100，月-1
        final int year = (singlebody[0] & 0xff) + 100;
        final int month = (singlebody[1] & 0xff) - 1;
        final int date = (singlebody[2] & 0xff);
        final int hour = (singlebody[3] & 0xff);
        final int minute = (singlebody[4] & 0xff);

        @SuppressWarnings("deprecation")
        final Date creattime = new Date(year, month, date, hour, minute, 0);

        // 解析测量值和温度
        final float bloodSugarValue = ByteUtil.toFloat(singlebody[5] & 0xff, singlebody[6] & 0xff);
        final float temperatureValue = ByteUtil.toFloat(singlebody[7] & 0xff, singlebody[8] & 0xff);

        // 构建血糖数据对象
        BloodSugarData historyitemData = new BloodSugarData();
        historyitemData.setCreatTime(creattime);
        // Types 1 and 2 set the blood-sugar field; every other type, which parseSampleType limits
        // to 5 or 6, goes to setUaValue scaled by ten.
        if (sampleType == 1 || sampleType == 2) {
            historyitemData.setBloodSugarValue(bloodSugarValue);
        } else {
            historyitemData.setUaValue(bloodSugarValue * 10f);
        }
        historyitemData.setUnit(0);
        historyitemData.setTemperature(temperatureValue);
        // "-1" marks a live reading, while parseRecord marks history records with "1".
        historyitemData.setIsHistory("-1");
        historyitemData.setSampleType(sampleType);

        // 发送测量结果通知
        MessageDispatcher.sendSerializable(8198, historyitemData);

        // 等待1秒
        try {
            // This blocks the thread that called processReceivedCommand for one second; if
            // interrupted, the trace is printed, sleep's exception has cleared the interrupt
            // status, and the save still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 记录本地数据（血糖类型）
        if ((AppConfig.getMode() == 0 || AppConfig.getMode() == 3) &&
                (sampleType == 1 || sampleType == 2)) {
            AccountManager.saveRecord(historyitemData, false, null);
        }
    }

    /**
     * 处理设置时间响应
     */
    private static void handleDeviceInfo(byte[] receivedData, int packageLength) {
        if (receivedData.length < 5) return;
        // A zero status byte means the time setting failed, and nothing is dispatched.
        if (receivedData[4] == 0) {
            LogUtils.d("processReceivedCommand: ----设置时间失败");
            return;
        }
        byte[] bytes = new byte[6];
        if (receivedData.length < 11) return;
        // The six bytes at indexes 5 through 10 are forwarded unchanged.
        System.arraycopy(receivedData, 5, bytes, 0, 6);
        MessageDispatcher.sendBytes(8200, bytes);
    }

    /**
     * 解析单条历史数据记录
     * 协议格式：[年][月][日][时][分][测量值2字节][温度2字节]
     */
    private static BloodSugarData parseRecord(byte[] itemBytes, int sampleType) {
        // The copy relies on itemBytes holding at least 9 bytes, which handleHistory always
        // supplies.
        byte[] singlebody = new byte[itemBytes.length];
        System.arraycopy(itemBytes, 0, singlebody, 0, itemBytes.length);

        // 解析时间：年+100，月-1
        final int year = (singlebody[0] & 0xff) + 100;
        final int month = (singlebody[1] & 0xff) - 1;
        final int date = (singlebody[2] & 0xff);
        final int hour = (singlebody[3] & 0xff);
        final int minute = (singlebody[4] & 0xff);

        @SuppressWarnings("deprecation")
        final Date creattime = new Date(year, month, date, hour, minute);

        // 解析测量值和温度
        final float itemBloodSugarValue = ByteUtil.toFloat(singlebody[5] & 0xff, singlebody[6] & 0xff);
        final float temperatureValue = ByteUtil.toFloat(singlebody[7] & 0xff, singlebody[8] & 0xff);

        BloodSugarData historyitemData = new BloodSugarData(); // 血糖数据对象
        historyitemData.setCreatTime(creattime);
        if (sampleType == 1 || sampleType == 2) {
            historyitemData.setBloodSugarValue(itemBloodSugarValue);
        } else {
            historyitemData.setUaValue(itemBloodSugarValue * 10f);
        }
        historyitemData.setUnit(0);
        historyitemData.setTemperature(temperatureValue);
        historyitemData.setIsHistory("1");
        historyitemData.setSampleType(sampleType);
        return historyitemData;
    }

    /**
     * 解析采样类型
     * @param bytes 采样类型字节数组
     * @return 采样类型代码（1、2、5或6，其他情况默认为1）
     */
    public static int parseSampleType(byte[] bytes) {
        // Only a zero first byte and a second byte of 1, 2, 5 or 6 keep that value, so {0,5} gives
        // 5 while {1,5} and {0,9} fall back to 1; the array must hold at least two bytes.
        if (bytes[0] == 0) {
            if (bytes[1] == 1) return 1;
            if (bytes[1] == 2) return 2;
            if (bytes[1] == 5) return 5;
            if (bytes[1] == 6) return 6;
        }
        return 1;
    }
}
