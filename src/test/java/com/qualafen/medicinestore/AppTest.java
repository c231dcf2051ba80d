package com.qualafen.medicinestore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.free.commonlibrary.utils.LoginApi;
import com.lzy.okgo.OkGo;
import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.newui.dialog.ChooseLoginRoleDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the tests and the start: the backend stand-in, the main looper and a user's steps on the screens. */
public class AppTest {

    /** The screen that open built last, to take it through its lifecycle. */
    public static ActivityController<?> last;

    protected AppTest() {
    }

    /** Starts the backend stand-in (once) with the seed data; the JVM proxy setting points the app's URLs at it. */
    public static void startBackend() {
        backend.Backend.start();
        backend.Backend.reset();
    }

    /** Runs the main looper for about ms milliseconds, while the network threads answer and post back to it, then until no request is in flight. */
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
        idle();
    }

    /** Runs the main looper until no request is in flight. */
    public static void idle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 500; i++) {
            boolean quiet = calls.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && calls.runningCallsCount() == 0) break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the backend's answer has arrived); fails after 10 s. */
    public static void idle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10000;
        do {
            idle(20);
            if (until.getAsBoolean()) return;
        } while (System.currentTimeMillis() < end);
        fail("timed out");
    }

    /** Logs in on the login screen with the seed password and the role picked in the role dialog; returns the login screen. */
    public static LoginActivity logIn(String phone, String role) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(300);
        type(login, R.id.edt_Phone_number, phone);
        type(login, R.id.edt_Password, "abc12345");
        login.findViewById(R.id.tv_login_role).performClick();
        idle(100);
        tap(shown(login, ChooseLoginRoleDialog.class), role);
        login.findViewById(R.id.btn_login).performClick();
        idle(1000);
        assertEquals(phone, LoginApi.getInstance().getUserInfo().getPhone());
        return login;
    }

    /** Logs in and opens the home that the login screen started. */
    public static <T extends Activity> T logInAs(String phone, String role, Class<T> homeScreen) {
        return open(logIn(phone, role), homeScreen);
    }

    /** Builds the activity that from started last, as the host would, and waits for its answers. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        idle(1000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        last = Robolectric.buildActivity(screen, next).setup();
        T a = screen.cast(last.get());
        idle(1000);
        return a;
    }

    /** Clicks a view and builds the activity its screen started. */
    public static <T extends Activity> T open(View v, Class<T> screen) {
        v.performClick();
        return open((Activity) v.getContext(), screen);
    }

    /** Builds the activity that an Intent starts, as the host would, and waits for its answers. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T a = Robolectric.buildActivity(type, intent).setup().get();
            idle(800);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of the fragment of that type (a dialog, a tab, a tab's page) added last. */
    public static View shown(FragmentActivity a, Class<?> type) {
        View last = shown(a.getSupportFragmentManager(), type);
        assertNotNull(last);
        return last;
    }

    private static View shown(FragmentManager m, Class<?> type) {
        View last = null;
        for (Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) last = f.getView();
            View page = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (page != null) last = page;
        }
        return last;
    }

    /** The content of the popup window shown last, laid out. */
    public static View popup() {
        idle();
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Lays the views out (so lists hold their rows) and clicks the view showing text, its nearest clickable parent or its list row. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int i = list.getPositionForView(v);
                list.performItemClick(v, i, list.getItemIdAtPosition(i));
                idle(300);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        idle(300);
    }

    /** Lays the views out (so lists hold their rows) and finds the shown view with this text. */
    public static View find(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return search(root, text);
    }

    private static View search(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = search(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        View v = a.getWindow().getDecorView();
        find(v, "");
        ((TextView) v.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Whether a toast showed text, in the project's toast views (ToastUtils, PopUpUtil) or as a plain toast. */
    public static boolean toast(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && search(t.getView(), text) != null) return true;
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The text of the last toast, "" if none (the app's toasts carry their own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(t.getView());
    }

    /** The texts a view shows, one after another. */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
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
