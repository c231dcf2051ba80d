/*
 * Backend stand-in: routes of the customer module's paths (the older "result"/"content" API and its
 * /userDataTemperature, /massSend, /web paths) and of the package purchase screens. Each answers from the
 * Store in the envelope its caller parses; the caller is found by its token.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Routes.*;
import static backend.Store.m;
import static backend.Store.str;

class RoutesUser {

    static void register() {
        // ---- session and profile ----
        on(r -> {
            Map<String, Object> u = st().one("users", "phone", r.s("mobile"));
            if (u == null || r.s("password").isEmpty() || !r.s("password").equals(f(u, "password"))) return errR("账号或密码错误");
            return K(profile(u));
        }, "/taianlogin/taiandenglu");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null || !r.s("mobile").isEmpty() && !r.s("mobile").equals(f(u, "phone"))) return errR("请先登录");
            return R(profile(u));
        }, "/common/login");
        on(r -> {
            if (phoneOk(r.s("mobile")) != null) return errR("请输入有效的手机号");
            if (st().one("users", "phone", r.s("mobile")) != null) return errR("该手机号已注册");
            if (r.s("password").length() < 8) return errR("密码最少8位");
            Map<String, Object> u = st().add("users", m("phone", r.s("mobile"), "password", r.s("password"), "userType", "4", "userName", "",
                    "roleName", "客户", "huanXin", "hx" + r.s("mobile"), "userPicture", "", "userEquity", "0", "perfectInfo", "0"));
            u.put("token", "tok" + u.get("id"));
            return K(m("token", u.get("token"), "userBase", m("token", u.get("token"), "id", u.get("id"))));
        }, "/taianlogin/taianzhuce");
        on(r -> {
            Map<String, Object> u = st().one("users", "phone", r.s("mobile"));
            if (u == null) return errR("该手机号未注册");
            if (r.s("password").length() < 8) return errR("密码最少8位");
            u.put("password", r.s("password"));
            return K(null);
        }, "/tadoctor/resetepwd");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (r.s("realname").isEmpty() || r.s("idcard").isEmpty()) return errR("请完善个人信息");
            u.putAll(m("userPicture", r.s("user_picture"), "userName", r.s("realname"), "idCard", r.s("idcard"), "sex", r.s("sex"),
                    "birthdate", r.s("birthdateString"), "perfectInfo", "1"));
            return K(null);
        }, "/taianlogin/usercompletematerial");
        on(r -> me(r) == null ? errR("请先登录") : K(null), "/tamine/logout");
        on(r -> {
            Map<String, Object> a = st().get("agreements", r.s("id"));
            return a == null ? errR("暂无内容") : K(a);
        }, "/tauser/agreement");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (!r.s("user_picture").isEmpty()) u.put("userPicture", r.s("user_picture"));
            Map<String, Object> sign = st().one("signs", "userId", u.get("id"));
            return K(m("user", m("user_picture", u.get("userPicture"), "realname", u.get("userName"), "sex", u.get("sex"), "age", u.get("age"),
                    "idcard", f(u, "idCard"), "mobile", u.get("phone"), "user_ybcard", f(sign, "user_ybcard"), "user_mbcard", f(sign, "user_mbcard"),
                    "user_YBTypeString", f(st().one("insuranceTypes", "fieldvalue", f(sign, "user_YBType")), "description"),
                    "alreadyDoctor", String.valueOf(st().count("signs", "userId", u.get("id"))), "allDoctor", "3")));
        }, "/common/changeHeadPortrait");

        // ---- home, chat, consultation ----
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errR("请先登录") : K(m("user_money", f(u, "user_money"), "threshold", f(u, "threshold"), "medical_money", f(u, "user_money")));
        }, "/tauser/realtime", "/tauser/ama");
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errA("请先登录") : A(m("doctorList", st().find("teams", "userId", u.get("id")), "userName", u.get("userName")));
        }, "/app/bindDoctor/v3/bindDoctors");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (r.file == null) return errR("请录制语音");
            String num = r.s("yy_num").isEmpty() ? "YY" + System.currentTimeMillis() : r.s("yy_num");
            String path = "voice/" + (st().images.size() + 1) + ".wav";
            st().images.put(path, r.file);
            st().add("voices", m("userId", u.get("id"), "yy_num", num, "path_url", path, "message_audioLength", r.s("message_audioLength"), "sent", "0"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : st().find("voices", "yy_num", num)) out.add(m("yy_num", v.get("yy_num"), "path_url", v.get("path_url"), "message_audioLength", v.get("message_audioLength")));
            return K(out);
        }, "/uecyh/ypzx");
        on(r -> {
            List<?> items = Backend.GSON.fromJson(r.s("yyzx_send").isEmpty() ? "[]" : r.s("yyzx_send"), List.class);
            if (me(r) == null || items == null || items.isEmpty()) return errR("请录制语音");
            for (Object x : items) for (Map<String, Object> v : st().find("voices", "yy_num", str(((Map<?, ?>) x).get("yy_num")))) v.put("sent", "1");
            return K(null);
        }, "/uecyh/ypzx_sendDoctorTeam");
        on(r -> {
            if (r.s("inform").isEmpty()) return err2("请输入内容");
            st().add("messages", m("mobile", r.s("mobile"), "inform", r.s("inform")));
            return A2(null);
        }, "/massSend/create");
        on(r -> {
            if (n(r.s("star")) < 1 || n(r.s("star")) > 5) return errR("请选择评分");
            st().add("evaluations", m("userId", f(me(r), "id"), "type", r.s("type"), "hxNum", r.s("hxNum"), "star", r.s("star"), "content", r.s("content"), "replyId", r.s("replyId")));
            return K(null);
        }, "/tauser/eds");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            Map<String, Object> sign = st().one("signs", "userId", u.get("id"));
            Map<String, Object> h = st().get("hospitals", f(sign, "hospital_id"));
            return K(m("user_ybcard", f(sign, "user_ybcard"), "user_YBType", f(sign, "user_YBType"), "user_mbcard", f(sign, "user_mbcard"),
                    "hospital_id", f(sign, "hospital_id"), "hospital_service_name", f(h, "hospital_name"), "service_phone", h == null ? "" : ((Map<?, ?>) h.get("tAhospitalService")).get("service_phone")));
        }, "/tamine/uhcm");
        on(r -> K(st().all("notices")), "/statistics/happynewyear");

        // ---- packages, service items, equity ----
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            Map<String, Object> last = null;
            for (Map<String, Object> o : st().find("packageOrders", "userId", u.get("id"), "payState", "1")) last = o;
            Map<String, Object> meal = last == null ? null : st().get("meals", last.get("comboId"));
            String chain = f(st().get("shops", u.get("shopId")), "parentId");
            return K(m("myComboInfo", last == null ? null : m("pharmacy_name", f(st().get("shops", last.get("subId")), "shopName"), "time", last.get("createTime"), "meal_name", f(meal, "mealName")),
                    "comboList", combos(st().find("meals", "shopId", chain))));
        }, "/consumer/selectComboList");
        on(r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> meal = st().get("meals", r.any("comboId", "mealId"));
            if (u == null) return errR("请先登录");
            if (meal == null) return errR("请选择套餐！");
            Map<String, Object> o = st().add("packageOrders", m("orderNum", "TC" + System.currentTimeMillis() + st().all("packageOrders").size(), "userId", u.get("id"),
                    "comboId", meal.get("id"), "subId", r.any("subId", "shopId"), "doctorId", r.s("doctorId"), "mealEquityId", r.any("mealEquityId", "meal_equity_id"),
                    "vipCard", r.s("vipCard"), "mealMoney", r.s("meal_money").isEmpty() ? meal.get("mealPrice") : r.s("meal_money"), "payState", "0", "payType", ""));
            return R(m("orderNum", o.get("orderNum"), "orderId", o.get("orderNum")));
        }, "/consumer/submitOrder", "/consumer/v3/vaddPharmacyInfo", "/consumer/addPharmacyInfo");
        on(r -> {
            Object[] o = payable(r);
            if (o == null) return errR("订单不存在");
            // The appid, partnerid and sign are fixed values, and the prepayid is only the order
            // number with a prefix, so this payload does not come from WeChat Pay. A real backend
            // gets the prepay id from WeChat Pay's order API and signs these fields with the
            // merchant key. Because of that, the WeChat SDK cannot open a real payment from this
            // stub's answer.
            return K(m("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000000", "prepayid", "wx" + o[0], "package", "Sign=WXPay",
                    "noncestr", Integer.toHexString(str(o[0]).hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "UNSIGNED"));
        }, "/ThreeInOneWeixinPay/v3/registerBuyCombo", "/tawxp/wxmo");
        on(r -> {
            Object[] o = payable(r);
            // The orderStr holds only out_trade_no and total_amount, with no app_id, method or
            // sign. Alipay's app payment needs a string that the server has built and signed with
            // all of those fields, so the Alipay SDK cannot start a real payment from this stub's
            // answer.
            return o == null ? errR("订单不存在") : K(m("orderStr", "out_trade_no=" + o[0] + "&total_amount=" + o[1]));
        }, "/ThreeInOneAlipay/v3/registerBuyCombo", "/taalp/almo");
        on(r -> {
            Map<String, Object> o = st().one("packageOrders", "orderNum", r.s("orderId"));
            if (o == null) return errR("订单不存在");
            o.put("payType", "offline");
            o.put("payState", "2");
            Map<String, Object> s = st().get("shops", o.get("subId"));
            return R(m("pharmacy_name", f(s, "shopName"), "pharmacy_address", f(s, "address"), "pharmacy_fixed_telephone", f(s, "phone"), "flag", "1", "content", "请到店支付"));
        }, "/consumer/registerPharmacypay");
        on(r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> last = null;
            if (u != null) for (Map<String, Object> o : st().find("packageOrders", "userId", u.get("id"), "payType", "offline")) last = o;
            if (last == null) return errR("暂无到店支付订单");
            Map<String, Object> s = st().get("shops", last.get("subId"));
            return K(m("pharmacy_name", f(s, "shopName"), "pharmacy_address", f(s, "address"), "pharmacy_fixed_telephone", f(s, "phone")));
        }, "/consumer/estimate");
        on(r -> {
            Map<String, Object> o = st().one("packageOrders", "orderNum", r.s("comboId"));
            return o == null ? errR("订单不存在") : K(m("mealMoney", o.get("mealMoney"), "orderNum", o.get("orderNum")));
        }, "/meal/selectByNumber");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> item : st().find("serviceItems", "userId", u.get("id"))) {
                List<Map<String, Object>> recs = st().find("serviceRecords", "userId", u.get("id"), "items_id", item.get("id"));
                out.add(m("id", item.get("id"), "title", item.get("items_subset_name"), "type", r.s("type"), "validity", "2027-12-31", "content", item.get("remark"),
                        "used", item.get("yfw_count"), "number", item.get("fwsl"), "state", item.get("state"), "list", recs));
            }
            return K(out);
        }, "/v1/user/confirmEvalua");
        on(r -> {
            Map<String, Object> rec = st().get("serviceRecords", r.s("rid"));
            if (rec == null) return errR("服务记录不存在");
            if (r.s("pjdj").isEmpty() && "1".equals(f(rec, "need_pj"))) return errR("请选择评价");
            rec.put("pj_state", "1");
            rec.put("yh_state", "1");
            rec.put("pjdj", r.s("pjdj"));
            return K(null);
        }, "/v1/user/userappraisal");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st().find("drugOrders", "userId", u.get("id")))
                out.add(m("id", o.get("id"), "items_id", "", "items_state", o.get("medicine_orderState"), "items_subset_name", "药事服务",
                        "occurrence_date", o.get("create_date"), "need_pj", "1", "union_id", o.get("medicine_orderNum"), "type", "1", "order", o));
            return K(out);
        }, "/v1/user/pharmacyService");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return m("success", false, "message", "请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> um : mealsOf(u)) {
                Map<String, Object> meal = st().get("meals", um.get("mealId"));
                List<Map<String, Object>> eq = st().find("equities", "comboId", um.get("mealId"));
                out.add(m("commonVal", f(u, "userEquity"), "createDate", um.get("createTime"), "validityStr", um.get("mealExpirationDate"),
                        "allMoney", f(meal, "mealPrice"), "userBalance", f(u, "userEquity"), "useMoney", "0", "usedEquityInfo", eq));
            }
            return m("success", true, "message", "操作成功", "data", out);
        }, "/user/meal/v3/userHadMealEntities");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> item : st().find("serviceItems", "userId", u.get("id")))
                groups.computeIfAbsent(f(item, "items_name"), k -> new ArrayList<>()).add(item);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet())
                out.add(m("items_name", e.getKey(), "subsetList", e.getValue(), "usisList", e.getValue()));
            if (r.path.contains("servicemessage")) {
                Map<String, Object> s = st().one("savings", "userId", u.get("id"));
                long start = Routes.millis(f(s, "start_dateString"));
                return K(m("bank_name", f(s, "bank_name"), "savings", st().count("savings", "userId", u.get("id"), "check_state", "1"), "dcnx", 1,
                        "bz_all", 0, "start_date", start, "end_date", start == 0 ? 0 : start + 365L * 86400000L, "taUserServiceItemsList", out));
            }
            return K(out);
        }, "/zduser/jtysfw", "/tanewitem/servicemessage");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            String p = r.s("parameter");
            if ("1".equals(p)) {
                double spent = 0;
                for (Map<String, Object> c : st().find("consumption", "userId", u.get("id"), "directionType", "1")) spent += d(c.get("consumptionSum"));
                return K(m("syMoney", f(u, "userEquity"), "zbzMoney", f(u, "user_money"), "yyMoney", money(spent), "ybzMoney", "0"));
            }
            if ("3".equals(p)) return K(m("currentPeriodIntegral", f(u, "userEquity")));
            List<Map<String, Object>> list = new ArrayList<>();
            if ("2".equals(r.s("flag"))) {
                for (Map<String, Object> o : st().find("examOrders", "userId", u.get("id"), "medical_pay_state", "2")) {
                    Map<String, Object> v = examTimes(o);
                    v.put("zf_dateString", o.get("medical_pay_timeString"));
                    v.put("yy_dateString", o.get("medical_date"));
                    v.put("realname", o.get("medical_name"));
                    v.put("work_name", f(st().get("hospitals", o.get("hospital_id")), "hospital_name"));
                    list.add(v);
                }
            } else {
                for (Map<String, Object> o : st().find("drugOrders", "userId", u.get("id"))) {
                    Map<String, Object> v = new LinkedHashMap<>(o);
                    v.put("zf_dateString", f(o, "medicine_pay_date"));
                    list.add(ms(v, "create_date", "medicine_pay_date"));
                }
            }
            return K(m("userMapList", list));
        }, "/tauser/account");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st().find("consumption", "userId", u.get("id"), "consumptionType", r.s("consumption_type"))) out.add(c);
            return r.path.endsWith("aad") ? K(mine(out, "consumptionType", "directionType")) : K(out);
        }, "/tauser/aad", "/tauser/accountdetail");
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? err2("请先登录") : A2(st().find("consumption", "userId", u.get("id")));
        }, "/user/meal/equityDetailList");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : st().find("savings", "userId", u.get("id")))
                out.add(m("cxr_name", s.get("user_name"), "bz_all", "0", "bank_name", s.get("bank_name"), "start_date", s.get("start_dateString"), "end_date", "",
                        "dcnx", 1, "qylx", s.get("transact_type"), "cxlx", s.get("transact_type"), "savings", s.get("bank_name"), "blr", s.get("favored_person")));
            Map<String, Object> res = K(r.path.contains("myEnjoy") ? m("count", out.size(), "list", out) : out);
            res.put("pagecount", 1);
            return res;
        }, "/zduser/nsfd", "/v1/user/myEnjoy");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : st().find("instruments", "userId", u.get("id")))
                out.add(m("qyms", "智能设备 " + i.get("equipmentNumber"), "qylx", "设备", "qyjz", i.get("equipmentNumber")));
            return K(out);
        }, "/zduser/znsb");
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errR("请先登录") : K(st().find("teams", "userId", u.get("id")));
        }, "/tauser/team");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            u.put("serviceStarted", "1");
            return K(null);
        }, "/nsy/upfl");
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errR("请先登录") : K(mine(st().find("serviceItems", "userId", u.get("id")), "id", "items_name", "items_subset_name", "count"));
        }, "/v1/user/services");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> recs = st().find("serviceRecords", "userId", u.get("id"), "items_id", r.s("items_id"));
            if (r.path.contains("healthRecord")) return K(recs);
            Map<String, Object> item = st().get("serviceItems", r.s("items_id"));
            return K(m("zgcs", n(f(item, "zgcs")), "yycs", n(f(item, "yycs")), "tusirList", recs));
        }, "/v1/Equity/healthRecord_u", "/tanewitem/sir");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : st().find("serviceItems", "id", r.s("id"), "userId", u.get("id")))
                out.add(m("id", i.get("id"), "name", i.get("items_subset_name"), "yh_price", 0, "sj_price", 0,
                        "details", java.util.Collections.singletonList(m("detail", i.get("remark")))));
            return K(out);
        }, "/v1/user/serviceContent");

        // ---- drug orders and bills ----
        on(r -> {
            Map<String, Object> o = drugOrder(r);
            if (o == null) return errR("订单不存在");
            Map<String, Object> addr = st().get("addresses", o.get("receiveId"));
            Map<String, Object> order = new LinkedHashMap<>(o);
            order.remove("details");
            order.put("work_name", f(st().get("shops", o.get("pharmacy_id")), "shopName"));
            order.put("ps_name", f(st().get("shops", o.get("pharmacy_id")), "shopName"));
            order.put("zf", o.get("medicine_payAmount"));
            order.put("medicine_payType_str", payType(o));
            List<Map<String, Object>> sysm = new ArrayList<>();
            return K(m("addr", addr, "order", order, "detail", o.get("details"),
                    "sysm", m("title0", "药品金额", "value0", o.get("medicine_newPrice"), "title1", "补贴", "value1", o.get("subsidy_payments"), "title2", "实付", "value2", o.get("medicine_payAmount")),
                    "bz", o.get("medicine_remark"), "sysmList", sysm));
        }, "/v3/user/getMedicineOrder");
        on(r -> {
            Map<String, Object> o = drugOrder(r);
            if (o == null) {
                Map<String, Object> e = st().one("examOrders", "medical_order_number", r.s("medical_order_number"));
                if (e == null) return errR("订单不存在");
                if (d(e.get("medical_money")) - d(r.s("medical_subsidy")) > 0) return K(m("flag", false, "flagcount", "实付金额不为0"));
                e.put("medical_pay_state", "1");
                e.put("medical_subsidy", r.s("medical_subsidy"));
                e.put("medical_pay_timeString", Store.now());
                return K(m("flag", true, "flagcount", ""));
            }
            if (d(o.get("medicine_payAmount")) - d(r.s("subsidy_payments")) > 0) return K(m("flag", false, "flagcount", "实付金额不为0"));
            pay(o, r, "0");
            return K(m("flag", true, "flagcount", ""));
        }, "/taalp/zeromo", "/taalp/aluma_zero");
        on(r -> {
            Map<String, Object> o = drugOrder(r);
            Map<String, Object> e = st().one("examOrders", "medical_order_number", r.s("medical_order_number"));
            if (o == null && e != null && "3".equals(r.s("medical_payType"))) {
                e.put("medical_pay_state", "1");
                e.put("medical_pay_timeString", Store.now());
                return K(null);
            }
            if (o == null) return errR("订单不存在");
            if (!"34".contains(r.s("medicine_payType")) || r.s("medicine_payType").isEmpty()) return errR("请选择支付方式");
            if (st().get("addresses", r.s("medicine_receiveAddId")) == null) return errR("请选择收货地址");
            pay(o, r, r.s("medicine_payType"));
            return K(null);
        }, "/nsy/zf");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<String> states = ids(r.path.contains("orderfeedback") ? "3" : r.s("medicine_orderState"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st().find("drugOrders", "userId", u.get("id")))
                if (states.isEmpty() || states.contains(f(o, "medicine_orderState"))) out.add(listOrder(o));
            int size = Math.max(1, r.i("pageSize", 15));
            Map<String, Object> res = K(Store.page(out, r));
            res.put("pagecount", (out.size() + size - 1) / size);
            return res;
        }, "/taianlogin/medicineOrder", "/taianlogin/orderfeedback");
        on(r -> {
            Map<String, Object> o = drugOrder(r);
            if (o == null) return errR("订单不存在");
            Map<String, Object> u = user(o.get("userId"));
            Map<String, Object> sign = st().one("signs", "userId", f(u, "id"));
            Map<String, Object> order = listOrder(o);
            order.put("pharmacy_fixed_telephone", f(st().get("shops", o.get("pharmacy_id")), "phone"));
            order.put("medicine_payTypeString", payType(o));
            for (String k : new String[]{"deduction_integral", "medicine_discount_price", "ddzfje", "ypzcybbx", "nkbxfy", "ybqf", "bxsx", "nyffy", "bcypfy", "gwybx", "nybx"})
                order.putIfAbsent(k, "0");
            return K(m("user_mbcard", f(sign, "user_mbcard"), "user_ybcard", f(sign, "user_ybcard"), "receive", st().get("addresses", o.get("receiveId")), "taMedicineOrder", order));
        }, "/taianlogin/medicineOrderDeaitls");
        on(r -> {
            Map<String, Object> o = drugOrder(r);
            if (o == null) return errR("订单不存在");
            if (!"2".equals(o.get("medicine_orderState")) && !"1".equals(o.get("medicine_orderState"))) return errR("订单状态不可确认收货");
            o.put("medicine_orderState", "3");
            o.put("medicine_sign_date", Store.now());
            return K(null);
        }, "/taianlogin/editMedicineOrder");
        on(r -> {
            Map<String, Object> o = drugOrder(r);
            if (o == null) return errR("订单不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object x : (List<?>) o.get("details")) {
                @SuppressWarnings("unchecked") Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) x);
                v.putAll(m("medical_after_meal", "饭后", "medical_remark", o.get("medicine_remark"), "create_date", o.get("create_date"),
                        "create_dateString", str(o.get("create_date")).substring(0, 10), "period_describeString", "", "is_chronic_disease", "1",
                        "medicine_orderState", o.get("medicine_orderState"), "medicine_orderNum", o.get("medicine_orderNum")));
                out.add(ms(v, "create_date"));
            }
            if (r.path.contains("medicinesuggestrecord")) {
                List<String> s = new ArrayList<>();
                for (Map<String, Object> v : out) s.add(v.get("medicine_name") + ",\n" + v.get("medical_use") + "#" + v.get("medicine_count"));
                return K(m("tATaianUserMedicineSuggestRecord", m("suggest", String.join(";", s))));
            }
            return K(m("suggest", out));
        }, "/tauser/suggest", "/taianlogin/medicinesuggestrecord");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            if ("1".equals(r.s("flag"))) {
                for (Map<String, Object> e : st().find("examOrders", "userId", u.get("id"), "medical_pay_state", "0")) {
                    Map<String, Object> v = examTimes(e);
                    v.put("tj_date", e.get("medical_date"));
                    v.put("d_name", e.get("medical_name"));
                    out.add(v);
                }
            } else {
                for (Map<String, Object> o : st().find("drugOrders", "userId", u.get("id"), "medicine_orderState", "0")) {
                    Map<String, Object> v = new LinkedHashMap<>(o);
                    v.putAll(m("kf_name", o.get("doctor_name"), "sf_name", f(st().get("shops", o.get("pharmacy_id")), "shopName"), "sc_date", o.get("create_date"),
                            "bc_date", o.get("create_date"), "xc_date", "", "mapList", o.get("details")));
                    out.add(ms(v, "create_date"));
                }
            }
            int size = Math.max(1, r.i("pageSize", 10));
            Map<String, Object> res = K(Store.page(out, r));
            res.put("pagecount", (out.size() + size - 1) / size);
            return res;
        }, "/uecyh/jfdf");
        on(r -> {
            Map<String, Object> o = drugOrder(r);
            if (o == null) return errR("订单不存在");
            Map<String, Object> v = listOrder(o);
            v.put("addrMap", st().get("addresses", o.get("receiveId")));
            return K(v);
        }, "/uecyh/ddxq");
        on(r -> {
            Map<String, Object> e = st().one("examOrders", "medical_order_number", r.s("medical_order_number"));
            return e == null ? errR("订单不存在") : K(r.path.contains("userexamination") ? m("tuserMedicalAppointment", examTimes(e)) : examTimes(e));
        }, "/statistics/userexamination", "/taianlogin/packagedetails");
        on(r -> {
            List<Map<String, Object>> hs = new ArrayList<>();
            for (Map<String, Object> h : st().all("hospitals")) {
                List<Map<String, Object>> centers = new ArrayList<>();
                for (Map<String, Object> c : st().find("examCenters", "hospital_id", h.get("id"))) {
                    Map<String, Object> v = new LinkedHashMap<>(c);
                    v.put("medicalMealList", st().find("examMeals", "fwzx_id", c.get("id")));
                    centers.add(v);
                }
                if (!centers.isEmpty()) hs.add(m("id", h.get("id"), "hospital_name", h.get("hospital_name"), "hospitalService", centers));
            }
            return K(m("dataHospitalList", hs));
        }, "/taianlogin/querymeal");
        on(r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> meal = st().get("examMeals", r.s("meal_id"));
            if (u == null) return errR("请先登录");
            if (meal == null) return errR("请选择体检套餐");
            Map<String, Object> e = st().add("examOrders", m("userId", u.get("id"), "medical_order_number", "TJ" + System.currentTimeMillis(), "meal_id", meal.get("id"),
                    "hospital_id", r.s("hospital_id"), "fwzx_id", r.s("fwzx_id"), "medical_pay_state", "0", "medical_set_meal", meal.get("meal_name"),
                    "medical_content", meal.get("meal_content"), "zysx", meal.get("meal_explain"), "medical_date", "", "medical_name", u.get("userName"),
                    "medical_mobile", u.get("phone"), "medical_idcard", f(u, "idCard"), "age", u.get("age"), "medical_money", meal.get("meal_cost"),
                    "medical_subsidy", "0", "medical_payAmount", meal.get("meal_cost"), "medical_pay_timeString", ""));
            return K(m("userMedicalAppointment", m("medical_order_number", e.get("medical_order_number"))));
        }, "/taianlogin/smo");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : st().find("examOrders", "userId", u.get("id"), "medical_pay_state", r.path.contains("tjjh") ? "" : r.s("medical_pay_state"))) {
                if ("0".equals(e.get("medical_pay_state"))) continue;
                Map<String, Object> v = examTimes(e);
                v.put("tahospitalService", st().get("examCenters", e.get("fwzx_id")));
                v.put("taianUserMedicalMeal", st().get("examMeals", e.get("meal_id")));
                out.add(v);
            }
            return r.path.contains("tjjh") ? K(Store.page(out, r)) : K(m("TaiAnMaList", out));
        }, "/taianlogin/medicalrecord", "/nsy/tjjh");

        // ---- addresses, feedback, appointments ----
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errR("请先登录") : K(st().find("addresses", "userId", u.get("id")));
        }, "/tamine/aua");
        on(r -> {
            Map<String, Object> a = st().get("addresses", r.s("id"));
            Map<String, Object> u = me(r);
            if (a == null || u == null || !f(u, "id").equals(f(a, "userId"))) return errR("地址不存在");
            st().delete("addresses", r.s("id"));
            return K(null);
        }, "/tamine/da");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (r.s("user_name").isEmpty() || phoneOk(r.s("user_mobile")) != null || r.s("province").isEmpty() || r.s("user_addr").isEmpty()) return errR("请完善收货信息");
            Map<String, Object> row = m("userId", u.get("id"), "user_name", r.s("user_name"), "user_mobile", r.s("user_mobile"), "province", r.s("province"),
                    "user_addr", r.s("user_addr"), "is_default", "1".equals(r.s("is_default")) ? "1" : "0");
            if ("1".equals(row.get("is_default"))) for (Map<String, Object> a : st().find("addresses", "userId", u.get("id"))) a.put("is_default", "0");
            if (r.path.endsWith("ura")) {
                Map<String, Object> a = st().get("addresses", r.s("id"));
                if (a == null || !f(u, "id").equals(f(a, "userId"))) return errR("地址不存在");
                a.putAll(row);
            } else {
                st().add("addresses", row);
            }
            return K(null);
        }, "/tamine/sra", "/tamine/ura");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (r.s("opinion").isEmpty()) return errR("请输入反馈内容");
            st().add("feedback", m("userId", u.get("id"), "opinion_type", r.s("opinion_type"), "opinion", r.s("opinion"), "contact", r.s("contact"),
                    "contact_phone", r.s("contact_phone"), "opinion_url", r.s("opinion_url"), "opinion_anwser", "", "create_dateString", Store.today(),
                    "customer_service_feedback_dateString", ""));
            return K(null);
        }, "/tamine/opinion");
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errR("请先登录") : K(m("recordList", st().find("feedback", "userId", u.get("id"))));
        }, "/taianlogin/myfeedback");
        on(r -> K(m("tOFList", java.util.Collections.singletonList(m("id", "1", "opinion_context", "意见反馈", "tofList", st().all("feedbackTypes"))))), "/taianlogin/formopinion");
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errR("请先登录") : K(Store.page(st().find("appointments", "userId", u.get("id")), r));
        }, "/nsy/yyjh");
        on(r -> {
            Map<String, Object> a = st().get("appointments", r.s("id"));
            if (a == null) return errR("预约不存在");
            if (r.path.endsWith("cmc")) {
                a.put("appointment_medicare_card", r.s("appointment_medicare_card"));
                return K(null);
            }
            return K(a);
        }, "/tahdd/cmc", "/tahdd/oad");

        // ---- measurements and devices ----
        on(r -> A2(st().find("familyMembers", "mobile", r.s("mobile"))), "/userFamilyMember/lists");
        on(r -> {
            double t = d(r.s("temperature"));
            if (r.s("mobile").isEmpty() || t < 34 || t > 43) return err2("体温数据有误");
            Map<String, Object> member = st().one("familyMembers", "mobile", r.s("mobile"), "idCard", r.s("idCard"));
            String state = t >= 37.3 ? "1" : "0";
            st().add("temperatures", m("mobile", r.s("mobile"), "idCard", r.s("idCard"), "name", f(member, "name"), "temperature", r.s("temperature"),
                    "temperatureState", state));
            return A2(state);
        }, "/userDataTemperature/create");
        on(r -> {
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            Map<String, Object> byChat = st().one("users", "huanXin", r.s("mobile"));
            List<Map<String, Object>> ts = new ArrayList<>(st().find("temperatures", "mobile", byChat == null ? r.s("mobile") : byChat.get("phone")));
            ts.sort((a, b) -> str(b.get("createTime")).compareTo(str(a.get("createTime"))));
            for (Map<String, Object> t : ts) {
                Map<String, Object> v = new LinkedHashMap<>(t);
                v.put("dateDay", str(t.get("createTime")).substring(0, 10));
                v.put("dateHour", str(t.get("createTime")).substring(11, 16));
                days.computeIfAbsent(str(v.get("dateDay")), k -> new ArrayList<>()).add(v);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) out.add(m("dateDay", e.getKey(), "temperatureHistory", e.getValue()));
            return A2(out);
        }, "/userDataTemperature/appLists");
        on(r -> {
            if (user(r.s("userId")) == null || r.s("equipmentNumber").isEmpty()) return err2("绑定失败");
            if (st().one("instruments", "equipmentNumber", r.s("equipmentNumber")) != null) return err2("该设备已绑定");
            st().add("instruments", m("userId", r.s("userId"), "equipmentNumber", r.s("equipmentNumber")));
            return A2(null);
        }, "/web/tInstrument/addinstrument");

        // ---- electronic archives ----
        on(r -> {
            Map<String, Object> u = r.s("parameter").isEmpty() ? null : st().one("users", "huanXin", r.s("parameter"));
            if (u == null) u = me(r);
            if (u == null) return errR("未查到用户相关信息");
            if ("3".equals(r.s("user_record_type"))) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : st().find("drugOrders", "userId", u.get("id")))
                    out.add(m("event_dateString", str(o.get("create_date")).substring(0, 10), "period_describeString", "", "doctor_name", o.get("doctor_name"),
                            "medicineOrderDetailsList", o.get("details")));
                return K(m("taianUserRecordList", out));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st().find("archives", "userId", u.get("id"), "user_record_type", r.s("user_record_type"))) {
                Map<String, Object> v = new LinkedHashMap<>(a);
                v.put("imageList", ids(f(a, "result_url")));
                out.add(v);
            }
            return K(out);
        }, "/tadoctor/srlist");
        on(r -> K(st().all("archiveTypes")), "/tadoctor/sr");
        on(r -> {
            Map<String, Object> u = r.s("parameter").isEmpty() ? null : st().one("users", "huanXin", r.s("parameter"));
            if (u == null) u = me(r);
            if (u == null) return errR("未查到用户相关信息");
            if (r.s("user_record_type").isEmpty()) return errR("请选择档案类型");
            Map<String, Object> row = new LinkedHashMap<>(r.p);
            row.remove("token");
            row.remove("parameter");
            row.put("userId", u.get("id"));
            row.put("create_dateString", Store.today());
            st().add("archives", row);
            return K(null);
        }, "/tadoctor/saverecord");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : users(u -> "3".equals(u.get("userType")))) out.add(m("id", d.get("id"), "realname", d.get("userName")));
            return K(out);
        }, "/nsy/xzys");

        // ---- savings / bank ----
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (r.s("user_name").isEmpty() || phoneOk(r.s("user_mobile")) != null || r.s("user_idcard").isEmpty()) return errR("请完善申请信息");
            st().add("savings", m("userId", u.get("id"), "bank_name", r.s("bank_name"), "user_name", r.s("user_name"), "user_mobile", r.s("user_mobile"),
                    "user_idcard", r.s("user_idcard"), "transact_type", r.s("transact_type"), "check_state", "0", "check_stateString", "审核中",
                    "start_dateString", "", "favored_person", r.s("user_name"), "create_dateString", Store.today()));
            return K(m("bank_phone", "0538-9000000"));
        }, "/tauser/savings");
        on(r -> {
            Map<String, Object> u = me(r);
            return u == null ? errR("请先登录") : K(st().find("savings", "userId", u.get("id")));
        }, "/tamine/ar");
        on(r -> K(st().all("bankServices")), "/tauser/bank");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<Map<String, Object>> burse = new ArrayList<>();
            for (Map<String, Object> c : st().find("consumption", "userId", u.get("id"))) burse.add(ms(new LinkedHashMap<>(c), "create_time"));
            return K(m("userBase", m("user_money", f(u, "user_money"), "user_integral", f(u, "userEquity"),
                    "userHealthBurseRecordList", burse)));
        }, "/taianlogin/querysubsidy");
        on(r -> K(m("rights_interests", st().all("rights"))), "/tauser/rights_interests");

        // ---- family-doctor signing ----
        on(r -> K(st().all("insuranceTypes")), "/tauser/mit");
        on(r -> K(st().all("hospitals")), "/tauser/hospital");
        on(r -> K(m("commonDetails", legacyDiseases("1", "disease_name"), "restsDetails", legacyDiseases("2", "disease_name"))), "/tauser/cd");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (ids(r.s("disease_id")).isEmpty()) return errR("请选择疾病");
            u.put("diseaseIds", String.join(",", ids(r.s("disease_id"))));
            return K(null);
        }, "/tauser/signdisease");
        on(r -> K(m("deptList", depts(r.s("id")), "titleList", st().all("doctorTitles"), "diseaseList", legacyDiseases("1", "disease_name"))), "/tauser/dept");
        on(r -> {
            Map<String, Object> u = me(r);
            List<Map<String, Object>> docs = new ArrayList<>();
            for (Map<String, Object> d : users(x -> "3".equals(x.get("userType")))) {
                if (!r.s("hospital_id").isEmpty() && !r.s("hospital_id").equals(f(d, "hospitalId"))) continue;
                if (!r.s("dept_id").isEmpty() && !r.s("dept_id").equals(f(d, "deptId"))) continue;
                if (!r.s("doctor_title").isEmpty() && !f(d, "doctor_titleString").equals(f(st().one("doctorTitles", "fieldvalue", r.s("doctor_title")), "description"))) continue;
                if (!r.s("realname").isEmpty() && !f(d, "userName").contains(r.s("realname"))) continue;
                Map<String, Object> v = doctor(d);
                v.put("is_sign", u != null && st().one("signs", "userId", u.get("id"), "doctorId", d.get("id")) != null ? "1" : "0");
                docs.add(v);
            }
            if (!r.p.containsKey("parameter") && !r.p.containsKey("realname")) return K(docs);
            return K(m("alreadySignCount", u == null ? 0 : st().count("signs", "userId", u.get("id")), "sumSignCount", 3, "doctorList", docs));
        }, "/tauser/doctor");
        on(r -> {
            Map<String, Object> d = user(r.s("id"));
            if (d == null || !"3".equals(d.get("userType"))) return errR("医生不存在");
            Map<String, Object> v = doctor(d);
            Map<String, Object> u = me(r);
            v.put("signFlag", u != null && st().one("signs", "userId", u.get("id"), "doctorId", d.get("id")) != null ? "1" : "0");
            return K(v);
        }, "/tauser/details");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            List<String> docs = ids(r.s("user_doctorId"));
            if (docs.isEmpty()) return errR("请选择签约医生");
            if (r.s("hospital_id").isEmpty()) return errR("请选择医院");
            for (String d : docs) {
                if (user(d) == null) return errR("医生不存在");
                st().add("signs", m("userId", u.get("id"), "doctorId", d, "hospital_id", r.s("hospital_id"), "user_YBType", r.s("user_YBType"),
                        "user_ybcard", r.s("user_ybcard"), "user_mbcard", r.s("user_mbcard"), "due_date", String.valueOf(Integer.parseInt(Store.today().substring(0, 4)) + 1) + Store.today().substring(4)));
            }
            u.put("doctorUserId", docs.get(0));
            return K(null);
        }, "/tauser/signdoctor");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            Map<String, Object> s = st().one("signs", "userId", u.get("id"));
            return K(m("alreadySignCount", st().count("signs", "userId", u.get("id")), "sumSignCount", 3, "customerservice", "0538-9000000",
                    "service_value", "家庭医生签约服务", "service_integral", f(u, "userEquity"), "create_timeString", f(s, "createTime"), "due_dateString", f(s, "due_date")));
        }, "/tauser/sd");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : depts(r.s("id"))) out.add(m("id", d.get("id"), "tname", d.get("name")));
            return K(out);
        }, "/tauser/dapt");

        // ---- onboarding and package purchase (greencube's older screens) ----
        on(r -> R(named(st().all("provinces"), "pname")), "/common/province");
        on(r -> R(named(st().find("cities", "provinceId", r.s("type")), "cname")), "/common/city");
        on(r -> R(named(st().find("districts", "cityId", r.s("type")), "dname")), "/common/district");
        on(r -> R(legacyDiseases("", "description")), "/consumer/diseaseList", "/hospital/diseaseInfo");
        on(r -> {
            Map<String, Object> u = me(r);
            if (u == null) return errR("请先登录");
            if (r.s("realname").isEmpty()) return errR("请输入姓名");
            if (r.s("idcard").isEmpty()) return errR("请输入身份证号");
            if (r.s("address").isEmpty()) return errR("请输入所在地区");
            if (r.s("ids").isEmpty()) return errR("请输入疾病信息");
            u.putAll(m("userName", r.s("realname"), "idCard", r.s("idcard"), "address", r.s("address"), "province", r.s("provinceId"),
                    "city", r.s("cityId"), "district", r.s("countyId"), "diseaseIds", String.join(",", ids(r.s("ids"))), "perfectInfo", "1"));
            return R(m("userType", u.get("userType")));
        }, "/hospital/v3/perfectUser", "/hospital/perfectUser");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : st().find("shops", "shopType", "1")) out.add(m("id", s.get("id"), "lmf", s.get("lmf"), "anotherName", s.get("shopName"), "pharmacy_name", s.get("shopName")));
            return R(out);
        }, "/consumer/headStoreList");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> shop = st().get("shops", r.s("shopId"));
            if (shop == null && !r.s("lmf").isEmpty()) shop = st().one("shops", "lmf", r.s("lmf"));
            if (shop == null) return errR("请选择店铺！");
            for (Map<String, Object> ml : st().find("meals", "shopId", shop.get("id")))
                out.add(m("mealId", ml.get("id"), "mealName", ml.get("mealName"), "mealPrice", ml.get("mealPrice"), "mealContent", ml.get("mealContent"),
                        "pharmacyName", shop.get("shopName"), "shopId", shop.get("id"), "kqDCount", ml.get("kqDCount")));
            return R(out);
        }, "/consumer/v3/comboList");
        on(r -> R(st().find("equities", "comboId", r.s("comboId"))), "/meal/equities");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : st().all("hospitals"))
                if ((r.s("lmf").isEmpty() || r.s("lmf").equals(f(h, "lmf"))) && (r.s("shopId").isEmpty() || tree(f(h, "shopId")).contains(r.s("shopId")) || r.s("shopId").equals(f(h, "shopId"))))
                    out.add(h);
            return R(out);
        }, "/hospital/v3/hospitalList");
        on(r -> r.s("hospitalId").isEmpty() ? errR("请先筛选医院！") : R(depts(r.s("hospitalId"))), "/hospital/departmentInfo");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> u = user(r.s("userId"));
            for (Map<String, Object> d : users(x -> "3".equals(x.get("userType")))) {
                if (!r.s("hospitalId").isEmpty() && !r.s("hospitalId").equals(f(d, "hospitalId"))) continue;
                if (!r.s("deptId").isEmpty() && !r.s("deptId").equals(f(d, "deptId"))) continue;
                if (!r.s("diseaseId").isEmpty() && !users(c -> f(d, "id").equals(f(c, "doctorUserId")) && ids(f(c, "diseaseIds")).contains(r.s("diseaseId"))).iterator().hasNext()
                        && users(c -> f(d, "id").equals(f(c, "doctorUserId"))).size() > 0) continue;
                if (!r.s("shopId").isEmpty() && !tree(r.s("shopId")).contains(f(d, "shopId"))) continue;
                if (u != null && !f(u, "doctorUserId").isEmpty() && r.path.contains("activation") && !f(u, "doctorUserId").equals(f(d, "id"))) continue;
                Map<String, Object> head = st().get("shops", d.get("shopId"));
                if ("2".equals(f(head, "shopType"))) head = st().get("shops", head.get("parentId"));
                out.add(m("id", d.get("id"), "realname", d.get("userName"), "shopId", f(head, "id"), "pharmacyName", f(head, "shopName"),
                        "userPicture", d.get("userPicture"), "title", d.get("doctor_titleString"), "hospitalName", d.get("hospitalName"), "deptName", d.get("deptName")));
            }
            return R(out);
        }, "/hospital/v3/doctorList", "/hospital/activation/doctorList");
        on(r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : st().find("shops", "parentId", r.any("shop_id", "shopId")))
                if (f(s, "shopName").contains(r.s("searchName"))) out.add(m("id", s.get("id"), "pharmacy_name", s.get("shopName"), "pharmacy_address", s.get("address")));
            return R(out);
        }, "/consumer/subStoreList");
        on(r -> {
            Map<String, Object> u = user(r.s("userId"));
            if (u == null) u = me(r);
            List<Map<String, Object>> meals = u == null ? new ArrayList<>() : mealsOf(u);
            if (meals.isEmpty()) return err2("暂无分配的套餐");
            Map<String, Object> meal = st().get("meals", meals.get(meals.size() - 1).get("mealId"));
            return A2(m("mealId", meal.get("id"), "agentId", meal.get("agentId"), "mealName", meal.get("mealName"), "mealContent", meal.get("mealContent")));
        }, "/consumer/mealDetail");
        on(r -> {
            String chain = f(st().get("shops", r.s("subId")), "parentId");
            return chain.isEmpty() ? errR("请选择店铺！") : R(combos(st().find("meals", "shopId", chain)));
        }, "/consumer/selectStoreComboInfo");
        on(r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> last = null;
            if (u != null) for (Map<String, Object> o : st().find("packageOrders", "userId", u.get("id"))) last = o;
            if (last == null) return errR("暂无套餐");
            Map<String, Object> meal = st().get("meals", last.get("comboId"));
            Map<String, Object> eq = st().get("equities", last.get("mealEquityId"));
            String day = str(last.get("createTime")).substring(0, 10);
            return R(m("mealName", f(meal, "mealName"), "mealContent", f(meal, "mealContent"), "mealEquityTitle", f(eq, "commonTitle"),
                    "payValidTime", day, "time_of_payment", java.time.LocalDate.parse(day).plusYears(1).toString()));
        }, "/user/meal/equityinfo");
        on(r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> d = user(r.s("doctorId"));
            if (u == null || d == null) return errR("请选择签约医生");
            u.put("doctorUserId", d.get("id"));
            return R(null);
        }, "/hospital/bindingDoctor");
    }

    static Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> shop = st().get("shops", u.get("shopId"));
        // the family-doctor team as LoginEntity reads it: entry 0 its name, entry 1 its phone (the customer's doctor's)
        List<Map<String, Object>> team = java.util.Arrays.asList(m("description", f(st().one("teams", "userId", u.get("id")), "team_name")),
                m("description", f(user(u.get("doctorUserId")), "phone")));
        return m("id", u.get("id"), "realname", u.get("userName"), "user_picture", u.get("userPicture"), "birthdateString", f(u, "birthdate"),
                "login_flag", "1".equals(f(u, "serviceStarted")) ? "1" : "0", "idcard", f(u, "idCard"), "token", u.get("token"), "perfect_state", f(u, "perfectInfo"), "sex", u.get("sex"),
                "work_address", f(shop, "address"), "work_name", f(shop, "shopName"), "mobile", u.get("phone"), "taTeamList", team,
                "tAUserVolatileInfo", m("easemob_username", u.get("huanXin"), "easemob_password", u.get("huanXin")),
                "taianUserTransactDeposit", m("user_name", u.get("userName"), "user_mobile", u.get("phone")), "userType", u.get("userType"));
    }

    static List<Map<String, Object>> combos(List<Map<String, Object>> meals) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ml : meals)
            out.add(m("id", ml.get("id"), "meal_name", ml.get("mealName"), "meal_price", ml.get("mealPrice"), "meal_money", ml.get("mealPrice"),
                    "meal_content", ml.get("mealContent"), "kq_d_count", ml.get("kqDCount"), "validity", "1年"));
        return out;
    }

    /** The order a payment call names: a package order (orderId) or a drug order (medicine_orderNum), with its amount. */
    static Object[] payable(Backend.Req r) {
        Map<String, Object> p = st().one("packageOrders", "orderNum", r.s("orderId"));
        if (p != null && !r.s("orderId").isEmpty()) return new Object[]{p.get("orderNum"), p.get("mealMoney")};
        Map<String, Object> d = drugOrder(r);
        if (d != null) return new Object[]{d.get("medicine_orderNum"), d.get("medicine_payAmount")};
        Map<String, Object> e = st().one("examOrders", "medical_order_number", r.s("medical_order_number"));
        return e == null || r.s("medical_order_number").isEmpty() ? null : new Object[]{e.get("medical_order_number"), e.get("medical_payAmount")};
    }

    static Map<String, Object> drugOrder(Backend.Req r) {
        String num = r.any("medicine_orderNum", "medicne_orderNum");
        return num.isEmpty() ? null : st().one("drugOrders", "medicine_orderNum", num);
    }

    /** Settles a drug order: it is then to be delivered (state 5, the 待配送 tab). */
    static void pay(Map<String, Object> o, Backend.Req r, String payType) {
        o.put("medicine_orderState", "5");
        o.put("medicine_payType", payType);
        o.put("medicine_pay_date", Store.now());
        if (!r.s("medicine_receiveAddId").isEmpty()) o.put("receiveId", r.s("medicine_receiveAddId"));
        if (!r.s("subsidy_payments").isEmpty()) o.put("subsidy_payments", r.s("subsidy_payments"));
    }

    static String payType(Map<String, Object> o) {
        switch (f(o, "medicine_payType")) {
            case "0": return "0元购";
            case "1": return "在线支付";
            case "3": return "货到付款";
            case "4": return "医保卡支付";
            default: return "未支付";
        }
    }

    static Map<String, Object> listOrder(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        v.put("pharmacy_name", f(st().get("shops", o.get("pharmacy_id")), "shopName"));
        v.put("taMedicineDetailsList", o.get("details"));
        return ms(v, "medicine_pay_date", "medicine_sign_date", "medicine_delivery_date");
    }

    /** The customer module reads these dates as milliseconds (0 when not yet set). */
    static Map<String, Object> ms(Map<String, Object> v, String... keys) {
        for (String k : keys) v.put(k, String.valueOf(Routes.millis(f(v, k))));
        return v;
    }

    static List<Map<String, Object>> legacyDiseases(String type, String nameKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> dz : st().find("diseases", "diseaseType", type)) out.add(m("id", dz.get("id"), nameKey, dz.get("diseaseName")));
        return out;
    }

    static List<Map<String, Object>> named(List<Map<String, Object>> rows, String nameKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(m("id", row.get("id"), nameKey, row.get("name")));
        return out;
    }

    static List<Map<String, Object>> depts(String hospitalId) {
        return st().find("departments", "hospitalId", hospitalId);
    }

    static Map<String, Object> doctor(Map<String, Object> d) {
        return m("id", d.get("id"), "realname", d.get("userName"), "doctor_photo", d.get("userPicture"), "hospital_name", d.get("hospitalName"),
                "dept_name", d.get("deptName"), "doctor_titleString", f(d, "doctor_titleString"), "title_position", f(d, "doctor_titleString"),
                "doctor_speciality", "慢病管理", "sign_sumcount", "100", "sign_count", String.valueOf(st().count("signs", "doctorId", d.get("id"))),
                "tAUserBase", m("realname", d.get("userName"), "user_picture", d.get("userPicture")));
    }

    /** An exam order as its screens read it: its dates (medical_date, medical_pay_time, create_date) in milliseconds. */
    static Map<String, Object> examTimes(Map<String, Object> e) {
        Map<String, Object> v = new LinkedHashMap<>(e);
        v.put("medical_pay_time", e.get("medical_pay_timeString"));
        v.put("create_date", e.get("createTime"));
        return ms(v, "medical_date", "medical_pay_time", "create_date");
    }
}
