/*
 * Builds a service type reply from an org.json object. The constructor copies result and content,
 * then turns each object in the data array into a pair of description and fieldvalue strings. The
 * list starts empty and is never null.
 */
package com.welriren.taianuser.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行服务类型
 */
public class BankServiceEntituy {
    private String result;
    private String content;
    private List<BankServiceEntituyList> mBankServiceEntituyLists = new ArrayList<>();

    /**
     * Missing keys read as "". A missing or non-array data value leaves the list empty, and
     * non-object elements are skipped rather than thrown on.
     */
    public BankServiceEntituy(JSONObject response) {
        result = response.optString("result");
        content = response.optString("content");
        JSONArray dataArr = response.optJSONArray("data");
        if (dataArr != null) {
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject object = dataArr.optJSONObject(i);
                if (object != null) {
                    mBankServiceEntituyLists.add(new BankServiceEntituyList(object));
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

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up here.
     */
    public List<BankServiceEntituyList> getmBankServiceEntituyLists() {
        return mBankServiceEntituyLists;
    }

    /**
     * Same description and fieldvalue pair shape as the type items, each read with optString, so a
     * missing key gives "".
     */
    public static class BankServiceEntituyList {
        private String description;
        private String fieldvalue;

        public BankServiceEntituyList(JSONObject object) {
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
