/*
 * Backend stand-in: routes of the app's own API, /app/... and the older paths that the greencube and doctor
 * screens call. Each answers from the Store in the envelope its caller parses.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static backend.Routes.*;
import static backend.Store.m;
import static backend.Store.str;

class RoutesApp {

    static void register() {
        // ---- start and account ----
        on(r -> {
            Map<String, Object> v = st().one("versions", "type", r.s("type").isEmpty() ? "android" : r.s("type"));
            return v == null ? errA("暂无版本信息") : A(v);
        }, "/app/version/versions", "/common/versions");
        on(r -> {
            Map<String, Object> u = st().one("users", "phone", r.s("userName"));
            Map<String, Object> sms = null;
            for (Map<String, Object> c : st().find("smsCodes", "mobile", r.s("userName"))) sms = c;
            boolean byCode = r.s("password").isEmpty() && sms != null && f(sms, "code").equals(r.s("code"));
            if (u == null || !byCode && (r.s("password").isEmpty() || !r.s("password").equals(f(u, "password")))) return errA("账号或密码错误");
            if (!r.s("occupation").isEmpty() && !r.s("occupation").equals(f(u, "userType"))) return errA("身份选择错误，请重新选择");
            Map<String, Object> info = new LinkedHashMap<>(u);
            info.remove("password");
            info.put("easemob_username", u.get("huanXin"));
            Map<String, Object> doc = user(u.get("doctorUserId"));
            if (doc != null) info.put("doctorList", Collections.singletonList(m("id", doc.get("id"), "huanXin", doc.get("huanXin"), "userName", doc.get("userName"), "userPicture", doc.get("userPicture"))));
            Map<String, Object> out = A(m("userInfo", info, "shopId", u.get("shopId"), "roleName", u.get("roleName"),
                    "shopName", f(st().get("shops", u.get("shopId")), "shopName")));
            out.put("SESSION", u.get("token"));
            return out;
        }, "/app/login/checkApp");
        on(r -> {
            String mobile = r.any("phoneNum", "mobile");
            boolean ok = r.s("random").isEmpty() || !r.s("type").isEmpty();
            if (phoneOk(mobile) != null) return errR("手机号码格式错误,请重新输入");
            boolean known = st().one("users", "phone", mobile) != null;
            if ("0".equals(r.s("type")) && known) return errR("该手机号已注册");
            if (!r.s("random").isEmpty() && !"0".equals(r.s("type")) && !known) return errR("该手机号未注册");
            String code = r.s("random").isEmpty() ? String.valueOf(100000 + new Random().nextInt(900000)) : r.s("random");
            st().add("smsCodes", m("mobile", mobile, "code", code, "type", r.s("type")));
            Map<String, Object> out = ok ? K(null) : R(null);
            out.put("content", "发送成功");
            return out;
        }, "/sendnote/sendnum");
        on(r -> {
            Map<String, Object> sms = null;
            for (Map<String, Object> c : st().find("smsCodes", "mobile", r.s("mobile"))) sms = c;
            Map<String, Object> code = st().one("activationCodes", "activationCode", r.s("activationCode"), "used", "0");
            Map<String, Object> u = st().one("users", "phone", r.s("mobile"));
            if (sms == null || !f(sms, "code").equals(r.s("code"))) return err2("验证码错误");
            if (code == null || r.s("activationCode").isEmpty()) return err2("激活码无效");
            if (u == null) return err2("该手机号未注册");
            code.put("used", "1");
            code.put("userId", u.get("id"));
            st().add("userMeals", m("userId", u.get("id"), "mealId", code.get("mealId"), "batchId", "",
                    "mealExpirationDate", java.time.LocalDate.now().plusYears(1).toString()));
            return A2(null);
        }, "/common/activationCodeActive");
        on(r -> {
            Map<String, Object> u = st().one("users", "phone", r.s("mobile"));
            if (u == null) return errR("该手机号未注册");
            if (r.s("password").length() < 8) return errR("密码最少8位");
            u.put("password", r.s("password"));
            return R(null);
        }, "/common/changePassword");
        on(r -> {
            Map<String, Object> p = st().one("protocols", "flag", r.s("flag"));
            return p == null ? errR("暂无协议") : R(m("content", p.get("content")));
        }, "/common/protocol");
        on(r -> me(r) == null ? errR("请先登录") : R(null), "/common/logout");

        // ---- shared lookups and customer data ----
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> dz : st().find("diseases", "diseaseType", r.s("diseaseType"), "id", r.s("id")))
                if (f(dz, "diseaseName").contains(r.s("diseaseName"))) out.add(dz);
            return A(out);
        }, "/app/common/side/getDiseaseListNotPageHelper", "/app/diseaseLibrary/getDiseaseByDiseaseType");
        on(r -> A(st().all("provinces")), "/app/common/side/getConditionProvince");
        on(r -> r.s("provinceId").isEmpty() ? errA("请先选择省份") : A(st().find("cities", "provinceId", r.s("provinceId"))),
                "/app/common/side/getConditionCity");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> dz : st().find("diseases", "diseaseType", "1")) {
                List<Map<String, Object>> vs = mine(st().find("videos", "diseaseId", dz.get("id")), "id", "videoPicture", "videoTitle", "videoUrl");
                if (!vs.isEmpty()) out.add(m("diseaseId", dz.get("id"), "diseaseName", dz.get("diseaseName"), "videoDtoList", vs.subList(0, Math.min(4, vs.size()))));
            }
            return A(out);
        }, "/app/common/side/getHealthSharingVideoListToHome");
        on(r -> {
            List<Map<String, Object>> all = st().find("videos", "diseaseId", r.s("diseaseId"));
            List<Map<String, Object>> list = mine(Store.page(all, r), "id", "videoPicture", "videoTitle", "videoUrl");
            int page = Math.max(1, r.i("page", 1)), size = r.i("size", all.size() == 0 ? 1 : all.size());
            boolean last = (long) page * size >= all.size();
            Map<String, Object> dz = st().get("diseases", r.s("diseaseId"));
            for (Map<String, Object> v : list) v.put("diseaseName", f(dz, "diseaseName"));
            return A(m("pageNum", page, "pageSize", size, "total", all.size(), "nextPage", last ? 0 : page + 1, "isLastPage", last, "lastPage", last, "list", list));
        }, "/app/common/side/getHealthSharingVideoList");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            return u == null ? errA("未查到用户相关信息") : A(view(u));
        }, "/app/patient/side/getUserDetail", "/app/customer/archive/v3/baseInfo");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            if (u == null) return errA("未查到用户相关信息");
            int[] c = new int[6];
            for (Map<String, Object> x : st().find("measurements", "userId", r.s("userId"))) {
                boolean ex = "1".equals(x.get("measurementStatus")), bp = "0".equals(x.get("diseaseType"));
                c[ex ? 3 : 0]++;
                c[(ex ? 3 : 0) + (bp ? 1 : 2)]++;
            }
            return A(m("consultationsCount", st().count("consultations", "userId", r.s("userId")), "normalCount", c[0], "normalPressureCount", c[1],
                    "normalGlucoseCount", c[2], "exceptionCount", c[3], "exceptionPressureCount", c[4], "exceptionGlucoseCount", c[5],
                    "medicineOrderCount", st().count("orders", "receiveUserId", r.s("userId"))));
        }, "/app/patient/side/customerFileServiceStatistics", "/app/customer/archive/v3/serviceDataCount");
        on(r -> {
            Map<String, Object> u = r.s("phone").isEmpty() ? null : st().one("users", "phone", r.s("phone"), "userType", "4");
            return A(u == null ? null : view(u));
        }, "/app/physicalShop/side/getPatientUserByPhone");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st().find("orders", "receiveUserId", r.s("userId"))) out.add(order(o));
            out = mine(out, "id", "createTime", "sendUserName", "orderStatus");
            for (Map<String, Object> o : out) o.put("createTime", millis(o.get("createTime")));
            return A(out);
        }, "/app/patient/side/medicineOrderListToPatientSide");
        on(r -> {
            Map<String, Object> o = st().get("orders", r.s("medicineOrderId"));
            if (o == null) return errA("订单不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object x : (List<?>) o.get("medicineDataList")) {
                @SuppressWarnings("unchecked") Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) x);
                row.put("createTime", millis(o.get("createTime")));
                out.add(row);
            }
            return A(out);
        }, "/app/patient/side/medicineOrderDetailsToPatientSide");
        on(r -> {
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            List<Map<String, Object>> xs = new ArrayList<>(st().find("measurements", "userId", r.s("userId"), "diseaseType", r.s("diseaseType")));
            xs.sort((a, b) -> str(b.get("createTime")).compareTo(str(a.get("createTime"))));
            for (Map<String, Object> x : xs) {
                Map<String, Object> v = new LinkedHashMap<>(x);
                v.put("dateDay", str(x.get("createTime")).substring(0, 10));
                v.put("dateHour", str(x.get("createTime")).substring(11, 16));
                days.computeIfAbsent(str(v.get("dateDay")), k -> new ArrayList<>()).add(v);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet())
                out.add(m("dateDay", e.getKey(), "measurementHourList", e.getValue(), "measurementDataList", e.getValue()));
            return A(Store.page(out, r));
        }, "/app/patient/side/getMeasurementList");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            if (u == null || !"01".contains(r.s("diseaseType")) || r.s("diseaseType").isEmpty()) return errA("上传失败");
            Map<String, Object> row = new LinkedHashMap<>(r.p);
            if (str(row.get("measurementStatus")).isEmpty()) row.put("measurementStatus", "0");
            boolean bp = "0".equals(r.s("diseaseType")), low = bp ? d(row.get("pressureMax")) < 90 || d(row.get("pressureMin")) < 60 : d(row.get("glucoseValue")) < 3.9;
            row.put("measurementDescribe", "0".equals(row.get("measurementStatus")) ? "正常"
                    : (bp ? "血压" : "0".equals(row.get("glucoseType")) ? "空腹血糖" : "餐后血糖") + (low ? "偏低" : "偏高"));
            row.remove("token");
            st().add("measurements", row);
            Map<String, Object> out = A(null);
            out.put("content", "上传成功");
            return out;
        }, "/app/patient/side/measurementUpload");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (u != null) for (Map<String, Object> s : staff(new LinkedHashSet<>(java.util.Arrays.asList(f(u, "shopId")))))
                if ("3".equals(s.get("userType")) == r.path.contains("healthConsulting"))
                    out.add(m("id", s.get("id"), "huanXin", s.get("huanXin"), "userName", s.get("userName"), "userPicture", s.get("userPicture"),
                            "shopName", f(st().get("shops", s.get("shopId")), "shopName"), "roleName", s.get("roleName")));
            Map<String, Object> res = A(out);
            res.put("content", "操作成功");
            return res;
        }, "/app/patient/side/healthConsultingServicesList", "/app/patient/side/salesclerkServicesList");

        // ---- doctor side ----
        on(r -> {
            Map<String, Object> doc = user(r.s("doctorUserId"));
            if (doc == null) return errA("医生不存在");
            List<Map<String, Object>> mine = users(u -> "4".equals(u.get("userType")) && r.s("doctorUserId").equals(f(u, "doctorUserId")));
            int[] c = new int[4];
            for (Map<String, Object> u : mine)
                for (Map<String, Object> um : mealsOf(u)) {
                    int k = "1".equals(um.get("mealType")) ? 0 : "34".contains(f(um, "mealType")) && !f(um, "mealType").isEmpty() ? 2 : -1;
                    if (k < 0) continue;
                    c[k]++;
                    if (today(um.get("createTime"))) c[k + 1]++;
                }
            int bp = 0, glu = 0, consult = 0, consultToday = 0;
            for (Map<String, Object> u : mine) {
                if (abnormal(u, "0", true)) bp++;
                if (abnormal(u, "1", true)) glu++;
            }
            for (Map<String, Object> x : st().find("consultations", "staffUserId", doc.get("id"))) {
                consult++;
                if (today(x.get("createTime"))) consultToday++;
            }
            return A(m("deptName", doc.get("deptName"), "hospitalName", doc.get("hospitalName"), "userName", doc.get("userName"),
                    "allDoctorConsultationMealCount", c[0], "todayDoctorConsultationMealCount", c[1], "allDiseaseMealCount", c[2],
                    "todayDiseaseMealCount", c[3], "allConsultationCount", consult, "todayConsultationCount", consultToday,
                    "todayPressureMeasurementExceptionCount", bp, "todayGlucoseMeasurementExceptionCount", glu));
        }, "/app/doctor/side/getDoctorSideHome");
        on(r -> {
            Map<String, Object> doc = user(r.any("userId", "doctorUserId"));
            if (doc == null) return errA("医生不存在");
            boolean now = "1".equals(r.s("now"));
            int[] c = new int[3];
            List<Map<String, Object>> us = "3".equals(doc.get("userType"))
                    ? users(u -> "4".equals(u.get("userType")) && f(doc, "id").equals(f(u, "doctorUserId"))) : customers(tree(f(doc, "shopId")));
            for (Map<String, Object> u : us)
                for (Map<String, Object> um : mealsOf(u)) {
                    if (now && !today(um.get("createTime"))) continue;
                    String t = f(um, "mealType");
                    c["1".equals(t) ? 0 : "0".equals(t) ? 2 : 1]++;
                }
            return A(m("consult", String.valueOf(c[0]), "chronic", String.valueOf(c[1]), "basic", String.valueOf(c[2])));
        }, "/app/doctorInfo/getCountMealByDoctorId", "/app/userMeal/countMeal");
        on(r -> {
            if (r.s("doctorUserId").isEmpty()) return errA("医生不存在");
            List<Map<String, Object>> us = users(u -> "4".equals(u.get("userType")) && r.s("doctorUserId").equals(f(u, "doctorUserId")));
            return A(views(Store.page(filter(us, r), r)));
        }, "/app/doctor/side/getAddressBookToDoctor");
        on(r -> {
            List<Map<String, Object>> us = users(u -> "4".equals(u.get("userType")) && r.s("doctorUserId").equals(f(u, "doctorUserId")));
            return A(filter(us, r).size());
        }, "/app/doctor/side/userCountToDoctor");
        on(r -> {
            if (r.s("userName").isEmpty()) return errA("客户姓名不能为空");
            if (phoneOk(r.s("phone")) != null) return errA(phoneOk(r.s("phone")));
            if (r.s("disease").isEmpty()) return errA("慢病病种不能为空");
            Map<String, Object> old = st().one("users", "phone", r.s("phone"));
            if (old != null && !"4".equals(old.get("userType"))) return errA("该手机号已被使用");
            Map<String, Object> doc = me(r);
            Map<String, Object> fields = m("userName", r.s("userName"), "sex", r.s("sex"), "age", r.s("age"), "isHealthy", r.s("isHealthy"),
                    "diseaseIds", r.s("disease"), "subHealthIds", r.s("subHealthSymptoms"));
            if (doc != null && "3".equals(doc.get("userType"))) {
                fields.put("doctorUserId", doc.get("id"));
                if (old == null) {
                    fields.put("shopId", doc.get("shopId"));
                    fields.put("shopIds", doc.get("shopId"));
                }
            }
            saveCustomer(r, fields);
            return A(null);
        }, "/app/doctor/side/addLurkingUser");
        on(r -> {
            double all = 0, today = 0, after = 0, before = 0;
            List<Map<String, Object>> list = new ArrayList<>(st().find("earnings", "doctorUserId", r.s("doctorUserId")));
            list.sort((a, b) -> str(b.get("createTime")).compareTo(str(a.get("createTime"))));
            for (Map<String, Object> e : list) {
                double v = d(e.get("money"));
                all += v;
                if (today(e.get("createTime"))) today += v;
                if ("1".equals(e.get("state"))) after += v; else before += v;
            }
            List<Map<String, Object>> rows = mine(list, "id", "createTime", "money");
            for (Map<String, Object> e : rows) e.put("createTime", millis(e.get("createTime")));
            return A(m("allEarnings", money(all), "todayEarnings", money(today), "afterEarnings", money(after),
                    "beforeEarnings", money(before), "doctorEarningsList", rows));
        }, "/app/doctor/side/getDoctorEarningsByDoctorId");
        on(r -> A(m("allCount", String.valueOf(st().count("consultations", "staffUserId", r.s("userId"))))), "/app/totalmessage/totalMessageToDoctor");
        on(r -> A(m("count", String.valueOf(users(u -> r.s("id").equals(f(u, "doctorUserId"))).size()))), "/app/doctorInfo/getCountByDoctorId");
        on(r -> {
            Map<String, Object> doc = user(r.s("userId"));
            return doc == null ? errA("医生不存在") : A(m("deptName", doc.get("deptName"), "hospitalName", doc.get("hospitalName"), "userName", doc.get("userName")));
        }, "/app/doctorInfo/doctorInfoByUserId");
        on(r -> A(exceptionAmounts(users(u -> r.s("userId").equals(f(u, "doctorUserId"))))), "/app/doctorInfo/getMeasurementException");

        // ---- drug suggestion ----
        on(r -> {
            if (r.p.containsKey("medicineDataList")) {
                Map<String, Object> from = user(r.s("sendUserId")), to = user(r.s("receiveUserId"));
                if (from == null || to == null) return errA("用户不存在");
                if (r.list("medicineDataList").isEmpty()) return errA("请输入药品名称");
                for (Object x : r.list("medicineDataList"))
                    if (str(((Map<?, ?>) x).get("medicineName")).isEmpty()) return errA("请输入药品名称");
                Map<String, Object> o = st().add("orders", m("sendUserId", from.get("id"), "receiveUserId", to.get("id"), "shopId", to.get("shopId"),
                        "roleId", String.valueOf(roleOf(from)), "orderStatus", "0", "equity", r.s("equity").isEmpty() ? "0" : r.s("equity"),
                        "useSide", r.s("useSide"), "medicalDose", r.s("medicalDose"), "address", r.s("address"), "remark", r.s("remark"),
                        "medicineDataList", r.list("medicineDataList")));
                return A(m("id", o.get("id")));
            }
            return A(orderStats(r));
        }, "/app/medicineOrder/addMedicineOrder");
        on(r -> A(orderStats(r)), "/app/medicineOrder/medicineOrderCountToPharmacy", "/app/area/medicineOrderCountToManagement");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            String shop = f(u, "shopId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> dz : st().find("diseases", "diseaseType", "1", "id", r.s("diseaseId"))) {
                List<Map<String, Object>> meds = new ArrayList<>();
                for (Map<String, Object> md : st().find("medicines", "diseaseId", dz.get("id")))
                    if (f(md, "shopId").isEmpty() || f(md, "shopId").equals(shop)) meds.add(m("id", md.get("id"), "medicineName", md.get("medicineName")));
                out.add(m("id", dz.get("id"), "diseaseName", dz.get("diseaseName"), "medicineList", meds));
            }
            return u == null ? errR("用户不存在") : R(Store.page(out, r));
        }, "/app/common/side/getMedicineList");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            return u == null ? errR("用户不存在") : R(f(u, "shopId").isEmpty() ? "1" : "0");
        }, "/app/common/side/checkShopCanAddMedicine");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            if (r.s("medicineName").isEmpty()) return errA("药品名称不能为空");
            if (st().get("diseases", r.s("diseaseId")) == null) return errA("请选择疾病名称");
            if (u == null) return errA("用户不存在");
            Map<String, Object> md = st().one("medicines", "medicineName", r.s("medicineName"), "diseaseId", r.s("diseaseId"));
            if (md == null) md = st().add("medicines", m("medicineName", r.s("medicineName"), "diseaseId", r.s("diseaseId"), "shopId", u.get("shopId"), "num", "0", "price", "0"));
            return A(m("id", md.get("id"), "medicineName", md.get("medicineName")));
        }, "/app/common/side/addMedicine");
        on(r -> {
            Map<String, Object> c = st().one("users", "huanXin", r.s("parameter"));
            if (c == null) return errR("未查到用户相关信息");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : staff(tree(f(c, "shopId"))))
                if ("3".equals(s.get("userType"))) out.add(m("realname", s.get("userName"), "doctor_id", s.get("id"), "user_picture", s.get("userPicture"), "team_id", "1"));
            return K(out);
        }, "/dhc/psry");
        on(r -> {
            Map<String, Object> o = st().get("orders", r.any("medicine_orderNum", "orderId"));
            if (o == null) return errR("订单不存在");
            o.put("orderStatus", "1");
            return R(null);
        }, "/prescribe/zeromo", "/consumer/confirmOrder");
        on(r -> {
            Map<String, Object> u = user(r.s("id"));
            if (u == null) u = st().one("users", "huanXin", r.s("id"));
            if (u == null) return errR("未查到用户相关信息");
            String last = "";
            for (Map<String, Object> o : st().find("orders", "receiveUserId", u.get("id"))) if (str(o.get("createTime")).compareTo(last) > 0) last = str(o.get("createTime"));
            return R(m("time", last));
        }, "/v1/doctor/lastBuyTime");

        // ---- clerk / shop ----
        on(r -> {
            String shop = r.s("shopId");
            if (shop.isEmpty()) return errA("药店不存在");
            return A(views(Store.page(filter(customers(tree(shop)), r), r)));
        }, "/app/physicalShop/side/getAddressBookToShop");
        on(r -> {
            List<String> out = new ArrayList<>();
            List<Map<String, Object>> ps = new ArrayList<>(st().find("photos", "shopId", r.s("id"), "flag", "3".equals(r.s("flag")) ? "" : r.s("flag")));
            ps.sort((a, b) -> str(a.get("flag")).compareTo(str(b.get("flag"))));
            for (Map<String, Object> p : ps) out.add(str(p.get("path")));
            return A(out);
        }, "/app/common/side/getPhoto");
        on(r -> {
            if (r.s("id").isEmpty() || r.s("path").isEmpty()) return errA("上传失败");
            Map<String, Object> p = st().one("photos", "shopId", r.s("id"), "flag", r.s("flag"));
            if (p == null) st().add("photos", m("shopId", r.s("id"), "path", r.s("path"), "flag", r.s("flag")));
            else p.put("path", r.s("path"));
            return A(null);
        }, "/app/common/side/giveMePath");
        on(r -> {
            Set<String> shops = new LinkedHashSet<>();
            for (String s : ids(r.any("shopIds", "shopId"))) shops.addAll(tree(s));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : staff(shops)) if ("3".equals(s.get("userType"))) out.add(m("id", s.get("id"), "userName", s.get("userName"),
                    "doctorTitle", s.get("doctor_titleString"), "hospitalName", s.get("hospitalName"), "deptName", s.get("deptName")));
            return A(m("list", out, "total", out.size()));
        }, "/app/physicalShop/side/getDoctorListNoPageHelper");
        on(r -> A(st().find("meals", "flag", r.s("flag"))), "/app/shopMeal/getMealList");
        on(r -> {
            if (r.s("userName").isEmpty()) return errA("客户姓名不能为空");
            if (phoneOk(r.s("phone")) != null) return errA(phoneOk(r.s("phone")));
            if (st().get("shops", r.s("shopIds")) == null) return errA("药店不存在");
            Map<String, Object> old = st().one("users", "phone", r.s("phone"));
            if (old != null && !"4".equals(old.get("userType"))) return errA("该手机号已被使用");
            Map<String, Object> u = saveCustomer(r, m("userName", r.s("userName"), "shopId", r.s("shopIds"), "shopIds", r.s("shopIds"),
                    "userEquity", r.s("equity").isEmpty() ? "0" : r.s("equity"), "diseaseIds", r.s("patientDiseaseIds"),
                    "subHealthIds", r.s("patientSubHealthIds"), "province", r.s("province"), "city", r.s("city"), "address", r.s("address"),
                    "age", r.s("age"), "sex", r.s("sex"), "idCard", r.s("idCard"), "doctorUserId", r.s("doctorUserId"),
                    "provinceName", f(st().get("provinces", r.s("province")), "name"), "cityName", f(st().get("cities", r.s("city")), "name")));
            String meal = r.s("mealId"), mealId = "0".equals(meal) ? "1" : "1".equals(meal) ? "2" : meal;
            Map<String, Object> b = st().one("batches", "batchNumber", r.s("batchNumber"));
            if (st().get("meals", mealId) != null)
                st().add("userMeals", m("userId", u.get("id"), "mealId", mealId, "batchId", f(b, "id"), "mealExpirationDate", f(b, "expirationDate")));
            return A(null);
        }, "/app/physicalShop/side/addPatientUser");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st().find("orders", "shopId", r.s("shopId"), "roleId", r.s("roleId"), "orderStatus", r.s("orderStatus"))) out.add(stamped(order(o)));
            return A(mine(out, "id", "sendUserName", "receiveUserName", "createTime", "orderStatus"));
        }, "/app/medicineOrder/getMedicineOrderListByRole");
        on(r -> {
            Map<String, Object> o = st().get("orders", r.s("medicineOrderId"));
            return o == null ? errA("订单不存在") : A(stamped(order(o)));
        }, "/app/physicalShop/side/getMedicineOrderDetailsToShop");
        on(r -> {
            Map<String, Object> o = st().get("orders", r.s("id"));
            if (o == null) return errA("订单不存在");
            if ("1".equals(o.get("orderStatus"))) return m("code", "300", "message", "该订单已完成");
            o.put("orderStatus", "1");
            o.put("equity", r.s("equity"));
            Map<String, Object> u = user(o.get("receiveUserId"));
            if (u != null) u.put("userEquity", String.valueOf(n(u.get("userEquity")) + n(r.s("equity"))));
            return A(null);
        }, "/app/physicalShop/side/updateMedicineState");
        on(r -> {
            List<Map<String, Object>> us = r.path.contains("ToDoctor")
                    ? users(u -> "4".equals(u.get("userType")) && r.s("doctorUserId").equals(f(u, "doctorUserId"))) : customers(tree(r.s("shopId")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : us) if (abnormal(u, r.s("flag"), false)) {
                Map<String, Object> v = view(u);
                v.put("measurementStatus", "1");
                out.add(v);
            }
            return A(Store.page(out, r));
        }, "/app/measurement/measurementExceptionListToDoctor", "/app/physicalShop/side/getMeasureExceptionListToShop");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            return u == null ? errA("用户不存在") : A(home(u, false));
        }, "/app/physicalShop/side/index");

        // ---- chain manager ----
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            return u == null ? errA("用户不存在") : A(home(u, true));
        }, "/app/chainShop/side/index", "/app/virtualShop/side/index");
        on(r -> A(consultCount(r)), "/app/totalmessage/getByUserId", "/app/area/getByUserId");
        on(r -> {
            Map<String, Object> c = consultCount(r);
            c.put("totalCount", c.get("todayCount"));
            return A(c);
        }, "/app/totalmessage/getTodayMessageByShopId", "/app/area/getTodayMessageByShopId");
        on(r -> {
            Set<String> shops = treeOf(r);
            Map<String, Object> shop = st().get("shops", shops.isEmpty() ? "" : shops.iterator().next());
            Map<String, Object> out = A(mine(staff(shops), "id", "roleName", "userName", "phone"));
            out.put("shopName", f(shop, "shopName"));
            out.put("shopQRCode", "code/shop" + f(shop, "id") + ".png");
            return out;
        }, "/app/salesclerkInfo/salesclerkInfoListByUserId", "/app/area/salesclerkInfoListByUserId", "/app/salesclerkInfo/salesclerkInfoListToClinic");
        on(r -> A(exceptionAmounts(customers(treeOf(r)))), "/app/measurement/measurementException", "/app/area/measurementException");
        on(r -> A(equity(customers(treeOf(r)), 0, Double.MAX_VALUE)), "/app/userEquityRecord/userEquityStatistics", "/app/area/userEquityStatistics");
        on(r -> r.s("shopId").isEmpty() ? errA("暂无数据") : A(batches(r.s("shopId"))), "/app/physicalShop/side/getBatch", "/app/chainShop/side/getBatch",
                "/app/mealApplication/getBatch");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String s : treeOf(r)) for (Map<String, Object> b : st().find("batches", "shopId", s)) out.add(batchView(b));
            return A(out);
        }, "/app/area/batchList");
        on(r -> A(mealCount(r)), "/app/batchMealRelation/mealCountToOther", "/app/area/mealCountToOther", "/app/batchMealRelation/mealCountToProvince");
        on(r -> {
            Set<String> shops = r.s("shopId").isEmpty() ? tree(f(user(r.s("userId")), "shopId")) : tree(r.s("shopId"));
            double min = r.s("minEquity").isEmpty() ? 0 : d(r.s("minEquity")), max = r.s("maxEquity").isEmpty() ? Double.MAX_VALUE : d(r.s("maxEquity"));
            return A(equity(customers(shops), min, max));
        }, "/app/chainShop/side/equityClassificationStatistics", "/app/virtualShop/side/equityClassificationStatistics",
                "/app/physicalShop/side/equityClassificationStatistics");
        on(r -> r.s("shopId").isEmpty() ? errA("药店不存在") : A(filter(customers(tree(r.s("shopId"))), r).size()),
                "/app/chainShop/side/userCountToManagement", "/app/physicalShop/side/userCountToManagement",
                "/app/virtualShop/side/userCountToManagement", "/app/area/userCountToManagement");
        on(r -> {
            List<Map<String, Object>> out = shopViews(st().find("shops", "parentId", r.any("shopId", "shopIds")));
            return A(m("physicalShopList", out));
        }, "/app/chainShop/side/getNeedChild");
        on(r -> {
            Map<String, Object> s = st().get("shops", r.s("shopId"));
            return s == null ? errA("药店不存在") : A(m("shopName", s.get("shopName"), "shopCount", st().count("shops", "parentId", s.get("id"))));
        }, "/app/chainShop/side/pharmacyShopNameAndCountById");
        on(r -> {
            Map<String, Object> parent = st().get("shops", r.s("parentId"));
            if (parent == null) return errA("药店不存在");
            if (r.s("batchNumber").isEmpty()) return errA("请选择批次");
            if (r.s("shopName").isEmpty()) return errA("药店名称不能为空");
            if (r.s("province").isEmpty()) return errA("省份不能为空");
            if (r.s("city").isEmpty()) return errA("城市不能为空");
            if (r.s("address").isEmpty()) return errA("分店详情地址不能为空");
            if (phoneOk(r.s("leaderPhone")) != null || r.s("leaderUserName").isEmpty()) return errA("店长必须有，且只能有一位");
            List<Map<String, Object>> people = new ArrayList<>();
            people.add(m("userName", r.s("leaderUserName"), "phone", r.s("leaderPhone"), "roleId", "4", "jobTitle", "店长", "age", "", "sex", ""));
            for (Object x : r.list("list")) {
                @SuppressWarnings("unchecked") Map<String, Object> p = (Map<String, Object>) x;
                people.add(p);
            }
            for (Map<String, Object> p : people) {
                if (phoneOk(str(p.get("phone"))) != null) return errA("手机号不能小于11位");
                if (st().one("users", "phone", str(p.get("phone"))) != null) return errA("手机号已存在：" + p.get("phone"));
            }
            Map<String, Object> shop = st().add("shops", m("shopName", r.s("shopName"), "shopType", r.s("shopType").isEmpty() ? "2" : "2", "parentId", parent.get("id"),
                    "province", r.s("province"), "provinceName", r.s("provinceName"), "city", r.s("city"), "cityName", r.s("cityName"),
                    "address", r.s("address"), "batchNumber", r.s("batchNumber"), "leaderUserId", ""));
            String[] roles = {"", "", "", "", "店长", "店员", "药师"};
            for (Map<String, Object> p : people) {
                String role = str(p.get("roleId")).isEmpty() ? "5" : str(p.get("roleId"));
                Map<String, Object> u = st().add("users", m("phone", p.get("phone"), "password", "", "userType", "2", "userName", p.get("userName"),
                        "roleId", role, "roleName", roles[Math.min(6, Math.max(4, n(role)))], "jobTitle", p.get("jobTitle"), "age", str(p.get("age")),
                        "sex", str(p.get("sex")), "shopId", shop.get("id"), "shopIds", shop.get("id"), "huanXin", "hx" + p.get("phone"), "userPicture", ""));
                u.put("token", "tok" + u.get("id"));
                if ("4".equals(role) && str(shop.get("leaderUserId")).isEmpty()) shop.put("leaderUserId", u.get("id"));
            }
            return A(m("id", shop.get("id")));
        }, "/app/chainShop/side/insert");
        on(r -> {
            if (st().get("shops", r.s("shopId")) == null) return errA("公司不能为空");
            if (r.s("batchId").isEmpty()) return errA("批次不能为空");
            Map<?, ?> counts = r.p.get("map") instanceof Map ? (Map<?, ?>) r.p.get("map") : r.p;
            int total = 0;
            Map<String, Object> row = m("shopId", r.s("shopId"), "chainId", r.any("chainId", "userId"), "batchId", r.s("batchId"));
            for (String k : new String[]{"baseCount", "askCount", "gaoxueCount", "tangniaoCount"}) {
                row.put(k, String.valueOf(n(counts.get(k))));
                total += n(counts.get(k));
            }
            if (total == 0) return errA("请至少输入一个套餐");
            st().add("quotas", row);
            return A(null);
        }, "/app/chainShop/side/distribution", "/app/mealApplication/distribution");
        on(r -> A(usage(r)), "/app/mealApplication/usageStatistics", "/app/area/usageStatistics");
        on(r -> {
            Map<String, Object> shop = st().get("shops", r.s("shopId"));
            if (shop == null) return errA("药店不存在");
            Map<String, Object> row = m("shopId", r.s("shopId"));
            int total = 0;
            for (String k : new String[]{"pressureMealCount", "glucoseMealCount", "baseSystemCount", "diseaseSystemCount"}) {
                row.put(k, String.valueOf(n(r.s(k))));
                total += n(r.s(k));
            }
            if (total == 0) return m("code", "300", "message", "请输入数量");
            st().add("applications", row);
            return A(null);
        }, "/app/mealApplication/submitApplication");
        on(r -> A(m("virtualShopList", chains(treeOf(r), r.s("dictionariesId")))), "/app/pharmacyUser/getNeedChild", "/app/area/getNeedChild");

        // ---- area manager ----
        on(r -> {
            Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
            for (String s : treeOf(r)) {
                Map<String, Object> c = st().get("cities", f(st().get("shops", s), "city"));
                if (c != null) cities.put(f(c, "id"), m("id", c.get("id"), "name", c.get("name")));
            }
            return A(new ArrayList<>(cities.values()));
        }, "/app/virtualShop/side/getConditionCity");
        on(r -> {
            List<Map<String, Object>> direct = new ArrayList<>();
            String city = r.any("cityId", "dictionariesId");
            for (Map<String, Object> s : st().find("shops", "parentId", r.any("shopId", "shopIds"), "shopType", "2"))
                if (city.isEmpty() || city.equals(f(s, "city"))) direct.add(shopView(s));
            Set<String> children = new LinkedHashSet<>();
            for (Map<String, Object> s : st().find("shops", "parentId", r.any("shopId", "shopIds"))) children.add(f(s, "id"));
            return A(m("physicalShopDirect", direct, "virtualShopList", chains(children, city)));
        }, "/app/virtualShop/side/getNeedChild");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            Set<String> shops = tree(f(u, "shopId"));
            return u == null ? errA("用户不存在") : A(m("chainCount", chains(shops, "").size(), "customerCount", customers(shops).size(), "subsidiary", shopViews(st().find("shops", "parentId", f(u, "shopId")))));
        }, "/app/pharmacyUser/agencyStatistics", "/app/pharmacyUser/getSubsidiary");

        // ---- follow-up records, labels, legacy doctor module ----
        on(r -> {
            List<Map<String, Object>> rows = st().find("records", "consumerId", r.any("consumerId", "userId"), "flag", r.s("flag"));
            return K(rows);
        }, "/consumer/myRecordList", "/doctor/consumerRecordList", "/doctor/consumerRecord", "/consumer/medicalRecordList", "/consumer/medicalRecords");
        on(r -> K(st().all("smellItems")), "/doctor/getSmellItem");
        on(r -> {
            Map<String, Object> doc = me(r);
            if (user(r.s("user_id")) == null) return errR("未查到用户相关信息");
            if (r.path.contains("NewRecord") && st().get("smellItems", r.s("items_id")) == null) return errR("请选择随访类型");
            if (r.s("remark").isEmpty()) return errR("请填写随访记录备注");
            List<String> pics = ids(r.s("picture"));
            if (pics.isEmpty()) return errR("请添加相关图片");
            st().add("records", m("consumerId", r.s("user_id"), "flag", r.path.contains("NewRecord") ? "1" : "2", "doctorId", f(doc, "id"),
                    "realname", f(doc, "userName"), "occurrence_date", r.s("occurrence_date"), "items_id", r.s("items_id"),
                    "items_subset_name", r.path.contains("NewRecord") ? f(st().get("smellItems", r.s("items_id")), "items_subset_name") : "评估报告",
                    "remark", r.s("remark"), "picture", pics));
            return K(null);
        }, "/doctor/createNewRecord", "/doctor/createAssessmentReport");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> doc = me(r);
            List<Map<String, Object>> us = users(u -> "4".equals(u.get("userType")) && (doc == null || f(doc, "id").equals(f(u, "doctorUserId"))));
            List<Map<String, Object>> names = new ArrayList<>(), everyone = new ArrayList<>();
            names.add(m("id", "", "disease_name", "全部"));
            for (Map<String, Object> dz : st().find("diseases", "diseaseType", "1")) names.add(m("id", dz.get("id"), "disease_name", dz.get("diseaseName")));
            for (Map<String, Object> u : us) everyone.add(legacyUser(u));
            out.add(m("id", "", "disease_name", "全部", "diaeaseList", names, "ageUserList", everyone));
            for (Map<String, Object> dz : st().find("diseases", "diseaseType", "1")) {
                List<Map<String, Object>> people = new ArrayList<>();
                for (Map<String, Object> u : us) if (ids(f(u, "diseaseIds")).contains(f(dz, "id"))) people.add(legacyUser(u));
                out.add(m("id", dz.get("id"), "disease_name", dz.get("diseaseName"), "diaeaseList", java.util.Collections.singletonList(m("id", dz.get("id"), "disease_name", dz.get("diseaseName"))),
                        "ageUserList", people));
            }
            return R(Store.page(out, r));
        }, "/dhc/age");
        on(r -> {
            List<Map<String, Object>> us = new ArrayList<>();
            Map<String, Object> doc = me(r);
            for (Map<String, Object> u : users(x -> "4".equals(x.get("userType")) && (doc == null || f(doc, "id").equals(f(x, "doctorUserId"))))) {
                List<String> dz = ids(f(u, "diseaseIds"));
                if (!r.s("id").isEmpty() && !dz.contains(r.s("id")) || !r.s("diseaseId").isEmpty() && !dz.contains(r.s("diseaseId"))) continue;
                if (!r.s("sex").isEmpty() && !r.s("sex").equals(f(u, "sex"))) continue;
                int age = n(u.get("age"));
                if (!r.s("ageStart").isEmpty() && age < n(r.s("ageStart")) || !r.s("ageEnd").isEmpty() && age > n(r.s("ageEnd"))) continue;
                us.add(legacyUser(u));
            }
            return K(Store.page(us, r));
        }, "/dhc/sx");
        on(r -> {
            Map<String, Object> u = st().one("users", "huanXin", r.s("parameter"));
            if (u == null) return errR("未查到用户相关信息");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> dz : st().find("diseases", "diseaseType", "1"))
                out.add(m("id", dz.get("id"), "disease_name", dz.get("diseaseName"), "choice", ids(f(u, "diseaseIds")).contains(f(dz, "id")) ? "1" : "0"));
            return K(out);
        }, "/ecyh/bjbq");
        on(r -> {
            Map<String, Object> u = st().one("users", "huanXin", r.s("parameter"));
            if (u == null) return errR("未查到用户相关信息");
            if (ids(r.s("newDisease_id")).isEmpty()) return errR("请至少选择一个标签");
            u.put("diseaseIds", String.join(",", ids(r.s("newDisease_id"))));
            return K(null);
        }, "/ecyh/savebq");
        String[] kinds = {"pressure", "glucose", "medicineRemind"};
        for (String kind : kinds) {
            on(r -> A2(doctorMonitor(r, kind, "count")), "/doctor/" + kind + ("medicineRemind".equals(kind) ? "AllCount" : "UserAllCount"));
            on(r -> A2(doctorMonitor(r, kind, "a")), "/doctor/" + kind + ("medicineRemind".equals(kind) ? "UserThreeDaysList" : "UserUntestedList"));
            on(r -> A2(doctorMonitor(r, kind, "b")), "/doctor/" + kind + ("medicineRemind".equals(kind) ? "UserTodayList" : "UserExceptionList"));
        }
        on(r -> {
            List<Map<String, Object>> us = doctorCustomers(r.s("doctorUserId"));
            List<Map<String, Object>> untested = new ArrayList<>();
            for (Map<String, Object> u : us) {
                boolean has = false;
                for (Map<String, Object> t : st().find("temperatures", "mobile", f(u, "phone"))) if (inRange(t.get("createTime"), r)) has = true;
                if (!has) untested.add(legacyUser(u));
            }
            return A2(m("allCount", us.size(), "userList", m("total", untested.size(), "list", Store.page(untested, r))));
        }, "/temperatureDoctorUser/getUntestedList");
        on(r -> {
            List<Map<String, Object>> bad = new ArrayList<>();
            for (Map<String, Object> u : doctorCustomers(r.s("doctorUserId")))
                if (st().one("temperatures", "mobile", f(u, "phone"), "temperatureState", "1") != null) bad.add(legacyUser(u));
            return A2(m("total", bad.size(), "list", Store.page(bad, r)));
        }, "/temperatureDoctorUser/getErrorList");
        on(r -> {
            String hx = r.path.substring(r.path.lastIndexOf('/') + 1);
            Map<String, Object> doc = st().one("users", "huanXin", hx);
            if (doc == null) return err2("用户不存在");
            int c = 0;
            for (Map<String, Object> x : st().find("consultations", "staffUserId", doc.get("id"))) if (today(x.get("createTime"))) c++;
            return A2(String.valueOf(c));
        }, "/userDataTemperature/getInquiryByHX/");
        on(r -> {
            Set<String> shops = new LinkedHashSet<>();
            for (String s : ids(r.s("userId"))) shops.addAll(tree(s));
            List<Map<String, Object>> us = customers(shops);
            Map<String, Object> out = new LinkedHashMap<>();
            String[] names = {"pressure", "glucose"};
            for (int t = 0; t < 2; t++) {
                int measured = 0, ex = 0;
                for (Map<String, Object> u : us) {
                    boolean any = false, bad = false;
                    for (Map<String, Object> x : st().find("measurements", "userId", f(u, "id"), "diseaseType", String.valueOf(t)))
                        if (inRange(x.get("createTime"), r)) { any = true; bad |= "1".equals(x.get("measurementStatus")); }
                    if (any) measured++;
                    if (bad) ex++;
                }
                out.put(names[t] + "AllCount", us.size());
                out.put(names[t] + "MeasureCount", measured);
                out.put(names[t] + "ExceptionCount", ex);
                out.put(names[t] + "UntestedCount", us.size() - measured);
            }
            int tm = 0, te = 0;
            for (Map<String, Object> u : us) for (Map<String, Object> t : st().find("temperatures", "mobile", f(u, "phone"))) if (inRange(t.get("createTime"), r)) { tm++; if ("1".equals(t.get("temperatureState"))) te++; }
            out.put("temperatureAllCount", us.size());
            out.put("temperatureMeasureCount", tm);
            out.put("temperatureExceptionCount", te);
            out.put("temperatureUntestedCount", Math.max(0, us.size() - tm));
            out.put("userAllCount", us.size());
            int inquiries = 0, orders = 0;
            for (Map<String, Object> x : st().all("consultations")) if (shops.contains(f(user(x.get("userId")), "shopId")) && inRange(x.get("createTime"), r)) inquiries++;
            for (Map<String, Object> o : st().all("orders")) if (shops.contains(f(o, "shopId")) && inRange(o.get("createTime"), r)) orders++;
            out.put("inquiryCount", inquiries);
            out.put("orderCount", orders);
            return A2(out);
        }, "/doctor/selectAllCount");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> body = Backend.GSON.fromJson(r.s("data").isEmpty() ? "{}" : r.s("data"), Map.class);
            Object list = body == null ? null : body.get("list");
            if (!(list instanceof List) || st().get("shops", r.s("id")) == null) return errR("药品库存查询失败");
            for (Object x : (List<?>) list) {
                Map<String, Object> md = st().one("medicines", "medicineName", str(((Map<?, ?>) x).get("name")));
                out.add(m("name", ((Map<?, ?>) x).get("name"), "num", md == null ? "0" : f(md, "num"), "price", md == null ? "0" : f(md, "price")));
            }
            return R(out);
        }, "/api/drug/gyp");
        on(r -> {
            if (st().get("shops", r.s("id")) == null) return errR("门店不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> md : st().all("medicines"))
                if (f(md, "shopId").isEmpty() || f(md, "shopId").equals(r.s("id")))
                    out.add(m("id", md.get("id"), "medicine_name", md.get("medicineName"), "medicine_specification", md.get("gg"), "medicine_code", md.get("code"),
                            "jx", md.get("cj"), "medicine_pack", md.get("dw"), "medicine_jj", md.get("price")));
            return R(out);
        }, "/api/drug/gypa");
        on(r -> {
            Map<String, Object> doc = me(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : users(x -> "4".equals(x.get("userType")) && f(doc, "id").equals(f(x, "doctorUserId"))))
                if (!r.s("realname").isEmpty() && f(u, "userName").contains(r.s("realname"))) out.add(legacyUser(u));
            return K(out);
        }, "/tadoctor/seek");
        on(r -> {
            Map<String, Object> c = st().one("users", "huanXin", r.s("parameter"));
            Map<String, Object> doc = user(r.s("doctor_id"));
            if (c == null || doc == null) return errR("未查到用户相关信息");
            List<Map<String, Object>> items = new ArrayList<>();
            Object meds = Backend.GSON.fromJson(r.s("medicine").isEmpty() ? "[]" : r.s("medicine"), List.class);
            for (Object x : (List<?>) meds) {
                Map<?, ?> md = (Map<?, ?>) x;
                items.add(m("medicineName", md.get("name"), "medicineDataMethod", md.get("medical_use"), "medicineDataUsage", md.get("gg"),
                        "medicineDataNumber", str(md.get("medicine_count"))));
            }
            Map<String, Object> o = st().add("orders", m("sendUserId", doc.get("id"), "receiveUserId", c.get("id"), "shopId", r.s("pharmacy_id").isEmpty() ? c.get("shopId") : r.s("pharmacy_id"),
                    "roleId", "3", "orderStatus", "0", "equity", "0", "useSide", "0", "address", "", "remark", r.s("period_describe"), "medicineDataList", items));
            return R(m("id", o.get("id"), "medicine_orderNum", o.get("id")));
        }, "/prescribe/senddrug");
        on(r -> {
            Map<String, Object> v = st().one("voices", "yy_num", r.s("yy_num"));
            if (v == null) return errR("语音不存在");
            v.put("replied", "1");
            v.put("replyUserId", f(me(r), "id"));
            return K(null);
        }, "/ecyh/reply_yyzx");
        on(r -> {
            st().add("messages", new LinkedHashMap<>(r.p));
            return A(null);
        }, "/app/chat/addChatMsg");
        on(r -> {
            Map<String, Object> u = st().one("users", "phone", r.any("phone", "mobile"));
            return u == null ? errA("用户不存在") : A(m("userName", u.get("userName")));
        }, "/app/applogin/get_login_name");
    }

    static List<Map<String, Object>> doctorCustomers(String doctorId) {
        Map<String, Object> doc = user(doctorId);
        if (doc == null) doc = st().one("users", "huanXin", doctorId);
        String id = f(doc, "id");
        return users(u -> "4".equals(u.get("userType")) && !id.isEmpty() && id.equals(f(u, "doctorUserId")));
    }

    /** The old modules' user row (realname, user_HX …). */
    static Map<String, Object> legacyUser(Map<String, Object> u) {
        List<Map<String, Object>> dn = new ArrayList<>();
        for (Map<String, Object> dz : diseasesOf(u, "diseaseIds")) dn.add(m("id", dz.get("id"), "disease_name", dz.get("diseaseName")));
        return m("user_id", u.get("id"), "userId", u.get("id"), "realname", u.get("userName"), "userName", u.get("userName"), "user_HX", u.get("huanXin"), "userHX", u.get("huanXin"),
                "user_picture", u.get("userPicture"), "userPicture", u.get("userPicture"), "user_category", "1", "userCategory", "1",
                "sex", u.get("sex"), "age", u.get("age"), "name", u.get("userName"), "phone", u.get("phone"), "mobile", u.get("phone"), "dnList", dn);
    }

    /** The legacy doctor monitoring lists: untested / abnormal in the period, or the counts. */
    static Object doctorMonitor(Backend.Req r, String kind, String which) {
        List<Map<String, Object>> us = doctorCustomers(r.s("id"));
        List<Map<String, Object>> a = new ArrayList<>(), b = new ArrayList<>();
        for (Map<String, Object> u : us) {
            if ("medicineRemind".equals(kind)) {
                boolean three = false, todayOne = false;
                for (Map<String, Object> o : st().find("orders", "receiveUserId", f(u, "id"))) {
                    if (today(o.get("createTime"))) todayOne = true;
                    if (str(o.get("createTime")).compareTo(java.time.LocalDate.now().minusDays(3).toString()) >= 0) three = true;
                }
                if (three) a.add(legacyUser(u));
                if (todayOne) b.add(legacyUser(u));
                continue;
            }
            String t = "pressure".equals(kind) ? "0" : "1";
            boolean any = false, bad = false;
            for (Map<String, Object> x : st().find("measurements", "userId", f(u, "id"), "diseaseType", t))
                if (inRange(x.get("createTime"), r)) { any = true; bad |= "1".equals(x.get("measurementStatus")); }
            if (!any) a.add(legacyUser(u));
            if (bad) b.add(legacyUser(u));
        }
        if ("a".equals(which)) return a;
        if ("b".equals(which)) return b;
        if ("medicineRemind".equals(kind))
            return m("medicineRemindUserAllCount", us.size(), "medicineRemindUserThreeDaysCount", a.size(), "medicineRemindUserTodayCount", b.size());
        return m(kind + "UserAllCount", us.size(), kind + "UserUntestedCount", a.size(), kind + "UserExceptionCount", b.size());
    }

    /** The shop's order screens read createTime as epoch milliseconds (DateUtils.stampToDateMedOrder). */
    static Map<String, Object> stamped(Map<String, Object> o) {
        try {
            o.put("createTime", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o.get("createTime"))).getTime()));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
