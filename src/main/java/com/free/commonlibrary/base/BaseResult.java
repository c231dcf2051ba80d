package com.free.commonlibrary.base;

/**
 * Reply envelope of the server. It answers in two styles, {code, message, data} and
 * {result, content, data}; both parse into this class and the unused pair stays null.
 */
public class BaseResult<T> {
    private String code;
    private String message;
    private String result;
    private String content;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public T getData() {
        return data;
    }
}
