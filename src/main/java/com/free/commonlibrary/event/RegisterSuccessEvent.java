/*
 * Field-less event whose type alone signals a successful registration.
 */
package com.free.commonlibrary.event;

public class RegisterSuccessEvent {

    /**
     * 无需提供内容
     */
    public RegisterSuccessEvent() {
    }
}
