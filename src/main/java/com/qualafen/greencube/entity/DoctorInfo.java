package com.qualafen.greencube.entity;

/**
 * 医生信息：科室、医院、医生姓名，字段与 DoctorHome 相同
 */
public class DoctorInfo extends DoctorHome {
}
