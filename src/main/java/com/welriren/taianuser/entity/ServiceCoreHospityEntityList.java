/*
 * Builds a hospital record from a JSON object. It reads the name and id, then turns each element
 * of the hospitalService array into a ServiceCoreServiceEntityList, which parses its own nested
 * list, so one constructor call parses the whole tree.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCoreHospityEntityList implements Serializable {
    private String hospital_name;
    private LinkedList<ServiceCoreServiceEntityList> serviceCoreServiceEntityLists=new LinkedList<>();
    private String id;

    public ServiceCoreHospityEntityList(JSONObject object) {
        if (object!=null){
            this.hospital_name=object.optString("hospital_name");
            this.id=object.optString("id");
            // optJSONArray gives null when the key is missing or is not an array, so the list
            // stays empty rather than becoming null.
            JSONArray mealList=object.optJSONArray("hospitalService");
            if (mealList!=null){
                for (int i=0,count=mealList.length();i<count;i++){
                    this.serviceCoreServiceEntityLists.add(new ServiceCoreServiceEntityList(mealList.optJSONObject(i)));
                }
            }
        }
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public LinkedList<ServiceCoreServiceEntityList> getServiceCoreServiceEntityLists() {
        return serviceCoreServiceEntityLists;
    }

    public String getId() {
        return id;
    }
}
