/*
 * Parses a response into two integer totals from data.userBase and a list of record entries built
 * from its userHealthBurseRecordList array. The constructor needs a non-null JSONObject and fills
 * the totals and list only when result equals "ok"; otherwise the totals stay 0 and the list stays
 * empty. Each array element becomes a SavingInfoEntityList, which keeps its defaults when given a
 * null element.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavingInfoEntity {

    private final String result;
    private String success;
    /**
     * Created empty up front so getSavingInfoEntityLists never returns null; the getter hands out
     * this same list, so callers share it.
     */
    private LinkedList<SavingInfoEntityList> savingInfoEntityLists = new LinkedList<>();
    private int user_money;
    private int user_integral;

    public SavingInfoEntity(JSONObject jsonObject) {
        this.result = jsonObject.optString("result");
        this.success = jsonObject.optString("success");
        if("ok".equals(this.result)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null) {
                JSONObject userBase = data.optJSONObject("userBase");
                if(userBase != null) {
                    // optInt yields 0 when the key is missing or its value cannot be read as a
                    // number, so a 0 here does not prove the field was sent.
                    this.user_money = userBase.optInt("user_money");
                    this.user_integral = userBase.optInt("user_integral");
                    JSONArray userHealthBurseRecordList = userBase.optJSONArray("userHealthBurseRecordList");
                    if(userHealthBurseRecordList != null) {
                        for(int i = 0; i < userHealthBurseRecordList.length(); i ++)
                            this.savingInfoEntityLists.add(new SavingInfoEntityList(userHealthBurseRecordList.optJSONObject(i)));
                    }
                }
            }
        }
    }

    public String getResult() {
        return result;
    }

    public LinkedList<SavingInfoEntityList> getSavingInfoEntityLists() {
        return savingInfoEntityLists;
    }

    public int getUser_money() {
        return user_money;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public String getSuccess() {
        return success;
    }

    public static class SavingInfoEntityList {
        private String consumption_typeName;
        private String create_time = "0";
        private String consumption_sum;
        private int integral_deduction;

        public SavingInfoEntityList(JSONObject jsonObject) {
            if(jsonObject != null) {
                this.consumption_typeName = jsonObject.optString("consumption_typeName");
                // Missing keys give "0" through the default, and the literal text "null" is mapped
                // to "0" as well, so callers can treat create_time as a number string; a null
                // element keeps the initial "0".
                this.create_time = jsonObject.optString("create_time", "0");
                if("null".equals(this.create_time))
                    this.create_time = "0";
                this.consumption_sum = jsonObject.optString("consumption_sum");
                this.integral_deduction = jsonObject.optInt("integral_deduction");
            }
        }

        public String getConsumption_typeName() {
            return consumption_typeName;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getConsumption_sum() {
            return consumption_sum;
        }

        public int getIntegral_deduction() {
            return integral_deduction;
        }
    }
}
