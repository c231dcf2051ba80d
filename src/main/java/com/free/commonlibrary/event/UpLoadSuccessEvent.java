package com.free.commonlibrary.event;

/**
 * 功能描述：上传成功事件<br>
 */
public class UpLoadSuccessEvent {

    /**
     * 无需提供内容
     */
    public UpLoadSuccessEvent() {
    }
}
