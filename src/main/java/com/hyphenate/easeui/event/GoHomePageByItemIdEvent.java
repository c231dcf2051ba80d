package com.hyphenate.easeui.event;

/**
 * 跳转首页指定页面的事件（EventBus），id：101 服务评估，102/103/104 首页标签
 */
public class GoHomePageByItemIdEvent {
    public int id;
}
