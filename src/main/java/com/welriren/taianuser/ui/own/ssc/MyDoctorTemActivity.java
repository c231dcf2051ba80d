/*
 * Shows the user's doctor team. On load it fetches the team list with a form request, puts the
 * name of the first team of type "0" in the header and hands the list to an expandable adapter.
 * The loaded list is kept in the data field, and the adapter's open callback later edits it, so
 * expanding a row relies on that load having finished. The start-service button posts a second
 * request. On an "ok" result it marks the user as kept logged in, finishes the tracked activities
 * and opens the main screen.
 */
package com.welriren.taianuser.ui.own.ssc;

import android.view.View;
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.dialog.PopUpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welriren.taianuser.adapter.MyDoctorTemAdapter;
import com.welriren.taianuser.base.BaseActivity;
import com.free.commonlibrary.view.MyListView;
import com.welriren.taianuser.entity.DoctorTeamModel;
import com.welriren.taianuser.entity.DoctorTeamModelEntity;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.NetWorkUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**我的医生团队*/
public class MyDoctorTemActivity extends BaseActivity implements View.OnClickListener {
 TextView tv_start_service;
 MyListView lv_list;
 TextView tv_team_name;
 MyDoctorTemAdapter adapter;
 /**
  * Team list from the last successful load, null until then; the adapter is given this same list
  * object, and the expand callback edits it.
  */
 List<DoctorTeamModel> data;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_doctor_tem);
    }

    @Override
    protected void initView() {
        tv_start_service = findViewById(R.id.tv_start_service);
        lv_list = findViewById(R.id.lv_list);
        tv_team_name = findViewById(R.id.tv_team_name);
    }

    @Override
    protected void initAdapter() {
        adapter=new MyDoctorTemAdapter(this);
        // Expanding or collapsing a row flips the isopen flag on the shared model, then resets the
        // whole list so the adapter rebuilds its rows from that flag.
        adapter.setOpen(new MyDoctorTemAdapter.Open() {
            @Override
            public void open(int position, boolean isOpen) {
                data.get(position).setIsopen(isOpen);
                adapter.setList(data);
            }
        });
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tv_start_service.setOnClickListener(this);
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initData() {
        // No keys are added to the common parameter map, so the request carries only what
        // getHashMap supplies.
        HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
        NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//tauser/team",hashMap, new NetWorkUtil.OnSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                DoctorTeamModelEntity data = gson.fromJson(result, DoctorTeamModelEntity.class);
                // Comparing against the literal keeps a null result from throwing; any other
                // result, null included, shows the server's content as a toast.
                if ("ok".equals(data.getResult())) {
                    // An ok result with a null payload changes nothing on screen, so the header
                    // and the list stay as they were.
                    if(data.getData()!=null){
                        MyDoctorTemActivity.this.data=data.getData();
                        // Fallback header when no team has type "0". For example, types
                        // ["1","0","0"] give the second entry's name because the loop stops at the
                        // first match, while ["1","2"] keep this default.
                        String team="家庭医生团队";
                        if(MyDoctorTemActivity.this.data!=null && MyDoctorTemActivity.this.data.size()>0){
                            for (int i = 0; i <MyDoctorTemActivity.this.data.size() ; i++) {
                                if("0".equals(MyDoctorTemActivity.this.data.get(i).getTeam_type())){
                                    team=MyDoctorTemActivity.this.data.get(i).getTeam_name();
                                    break;
                                }
                            }
                        }
                        tv_team_name.setText(team);
                        adapter.setList(MyDoctorTemActivity.this.data);
                    }
                } else  {
                    PopUpUtil.getPopUpUtil().showToast(mContext,data.getContent());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
            case R.id.tv_start_service:
                HashMap<String, String> hashMap = NetWorkUtil.getNetWorkUtil().getHashMap(mContext);
                NetWorkUtil.getNetWorkUtil().requestForm(mContext, "http://203.0.113.10:9012//nsy/upfl",hashMap, new NetWorkUtil.OnSuccessListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // Parsed loosely as a JsonObject, so a missing or non-string result or
                        // content field is tolerated instead of needing a typed entity.
                        JsonObject json = new Gson().fromJson(result, JsonObject.class);
                        JsonElement res = json == null ? null : json.get("result");
                        if (res != null && res.isJsonPrimitive() && "ok".equals(res.getAsString())) {
                            // The keep-logged-in flag is written before the screens are torn down,
                            // so it is already stored when the main screen opens.
                            SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(getResources().getString(R.string.keepIsLogin),true);
                            ActivityManageUtil.getActivityManageUtil().removeActivity(mActivity);
                            //在这里关闭所有的Activity
                            ActivityManageUtil.getActivityManageUtil().finishAll();
                            JumpUtil.getJumpUtil().jumpMainActivity(mActivity,true);
                        } else {
                            // On failure a toast appears only when content is a primitive; a null
                            // body or an absent content field ends with nothing shown.
                            JsonElement content = json == null ? null : json.get("content");
                            if (content != null && content.isJsonPrimitive()) {
                                PopUpUtil.getPopUpUtil().showToast(mContext, content.getAsString());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;

        }
    }

}
