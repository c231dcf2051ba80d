/*
 * Models an order-detail response as nested beans. The top level carries result, content and a
 * DataBean; DataBean carries bz, one OrderBean and a list of DetailBean lines. No class here has
 * parsing code or an explicit constructor, so every field stays null, 0 or 0.0 until something
 * sets it. Callers walk getData().getOrder() and getData().getDetail(), and each step returns null
 * when that part was never set.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class NewOrderDetailEntity {

    /**
     * result and content are plain Strings, and nothing here checks result before data is read.
     */
    private String result;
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

    public static class DataBean {

        private String bz;
        private OrderBean order;
        /**
         * detail stays null, not empty, until setDetail is called, so check for null before
         * iterating.
         */
        private List<DetailBean> detail;

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * Its amounts are doubles, so an amount that was never set reads as 0.0 and cannot be told
         * apart from a real zero.
         */
        public static class OrderBean {

            /**
             * create_date is a String in this bean, unlike the long create_date in MyDrugList.
             */
            private String create_date;
            private String medicine_order_num;
            private String doctor_name;
            private double medicine_payAmount;
            private double medicare_payments;
            /**
             * orderState, medicine_order_state and medicine_orderState are three separate fields
             * with their own accessors. Setting one leaves the others untouched, so read the exact
             * one that was filled.
             */
            private String orderState;
            private String medicine_payType_str;
            private String medicine_order_state;
            private String period_date_next;
            private String medicine_orderState;
            private String work_name;
            /**
             * subsidy_Payments has a capital P, unlike the other underscore names, and its
             * accessors keep that spelling as getSubsidy_Payments and setSubsidy_Payments.
             */
            private double subsidy_Payments;
            private double medicine_newPrice;
            /**
             * zf and the other double amounts are binary floating point. For example, 0.1 + 0.2
             * gives 0.30000000000000004, so round before display or equality checks.
             */
            private double zf;
            /**
             * period_is is a String, not a boolean, so its value is tested as text and is null
             * until set.
             */
            private String period_is;

            public String getOnset_time() {
                return onset_time;
            }

            public void setOnset_time(String onset_time) {
                this.onset_time = onset_time;
            }

            private String onset_time;

            public String getMedicine_orderState() {
                return medicine_orderState;
            }

            public void setMedicine_orderState(String medicine_orderState) {
                this.medicine_orderState = medicine_orderState;
            }

            public String getMedicine_order_state() {
                return medicine_order_state;
            }

            public void setMedicine_order_state(String medicine_order_state) {
                this.medicine_order_state = medicine_order_state;
            }

            public String getWork_name() {
                return work_name;
            }

            public void setWork_name(String work_name) {
                this.work_name = work_name;
            }

            public double getSubsidy_Payments() {
                return subsidy_Payments;
            }

            public void setSubsidy_Payments(double subsidy_Payments) {
                this.subsidy_Payments = subsidy_Payments;
            }

            public String getMedicine_payType_str() {
                return medicine_payType_str;
            }

            public void setMedicine_payType_str(String medicine_payType_str) {
                this.medicine_payType_str = medicine_payType_str;
            }


            public String getMedicine_order_num() {
                return medicine_order_num;
            }

            public void setMedicine_order_num(String medicine_order_num) {
                this.medicine_order_num = medicine_order_num;
            }

            public double getZf() {
                return zf;
            }

            public void setZf(double zf) {
                this.zf = zf;
            }


            public String getPeriod_is() {
                return period_is;
            }

            public void setPeriod_is(String period_is) {
                this.period_is = period_is;
            }

            public String getPeriod_date_next() {
                return period_date_next;
            }

            public void setPeriod_date_next(String period_date_next) {
                this.period_date_next = period_date_next;
            }

            public String getOrderState() {
                return orderState;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public double getMedicine_newPrice() {
                return medicine_newPrice;
            }

            public void setMedicine_newPrice(double medicine_newPrice) {
                this.medicine_newPrice = medicine_newPrice;
            }

            public double getMedicare_payments() {
                return medicare_payments;
            }

            public void setMedicare_payments(double medicare_payments) {
                this.medicare_payments = medicare_payments;
            }

            public double getMedicine_payAmount() {
                return medicine_payAmount;
            }

            public void setMedicine_payAmount(double medicine_payAmount) {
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
         * Holds one order line. Its members use camelCase, such as medicineName and
         * medicineNewPrice, while OrderBean uses underscores, so the two beans follow different
         * naming rules.
         */
        public static class DetailBean {


            public int getMedicineCount() {
                return medicineCount;
            }

            public void setMedicineCount(int medicineCount) {
                this.medicineCount = medicineCount;
            }

            public String getMedicalUse() {
                return medicalUse;
            }

            public void setMedicalUse(String medicalUse) {
                this.medicalUse = medicalUse;
            }

            public double getMedicineNewPrice() {
                return medicineNewPrice;
            }

            public void setMedicineNewPrice(double medicineNewPrice) {
                this.medicineNewPrice = medicineNewPrice;
            }

            private String medicineName;
            private double medicineNewPrice;
            /**
             * medicineCount is an int and medicineNewPrice is a double, and both read 0 when
             * unset. Multiplying them yields a double: a count of 2 at 12.5 gives 25.0.
             */
            private int medicineCount;
            private String medicalUse;

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

        }
    }
}
