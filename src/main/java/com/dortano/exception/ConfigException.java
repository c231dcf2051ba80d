/*
 * Unchecked error raised when the service's access keys are not configured.
 */
package com.dortano.exception;

/**
 * SN_BluetoothLeService 没有在清单里声明或缺少 AccessKey/SecretKey
 */
public class ConfigException extends RuntimeException {
    public ConfigException() {
        super("SN_BluetoothLeService AccessKey/SecretKey not configured");
    }
}
