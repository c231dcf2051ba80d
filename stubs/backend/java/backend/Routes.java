/*
 * Backend stand-in: the routes of the app's API (one short route per path, greencube / doctor / common side)
 * and the helpers they share: the answer envelopes that the callers parse, the current user, shop trees,
 * customer views and filters, and the dashboards' counts. The customer module's older paths are in RoutesUser.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static backend.Store.m;
import static backend.Store.str;

public class Routes {

    public interface Route {
        Object run(Backend.Req r);
    }

    public static final Map<String, Route> TABLE = new HashMap<>();

    static void on(Route route, String... paths) {
        for (String p : paths) TABLE.put(p, route);
    }

    static Store st() {
        return Store.get();
    }

    // ---- envelopes ----
    static Map<String, Object> A(Object data) {
        return m("code", "10000", "message", "操作成功", "data", data);
    }

    static Map<String, Object> A2(Object data) {
        return m("code", "200", "message", "操作成功", "data", data);
    }

    static Map<String, Object> R(Object data) {
        return m("result", "10000", "content", "操作成功", "success", "操作成功", "msg", "操作成功", "message", "操作成功", "data", data);
    }

    static Map<String, Object> K(Object data) {
        return m("result", "ok", "content", "操作成功", "success", "操作成功", "message", "操作成功", "data", data);
    }

    static Map<String, Object> errA(String msg) {
        return m("code", "10001", "message", msg, "content", msg);
    }

    static Map<String, Object> err2(String msg) {
        return m("code", "500", "message", msg);
    }

    static Map<String, Object> errR(String msg) {
        return m("result", "10001", "content", msg, "success", msg, "msg", msg, "message", msg);
    }

    // ---- users, shops, customers ----
    static Map<String, Object> user(Object id) {
        return st().get("users", id);
    }

    /** The caller: by token, by the login's session cookie, or by the user id sent. */
    static Map<String, Object> me(Backend.Req r) {
        Map<String, Object> u = r.s("token").isEmpty() ? null : st().one("users", "token", r.s("token"));
        if (u == null && !r.session.isEmpty()) u = st().one("users", "token", r.session);
        if (u == null) u = user(r.any("userId", "doctorUserId"));
        return u;
    }

    static String f(Map<String, Object> row, String key) {
        return row == null ? "" : str(row.get(key));
    }

    static int n(Object o) {
        try {
            return (int) Math.round(Double.parseDouble(str(o)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split("[,;]")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** A date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") in milliseconds, as callers that read a time stamp take it; 0 when empty or unreadable. */
    static long millis(Object time) {
        String v = str(time);
        try {
            return new java.text.SimpleDateFormat(v.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(v).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static boolean today(Object time) {
        return str(time).startsWith(Store.today());
    }

    static boolean inRange(Object time, Backend.Req r) {
        String t = str(time), from = r.s("startTime"), to = r.s("endTime");
        return (from.isEmpty() || t.compareTo(from) >= 0) && (to.isEmpty() || t.compareTo(to.length() == 10 ? to + " 23:59:59" : to) <= 0);
    }

    /** A shop and every shop below it. */
    static Set<String> tree(String shopId) {
        Set<String> out = new LinkedHashSet<>();
        if (shopId.isEmpty()) return out;
        out.add(shopId);
        for (Map<String, Object> s : st().find("shops", "parentId", shopId)) out.addAll(tree(f(s, "id")));
        return out;
    }

    static Set<String> treeOf(Backend.Req r) {
        String shop = r.any("shopId", "shopIds");
        if (shop.isEmpty()) shop = f(me(r), "shopId");
        return tree(shop);
    }

    static List<Map<String, Object>> users(Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : st().all("users")) if (p.test(u)) out.add(u);
        return out;
    }

    static List<Map<String, Object>> customers(Set<String> shops) {
        return users(u -> "4".equals(u.get("userType")) && shops.contains(f(u, "shopId")));
    }

    static List<Map<String, Object>> staff(Set<String> shops) {
        return users(u -> !"4".equals(u.get("userType")) && shops.contains(f(u, "shopId")));
    }

    static List<Map<String, Object>> diseasesOf(Map<String, Object> u, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(f(u, key))) {
            Map<String, Object> dz = st().get("diseases", id);
            if (dz != null) out.add(m("id", id, "diseaseId", id, "diseaseName", dz.get("diseaseName")));
        }
        return out;
    }

    static List<Map<String, Object>> mealsOf(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> um : st().find("userMeals", "userId", f(u, "id"))) {
            Map<String, Object> meal = st().get("meals", um.get("mealId"));
            out.add(m("id", um.get("id"), "mealId", um.get("mealId"), "mealName", f(meal, "mealName"), "mealType", f(meal, "mealType"),
                    "batchId", um.get("batchId"), "createTime", um.get("createTime"), "mealExpirationDate", um.get("mealExpirationDate"),
                    "expirationDate", um.get("mealExpirationDate")));
        }
        return out;
    }

    /** A customer as the lists, the detail card and the file read it. */
    static Map<String, Object> view(Map<String, Object> u) {
        Map<String, Object> shop = st().get("shops", u.get("shopId"));
        Map<String, Object> doc = user(u.get("doctorUserId"));
        List<Map<String, Object>> meals = mealsOf(u);
        for (Map<String, Object> um : meals)
            for (String k : new String[]{"createTime", "mealExpirationDate", "expirationDate"})
                um.put(k, millis(um.get(k)));
        return m("id", u.get("id"), "userId", u.get("id"), "userName", u.get("userName"), "userPicture", u.get("userPicture"),
                "huanXin", u.get("huanXin"), "userHX", u.get("huanXin"), "shopIds", u.get("shopIds"), "shopId", u.get("shopId"),
                "shopName", f(shop, "shopName"), "shopType", f(shop, "shopType"), "phone", u.get("phone"), "age", u.get("age"),
                "sex", u.get("sex"), "idCard", f(u, "idCard"), "address", f(u, "address"), "userEquity", f(u, "userEquity"),
                "equity", f(u, "userEquity"), "province", f(u, "province"), "provinceName", f(u, "provinceName"), "city", f(u, "city"),
                "cityName", f(u, "cityName"), "userDiseases", diseasesOf(u, "diseaseIds"), "patientDiseaseList", diseasesOf(u, "diseaseIds"),
                "patientSubHealthList", diseasesOf(u, "subHealthIds"), "userMeals", meals, "patientSignMealList", meals,
                "doctorUserId", f(u, "doctorUserId"), "doctorName", f(doc, "userName"),
                "doctorServiceStatus", doc == null ? "0" : "1", "mealName", meals.isEmpty() ? "" : meals.get(0).get("mealName"),
                "mealId", meals.isEmpty() ? "" : meals.get(0).get("mealId"), "createTime", f(u, "createTime"));
    }

    static List<Map<String, Object>> views(List<Map<String, Object>> us) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : us) out.add(view(u));
        return out;
    }

    static boolean abnormal(Map<String, Object> u, String diseaseType, boolean onlyToday) {
        for (Map<String, Object> x : st().find("measurements", "userId", f(u, "id"), "diseaseType", diseaseType, "measurementStatus", "1"))
            if (!onlyToday || today(x.get("createTime"))) return true;
        return false;
    }

    /** The customer filters the lists and counts send: name, sex, age, diseases, meal type and time, abnormal type. */
    static List<Map<String, Object>> filter(List<Map<String, Object>> us, Backend.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> dz = ids(r.any("patientDiseaseIds", "diseaseId", "diseaseIds"));
        List<String> types = ids(r.s("mealType"));
        for (Map<String, Object> u : us) {
            if (!r.s("sex").isEmpty() && !r.s("sex").equals(f(u, "sex"))) continue;
            if (!r.s("userName").isEmpty() && !(f(u, "userName").contains(r.s("userName")) || f(u, "phone").contains(r.s("userName")))) continue;
            int age = n(u.get("age"));
            if (!r.s("minAge").isEmpty() && age < n(r.s("minAge")) || !r.s("maxAge").isEmpty() && age > n(r.s("maxAge"))) continue;
            if (!dz.isEmpty() && java.util.Collections.disjoint(dz, ids(f(u, "diseaseIds")))) continue;
            if (!types.isEmpty() || !r.s("startTime").isEmpty()) {
                boolean hit = false;
                for (Map<String, Object> um : mealsOf(u))
                    if ((types.isEmpty() || types.contains(f(um, "mealType"))) && inRange(um.get("createTime"), r)) hit = true;
                if (!hit) continue;
            }
            if ("1".equals(r.s("measurementStatus")) && !abnormal(u, r.any("diseaseType", "flag"), false)) continue;
            out.add(u);
        }
        return out;
    }

    static Map<String, Object> shopView(Map<String, Object> s) {
        Map<String, Object> v = new LinkedHashMap<>(s);
        v.put("subBranchCount", st().count("shops", "parentId", s.get("id")));
        v.put("pharmacy_name", s.get("shopName"));
        v.put("anotherName", s.get("shopName"));
        return v;
    }

    static List<Map<String, Object>> shopViews(List<Map<String, Object>> ss) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : ss) out.add(shopView(s));
        return out;
    }

    static Map<String, Object> batchView(Map<String, Object> b) {
        return m("id", b.get("id"), "batchId", b.get("id"), "batchNumber", b.get("batchNumber"), "BATCH_NUMBER", b.get("batchNumber"),
                "beginTime", b.get("beginTime"), "expirationDate", b.get("expirationDate"), "shopId", b.get("shopId"));
    }

    /** Batches the shop (or a shop above it) holds. */
    static List<Map<String, Object>> batches(String shopId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String s = shopId; !s.isEmpty(); s = f(st().get("shops", s), "parentId")) {
            for (Map<String, Object> b : st().find("batches", "shopId", s)) out.add(batchView(b));
            if (st().get("shops", s) == null) break;
        }
        return out;
    }

    // ---- dashboards ----
    /** Packages a shop tree holds: what its top shop received, or for one batch what that batch put into the tree. */
    static int quota(Set<String> shops, String field, String batchId) {
        String first = shops.isEmpty() ? "" : shops.iterator().next();
        boolean own = !batchId.isEmpty() && st().one("quotas", "shopId", first, "batchId", batchId) != null;
        int sum = 0;
        for (Map<String, Object> q : st().all("quotas"))
            if ((batchId.isEmpty() || own ? first.equals(f(q, "shopId")) : shops.contains(f(q, "shopId"))) && (batchId.isEmpty() || batchId.equals(f(q, "batchId"))))
                sum += n(q.get(field));
        return sum;
    }

    static int used(Set<String> shops, String mealTypes, String batchId) {
        int c = 0;
        for (Map<String, Object> u : customers(shops))
            for (Map<String, Object> um : mealsOf(u))
                if (ids(mealTypes).contains(f(um, "mealType")) && (batchId.isEmpty() || batchId.equals(f(um, "batchId")))) c++;
        return c;
    }

    static int roleOf(Map<String, Object> staffUser) {
        if ("3".equals(f(staffUser, "userType"))) return 3;
        return "6".equals(f(staffUser, "roleId")) ? 6 : 5;
    }

    static int asks(Set<String> shops, int role, boolean onlyToday) {
        int c = 0;
        for (Map<String, Object> x : st().all("consultations")) {
            Map<String, Object> s = user(x.get("staffUserId"));
            if (s != null && shops.contains(f(s, "shopId")) && roleOf(s) == role && (!onlyToday || today(x.get("createTime")))) c++;
        }
        return c;
    }

    static int orders(Set<String> shops, int role, boolean onlyToday) {
        int c = 0;
        for (Map<String, Object> o : st().all("orders")) {
            Map<String, Object> s = user(o.get("sendUserId"));
            if (shops.contains(f(o, "shopId")) && (role == 0 || s != null && roleOf(s) == role) && (!onlyToday || today(o.get("createTime")))) c++;
        }
        return c;
    }

    static Map<String, Object> equity(List<Map<String, Object>> us, double min, double max) {
        int people = 0;
        double sum = 0;
        for (Map<String, Object> u : us) {
            double e = d(u.get("userEquity"));
            if (e > 0 && e >= min && e <= max) {
                people++;
                sum += e;
            }
        }
        return m("equityTotalPeople", String.valueOf(people), "equityStatistics", money(sum));
    }

    static Map<String, Object> measureCount(Set<String> shops) {
        Map<String, Object> out = new LinkedHashMap<>();
        String[] names = {"gaoxue", "tangniao"};
        for (int t = 0; t < 2; t++) {
            int all = 0, ex = 0, exToday = 0;
            Set<String> men = new LinkedHashSet<>(), exMen = new LinkedHashSet<>();
            for (Map<String, Object> u : customers(shops))
                for (Map<String, Object> x : st().find("measurements", "userId", f(u, "id"), "diseaseType", String.valueOf(t))) {
                    all++;
                    men.add(f(u, "id"));
                    if ("1".equals(x.get("measurementStatus"))) {
                        ex++;
                        exMen.add(f(u, "id"));
                        if (today(x.get("createTime"))) exToday++;
                    }
                }
            out.put(names[t] + "MessureCountAll", all);
            out.put(names[t] + "MessureCountExceptionAll", ex);
            out.put(names[t] + "MessureManCountAll", men.size());
            out.put(names[t] + "MessureManCountExceptionAll", exMen.size());
            out.put(names[t] + "MessureCountExceptionAllToday", exToday);
        }
        return out;
    }

    /**
     * The dashboard of the shop the user leads. The chain / agency home is the user's own and leaves the user out of its
     * staff list; a branch's (its leader's id is sent) lists the whole staff, its 店长 too.
     */
    static Map<String, Object> home(Map<String, Object> u, boolean own) {
        if (u == null) return null;
        Set<String> shops = tree(f(u, "shopId"));
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> s : staff(shops)) if (!own || !s.get("id").equals(u.get("id"))) people.add(m("roleName", s.get("roleName"), "userName", s.get("userName"), "userId", s.get("id")));
        Map<String, Object> act = new LinkedHashMap<>();
        String[][] kinds = {{"jichuSystem", "baseCount", "0"}, {"zixunCount", "askCount", "1"}, {"gaoxueCount", "gaoxueCount", "3"}, {"tangniaoCount", "tangniaoCount", "4"}};
        for (String[] k : kinds) {
            int all = quota(shops, k[1], ""), used = used(shops, k[2], "");
            act.put(k[0] + "All", all);
            act.put(k[0], used);
            act.put(k[0] + "Left", Math.max(0, all - used));
        }
        Map<String, Object> ask = new LinkedHashMap<>();
        String[] roles = {"doctor", "pharmacist", "salesClerk"};
        int[] codes = {3, 6, 5};
        for (int i = 0; i < 3; i++) {
            ask.put(roles[i] + "AskCount", asks(shops, codes[i], false));
            ask.put(roles[i] + "AskCountToday", asks(shops, codes[i], true));
            ask.put(roles[i] + "OrderCount", orders(shops, codes[i], false));
            ask.put(roles[i] + "OrderCountToday", orders(shops, codes[i], true));
        }
        int physical = 0, served = 0;
        for (String s : shops) {
            Map<String, Object> shop = st().get("shops", s);
            if ("2".equals(f(shop, "shopType"))) {
                physical++;
                if (!customers(new LinkedHashSet<>(Arrays.asList(s))).isEmpty()) served++;
            }
        }
        int clients = customers(shops).size(), base = quota(shops, "baseCount", "");
        return m("userList", people, "shopActivationCount", act, "shopAskAndMedicineOrderCount", ask, "shopMessureCount", measureCount(shops),
                "userEquityStatistics", equity(customers(shops), 0, Double.MAX_VALUE), "userClientSideCountAll", Math.max(base, clients),
                "userClientSideCount", clients, "userClientSideCountLeft", Math.max(0, base - clients), "physicalShopSideCountAll", physical,
                "physicalShopSideCount", served, "physicalShopSideCountLeft", physical - served, "shopName", f(st().get("shops", u.get("shopId")), "shopName"));
    }

    /** Package counts (ProvinceMealCountStatistics) of a shop tree, optionally for one batch. */
    static Map<String, Object> mealCount(Backend.Req r) {
        Set<String> shops = treeOf(r);
        String b = r.s("batchId");
        Map<String, Object> out = new LinkedHashMap<>();
        int users = customers(shops).size(), reported = 0;
        for (Map<String, Object> u : customers(shops)) if (!mealsOf(u).isEmpty()) reported++;
        put3(out, "UserCount", users, reported);
        put3(out, "BaseSystemCount", quota(shops, "baseCount", b), used(shops, "0", b));
        put3(out, "DiseaseSystemCount", quota(shops, "gaoxueCount", b) + quota(shops, "tangniaoCount", b), used(shops, "3,4", b));
        int chains = 0, chainsServing = 0, pharmacies = 0, serving = 0;
        for (String s : shops) {
            String type = f(st().get("shops", s), "shopType");
            boolean has = !customers(tree(s)).isEmpty();
            if ("1".equals(type)) { chains++; if (has) chainsServing++; }
            if ("2".equals(type)) { pharmacies++; if (has) serving++; }
        }
        put3(out, "ChainPharmacyCount", chains, chainsServing);
        put3(out, "PharmacyCount", pharmacies, serving);
        put3(out, "DoctorConsultationCount", quota(shops, "askCount", b), used(shops, "1", b));
        put3(out, "DiseaseMealCount", quota(shops, "gaoxueCount", b) + quota(shops, "tangniaoCount", b), used(shops, "3,4", b));
        Set<String> cities = new LinkedHashSet<>();
        for (String s : shops) cities.add(f(st().get("shops", s), "city"));
        put3(out, "RegionCount", cities.size(), cities.size());
        return out;
    }

    static void put3(Map<String, Object> out, String name, int all, int used) {
        out.put("all" + name, String.valueOf(all));
        out.put("used" + name, String.valueOf(used));
        out.put("unused" + name, String.valueOf(Math.max(0, all - used)));
    }

    static Map<String, Object> consultCount(Backend.Req r) {
        Set<String> shops = treeOf(r);
        int total = 0, todayCount = 0;
        for (int role : new int[]{3, 6, 5}) {
            total += asks(shops, role, false);
            todayCount += asks(shops, role, true);
        }
        return m("yisheng", asks(shops, 3, false), "yaoshi", asks(shops, 6, false), "dianyuan", asks(shops, 5, false),
                "totalCount", total, "todayCount", todayCount, "allCount", total);
    }

    static Map<String, Object> orderStats(Backend.Req r) {
        Set<String> shops = treeOf(r);
        return m("salesclerkCount", orders(shops, 5, false), "todaySalesclerkCount", orders(shops, 5, true), "pharmacistCount", orders(shops, 6, false),
                "todayPharmacistCount", orders(shops, 6, true), "doctorCount", orders(shops, 3, false), "todayDoctorCount", orders(shops, 3, true),
                "allCount", orders(shops, 0, false), "todayAllCount", orders(shops, 0, true));
    }

    static List<Map<String, Object>> exceptionAmounts(List<Map<String, Object>> us) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String t : new String[]{"0", "1"}) {
            int c = 0;
            for (Map<String, Object> u : us) c += st().find("measurements", "userId", f(u, "id"), "diseaseType", t, "measurementStatus", "1").size();
            out.add(m("DISEASE_TYPE", t, "amount", String.valueOf(c)));
        }
        return out;
    }

    static Map<String, Object> usage(Backend.Req r) {
        Set<String> shops = "1".equals(r.s("oneOrAll")) ? new LinkedHashSet<>(Arrays.asList(r.s("shopId"))) : treeOf(r);
        int[] sum = new int[4];
        String[] keys = {"pressureMealCount", "glucoseMealCount", "baseSystemCount", "diseaseSystemCount"};
        for (Map<String, Object> a : st().all("applications"))
            if (shops.contains(f(a, "shopId")) && inRange(a.get("createTime"), r)) for (int i = 0; i < 4; i++) sum[i] += n(a.get(keys[i]));
        return m("pressureCount", String.valueOf(sum[0]), "glucoseCount", String.valueOf(sum[1]), "baseSystemCount", String.valueOf(sum[2]),
                "diseaseSystemCount", String.valueOf(sum[3]));
    }

    /** Chains below a shop, as {count, virtualShop}, optionally in one city. */
    static List<Map<String, Object>> chains(Set<String> shops, String city) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String s : shops) {
            Map<String, Object> shop = st().get("shops", s);
            if ("1".equals(f(shop, "shopType")) && (city.isEmpty() || city.equals(f(shop, "city"))))
                out.add(m("count", st().count("shops", "parentId", s), "virtualShop", shopView(shop)));
        }
        return out;
    }

    static Map<String, Object> order(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        Map<String, Object> to = user(o.get("receiveUserId"));
        v.put("sendUserName", f(user(o.get("sendUserId")), "userName"));
        v.put("receiveUserName", f(to, "userName"));
        v.put("phone", f(to, "phone"));
        v.put("medicineOrderId", o.get("id"));
        v.put("details", o.get("medicineDataList"));
        if (str(v.get("address")).isEmpty()) v.put("address", f(to, "address"));
        return v;
    }

    static List<Map<String, Object>> mine(List<Map<String, Object>> rows, String... keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : keep) v.put(k, row.get(k));
            out.add(v);
        }
        return out;
    }

    static String phoneOk(String phone) {
        return phone.matches("1\\d{10}") ? null : "请输入有效的手机号";
    }

    /** Adds or updates a customer from the registration forms (addLurkingUser, addPatientUser). */
    static Map<String, Object> saveCustomer(Backend.Req r, Map<String, Object> fields) {
        Map<String, Object> u = st().one("users", "phone", r.s("phone"));
        if (u == null) {
            Map<String, Object> row = m("userType", "4", "phone", r.s("phone"), "password", "", "roleName", "客户", "huanXin", "hx" + r.s("phone"),
                    "userPicture", "", "userEquity", "0");
            row.putAll(fields);
            u = st().add("users", row);
            u.put("token", "tok" + u.get("id"));
        } else {
            u.putAll(fields);
        }
        return u;
    }

    /** The H5 pages that web views open: the management page and the measurement curves, from the store. */
    static String page(Backend.Req r) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
        String p = r.path;
        if (p.contains("MonitoringEchart")) {
            boolean bp = p.contains("Echart1.");
            Map<String, Object> u = user(r.s("userId"));
            b.append(bp ? "血压曲线" : "血糖曲线").append("</title></head><body><h3>").append(f(u, "userName")).append(bp ? " 血压记录" : " 血糖记录").append("</h3><ul>");
            for (Map<String, Object> x : st().find("measurements", "userId", r.s("userId"), "diseaseType", bp ? "0" : "1"))
                b.append("<li>").append(x.get("createTime")).append(" ").append(bp ? x.get("pressureMax") + "/" + x.get("pressureMin") : x.get("glucoseValue")).append("</li>");
            b.append("</ul>");
        } else if (p.contains("provincial")) {
            Map<String, Object> shop = st().get("shops", r.s("shopId"));
            b.append("管理平台</title></head><body><h3>").append(f(shop, "shopName")).append("</h3><p>客户数：")
                    .append(customers(tree(r.s("shopId"))).size()).append("</p>");
        } else if (p.contains("fuwuxieyi")) {
            b.append("服务协议</title></head><body><p>").append(f(st().one("protocols", "flag", "11"), "content")).append("</p>");
        } else {
            Map<String, Object> v = null;
            for (Map<String, Object> x : st().all("videos")) if (str(x.get("videoUrl")).endsWith(p)) v = x;
            b.append(v == null ? r.host : f(v, "videoTitle")).append("</title></head><body><p>").append(v == null ? p : f(v, "videoTitle")).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    static {
        RoutesApp.register();
        RoutesUser.register();
    }
}
