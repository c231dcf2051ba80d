// Stand-in for Stetho (com.facebook.stetho): the Chrome debugging bridge is left out; initializing it
// does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
