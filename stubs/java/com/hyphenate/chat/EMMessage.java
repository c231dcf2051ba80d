/*
 * Builds the sender's message in createTxtSendMessage and, through receivedCopy, the receiver's
 * unread copy, which shares the same body object.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Hyphenate chat SDK's EMMessage: a text message with string attributes, its
 * direction, send status and read flag.
 */
public class EMMessage {
    /**
     * The SDK's Type has more kinds, among them VIDEO, LOCATION, FILE and CMD.
     */
    public enum Type {TXT, IMAGE, VOICE}

    public enum Status {CREATE, SUCCESS, FAIL, INPROGRESS}

    public enum Direct {SEND, RECEIVE}

    private static final AtomicLong sequence = new AtomicLong();

    private String msgId;
    private long msgTime;
    private Type type;
    private EMMessageBody body;
    private Direct direct;
    private volatile Status status;
    private String from;
    private String to;
    private volatile boolean unread;
    private final Map<String, String> attributes = new HashMap<>();
    private volatile EMCallBack callback;

    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        EMMessage message = new EMMessage();
        message.msgTime = System.currentTimeMillis();
        message.msgId = message.msgTime + "-" + sequence.incrementAndGet();
        message.type = Type.TXT;
        message.body = new EMTextMessageBody(content);
        message.direct = Direct.SEND;
        message.status = Status.CREATE;
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = toChatUsername;
        return message;
    }

    /**
     * The copy that the receiver's conversation keeps: same id, time, body and attributes, unread.
     */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.type = type;
        copy.body = body;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.from = from;
        copy.to = to;
        copy.unread = true;
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }

    /**
     * Values are strings only, where the SDK also takes int, long, boolean and JSON values;
     * getJSONObjectAttribute parses the stored string.
     */
    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            String value = attributes.get(key);
            return value == null ? defaultValue : value;
        }
    }

    public JSONObject getJSONObjectAttribute(String key) throws JSONException {
        String value = getStringAttribute(key, null);
        if (value == null) {
            throw new JSONException("no attribute " + key);
        }
        return new JSONObject(value);
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }
}
