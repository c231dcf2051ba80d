package com.free.commonlibrary.event;

/**
 * 功能描述：刷新订单列表的事件<br>
 */
public class RefreshOrderListEvent {
    /**
     * 无需提供内容
     */
    public RefreshOrderListEvent() {
        // 无需提供内容
    }
}
