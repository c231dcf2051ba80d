/*
 * Builds a records reply from an org.json object. The constructor reads result and walks the data
 * array, creating one record per object element. Each record copies seven text fields and splits
 * the semicolon-separated result_url string into a list of image URLs. No content message is read
 * here, and both lists start empty, so neither getter returns null.
 */
package com.welriren.taianuser.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电子档案记录列表（门诊、体检、既往病史）
 */
public class ArchivesEntity {
    private String result;
    private List<ArchivesEntityList> archivesEntityLists = new ArrayList<>();

    /**
     * A missing key gives "". A missing or non-array data value, or a non-object element, is
     * skipped rather than thrown on.
     */
    public ArchivesEntity(JSONObject response) {
        result = response.optString("result");
        JSONArray dataArr = response.optJSONArray("data");
        if (dataArr != null) {
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject object = dataArr.optJSONObject(i);
                // A skipped element leaves no gap, so the record count can be lower than the array
                // length.
                if (object != null) {
                    archivesEntityLists.add(new ArchivesEntityList(object));
                }
            }
        }
    }

    public String getResult() {
        return result;
    }

    public List<ArchivesEntityList> getArchivesEntityLists() {
        return archivesEntityLists;
    }

    public static class ArchivesEntityList {
        private String event_dateString;
        private String create_dateString;
        private String doctor_name;
        private String dept_name;
        private String inspection_item;
        private String anamnesis;
        private String drug_allergy_history;
        /**
         * Initialized empty, so a record without result_url still returns a usable empty list.
         */
        private ArrayList<String> imageList = new ArrayList<>();

        public ArchivesEntityList(JSONObject object) {
            event_dateString = object.optString("event_dateString");
            create_dateString = object.optString("create_dateString");
            doctor_name = object.optString("doctor_name");
            dept_name = object.optString("dept_name");
            inspection_item = object.optString("inspection_item");
            anamnesis = object.optString("anamnesis");
            drug_allergy_history = object.optString("drug_allergy_history");
            //图片以分号分隔
            String result_url = object.optString("result_url");
            // An empty or missing result_url skips the split, leaving imageList empty.
            if (!TextUtils.isEmpty(result_url)) {
                for (String url : result_url.split(";")) {
                    // This drops empty pieces caused by doubled separators. For example,
                    // "a.jpg;;b.jpg;" splits into "a.jpg", "", "b.jpg" and yields two URLs,
                    // because split already drops the trailing empty piece. A piece made only of
                    // spaces is not empty and is kept.
                    if (!TextUtils.isEmpty(url)) {
                        imageList.add(url);
                    }
                }
            }
        }

        public String getEvent_dateString() {
            return event_dateString;
        }

        public String getCreate_dateString() {
            return create_dateString;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getInspection_item() {
            return inspection_item;
        }

        public String getAnamnesis() {
            return anamnesis;
        }

        public String getDrug_allergy_history() {
            return drug_allergy_history;
        }

        /**
         * Returns the stored list itself, so a caller that changes it changes this record.
         */
        public ArrayList<String> getImageList() {
            return imageList;
        }
    }
}
