/*
 * Parses a response into a list of ServiceCoreHospityEntityList, one per element of
 * data.dataHospitalList. The constructor needs a non-null JSONObject and fills the list only when
 * result equals "ok"; in every other case the list stays empty, never null.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCoreEntity {

    private String result;
    private String success;
    private LinkedList<ServiceCoreHospityEntityList> serviceCoreHospityEntityLists = new LinkedList<>();

    public ServiceCoreEntity(JSONObject jsonObject) {
        this.result = jsonObject.optString("result");
        this.success = jsonObject.optString("success");
        if("ok".equals(this.result)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null) {
                JSONArray dataHospitalList = data.optJSONArray("dataHospitalList");
                if(dataHospitalList != null) {
                    // Every index is passed on, including nulls from optJSONObject for non-object
                    // elements.
                    for(int i = 0; i < dataHospitalList.length(); i ++)
                        this.serviceCoreHospityEntityLists.add(new ServiceCoreHospityEntityList(dataHospitalList.optJSONObject(i)));
                }
            }
        }
    }

    public String getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }

    public LinkedList<ServiceCoreHospityEntityList> getServiceCoreHospityEntityLists() {
        return serviceCoreHospityEntityLists;
    }
}
