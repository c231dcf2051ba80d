/*
 * Parses a feedback response from an org.json object into a result code, a message and a list of
 * feedback records. The constructor reads result and content first. It builds one
 * MyFeedBackEntityList per element of data.recordList only when result is "ok". Any other result,
 * or a missing data object or recordList, leaves the list empty but never null.
 */
package com.welriren.taianuser.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFeedBackEntity {
    private String result;
    private String content;
    private ArrayList<MyFeedBackEntityList> myFeedBackEntityLists=new ArrayList<>();

    public MyFeedBackEntity(JSONObject jsonObject) {
        // optString yields an empty string for a missing key, so result and content are never
        // null.
        result=jsonObject.optString("result");
        content=jsonObject.optString("content");
        // The comparison is case-sensitive, so "OK" or " ok" skips record parsing entirely.
        if ("ok".equals(result)){
            JSONObject data=jsonObject.optJSONObject("data");
            if (data!=null){
                JSONArray records=data.optJSONArray("recordList");
                if (records!=null){
                    for (int i = 0; i < records.length(); i++) {
                        myFeedBackEntityLists.add(new MyFeedBackEntityList(records.optJSONObject(i)));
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

    public ArrayList<MyFeedBackEntityList> getMyFeedBackEntityLists() {
        return myFeedBackEntityLists;
    }

    public static class MyFeedBackEntityList{
        private String create_dateString;
        private String opinion;
        private String opinion_anwser;
        private String customer_service_feedback_dateString;
        private ArrayList<String> urls=new ArrayList<>();
        public MyFeedBackEntityList(JSONObject jsonObject) {
            create_dateString=jsonObject.optString("create_dateString");
            // optString turns a JSON null into the text "null". That text is mapped to an empty
            // string here and for the other text fields below, so callers can show them directly.
            if ("null".equals(create_dateString)){
                create_dateString="";
            }
            opinion=jsonObject.optString("opinion");
            if ("null".equals(opinion)){
                opinion="";
            }
            opinion_anwser=jsonObject.optString("opinion_anwser");
            if ("null".equals(opinion_anwser)){
                opinion_anwser="";
            }
            String opinion_url=jsonObject.optString("opinion_url");
            customer_service_feedback_dateString=jsonObject.optString("customer_service_feedback_dateString");
            if ("null".equals(customer_service_feedback_dateString)){
                customer_service_feedback_dateString="";
            }
            // An empty value and the text "null" both leave urls empty. The regex [;] matches one
            // semicolon, so "a.jpg;b.jpg" gives two entries. "a.jpg;" gives one entry because
            // split drops trailing empty strings, but ";a.jpg" keeps a leading empty entry.
            if (!TextUtils.isEmpty(opinion_url)&&!"null".equals(opinion_url)){
                String[] split = opinion_url.split("[;]");
                urls.clear();
                urls.addAll(Arrays.asList(split));
            }
        }

        public String getCreate_dateString() {
            return create_dateString;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getOpinion_anwser() {
            return opinion_anwser;
        }

        public String getCustomer_service_feedback_dateString() {
            return customer_service_feedback_dateString;
        }

        /**
         * Returns the list itself, so changes a caller makes show up in this record.
         */
        public ArrayList<String> getUrls() {
            return urls;
        }
    }
}
