/*
 * Gathers in one flat object a set of doctor-related fields, user-related fields and per-category
 * count fields for blood pressure, blood glucose and medicine reminders. Every field is a String
 * with a getter and setter that store and return it unchanged, and nothing is computed, validated
 * or cross-checked. Related fields, such as a total and its subsets, stay consistent only if the
 * caller fills them that way, and unset fields stay null. Property names follow the accessors, so
 * renaming a getter or setter also renames the property that any bean-based mapper sees.
 */
package com.fenlalia.doctor.entity;

/**
 * <p>
 * className:统计我的人数
 * </p>
 */
public class StatisticsPeopleCount {

	private String id; // 主键id
	/**
	 * Kept separate from createtime below; both are free text, and the class never keeps them in
	 * step.
	 */
	private String createDate;
	private String doctorPhoto;//医生头像
	private String qrcode;//二维码
	/**
	 * These short-named fields are opaque Strings like the rest; their accessors keep the same
	 * lowercase names, e.g. getCjgzsj gives property cjgzsj.
	 */
	private String cfq;
	private String createtime;
	private String ysdm;
	private String zc;
	private String zwzz;
	private String zy;
	private String xl;
	private String zyzg;
	private String fwqy;
	private String cjgzsj;
	/**
	 * Held as a single String rather than as a nested object, so any structured content must be
	 * encoded and decoded by the caller.
	 */
	private String userBase; // 基础信息
	private String realname; // 用户名称
	private String userHX;// 环信账号（环信ID）
	private String userPicture;// 头像
	private String userCategory;// 疾病分类
	private String diseaseId; // 疾病id
	/**
	 * The spelling paramter is part of getParamter and setParamter, so correcting it changes the
	 * property name seen by mappers and callers.
	 */
	private String paramter;// 参数
	/**
	 * Because this is a String and not a boolean, its getter is getIsSign and the bean property is
	 * isSign; changing the type to boolean would change which accessor names bean tools look for.
	 */
	private String isSign; //是否签约
  /**
   * Despite the list-like name, it holds one String, so any list must be turned into text by the
   * caller.
   */
  private String taUserBaseInfolist;
  private String userId;

	/**
	 * The counts are Strings, so the class never checks that the exception and untested counts fit
	 * within the total; adding them as Strings concatenates, e.g. "12" + "3" gives "123", so parse
	 * with Integer.parseInt first to get 15.
	 */
	private String pressureUserAllCount;// 血压用户总数
	private String pressureUserExceptionCount;// 血压异常指数
	private String pressureUserUntestedCount;// 血压未测指数
	
	/**
	 * Uses the same three-part layout as the blood pressure group above and likewise has no range
	 * checks between total, exception and untested counts.
	 */
	private String glucoseUserAllCount;// 血糖用户总数
	private String glucoseUserExceptionCount;// 血糖异常指数
	private String glucoseUserUntestedCount;// 血糖未测指数
	
	/**
	 * The today and three-day counts are stored independently; nothing enforces that the today
	 * count is no larger than the three-day count, so "5" and "3" are both accepted.
	 */
	private String medicineRemindUserAllCount;// 用药提醒用户总数
	private String medicineRemindUserTodayCount;// 用药提醒今日数
	private String medicineRemindUserThreeDaysCount;//  用药提醒3日内
	private String  teamId;
	private String teamType;
	/**
	 * The identity number and mobile are held as Strings, which keeps leading zeros and any
	 * letters intact where a numeric type would drop or reject them.
	 */
	private String idcard;
	private String mobile;
	/**
	 * A free-text timestamp independent of createtime; no setter in this class touches it when
	 * other fields change.
	 */
	private String updatetime;
	private String doctorName;//医生
	private String doctorType;//医生标识
  private String hospitalId;
  private String hospitalName;
  private String deptName;
  private String deptId;
  /**
   * Paired with functionTypeString, just as doctorTitle is paired with doctorTitleString; setting
   * one member of a pair leaves the other unchanged, so callers must set both.
   */
  private String functionType;
  private String functionTypeString;
  private String doctorTitle;//医生标题
  private String doctorTitleString;//医生标题名称
  private String doctorQualificationPhoto;//医生执业资格证书
  private String doctorSpeciality;//医生擅长
  private String doctorBrief;//医生简介
  private String doctorCheckTime;
  /**
   * The name doctorChecState differs from doctorCheckTime and doctorCheckReason, and its accessors
   * carry the same spelling, so the property is doctorChecState.
   */
  private String doctorChecState;
  private String doctorCheckReason;
  private String practiceExperience;
  private String acquisitionHonor;
  private String titlePosition;
  /**
   * signSumcount and signCount are unrelated Strings here; any rule between them is left to
   * whoever fills them.
   */
  private String signSumcount;  //签约总量
  private String signCount;  //签约人数
  /**
   * starLevel and sort are text, so ordering by them as Strings compares characters and puts "10"
   * before "9".
   */
  private String starLevel;
  private String isShow;
  private String sort;
  /**
   * jhzt and jhdate are stored as given, with no check that they are set together.
   */
  private String jhzt;
  private String jhdate;
  /**
   * Kept separate from isSign above; the class holds no link between the two.
   */
  private String signFlag;
  
  
	
	
	
	public String getId() {
		return id;
	}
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
	/**
	 * Returns the String as stored, so a caller testing visibility must compare text rather than
	 * treat the value as a boolean.
	 */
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
	/**
	 * Bean introspection lowercases only the first letter of UserHX, giving the property name
	 * userHX.
	 */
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
	 * Only the first letter is capitalized in the accessor name, so the property stays
	 * taUserBaseInfolist.
	 */
	public String getTaUserBaseInfolist() {
		return taUserBaseInfolist;
	}
	public void setTaUserBaseInfolist(String taUserBaseInfolist) {
		this.taUserBaseInfolist = taUserBaseInfolist;
	}
	/**
	 * Returns the stored text, or null if it was never set; callers doing arithmetic must handle
	 * both null and non-numeric text before parsing.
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
	/**
	 * Like every setter here, it stores the reference as given, so passing null clears the value.
	 */
	public void setMedicineRemindUserThreeDaysCount(
			String medicineRemindUserThreeDaysCount) {
		this.medicineRemindUserThreeDaysCount = medicineRemindUserThreeDaysCount;
	}
	


	
}
