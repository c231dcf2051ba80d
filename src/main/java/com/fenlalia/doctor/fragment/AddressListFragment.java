/*
 * Fetches up to 100 users in one form request and gives each a pinyin first letter from their real
 * name. It sorts them and shows them in a RecyclerView, with a letter header per group and an A–Z
 * side bar for jumping. initView wires the views, the search click, an adapter over the shared
 * list field and the side-bar listener. initData then fills that same list in place on result code
 * "10000" and shows an empty view when no users come back. The adapter's header and divider logic
 * compare neighbouring items of that list, so it relies on equal letters being adjacent after
 * sorting.
 */
package com.fenlalia.doctor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.doctor.DoctorSearchUserActivity;
import com.fenlalia.doctor.R;
import com.fenlalia.doctor.entity.EntityCategory;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.utils.Cn2Spell;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.view.AZSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AddressListFragment extends BaseFragment {

    private LinearLayout ll_empty_view;
    private RecyclerView rv_user_list;
    private RelativeLayout rl_search;
    /**
     * The adapter wraps this exact instance, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<EntityCategory.DataBean.AgeUserListBean> list = new ArrayList<>();
    private AddressListAdapter adapter;
    private AZSideBarView bar_list;
    private View view;
    private EntityCategory entityCategory;
    /**
     * Shown together with the list when data exists; swapped with ll_empty_view otherwise.
     */
    private FrameLayout ll_show_content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_address_list, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        rv_user_list = view.findViewById(R.id.rv_user_list);
        bar_list = view.findViewById(R.id.bar_list);
        rl_search = view.findViewById(R.id.rl_search);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        ll_show_content = view.findViewById(R.id.ll_show_content);

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorSearchUserActivity.goSearchUserActivity(activity);
            }
        });

        rv_user_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AddressListAdapter(list);
        rv_user_list.setAdapter(adapter);
        bar_list.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String s) {
                // A letter with no matching user gives -1, and the scroll position is left
                // unchanged.
                int position = getSortLettersFirstPosition(s);
                if (position != -1) {
                    if (rv_user_list.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv_user_list.getLayoutManager();
                        // Using an offset of 0 puts the item at the top, while scrollToPosition
                        // only brings it into view, which may leave it at the bottom edge.
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    } else {
                        rv_user_list.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    /**
     * Linear scan returning the first index whose stored letter equals the given one, compared
     * exactly. For letters [A, A, C], "C" gives 2 and "B" gives -1. A null or empty list also
     * gives -1.
     */
    public int getSortLettersFirstPosition(String letter) {
        if (list == null || list.isEmpty())
            return -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFirstLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", LoginApi.getInstance().getUserInfo().getToken());
        // Only the first page of 100 entries is requested; no later pages are fetched.
        map.put("cpage", "1");
        map.put("pageSize", "100");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "加载中", "http://203.0.113.10:9012/dhc/age", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String json) {
                entityCategory = JSONParser.fromJson(json, EntityCategory.class);
                // Any other result code leaves the current views as they are.
                if (entityCategory.getResult().equals("10000")) {
                    // Only the first DataBean's user list is used; an empty data list or a missing
                    // or empty user list shows the empty view.
                    if (!entityCategory.getData().isEmpty() && entityCategory.getData().get(0).getAgeUserList() != null && entityCategory.getData().get(0).getAgeUserList().size() > 0) {
                        List<EntityCategory.DataBean.AgeUserListBean> ageUserList = parseList(entityCategory.getData().get(0).getAgeUserList());
                        // Clearing and refilling keeps the same list instance the adapter holds.
                        list.clear();
                        list.addAll(ageUserList);
                        // Runs after parseList has set each letter and pinyin, so the ordering can
                        // use them.
                        Collections.sort(list);

                        adapter.notifyDataSetChanged();
                        ll_show_content.setVisibility(View.VISIBLE);
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        ll_show_content.setVisibility(View.GONE);
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 为每一项计算拼音和首字母
     */
    private List<EntityCategory.DataBean.AgeUserListBean> parseList(List<EntityCategory.DataBean.AgeUserListBean> list) {
        // Changes the beans in place and returns the same list it was given.
        for (int i = 0; i < list.size(); i++) {
            //对汉字进行转换
            EntityCategory.DataBean.AgeUserListBean sortModel = list.get(i);
            String pinyin = Cn2Spell.getPinYin(sortModel.getRealname());
            // An empty pinyin gives "#"; otherwise the first character is upper-cased, so a pinyin
            // starting with "z" gives "Z".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            //因为字母外还有特殊字符(@#&*₋...)
            if (sortString.matches("[A-Z]")) {//正则表达式
                // Only a single A–Z letter is kept as a group key, and everything else shares the
                // "#" group.
                sortModel.setFirstLetter(sortString.toUpperCase());
            } else {
                sortModel.setFirstLetter("#");
            }
            sortModel.setPinyin(pinyin);
        }
        return list;
    }

    /**
     * Shows each user's name, letter header, divider and avatar. Headers and dividers are chosen
     * by comparing the row's letter with the rows before and after it.
     */
    private class AddressListAdapter extends BaseQuickAdapter<EntityCategory.DataBean.AgeUserListBean, BaseViewHolder> {

        public AddressListAdapter(@Nullable List<EntityCategory.DataBean.AgeUserListBean> data) {
            super(R.layout.item_address_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EntityCategory.DataBean.AgeUserListBean item) {
            helper.setText(R.id.tv_user_name, item.getRealname())
                    .setText(R.id.tv_title, item.getFirstLetter());

            ImageView iv_user_pic = helper.getView(R.id.iv_user_pic);
            LinearLayout ll_title = helper.getView(R.id.ll_title);
            TextView tv_line = helper.getView(R.id.tv_line);
            LinearLayout ll_item = helper.getView(R.id.ll_item);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The layout position indexes list directly, which holds only while the adapter has no
            // header views shifting positions.
            int pp = helper.getLayoutPosition() - 1;
            int np = helper.getLayoutPosition() + 1;
            // The first row always starts a group, so its header is always shown.
            if (helper.getLayoutPosition() == 0) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                // A header appears only where the letter differs from the row above; for letters
                // [A, A, B], rows 0 and 2 get headers.
                String preLetter = list.get(pp).getFirstLetter();
                if (item.getFirstLetter().equals(preLetter)) {
                    ll_title.setVisibility(View.GONE);
                } else {
                    ll_title.setVisibility(View.VISIBLE);
                }
            }

            // The divider shows when the next row has the same letter and is hidden at the end of
            // a group; the very last row keeps it. For [A, A, B], rows 0 and 2 show it and row 1
            // hides it.
            if (np < list.size()) {
                String nextLetter = list.get(np).getFirstLetter();
                if (item.getFirstLetter().equals(nextLetter)) {
                    tv_line.setVisibility(View.VISIBLE);
                } else {
                    tv_line.setVisibility(View.GONE);
                }
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }


            // The avatar URL is the fixed prefix plus the user's picture path, and a failed load
            // shows the default avatar drawable.
            Glide.with(activity).load("http://images.example/" + item.getUser_picture()).error(R.drawable.touxiang).into(iv_user_pic);
        }

    }

}
