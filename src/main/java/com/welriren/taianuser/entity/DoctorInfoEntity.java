/*
 * Parses a single-doctor JSON reply into flat fields. result and content are read every time. The
 * doctor fields are read from the "data" object only when result equals "ok", and realname and
 * user_picture come from "data"."tAUserBase". Fields the parse never reaches stay null or 0, so a
 * failed reply gives null strings rather than empty ones.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

/**
 * Description 医生基本信息实体类
 */

public class DoctorInfoEntity {
    private String result;
    private String content;
    private String hospital_name;
    private String dept_name;
    private String function_typeString;
    private String title_position;
    private String doctor_speciality;
    private int sign_sumcount;
    private int sign_count;
    /**
     * signFlag is read with optInt, so a missing flag reads as 0, the same as an explicit 0.
     */
    private int signFlag;
    private String realname;
    private String user_picture;

    public DoctorInfoEntity(JSONObject jsonObject){
        result=jsonObject.optString("result");
        content=jsonObject.optString("content");
        if ("ok".equals(result)){
            JSONObject dataObject=jsonObject.optJSONObject("data");
            if (dataObject!=null){
                hospital_name=dataObject.optString("hospital_name");
                dept_name = dataObject.optString("dept_name");
                // function_typeString is filled from the "doctor_titleString" key, not from a key
                // of its own name, so getFunction_typeString returns that value.
                function_typeString = dataObject.optString("doctor_titleString");
                title_position = dataObject.optString("title_position");
                doctor_speciality = dataObject.optString("doctor_speciality");
                sign_sumcount=dataObject.optInt("sign_sumcount");
                sign_count=dataObject.optInt("sign_count");
                signFlag=dataObject.optInt("signFlag");
                JSONObject tAUserBaseObject=dataObject.optJSONObject("tAUserBase");
                // With an "ok" reply but no tAUserBase object, realname and user_picture stay null
                // while the other doctor fields are filled.
                if (tAUserBaseObject!=null){
                    realname=tAUserBaseObject.optString("realname");
                    user_picture=tAUserBaseObject.optString("user_picture");
                }
            }
        }



    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getFunction_typeString() {
        return function_typeString;
    }

    public String getTitle_position() {
        return title_position;
    }

    public String getDoctor_speciality() {
        return doctor_speciality;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public String getRealname() {
        return realname;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public int getSign_sumcount() {
        return sign_sumcount;
    }

    public int getSign_count() {
        return sign_count;
    }

    public int getSignFlag() {
        return signFlag;
    }
}
