/*
 * Forwards signals and small payloads to one shared Android Handler as Messages whose what field
 * is the given id. setHandler must run before any send method, since each one uses the static
 * handler directly. Payloads travel in a Bundle under fixed keys: strings under "msgstr", byte
 * arrays under "msgbuf", and both ints and Serializable values under "msgarg". The receiver has to
 * tell an int from a Serializable by the message id alone.
 */
package com.dortano.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

public class MessageDispatcher {
    /**
     * Shared by every send method; each setHandler call replaces it for all later messages.
     */
    private static Handler handler;

    public static void setHandler(Handler handler) {
        MessageDispatcher.handler = handler;
    }

    public static void sendSignal(int id) {
        Message message = handler.obtainMessage(id);
        handler.sendMessage(message);
    }

    public static void sendString(int id, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("msgstr", data);

        Message message = handler.obtainMessage(id);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static void sendBytes(int id, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("msgbuf", data);

        Message message = handler.obtainMessage(id);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static void sendInt(int id, int data) {
        Bundle bundle = new Bundle();
        bundle.putInt("msgarg", data);

        Message message = handler.obtainMessage(id);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static void sendSerializable(int id, Serializable serializable) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("msgarg", serializable);

        Message message = handler.obtainMessage(id);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
