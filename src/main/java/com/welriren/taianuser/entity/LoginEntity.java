/*
 * Parses a login response into flat profile, token and messaging fields. result and content are
 * read first. The rest are filled only when result is "ok" and data exists, from data itself and
 * from three nested parts. tAUserVolatileInfo gives the easemob credentials,
 * taianUserTransactDeposit gives user_name and user_mobile, and the first two taTeamList entries
 * give houseName and houseDial. Anything absent stays null, while present objects give empty
 * strings for missing keys.
 */
package com.welriren.taianuser.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginEntity {
    private String result;
    private String content;
    private String user_picture;
    private String realname;
    private String birthdateString;
    private String work_name;
    private String token;
    private String perfect_state;
    private String idcard;
    private String sex;
    /**
     * Filled from the work_address key, not address.
     */
    private String address;
    private String easemob_username;
    private String easemob_password;
    private String login_flag;
    private String houseName;
    private String houseDial;
    /**
     * Taken from data's id key.
     */
    private String userID;
    private String user_name;
    private String user_mobile;

    public String getUserID() {
        return userID;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseDial() {
        return houseDial;
    }

    public LoginEntity(JSONObject response) {
        result = response.optString("result");
        content = response.optString("content");
        // Any other result leaves every profile field null, including a missing one, which
        // optString turns into an empty string.
        if ("ok".equals(result)) {
            JSONObject dataObj = response.optJSONObject("data");
            if (dataObj != null) {
                realname = dataObj.optString("realname");
                user_picture = dataObj.optString("user_picture");
                birthdateString = dataObj.optString("birthdateString");
                login_flag = dataObj.optString("login_flag");
                idcard = dataObj.optString("idcard");
                token = dataObj.optString("token");
                perfect_state = dataObj.optString("perfect_state");
                sex = dataObj.optString("sex");
                address = dataObj.optString("work_address");
                work_name = dataObj.optString("work_name");
                userID = dataObj.optString("id");
                JSONArray taTeamListObj = dataObj.optJSONArray("taTeamList");
                JSONObject easemobObj = dataObj.optJSONObject("tAUserVolatileInfo");
                JSONObject interestObj = dataObj.optJSONObject("taianUserTransactDeposit");
                // Each nested object is optional and checked on its own, so one missing part does
                // not stop the others from being read.
                if (easemobObj != null) {
                    easemob_username = easemobObj.optString("easemob_username");
                    easemob_password = easemobObj.optString("easemob_password");
                }
                if (interestObj != null) {
                    user_name = interestObj.optString("user_name");
                    user_mobile = interestObj.optString("user_mobile");
                }
                // Position matters: index 0 supplies houseName and index 1 supplies houseDial,
                // both from the description key. A one-element list leaves houseDial null, and
                // later elements are ignored.
                if (taTeamListObj != null) {
                    JSONObject firstTeamObj = taTeamListObj.optJSONObject(0);
                    JSONObject secondTeamObj = taTeamListObj.optJSONObject(1);
                    if (firstTeamObj != null) {
                        houseName = firstTeamObj.optString("description");
                    }
                    if (secondTeamObj != null) {
                        houseDial = secondTeamObj.optString("description");
                    }
                }
            }
        }
    }

    public String getLogin_flag() {
        return login_flag;
    }

    public String getEasemob_username() {
        return easemob_username;
    }

    public String getEasemob_password() {
        return easemob_password;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public String getRealname() {
        return realname;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public String getBirthdateString() {
        return birthdateString;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getToken() {
        return token;
    }

    public String getPerfect_state() {
        return perfect_state;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }
}
