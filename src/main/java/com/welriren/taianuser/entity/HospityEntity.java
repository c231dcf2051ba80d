/*
 * Parses a hospital list response. When result is "ok", every element of the data array becomes a
 * HospityEntityList, kept in response order. Each element's id and hospital_name come from the
 * element itself, while hospital_id and service_phone come from its nested tAhospitalService
 * object.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospityEntity {

    private String result;
    private String content;
    /**
     * Starts empty so the getter never returns null. A null array element still adds an entry,
     * with all its fields null.
     */
    private LinkedList<HospityEntityList> mHospityEntityLists = new LinkedList<>();


    public HospityEntity(JSONObject response) {
        result = response.optString("result");
        content = response.optString("content");
        if ("ok".equals(result)) {
            JSONArray dataArr = response.optJSONArray("data");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject dataObj = dataArr.optJSONObject(i);
                    mHospityEntityLists.add(new HospityEntityList(dataObj));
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

    public LinkedList<HospityEntityList> getmHospityEntityLists() {
        return mHospityEntityLists;
    }

    public static class HospityEntityList {
        private String id;
        private String hospital_name;

        private String hospital_id;
        private String service_phone;

        public HospityEntityList(JSONObject obj) {
            if (obj != null) {
                // All four fields are filled only when tAhospitalService is present; without it,
                // even the top-level id and hospital_name stay null.
                JSONObject jsonObj = obj.optJSONObject("tAhospitalService");
                if (jsonObj != null) {
                    id = obj.optString("id");
                    hospital_name = obj.optString("hospital_name");

                    hospital_id = jsonObj.optString("hospital_id");
                    service_phone = jsonObj.optString("service_phone");
                }
            }
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getId() {
            return id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getService_phone() {
            return service_phone;
        }
    }

}
