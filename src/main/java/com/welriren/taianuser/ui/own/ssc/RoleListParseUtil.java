/*
 * Builds the fixed catalogue of location roles that the ssc screens match against. Each entry
 * pairs a short title and a longer title with an id code, a DoctorDetailBaseActivity.DetailType
 * and four display strings, the first two of which are a doctor caption and a time caption. The
 * method has no state, and callers get the entries in the order they were added.
 */
package com.welriren.taianuser.ui.own.ssc;

import com.welriren.taianuser.entity.LocationRole;

import java.util.ArrayList;
import java.util.List;

public class RoleListParseUtil {

    /**
     * Each call creates a new ArrayList with 11 new LocationRole objects, so a caller may sort or
     * change its copy without affecting other callers.
     */
    public static List<LocationRole> initLocationRoleList() {
        List<LocationRole> roleList = new ArrayList<>();

        LocationRole archives = new LocationRole("建档信息", "建档信息", "2019200005", DoctorDetailBaseActivity.DetailType.Archives, "建档医生", "时间", "本年应完善建档信息次数", "已建档次数");
        // The two follow-record entries use the same titles, labels and DetailType and differ only
        // in their id code, so a lookup by title or type finds two matches.
        LocationRole followRecord1 = new LocationRole("随访记录", "随访记录、家庭医生（上门服务）", "2019200008", DoctorDetailBaseActivity.DetailType.FollowRecord, "随访医生", "时间", "本年应随访次数", "已随访次数");
        LocationRole followRecord2 = new LocationRole("随访记录", "随访记录、家庭医生（上门服务）", "2019200009", DoctorDetailBaseActivity.DetailType.FollowRecord, "随访医生", "时间", "本年应随访次数", "已随访次数");
        LocationRole outPatien = new LocationRole("门诊预约", "门诊预约", "2019200013", DoctorDetailBaseActivity.DetailType.OutpatientAppointment, "门诊预约发起医生", "时间", "门诊预约次数", "已门诊预约次数");
        LocationRole specialDisease = new LocationRole("专病档案", "完善专病档案", "2019200015", DoctorDetailBaseActivity.DetailType.SpecialDisease, "记录医生", "时间", "本年专病档案次数", "已专病档案次数");
        LocationRole historicalAssessment = new LocationRole("年度评估", "年度评估", "2019200016", DoctorDetailBaseActivity.DetailType.HistoricalAssessment, "评估医生", "时间", "本年年度评估次数", "已年度评估次数");
        LocationRole physicalExamination = new LocationRole("专病指导", "专病生活指导", "2019200017", DoctorDetailBaseActivity.DetailType.PhysicalExamination, "指导医生", "时间", "本年专病指导次数", "已专病指导次数");
        LocationRole referralRecord = new LocationRole("转诊记录", "二或三级医院转诊", "2019200018", DoctorDetailBaseActivity.DetailType.ReferralRecord, "转诊记录", "时间", "转诊预约次数", "已转诊预约次数");
        LocationRole vipOutpatientAppointment = new LocationRole("他院预约", "三级医院预约服务", "2019200019", DoctorDetailBaseActivity.DetailType.VIPOutpatientAppointment, "他院预约发起医生", "时间", "他院预约次数", "已他院预约次数");
        LocationRole rehabilitationGuidance = new LocationRole("复诊记录", "医疗康复指导", "2019200020", DoctorDetailBaseActivity.DetailType.RehabilitationGuidance, "发起复诊医生", "时间", "复诊次数", "已复诊次数");
        LocationRole groupConsultation = new LocationRole("会诊记录", "专病专家会诊服务", "2019200021", DoctorDetailBaseActivity.DetailType.GroupConsultation, "发起会诊医生", "时间", "会诊次数", "已会诊次数");


        // Insertion order is the order callers see, with both follow-record entries next to each
        // other after the archives entry.
        roleList.add(archives);
        roleList.add(followRecord1);
        roleList.add(followRecord2);
        roleList.add(outPatien);
        roleList.add(specialDisease);
        roleList.add(historicalAssessment);
        roleList.add(physicalExamination);
        roleList.add(referralRecord);
        roleList.add(vipOutpatientAppointment);
        roleList.add(rehabilitationGuidance);
        roleList.add(groupConsultation);
        return roleList;
    }
}
