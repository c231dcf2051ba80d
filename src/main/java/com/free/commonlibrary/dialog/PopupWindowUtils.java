/*
 * Singleton that shows a 140 dp wide list of equity ranges centred above an anchor view and
 * reports the chosen range as a pair of strings. show builds a new PopupWindow and binds the seven
 * option views to this object, onClick turns the tapped option into minimum and maximum strings,
 * and a dismiss listener clears the window, views and listener afterwards. Because that clearing
 * also drops the listener, setOnClickListener has to be called after every show, for example
 * chained on the instance show returns.
 */
package com.free.commonlibrary.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.free.commonlibrary.R;
import com.free.commonlibrary.utils.DisplayUtil;

/**
 * 权益市场分类
 */
public class PopupWindowUtils implements View.OnClickListener {


    private TextView pop_0, pop_1, pop_2, pop_3, pop_4, pop_5, pop_6;
    private PopupWindow popupWindow;


    private static PopupWindowUtils instance;

    private PopupWindowUtils() {
    }

    public static PopupWindowUtils getInstance() {
        if (instance == null) {
            synchronized (PopupWindowUtils.class) {
                if (instance == null) {
                    instance = new PopupWindowUtils();
                }
            }
        }
        return instance;
    }

    private OnClickListener listener;

    public interface OnClickListener {
        void onItemClick(String price_1, String price_2);
    }

    /**
     * Lets callers implement only equityOnClickLisenter; the default onItemClick forwards both
     * strings to it unchanged.
     */
    public interface EquityOnclickLisenter extends OnClickListener {
        void equityOnClickLisenter(String minEquity, String maxEquity);

        default void onItemClick(String price_1, String price_2) {
            equityOnClickLisenter(price_1, price_2);
        }
    }


    public PopupWindowUtils show(Context context, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pop_equity_classification, null, false);
        popupWindow = new PopupWindow(contentView, DisplayUtil.dip2px(context, 140), RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        // The clear is posted to the main looper rather than run inside the dismiss callback, so
        // onClick can still call the listener right after dismissing; it compares against the
        // captured window, so dismissing an older popup cannot wipe state that belongs to a newer
        // show.
        final PopupWindow shown = popupWindow;
        popupWindow.setOnDismissListener(() -> new Handler(Looper.getMainLooper()).post(() -> clearIfCurrent(shown)));

        // 以view在屏幕上的坐标为基准，水平居中显示在view上方
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // x centres the window on the anchor and y lifts it 240 dp plus 70 px above the anchor's
        // top. Example: anchor at (100, 1000) and 200 px wide, with dip2px giving 280 for 140 and
        // 480 for 240: x = 100 + 100 − 140 = 60, y = 1000 − 480 − 70 = 450.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - (DisplayUtil.dip2px(context, 140) / 2), location[1] - DisplayUtil.dip2px(context, 240)-70);


        View inflate = popupWindow.getContentView();


        pop_0 = (TextView) inflate.findViewById(R.id.pop_0);
        pop_1 = (TextView) inflate.findViewById(R.id.pop_1);
        pop_2 = (TextView) inflate.findViewById(R.id.pop_2);
        pop_3 = (TextView) inflate.findViewById(R.id.pop_3);
        pop_4 = (TextView) inflate.findViewById(R.id.pop_4);
        pop_5 = (TextView) inflate.findViewById(R.id.pop_5);
        pop_6 = (TextView) inflate.findViewById(R.id.pop_6);

        pop_0.setOnClickListener(this);
        pop_1.setOnClickListener(this);
        pop_2.setOnClickListener(this);
        pop_3.setOnClickListener(this);
        pop_4.setOnClickListener(this);
        pop_5.setOnClickListener(this);
        pop_6.setOnClickListener(this);


        return getInstance();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Option 0 means no limit, 0 to 999999; options 1 to 4 split their label on the long dash,
        // so a label "100—500" yields "100" and "500"; option 5 sends its whole label with 5000,
        // and option 6 its first five characters with 1000000.
        if (id == R.id.pop_0) {
            popupWindow.dismiss();
            listener.onItemClick("0", "999999");
        } else if (id == R.id.pop_1) {
            String pop1 = (String) pop_1.getText();
            String[] split = pop1.split("—");
            popupWindow.dismiss();
            listener.onItemClick(split[0], split[1]);

        } else if (id == R.id.pop_2) {
            String pop2 = (String) pop_2.getText();
            String[] split_2 = pop2.split("—");
            popupWindow.dismiss();
            listener.onItemClick(split_2[0], split_2[1]);

        } else if (id == R.id.pop_3) {

            String pop3 = (String) pop_3.getText();
            String[] split_3 = pop3.split("—");

            popupWindow.dismiss();
            listener.onItemClick(split_3[0], split_3[1]);

        } else if (id == R.id.pop_4) {
            String pop4 = (String) pop_4.getText();
            String[] split_4 = pop4.split("—");

            popupWindow.dismiss();
            listener.onItemClick(split_4[0], split_4[1]);

        } else if (id == R.id.pop_5) {
            String pop5 = (String) pop_5.getText();
            popupWindow.dismiss();
            listener.onItemClick(pop5, "5000");

        } else if (id == R.id.pop_6) {
            String pop6 = (String) pop_6.getText();
            String substring = pop6.substring(0, 5);

            popupWindow.dismiss();
            listener.onItemClick(substring, "1000000");

        }
    }

    private void clearIfCurrent(PopupWindow shown) {
        if (popupWindow == shown) {
            popupWindow = null;
            pop_0 = pop_1 = pop_2 = pop_3 = pop_4 = pop_5 = pop_6 = null;
            listener = null;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;

    }
}
