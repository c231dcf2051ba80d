/*
 * One row of the survey list. Its type code tells the adapter whether to draw a title, a content
 * item or a divider, and only content rows carry the id and opinion fields read from JSON.
 */
package com.welriren.taianuser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONObject;

public class FeedbackQueryTypeListEntity implements MultiItemEntity {
    /* 标题 */
    public final static int FLAG_TITLE = 101;
    /* 内容 */
    public final static int FLAG_CONTENT = 102;
    /* 分割线 */
    public final static int FLAG_DIV = 103;

    /**
     * Returned unchanged by getItemType, which is how MultiItemEntity exposes the view type.
     */
    private int type;

    private String id;
    private String opinion_type;
    private String opinion_context;
    private String opinion_type_form;

    /**
     * Used for title and divider rows, so all text fields stay null.
     */
    public FeedbackQueryTypeListEntity(int type) {
        this.type = type;
    }


    public FeedbackQueryTypeListEntity(int type, JSONObject obj) {
        this.type = type;
        // A null object leaves the fields null, while a present object gives empty strings for
        // missing keys through optString.
        if (obj != null) {
            id = obj.optString("id");
            opinion_type = obj.optString("opinion_type");
            opinion_context = obj.optString("opinion_context");
            opinion_type_form = obj.optString("opinion_type_form");
        }
    }

    public String getId() {
        return id;
    }

    public String getOpinion_type() {
        return opinion_type;
    }

    public String getOpinion_context() {
        return opinion_context;
    }

    public String getOpinion_type_form() {
        return opinion_type_form;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
