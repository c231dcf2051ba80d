/*
 * Parses a satisfaction-survey response into a flat list of typed rows for a multi-type list
 * adapter. The constructor keeps result and content, and only when result is "ok" does it walk
 * data.tOFList. Each group yields a title row, then its tofList items as content rows, with a
 * divider between neighbouring items but none after the last. The list is built once and the
 * getter returns it by reference.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 满意度调查Entity
 */

public class FeedbackQueryTypeEntity {
    private String result;
    private String content;
    /**
     * Created up front so the getter returns an empty list, never null, when the response is null,
     * not ok, or lacks data.
     */
    private LinkedList<FeedbackQueryTypeListEntity> feedbackQueryTypeListEntities = new LinkedList<>();
    public FeedbackQueryTypeEntity(JSONObject response) {
        if (response != null) {
            result = response.optString("result");
            content = response.optString("content");
            if ("ok".equals(result)) {
                JSONObject dataObj = response.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray TOFListArr = dataObj.optJSONArray("tOFList");
                    if (TOFListArr != null) {
                        for (int i = 0; i < TOFListArr.length(); i++) {
                            // A title row is added for every group, even one that is null or has
                            // no tofList, so such a group shows as a title with nothing under it.
                            // Example: groups of 3 and 1 items give title, content, divider,
                            // content, divider, content, title, content, which is 8 rows.
                            feedbackQueryTypeListEntities.add(new FeedbackQueryTypeListEntity(FeedbackQueryTypeListEntity.FLAG_TITLE));
                            JSONObject groupObj = TOFListArr.optJSONObject(i);
                            JSONArray TOFListArr2 = groupObj != null ? groupObj.optJSONArray("tofList") : null;
                            int length2 = TOFListArr2 != null ? TOFListArr2.length() : 0;
                            for (int j = 0; j < length2; j++) {
                                feedbackQueryTypeListEntities.add(new FeedbackQueryTypeListEntity(FeedbackQueryTypeListEntity.FLAG_CONTENT, TOFListArr2.optJSONObject(j)));
                                // Skips the divider after the last item, so a group of n items
                                // gets n-1 dividers and a one-item group gets none.
                                if (j < length2 - 1) {
                                    feedbackQueryTypeListEntities.add(new FeedbackQueryTypeListEntity(FeedbackQueryTypeListEntity.FLAG_DIV));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public LinkedList<FeedbackQueryTypeListEntity> getFeedbackQueryTypeListEntities() {
        return feedbackQueryTypeListEntities;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
