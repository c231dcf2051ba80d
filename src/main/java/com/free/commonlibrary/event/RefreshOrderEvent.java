/*
 * Field-less event; posting it signals a single order refresh.
 */
package com.free.commonlibrary.event;

/**
 * 功能描述：刷新某个订单Event<br>
 */
public class RefreshOrderEvent {

    public RefreshOrderEvent() {
        // 无需提供内容
    }
}
