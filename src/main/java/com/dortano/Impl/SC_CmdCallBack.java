/*
 * Callback that reports a command's outcome as one integer flag.
 */
package com.dortano.Impl;

/**
 * 命令回调
 */
public interface SC_CmdCallBack {
    void onCmdFeedback(int flag);
}
