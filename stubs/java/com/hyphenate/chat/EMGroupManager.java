package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMGroupManager. The stand-in holds no groups, so there is
 * nothing to load.
 */
public class EMGroupManager {
    public void loadAllGroups() {
    }
}
