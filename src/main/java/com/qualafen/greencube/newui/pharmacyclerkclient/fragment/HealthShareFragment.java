/*
 * Shows a titled list of health-share items along with a category selector. Tapping the selector
 * opens a popup built from compleList. Choosing an entry in that popup opens the video list screen
 * for that entry. Views are wired in initView, which needs the inflated root first. The adapter is
 * created over the fragment's own string list.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.newui.commui.VideoListActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.dialog.ComplexPopup;
import com.free.commonlibrary.entity.CompleEntity;
import com.free.commonlibrary.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthShareFragment extends BaseFragment {

    private View view;

    private List<String> list = new ArrayList<>();
    private List<CompleEntity> compleList = new ArrayList<>();
    private RecyclerView rv_list;
    private ComplexPopup mCirclePop;
    private HealthShareAdapter adapter;
    private TextView tv_role_title;
    private TextView tv_disease_sort;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is stored in a field before initView runs, because initView looks up every
        // child through it.
        view = inflater.inflate(R.layout.fragment_health_share, container, false);

        initView();
        initData();

        return view;
    }

    @Override
    public void initView() {
        // The title and list ids come from the easeui library's R class, so the inflated layout
        // has to contain views with those ids or the later calls on them fail.
        tv_role_title = view.findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        rv_list = view.findViewById(com.hyphenate.easeui.R.id.rv_list);
        tv_disease_sort = view.findViewById(R.id.tv_client_type);

        // The adapter is constructed with the fragment's list field rather than a new list.
        adapter = new HealthShareAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);

        tv_disease_sort.setOnClickListener((view) -> {
            showPopupDialog();
        });
    }

    private void showPopupDialog() {
        // A new popup is created on each tap, so it always reflects the current contents of
        // compleList.
        mCirclePop = ComplexPopup.create(getActivity(), compleList);
        // The -40 and 10 dp offsets are converted to pixels for the device's density before
        // positioning against the selector view.
        mCirclePop.showAtAnchorView(tv_disease_sort, 2, 0, DisplayUtil.dip2px(activity, -40), DisplayUtil.dip2px(activity, 10));
        mCirclePop.setOnClickListener(entity -> {
            // The chosen entry's id and name are the only data passed on to the video list screen.
            VideoListActivity.goVideoListActivity(activity, entity.getId(), entity.getName());
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Binds each string item to the health-share row layout through the quick-adapter base class.
     */
    private class HealthShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HealthShareAdapter(@Nullable List<String> list) {
            super(R.layout.item_health_share_list, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }
}
