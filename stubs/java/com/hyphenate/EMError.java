package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK's EMError: the error codes handed to the callbacks.
 */
public class EMError {
    public static final int USER_NOT_LOGIN = 1;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
}
