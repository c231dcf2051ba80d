/*
 * Holds one plan record: partner and cxr details, a validity window, a creation time, several
 * multiplier and count values, some loose Object-typed extras, and the list of
 * ServiceProjectPartentModel items that carry the child services. It stores only what its setters
 * are given, with no derived values, no checks and no defaults beyond Java's own.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ServiceProjectPartentModelEntity {
    private String bill_id;//方案ID
    private String bank_name;//合作商名称
    /**
     * cxr_type is an int code with no mapping kept here, whereas ServiceRightsEntity.DataBean
     * keeps both the int and a separate cxr_typeString.
     */
    private int cxr_type;//承销人类型
    private String cxr_name;//承销人姓名
    private int savings;//存储期数
    /**
     * start_date, end_date and create_date are longs that default to 0, and nothing checks that
     * start_date comes before end_date.
     */
    private long start_date;//有效期开始时间
    private long end_date;//有效期截至时间
    private long create_date;//期圈次创建（次）时间
    private String user_id;//录入人id
    private String yy_id;//综合体id
    /**
     * multiple, tj_all, bz_all and jf_all are separate ints, and none is computed from the others
     * here, so changing one leaves the rest as they were.
     */
    private int multiple;//放大倍数
    private int tj_all;//体检放大倍数
    private int bz_all;//保障放大倍数
    private int jf_all;//积分放大倍数
    private int max_doc_num;//医生凝视次数
    private int continue_state;//是否能续期
    /**
     * remark, data, all_bz_all and all_dcnx are typed Object, so a reader must check the runtime
     * type before casting, while dcnx is a plain int.
     */
    private Object remark;//备注
    private Object data;//业务层共享参数
    private int dcnx;//当前圈次
    private Object all_bz_all;//所有圈次总共保障放大倍数
    private Object all_dcnx;//所有圈次总共第几次

    /**
     * Package-private with no initializer, so it is null until set, and classes in the same
     * package can read or assign it directly without the setter.
     */
    List<ServiceProjectPartentModel> taUserServiceItemsList;

    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public int getCxr_type() {
        return cxr_type;
    }

    public void setCxr_type(int cxr_type) {
        this.cxr_type = cxr_type;
    }

    public String getCxr_name() {
        return cxr_name;
    }

    public void setCxr_name(String cxr_name) {
        this.cxr_name = cxr_name;
    }

    public int getSavings() {
        return savings;
    }

    public void setSavings(int savings) {
        this.savings = savings;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getYy_id() {
        return yy_id;
    }

    public void setYy_id(String yy_id) {
        this.yy_id = yy_id;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getTj_all() {
        return tj_all;
    }

    public void setTj_all(int tj_all) {
        this.tj_all = tj_all;
    }

    public int getBz_all() {
        return bz_all;
    }

    public void setBz_all(int bz_all) {
        this.bz_all = bz_all;
    }

    public int getJf_all() {
        return jf_all;
    }

    public void setJf_all(int jf_all) {
        this.jf_all = jf_all;
    }

    public int getMax_doc_num() {
        return max_doc_num;
    }

    public void setMax_doc_num(int max_doc_num) {
        this.max_doc_num = max_doc_num;
    }

    public int getContinue_state() {
        return continue_state;
    }

    public void setContinue_state(int continue_state) {
        this.continue_state = continue_state;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getDcnx() {
        return dcnx;
    }

    public void setDcnx(int dcnx) {
        this.dcnx = dcnx;
    }

    public Object getAll_bz_all() {
        return all_bz_all;
    }

    public void setAll_bz_all(Object all_bz_all) {
        this.all_bz_all = all_bz_all;
    }

    public Object getAll_dcnx() {
        return all_dcnx;
    }

    public void setAll_dcnx(Object all_dcnx) {
        this.all_dcnx = all_dcnx;
    }

    public List<ServiceProjectPartentModel> getTaUserServiceItemsList() {
        return taUserServiceItemsList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * here too.
     */
    public void setTaUserServiceItemsList(List<ServiceProjectPartentModel> taUserServiceItemsList) {
        this.taUserServiceItemsList = taUserServiceItemsList;
    }
}
