/*
 * Wraps outgoing data in an 8-byte header and queues it through MeterCommand.addSendBuffer. The
 * header holds 0xFE 0x01, the total length, a command id and a sequence number, the last three as
 * 16-bit big-endian values. sendPacket applies this header to protobuf auth and init requests with
 * a sequence given by the caller. buildFrame, used by MeterCommand.sendFrame, wraps a meter frame
 * in a SendDataRequest with a fixed command id and sequence 0 and returns it. sendBytes instead
 * pushes bytes one at a time through ReadingCommandSender.
 */
package com.dortano.services;

import com.google.protobuf.ByteString;
import com.dortano.proto.AuthRequest;
import com.dortano.proto.BaseHeader;
import com.dortano.proto.BaseRequest;
import com.dortano.proto.DataType;
import com.dortano.proto.InitRequest;
import com.dortano.proto.SendDataRequest;
import com.dortano.utils.ByteUtil;
import com.dortano.utils.LogUtil;

import java.util.zip.CRC32;

/**
 * 上报数据
 * 
 */
public enum ReportRequest {
	/**
	 * These codes become the command id in header bytes 4 and 5, so they must fit in 16 bits.
	 */
	RESQ_AUTH(20001), RESQ_SENDDATA(20002), RESQ_INIT(20003), ECI_PUSH_DATA(
			30001), VALID_COMMAND(65535);

	private int code;

	ReportRequest(int value) {
		this.code = value;
	}

	public int getCode() {
		return code;
	}

	private static boolean sendPacket(ReportRequest cmd, byte[] payload,
			int seq) {
		int cmdId = cmd.getCode();
		int seqNumber = seq;
		int frameLength;
		if (payload == null)
			return false;
		// The length counts the header itself: a 10-byte payload gives 18, written as 0x00 0x12.
		frameLength = payload.length + 8;
		byte[] frame;
		frame = new byte[frameLength];
		frame[0] = (byte) 0xFE;
		frame[1] = (byte) 0x01;
		frame[2] = (byte) ((frameLength >> 8) & 0xFF);
		frame[3] = (byte) (frameLength & 0xFF);
		// RESQ_AUTH's 20001 is 0x4E21, so bytes 4 and 5 are 0x4E and 0x21; a sequence above 65535
		// keeps only its low 16 bits.
		frame[4] = (byte) ((cmdId >> 8) & 0xFF);
		frame[5] = (byte) (cmdId & 0xFF);
		frame[6] = (byte) ((seqNumber >> 8) & 0xFF);
		frame[7] = (byte) (seqNumber & 0xFF);
		for (int i = 0; i < frameLength - 8; i++)
			frame[8 + i] = payload[i];
		MeterCommand.addSendBuffer(frame, frame.length);
		LogUtil.log("SN_ReportProtoBufLib", ByteUtil.toHexString(frame));
		return true;
	}
	
	public static void reportAuth( int seq){
		try {
			// The auth request carries base code 0 and empty auth data.
			AuthRequest build = AuthRequest
					.newBuilder()
					.setBaseRequest(BaseRequest.newBuilder().setCode(0).build())
					.setAuthData(ByteString.copyFrom("", "UTF-8")).build();
			byte[] pl;
			pl = build.toByteArray();
			// Concatenating a byte array logs its object reference, not the bytes; the hex dump in
			// sendPacket shows the content.
			LogUtil.log("SN_ReportProtoBufLib", "" + pl);
			sendPacket(ReportRequest.RESQ_AUTH, pl, seq );
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void reportInit(byte[] mEA_INIT_DATA,  int seq){
		try {
			// 用CRC32算法计算A_INIT_DATA的CRC32校验码。
			CRC32 checksum = new CRC32();
			// The CRC32 is taken over the whole init-data array passed in.
			checksum.update( mEA_INIT_DATA );
			InitRequest build = InitRequest.newBuilder()
					.setVersion(4660)
					.setMagic(22136)
					.setCrc32((int) checksum.getValue())
					.setBaseRequest(BaseRequest.newBuilder().setCode(0)).build();
			sendPacket(ReportRequest.RESQ_INIT, build.toByteArray(), seq );
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each byte is forwarded separately, in array order.
	 */
	public static void sendBytes(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			ReadingCommandSender.sendByte(bytes[i]);
		}
	}

	/** 蓝牙仪器协议添加包头（)包头的8个字节*/
	public static byte[] buildFrame(byte[] payload) {
		byte[] trueFrame;
		// The meter frame becomes the data field of a SendDataRequest with an empty header and
		// type EDDT_manufatureSvr.
		byte[] bloodData = SendDataRequest.newBuilder()
				.setHeader(BaseHeader.newBuilder().build())
				.setData(ByteString.copyFrom(payload))
				.setType(DataType.EDDT_manufatureSvr).build().toByteArray();
		int frameLength = bloodData.length + 8;
		trueFrame = new byte[frameLength];
		// 构造数据帧
		trueFrame[0] = (byte) 0xFE;
		trueFrame[1] = (byte) 0x01;
		// The length is masked to 16 bits and stored big-endian, the same way sendPacket does it.
		trueFrame[2] = (byte) (((frameLength & 0xFFFF) >> 8) & 0xFF);
		trueFrame[3] = (byte) (frameLength & 0x00FF);
		// 0x7531 equals 30001, the code of ECI_PUSH_DATA, and the sequence bytes are always 0.
		trueFrame[4] = (byte) 0x75;
		trueFrame[5] = (byte) 0x31;
		trueFrame[6] = (byte) 0;
		trueFrame[7] = (byte) 0;
		for (int i = 0; i < bloodData.length; i++) {
			trueFrame[8 + i] = bloodData[i];
		}
		LogUtil.log("SN_ReportProtoBufLib", ByteUtil.toHexString(trueFrame));
		return trueFrame;
	}

}
