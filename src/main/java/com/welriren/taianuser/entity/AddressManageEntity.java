/*
 * Builds a shipping address reply from an org.json object by hand. The constructor copies result
 * and content, then turns each object in the data array into an address item, and each item copies
 * six string fields. The list starts empty and is never null, so callers can iterate it without
 * checks.
 */
package com.welriren.taianuser.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址列表
 */
public class AddressManageEntity {
    private String result;
    private String content;
    private List<AddressManageEntityList> addressManageEntityLists = new ArrayList<>();

    public AddressManageEntity(JSONObject response) {
        // optString yields an empty string for a missing key, so absent result or content shows up
        // as "".
        result = response.optString("result");
        content = response.optString("content");
        JSONArray dataArr = response.optJSONArray("data");
        // If data is missing or is not an array, the list stays empty and no exception is thrown.
        if (dataArr != null) {
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject object = dataArr.optJSONObject(i);
                // Elements that are not objects are skipped. For example, an array of object,
                // null, object yields two items, so list positions can differ from array indexes.
                if (object != null) {
                    addressManageEntityLists.add(new AddressManageEntityList(object));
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

    public List<AddressManageEntityList> getAddressManageEntityLists() {
        return addressManageEntityLists;
    }

    public static class AddressManageEntityList {
        private String id;
        private String user_name;
        private String user_mobile;
        private String province;
        private String user_addr;
        private String is_default;//1：默认地址

        /**
         * Each field is read with optString, so a missing key becomes "" rather than failing the
         * whole item.
         */
        public AddressManageEntityList(JSONObject object) {
            id = object.optString("id");
            user_name = object.optString("user_name");
            user_mobile = object.optString("user_mobile");
            province = object.optString("province");
            user_addr = object.optString("user_addr");
            // Kept as the raw string. A numeric 1 in the JSON also comes through optString as "1".
            is_default = object.optString("is_default");
        }

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getUser_addr() {
            return user_addr;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
