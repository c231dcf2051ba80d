/*
 * Serializable detail entry of six strings, including a title, a creation date and a single
 * picture string. Serializable lets it be put whole into an Intent extra.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

/**
 * 健康档案、客户随访、评估报告详情
 */
public class HealthListEntity implements Serializable {
    private String realname;
    /**
     * The date is kept as the string it arrives as and is never parsed here.
     */
    private String create_date;
    private String remark;
    private String picture;
    private String info_title;
    private String items_subset_name;

    public String getRealname() {
        return realname;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicture() {
        return picture;
    }

    public String getInfo_title() {
        return info_title;
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }
}
