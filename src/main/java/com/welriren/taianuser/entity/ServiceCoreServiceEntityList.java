/*
 * Parses one hospital service entry from a JSON object into strings, plus a list of
 * ServiceCoreEntityList items built from its medicalMealList array. The class has no setters, so
 * fields change only through the constructor.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceCoreServiceEntityList implements Serializable{
    private LinkedList<ServiceCoreEntityList> serviceCoreEntityLists=new LinkedList<>();
    private String hospital_name;
    private String id;
    private String hoapital_pic;
    private String hospital_address;
    private String hospital_id;
    private String service_people;
    private String service_phone;

    /**
     * A null object leaves every string field null and the list empty. For a present object, a
     * missing key gives an empty string, because optString defaults to empty text.
     */
    public ServiceCoreServiceEntityList(JSONObject object) {
        if (object!=null){
            // Field names and JSON keys differ here: hospital_name takes the hospital_service_name
            // key, and hoapital_pic takes hospital_service_image.
            this.hospital_name=object.optString("hospital_service_name");
            this.id=object.optString("id");
            this.hospital_id=object.optString("hospital_id");
            this.hoapital_pic=object.optString("hospital_service_image");
            this.hospital_address=object.optString("hospital_service_address");
            this.service_people=object.optString("service_people");
            this.service_phone=object.optString("service_phone");
            JSONArray mealList=object.optJSONArray("medicalMealList");
            if (mealList!=null){
                for (int i=0,count=mealList.length();i<count;i++){
                    // optJSONObject(i) gives null for an element that is not an object, and that
                    // null is still passed to the ServiceCoreEntityList constructor and added as
                    // an entry.
                    this.serviceCoreEntityLists.add(new ServiceCoreEntityList(mealList.optJSONObject(i)));
                }
            }
        }
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getId() {
        return id;
    }

    public String getHoapital_pic() {
        return hoapital_pic;
    }

    public String getHospital_address() {
        return hospital_address;
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in this object.
     */
    public LinkedList<ServiceCoreEntityList> getServiceCoreEntityLists() {
        return serviceCoreEntityLists;
    }

    public String getService_people() {
        return service_people;
    }

    public String getService_phone() {
        return service_phone;
    }

    public String getHospital_id() {
        return hospital_id;
    }
}
