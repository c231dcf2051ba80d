/*
 * Parses a JSON reply into a result string, a content string and two lists of subsidy beans. The
 * constructor does all the work in one pass over data.subsidiesDetail. Entries whose fieldvalue is
 * "0" supply terraceALLMoney and their terraceList items. Every other entry becomes one
 * GovernmentListBean. After construction the object is only read, and the getters expose the lists
 * built here.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubsidyInfoEntity {


    /**
     * Filled only by the constructor, one bean for each non-null terraceList element; the getter
     * returns this same list, so a caller's edits show through later calls.
     */
    private LinkedList<TerraceListBean> terraceListBeans = new LinkedList<>();
    private LinkedList<GovernmentListBean> governmentListBeans = new LinkedList<>();

    /**
     * Taken from an entry whose fieldvalue is "0". If several such entries appear, the last one
     * wins; it stays null when none appears.
     */
    private String terraceALLMoney;


    private String result;
    private String content;

    public SubsidyInfoEntity(JSONObject mJsonObject) {

        result = mJsonObject.optString("result");
        content = mJsonObject.optString("content");
        // Only an "ok" result parses data. Any other result, including a missing key read as an
        // empty string, leaves both lists empty.
        if ("ok".equals(result)) {
            JSONObject object = mJsonObject.optJSONObject("data");
            if (object != null) {
                JSONArray arry = object.optJSONArray("subsidiesDetail");
                if (arry != null) {
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject mObject = arry.optJSONObject(i);
                        if (mObject != null) {
                            String fieldvalue = mObject.optString("fieldvalue");
                            // A missing fieldvalue reads as an empty string and so falls into the
                            // government branch. Example: entries with fieldvalue "0" (two
                            // terraceList items) and "1" give two terrace beans and one government
                            // bean.
                            if ("0".equals(fieldvalue)) {
                                terraceALLMoney = mObject.optString("terraceALLMoney");
                                JSONArray jsonArray = mObject.optJSONArray("terraceList");
                                if (jsonArray != null) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(j);
                                        if (jsonObject != null) {
                                            TerraceListBean terraceListBean = new TerraceListBean();
                                            terraceListBean.setBz_all(jsonObject.optString("bz_all"));
                                            terraceListBean.setUser_name(jsonObject.optString("user_name"));
                                            terraceListBeans.add(terraceListBean);
                                        }
                                    }
                                }
                            } else {

                                GovernmentListBean governmentListBean = new GovernmentListBean();
                                // Government entries reuse the terraceALLMoney key for their
                                // amount, and description is stored through setCxr_name.
                                governmentListBean.setGovernmentALLMoney(mObject.optString("terraceALLMoney"));
                                governmentListBean.setCxr_name(mObject.optString("description"));

                                governmentListBeans.add(governmentListBean);
                            }
                        }
                    }
                }
            }
        }
    }

    public LinkedList<TerraceListBean> getTerraceListBeans() {
        return terraceListBeans;
    }

    public LinkedList<GovernmentListBean> getGovernmentListBeans() {
        return governmentListBeans;
    }


    public String getTerraceALLMoney() {
        return terraceALLMoney;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
