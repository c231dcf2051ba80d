// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib.v2.callback) ForceUpdateListener:
// told when the user turns a forced update down.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
