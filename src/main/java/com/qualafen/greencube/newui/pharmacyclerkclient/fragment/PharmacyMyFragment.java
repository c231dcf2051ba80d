/*
 * Shows the signed-in shop's name and its two payment-code slots, fetching the stored code image
 * paths from the server on every resume. getPaymentCode fills paymentCodeUrl from the response and
 * then calls upDatePaymentCode. upDatePaymentCode decides, from how many paths came back, which
 * slot shows an image and which shows its prompt text. Tapping a slot opens
 * PharmacyMyPaymentCodeActivity with that slot's path, or with an empty string if none is held.
 * paymentCodeUrl is shared by the fetch, the view update and the click handler.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualafen.greencube.newui.pharmacyclerkclient.PharmacyMyPaymentCodeActivity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseFragment;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PharmacyMyFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView tv_company_name;
    private TextView tv_base_title;
    private RelativeLayout upload_code0;
    private RelativeLayout upload_code1;
    private ImageView upload_code0_iv;
    private TextView upload_code0_tv;
    private ImageView upload_code1_iv;
    private TextView upload_code1_tv;
    /**
     * Read once in onCreateView. Its shop name fills the header and its shop id is sent with each
     * fetch.
     */
    private UserInfo userInfo;
    private int whichPaymentCode = 0;
    /**
     * Holds the paths from the latest response in order. Index 0 backs the first slot and index 1
     * the second.
     */
    private List<String> paymentCodeUrl = new ArrayList<>();
    private RelativeLayout rl_my_payment_code;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pharmacy_my, container, false);

        // Has to be read before initView, which calls getShopName on it, and before onResume
        // starts the fetch that reads getShopId.
        userInfo = LoginApi.getInstance().getUserInfo();

        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        tv_base_title = view.findViewById(com.hyphenate.easeui.R.id.tv_base_title);
        upload_code0 = view.findViewById(R.id.upload_code0);
        upload_code1 = view.findViewById(R.id.upload_code1);
        upload_code1_iv = view.findViewById(R.id.upload_code1_iv);
        upload_code1_tv = view.findViewById(R.id.upload_code1_tv);
        upload_code0_tv = view.findViewById(R.id.upload_code0_tv);
        upload_code0_iv = view.findViewById(R.id.upload_code0_iv);
        rl_my_payment_code = view.findViewById(R.id.rl_my_payment_code);

        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_company_name.setText(userInfo.getShopName());

        tv_base_title.setText("我的");

        upload_code0.setOnClickListener(this);
        upload_code1.setOnClickListener(this);
    }


    /**
     * Refetching on every resume lets a code changed in the payment-code screen appear when the
     * user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPaymentCode();
    }

    private void getPaymentCode() {
        // Clearing before the request means a tap while it is in flight opens the code screen with
        // an empty path.
        paymentCodeUrl.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", userInfo.getShopId());
        map.put("flag", "3");
        NetWorkUtil.getNetWorkUtil().requestForm(getActivity(), "http://203.0.113.10:9012/app/common/side/getPhoto", map, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONObject(response).getJSONArray("data");
                    // Cleared again inside the callback so the list holds only this response's
                    // entries, even if anything was added after the first clear.
                    paymentCodeUrl.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        paymentCodeUrl.add(jsonArray.getString(i));
                    }
                    // Views are updated only after the whole array has been copied, so they
                    // reflect the complete response.
                    upDatePaymentCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_code0:
                String url0 = "";
                // With no stored code, the screen receives an empty path instead of an index
                // error.
                if (paymentCodeUrl.size() > 0) {
                    url0 = paymentCodeUrl.get(0);
                }
                Intent intent0 = new Intent(getContext(), PharmacyMyPaymentCodeActivity.class);
                intent0.putExtra("paymentUrl", url0);
                // Slot numbers passed on are 1-based, so the first slot, backed by list index 0,
                // is sent as 1.
                intent0.putExtra("whichPaymentCode", 1);
                getActivity().startActivity(intent0);
                break;

            case R.id.upload_code1:
                String url1 = "";
                // Needs two entries. With only one, the second slot opens with an empty path.
                if (paymentCodeUrl.size() > 1) {
                    url1 = paymentCodeUrl.get(1);
                }
                Intent intent1 = new Intent(getContext(), PharmacyMyPaymentCodeActivity.class);
                intent1.putExtra("paymentUrl", url1);
                intent1.putExtra("whichPaymentCode", 2);
                getActivity().startActivity(intent1);
                break;

        }
    }

    /**
     * Chooses the layout from the entry count. With 0, the first prompt shows and the second
     * section is hidden. With 1, the first image and the second prompt show. With 2, both images
     * show. Any other count matches no branch and leaves visibility as it was.
     */
    private void upDatePaymentCode() {
        if (paymentCodeUrl.size() == 0) {
            upload_code0_tv.setVisibility(View.VISIBLE);
            upload_code0_iv.setVisibility(View.GONE);
            rl_my_payment_code.setVisibility(View.GONE);
        }else if (paymentCodeUrl.size() == 1) {
            upload_code0_tv.setVisibility(View.GONE);
            upload_code0_iv.setVisibility(View.VISIBLE);

            rl_my_payment_code.setVisibility(View.VISIBLE);
            upload_code1_tv.setVisibility(View.VISIBLE);
            upload_code1_iv.setVisibility(View.GONE);
            // Each stored value is a path appended to the image host prefix. The drawable argument
            // is the loader's default image for that view.
            ImageLoadUtil.getImageLoadUtil().loadImage(getActivity(), "http://images.example/" + paymentCodeUrl.get(0), upload_code0_iv, com.fenlalia.doctor.R.drawable.icon_def_head_user);
        } else if (paymentCodeUrl.size() == 2) {
            upload_code0_tv.setVisibility(View.GONE);
            upload_code0_iv.setVisibility(View.VISIBLE);
            ImageLoadUtil.getImageLoadUtil().loadImage(getActivity(), "http://images.example/" + paymentCodeUrl.get(0), upload_code0_iv, com.fenlalia.doctor.R.drawable.icon_def_head_user);

            rl_my_payment_code.setVisibility(View.VISIBLE);
            upload_code1_tv.setVisibility(View.GONE);
            upload_code1_iv.setVisibility(View.VISIBLE);
            ImageLoadUtil.getImageLoadUtil().loadImage(getActivity(), "http://images.example/" + paymentCodeUrl.get(1), upload_code1_iv, com.fenlalia.doctor.R.drawable.icon_def_head_user);
        }
    }

    @Override
    public void initData() {

    }
}
