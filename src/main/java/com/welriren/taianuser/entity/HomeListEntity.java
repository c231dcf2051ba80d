/*
 * One row of the home list: either a title row holding text, or a doctor row parsed from JSON. A
 * doctor row gathers photo, name, hospital, department and an int cfq. It also joins disease
 * names, builds a countdown from the first medicine order's next date, and reads a chat username.
 * getExplain puts in a placeholder when no disease names were found.
 */
package com.welriren.taianuser.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeListEntity implements MultiItemEntity {
    public static final int HOME_TYPE_TITLE = 101;
    public static final int HOME_TYPE_CONTENT = 102;


    /**
     * Returned by getItemType so MultiItemEntity can choose between HOME_TYPE_TITLE and
     * HOME_TYPE_CONTENT rows.
     */
    private int type;
    private int cfq;
    private String title;
    /* 医生头像 */
    private String doctor_photo;
    private String realname;
    private String dept_name;

    private String explain = "";//擅长疾病
    private String hospital_name;

    public String getManage_easemob_username() {
        return manage_easemob_username;
    }

    private String manage_easemob_username;
    /**
     * Package-private, unlike the other fields. It stays empty unless a parsed order date lies
     * more than a day ahead.
     */
    String time = "";//按天

    public HomeListEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public HomeListEntity(int type, JSONObject obj, int explainType) {
        this.type = type;
        if (obj != null) {
            doctor_photo = obj.optString("doctor_photo");
            realname = obj.optString("realname");
            hospital_name = obj.optString("hospital_name");
            dept_name = obj.optString("dept_name");
            // Defaults to 0 when cfq is missing or cannot be converted to a number.
            cfq = obj.optInt("cfq", 0);
            StringBuffer explainStrBuff = new StringBuffer();
            JSONArray adeptDiseaseArr = obj.optJSONArray("adeptDisease");//擅长疾病
            JSONArray medicineOrderArr = obj.optJSONArray("medicineOrderList");
            JSONObject userVolatileInfoObj = obj.optJSONObject("userVolatileInfo");
            if (adeptDiseaseArr != null && adeptDiseaseArr.length() > 0) {

                for (int j = 0; j < adeptDiseaseArr.length(); j++) {
                    JSONObject diseaseObj = adeptDiseaseArr.optJSONObject(j);
                    explainStrBuff.append(diseaseObj.optString("disease_name") + "　");//全角空格分隔
                }
            }
            // Assigned unconditionally, so explain becomes an empty string when there are no
            // diseases, and getExplain then returns the placeholder.
            explain = explainStrBuff.toString();
            if (medicineOrderArr != null && medicineOrderArr.length() > 0) {
                try {
                    // Only the first order is read. Its period_date_next must match yyyy-MM-dd
                    // HH:mm:ss exactly because lenient parsing is off; otherwise, or when the key
                    // is missing, the catch clears time.
                    String period_date_next = medicineOrderArr.optJSONObject(0).optString("period_date_next");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formatter.setLenient(false);
                    Date date = formatter.parse(period_date_next);
                    // Milliseconds from now to the next date. Example: 2.5 days ahead is
                    // 216,000,000 ms, and integer division by 86,400,000 gives 2, so the text
                    // reads 剩余2天开药. Exactly one day or less, or a past date, gives an empty
                    // string.
                    long diff = date.getTime() - new Date().getTime();
                    if (diff > 86400000L) {//大于一天
                        time = "剩余" + (int) Math.floor(diff / 86400000L) + "天开药";
                    } else {
                        time = "";
                    }
                } catch (ParseException e) {
                    time = "";
                }
            }
            if (userVolatileInfoObj != null) {

                manage_easemob_username = userVolatileInfoObj.optString("manage_easemob_username");
            }
        }
    }


    @Override
    public int getItemType() {
        return type;
    }

    public int getCfq() {
        return cfq;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getTitle() {
        return title;
    }

    public String getDoctor_photo() {
        return doctor_photo;
    }

    public String getRealname() {
        return realname;
    }

    public String getExplain() {
        // Writes 无 into the field itself, so later calls return it too. Title rows, whose explain
        // starts as an empty string, also get 无.
        if (TextUtils.isEmpty(explain)) {//无
            explain = "无";
        }
        return explain;
    }

    public String getTime() {
        return time;
    }

    public String getHospital_name() {
        return hospital_name;
    }
}
