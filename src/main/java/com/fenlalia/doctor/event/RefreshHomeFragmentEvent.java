/*
 * Empty marker type with no fields; only its class carries meaning.
 */
package com.fenlalia.doctor.event;

public class RefreshHomeFragmentEvent {
    public RefreshHomeFragmentEvent() {

    }
}
