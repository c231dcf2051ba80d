/*
 * Plain serializable holder for one user account record. It carries identity and contact data,
 * login strings, a birth date, location references, work and payment-account details, balances and
 * counters, and a set of Object-typed slots for nested data. It has no logic: each getter/setter
 * pair reads or writes one field, and half of the fields are declared after the accessors.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

/**
 * Java serialization writes every field here, since none is transient. Each Object field must hold
 * a Serializable value, or null, when written, or writeObject throws NotSerializableException.
 */
public class DoctorModel implements Serializable {

    private String id;
    /**
     * create_date and birthdate are longs, so an unset value reads as 0, not null. birthdateString
     * is a separate Object slot and is not derived from birthdate.
     */
    private long create_date;
    private String mobile;
    private String password;
    private String user_salt;
    private String usertype;
    private String realname;
    private String user_picture;
    /**
     * sex is an int that defaults to 0, so an unset value cannot be told from a stored 0.
     */
    private int sex;
    private long birthdate;
    /**
     * Typed Object, so it holds whatever value was assigned; check its runtime type before
     * casting.
     */
    private Object birthdateString;
    private String idcard_type;
    private String idcard;
    /**
     * province_id, city_id and county_id are Object slots independent of each other and of
     * address, and nothing keeps them in step.
     */
    private Object province_id;
    private Object city_id;
    private Object county_id;
    private String address;
    private String work_name;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUser_salt() {
        return user_salt;
    }

    public void setUser_salt(String user_salt) {
        this.user_salt = user_salt;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public void setUser_picture(String user_picture) {
        this.user_picture = user_picture;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    public Object getBirthdateString() {
        return birthdateString;
    }

    public void setBirthdateString(Object birthdateString) {
        this.birthdateString = birthdateString;
    }

    public String getIdcard_type() {
        return idcard_type;
    }

    public void setIdcard_type(String idcard_type) {
        this.idcard_type = idcard_type;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public Object getProvince_id() {
        return province_id;
    }

    public void setProvince_id(Object province_id) {
        this.province_id = province_id;
    }

    public Object getCity_id() {
        return city_id;
    }

    public void setCity_id(Object city_id) {
        this.city_id = city_id;
    }

    public Object getCounty_id() {
        return county_id;
    }

    public void setCounty_id(Object county_id) {
        this.county_id = county_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getAlipay_number() {
        return alipay_number;
    }

    public void setAlipay_number(String alipay_number) {
        this.alipay_number = alipay_number;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public double getUser_money() {
        return user_money;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }

    public int getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(int user_integral) {
        this.user_integral = user_integral;
    }

    public String getPerfect_state() {
        return perfect_state;
    }

    public void setPerfect_state(String perfect_state) {
        this.perfect_state = perfect_state;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getParameter() {
        return parameter;
    }

    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }

    public Object getDoctor_Id() {
        return doctor_Id;
    }

    public void setDoctor_Id(Object doctor_Id) {
        this.doctor_Id = doctor_Id;
    }

    public Object getYear_month() {
        return year_month;
    }

    public void setYear_month(Object year_month) {
        this.year_month = year_month;
    }

    public Object getMedical_money() {
        return medical_money;
    }

    public void setMedical_money(Object medical_money) {
        this.medical_money = medical_money;
    }

    /**
     * Under JavaBeans naming, getTAUserVolatileInfo maps to the property TAUserVolatileInfo,
     * because two leading capitals are kept, not to the field name tAUserVolatileInfo.
     * Property-based and field-based mapping therefore use different keys, and the same holds for
     * getTAUserHealthDoctor.
     */
    public Object getTAUserVolatileInfo() {
        return tAUserVolatileInfo;
    }

    public void setTAUserVolatileInfo(Object tAUserVolatileInfo) {
        this.tAUserVolatileInfo = tAUserVolatileInfo;
    }

    public Object getTAUserHealthDoctor() {
        return tAUserHealthDoctor;
    }

    public void setTAUserHealthDoctor(Object tAUserHealthDoctor) {
        this.tAUserHealthDoctor = tAUserHealthDoctor;
    }

    public Object getUserHealthBurseRecordList() {
        return userHealthBurseRecordList;
    }

    public void setUserHealthBurseRecordList(Object userHealthBurseRecordList) {
        this.userHealthBurseRecordList = userHealthBurseRecordList;
    }

    public Object getTaianUserTransactDeposit() {
        return taianUserTransactDeposit;
    }

    public void setTaianUserTransactDeposit(Object taianUserTransactDeposit) {
        this.taianUserTransactDeposit = taianUserTransactDeposit;
    }

    public Object getUser_moneyAll() {
        return user_moneyAll;
    }

    public void setUser_moneyAll(Object user_moneyAll) {
        this.user_moneyAll = user_moneyAll;
    }

    public Object getUser_integralAll() {
        return user_integralAll;
    }

    public void setUser_integralAll(Object user_integralAll) {
        this.user_integralAll = user_integralAll;
    }

    public Object getTeamList() {
        return teamList;
    }

    public void setTeamList(Object teamList) {
        this.teamList = teamList;
    }

    public Object getRoleList() {
        return roleList;
    }

    public void setRoleList(Object roleList) {
        this.roleList = roleList;
    }

    /**
     * Java allows fields after the methods that use them, and their place in the class body
     * changes no behaviour.
     */
    private String work_address;
    private String alipay_number;
    private String alipay_name;
    /**
     * user_money and user_integral are primitives that default to 0, while user_moneyAll and
     * user_integralAll are Object slots that start null. The class keeps no link between either
     * pair.
     */
    private double user_money;
    private int user_integral;
    private String perfect_state;
    /**
     * age is an Object slot separate from birthdate, and nothing here computes one from the other.
     */
    private Object age;
    private Object token;
    private Object parameter;
    private Object doctor_Id;
    private Object year_month;
    /**
     * medical_money is an Object here, unlike the primitive user_money; its runtime type is
     * whatever was assigned.
     */
    private Object medical_money;
    private Object tAUserVolatileInfo;
    private Object tAUserHealthDoctor;
    /**
     * These Object slots for nested records and lists keep no element type, so reading them needs
     * a cast such as (List<?>) getTeamList(), and a wrong cast fails with ClassCastException at
     * run time.
     */
    private Object userHealthBurseRecordList;
    private Object taianUserTransactDeposit;
    private Object user_moneyAll;
    private Object user_integralAll;
    private Object teamList;
    private Object roleList;


}
