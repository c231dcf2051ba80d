/*
 * Carries one response envelope: a result string, a content string, a page count and a single
 * DataBean order record whose nested AddrMapBean holds one address. Every order and address field
 * is kept as text, so amounts, counts and dates come out exactly as they were set, and callers
 * convert them before arithmetic or comparison. The class only stores and returns values; it
 * checks nothing, and no field is filled unless its setter is called.
 */
package com.welriren.taianuser.entity;

public class DrugOrderInfoEntity {

    /**
     * Stored as given; nothing in this class inspects it, so a caller decides from its value
     * whether data and content can be used.
     */
    private String result;
    /**
     * A single order object, not a list; it stays null until setData is called, so getData() must
     * be null-checked before its fields are read.
     */
    private DataBean data;
    /**
     * Primitive int, so it reads 0 until setPagecount is called, and an unset count cannot be told
     * apart from a real count of zero.
     */
    private int pagecount;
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

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * All order fields here are Strings, while DrugPay declares several same-named fields as long,
     * int or double. A value moved from this class into DrugPay has to be parsed, and
     * Double.parseDouble or Long.parseLong throw on null or non-numeric text.
     */
    public static class DataBean {

        /**
         * Nested address object; null until setAddrMap is called, so chained calls such as
         * getAddrMap().getUser_addr() need a null check first.
         */
        private AddrMapBean addrMap;
        private String period_date;
        private String create_date;
        /**
         * The same key medicine_orderNum is also a String field in DrugPay, DrugPayDetail,
         * DrugSuggestEntity's SuggestBean and DrugSuggestedDetailEntity.
         */
        private String medicine_orderNum;
        /**
         * medicare_payments, subsidy_payments and medicine_payAmount are text here but double in
         * DrugPay; for example the text 12.50 must go through Double.parseDouble to give 12.5
         * before any sum.
         */
        private String medicare_payments;
        /**
         * A separate field from AddrMapBean.is_show of the same name; setting one leaves the other
         * untouched.
         */
        private String is_show;
        private String medicine_newPrice;
        private String kf_name;
        /**
         * Text here but int in DrugPay, so a count of 3 is held as "3" and needs Integer.parseInt
         * before arithmetic.
         */
        private String medicine_count;
        private String bc_date;
        private String medicine_payAmount;
        private String sf_name;
        /**
         * Status-like values are Strings, so compare them with equals(); == compares references
         * and can be false for equal text.
         */
        private String medicine_orderState;
        private String onset_time;
        private String sc_date;
        private String subsidy_payments;
        private String period_is;
        private String period_date_next;
        private String xc_date;
        private String zf_type;
        private String revocation_state;
        /**
         * Distinct from user_id, designate_user_id, doctor_user_id and AddrMapBean's own id and
         * user_id; each is set independently and nothing here keeps them consistent.
         */
        private String id;
        private String medicine_oldPrice;
        private String user_id;
        private String designate_user_id;
        private String period_describe;
        /**
         * Text here but long in DrugPay, as are create_date and period_date_next; a value like
         * "1000" must be parsed with Long.parseLong before DrugPay can hold it.
         */
        private String duration_of_validity;
        private String doctor_user_id;

        public String getMedicine_orderState() {
            return medicine_orderState;
        }

        public void setMedicine_orderState(String medicine_orderState) {
            this.medicine_orderState = medicine_orderState;
        }

        public String getXc_date() {
            return xc_date;
        }

        public void setXc_date(String xc_date) {
            this.xc_date = xc_date;
        }

        public String getSubsidy_payments() {
            return subsidy_payments;
        }

        public void setSubsidy_payments(String subsidy_payments) {
            this.subsidy_payments = subsidy_payments;
        }

        public String getRevocation_state() {
            return revocation_state;
        }

        public void setRevocation_state(String revocation_state) {
            this.revocation_state = revocation_state;
        }

        public String getDoctor_user_id() {
            return doctor_user_id;
        }

        public void setDoctor_user_id(String doctor_user_id) {
            this.doctor_user_id = doctor_user_id;
        }

        public String getPeriod_date_next() {
            return period_date_next;
        }

        public void setPeriod_date_next(String period_date_next) {
            this.period_date_next = period_date_next;
        }

        public String getDuration_of_validity() {
            return duration_of_validity;
        }

        public void setDuration_of_validity(String duration_of_validity) {
            this.duration_of_validity = duration_of_validity;
        }

        public String getBc_date() {
            return bc_date;
        }

        public void setBc_date(String bc_date) {
            this.bc_date = bc_date;
        }

        public String getDesignate_user_id() {
            return designate_user_id;
        }

        public void setDesignate_user_id(String designate_user_id) {
            this.designate_user_id = designate_user_id;
        }

        public String getPeriod_date() {
            return period_date;
        }

        public void setPeriod_date(String period_date) {
            this.period_date = period_date;
        }

        public String getMedicine_newPrice() {
            return medicine_newPrice;
        }

        public void setMedicine_newPrice(String medicine_newPrice) {
            this.medicine_newPrice = medicine_newPrice;
        }

        public String getKf_name() {
            return kf_name;
        }

        public void setKf_name(String kf_name) {
            this.kf_name = kf_name;
        }

        public String getZf_type() {
            return zf_type;
        }

        public void setZf_type(String zf_type) {
            this.zf_type = zf_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getSf_name() {
            return sf_name;
        }

        public void setSf_name(String sf_name) {
            this.sf_name = sf_name;
        }

        public String getPeriod_is() {
            return period_is;
        }

        public void setPeriod_is(String period_is) {
            this.period_is = period_is;
        }

        public String getPeriod_describe() {
            return period_describe;
        }

        public void setPeriod_describe(String period_describe) {
            this.period_describe = period_describe;
        }

        public String getMedicine_count() {
            return medicine_count;
        }

        public void setMedicine_count(String medicine_count) {
            this.medicine_count = medicine_count;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMedicare_payments() {
            return medicare_payments;
        }

        public void setMedicare_payments(String medicare_payments) {
            this.medicare_payments = medicare_payments;
        }

        public String getOnset_time() {
            return onset_time;
        }

        public void setOnset_time(String onset_time) {
            this.onset_time = onset_time;
        }

        public String getMedicine_orderNum() {
            return medicine_orderNum;
        }

        public void setMedicine_orderNum(String medicine_orderNum) {
            this.medicine_orderNum = medicine_orderNum;
        }

        public String getMedicine_oldPrice() {
            return medicine_oldPrice;
        }

        public void setMedicine_oldPrice(String medicine_oldPrice) {
            this.medicine_oldPrice = medicine_oldPrice;
        }

        public String getMedicine_payAmount() {
            return medicine_payAmount;
        }

        public void setMedicine_payAmount(String medicine_payAmount) {
            this.medicine_payAmount = medicine_payAmount;
        }

        public String getSc_date() {
            return sc_date;
        }

        public void setSc_date(String sc_date) {
            this.sc_date = sc_date;
        }

        /**
         * Returns the stored AddrMapBean reference, so a caller's setter calls on it change this
         * order's address.
         */
        public AddrMapBean getAddrMap() {
            return addrMap;
        }

        public void setAddrMap(AddrMapBean addrMap) {
            this.addrMap = addrMap;
        }


        /**
         * One address record nested in an order. Every field, including is_default and is_show, is
         * a String, so a caller tests flags by comparing text rather than as booleans.
         */
        public static class AddrMapBean {

            private String province;
            private String user_name;
            private String user_id;
            /**
             * This address id is independent of DataBean.id, and user_id here is independent of
             * DataBean.user_id; nothing ties the pairs together.
             */
            private String id;
            private String is_default;
            private String is_show;
            private String user_mobile;
            private String user_addr;

            public String getUser_addr() {
                return user_addr;
            }

            public void setUser_addr(String user_addr) {
                this.user_addr = user_addr;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public void setUser_mobile(String user_mobile) {
                this.user_mobile = user_mobile;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }
        }
    }
}
