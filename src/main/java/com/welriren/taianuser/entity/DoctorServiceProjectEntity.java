/*
 * Holds one reply about an appointment: a result string, a success string, a page count and a data
 * wrapper whose only content is one appointment record. The class parses nothing, unlike the
 * JSON-reading entities beside it; it stores only what its setters are given. All values start at
 * Java defaults (null, 0, 0.0). Reading the record takes two steps,
 * getData().getTuserMedicalAppointment(), and either step returns null if that level was never
 * set.
 */
package com.welriren.taianuser.entity;

/**
 * Description 我的门诊详情
 */

public class DoctorServiceProjectEntity {

    /**
     * data is null until setData runs, so chaining getData().getTuserMedicalAppointment() on an
     * unset reply throws NullPointerException; check each level.
     */
    private DataBean data;
    private String result;
    /**
     * pagecount is an int, so an unset count reads as 0 and looks the same as a real zero.
     */
    private int pagecount;
    /**
     * success and result are two separate strings, and nothing here ties one to the other.
     */
    private String success;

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

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Static nested, so it can be created without an outer DoctorServiceProjectEntity; it only
     * wraps the single appointment record.
     */
    public static class DataBean {

        private TuserMedicalAppointmentBean tuserMedicalAppointment;

        public TuserMedicalAppointmentBean getTuserMedicalAppointment() {
            return tuserMedicalAppointment;
        }

        public void setTuserMedicalAppointment(TuserMedicalAppointmentBean tuserMedicalAppointment) {
            this.tuserMedicalAppointment = tuserMedicalAppointment;
        }

        /**
         * Static and nested two levels deep, so outside code names it
         * DoctorServiceProjectEntity.DataBean.TuserMedicalAppointmentBean.
         */
        public static class TuserMedicalAppointmentBean {
            private String id;
            /**
             * create_date, past_due_date and medical_date are longs held as given. An unset one
             * reads as 0, and the class derives none of them from the others.
             */
            private long create_date;
            private long past_due_date;
            private String medical_order_number;
            private String user_id;
            private String doctor_id;
            /**
             * meal_id and medical_set_meal sit side by side with no link kept between them;
             * setting one leaves the other unchanged.
             */
            private String meal_id;
            private String medical_set_meal;
            private String medical_content;
            private long medical_date;
            private String medical_name;
            /**
             * medical_sex and medical_age are strings, unlike the int sex in DoctorModel, so an
             * unset value reads as null rather than 0.
             */
            private String medical_sex;
            private String medical_idcard;
            private String medical_age;
            private String medical_mobile;
            /**
             * medical_money is a primitive double, so an unset amount reads as 0.0 and cannot be
             * told from a stored 0.0.
             */
            private double medical_money;
            /**
             * medical_pay_state and disp_status are free strings; the class accepts any value,
             * including null.
             */
            private String medical_pay_state;
            private String disp_status;
            private String zysx;
            /**
             * The prepay count starts at 0, and nothing in the class increments it, so only its
             * setter changes it.
             */
            private int weiXinPrepayCount;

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

            public long getPast_due_date() {
                return past_due_date;
            }

            public void setPast_due_date(long past_due_date) {
                this.past_due_date = past_due_date;
            }

            public String getMedical_order_number() {
                return medical_order_number;
            }

            public void setMedical_order_number(String medical_order_number) {
                this.medical_order_number = medical_order_number;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getMeal_id() {
                return meal_id;
            }

            public void setMeal_id(String meal_id) {
                this.meal_id = meal_id;
            }

            public String getMedical_set_meal() {
                return medical_set_meal;
            }

            public void setMedical_set_meal(String medical_set_meal) {
                this.medical_set_meal = medical_set_meal;
            }

            public String getMedical_content() {
                return medical_content;
            }

            public void setMedical_content(String medical_content) {
                this.medical_content = medical_content;
            }

            public long getMedical_date() {
                return medical_date;
            }

            public void setMedical_date(long medical_date) {
                this.medical_date = medical_date;
            }

            public String getMedical_name() {
                return medical_name;
            }

            public void setMedical_name(String medical_name) {
                this.medical_name = medical_name;
            }

            public String getMedical_sex() {
                return medical_sex;
            }

            public void setMedical_sex(String medical_sex) {
                this.medical_sex = medical_sex;
            }

            public String getMedical_idcard() {
                return medical_idcard;
            }

            public void setMedical_idcard(String medical_idcard) {
                this.medical_idcard = medical_idcard;
            }

            public String getMedical_age() {
                return medical_age;
            }

            public void setMedical_age(String medical_age) {
                this.medical_age = medical_age;
            }

            public String getMedical_mobile() {
                return medical_mobile;
            }

            public void setMedical_mobile(String medical_mobile) {
                this.medical_mobile = medical_mobile;
            }

            public double getMedical_money() {
                return medical_money;
            }

            public void setMedical_money(double medical_money) {
                this.medical_money = medical_money;
            }

            public String getMedical_pay_state() {
                return medical_pay_state;
            }

            public void setMedical_pay_state(String medical_pay_state) {
                this.medical_pay_state = medical_pay_state;
            }

            public String getDisp_status() {
                return disp_status;
            }

            public void setDisp_status(String disp_status) {
                this.disp_status = disp_status;
            }

            public String getZysx() {
                return zysx;
            }

            public void setZysx(String zysx) {
                this.zysx = zysx;
            }

            public int getWeiXinPrepayCount() {
                return weiXinPrepayCount;
            }

            /**
             * Replaces the stored count outright rather than adding to it.
             */
            public void setWeiXinPrepayCount(int weiXinPrepayCount) {
                this.weiXinPrepayCount = weiXinPrepayCount;
            }
        }
    }
}
