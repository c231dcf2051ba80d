/*
 * Turns a response into user summary fields and one flat list for a multi-type adapter. When
 * result is "ok", it reads data.userBase for realname, user_money and id. It then appends up to
 * three doctor sections in a fixed order: signed doctors, community doctors, then clinic doctors.
 * Each section is one title row followed by one content row per doctor. The explain-type constants
 * travel with each content row to mark its section.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeEntity {
    /**
     * Passed as the third constructor argument for community and clinic rows, while signed-doctor
     * rows pass 0 instead.
     */
    public static final int EXPLAIN_TYPE_COMMUNITY = 201;
    public static final int EXPLAIN_TYPE_CLINICDOCTOR = 202;

    private String result;
    private String success;
    private String realname;
    private String user_money;
    private String id;
    /**
     * Created up front so it is empty rather than null when result is not ok or data is missing.
     */
    private LinkedList<HomeListEntity> homeListEntitys = new LinkedList<>();


    public HomeEntity(JSONObject jsonObject) {
        result = jsonObject.optString("result");
        success = jsonObject.optString("success");
        if ("ok".equals(result)) {
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                JSONObject userBaseObj = dataObj.optJSONObject("userBase");
                JSONArray signDoctorArr = dataObj.optJSONArray("signDoctorList");
                JSONArray clinicDoctorArr = dataObj.optJSONArray("clinicDoctor");
                JSONArray communityDoctorArr = dataObj.optJSONArray("communityDoctor");

                if (userBaseObj != null) {
                    realname = userBaseObj.optString("realname");
                    user_money = userBaseObj.optString("user_money");
                    id = userBaseObj.optString("id");
                }
                // An empty or missing array is skipped entirely, so a section without doctors gets
                // no title. The title text is the first doctor's hospital_name. For example, two
                // signed doctors and one clinic doctor give title, content, content, title,
                // content.
                if (signDoctorArr != null && signDoctorArr.length() > 0) {
                    homeListEntitys.add(new HomeListEntity(HomeListEntity.HOME_TYPE_TITLE, signDoctorArr.optJSONObject(0).optString("hospital_name")));
                    for (int i = 0; i < signDoctorArr.length(); i++) {
                        homeListEntitys.add(new HomeListEntity(HomeListEntity.HOME_TYPE_CONTENT, signDoctorArr.optJSONObject(i), 0));
                    }
                }
                // Community doctors sit after signed doctors and before clinic doctors, so
                // reordering these blocks changes the row order shown.
                if (communityDoctorArr != null && communityDoctorArr.length() > 0) {
                    homeListEntitys.add(new HomeListEntity(HomeListEntity.HOME_TYPE_TITLE, communityDoctorArr.optJSONObject(0).optString("hospital_name")));
                    for (int i = 0; i < communityDoctorArr.length(); i++) {
                        homeListEntitys.add(new HomeListEntity(HomeListEntity.HOME_TYPE_CONTENT, communityDoctorArr.optJSONObject(i), EXPLAIN_TYPE_COMMUNITY));
                    }
                }
                if (clinicDoctorArr != null && clinicDoctorArr.length() > 0) {
                    homeListEntitys.add(new HomeListEntity(HomeListEntity.HOME_TYPE_TITLE, clinicDoctorArr.optJSONObject(0).optString("hospital_name")));
                    for (int i = 0; i < clinicDoctorArr.length(); i++) {
                        homeListEntitys.add(new HomeListEntity(HomeListEntity.HOME_TYPE_CONTENT, clinicDoctorArr.optJSONObject(i), EXPLAIN_TYPE_CLINICDOCTOR));
                    }
                }
            }
        }
    }

    public LinkedList<HomeListEntity> getHomeListEntitys() {
        return homeListEntitys;
    }

    public String getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }

    public String getRealname() {
        return realname;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getId() {
        return id;
    }
}
