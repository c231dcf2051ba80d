/*
 * Holds one doctor entry read from JSON as display strings, plus isSignFull, computed once in the
 * constructor from sign_count and sign_sumcount. The class is Serializable and every field is a
 * String or boolean. A null JSON object leaves all strings null and isSignFull false.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class SelectSignDoctorListEntity implements Serializable {

    private String id;
    private String doctor_photo;
    private String hospital_name;
    private String doctor_titleString;
    private String dept_name;
    private boolean isSignFull = false; //是否签满
    private String realname;
    /**
     * "1" when the user has already signed this doctor, from the JSON's is_sign.
     */
    private String is_sign;

    public SelectSignDoctorListEntity(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.id = jsonObject.optString("id");
            this.doctor_photo = jsonObject.optString("doctor_photo");
            this.hospital_name = jsonObject.optString("hospital_name");
            this.doctor_titleString = jsonObject.optString("doctor_titleString");
            this.dept_name = jsonObject.optString("dept_name");
            this.realname = jsonObject.optString("realname");
            this.is_sign = jsonObject.optString("is_sign");
            int signSumcount = jsonObject.optInt("sign_sumcount");
            int signCount = jsonObject.optInt("sign_count");
            // Full when sign_count has reached sign_sumcount: 5 of 5 or 6 of 5 gives true, 3 of 5
            // gives false. Both default to 0 when missing, so an entry without either key counts
            // as full.
            if(signCount >= signSumcount) {
                this.isSignFull = true;
            } else {
                this.isSignFull = false;
            }
        }
    }

    public String getIs_sign() {
        return is_sign;
    }

    /**
     * The only setter here, so is_sign can change after construction while isSignFull stays as
     * computed.
     */
    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getId() {
        return id;
    }

    public String getDoctor_photo() {
        return doctor_photo;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDoctor_titleString() {
        return doctor_titleString;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getRealname() {
        return realname;
    }

    public boolean isSignFull() {
        return isSignFull;
    }
}
