/*
 * Holds no data; an instance's type is its entire message.
 */
package com.fenlalia.doctor.event;

public class SendSuggestedSuccessEvent {
    public SendSuggestedSuccessEvent() {

    }
}
