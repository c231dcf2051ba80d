/*
 * Builds a type list reply from an org.json object. The constructor copies result and content and
 * turns each object in the data array into a pair of description and fieldvalue strings. The list
 * starts empty and is never null.
 */
package com.welriren.taianuser.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 档案类型
 */
public class ArchivesTypeEntity {
    private String result;
    private String content;
    private List<ArchivesTypeEntityList> archivesTypeEntityLists = new ArrayList<>();

    /**
     * Missing keys read as "". A missing or non-array data value leaves the list empty, and
     * non-object elements are skipped, so the list can be shorter than the array.
     */
    public ArchivesTypeEntity(JSONObject response) {
        result = response.optString("result");
        content = response.optString("content");
        JSONArray dataArr = response.optJSONArray("data");
        if (dataArr != null) {
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject object = dataArr.optJSONObject(i);
                if (object != null) {
                    archivesTypeEntityLists.add(new ArchivesTypeEntityList(object));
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

    public List<ArchivesTypeEntityList> getArchivesTypeEntityLists() {
        return archivesTypeEntityLists;
    }

    /**
     * A plain pair of strings copied with optString. Either string is "" when its key is absent.
     */
    public static class ArchivesTypeEntityList {
        private String description;
        private String fieldvalue;

        public ArchivesTypeEntityList(JSONObject object) {
            description = object.optString("description");
            fieldvalue = object.optString("fieldvalue");
        }

        public String getDescription() {
            return description;
        }

        public String getFieldvalue() {
            return fieldvalue;
        }
    }
}
