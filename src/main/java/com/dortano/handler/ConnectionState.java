/*
 * Lists connection lifecycle states, each holding an integer code from 0 to 6.
 */
package com.dortano.handler;

enum ConnectionState {
    STATE_NON(0), STATE_SEARCHING(1), STATE_PAIRING(2), STATE_CONNECTING(3), STATE_CONNECTED(4), STATE_DISCONNECTING(5), STATE_UNSUPPORT(6);

    int code = 1;

    ConnectionState(int code) {
        this.code = code;
    }
}
