/*
 * Serializable follow-up or report entry of four strings and a picture list. Unlike
 * HealthListEntity and ArchivesModel, which store picture as a single string, here picture is a
 * list of strings and may be null.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 随访记录、评估报告
 */
public class FollowEntity implements Serializable {
    private String realname;
    private String occurrence_date;
    private String remark;
    private String items_subset_name;
    private List<String> picture;

    public String getRealname() {
        return realname;
    }

    public String getOccurrence_date() {
        return occurrence_date;
    }

    public String getRemark() {
        return remark;
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }

    public List<String> getPicture() {
        return picture;
    }
}
