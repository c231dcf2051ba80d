/*
 * Stores ask and order counts for three roles, doctor, pharmacist and sales clerk, each as a
 * running total and as a today figure. All twelve are plain ints with matching getters and setters
 * and default to 0 when never set. Nothing checks that a today figure stays at or below its total,
 * or that orders relate to asks. AgencyHome and ChainHome each hold one as
 * shopAskAndMedicineOrderCount.
 */
package com.qualafen.greencube.entity;

public class AskAndMedicineOrder {

    /**
     * Running totals, one ask count and one order count per role, in doctor, pharmacist, sales
     * clerk order.
     */
    private int doctorAskCount;
    private int doctorOrderCount;
    private int pharmacistAskCount;
    private int pharmacistOrderCount;
    private int salesClerkAskCount;
    private int salesClerkOrderCount;
    /**
     * Today counterparts of the six totals above, in the same role order; they are kept apart, so
     * neither figure is computed from the other.
     */
    private int doctorAskCountToday;
    private int doctorOrderCountToday;
    private int pharmacistAskCountToday;
    private int pharmacistOrderCountToday;
    private int salesClerkAskCountToday;
    private int salesClerkOrderCountToday;

    /**
     * Getters return the stored value and setters overwrite it; no check on range or sign is made.
     */
    public int getDoctorAskCount() {
        return doctorAskCount;
    }

    public void setDoctorAskCount(int doctorAskCount) {
        this.doctorAskCount = doctorAskCount;
    }

    public int getDoctorOrderCount() {
        return doctorOrderCount;
    }

    public void setDoctorOrderCount(int doctorOrderCount) {
        this.doctorOrderCount = doctorOrderCount;
    }

    public int getPharmacistAskCount() {
        return pharmacistAskCount;
    }

    public void setPharmacistAskCount(int pharmacistAskCount) {
        this.pharmacistAskCount = pharmacistAskCount;
    }

    public int getPharmacistOrderCount() {
        return pharmacistOrderCount;
    }

    public void setPharmacistOrderCount(int pharmacistOrderCount) {
        this.pharmacistOrderCount = pharmacistOrderCount;
    }

    public int getSalesClerkAskCount() {
        return salesClerkAskCount;
    }

    public void setSalesClerkAskCount(int salesClerkAskCount) {
        this.salesClerkAskCount = salesClerkAskCount;
    }

    public int getSalesClerkOrderCount() {
        return salesClerkOrderCount;
    }

    public void setSalesClerkOrderCount(int salesClerkOrderCount) {
        this.salesClerkOrderCount = salesClerkOrderCount;
    }

    public int getDoctorAskCountToday() {
        return doctorAskCountToday;
    }

    public void setDoctorAskCountToday(int doctorAskCountToday) {
        this.doctorAskCountToday = doctorAskCountToday;
    }

    public int getDoctorOrderCountToday() {
        return doctorOrderCountToday;
    }

    public void setDoctorOrderCountToday(int doctorOrderCountToday) {
        this.doctorOrderCountToday = doctorOrderCountToday;
    }

    public int getPharmacistAskCountToday() {
        return pharmacistAskCountToday;
    }

    public void setPharmacistAskCountToday(int pharmacistAskCountToday) {
        this.pharmacistAskCountToday = pharmacistAskCountToday;
    }

    public int getPharmacistOrderCountToday() {
        return pharmacistOrderCountToday;
    }

    public void setPharmacistOrderCountToday(int pharmacistOrderCountToday) {
        this.pharmacistOrderCountToday = pharmacistOrderCountToday;
    }

    public int getSalesClerkAskCountToday() {
        return salesClerkAskCountToday;
    }

    public void setSalesClerkAskCountToday(int salesClerkAskCountToday) {
        this.salesClerkAskCountToday = salesClerkAskCountToday;
    }

    public int getSalesClerkOrderCountToday() {
        return salesClerkOrderCountToday;
    }

    public void setSalesClerkOrderCountToday(int salesClerkOrderCountToday) {
        this.salesClerkOrderCountToday = salesClerkOrderCountToday;
    }
}
