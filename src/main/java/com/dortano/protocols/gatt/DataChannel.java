/*
 * Names the GATT services used for custom commands, each with a fixed id from 0 to 2.
 */
package com.dortano.protocols.gatt;

/**
 * 发送自定义指令用的 GATT 服务
 */
public enum DataChannel {
    GLUCOSE(0), DEVICEINFOMARTION(1), TRIVIDIA_CUSTOM_SERVICE(2);

    private int id;

    DataChannel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
