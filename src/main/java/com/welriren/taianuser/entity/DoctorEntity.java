/*
 * Parses a JSON reply into a result code, a content string and a list of doctor entries. The outer
 * constructor reads items only when result equals "ok" and "data" is an array. Each item goes to
 * DoctorEntityList, which reads its own fields and takes realname and user_picture from a nested
 * "tAUserBase" object.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description 医生实体类
 */

public class DoctorEntity {

    /**
     * Initialised at declaration, so the getter returns an empty list, not null, when parsing is
     * skipped.
     */
    private LinkedList<DoctorEntityList> mDoctorEntityList=new LinkedList<DoctorEntityList>();
    private String result;
    private String content;

    public DoctorEntity(JSONObject jsonObject){
        this.result=jsonObject.optString("result");
        this.content=jsonObject.optString("content");
        if ("ok".equals(result)){
            JSONArray jsonArray=jsonObject.optJSONArray("data");
            if (jsonArray!=null){
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject object=jsonArray.optJSONObject(i);
                    mDoctorEntityList.add(new DoctorEntityList(object));
                }
            }

        }
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public LinkedList<DoctorEntityList> getDoctorEntityLists() {
        return mDoctorEntityList;
    }

    public static class DoctorEntityList{
        private String doctor_titleString;
        private int sign_sumcount;
        private int sign_count;
        private String id;
        private String realname;
        private String user_picture;

        public DoctorEntityList(JSONObject jsonObject){
            // optJSONObject returns null for an entry that is not an object; such an element
            // leaves every field at its default, with null strings and 0 counts.
            if (jsonObject!=null){
                JSONObject object=jsonObject.optJSONObject("tAUserBase");
                doctor_titleString=jsonObject.optString("doctor_titleString");
                // optInt yields 0 when the key is missing or cannot be converted, so a 0 here may
                // mean either a real zero or absent data.
                sign_sumcount=jsonObject.optInt("sign_sumcount");
                sign_count=jsonObject.optInt("sign_count");
                this.id=jsonObject.optString("id");
                // Without tAUserBase, realname and user_picture stay null, unlike the optString
                // fields above, which become empty strings.
                if (object!=null){
                    realname=object.optString("realname");
                    user_picture=object.optString("user_picture");
                }

            }
        }

        public String getDoctor_titleString() {
            return doctor_titleString;
        }

        public String getId() {
            return id;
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
    }

}
