/*
 * Sends record-access and time requests straight to a GATT characteristic instead of through
 * MeterCommand's framed send buffer. Each public method builds a short payload and hands it, with
 * a DataChannel, to sendRecordRequest. sendRecordRequest writes it through the ProtocolManager
 * instance for AppConfig.protocolVersion. The payload is then echoed through MessageDispatcher as
 * message 8192.
 */
package com.dortano.services;

import com.dortano.config.AppConfig;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolManager;
import com.dortano.protocols.gatt.DataChannel;

import java.util.Calendar;
import java.util.Date;

/**
 * 获取操作记录命令
 * 
 */
public enum RecordRequest {
	REQUEST_FIRST_RECORD(0x00), REQUEST_LASST_RECORD(0x01), REQUEST_ALL_RECORD(
			0x02), REQUEST_MC_BATTERY(0x03), VALID_COMMAND(0xFF);

	private final int code;

	RecordRequest(int value) {
		code = value;
	}

	/**
	 * Once the write call returns, the result is true, so the echo follows every completed write.
	 */
	private static boolean sendRecordRequest(RecordRequest cmd, byte[] payload,
			DataChannel channel) {
		int frameLength = payload.length;
		if (payload == null)
			return false;

		ProtocolManager.getInstance(AppConfig.protocolVersion).writeCharacteristic(channel,
				payload);
		return true;
	}

	public static void requestFirstRecord() {
		byte payload[] = new byte[2];
		// Glucose-channel requests have byte 0 set to 1, and byte 1 chooses the record set: 6
		// here, 5 in requestLastRecord and 1 in requestAllRecords.
		payload[0] = 1;
		payload[1] = 6;
		if (sendRecordRequest(RecordRequest.REQUEST_FIRST_RECORD, payload,
				DataChannel.GLUCOSE)) {
			MessageDispatcher.sendBytes(
					8192,
					payload);
		}
	}

	public static void requestLastRecord() {
		byte payload[] = new byte[2];
		payload[0] = 1;
		payload[1] = 5;
		if (sendRecordRequest(RecordRequest.REQUEST_LASST_RECORD, payload,
				DataChannel.GLUCOSE)) {
			MessageDispatcher.sendBytes(
					8192,
					payload);
		}
	}

	public static void requestAllRecords() {
		byte payload[] = new byte[2];
		payload[0] = 1;
		payload[1] = 1;
		if (sendRecordRequest(RecordRequest.REQUEST_ALL_RECORD, payload,
				DataChannel.GLUCOSE)) {
			MessageDispatcher.sendBytes(
					8192,
					payload);
		}
	}

	public static void requestCustomRecord() {
		byte payload[] = new byte[1];
		// Single-byte requests on the custom channel: 0x0B here and 0x01 in requestCustomAll.
		payload[0] = 0x0B;
		if (sendRecordRequest(RecordRequest.REQUEST_ALL_RECORD, payload,
				DataChannel.TRIVIDIA_CUSTOM_SERVICE)) {
			MessageDispatcher.sendBytes(
					8192,
					payload);
		}
	}

	public static void requestSetTime() {
		Date mDate = new Date();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(mDate);
		// Seven bytes go out: 0x07, then year minus 2000, month (one-based), day, hour, minute and
		// second from the current clock. For example 2024-03-05 10:20:30 becomes 7, 24, 3, 5, 10,
		// 20, 30.
		byte mAllbyte[] = new byte[7];
		mAllbyte[0] = 0x07;

		mAllbyte[1] = (byte) (mCalendar.get(Calendar.YEAR) - 2000);
		mAllbyte[2] = (byte) (mCalendar.get(Calendar.MONTH) + 1);
		mAllbyte[3] = (byte) mCalendar.get(Calendar.DAY_OF_MONTH);
		mAllbyte[4] = (byte) mCalendar.get(Calendar.HOUR_OF_DAY);
		mAllbyte[5] = (byte) mCalendar.get(Calendar.MINUTE);
		mAllbyte[6] = (byte) mCalendar.get(Calendar.SECOND);

		if (sendRecordRequest(RecordRequest.REQUEST_ALL_RECORD, mAllbyte,
				DataChannel.TRIVIDIA_CUSTOM_SERVICE)) {
			MessageDispatcher.sendBytes(
					8192,
					mAllbyte);
		}
	}

	public static void requestCustomAll() {
		byte payload[] = new byte[1];
		payload[0] = 0x01;
		if (sendRecordRequest(RecordRequest.REQUEST_ALL_RECORD, payload,
				DataChannel.TRIVIDIA_CUSTOM_SERVICE)) {
			MessageDispatcher.sendBytes(
					8192,
					payload);
		}
	}
}
