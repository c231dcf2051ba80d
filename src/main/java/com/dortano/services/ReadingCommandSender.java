/*
 * One static queue carries received chunks from the link threads, through processData, to
 * whichever thread is running startSending. That loop keeps unparsed leftover bytes between
 * chunks, so a frame split across chunks is still found. stopSending ends the loop and discards
 * anything queued, and TRUE_METRIX_AIR BLE notifications never enter the queue.
 */
package com.dortano.services;

import com.dortano.config.AppConfig;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.proto.SendDataRequest;
import com.dortano.utils.ByteUtil;
import com.dortano.utils.LogUtil;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 血糖仪数据收发。
 * 接收：processData 把收到的字节排队，startSending 的循环（BleServiceThread/ServiceThread 上运行）
 * 拼出 "SN" 帧（'S','N',长度,…,校验和），校验通过后交给 CommandParser；WL_1、EA、AL 以外的协议
 * 先拆 0xFE 0x01 包头（见 ReportRequest），包体为 SendDataRequest，它的 data 就是 SN 帧。
 * 发送：字节放进 MeterCommand 的发送缓冲区，由连接的写线程发出。
 */
public class ReadingCommandSender {
    /**
     * Unbounded, so offer in processData never blocks the link thread.
     */
    private static final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
    /**
     * Ownership token: only the thread stored here keeps looping. It is volatile because
     * stopSending writes it from another thread.
     */
    private static volatile Thread loop = null;

    /**
     * 接收循环，直到 stopSending；新的循环会顶替旧的
     */
    public static void startSending() {
        // Claiming the token makes an older loop exit on its next poll, within about 100 ms.
        loop = Thread.currentThread();
        byte[] pending = new byte[0];
        while (loop == Thread.currentThread()) {
            byte[] data;
            try {
                // The 100 ms wait lets the loop notice a change of ownership even when no data
                // arrives.
                data = received.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (data == null) {
                continue;
            }
            // Leftover and new bytes are parsed as one buffer; for example, a trailing 'S','N'
            // plus four new bytes gives six bytes to scan.
            byte[] joined = Arrays.copyOf(pending, pending.length + data.length);
            System.arraycopy(data, 0, joined, pending.length, data.length);
            // protocolVersion is read for every chunk, so a change of protocol takes effect on the
            // next chunk.
            pending = isFramed() ? unpackReports(joined) : unpackFrames(joined);
        }
    }

    public static void stopSending() {
        loop = null;
        // Bytes still queued are dropped; the loop's own leftover buffer is discarded when that
        // loop exits.
        received.clear();
    }

    public static boolean isReady() {
        return loop != null;
    }

    public static void sendCommand(byte command) {
        sendByte(command);
        // Also reports the sent byte to the dispatcher as message 8192.
        MessageDispatcher.sendBytes(8192, new byte[]{command});
    }

    public static void sendByte(byte data) {
        MeterCommand.addSendBuffer(new byte[]{data}, 1);
    }

    /**
     * uuid 为 null 表示传统蓝牙；TRUE_METRIX_AIR 的特征值通知由 BleCharacteristic 直接处理
     */
    public static void processData(byte[] data, int len, String uuid) {
        if (data == null || len <= 0) {
            return;
        }
        // Only the first len bytes are kept, so the caller may reuse a larger buffer afterwards.
        byte[] value = Arrays.copyOf(data, len);
        if (uuid != null && AppConfig.protocolVersion == ProtocolVersion.TRUE_METRIX_AIR) {
            BleCharacteristic.handleNotification(value, uuid);
            return;
        }
        received.offer(value);
    }

    // 与 MeterCommand.sendFrame 相同：WL_1、EA、AL 收发裸 SN 帧
    private static boolean isFramed() {
        return !(AppConfig.protocolVersion == ProtocolVersion.WL_1
                || AppConfig.protocolVersion == ProtocolVersion.EA
                || AppConfig.protocolVersion == ProtocolVersion.AL);
    }

    /**
     * 取出完整的 SN 帧，返回还不完整的剩余字节。交给解析的帧不含 "SN"，含校验和。
     */
    private static byte[] unpackFrames(byte[] buf) {
        int start = 0;
        while (true) {
            int i = start;
            // Scans for 'S' (0x53) followed by 'N' (0x4E).
            while (i + 1 < buf.length && (buf[i] != 0x53 || buf[i + 1] != 0x4E)) {
                i++;
            }
            // No complete header yet: the bytes from i on are kept, since they may be the start of
            // a frame cut off by the chunk boundary.
            if (i + 2 >= buf.length) {
                start = Math.min(i, buf.length);
                break;
            }
            // The length byte counts the payload plus the checksum. Example: S N 04 a b c k gives
            // end = i + 7, checksum k at i + 6, and frame 04 a b c k.
            int length = buf[i + 2] & 0xFF;
            int end = i + 3 + length;
            // An incomplete frame is kept from its 'S' and waits for more bytes.
            if (end > buf.length) {
                start = i;
                break;
            }
            if (ByteUtil.checksum(buf, i + 2, i + 2 + length) == buf[i + 2 + length]) {
                byte[] frame = Arrays.copyOfRange(buf, i + 2, end);
                MessageDispatcher.sendBytes(8193, frame);
                CommandParser.processReceivedCommand(frame);
                start = end;
            } else {
                // On a bad checksum the scan resumes one byte after this 'S', so an "SN" inside
                // the bad bytes can still start a frame.
                start = i + 1;
            }
        }
        return Arrays.copyOfRange(buf, start, buf.length);
    }

    /**
     * 取出完整的 0xFE 0x01 包：血糖仪的认证、初始化请求（命令号为回复号减 10000）由 ReportRequest
     * 回复，其余包的 SendDataRequest 数据按 SN 帧解析。返回还不完整的剩余字节。
     */
    private static byte[] unpackReports(byte[] buf) {
        int start = 0;
        while (true) {
            int i = start;
            // Scans for the 0xFE 0x01 packet marker.
            while (i + 1 < buf.length && ((buf[i] & 0xFF) != 0xFE || buf[i + 1] != 0x01)) {
                i++;
            }
            // The 8-byte header is the marker, then a 16-bit length, a 16-bit command and a 16-bit
            // sequence, all big-endian; fewer bytes than that wait for the next chunk.
            if (i + 8 > buf.length) {
                start = Math.min(i, buf.length);
                break;
            }
            // The length covers the whole packet, header included, so a value below 8 cannot be
            // real; the 0xFE is then skipped as noise.
            int length = ((buf[i + 2] & 0xFF) << 8) | (buf[i + 3] & 0xFF);
            if (length < 8) {
                start = i + 1;
                continue;
            }
            if (i + length > buf.length) {
                start = i;
                break;
            }
            int cmd = ((buf[i + 4] & 0xFF) << 8) | (buf[i + 5] & 0xFF);
            int seq = ((buf[i + 6] & 0xFF) << 8) | (buf[i + 7] & 0xFF);
            byte[] body = Arrays.copyOfRange(buf, i + 8, i + length);
            // The start moves past this packet before it is handled, so a packet that fails to
            // parse is dropped rather than retried.
            start = i + length;
            // The meter's request codes are the reply codes minus 10000, hence the +10000 before
            // comparing.
            if (cmd + 10000 == ReportRequest.RESQ_AUTH.getCode()) {
                ReportRequest.reportAuth(seq);
            } else if (cmd + 10000 == ReportRequest.RESQ_INIT.getCode()) {
                ReportRequest.reportInit(body, seq);
            } else {
                try {
                    // The leftover bytes returned by unpackFrames are not kept here, so each
                    // packet's data is parsed on its own.
                    unpackFrames(SendDataRequest.parseFrom(body).getData().toByteArray());
                } catch (Exception e) {
                    LogUtil.log("SN_ReportProtoBufLib", "bad packet " + ByteUtil.toHexString(body));
                }
            }
        }
        return Arrays.copyOfRange(buf, start, buf.length);
    }
}
