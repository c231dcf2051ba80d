package com.qualafen.medicinestore;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualafen.greencube.newui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnLoginAndOffersTheFiveRoles() throws Exception {
        AppTest.startBackend();
        Activity activity = StartApp.launch();
        AppTest.idle(500);
        assertTrue(activity instanceof LoginActivity);

        activity.findViewById(R.id.tv_login_role).performClick();
        AppTest.idle(200);
        // The picker is looked up through the fragment manager and not the activity's views,
        // because a dialog fragment's view sits in the dialog's own window.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = picker.getView().findViewById(R.id.rv_list);
        List<String> roles = new ArrayList<>();
        // A RecyclerView only has children for the rows it has laid out, so this check also needs
        // all five rows to fit in the picker. Each row reuses the tv_login_role id for its label.
        for (int i = 0; i < list.getChildCount(); i++)
            roles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_login_role)).getText().toString());
        assertEquals(Arrays.asList("客户端", "医生端", "药店端", "连锁端", "代理端"), roles);
    }
}
