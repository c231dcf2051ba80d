/*
 * Collects the details of a new branch store and its staff, checks them, and posts them to the
 * server as one JSON body. A RecyclerView holds three parts: a header with the branch fields, one
 * row per staff member backed by list, and a footer with the submit button. Row views write edits
 * straight back into list, and the selection dialogs write province, city, sex and job choices
 * into fields or into list. On start it fills in the company name and branch count for the
 * logged-in user's shop. Submitting runs verifyInputData, which fills addSubbranchInfoEntity and
 * only then calls submitOrder.
 */
package com.qualafen.greencube.newui.pharmacymanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.greencube.entity.AddSubbranchInfoEntity;
import com.qualafen.greencube.entity.PeopleInfoForSubbranch;
import com.qualafen.greencube.entity.SubbranchCount;
import com.qualafen.greencube.entity.SubbranchCountEntity;
import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.base.BaseResult;
import com.free.commonlibrary.dialog.ChooseBatchInfoListPopup;
import com.free.commonlibrary.dialog.ChooseCityListDialog;
import com.free.commonlibrary.dialog.ChooseJobListDialog;
import com.free.commonlibrary.dialog.ChooseProvinceListDialog;
import com.free.commonlibrary.dialog.ChooseSexListDialog;
import com.free.commonlibrary.entity.DiseaseList;
import com.free.commonlibrary.entity.ProvinceList;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.Constant;
import com.free.commonlibrary.utils.DisplayUtil;
import com.free.commonlibrary.utils.JSONParser;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.NetWorkUtil;
import com.free.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSubbranchActivity extends BaseActivity implements View.OnClickListener{

    private UserInfo userInfo;

    private RecyclerView rv_list;

    /**
     * Data behind the staff rows, shared with adapter. Every edit, dialog choice, add or delete in
     * a row changes it in place, and verifyInputData reads it directly. It starts with one blank
     * entry, and the add button lets it grow to at most 4.
     */
    private List<PeopleInfoForSubbranch> list = new ArrayList<>();
    private SubbranchListAdapter adapter;
    private View headerView;
    private View footerView;
    private TextView tv_company_name,tv_subbranch_count;//公司名称，分店数量
    private EditText et_subbranch_address,et_subbranch_name;
    private TextView tv_province,tv_city, tv_choose_batch;
    private Button btn_submit;

    /**
     * Request body created once in initView and reused; verifyInputData overwrites its fields on
     * each submit attempt before submitOrder serializes it.
     */
    private AddSubbranchInfoEntity addSubbranchInfoEntity;


    /**
     * province and city hold display names, while provinceId and cityId hold the ids from the
     * selection dialogs. The ids stay null until chosen, and they are what verifyInputData checks.
     */
    private String province;
    private String city;
    private String provinceId;
    private String cityId;
    private String subbranchName;//分店名称
    private String subbranchAddress;//分店详细地址
    private String shopId;
    private String choose_batch;
    private ChooseBatchInfoListPopup chooseBatchInfoListPopup;//批次信息对话框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subbranch);
        // initView must run first, because it creates adapter and userInfo, which initData and
        // getSubbranchCount use.
        initView();
        initData();
    }

    /**
     * Starts this screen with no extras; the shop it works on comes from the logged-in user held
     * by LoginApi.
     */
    public static void goAddSubbranchActivity(Context context){
        Intent intent = new Intent(context,AddSubbranchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        adapter = new SubbranchListAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        userInfo = LoginApi.getInstance().getUserInfo();
        addSubbranchInfoEntity = new AddSubbranchInfoEntity();
        // Header and footer are inflated on their own and handed to the adapter, so they scroll
        // with the staff rows. Their widgets are found through these views, not through the
        // activity layout.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_add_subbrabch,null);
        adapter.addHeaderView(headerView);
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_add_subbranch,null);
        adapter.addFooterView(footerView);
        tv_company_name = headerView.findViewById(R.id.tv_company_name);
        tv_subbranch_count = headerView.findViewById(R.id.tv_subbranch_count);
        et_subbranch_address = headerView.findViewById(R.id.et_subbranch_address);
        et_subbranch_name = headerView.findViewById(R.id.et_subbranch_name);
        tv_province = headerView.findViewById(R.id.tv_province);
        tv_city = headerView.findViewById(R.id.tv_city);
        tv_choose_batch = headerView.findViewById(R.id.tv_choose_batch);
        btn_submit = footerView.findViewById(R.id.btn_submit);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_choose_batch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Seeds one blank staff row; the first row is the one whose button adds more rows.
        list.add(new PeopleInfoForSubbranch());
        adapter.notifyDataSetChanged();
        getSubbranchCount();
    }

    /**
     * 查询集团公司名称和分店数量
     */
    private void getSubbranchCount(){
        // Asks the server, by the user's shop id, for the company name and branch count.
        Map<String,String> params = new HashMap<>();
        params.put("shopId",userInfo.getShopId());
        NetWorkUtil.getNetWorkUtil().requestForm(activity, "http://203.0.113.10:9012/app/chainShop/side/pharmacyShopNameAndCountById", params, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                SubbranchCountEntity entity = JSONParser.fromJson(result,SubbranchCountEntity.class);
                // Only a code of "10000" counts as success; any other code shows the server's
                // message. A success with no data leaves the header as it was.
                if(entity.getCode().equals("10000")){
                    SubbranchCount subbranchCount = entity.getData();
                    if(subbranchCount != null){
                        tv_company_name.setText(subbranchCount.getShopName());
                        // The count is shown with 个 appended, so 3 becomes "3个".
                        tv_subbranch_count.setText(subbranchCount.getShopCount()+"个");
                    }
                }else{
                    ToastUtils.showToast(activity,entity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes header taps to the selection dialogs and the footer button to validation; staff
        // rows handle their own taps inside the adapter.
        switch (v.getId()){
            case R.id.tv_province:
                showProvinceDialog();
                break;
            case R.id.tv_city:
                showCityDialog();
                break;
            case R.id.btn_submit:
                verifyInputData();
                break;
            case R.id.tv_choose_batch:
                getBatchListDialog();
                break;

        }
    }

    /**
     * Binds each entry of list to a staff row and wires the row so that its edits flow back into
     * the same entry.
     */
    private class SubbranchListAdapter extends BaseQuickAdapter<PeopleInfoForSubbranch,BaseViewHolder> {
        public SubbranchListAdapter(@Nullable List<PeopleInfoForSubbranch> data) {
            super(R.layout.item_add_subbranch, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeopleInfoForSubbranch item) {
            TextView tv_add_user = helper.getView(R.id.tv_add_user);
            // 减去头部视图所占的位置
            int position = helper.getAdapterPosition() - 1;
            // The header takes adapter position 0, so the first staff row (adapter position 1,
            // position 0) carries the add button. Every later row carries a delete button, so the
            // first row can never be removed.
            if(position == 0){
                tv_add_user.setText("添加人员");
                tv_add_user.setTextColor(getResources().getColor(R.color.colorMain));
            }else{
                tv_add_user.setText("删除");
                tv_add_user.setTextColor(getResources().getColor(R.color.colorDiv));
            }
            // Row views are not recycled, so a row's EditTexts are never reused for another entry
            // while still carrying watchers that write into this position.
            helper.setIsRecyclable(false);
            final EditText et_user_name = helper.getView(R.id.et_user_name);
            final EditText et_user_age = helper.getView(R.id.et_user_age);
            final EditText et_user_phone = helper.getView(R.id.et_user_phone);
            final TextView tv_sex = helper.getView(R.id.tv_sex);
            final TextView tv_post = helper.getView(R.id.tv_post);
            // Fields are refilled from the entry on every bind, so a rebind after
            // notifyDataSetChanged shows the values typed or chosen so far.
            et_user_name.setText(item.getUserName());
            et_user_age.setText(item.getAge());
            et_user_phone.setText(item.getPhone());
            // Sex is stored as an id string and turned into display text by Constant.getSex.
            tv_sex.setText(Constant.getSex(item.getSex()));
            tv_post.setText(item.getJobTitle());

            et_user_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change writes the whole current text into the entry at this row's
                    // position, so list always matches what is on screen.
                    list.get(position).setUserName(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_user_age.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    list.get(position).setAge(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_user_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    list.get(position).setPhone(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Sex and job are picked in dialogs that write into list at this position and then
            // rebind all rows.
            tv_sex.setOnClickListener(v -> {
                showSexListDialog(position);
            });

            tv_post.setOnClickListener(v -> {
                showJobListDialog(position);
            });


            // With 3 entries the add button appends a fourth blank row; with 4 it shows a toast
            // instead. A delete button removes its own entry, and the full rebind renumbers the
            // rows that remain.
            tv_add_user.setOnClickListener(v -> {
                if(position == 0){
                    if(list.size() < 4){
                        list.add(new PeopleInfoForSubbranch());
                    }else{
                        ToastUtils.showToast(activity,"最多可添加4名人员信息");
                    }
                }else{
                    list.remove(position);
                }
                adapter.notifyDataSetChanged();
            });



        }
    }

    /**
     * 验证输入信息是否正确
     */
    private void verifyInputData(){
        // Header text is read fresh here, while the province and city ids come from the dialog
        // callbacks.
        subbranchAddress = et_subbranch_address.getText().toString().trim();
        subbranchName = et_subbranch_name.getText().toString().trim();
        choose_batch = tv_choose_batch.getText().toString().trim();


       // Checks run in this order and stop at the first empty value with a single toast: batch,
       // name, province, city, address. A cleared batch choice leaves tv_choose_batch empty, so it
       // fails the first check.
       if(TextUtils.isEmpty(choose_batch)){
            ToastUtils.showToast(activity,"请选择批次");
        }else if(TextUtils.isEmpty(subbranchName)){
            ToastUtils.showToast(activity,"药店名称不能为空");
        }else if(TextUtils.isEmpty(provinceId)){
            ToastUtils.showToast(activity,"省份不能为空");
        }else if(TextUtils.isEmpty(cityId)){
            ToastUtils.showToast(activity,"城市不能为空");
        }else if(TextUtils.isEmpty(subbranchAddress)){
            ToastUtils.showToast(activity,"分店详情地址不能为空");
        }else{
           // Header values are copied into the entity before the staff rows are checked, so if a
           // row fails they stay set but are not sent.
           addSubbranchInfoEntity.setShopName(subbranchName);
           addSubbranchInfoEntity.setBatchNumber(choose_batch);
           // The parent is the logged-in user's own shop.
           addSubbranchInfoEntity.setParentId(userInfo.getShopId());//父级ID
           addSubbranchInfoEntity.setAddress(subbranchAddress);
           addSubbranchInfoEntity.setProvinceName(province);
           addSubbranchInfoEntity.setProvince(provinceId);
           addSubbranchInfoEntity.setCityName(city);
           addSubbranchInfoEntity.setCity(cityId);
           // Counts rows whose roleId is "4" while validating. A row is counted even if a later
           // check on it fails, but any failure returns before the count is used.
           int leader_count = 0;
           for(int i=0;i<list.size();i++){
               PeopleInfoForSubbranch peopleInfo = list.get(i);
               if(peopleInfo.getRoleId() != null && peopleInfo.getRoleId().equals("4")){
                   leader_count++;
               }
               // Each row needs a name, an age, a sex, a phone of at least 11 characters and a
               // role. The first failing row and field give the only toast, and nothing is sent.
               if(TextUtils.isEmpty(peopleInfo.getUserName())){
                   ToastUtils.showToast(activity,"姓名不能为空");
                   return;
               }else if(TextUtils.isEmpty(peopleInfo.getAge())){
                   ToastUtils.showToast(activity,"年龄不能为空");
                   return ;
               }else if(TextUtils.isEmpty(peopleInfo.getSex())){
                   ToastUtils.showToast(activity,"性别不能为空");
                   return ;
               }else if(TextUtils.isEmpty(peopleInfo.getPhone())){
                   ToastUtils.showToast(activity,"手机号不能为空");
                   return ;
               }else if(peopleInfo.getPhone().length() < 11){
                   ToastUtils.showToast(activity,"手机号不能小于11位");
                   return ;
               }else if(TextUtils.isEmpty(peopleInfo.getRoleId())){
                   ToastUtils.showToast(activity,"职称不能为空");
                   return ;
               }
           }

            // Exactly one such row is required; zero rows or two rows both stop here.
            if(leader_count != 1){
                ToastUtils.showToast(activity,"店长必须有，且只能有一位");
            }else{
                // Since exactly one row matches, this loop sets index to that row and fills the
                // leader name and phone from it. For rows [A, B(leader), C], index is 1.
                int index = 0;
                for(int i=0;i<list.size();i++){
                    PeopleInfoForSubbranch peopleInfo = list.get(i);
                    if(peopleInfo.getRoleId() != null && peopleInfo.getRoleId().equals("4")){
                        addSubbranchInfoEntity.setLeaderPhone(peopleInfo.getPhone());
                        addSubbranchInfoEntity.setLeaderUserName(peopleInfo.getUserName());
                        index = i;
                    }
                }
                // The leader is removed from a copy, so list, which is also the adapter's data,
                // keeps every row whether or not the submit succeeds.
                List<PeopleInfoForSubbranch> staffList = new ArrayList<>(list);
                // The leader goes into the leader fields, not into the staff list; in the example
                // above, staffList becomes [A, C].
                staffList.remove(index);
                // Shop type is set to "1" on every submit from this screen.
                addSubbranchInfoEntity.setShopType("1");
                addSubbranchInfoEntity.setList(staffList);
                submitOrder();
            }
        }

    }

    /**
     * 提交分店信息
     */
    private void submitOrder(){
        // Serializes the whole entity as the JSON body: header values, leader fields and
        // staffList.
        String str = JSONParser.parseJson(addSubbranchInfoEntity);
        NetWorkUtil.getNetWorkUtil().requestFormJson(activity, "", "http://203.0.113.10:9012/app/chainShop/side/insert", str, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onSuccess(String s) {
                BaseResult entity = JSONParser.fromJson(s,BaseResult.class);
                // On code "10000" the screen closes; on any other code it stays open with the
                // entered data, so the user can correct it and send again.
                if(entity.getCode().equals("10000")){
                    ToastUtils.showToast(activity,"添加分店成功");
                    activity.finish();
                }else{
                    ToastUtils.showToast(activity,entity.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }



    //批次信息
    private void getBatchListDialog(){
        // A new popup is created on each tap. It loads the batches for the user's shop and is
        // anchored to tv_choose_batch.
        chooseBatchInfoListPopup = ChooseBatchInfoListPopup.create(this,userInfo.getShopId());
        chooseBatchInfoListPopup.showAtAnchorView(tv_choose_batch, 2, 0, DisplayUtil.dip2px(activity,-2.0F),0);
        chooseBatchInfoListPopup.setOnClickListener(batchList -> {
            // The chosen batch number becomes the text that verifyInputData reads; a null choice
            // clears it.
            if(batchList != null){
                tv_choose_batch.setText(batchList.getBatchNumber());
            }else{
                tv_choose_batch.setText("");
            }
        });
    }



    /**
     * 显示省份对话框
     */
    private void showProvinceDialog(){
        ChooseProvinceListDialog cityListDialog = new ChooseProvinceListDialog();
        cityListDialog.setStyle(ChooseProvinceListDialog.STYLE_NORMAL, R.style.DialogStyleAnim);
        cityListDialog.show(getSupportFragmentManager(),"");
        cityListDialog.setOnSelectListener((ProvinceList bean)->{
            // Picking a different province clears the city, since the city was chosen from the old
            // province's list; picking the same province keeps it.
            if(!TextUtils.equals(provinceId, bean.getId())){
                cityId = null;
                city = null;
                tv_city.setText("");
            }
            tv_province.setText(bean.getName());
            province = bean.getName();
            provinceId = bean.getId();
        });
    }

    /**
     * 显示性别对话框
     * @param position
     */
    private void showSexListDialog(int position){
        ChooseSexListDialog chooseSexListDialog = new ChooseSexListDialog();
        chooseSexListDialog.setStyle(ChooseSexListDialog.STYLE_NORMAL, R.style.DialogStyleAnim);
        chooseSexListDialog.show(getSupportFragmentManager(),"");
        chooseSexListDialog.setOnSelectDiseaseListener((DiseaseList diseaseList)-> {
            // The dialog item's id is stored as a string sex code, and then all rows rebind to
            // show it.
            list.get(position).setSex(String.valueOf(diseaseList.getId()));
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 显示职称对话框
     * @param position
     */
    private void showJobListDialog(int position){
        ChooseJobListDialog chooseJobListDialog = new ChooseJobListDialog();
        chooseJobListDialog.setStyle(ChooseJobListDialog.STYLE_NORMAL, R.style.DialogStyleAnim);
        chooseJobListDialog.show(getSupportFragmentManager(),"");
        chooseJobListDialog.setOnSelectListener(job -> {
            list.get(position).setJobTitle(job);
            // Both the displayed job title and the roleId derived from it are stored.
            // verifyInputData uses the roleId to require a role and to find the leader.
            list.get(position).setRoleId(Constant.getRoleNameByRoleId(job));
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 显示城市对话框
     */
    private void showCityDialog(){
        // City choices depend on the province, so the dialog is refused until a province id exists
        // and then receives that id as its "id" argument.
        if(TextUtils.isEmpty(provinceId)){
            ToastUtils.showToast(activity,"请先选择省份");
        }else{
            ChooseCityListDialog cityListDialog = new ChooseCityListDialog();
            cityListDialog.setStyle(ChooseCityListDialog.STYLE_NORMAL, R.style.DialogStyleAnim);
            Bundle bundle = new Bundle();
            bundle.putString("id",provinceId);
            cityListDialog.setArguments(bundle);
            cityListDialog.show(getSupportFragmentManager(),"");
            cityListDialog.setOnSelectListener(bean->{
                tv_city.setText(bean.getName());
                cityId = bean.getId();
                city = bean.getName();
            });
        }

    }
}
