package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubserver.Db;
import stubserver.Png;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: the calls of the app's start, login and home screens (activity):
 * SplashActivity, LoginActivity, NewMainActivity, SortListActivity, XiaoXiListActivity,
 * SetLianXiRenActivity, WodeQRCode. (customer/list and customer/listAll are in CustomerRoutes.)
 */
public final class ActivityRoutes {

    private final StubServer s;
    private final Db db;

    private ActivityRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        ActivityRoutes a = new ActivityRoutes(s);
        s.route("erp:user/{id}/permission", a::permission);
        s.route("erp:mobile/authcode", a::authcode);
        s.route("erp:user/login", a::login);
        s.route("erp:user/demo", a::demo);
        s.route("erp:mobile/agreement", a::agreement);
        s.route("erp:mobile/version", a::version);
        s.route("mall:statistics/perdata", a::perdata);
        s.route("mall:statistics/rankView", a::rankView);
        s.route("erp:loading/finishLoading", a::finishLoading);
        s.route("erp:sysMsg/list", a::sysMsgList);
        s.route("erp:wisdom/user/update", a::updateUser);
        s.route("erp:customer/contact/qr", a::contactQr);
        s.route("erp:goodsDayFore/selectToCustomer", a::futureCustomers);
    }

    /**
     * A user as USERPojo reads it: id, name, mobile, company (name), company_id, office_id,
     * dealers_id, wh_id, unit_name, avatar_url, permis (roles), userPermission (permission keys).
     */
    public static JsonObject userView(StubServer s, JsonObject u) {
        JsonObject company = s.db().find("company", "id", Db.s(u, "company_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.s(u, "id"));
        o.addProperty("name", Db.s(u, "name"));
        o.addProperty("mobile", Db.s(u, "mobile"));
        o.addProperty("company", Db.s(company, "name"));
        o.addProperty("company_id", Db.s(u, "company_id"));
        o.addProperty("office_id", Db.s(u, "company_id"));
        o.addProperty("dealers_id", Db.s(company, "dealers_id"));
        o.addProperty("wh_id", Db.s(u, "wh_id"));
        o.addProperty("unit_name", Db.s(u, "unit_name"));
        o.addProperty("avatar_url", s.img(Db.s(u, "avatar")));
        o.add("permis", array(u, "roles"));
        o.add("userPermission", array(u, "permissions"));
        return o;
    }

    private static JsonArray array(JsonObject o, String key) {
        return Db.arr(o, key).deepCopy();
    }

    /** SplashActivity: GET user/{id}/permission -> the user's permission keys (List<String>). */
    private Reply permission(Request r) {
        JsonObject u = db.find("users", "id", r.path("id"));
        if (u == null) {
            return Reply.fail(1, "用户不存在");
        }
        return Reply.ok(array(u, "permissions"));
    }

    /** LoginActivity: POST mobile/authcode {phone}; the code is printed (there is no phone). */
    private Reply authcode(Request r) {
        String phone = r.str("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail(1, "手机号格式不正确");
        }
        if (db.find("users", "mobile", phone) == null) {
            return Reply.fail(1, "该手机号未开通账号");
        }
        s.makeAuthCode(phone);
        return Reply.ok();
    }

    /** LoginActivity: POST user/login {phone, auth_code, deviceNo} -> USERPojo. */
    private Reply login(Request r) {
        String phone = r.str("phone").trim();
        JsonObject u = db.find("users", "mobile", phone);
        if (u == null) {
            return Reply.fail(1, "该手机号未开通账号");
        }
        if (!s.useAuthCode(phone, r.str("auth_code").trim())) {
            return Reply.fail(1, "验证码错误或已失效");
        }
        return signIn(u, r.str("deviceNo"));
    }

    /** LoginActivity: POST user/demo {} -> USERPojo of the seed's demo user. */
    private Reply demo(Request r) {
        for (JsonObject u : db.where("users", null, null)) {
            if (Db.b(u, "demo")) {
                return signIn(u, r.str("deviceNo"));
            }
        }
        return Reply.fail(1, "演示账号未开通");
    }

    private Reply signIn(JsonObject u, String deviceNo) {
        if (!deviceNo.isEmpty()) {
            u.addProperty("device_no", deviceNo);
        }
        u.addProperty("last_login", Db.now());
        return Reply.ok(userView(s, u)).cookie(s.newSession(Db.s(u, "id")));
    }

    /** LoginActivity: GET mobile/agreement -> {url} of the agreement page (ApkVersionPojo.url). */
    private Reply agreement(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("url", s.baseUrl() + "pages/agreement.html");
        return Reply.ok(o);
    }

    /** NewMainActivity.checkVersion: GET mobile/version {os_type} -> ApkVersionPojo of the newest. */
    private Reply version(Request r) {
        String os = String.valueOf(r.integer("os_type", 1));
        JsonObject newest = null;
        for (JsonObject v : db.where("app_versions", "os_type", os)) {
            if (newest == null || Db.d(v, "number") > Db.d(newest, "number")) {
                newest = v;
            }
        }
        if (newest == null) {
            return Reply.fail(1, "暂无版本信息");
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", Db.s(newest, "code"));
        o.addProperty("number", (int) Db.d(newest, "number"));
        o.addProperty("url", s.img(Db.s(newest, "path")));
        return Reply.ok(o);
    }

    /**
     * NewMainActivity header: mall POST statistics/perdata {user_id} -> MainTopPojo, all text:
     * points, ranks of today / this month / the current cycle (this week, Monday to Sunday) with the
     * pieces missing to the next place up ("--" when the user sold nothing in that period), pieces
     * and amount of this month, and the best month before this one.
     */
    private Reply perdata(Request r) {
        String id = r.str("user_id");
        if (id.isEmpty()) {
            id = r.userId();
        }
        JsonObject u = db.find("users", "id", id);
        if (u == null) {
            return Reply.fail(1, "用户不存在");
        }
        String company = Db.s(u, "company_id");
        LocalDate today = LocalDate.now();
        LocalDate weekFrom = today.with(DayOfWeek.MONDAY);
        LocalDate weekTo = weekFrom.plusDays(6);
        LocalDate monthFrom = today.withDayOfMonth(1);
        LocalDate monthTo = today.with(TemporalAdjusters.lastDayOfMonth());

        List<JsonObject> week = Sales.ranking(db, company, weekFrom, weekTo);
        double[] month = Sales.byUser(db, company, monthFrom, monthTo).get(id);
        Map<YearMonth, Double> earlier = new HashMap<YearMonth, Double>();
        for (JsonObject b : Sales.bills(db, id, null, monthFrom.minusDays(1))) {
            YearMonth ym = YearMonth.from(Db.day(b));
            Double q = earlier.get(ym);
            earlier.put(ym, (q == null ? 0 : q) + Sales.qty(b));
        }
        double best = earlier.isEmpty() ? 0 : Collections.max(earlier.values());
        double total = Db.d(u, "integral_total");
        double usable = total - Db.d(u, "integral_used");

        JsonObject o = new JsonObject();
        o.addProperty("name", Db.s(u, "name"));
        o.addProperty("integral", Db.qtyText(usable));
        o.addProperty("usable_integral", Db.qtyText(usable));
        o.addProperty("total_integral", Db.qtyText(total));
        o.addProperty("day_rank", rankOf(Sales.ranking(db, company, today, today), id));
        o.addProperty("month_rank", rankOf(Sales.ranking(db, company, monthFrom, monthTo), id));
        o.addProperty("appoint_begin_time", weekFrom.format(Db.DATE));
        o.addProperty("appoint_end_time", weekTo.format(Db.DATE));
        o.addProperty("appoint_rank", rankOf(week, id));
        o.addProperty("appoint_pre_difference", String.valueOf(Math.round(gapAbove(week, id))));
        o.addProperty("local_month_num", String.valueOf(Math.round(month == null ? 0 : month[0])));
        o.addProperty("local_month_order_money", String.format(Locale.ROOT, "%.2f", month == null ? 0 : month[1]));
        o.addProperty("max_month_num_histroy", String.valueOf(Math.round(best)));
        return Reply.ok(o);
    }

    private static String rankOf(List<JsonObject> ranking, String userId) {
        for (JsonObject row : ranking) {
            if (userId.equals(Db.s(row, "userId"))) {
                return Db.s(row, "rank");
            }
        }
        return "--";
    }

    /** Pieces the user lacks to reach the next higher total (0 at the top, the last place's total when unranked). */
    private static double gapAbove(List<JsonObject> ranking, String userId) {
        double mine = 0;
        boolean ranked = false;
        for (JsonObject row : ranking) {
            if (userId.equals(Db.s(row, "userId"))) {
                mine = Db.d(row, "totalNum");
                ranked = true;
            }
        }
        if (!ranked) {
            return ranking.isEmpty() ? 0 : Db.d(ranking.get(ranking.size() - 1), "totalNum");
        }
        double above = mine;
        for (JsonObject row : ranking) {
            double q = Db.d(row, "totalNum");
            if (q > mine) {
                above = q;
            }
        }
        return above - mine;
    }

    /**
     * SortListActivity: mall POST statistics/rankView {officeId, type} -> SortListPojo
     * {dataList: [{rank, userName, totalNum}]}; type 0 ranks today's sales, 1 the current cycle's
     * (this week), the period of the home header's "本周期排名".
     */
    private Reply rankView(Request r) {
        String office = r.str("officeId");
        if (office.isEmpty()) {
            office = r.companyId();
        }
        LocalDate today = LocalDate.now();
        LocalDate from = r.integer("type", 1) == 0 ? today : today.with(DayOfWeek.MONDAY);
        LocalDate to = r.integer("type", 1) == 0 ? today : from.plusDays(6);
        JsonArray list = new JsonArray();
        for (JsonObject row : Sales.ranking(db, office, from, to)) {
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("dataList", list);
        return Reply.ok(o);
    }

    /**
     * NewMainActivity scan: POST loading/finishLoading {id}. The warehouse keeper confirms a
     * loading bill ("loadings": status 0 waiting, 1 confirmed): its goods (base units) leave the
     * warehouse for the vehicle's stock.
     */
    private Reply finishLoading(Request r) {
        JsonObject l = db.find("loadings", "id", r.str("id"));
        if (l == null) {
            return Reply.fail(1, "装车单不存在");
        }
        if (!r.userId().equals(Db.s(l, "warehouse_user_id"))) {
            return Reply.fail(1, "您不是该仓库管理员,不能确认装车单");
        }
        if (Db.d(l, "status") == 1) {
            return Reply.fail(1, "该装车单已确认");
        }
        String from = Db.s(l, "warehouse_id");
        String to = Db.s(l, "vehicle_wh_id");
        for (JsonElement e : Db.arr(l, "lines")) {
            JsonObject line = e.getAsJsonObject();
            if (db.stock(from, Db.s(line, "goods_id")) < Db.d(line, "qty")) {
                JsonObject g = db.find("goods", "id", Db.s(line, "goods_id"));
                return Reply.fail(1, Db.s(g, "name") + "库存不足");
            }
        }
        for (JsonElement e : Db.arr(l, "lines")) {
            JsonObject line = e.getAsJsonObject();
            db.addStock(from, Db.s(line, "goods_id"), -Db.d(line, "qty"));
            if (!to.isEmpty()) {
                db.addStock(to, Db.s(line, "goods_id"), Db.d(line, "qty"));
            }
        }
        l.addProperty("status", 1);
        l.addProperty("finish_user_id", r.userId());
        l.addProperty("finish_date", Db.now());
        return Reply.ok();
    }

    /**
     * XiaoXiListActivity: GET sysMsg/list {} -> {notify_list: [{update_date, content}]}, the
     * messages of the caller's company (and those addressed to the caller), newest first.
     */
    private Reply sysMsgList(Request r) {
        String company = r.companyId();
        if (company.isEmpty()) {
            company = Db.s(db.find("users", "id", r.userId()), "company_id");
        }
        List<JsonObject> msgs = new ArrayList<JsonObject>();
        for (JsonObject m : db.where("sys_msgs", "company_id", company)) {
            String to = Db.s(m, "user_id");
            if (to.isEmpty() || to.equals(r.userId())) {
                msgs.add(m);
            }
        }
        Collections.sort(msgs, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        JsonArray list = new JsonArray();
        for (JsonObject m : msgs) {
            JsonObject o = new JsonObject();
            o.addProperty("update_date", Db.s(m, "date"));
            o.addProperty("content", Db.s(m, "content"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("notify_list", list);
        return Reply.ok(o);
    }

    /**
     * SetLianXiRenActivity: multipart POST wisdom/user/update {id, name, file?} -> SetPersonPoJo
     * {imageAddress}: the new name is stored; an uploaded picture becomes the avatar and its URL is
     * answered ("" when no picture came).
     */
    private Reply updateUser(Request r) {
        JsonObject u = db.find("users", "id", r.str("id"));
        if (u == null) {
            return Reply.fail(1, "用户不存在");
        }
        String name = r.str("name").trim();
        if (name.isEmpty()) {
            return Reply.fail(1, "请填写姓名");
        }
        u.addProperty("name", name);
        String imageAddress = "";
        Request.Upload f = r.file("file");
        if (f != null && f.bytes.length > 0) {
            String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
            String path = "avatar/" + Db.s(u, "id") + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
            imageAddress = s.putFile(path, f.bytes);
            u.addProperty("avatar", path);
        }
        JsonObject o = new JsonObject();
        o.addProperty("imageAddress", imageAddress);
        return Reply.ok(o);
    }

    /**
     * WodeQRCode (and AddLianXiRenActivity): GET customer/contact/qr {number} -> {qr_url}, a QR
     * code for WeChat ordering that binds the contact with that number to the calling salesman.
     */
    private Reply contactQr(Request r) {
        String me = r.userId();
        JsonObject u = db.find("users", "id", me);
        if (u == null) {
            return Reply.fail(1, "用户不存在");
        }
        int number = r.integer("number", 0);
        String content = s.shareMallUrl() + "index.html#/bind?salesman=" + me + "&number=" + number;
        for (JsonObject c : db.where("customers", "company_id", Db.s(u, "company_id"))) {
            for (JsonElement e : Db.arr(c, "contacts")) {
                if (Db.d(e.getAsJsonObject(), "number") == number) {
                    content += "&customer=" + Db.s(c, "id");
                }
            }
        }
        String path = "qr/contact-" + me + "-" + number + ".png";
        JsonObject o = new JsonObject();
        o.addProperty("qr_url", s.putFile(path, Png.qr(content, 240)));
        return Reply.ok(o);
    }

    /**
     * Future badge (NewMainActivity.getFutureDates): GET goodsDayFore/selectToCustomer
     * ?office_id=&relation_id= -> FuturePojo {customersToForecast, lastDate}. A customer of the user
     * is forecast to order when the last bill plus the mean interval between its bills falls on or
     * before three days from today; the amount is the mean pieces per bill, in its most used unit.
     */
    private Reply futureCustomers(Request r) {
        String office = r.str("office_id");
        String me = r.str("relation_id");
        LocalDate today = LocalDate.now();
        List<JsonObject> all = Sales.bills(db, null, null, null);
        JsonArray list = new JsonArray();
        for (JsonObject c : db.where("customers", "company_id", office)) {
            if (!me.equals(Db.s(c, "belong_userid")) || Db.b(c, "deleted")) {
                continue;
            }
            List<JsonObject> bills = new ArrayList<JsonObject>();
            for (JsonObject b : all) {
                if (Db.s(c, "id").equals(Db.s(b, "customer_id"))) {
                    bills.add(b);
                }
            }
            if (bills.size() < 2) {
                continue;
            }
            Collections.sort(bills, (a, b) -> Db.s(a, "date").compareTo(Db.s(b, "date")));
            LocalDate first = Db.day(bills.get(0));
            LocalDate last = Db.day(bills.get(bills.size() - 1));
            long interval = Math.round(ChronoUnit.DAYS.between(first, last) / (double) (bills.size() - 1));
            if (interval == 0 || last.plusDays(interval).isAfter(today.plusDays(3))) {
                continue;
            }
            double pieces = 0;
            Map<String, Double> units = new HashMap<String, Double>();
            for (JsonObject b : bills) {
                pieces += Sales.qty(b);
                for (JsonElement e : Db.arr(b, "lines")) {
                    String unit = unitName(e.getAsJsonObject());
                    Double q = units.get(unit);
                    units.put(unit, (q == null ? 0 : q) + Db.d(e.getAsJsonObject(), "qty"));
                }
            }
            String unit = "";
            for (Map.Entry<String, Double> e : units.entrySet()) {
                if (unit.isEmpty() || e.getValue() > units.get(unit)) {
                    unit = e.getKey();
                }
            }
            JsonObject contact = CustomerRoutes.mainContact(c);
            JsonObject o = new JsonObject();
            o.addProperty("customerId", Db.s(c, "id"));
            o.addProperty("customerName", Db.s(c, "name"));
            o.addProperty("customerMName", Db.s(contact, "name"));
            o.addProperty("customerMobile", Db.s(contact, "mobile"));
            o.addProperty("forecastNum", Math.round(pieces / bills.size()));
            o.addProperty("salesName", unit);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("customersToForecast", list);
        o.addProperty("lastDate", today.format(Db.DATE));
        o.addProperty("count", list.size());
        return Reply.ok(o);
    }

    private String unitName(JsonObject line) {
        JsonObject g = db.find("goods", "id", Db.s(line, "goods_id"));
        if (g != null) {
            for (JsonElement e : Db.arr(g, "units")) {
                if (Db.s(e.getAsJsonObject(), "id").equals(Db.s(line, "unit_id"))) {
                    return Db.s(e.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }
}
