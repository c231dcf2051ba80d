/*
 * Builds command frames for the meter, wraps them according to AppConfig.protocolVersion and
 * queues them in a shared ring buffer. Each public send method fills a payload with a length value
 * at byte 0, a protocol-dependent version code from getVersionCode at bytes 1 and 2, and an opcode
 * at byte 3. It then calls sendFrame, and only when sendFrame accepts the frame is the payload
 * echoed through MessageDispatcher as message 8192. sendFrame refuses everything unless
 * AccountManager reports authorization. It adds the "SN" header and a checksum, and either queues
 * the raw frame or wraps it first with ReportRequest.buildFrame. sendBuffer and sendPointer are
 * static state that ReportRequest.sendPacket also writes through addSendBuffer.
 */
package com.dortano.services;

import com.dortano.account.AccountManager;
import com.dortano.account.AuthNotifier;
import com.dortano.config.AppConfig;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.utils.ByteUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 血糖仪命令
 */
public enum MeterCommand {
	REQUEST_SN_VERSION(2, (byte) 0), REQUEST_SN_MODEL(2, (byte) 0XFB), SEND_TIME_TO_SN(
			4, (byte) 0XEB), HAND_CONNECT(8, (byte) 1), READ_CURRENT_RESULT(6,
			(byte) 4), READ_HISTORY_RESULT(6, (byte) 5), SETTING_TIME(9,
			(byte) 6), READ_MACHINEID(6, (byte) 7), CLEAR_HISTORY_DATAS(6,
			(byte) 8), MODIFY_CORRECTION_CODE(6, (byte) 9), SHUTDOWN_MACHINE(
			6, (byte) 11), SHUTDOWN_BLUETOOTH(6, (byte) 12), SEND_SYC_CMD(7,
			(byte) 14), VALID_COMMAND(255, (byte) -1);

	/**
	 * Fixed 10000-byte ring; addSendBuffer hard-codes the same size in its wrap arithmetic, so
	 * both must change together.
	 */
	public static byte[] sendBuffer = new byte[10000];

	/** 发送缓冲区的写入指针 */
	public static int sendPointer;

	public static int pendingCount ;

	/**
	 * Opcode byte that sendFrame tests to override frameLength for some protocols.
	 */
	private final byte code;
	/**
	 * Number of payload bytes copied into a frame before protocol overrides.
	 */
	private final int frameLength;

	MeterCommand(int mLengh, byte mCode) {
		code = mCode;
		frameLength = mLengh;
	}

	public int getFrameLength() {
		return frameLength;
	}

	private static boolean sendFrame(MeterCommand cmd, byte[] payload) {
		// Authorization is checked before any framing, so an unauthorized call queues nothing and
		// the caller skips the echo.
		if(!AccountManager.isAuthorized()){
			AuthNotifier.notifyUnauthorized((Integer) null);
			return false;
		}
		int frameLegth = cmd.getFrameLength();
		// Only SETTING_TIME has code 6, so under WL_WEIXIN_AIR or EA it grows to 10 bytes to fit
		// the seconds byte. Under EA, SHUTDOWN_MACHINE (11) shrinks to 4 and CLEAR_HISTORY_DATAS
		// (8) becomes 8.
		if( AppConfig.protocolVersion == ProtocolVersion.WL_WEIXIN_AIR && cmd.code==6 ){
			frameLegth = 10 ;
		}else if (AppConfig.protocolVersion == ProtocolVersion.EA){
			if (cmd.code != 6){
				if (cmd.code == 11){
					frameLegth = 4;
				} else if (cmd.code == 8){
					frameLegth = 8;
				}
			} else {
				frameLegth = 10;
			}
		}
		byte[] tempFrame;
		if(payload == null) {
			// With a null payload a zero-filled array one byte shorter than the frame length is
			// used.
			payload = new byte[frameLegth - 1];
		}
		// A frame length under 2, or more than one past the payload size, rejects the frame
		// without queuing anything.
		if (payload == null || frameLegth < 2 || frameLegth > (payload.length + 1)) {
			return false;
		}
		// The layout is 2 header bytes, then frameLegth payload bytes, then 1 checksum byte, then
		// 2 trailing zero bytes; READ_CURRENT_RESULT with length 6 gives 11 bytes.
		tempFrame = new byte[frameLegth + 5];
		// 帧头 "SN"
		tempFrame[0] = 0x53;
		tempFrame[1] = 0x4E;
		int i = 0;
		while (i < frameLegth) {
			tempFrame[2 + i] = payload[i];
			i++;
		}
		// The checksum is computed over the range from index 2 to 2+frameLegth of the frame and
		// stored right after the copied payload.
		tempFrame[2 + frameLegth] = ByteUtil.checksum(tempFrame, 2,
						2 + frameLegth);
		byte[] trueFrame;
		// WL_1, EA and AL queue the raw SN frame; every other protocol wraps it in the protobuf
		// packet from ReportRequest.buildFrame first.
		if (AppConfig.protocolVersion.equals(ProtocolVersion.WL_1)
				|| AppConfig.protocolVersion.equals(ProtocolVersion.EA)
				|| AppConfig.protocolVersion.equals(ProtocolVersion.AL)) {
			addSendBuffer(tempFrame, tempFrame.length);
		} else {
			trueFrame = ReportRequest.buildFrame(tempFrame);
			addSendBuffer(trueFrame, trueFrame.length);
		}

		return true;
	}

	public static void sendReadCurrentResult() {
		byte[] mAllbyte = new byte[6];
		mAllbyte[0] = 0x06;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x04;
		mAllbyte[4] = 0x00;
		mAllbyte[5] = 0x00;

		if (sendFrame(READ_CURRENT_RESULT, mAllbyte)) {
			MessageDispatcher.sendBytes(8192, mAllbyte);
		}
	}

	public static void sendReadHistoryResult() {
		byte[] mAllbyte = new byte[6];
		mAllbyte[0] = 0x06;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x05;
		mAllbyte[4] = 0x00;
		mAllbyte[5] = 0x00;
		if (sendFrame(READ_HISTORY_RESULT, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	/**
	 * mType 6, 5, 1 or 2 is copied into byte 5; any other value leaves it 0.
	 */
	public static void sendReadHistoryByType(int mType) {
		byte[] mAllbyte = new byte[6];
		mAllbyte[0] = 0x06;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x02;
		mAllbyte[4] = 0x00;
		switch (mType) {
		case 6:
			mAllbyte[5] = 0x06;
			break;
		case 5:
			mAllbyte[5] = 0x05;
			break;
		case 1:
			mAllbyte[5] = 0x01;
			break;
		case 2:
			mAllbyte[5] = 0x02;
			break;
		default:
			break;
		}
		if (sendFrame(READ_HISTORY_RESULT, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}

	}

	/**
	 * Byte layout depends on the protocol: WL_1, WL_WEIXIN, AL and unlisted versions use 9 bytes
	 * with opcode 0x06, EA uses 10 bytes with opcode 0x03, and WL_WEIXIN_AIR uses 10 bytes with
	 * opcode 0x06. Only the 10-byte forms carry seconds.
	 */
	public static void sendSettingTime(Date mDate) {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(mDate);
		int mYear = mCalendar.get(Calendar.YEAR);
		int mMonth = mCalendar.get(Calendar.MONTH);
		int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int mMinute = mCalendar.get(Calendar.MINUTE);
		int mSecond = mCalendar.get(Calendar.SECOND);

		byte[] mAllbyte = null;
		switch (AppConfig.protocolVersion) {
		case WL_1:
		case WL_WEIXIN:
		case AL:
			mAllbyte = new byte[9];
			mAllbyte[0] = 0x09;
			mAllbyte[3] = 0x06;
			break;
		case EA:
			mAllbyte = new byte[10];
			mAllbyte[0] = 0x0A;
			mAllbyte[3] = 0x03;
			mAllbyte[9] = (byte) mSecond;

			break;
		case WL_WEIXIN_AIR:// 微信增加秒
			mAllbyte = new byte[10];
			mAllbyte[0] = 0x0A;
			mAllbyte[3] = 0x06;
			mAllbyte[9] = (byte) mSecond;
			break;
		default:
			mAllbyte = new byte[9];
			mAllbyte[0] = 0x09;
			mAllbyte[3] = 0x06;
			break;
		}
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		// The year is sent as an offset from 2000 and the zero-based Calendar month is raised by
		// one: 2024-03 becomes 24 and 3.
		mAllbyte[4] = (byte) ((mYear - 2000) & 0xFF);
		mAllbyte[5] = (byte) (mMonth + 1);
		mAllbyte[6] = (byte) mDay;
		mAllbyte[7] = (byte) mHour;
		mAllbyte[8] = (byte) mMinute;

		if (sendFrame(SETTING_TIME, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	public static void sendSycCommand(int seconds) {
		byte[] mAllbyte = new byte[7];
		mAllbyte[0] = 0x07;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x0E;
		// Seconds are sent big-endian in bytes 4 and 5, so 300 becomes 0x01 0x2C; only the low 16
		// bits are kept.
		mAllbyte[4] = (byte) ((seconds >> 8) & 0xFF);
		mAllbyte[5] = (byte) (seconds & 0xFF);
		mAllbyte[6] = 0;

		if (sendFrame(SEND_SYC_CMD, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	public static void clearHistoryData(int mType) {
		// EA uses its own 8-byte clear command, which matches the 8-byte frame length sendFrame
		// forces for code 8 under EA.
		if( AppConfig.protocolVersion == ProtocolVersion.EA ){
			clearHistoryDataEa( mType );
			return ;
		}
		byte[] mAllbyte = new byte[6];
		mAllbyte[0] = 0x06;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x08;
		mAllbyte[4] = 0x00;
		mAllbyte[5] = 0x00;
		if (sendFrame(CLEAR_HISTORY_DATAS, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	public static void clearHistoryDataEa(int mType) {
		byte[] mAllbyte = new byte[8];
		mAllbyte[0] = 0x08;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x05;
		mAllbyte[4] = 0x00;

		// mType 0 maps to 0xFF and 6, 5, 1 and 2 are copied; any other value leaves byte 5 at 0.
		switch (mType) {
			case 6:
				mAllbyte[5] = 0x06;
				break;
			case 5:
				mAllbyte[5] = 0x05;
				break;
			case 0:
				mAllbyte[5] = (byte) 0xFF;
				break;
			case 1:
				mAllbyte[5] = 0x01;
				break;
			case 2:
				mAllbyte[5] = 0x02;
				break;
		}
		mAllbyte[6] = 0x00;
		mAllbyte[7] = 0x00;

		if (sendFrame(CLEAR_HISTORY_DATAS, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}

	}

	public static void sendModifyCorrectionCode(byte correctionCode) {
		byte[] mAllbyte = new byte[6];
		mAllbyte[0] = 0x06;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x09;
		mAllbyte[4] = 0x00;
		// The caller's code byte goes unchanged into byte 5.
		mAllbyte[5] = correctionCode;

		if (sendFrame(MODIFY_CORRECTION_CODE, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	public static void sendShutdownMachine() {
		byte[] mAllbyte = new byte[6];
		mAllbyte[0] = 0x06;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x0B;
		mAllbyte[4] = 0x02;
		mAllbyte[5] = 0x00;

		if (sendFrame(SHUTDOWN_MACHINE, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	public static void sendShutdownBluetooth() {
		byte[] mAllbyte = new byte[6];
		mAllbyte[0] = 0x04;
		mAllbyte[1] = getVersionCode()[0];
		mAllbyte[2] = getVersionCode()[1];
		mAllbyte[3] = 0x06;
		// This sends the SHUTDOWN_MACHINE frame length (6, or 4 under EA) with byte 0 set to 4 and
		// opcode 0x06; bytes 4 and 5 stay zero.
		if (sendFrame(SHUTDOWN_MACHINE, mAllbyte)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	public static void addSendBuffer(byte[] buffer, int bufferLen) {
		try {
			// The frame wraps around the ring: with the pointer at 9995 and 11 bytes, temp is 6,
			// so 5 bytes fill the end, 6 go to the start, and the pointer becomes 6.
			if (sendPointer + bufferLen <= 10000) {
				System.arraycopy(buffer, 0, sendBuffer, sendPointer, bufferLen);
				sendPointer += bufferLen;
			} else {
				int temp = sendPointer + bufferLen - 10000;
				System.arraycopy(buffer, 0, sendBuffer, sendPointer, bufferLen
						- temp);
				System.arraycopy(buffer, bufferLen - temp, sendBuffer, 0, temp);
				sendPointer = temp;
			}
		} catch (Exception ex) {
			System.out.println("addSendBuffer Exception:" + ex
					+ "\nsendAddPointer:" + sendPointer + "\nbufferLen:"
					+ bufferLen);
		}

	}

	/**
	 * Callers unbox both entries, so the protocol version must be AL, WL_WEIXIN, WL_1, EA or
	 * WL_WEIXIN_AIR; for any other version both entries stay null.
	 */
	private static Byte[] getVersionCode() {
		Byte[] versionCode = new Byte[2];
		switch (AppConfig.protocolVersion) {
		case AL:
			versionCode[0] = 0x00;
			versionCode[1] = 0x04;
			break;
		case WL_WEIXIN:
		case WL_1:
			versionCode[0] = 0x00;
			versionCode[1] = 0x04;
			break;
		case EA:
			versionCode[0] = 0x00;
			versionCode[1] = 0x0A;
			break;
		case WL_WEIXIN_AIR:
			versionCode[0] = 0x00;
			versionCode[1] = 0x12;
			break;
		}
		return versionCode;
	}
}
