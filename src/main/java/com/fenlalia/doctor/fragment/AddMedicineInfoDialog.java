/*
 * A full-screen dialog with no title bar lists two period choices, half a month and one month,
 * each labelled with a range from the current time to a computed end date. When one is tapped, the
 * dialog passes the tapped text and its index to a registered callback. onCreateView inflates the
 * layout, then initView creates the list, adapter and click handler, and only then does initData
 * fill the entries. That order matters because initData calls setData on the adapter that initView
 * creates. onActivityCreated stretches the window once the dialog exists.
 */
package com.fenlalia.doctor.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlalia.doctor.R;
import com.free.commonlibrary.utils.CommonAdapter;
import com.free.commonlibrary.utils.DateUtils;
import com.free.commonlibrary.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddMedicineInfoDialog extends DialogFragment {
    public static final String SHOW_TYPE = "showType";
    ListView lv_list;
    View view;
    private OnClickListener listener;
    private ListAdapter adapter;
    private List<String> list;
    private int showType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Features must be requested before the dialog's content is attached, which happens after
        // onCreateView returns, so this has to come first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_take_medicine_type, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        // Makes the dialog fill the screen in both directions instead of wrapping its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initData() {
        try {
            // The field now points to this new list, which the click handler indexes into; the
            // adapter receives the same entries through setData.
            list = new ArrayList<>();
            list.add("半个月（" + DateUtils.getCurrentTime() + "至" + DateUtils.getSemimonthlyTime() + "）");
            list.add("一个月（" + DateUtils.getCurrentTime() + "至" + DateUtils.getOneMonthTime() + "）");
            adapter.setData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        lv_list = view.findViewById(R.id.lv_list);
        list = new ArrayList<>();
        adapter = new ListAdapter(getActivity(), list);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is used without a null check, so setOnClickListener must be called
                // before any tap. Position 0 is the half-month entry and position 1 the one-month
                // entry.
                dismiss();
                listener.onClick(list.get(position), position);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(String item, int position);
    }

    public class ListAdapter extends CommonAdapter<String> {

        public ListAdapter(Context context, List<String> data) {
            super(context, data, R.layout.item_take_medicine_type);
        }

        @Override
        public void convert(int position, ViewHolder holder, String item) {
            holder.setText(R.id.tv_content, item);
        }
    }
}
