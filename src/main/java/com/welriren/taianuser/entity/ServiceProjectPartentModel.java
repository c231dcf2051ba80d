/*
 * Holds a parent service item with its name, flags, sort, multiple and a stored total, plus the
 * list of ServiceProjectChildModel items under it. Nothing here checks that each child's items_id
 * matches this id. Several of these objects make up the item list of
 * ServiceProjectPartentModelEntity.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceProjectPartentModel implements Serializable{
    private String id;//服务项目父类ID
    private long create_date;//创建时间
    private String items_name;//服务项目父类名称
    private String is_show;//服务区内
    private String is_display;//服务区外
    private int sort;//顺序
    private int multiple;//放大倍数
    /**
     * sumFWCS is only a stored number. Setting or changing usisList does not recompute it, so the
     * two can disagree unless the caller keeps them in step.
     */
    private int sumFWCS;
    private List<ServiceProjectChildModel> usisList;

    public int getSumFWCS() {
        return sumFWCS;
    }

    public void setSumFWCS(int sumFWCS) {
        this.sumFWCS = sumFWCS;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getItems_name() {
        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public List<ServiceProjectChildModel> getUsisList() {
        return usisList;
    }

    /**
     * Keeps the list reference as given, which may be null, and getUsisList returns null until
     * this setter is called.
     */
    public void setUsisList(List<ServiceProjectChildModel> usisList) {
        this.usisList = usisList;
    }
}
