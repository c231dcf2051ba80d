package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMOptions: the start-up options, of which the stand-in needs
 * none.
 */
public class EMOptions {
}
