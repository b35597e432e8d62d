package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.Db;
import stubserver.Png;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: Visits, performance, cards, forecasts and consumer orders (signin, performancemanagement, shitika, future, cduan). Its own seed data is /seed-visit.json.
 * <p>
 * Data: store visits are "patrols" (user_id, customer_id, date, lng, lat, location, remark, images
 * paths); sales teams "sales_groups" (company_id, name, headman_id, member_ids); physical cards
 * "physical_cards" (cnum, company_id, price, status "0" new / "1" activated, activate_date,
 * customer_id, user_id); consumer orders "consumer_orders" (order_no, company_id, date,
 * document_status "0" to pick / "1" picked, receive_name, receive_phone, receive_address,
 * preferential, freight, lines of goods_id / unit_id / qty / price). Sales are the sell bills
 * (see {@link Sales}).
 */
public final class VisitRoutes {

    private final StubServer s;
    private final Db db;
    /** Forecast cut-off times as the app parses them for shares ("yyyy-MM-dd HH:mm"). */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private VisitRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-visit.json");
        // The photos of the seed's visits.
        for (JsonObject p : s.db().where("patrols", null, null)) {
            for (JsonElement e : Db.arr(p, "images")) {
                if (s.file(e.getAsString()) == null) {
                    s.putFile(e.getAsString(), Png.solid("#6FA8DC", 96));
                }
            }
        }
        VisitRoutes v = new VisitRoutes(s);
        s.route("erp:TPatrolCustomer/list", v::patrolList);
        s.route("erp:TPatrolCustomer/add", v::patrolAdd);
        s.route("erp:performManage/groups/count", v::groupCount);
        s.route("erp:performManage/groups/all", v::groupsAll);
        s.route("erp:performManage/members/list", v::members);
        s.route("erp:performManage/info", v::personInfo);
        s.route("mall:physical/card/detail/by/num", v::cardDetail);
        s.route("mall:physical/card/activate", v::cardActivate);
        s.route("erp:goodsDayFore/selectGoodsAll", v::forecastGoodsAll);
        s.route("erp:goodsDayFore/getOrderCustomer", v::forecastOrders);
        s.route("erp:goodsDayFore/selectGoodsByCustomer", v::forecastByCustomer);
        s.route("erp:goodsDayFore/selectCustomerByGoods", v::forecastByGoods);
        s.route("erp:goodsDayFore/getGoodsForecastDifference", v::goodsDifference);
        s.route("erp:goodsDayFore/getOrderGoodsDifference", v::orderDifference);
        s.route("erp:cpoer/order/getList", v::consumerOrders);
        s.route("erp:cpoer/order/getDetailList", v::consumerOrderGoods);
        s.route("erp:cpoer/order/updateStatus", v::consumerOrderStatus);
    }

    // ---- signin ----

    /**
     * SignInTimeActivity: GET TPatrolCustomer/list ?officeId&userId&time (yyyy-MM-dd) ->
     * TimeLinePojo {list: [{customerId, customerName, customerLng, customerLat, signTime,
     * listDetail: [check-ins {time, lng, lat, location, remark, imageList [{path}]} and the
     * user's sales to that customer that day {time, lng, lat (the customer's), orderId, orderNo,
     * count, salesMoney}]}], myCustomer (the user's customers), totalMoney (the user's sales that
     * day)}.
     */
    private Reply patrolList(Request r) {
        String me = r.str("userId");
        if (db.find("users", "id", me) == null) {
            return Reply.fail(1, "用户不存在");
        }
        LocalDate day = day(r.str("time"));
        if (day == null) {
            return Reply.fail(1, "日期格式有误");
        }
        List<JsonObject> visits = new ArrayList<JsonObject>();
        for (JsonObject p : db.where("patrols", "user_id", me)) {
            if (day.equals(Db.day(p))) {
                visits.add(p);
            }
        }
        Collections.sort(visits, (a, b) -> Db.s(a, "date").compareTo(Db.s(b, "date")));
        Map<String, JsonObject> byCustomer = new LinkedHashMap<String, JsonObject>();
        for (JsonObject p : visits) {
            String cid = Db.s(p, "customer_id");
            JsonObject row = byCustomer.get(cid);
            if (row == null) {
                JsonObject c = db.find("customers", "id", cid);
                row = new JsonObject();
                row.addProperty("customerId", cid);
                row.addProperty("customerName", Db.s(c, "name"));
                row.addProperty("customerLng", Db.s(c, "lng"));
                row.addProperty("customerLat", Db.s(c, "lat"));
                row.addProperty("signTime", Db.s(p, "date"));
                row.add("listDetail", new JsonArray());
                byCustomer.put(cid, row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("time", Db.s(p, "date"));
            d.addProperty("lng", Db.s(p, "lng"));
            d.addProperty("lat", Db.s(p, "lat"));
            d.addProperty("location", Db.s(p, "location"));
            d.addProperty("remark", Db.s(p, "remark"));
            JsonArray images = new JsonArray();
            for (JsonElement e : Db.arr(p, "images")) {
                JsonObject i = new JsonObject();
                i.addProperty("path", s.img(e.getAsString()));
                images.add(i);
            }
            d.add("imageList", images);
            row.getAsJsonArray("listDetail").add(d);
        }
        double total = 0;
        for (JsonObject b : Sales.bills(db, me, day, day)) {
            total += Sales.money(b);
            JsonObject row = byCustomer.get(Db.s(b, "customer_id"));
            if (row == null) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("time", Db.s(b, "date"));
            d.addProperty("lng", Db.s(row, "customerLng"));
            d.addProperty("lat", Db.s(row, "customerLat"));
            d.addProperty("orderId", Db.s(b, "id"));
            d.addProperty("orderNo", Db.s(b, "orderno"));
            d.addProperty("count", Db.arr(b, "lines").size());
            d.add("salesMoney", Db.num(PaymentRoutes.round2(Sales.money(b))));
            row.getAsJsonArray("listDetail").add(d);
        }
        int mine = 0;
        for (JsonObject c : db.where("customers", "belong_userid", me)) {
            if (!Db.b(c, "deleted")) {
                mine++;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : byCustomer.values()) {
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("myCustomer", mine);
        o.add("totalMoney", Db.num(PaymentRoutes.round2(total)));
        return Reply.ok(o);
    }

    /**
     * SignInActivity: multipart POST TPatrolCustomer/add {officeId, userId, userName,
     * customerId, customerName, lng, lat, remark, location, file (one part per photo)}: the visit
     * is recorded with its photos; it needs a customer of the company, a position and a remark.
     */
    private Reply patrolAdd(Request r) {
        String me = r.str("userId");
        JsonObject user = db.find("users", "id", me);
        if (user == null) {
            return Reply.fail(1, "用户不存在");
        }
        JsonObject c = db.find("customers", "id", r.str("customerId"));
        if (c == null || Db.b(c, "deleted") || !Db.s(c, "company_id").equals(Db.s(user, "company_id"))) {
            return Reply.fail(1, "请选择巡店客户");
        }
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        if (lat == 0 && lng == 0) {
            return Reply.fail(1, "定位失败,无法打卡");
        }
        String remark = r.str("remark").trim();
        if (remark.isEmpty()) {
            return Reply.fail(1, "日志不能为空");
        }
        String id = db.nextId("patrols");
        JsonArray images = new JsonArray();
        for (Request.Upload u : r.uploads("file")) {
            if (u.bytes.length == 0) {
                continue;
            }
            String ext = u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            String path = "patrol/" + id + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
            s.putFile(path, u.bytes);
            images.add(path);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("user_id", me);
        p.addProperty("customer_id", Db.s(c, "id"));
        p.addProperty("date", Db.now());
        p.add("lat", Db.num(lat));
        p.add("lng", Db.num(lng));
        p.addProperty("location", r.str("location"));
        p.addProperty("remark", remark);
        p.add("images", images);
        db.list("patrols").add(p);
        return Reply.ok();
    }

    // ---- performancemanagement ----

    private List<JsonObject> groups(String company) {
        return db.where("sales_groups", "company_id", company);
    }

    /** Money sold by a user on a day. */
    private double soldOn(String userId, LocalDate day) {
        double m = 0;
        for (JsonObject b : Sales.bills(db, userId, day, day)) {
            m += Sales.money(b);
        }
        return PaymentRoutes.round2(m);
    }

    /** Home tile: GET performManage/groups/count {company_id} -> {group_count}. */
    private Reply groupCount(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("group_count", groups(company(r)).size());
        return Reply.ok(o);
    }

    /**
     * ActivityForGroupPage: GET performManage/groups/all {company_id, date} ->
     * PojoForGroupsInfoReq {date, total_sale, groups: [{group_id, name, sale, headman_header_url}]},
     * most sold first; a group's sale is its members' sales that day.
     */
    private Reply groupsAll(Request r) {
        LocalDate day = day(r.str("date"));
        if (day == null) {
            return Reply.fail(1, "日期格式有误");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        double total = 0;
        for (JsonObject g : groups(company(r))) {
            double sale = 0;
            for (JsonElement m : Db.arr(g, "member_ids")) {
                sale += soldOn(m.getAsString(), day);
            }
            JsonObject o = new JsonObject();
            o.addProperty("group_id", Db.s(g, "id"));
            o.addProperty("name", Db.s(g, "name"));
            o.add("sale", Db.num(PaymentRoutes.round2(sale)));
            o.addProperty("headman_header_url", s.img(Db.s(db.find("users", "id", Db.s(g, "headman_id")), "avatar")));
            rows.add(o);
            total += sale;
        }
        Collections.sort(rows, (a, b) -> Double.compare(Db.d(b, "sale"), Db.d(a, "sale")));
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) {
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("date", day.format(Db.DATE));
        o.add("total_sale", Db.num(PaymentRoutes.round2(total)));
        o.add("groups", list);
        return Reply.ok(o);
    }

    /**
     * ActivityForGroupPage / ActivityForQureyGroupPersons: GET performManage/members/list
     * {company_id, date, page_no, page_size, group_id?} -> PojoForAllPersonReq {date, count, pages,
     * total_sale, list: [{id, name, header_url, group_name, sale}]}: the staff of the company in a
     * sales group (of the one group when group_id names one), most sold first.
     */
    private Reply members(Request r) {
        LocalDate day = day(r.str("date"));
        if (day == null) {
            return Reply.fail(1, "日期格式有误");
        }
        String groupId = r.str("group_id");
        int page = Math.max(1, r.integer("page_no", 1));
        int size = r.integer("page_size", 30);
        if (size <= 0) {
            size = 30;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        Set<String> seen = new LinkedHashSet<String>();
        double total = 0;
        boolean oneGroup = db.find("sales_groups", "id", groupId) != null;
        for (JsonObject g : groups(company(r))) {
            if (oneGroup && !groupId.equals(Db.s(g, "id"))) {
                continue;
            }
            for (JsonElement m : Db.arr(g, "member_ids")) {
                JsonObject u = db.find("users", "id", m.getAsString());
                if (u == null || !seen.add(Db.s(u, "id"))) {
                    continue;
                }
                double sale = soldOn(Db.s(u, "id"), day);
                JsonObject o = new JsonObject();
                o.addProperty("id", Db.s(u, "id"));
                o.addProperty("name", Db.s(u, "name"));
                o.addProperty("header_url", s.img(Db.s(u, "avatar")));
                o.addProperty("group_name", Db.s(g, "name"));
                o.add("sale", Db.num(sale));
                rows.add(o);
                total += sale;
            }
        }
        Collections.sort(rows, (a, b) -> Double.compare(Db.d(b, "sale"), Db.d(a, "sale")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = Reply.page(list, rows.size(), size);
        o.addProperty("date", day.format(Db.DATE));
        o.add("total_sale", Db.num(PaymentRoutes.round2(total)));
        return Reply.ok(o);
    }

    /**
     * ActivityForPersonalSellList: GET performManage/info {id, date, type (1 by time, 2 by
     * amount)} -> PojoForPersonalSellDataReq {date, cust_count, total_sale, list: [{sale_id,
     * cust_name, type, time (HH:mm), url (the customer's photo), sale}]}: that person's sell bills
     * of the day.
     */
    private Reply personInfo(Request r) {
        String id = r.str("id").isEmpty() ? r.userId() : r.str("id");
        if (db.find("users", "id", id) == null) {
            return Reply.fail(1, "用户不存在");
        }
        LocalDate day = day(r.str("date"));
        if (day == null) {
            return Reply.fail(1, "日期格式有误");
        }
        List<JsonObject> bills = Sales.bills(db, id, day, day);
        if (r.integer("type", 1) == 2) {
            Collections.sort(bills, (a, b) -> Double.compare(Sales.money(b), Sales.money(a)));
        } else {
            Collections.sort(bills, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        }
        JsonArray list = new JsonArray();
        Set<String> customers = new LinkedHashSet<String>();
        double total = 0;
        for (JsonObject b : bills) {
            JsonObject c = db.find("customers", "id", Db.s(b, "customer_id"));
            customers.add(Db.s(b, "customer_id"));
            JsonObject o = new JsonObject();
            o.addProperty("sale_id", Db.s(b, "id"));
            o.addProperty("cust_name", Db.s(c, "name"));
            o.addProperty("type", "销售");
            o.addProperty("time", Db.s(b, "date").substring(11, 16));
            o.addProperty("url", s.img(Db.s(c, "photo")));
            o.add("sale", Db.num(PaymentRoutes.round2(Sales.money(b))));
            list.add(o);
            total += Sales.money(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("date", day.format(Db.DATE));
        o.addProperty("cust_count", customers.size());
        o.add("total_sale", Db.num(PaymentRoutes.round2(total)));
        o.add("list", list);
        return Reply.ok(o);
    }

    // ---- shitika ----

    /**
     * ShitiKaJihuoActivity: mall GET physical/card/detail/by/num ?cnum&userId -> ShitiKaInfo
     * {cardNum, price, status, activateDate, customerName}; a card of another company is unknown.
     */
    private Reply cardDetail(Request r) {
        JsonObject card = card(r);
        if (card == null) {
            return Reply.fail(1, "卡号不存在,请核对后重新输入");
        }
        JsonObject o = new JsonObject();
        o.addProperty("cardNum", Db.s(card, "cnum"));
        o.addProperty("price", Db.s(card, "price"));
        o.addProperty("status", Db.s(card, "status"));
        if (!Db.s(card, "status").equals("0")) {
            o.addProperty("activateDate", Db.s(card, "activate_date"));
            o.addProperty("customerName", Db.s(db.find("customers", "id", Db.s(card, "customer_id")), "name"));
        }
        return Reply.ok(o);
    }

    /** mall POST physical/card/activate cnum&userId&cid: a new card goes to the customer. */
    private Reply cardActivate(Request r) {
        JsonObject card = card(r);
        if (card == null) {
            return Reply.fail(1, "卡号不存在,请核对后重新输入");
        }
        if (!Db.s(card, "status").equals("0")) {
            return Reply.fail(1, "该实体卡已经激活过了");
        }
        JsonObject c = db.find("customers", "id", r.str("cid"));
        if (c == null || Db.b(c, "deleted") || !Db.s(c, "company_id").equals(Db.s(card, "company_id"))) {
            return Reply.fail(1, "请选择客户");
        }
        card.addProperty("status", "1");
        card.addProperty("activate_date", Db.now());
        card.addProperty("customer_id", Db.s(c, "id"));
        card.addProperty("user_id", r.str("userId"));
        return Reply.ok();
    }

    private JsonObject card(Request r) {
        JsonObject user = db.find("users", "id", r.str("userId"));
        JsonObject card = db.find("physical_cards", "cnum", r.str("cnum").trim());
        if (user == null || card == null || !Db.s(card, "company_id").equals(Db.s(user, "company_id"))) {
            return null;
        }
        return card;
    }

    // ---- future ----

    /**
     * One forecast: a customer buys a goods item again after the mean interval between its
     * purchases of it (at least two days with a purchase), the mean quantity in the unit it was
     * bought in most.
     */
    private static final class Forecast {
        JsonObject customer;
        JsonObject goods;
        LocalDate last;
        LocalDate next;
        double qty;
        String unit = "";
    }

    /** The forecasts of the user's customers made from the bills before a day (all bills when before is null). */
    private List<Forecast> forecasts(String userId, String customerId, String goodsId, LocalDate before) {
        List<Forecast> out = new ArrayList<Forecast>();
        List<JsonObject> bills = Sales.bills(db, null, null, before == null ? null : before.minusDays(1));
        Collections.sort(bills, (a, b) -> Db.s(a, "date").compareTo(Db.s(b, "date")));
        for (JsonObject c : db.where("customers", "belong_userid", userId)) {
            if (Db.b(c, "deleted") || (customerId != null && !customerId.equals(Db.s(c, "id")))) {
                continue;
            }
            Map<String, List<JsonObject[]>> byGoods = new LinkedHashMap<String, List<JsonObject[]>>();
            for (JsonObject b : bills) {
                if (!Db.s(c, "id").equals(Db.s(b, "customer_id"))) {
                    continue;
                }
                for (JsonElement e : Db.arr(b, "lines")) {
                    JsonObject l = e.getAsJsonObject();
                    if (Db.b(l, "present") || (goodsId != null && !goodsId.equals(Db.s(l, "goods_id")))) {
                        continue;
                    }
                    List<JsonObject[]> buys = byGoods.get(Db.s(l, "goods_id"));
                    if (buys == null) {
                        buys = new ArrayList<JsonObject[]>();
                        byGoods.put(Db.s(l, "goods_id"), buys);
                    }
                    buys.add(new JsonObject[]{b, l});
                }
            }
            for (Map.Entry<String, List<JsonObject[]>> e : byGoods.entrySet()) {
                Forecast f = forecast(c, e.getKey(), e.getValue());
                if (f != null) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    private Forecast forecast(JsonObject c, String goodsId, List<JsonObject[]> buys) {
        Set<LocalDate> days = new LinkedHashSet<LocalDate>();
        for (JsonObject[] x : buys) {
            days.add(Db.day(x[0]));
        }
        if (days.size() < 2) {
            return null;
        }
        List<LocalDate> sorted = new ArrayList<LocalDate>(days);
        Collections.sort(sorted);
        long interval = Math.round(ChronoUnit.DAYS.between(sorted.get(0), sorted.get(sorted.size() - 1)) / (double) (sorted.size() - 1));
        if (interval == 0) {
            return null;
        }
        JsonObject g = db.find("goods", "id", goodsId);
        Map<String, Double> perUnit = new HashMap<String, Double>();
        double base = 0;
        for (JsonObject[] x : buys) {
            String unit = Db.s(x[1], "unit_id");
            perUnit.put(unit, (perUnit.containsKey(unit) ? perUnit.get(unit) : 0) + Db.d(x[1], "qty"));
            base += Db.d(x[1], "qty") * rate(g, unit);
        }
        String unit = "";
        for (Map.Entry<String, Double> e : perUnit.entrySet()) {
            if (unit.isEmpty() || e.getValue() > perUnit.get(unit)) {
                unit = e.getKey();
            }
        }
        Forecast f = new Forecast();
        f.customer = c;
        f.goods = g;
        f.last = sorted.get(sorted.size() - 1);
        f.next = f.last.plusDays(interval);
        f.qty = Math.round(base / days.size() / rate(g, unit) * 10) / 10.0;
        f.unit = unitName(g, unit);
        return f;
    }

    private static double rate(JsonObject g, String unitId) {
        for (JsonElement e : Db.arr(g, "units")) {
            if (unitId.equals(Db.s(e.getAsJsonObject(), "id"))) {
                return Db.d(e.getAsJsonObject(), "rate") == 0 ? 1 : Db.d(e.getAsJsonObject(), "rate");
            }
        }
        return 1;
    }

    private static String unitName(JsonObject g, String unitId) {
        for (JsonElement e : Db.arr(g, "units")) {
            if (unitId.equals(Db.s(e.getAsJsonObject(), "id"))) {
                return Db.s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The mall goods id of a goods item that is on sale in the mall ("" when it is not). */
    private String mallId(JsonObject g) {
        for (JsonObject m : db.where("mall_goods", "goods_id", Db.s(g, "id"))) {
            if (Db.d(m, "putaway") == 1) {
                return Db.s(m, "id");
            }
        }
        return "";
    }

    /** Forecasts due by tomorrow. */
    private List<Forecast> due(String userId, String customerId, String goodsId) {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        List<Forecast> out = new ArrayList<Forecast>();
        for (Forecast f : forecasts(userId, customerId, goodsId, null)) {
            if (!f.next.isAfter(tomorrow)) {
                out.add(f);
            }
        }
        return out;
    }

    private JsonObject goodsRow(Forecast f, double qty, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("tMallInventoryGoodsId", mallId(f.goods));
        o.addProperty("goodsId", Db.s(f.goods, "id"));
        o.addProperty("goodsName", Db.s(f.goods, "name"));
        o.addProperty("goodsStandard", Db.s(f.goods, "standard"));
        o.addProperty("salesName", f.unit);
        o.add("forecastNum", Db.num(qty));
        o.addProperty("lastDate", f.last.format(Db.DATE));
        o.addProperty("subscripDate", f.next.format(Db.DATE));
        o.addProperty("type", type);
        return o;
    }

    private JsonObject customerRow(Forecast f) {
        JsonObject contact = CustomerRoutes.mainContact(f.customer);
        JsonObject o = new JsonObject();
        o.addProperty("customerId", Db.s(f.customer, "id"));
        o.addProperty("customerName", Db.s(f.customer, "name"));
        o.addProperty("customerMName", Db.s(contact, "name"));
        o.addProperty("customerMobile", Db.s(contact, "mobile"));
        o.add("forecastNum", Db.num(f.qty));
        o.addProperty("salesName", f.unit);
        return o;
    }

    /**
     * FutureActivity: GET goodsDayFore/selectGoodsAll ?office_id&relation_id&page_size&page_no
     * -> FuturePojo {goodsToAll: [FutureGoods] (one row per goods item and unit, the quantities
     * of the user's customers due by tomorrow added up), lastDate, pageCount}.
     */
    private Reply forecastGoodsAll(Request r) {
        Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
        for (Forecast f : due(r.str("relation_id"), null, null)) {
            String key = Db.s(f.goods, "id") + "/" + f.unit;
            Object[] row = rows.get(key);
            if (row == null) {
                rows.put(key, new Object[]{f, f.qty});
            } else {
                row[1] = (Double) row[1] + f.qty;
            }
        }
        List<Object[]> all = new ArrayList<Object[]>(rows.values());
        int page = Math.max(1, r.integer("page_no", 1));
        int size = r.integer("page_size", 10);
        if (size <= 0) {
            size = 10;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(goodsRow((Forecast) all.get(i)[0], (Double) all.get(i)[1], 0));
        }
        JsonObject o = new JsonObject();
        o.add("goodsToAll", list);
        o.addProperty("lastDate", LocalDateTime.now().format(STAMP));
        o.addProperty("count", all.size());
        o.addProperty("pageCount", (all.size() + size - 1) / size);
        return Reply.ok(o);
    }

    /**
     * FutureActivity customer row: GET goodsDayFore/selectGoodsByCustomer
     * ?office_id&customer_id&relation_id -> FuturePojo {goodsToCustomer (soonest due first; the app
     * groups them by mall goods id itself), customerName, customerMName, customerMobile, lastDate}.
     */
    private Reply forecastByCustomer(Request r) {
        JsonObject c = db.find("customers", "id", r.str("customer_id"));
        if (c == null) {
            return Reply.fail(1, "客户不存在");
        }
        List<Forecast> all = forecasts(Db.s(c, "belong_userid"), Db.s(c, "id"), null, null);
        Collections.sort(all, (a, b) -> a.next.compareTo(b.next));
        JsonArray list = new JsonArray();
        for (Forecast f : all) {
            list.add(goodsRow(f, f.qty, 0));
        }
        JsonObject contact = CustomerRoutes.mainContact(c);
        JsonObject o = new JsonObject();
        o.add("goodsToCustomer", list);
        o.addProperty("customerName", Db.s(c, "name"));
        o.addProperty("customerMName", Db.s(contact, "name"));
        o.addProperty("customerMobile", Db.s(contact, "mobile"));
        o.addProperty("lastDate", LocalDateTime.now().format(STAMP));
        return Reply.ok(o);
    }

    /**
     * FutureActivity goods row: GET goodsDayFore/selectCustomerByGoods
     * ?office_id&goods_id&relation_id -> FuturePojo {customersToForecast: the user's customers due
     * to order it by tomorrow, lastDate, nextDate}.
     */
    private Reply forecastByGoods(Request r) {
        if (db.find("goods", "id", r.str("goods_id")) == null) {
            return Reply.fail(1, "商品不存在");
        }
        JsonArray list = new JsonArray();
        for (Forecast f : due(r.str("relation_id"), null, r.str("goods_id"))) {
            list.add(customerRow(f));
        }
        JsonObject o = new JsonObject();
        o.add("customersToForecast", list);
        o.addProperty("lastDate", LocalDateTime.now().format(STAMP));
        o.addProperty("nextDate", LocalDate.now().plusDays(1).format(Db.DATE));
        return Reply.ok(o);
    }

    /**
     * A sell bill measured against what was forecast from the customer's earlier bills: one
     * FutureOrderPojo per goods line that had a forecast.
     */
    private List<JsonObject> against(JsonObject bill, String goodsId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonObject c = db.find("customers", "id", Db.s(bill, "customer_id"));
        if (c == null) {
            return out;
        }
        for (JsonElement e : Db.arr(bill, "lines")) {
            JsonObject l = e.getAsJsonObject();
            if (Db.b(l, "present") || (goodsId != null && !goodsId.equals(Db.s(l, "goods_id")))) {
                continue;
            }
            List<Forecast> fs = forecasts(Db.s(c, "belong_userid"), Db.s(c, "id"), Db.s(l, "goods_id"), Db.day(bill));
            if (fs.isEmpty()) {
                continue;
            }
            Forecast f = fs.get(0);
            double ordered = Db.d(l, "qty") * rate(f.goods, Db.s(l, "unit_id"));
            double unitRate = 1;
            for (JsonElement u : Db.arr(f.goods, "units")) {
                if (f.unit.equals(Db.s(u.getAsJsonObject(), "name")) && Db.d(u.getAsJsonObject(), "rate") > 0) {
                    unitRate = Db.d(u.getAsJsonObject(), "rate");
                }
            }
            double forecastBase = f.qty * unitRate;
            JsonObject o = new JsonObject();
            o.addProperty("orderId", Db.s(bill, "id"));
            o.addProperty("orderDate", Db.s(bill, "date"));
            o.addProperty("customerId", Db.s(c, "id"));
            o.addProperty("customerName", Db.s(c, "name"));
            o.addProperty("goodsName", Db.s(f.goods, "name"));
            o.addProperty("goodsStandard", Db.s(f.goods, "standard"));
            o.addProperty("forecastDate", f.next.format(Db.DATE));
            o.addProperty("forecastQuantity", PaymentRoutes.countText(f.goods, forecastBase));
            o.addProperty("orderQuantity", PaymentRoutes.countText(f.goods, ordered));
            // ordered minus forecast in the forecast's unit, as a number (the app parses it)
            o.addProperty("forecastDeviation", Db.num(PaymentRoutes.round2((ordered - forecastBase) / unitRate)).toString());
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> billsOf(String userId, String customerId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : Sales.bills(db, null, null, null)) {
            JsonObject c = db.find("customers", "id", Db.s(b, "customer_id"));
            if (c != null && userId.equals(Db.s(c, "belong_userid")) && (customerId == null || customerId.equals(Db.s(c, "id")))) {
                out.add(b);
            }
        }
        Collections.sort(out, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        return out;
    }

    /**
     * FutureActivity order tab: GET goodsDayFore/getOrderCustomer ?office_id&relation_id&page_size&page_no ->
     * FuturePojo {list: the user's customers' sell bills that had a forecast, newest first, one
     * row per bill, pageCount}.
     */
    private Reply forecastOrders(Request r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : billsOf(r.str("relation_id"), null)) {
            List<JsonObject> x = against(b, null);
            if (!x.isEmpty()) {
                rows.add(x.get(0));
            }
        }
        int page = Math.max(1, r.integer("page_no", 1));
        int size = r.integer("page_size", 10);
        if (size <= 0) {
            size = 10;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("count", rows.size());
        o.addProperty("pageCount", (rows.size() + size - 1) / size);
        o.addProperty("lastDate", LocalDateTime.now().format(STAMP));
        return Reply.ok(o);
    }

    /**
     * FutureGoodsOrderActivity: GET goodsDayFore/getGoodsForecastDifference
     * ?office_id&relation_id&customer_id&goods_id -> FuturePojo {list: each earlier order of that
     * goods by that customer against its forecast}.
     */
    private Reply goodsDifference(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : billsOf(r.str("relation_id"), r.str("customer_id"))) {
            for (JsonObject x : against(b, r.str("goods_id"))) {
                list.add(x);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Reply.ok(o);
    }

    /**
     * FutureOrderDetailActivity: GET goodsDayFore/getOrderGoodsDifference
     * ?office_id&relation_id&customer_id&order_id -> FuturePojo {list: the order's goods against
     * their forecasts}.
     */
    private Reply orderDifference(Request r) {
        JsonObject bill = null;
        for (JsonObject b : Sales.bills(db, null, null, null)) {
            if (Db.s(b, "id").equals(r.str("order_id"))) {
                bill = b;
            }
        }
        if (bill == null) {
            return Reply.fail(1, "订单不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject x : against(bill, null)) {
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Reply.ok(o);
    }

    // ---- cduan ----

    /**
     * CDuanListActivity / CDSearchActivity: POST cpoer/order/getList
     * officeId&documentStatus&pageNo&pageSize[&receivePhone|&receiveName] -> GoodListPojo {code,
     * msg, info: {count, orderList: [{id, orderNo, orderDate, documentStatus, receiveName,
     * receivePhone, receiveAddress, sumMoney, preferential, freight, payMoney}]}} (not the usual
     * envelope), newest first.
     */
    private Reply consumerOrders(Request r) {
        String company = r.str("officeId");
        String status = r.str("documentStatus");
        String phone = r.str("receivePhone").trim();
        String name = r.str("receiveName").trim();
        int page = Math.max(1, r.integer("pageNo", 1));
        int size = r.integer("pageSize", 10);
        if (size <= 0) {
            size = 10;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : db.where("consumer_orders", "company_id", company)) {
            if ((!status.isEmpty() && !status.equals(Db.s(o, "document_status")))
                    || (!phone.isEmpty() && !Db.s(o, "receive_phone").contains(phone))
                    || (!name.isEmpty() && !Db.s(o, "receive_name").contains(name))) {
                continue;
            }
            rows.add(o);
        }
        Collections.sort(rows, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject o = rows.get(i);
            double sum = Sales.money(o);
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(o, "id"));
            x.addProperty("orderNo", Db.s(o, "order_no"));
            x.addProperty("orderDate", Db.s(o, "date"));
            x.addProperty("documentStatus", Db.s(o, "document_status"));
            x.addProperty("receiveName", Db.s(o, "receive_name"));
            x.addProperty("receivePhone", Db.s(o, "receive_phone"));
            x.addProperty("receiveAddress", Db.s(o, "receive_address"));
            x.addProperty("sumMoney", money(sum));
            x.addProperty("preferential", money(Db.d(o, "preferential")));
            x.addProperty("freight", money(Db.d(o, "freight")));
            x.addProperty("payMoney", money(sum - Db.d(o, "preferential") + Db.d(o, "freight")));
            list.add(x);
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", rows.size());
        info.add("orderList", list);
        return Reply.okInfo(info);
    }

    /**
     * CDuanListDetailActivity: GET cpoer/order/getDetailList ?orderId -> GoodListDetailsPojo
     * {code, msg, info: {goodsList: [{tGoodsName, tGoodsStandard, orderUnitQuantity,
     * orderUnitPrice, sellUnitName, sumMoney}]}}.
     */
    private Reply consumerOrderGoods(Request r) {
        JsonObject o = db.find("consumer_orders", "id", r.str("orderId"));
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : Db.arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
            JsonObject x = new JsonObject();
            x.addProperty("tGoodsName", Db.s(g, "name"));
            x.addProperty("tGoodsStandard", Db.s(g, "standard"));
            x.addProperty("orderUnitQuantity", Db.qtyText(Db.d(l, "qty")));
            x.addProperty("orderUnitPrice", money(Db.d(l, "price")));
            x.addProperty("sellUnitName", unitName(g, Db.s(l, "unit_id")));
            x.addProperty("sumMoney", money(Db.d(l, "qty") * Db.d(l, "price")));
            goods.add(x);
        }
        JsonObject info = new JsonObject();
        info.add("goodsList", goods);
        return Reply.okInfo(info);
    }

    /** POST cpoer/order/updateStatus id&documentStatus&userId: an order to pick is marked picked. */
    private Reply consumerOrderStatus(Request r) {
        JsonObject o = db.find("consumer_orders", "id", r.str("id"));
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (!r.str("documentStatus").equals("1")) {
            return Reply.fail(1, "订单状态有误");
        }
        if (Db.s(o, "document_status").equals("1")) {
            return Reply.fail(1, "该订单已拣货");
        }
        o.addProperty("document_status", "1");
        o.addProperty("picked_by", r.str("userId"));
        o.addProperty("picked_date", Db.now());
        return Reply.ok();
    }

    // ---- helpers ----

    private static String company(Request r) {
        return r.str("company_id").isEmpty() ? r.companyId() : r.str("company_id");
    }

    private static LocalDate day(String text) {
        if (text == null || text.trim().isEmpty()) {
            return LocalDate.now();
        }
        try {
            return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())), Db.DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
