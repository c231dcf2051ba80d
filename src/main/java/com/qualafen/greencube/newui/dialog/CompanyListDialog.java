/*
 * Shows a full-width dialog that loads a shop list from the server and reports the tapped shop to
 * a registered listener. onCreateView inflates the layout and then calls initView. initView reads
 * the "cityId" and "close" arguments, wires the close views and the adapter, and fetches the
 * logged-in user. initData then posts the user's shopId, plus dictionariesId when a cityId is
 * given. On a "10000" response it appends the direct shops and then the virtual shops to the list
 * that the adapter renders. setOnItemClickListener must be called before any row is tapped,
 * because the row handler calls the listener directly.
 */
package com.qualafen.greencube.newui.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.entity.AgencyShopList;
import com.free.commonlibrary.entity.CompanyListEntity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 公司名称
 * */
public class CompanyListDialog extends DialogFragment {

    private View view;
    private OnItemClickListener listener;
    /**
     * The adapter is built on this same list object, so addAll followed by notifyDataSetChanged is
     * enough to refresh the rows.
     */
    private List<AgencyShopList> list = new ArrayList<>();
    private RecyclerView rv_list;
    private CompanyListAdapter adapter;
    private String cityId;
    private UserInfo userInfo;
    private View close0,close1,close2;
    /**
     * Any non-empty value selects which close view is shown. Its content is never otherwise
     * inspected.
     */
    private String close;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fills the window in both directions. onStart runs later and replaces the height
        // with WRAP_CONTENT.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A dimAmount of 0 removes the shade behind the dialog. The attributes are written back
        // after setLayout so the dim change takes effect.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0;

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setAttributes(params);
    }

    /**
     * Looks up the platform dimen named status_bar_height by name and returns its size in pixels.
     * getIdentifier returns 0 when the resource is not found, and this method then returns 0.
     */
    protected int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_company_list, container, false);
        // A window feature must be requested before the dialog receives its content view, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView must run first, because initData reads the cityId and userInfo that initView
        // assigns.
        initView();
        initData();
        return view;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cityId = bundle.getString("cityId");
            close = bundle.getString("close");
        }
        close0 = view.findViewById(R.id.close0);
        close1 = view.findViewById(R.id.close1);
        close2 = view.findViewById(R.id.close2);
        rv_list = view.findViewById(com.hyphenate.easeui.R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        adapter = new CompanyListAdapter(list);
        rv_list.setAdapter(adapter);
        // For example, close set to "1" shows close0 and hides close1, while a null or empty value
        // does the reverse. close2 keeps its layout visibility and is wired to dismiss either way.
        if (!TextUtils.isEmpty(close)) {
            close1.setVisibility(View.GONE);
            close0.setVisibility(View.VISIBLE);
        } else {
            close1.setVisibility(View.VISIBLE);
            close0.setVisibility(View.GONE);
        }

        // The position indexes the shared list, which is also the adapter's data, so a row and its
        // entry always match.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            listener.onItemClick(list.get(position));
        });
        close0.setOnClickListener(view -> {
            dismiss();
        });
        close2.setOnClickListener(view -> {
            dismiss();
        });
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // initData dereferences this user for shopId right away.
        userInfo = LoginApi.getInstance().getUserInfo();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", userInfo.getShopId());
        if (!TextUtils.isEmpty(cityId)) {
            map.put("dictionariesId", cityId);
        }
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/virtualShop/side/getNeedChild", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String info) {
                CompanyListEntity entity = JSONParser.fromJson(info, CompanyListEntity.class);
                // A response that cannot be parsed is dropped silently and the list stays as it
                // was.
                if (entity == null) {
                    return;
                }
                // Only the string code "10000" fills the list. Any other code shows the server's
                // message as a toast.
                if (entity.getCode().equals("10000")) {
                    if (entity != null && entity.getData() != null) {
                        // Each direct shop is wrapped in an AgencyShopList and flagged direct, so
                        // the adapter shows its bare name. For example, 2 direct shops and 3
                        // virtual entries give 5 rows, with the two direct shops first.
                        List<AgencyShopList> direct = new ArrayList<>();
                        for (int i = 0; i < entity.getData().getPhysicalShopDirect().size(); i++) {
                            AgencyShopList shopList = new AgencyShopList();
                            shopList.setVirtualShop(entity.getData().getPhysicalShopDirect().get(i));
                            shopList.setDirect(true);
                            direct.add(shopList);
                        }
                        // The list is appended to and never cleared, so the entries accumulate
                        // each time this response is handled.
                        list.addAll(direct);
                        list.addAll(entity.getData().getVirtualShopList());
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.showToast(getActivity(), entity.getMessage());
                }

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Renders one row per entry. Direct shops show the plain shop name, and other entries show the
     * name combined with their count through Constant.getCompanyNameAndSubbranchCount.
     */
    private class CompanyListAdapter extends BaseQuickAdapter<AgencyShopList, BaseViewHolder> {

        public CompanyListAdapter(@Nullable List<AgencyShopList> data) {
            super(R.layout.item_choose_company_name, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgencyShopList item) {
            View view_line = helper.getView(com.qualafen.user.R.id.view_line);
            if (item.isDirect()) {
                helper.setText(R.id.tv_company_name, item.getVirtualShop().getShopName());
            } else {
                helper.setText(R.id.tv_company_name, Constant.getCompanyNameAndSubbranchCount(item.getVirtualShop().getShopName(), String.valueOf(item.getCount())));
            }
            // The divider is hidden only on the last row. With 5 entries, position 4 hides
            // view_line and positions 0 to 3 show it.
            if (helper.getLayoutPosition() == list.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AgencyShopList companyLis);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
