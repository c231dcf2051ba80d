/*
 * Holds twelve plain int counters in four groups of three, each group being a total, a current
 * count and a left value. Each field has only a getter and a setter; nothing here computes one
 * value from another or checks that left equals total minus count, so the three values stay as
 * set. AgencyHome and ChainHome carry one instance each as shopActivationCount.
 */
package com.qualafen.greencube.entity;

public class ActivationCount {

    /**
     * Unset counters read as 0, so a missing value cannot be told apart from a real zero.
     */
    private int jichuSystemAll;
    private int jichuSystem;
    private int jichuSystemLeft;
    private int zixunCountAll;
    private int zixunCount;
    private int zixunCountLeft;
    private int gaoxueCountAll;
    private int gaoxueCount;
    private int gaoxueCountLeft;
    private int tangniaoCountAll;
    private int tangniaoCount;
    private int tangniaoCountLeft;

    /**
     * Accessors store and return the value unchanged; no range or sign check is made, so negative
     * counts pass through.
     */
    public int getJichuSystemAll() {
        return jichuSystemAll;
    }

    public void setJichuSystemAll(int jichuSystemAll) {
        this.jichuSystemAll = jichuSystemAll;
    }

    public int getJichuSystem() {
        return jichuSystem;
    }

    public void setJichuSystem(int jichuSystem) {
        this.jichuSystem = jichuSystem;
    }

    public int getJichuSystemLeft() {
        return jichuSystemLeft;
    }

    public void setJichuSystemLeft(int jichuSystemLeft) {
        this.jichuSystemLeft = jichuSystemLeft;
    }

    public int getZixunCountAll() {
        return zixunCountAll;
    }

    public void setZixunCountAll(int zixunCountAll) {
        this.zixunCountAll = zixunCountAll;
    }

    public int getZixunCount() {
        return zixunCount;
    }

    public void setZixunCount(int zixunCount) {
        this.zixunCount = zixunCount;
    }

    public int getZixunCountLeft() {
        return zixunCountLeft;
    }

    public void setZixunCountLeft(int zixunCountLeft) {
        this.zixunCountLeft = zixunCountLeft;
    }

    public int getGaoxueCountAll() {
        return gaoxueCountAll;
    }

    public void setGaoxueCountAll(int gaoxueCountAll) {
        this.gaoxueCountAll = gaoxueCountAll;
    }

    public int getGaoxueCount() {
        return gaoxueCount;
    }

    public void setGaoxueCount(int gaoxueCount) {
        this.gaoxueCount = gaoxueCount;
    }

    public int getGaoxueCountLeft() {
        return gaoxueCountLeft;
    }

    public void setGaoxueCountLeft(int gaoxueCountLeft) {
        this.gaoxueCountLeft = gaoxueCountLeft;
    }

    public int getTangniaoCountAll() {
        return tangniaoCountAll;
    }

    public void setTangniaoCountAll(int tangniaoCountAll) {
        this.tangniaoCountAll = tangniaoCountAll;
    }

    public int getTangniaoCount() {
        return tangniaoCount;
    }

    public void setTangniaoCount(int tangniaoCount) {
        this.tangniaoCount = tangniaoCount;
    }

    public int getTangniaoCountLeft() {
        return tangniaoCountLeft;
    }

    public void setTangniaoCountLeft(int tangniaoCountLeft) {
        this.tangniaoCountLeft = tangniaoCountLeft;
    }
}
