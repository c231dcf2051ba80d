/*
 * Nesting shell only: the class and its nested DataBean and MedicalCardBean declare no fields or
 * methods.
 */
package com.welriren.taianuser.entity;

/**
 * 就诊卡
 */
public class VisitCardEntity {

    public static class DataBean {

        public static class MedicalCardBean {
        }
    }
}
