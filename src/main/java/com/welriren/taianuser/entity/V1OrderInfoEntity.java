/*
 * Nests order data as a tree of plain beans: the top level holds result and content strings plus a
 * DataBean, and DataBean groups one SysmBean, one AddrBean, one OrderBean, a list of DetailBean
 * rows and a bz string. No class here has logic beyond getters and setters, so nothing validates,
 * copies or defaults a value; reference fields stay null and numeric fields stay 0 until set.
 * Callers read it top-down, for example getData().getOrder().getZf(), and must null-check each
 * level on the way because any branch may be unset.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class V1OrderInfoEntity {

    /**
     * result and content are kept as raw strings; nothing in this class interprets them, so any
     * success or error check on them belongs to the caller.
     */
    private String result;
    /**
     * Null until setData is called; getData hands back this same reference, so edits made through
     * it change this object.
     */
    private DataBean data;
    private String content;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * DataBean and the types nested in it are static, so they can be built on their own without an
     * enclosing V1OrderInfoEntity instance.
     */
    public static class DataBean {

        private SysmBean sysm;
        private AddrBean addr;
        private OrderBean order;
        /**
         * Iterating a null list throws NullPointerException, so a caller must check for null
         * before looping over the rows.
         */
        private List<DetailBean> detail;
        private String bz;

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public SysmBean getSysm() {
            return sysm;
        }

        public void setSysm(SysmBean sysm) {
            this.sysm = sysm;
        }

        public AddrBean getAddr() {
            return addr;
        }

        public void setAddr(AddrBean addr) {
            this.addr = addr;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Returns the held list itself with no copy, so adding to or removing from the result
         * changes this bean's rows.
         */
        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * SysmBean holds three title/value slots numbered 0 to 2; the class keeps no link between
         * them, so titleN pairs with valueN only by its suffix, and any slot never set reads as
         * null.
         */
        public static class SysmBean {

            private String title0;
            private String title1;
            private String title2;
            private String value0;
            private String value1;
            private String value2;

            public String getValue2() {
                return value2;
            }

            public void setValue2(String value2) {
                this.value2 = value2;
            }

            public String getValue1() {
                return value1;
            }

            public void setValue1(String value1) {
                this.value1 = value1;
            }

            public String getTitle0() {
                return title0;
            }

            public void setTitle0(String title0) {
                this.title0 = title0;
            }

            public String getTitle1() {
                return title1;
            }

            public void setTitle1(String title1) {
                this.title1 = title1;
            }

            public String getValue0() {
                return value0;
            }

            public void setValue0(String value0) {
                this.value0 = value0;
            }

            public String getTitle2() {
                return title2;
            }

            public void setTitle2(String title2) {
                this.title2 = title2;
            }
        }

        /**
         * AddrBean keeps create_date as a long, unlike OrderBean's String create_date, so the two
         * dates need different handling before they can be compared or shown side by side.
         */
        public static class AddrBean {

            private String id;
            private long create_date;
            private String user_id;
            private String user_name;
            private String user_mobile;
            /**
             * user_sex and user_age are typed Object, so whatever type was stored comes back as
             * is; a caller must test it with instanceof before casting, or a ClassCastException
             * follows.
             */
            private Object user_sex;
            private Object user_age;
            private String province;
            private String user_addr;
            private String is_show;
            private String is_default;
            /**
             * An int, so an unset count reads as 0 rather than null and cannot be told apart from
             * a real zero.
             */
            private int user_count;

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

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public void setUser_mobile(String user_mobile) {
                this.user_mobile = user_mobile;
            }

            public Object getUser_sex() {
                return user_sex;
            }

            public void setUser_sex(Object user_sex) {
                this.user_sex = user_sex;
            }

            public Object getUser_age() {
                return user_age;
            }

            public void setUser_age(Object user_age) {
                this.user_age = user_age;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getUser_addr() {
                return user_addr;
            }

            public void setUser_addr(String user_addr) {
                this.user_addr = user_addr;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public int getUser_count() {
                return user_count;
            }

            public void setUser_count(int user_count) {
                this.user_count = user_count;
            }
        }

        /**
         * OrderBean carries the same fourteen fields as YaoServiceChildModel plus period_is, all
         * as strings, so moving data from here into that class has no slot for period_is.
         */
        public static class OrderBean {

            /**
             * Prices and payment amounts are strings, so arithmetic needs parsing first; a null or
             * non-numeric value makes Double.parseDouble or new BigDecimal throw.
             */
            private String medicine_newPrice;
            private String medicine_orderNum;
            private String medicine_payAmount;
            private String create_date;
            private String doctor_name;
            /**
             * medicine_orderState is a string, so state checks must use equals rather than ==.
             */
            private String medicine_orderState;
            private String subsidy_payments;
            private String medicare_payments;
            private String ps_name;
            private String work_name;
            private String onset_time;
            private String period_date_next;
            private String zf;
            private String medicine_payType_str;
            private String period_is;

            public String getPeriod_is() {
                return period_is;
            }

            public void setPeriod_is(String period_is) {
                this.period_is = period_is;
            }

            public String getMedicine_orderState() {
                return medicine_orderState;
            }

            public void setMedicine_orderState(String medicine_orderState) {
                this.medicine_orderState = medicine_orderState;
            }

            public String getPs_name() {
                return ps_name;
            }

            public void setPs_name(String ps_name) {
                this.ps_name = ps_name;
            }

            public String getWork_name() {
                return work_name;
            }

            public void setWork_name(String work_name) {
                this.work_name = work_name;
            }

            public String getSubsidy_payments() {
                return subsidy_payments;
            }

            public void setSubsidy_payments(String subsidy_payments) {
                this.subsidy_payments = subsidy_payments;
            }

            public String getMedicine_payType_str() {
                return medicine_payType_str;
            }

            public void setMedicine_payType_str(String medicine_payType_str) {
                this.medicine_payType_str = medicine_payType_str;
            }

            public String getZf() {
                return zf;
            }

            public void setZf(String zf) {
                this.zf = zf;
            }

            public String getPeriod_date_next() {
                return period_date_next;
            }

            public void setPeriod_date_next(String period_date_next) {
                this.period_date_next = period_date_next;
            }

            public String getMedicine_newPrice() {
                return medicine_newPrice;
            }

            public void setMedicine_newPrice(String medicine_newPrice) {
                this.medicine_newPrice = medicine_newPrice;
            }

            public String getOnset_time() {
                return onset_time;
            }

            public void setOnset_time(String onset_time) {
                this.onset_time = onset_time;
            }

            public String getMedicare_payments() {
                return medicare_payments;
            }

            public void setMedicare_payments(String medicare_payments) {
                this.medicare_payments = medicare_payments;
            }

            public String getMedicine_orderNum() {
                return medicine_orderNum;
            }

            public void setMedicine_orderNum(String medicine_orderNum) {
                this.medicine_orderNum = medicine_orderNum;
            }

            public String getMedicine_payAmount() {
                return medicine_payAmount;
            }

            public void setMedicine_payAmount(String medicine_payAmount) {
                this.medicine_payAmount = medicine_payAmount;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public void setDoctor_name(String doctor_name) {
                this.doctor_name = doctor_name;
            }
        }

        /**
         * DetailBean is one row of the detail list, with its own medicine_newPrice kept as a
         * string like the order-level price.
         */
        public static class DetailBean {

            private String medicine_newPrice;
            private String medical_use;
            /**
             * An int that reads 0 when unset, so a row with no count looks the same as a row
             * counting zero.
             */
            private int medicine_count;
            private String medicine_name;

            public String getMedicine_newPrice() {
                return medicine_newPrice;
            }

            public void setMedicine_newPrice(String medicine_newPrice) {
                this.medicine_newPrice = medicine_newPrice;
            }

            public String getMedical_use() {
                return medical_use;
            }

            public void setMedical_use(String medical_use) {
                this.medical_use = medical_use;
            }

            public String getMedicine_name() {
                return medicine_name;
            }

            public void setMedicine_name(String medicine_name) {
                this.medicine_name = medicine_name;
            }

            public int getMedicine_count() {
                return medicine_count;
            }

            public void setMedicine_count(int medicine_count) {
                this.medicine_count = medicine_count;
            }
        }
    }
}
