/*
 * Sends a one-byte command two ways: framed by ReportRequest.buildFrame into MeterCommand's send
 * buffer, and bare through MessageDispatcher.sendBytes.
 */
package com.dortano.services;

import com.dortano.handler.MessageDispatcher;

/**
 * 微信协议的发送：命令包上 0xFE 0x01 包头（ReportRequest.buildFrame）后放进发送缓冲区
 */
public class WeixinCommandSender {

    public static void sendCommand(byte command) {
        byte[] frame = ReportRequest.buildFrame(new byte[]{command});
        MeterCommand.addSendBuffer(frame, frame.length);
        MessageDispatcher.sendBytes(8192, new byte[]{command});
    }
}
