/*
 * Reads an application response into display strings in a single constructor pass. result and
 * content come from the top level; the rest comes from data.rights_interests, where entries at
 * positions 1 to 4 and 6 are cut to the text after their full-width colon by initRights, and entry
 * 5 is split on semicolons into three digit-only strings by initDoctorData. Fields fed from
 * rights_interests stay null when their part of the input is missing, and nothing can change them
 * after construction.
 */
package com.welriren.taianuser.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavingApplySuccessEntity {

    private String result;
    private String content;
    private String explainContent1;
    private String explainContent2;
    private String explainContent3;
    private String explainContent4;
    private String doctorSign;
    private String doctorFamily;
    private String doctorPublic;
    private String explainContent6;

    public SavingApplySuccessEntity(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.result = jsonObject.optString("result");
            this.content = jsonObject.optString("content");
            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null) {
                JSONArray jsonArray = data.optJSONArray("rights_interests");
                // Unless the array has at least eight entries, none of the rights or doctor fields
                // are set and all keep null.
                if(jsonArray != null && jsonArray.length() >= 8) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(1);
                    if(jsonObject1 != null) {
                        this.explainContent1 = this.initRights(jsonObject1);
                    }
                    jsonObject1 = jsonArray.optJSONObject(2);
                    if(jsonObject1 != null) {
                        this.explainContent2 = this.initRights(jsonObject1);
                    }
                    jsonObject1 = jsonArray.optJSONObject(3);
                    if(jsonObject1 != null) {
                        this.explainContent3 = this.initRights(jsonObject1);
                    }
                    jsonObject1 = jsonArray.optJSONObject(4);
                    if(jsonObject1 != null) {
                        this.explainContent4 = this.initRights(jsonObject1);
                    }
                    jsonObject1 = jsonArray.optJSONObject(5);
                    String description;
                    String[] description1;
                    if(jsonObject1 != null) {
                        description = jsonObject1.optString("description");
                        description1 = description.split("[;]");
                        // split drops trailing empty parts, so text such as "a1;b2;" yields two
                        // parts and leaves the three doctor fields null, while "a1;b22;c3" gives
                        // "1", "22" and "3".
                        if(description1.length >= 3) {
                            this.doctorSign = this.initDoctorData(description1[0]);
                            this.doctorFamily = this.initDoctorData(description1[1]);
                            this.doctorPublic = this.initDoctorData(description1[2]);
                        }
                    }
                    jsonObject1 = jsonArray.optJSONObject(6);
                    if(jsonObject1 != null) {
                        this.explainContent6 = this.initRights(jsonObject1);
                    }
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

    public String getExplainContent1() {
        return explainContent1;
    }

    public String getExplainContent2() {
        return explainContent2;
    }

    public String getExplainContent3() {
        return explainContent3;
    }

    public String getExplainContent4() {
        return explainContent4;
    }

    public String getDoctorSign() {
        return doctorSign;
    }

    public String getDoctorFamily() {
        return doctorFamily;
    }

    public String getDoctorPublic() {
        return doctorPublic;
    }

    public String getExplainContent6() {
        return explainContent6;
    }

    //提取医保数据中的数字
    private String initDoctorData(String str) {
        // Keeps digits in their original order and drops everything else, so "x12y3" becomes "123"
        // and a part with no digits becomes the empty string; str must not be null.
        // Character.isDigit also accepts non-ASCII digits.
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < str.length(); i ++) {
            char c = str.charAt(i);
            if(Character.isDigit(c)) {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    //截取其他权益冒号后的文字
    private String initRights(JSONObject jsonObject) {
        String description = jsonObject.optString("description");
        // Splits on the full-width colon only; an ASCII colon does not match. "A：B" gives "B",
        // "A：B：C" keeps only "B", and with no colon, or a colon only at the very end, the whole
        // description is returned.
        String[] split = description.split("：");
        if(split.length >= 2)
            return split[1];
        return description;
    }
}
