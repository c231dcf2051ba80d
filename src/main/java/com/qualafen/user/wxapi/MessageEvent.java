package com.qualafen.user.wxapi;

//微信支付成功 的消息event事件
public class MessageEvent {
}
