/*
 * Holds one record of String values plus a single long, each read and written through a matching
 * getter and setter pair that returns or stores the reference as given, with no check, trimming or
 * conversion. Nothing is computed inside the class: counts, dates and flags all arrive as text
 * from whoever fills the object, and no setter reads or changes another field, so setters may be
 * called in any order. A new instance has every String field null and lastTime at 0. equals and
 * hashCode are not overridden, so two instances holding the same values are still unequal.
 */
package com.fenlalia.doctor.entity;

/**
 * 用户对象
 */
public class StatisticsPeopleList {
    /**
     * Any text is accepted, and null and an empty string are kept as different values and returned
     * exactly as stored.
     */
    private String id;
    /**
     * createDate, createtime and updatetime are three independent Strings: setting one leaves the
     * others as they were, and no date format is parsed or enforced.
     */
    private String createDate;
    private String doctorPhoto;
    private String qrcode;
    private String userId;
    /**
     * Read and written through getDoctorName and setDoctorName, which are declared further down
     * than the other accessors but behave the same way.
     */
    private String doctorName;
    private String hospitalId;
    private String hospitalName;
    private String deptId;
    private String deptName;
    /**
     * functionType and functionTypeString are stored separately, and the class does not derive one
     * from the other, so after setFunctionType the String form keeps its old value until
     * setFunctionTypeString is called.
     */
    private String functionType;
    private String functionTypeString;
    /**
     * Same as functionType: doctorTitle and doctorTitleString are two independent values, and each
     * must be set by the caller.
     */
    private String doctorTitle;
    private String doctorTitleString;
    private String doctorQualificationPhoto;
    private String doctorSpeciality;
    private String doctorBrief;
    private String doctorType;
    private String doctorCheckTime;
    private String doctorChecState;
    private String doctorCheckReason;
    private String practiceExperience;
    private String acquisitionHonor;
    private String titlePosition;
    /**
     * signSumcount and signCount are text, not numbers, so they must be parsed before any
     * arithmetic; "12" and "3" add to 15 after Integer.parseInt, but string concatenation gives
     * "123", and Integer.parseInt throws on a null (unset) value.
     */
    private String signSumcount;
    private String signCount;
    private String starLevel;
    /**
     * isShow, signFlag and isSign are free text, so no fixed set of values is enforced, and
     * comparisons must use equals rather than ==.
     */
    private String isShow;
    private String sort;
    private String jhzt;
    private String jhdate;
    private String signFlag;
    private String userBase;
    private String realname;
    private String userHX;
    private String userPicture;
    private String userCategory;
    private String diseaseId;
    private String paramter;
    private String isSign;
    private String teamId;
    private String teamType;
    /**
     * These short-named fields are opaque Strings to this class: it neither validates nor relates
     * them, and each getter returns whatever its setter last stored.
     */
    private String zy;
    private String xl;
    private String zyzg;
    private String zc;
    private String cjgzsj;
    private String fwqy;
    private String zwzz;
    private String ysdm;
    private String cfq;
    private String createtime;
    private String updatetime;
    /**
     * idcard and mobile are plain text with no format check or masking, and their getters return
     * the full stored value.
     */
    private String idcard;
    private String mobile;

    /**
     * The nine count fields below are Strings with no arithmetic or consistency rule between them;
     * nothing stops pressureUserExceptionCount from holding "9" while pressureUserAllCount holds
     * "5", so any such check belongs where the values are produced or read.
     */
    private String pressureUserAllCount;
    private String pressureUserExceptionCount;
    private String pressureUserUntestedCount;
    private String glucoseUserAllCount;
    private String glucoseUserExceptionCount;
    private String glucoseUserUntestedCount;
    private String medicineRemindUserAllCount;
    private String medicineRemindUserTodayCount;
    private String medicineRemindUserThreeDaysCount;
    /**
     * Despite the list-like name, this is one String, and the class does no splitting or parsing
     * of its contents.
     */
    private String taUserBaseInfolist;
    private String lastMsg;
    /**
     * The only primitive field, so it starts at 0 rather than null, and an object that was never
     * set cannot be told apart from one given setLastTime(0); the class implies no time unit.
     */
    private long lastTime;

    /**
     * Returns by value, so there is no null to check; a fresh object yields 0.
     */
    public long getLastTime() {
        return lastTime;
    }

    /**
     * Any long, including negative values, is stored unchanged.
     */
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * lastMsg and lastTime are independent: setting one leaves the other as it was.
     */
    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getId() {
        return id;
    }

    /**
     * Accepts null, which clears the value; no format or uniqueness check is made.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * hospitalId and hospitalName are not kept in step: changing the id leaves the name untouched.
     */
    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptId() {
        return deptId;
    }

    /**
     * As with the hospital fields, deptId and deptName are set independently.
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getFunctionTypeString() {
        return functionTypeString;
    }

    public void setFunctionTypeString(String functionTypeString) {
        this.functionTypeString = functionTypeString;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDoctorTitleString() {
        return doctorTitleString;
    }

    public void setDoctorTitleString(String doctorTitleString) {
        this.doctorTitleString = doctorTitleString;
    }

    public String getDoctorQualificationPhoto() {
        return doctorQualificationPhoto;
    }

    public void setDoctorQualificationPhoto(String doctorQualificationPhoto) {
        this.doctorQualificationPhoto = doctorQualificationPhoto;
    }

    public String getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public void setDoctorSpeciality(String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    public String getDoctorBrief() {
        return doctorBrief;
    }

    public void setDoctorBrief(String doctorBrief) {
        this.doctorBrief = doctorBrief;
    }

    public String getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    public String getDoctorCheckTime() {
        return doctorCheckTime;
    }

    public void setDoctorCheckTime(String doctorCheckTime) {
        this.doctorCheckTime = doctorCheckTime;
    }

    /**
     * Returns the value stored by setDoctorChecState, with the accessor names matching the field
     * name exactly.
     */
    public String getDoctorChecState() {
        return doctorChecState;
    }

    public void setDoctorChecState(String doctorChecState) {
        this.doctorChecState = doctorChecState;
    }

    public String getDoctorCheckReason() {
        return doctorCheckReason;
    }

    public void setDoctorCheckReason(String doctorCheckReason) {
        this.doctorCheckReason = doctorCheckReason;
    }

    public String getPracticeExperience() {
        return practiceExperience;
    }

    public void setPracticeExperience(String practiceExperience) {
        this.practiceExperience = practiceExperience;
    }

    public String getAcquisitionHonor() {
        return acquisitionHonor;
    }

    public void setAcquisitionHonor(String acquisitionHonor) {
        this.acquisitionHonor = acquisitionHonor;
    }

    public String getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(String titlePosition) {
        this.titlePosition = titlePosition;
    }

    public String getSignSumcount() {
        return signSumcount;
    }

    public void setSignSumcount(String signSumcount) {
        this.signSumcount = signSumcount;
    }

    public String getSignCount() {
        return signCount;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getJhzt() {
        return jhzt;
    }

    public void setJhzt(String jhzt) {
        this.jhzt = jhzt;
    }

    public String getJhdate() {
        return jhdate;
    }

    public void setJhdate(String jhdate) {
        this.jhdate = jhdate;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public String getUserBase() {
        return userBase;
    }

    public void setUserBase(String userBase) {
        this.userBase = userBase;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUserHX() {
        return userHX;
    }

    public void setUserHX(String userHX) {
        this.userHX = userHX;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(String userCategory) {
        this.userCategory = userCategory;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    /**
     * Accessor names follow the field's spelling, paramter, so any mapping by property name must
     * use that spelling too.
     */
    public String getParamter() {
        return paramter;
    }

    public void setParamter(String paramter) {
        this.paramter = paramter;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getXl() {
        return xl;
    }

    public void setXl(String xl) {
        this.xl = xl;
    }

    public String getZyzg() {
        return zyzg;
    }

    public void setZyzg(String zyzg) {
        this.zyzg = zyzg;
    }

    public String getZc() {
        return zc;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }

    public String getCjgzsj() {
        return cjgzsj;
    }

    public void setCjgzsj(String cjgzsj) {
        this.cjgzsj = cjgzsj;
    }

    public String getFwqy() {
        return fwqy;
    }

    public void setFwqy(String fwqy) {
        this.fwqy = fwqy;
    }

    public String getZwzz() {
        return zwzz;
    }

    public void setZwzz(String zwzz) {
        this.zwzz = zwzz;
    }

    public String getYsdm() {
        return ysdm;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public String getCfq() {
        return cfq;
    }

    public void setCfq(String cfq) {
        this.cfq = cfq;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the raw stored text unchanged.
     */
    public String getTaUserBaseInfolist() {
        return taUserBaseInfolist;
    }

    public void setTaUserBaseInfolist(String taUserBaseInfolist) {
        this.taUserBaseInfolist = taUserBaseInfolist;
    }

    /**
     * Returns the count exactly as stored; parse it before numeric use, and expect null when it
     * was never set.
     */
    public String getPressureUserAllCount() {
        return pressureUserAllCount;
    }

    public void setPressureUserAllCount(String pressureUserAllCount) {
        this.pressureUserAllCount = pressureUserAllCount;
    }

    public String getPressureUserExceptionCount() {
        return pressureUserExceptionCount;
    }

    public void setPressureUserExceptionCount(String pressureUserExceptionCount) {
        this.pressureUserExceptionCount = pressureUserExceptionCount;
    }

    public String getPressureUserUntestedCount() {
        return pressureUserUntestedCount;
    }

    public void setPressureUserUntestedCount(String pressureUserUntestedCount) {
        this.pressureUserUntestedCount = pressureUserUntestedCount;
    }

    /**
     * Like the pressure counts, the three glucose counts are unrelated Strings in this class.
     */
    public String getGlucoseUserAllCount() {
        return glucoseUserAllCount;
    }

    public void setGlucoseUserAllCount(String glucoseUserAllCount) {
        this.glucoseUserAllCount = glucoseUserAllCount;
    }

    public String getGlucoseUserExceptionCount() {
        return glucoseUserExceptionCount;
    }

    public void setGlucoseUserExceptionCount(String glucoseUserExceptionCount) {
        this.glucoseUserExceptionCount = glucoseUserExceptionCount;
    }

    public String getGlucoseUserUntestedCount() {
        return glucoseUserUntestedCount;
    }

    public void setGlucoseUserUntestedCount(String glucoseUserUntestedCount) {
        this.glucoseUserUntestedCount = glucoseUserUntestedCount;
    }

    /**
     * The medicine-remind counts share the rules of the other counts: text only, null until set,
     * and no check between the all, today and three-days values.
     */
    public String getMedicineRemindUserAllCount() {
        return medicineRemindUserAllCount;
    }

    public void setMedicineRemindUserAllCount(String medicineRemindUserAllCount) {
        this.medicineRemindUserAllCount = medicineRemindUserAllCount;
    }

    public String getMedicineRemindUserTodayCount() {
        return medicineRemindUserTodayCount;
    }

    public void setMedicineRemindUserTodayCount(String medicineRemindUserTodayCount) {
        this.medicineRemindUserTodayCount = medicineRemindUserTodayCount;
    }

    public String getMedicineRemindUserThreeDaysCount() {
        return medicineRemindUserThreeDaysCount;
    }

    public void setMedicineRemindUserThreeDaysCount(String medicineRemindUserThreeDaysCount) {
        this.medicineRemindUserThreeDaysCount = medicineRemindUserThreeDaysCount;
    }
}
