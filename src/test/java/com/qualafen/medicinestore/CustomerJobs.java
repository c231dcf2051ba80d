package com.qualafen.medicinestore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the customer-module job tests: log in as the customer, start a screen, read what it shows. */
public abstract class CustomerJobs extends AppTest {

    @Before
    public void backend() {
        AppTest.startBackend();
    }

    /** Logs in on the app's login screen as the seed customer (userType 4) and returns the screen it opens. */
    static Activity login() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return next(logIn("13800000004", "客户端"));
    }

    /** The activity that a started the last, created and resumed. */
    static Activity next(Activity a) {
        for (int i = 0; i < 20 && shadowOf(a).peekNextStartedActivity() == null; i++) AppTest.idle(200);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    /** Logs in, then starts the screen by its Intent. */
    static <T extends Activity> T start(Class<T> type, Object... extras) {
        Activity home = login();
        Intent intent = new Intent(home, type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof java.io.Serializable) intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
        }
        return open(intent);
    }

    /** Taps row pos of a list, as a finger does. */
    static void clickItem(View root, int listId, int pos) {
        RecyclerView list = root.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        AppTest.idle(800);
    }

    /** Hands a cropped picture back to the screen, as uCrop's screen does (request 69). */
    static void cropped(Activity a) {
        try {
            java.io.File file = new java.io.File(a.getCacheDir(), "crop.png");
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Intent data = new Intent().putExtra("com.yalantis.ucrop.OutputUri", android.net.Uri.fromFile(file));
            java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(a, 69, Activity.RESULT_OK, data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppTest.idle(1000);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppTest.idle(800);
    }

    /** Clicks a view of the dialog shown last. */
    static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppTest.idle(800);
    }

    /** Types "5." into an amount field and then one more dot, as a finger does; the field keeps "5.". */
    static void refusesASecondDot(Activity a, int id) {
        type(a, id, "5.");
        ((TextView) a.findViewById(id)).append(".");
        org.junit.Assert.assertEquals("5.", text(a, id));
    }

    /** The last SMS code the backend stand-in was asked to send to a phone. */
    static String smsCode(String phone) {
        java.util.List<java.util.Map<String, Object>> sent = backend.Store.get().find("smsCodes", "mobile", phone);
        return String.valueOf(sent.get(sent.size() - 1).get("code"));
    }

    /** Every text that the screen shows, in view order. */
    static String shown(Activity a) {
        StringBuilder out = new StringBuilder();
        texts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 1080, 5000);
        }
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
