/*
 * Parses one JSON reply into a result code, a content string and a list of (id, tname) items.
 * Items are read only when result equals "ok" and a "data" array is present; otherwise the list
 * stays empty and only result and content are set.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description 科别实体类
 */

public class DepartmentEntity {

    private String result;
    private String content;
    /**
     * Created at declaration and never reassigned, so getHospityEntityLists returns an empty list
     * rather than null when parsing skips the data.
     */
    private LinkedList<DepartmentEntityList> mHospityEntityLists=new LinkedList<DepartmentEntityList>();
    public DepartmentEntity(JSONObject jsonObject){
        // optString gives an empty string for a missing key, so result and content are non-null
        // after construction.
        this.result=jsonObject.optString("result");
        this.content=jsonObject.optString("content");
        if ("ok".equals(result)){
            JSONArray jsonArray=jsonObject.optJSONArray("data");
            if (jsonArray!=null){
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject object=jsonArray.optJSONObject(i);
                    mHospityEntityLists.add(new DepartmentEntityList(object));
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

    public LinkedList<DepartmentEntityList> getHospityEntityLists() {
        return mHospityEntityLists;
    }

    public static class DepartmentEntityList{
        private String id;
        private String tname;

        public DepartmentEntityList(JSONObject jsonObject){
            this.id=jsonObject.optString("id");
            this.tname=jsonObject.optString("tname");
        }

        public String getId() {
            return id;
        }

        public String getTname() {
            return tname;
        }
    }
}
