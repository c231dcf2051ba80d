package com.qualafen.medicinestore;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shared helpers of the tests and the start: the backend stand-in and the main looper. */
public final class AppTest {

    private AppTest() {
    }

    /** Starts the backend stand-in (once) with the seed data; the JVM proxy setting points the app's URLs at it. */
    public static void startBackend() {
        backend.Backend.start();
        backend.Backend.reset();
    }

    /** Runs the main looper for about ms milliseconds, while the network threads answer and post back to it. */
    public static void idle(long ms) {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's toast as a device has it: a toast made without text (ToastUtils.init) shows no text. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }
}
