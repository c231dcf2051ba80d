package com.ft.analysis.scan;

import com.ft.analysis.obj.GluData;

/**
 * BLEController/BluetoothSPP 回调：设备状态码（如 2 连接失败、4 已连接、5 已断开、16/37 数据接收完成）和血糖结果
 */
public interface ExchangeInterface {
	void onStateResponed(int state);

	void onGluChanged(GluData data);
}
