package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.Db;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: Orders (order_online, order_substitute, mall). Its own seed data is /seed-order.json.
 * <p>
 * Data: "orders" (shared with the delivery part: company_id, customer_id, order_no, create_user,
 * create_user_mobile, pay_type, remark, date, lines [{goods_id, unit_id, qty, price, gift}],
 * dispose_user_id and dispose {date} once made into sales-out bills, status "processed" or a
 * number: 0 unprocessed, 1 processed, 2 completed, 3 cancelled, 4 not viewed, 5 awaiting payment,
 * 6 not ordered; here also source wechat | substitute | mall | share, is_replace 0 | 1, user_id of
 * the salesman who made it, ship_date, points, deleted). The mall sells "mall_goods" (goods_id,
 * category_id in "mall_categories", units on sale, putaway, share, tags in "mall_tags", shelves in
 * "mall_shelves", order_price per unit) from the warehouse of "mall_settings" (also point_rate,
 * point_name, freight, free_freight_over); promotions are "mall_activities" (type gift | limit |
 * reduce); "marks" hide goods from a customer's lists; "customer_tasks" belong to customers, and
 * so do the "coupons" seeded here (begin and end in milliseconds, as SellRoutes answers them for
 * coupon/customerlist, which MallOrderActivity3 also calls). Turning an order into sales-out bills takes the goods
 * out of the chosen warehouses and writes one delivery note ("deliveries", as the delivery part
 * reads them) per warehouse.
 */
public final class OrderRoutes {

    private static final int INVENTORY_LESS = 12041;
    private static final int PUTAWAY_ERROR = 12043;

    private final StubServer s;
    private final Db db;

    private OrderRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-order.json");
        OrderRoutes o = new OrderRoutes(s);
        o.stampSeed();
        // order_online
        s.route("erp:onlineOrder/list/unprocessed", o::unprocessed);
        s.route("erp:onlineOrder/list/processed", o::processed);
        s.route("erp:onlineOrder/warehouse/goodsCount", o::goodsCount);
        s.route("erp:onlineOrder/saleman/list", o::salemanList);
        s.route("erp:onlineOrder/sales/create", o::salesCreate);
        s.route("erp:onlineOrder/sales/list", o::salesList);
        s.route("erp:mall/mallOrder/delById", o::delById);
        // order_substitute (ERP side)
        s.route("erp:mall/mallOrder/getMallGoodsCategory", o::category);
        s.route("erp:mall/mallOrder/getMallGoods", o::mallGoods);
        s.route("erp:mall/mallOrder/getMallGoodsHistoryByCustomer", o::mallGoodsHistory);
        s.route("erp:mall/mallOrder/save", o::save);
        // the mall (盘点下单, 分享下单, the customer's mall orders and marked goods)
        s.route("mall:customer/info", o::customerInfo);
        s.route("mall:goodsShelves/list", o::shelves);
        s.route("mall:share/goods/shareTaglist", o::tags);
        s.route("mall:goods/list", r -> o.mallList(r, "all"));
        s.route("mall:goods/checkShareTagGoodslist", r -> o.mallList(r, "tag"));
        s.route("mall:goods/purchaseHistoryList", r -> o.mallList(r, "recent"));
        s.route("mall:decision/retention/list", r -> o.mallList(r, "repurchase"));
        s.route("mall:decision/distribution/list", r -> o.mallList(r, "distribution"));
        s.route("mall:goodsShelves/goodsList", r -> o.mallList(r, "shelf"));
        s.route("mall:share/goods/list", r -> o.mallList(r, "share"));
        s.route("mall:share/goods/shareTagGoodslist", r -> o.mallList(r, "sharetag"));
        s.route("mall:mark/list", r -> o.mallList(r, "marked"));
        s.route("mall:mark/keywords/list", o::markKeywords);
        s.route("mall:mark/mark", o::mark);
        s.route("mall:mark/del", o::markDel);
        s.route("mall:customer/task/list", o::tasks);
        s.route("mall:activity/computePromotion", r -> o.computePromotion(r, false));
        s.route("mall:share/activity/computePromotion", r -> o.computePromotion(r, true));
        s.route("mall:order/create", r -> o.createMallOrder(r, false));
        s.route("mall:share/order/create", r -> o.createMallOrder(r, true));
        s.route("mall:order/list", o::mallOrderList);
        s.route("mall:order/delete", o::mallOrderDelete);
        s.route("mall:order/info", o::mallOrderInfo);
    }

    /** Seed records carry days relative to today: turn them into dates. */
    private void stampSeed() {
        LocalDate today = LocalDate.now();
        for (JsonObject o : db.where("orders", null, null)) {
            if (o.has("ship_days") && !o.has("ship_date")) {
                o.addProperty("ship_date", Db.day(o).plusDays(o.get("ship_days").getAsInt()).format(Db.DATE));
            }
        }
        for (JsonObject c : db.where("coupons", null, null)) {
            if (c.has("begin_days_ago") && !c.has("begin")) {
                LocalDate begin = today.minusDays(c.get("begin_days_ago").getAsInt());
                c.addProperty("begin", String.valueOf(millis(begin.format(Db.DATE))));
                c.addProperty("end", String.valueOf(millis(begin.plusDays(c.get("valid_days").getAsInt()).format(Db.DATE))));
            }
        }
    }

    // ---------------------------------------------------------------- shared helpers

    private String company(Request r, String key) {
        String c = r.str(key);
        if (c.isEmpty()) {
            c = r.companyId();
        }
        if (c.isEmpty()) {
            c = Db.s(db.find("users", "id", r.userId()), "company_id");
        }
        return c;
    }

    /**
     * The company's rows of a collection as res {listKey: [..]}: each row gives the fields named in
     * pairs of (key in the reply, field of the row).
     */
    private Reply companyList(Request r, String companyKey, String collection, String listKey, String... keyField) {
        JsonArray list = new JsonArray();
        for (JsonObject row : db.where(collection, "company_id", company(r, companyKey))) {
            JsonObject x = new JsonObject();
            for (int i = 0; i < keyField.length; i += 2) {
                x.addProperty(keyField[i], Db.s(row, keyField[i + 1]));
            }
            list.add(x);
        }
        JsonObject res = new JsonObject();
        res.add(listKey, list);
        return Reply.ok(res);
    }

    private JsonObject settings(String company) {
        JsonObject m = db.find("mall_settings", "company_id", company);
        return m == null ? new JsonObject() : m;
    }

    private String mallWarehouse(String company) {
        return Db.s(settings(company), "warehouse_id");
    }

    private JsonObject goods(String id) {
        return db.find("goods", "id", id);
    }

    static JsonObject unit(JsonObject g, String unitId) {
        for (JsonElement e : Db.arr(g, "units")) {
            if (Db.s(e.getAsJsonObject(), "id").equals(unitId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The unit whose rate is 1 (pieces). */
    static JsonObject smallUnit(JsonObject g) {
        JsonObject best = null;
        for (JsonElement e : Db.arr(g, "units")) {
            JsonObject u = e.getAsJsonObject();
            if (best == null || Db.d(u, "rate") < Db.d(best, "rate")) {
                best = u;
            }
        }
        return best;
    }

    /** The unit with the largest rate (cases). */
    static JsonObject bigUnit(JsonObject g) {
        JsonObject best = null;
        for (JsonElement e : Db.arr(g, "units")) {
            JsonObject u = e.getAsJsonObject();
            if (best == null || Db.d(u, "rate") > Db.d(best, "rate")) {
                best = u;
            }
        }
        return best;
    }

    static double rate(JsonObject u) {
        double r = Db.d(u, "rate");
        return r <= 0 ? 1 : r;
    }

    /** Whole units of a kind in stock in a warehouse. */
    private int stockIn(String warehouse, JsonObject g, JsonObject u) {
        if (g == null || u == null || warehouse.isEmpty()) {
            return 0;
        }
        return (int) Math.floor(db.stock(warehouse, Db.s(g, "id")) / rate(u) + 1e-9);
    }

    private JsonObject mallGood(String company, String goodsId) {
        for (JsonObject m : db.where("mall_goods", "company_id", company)) {
            if (goodsId.equals(Db.s(m, "goods_id"))) {
                return m;
            }
        }
        return null;
    }

    private static boolean putaway(JsonObject mallGood) {
        return mallGood != null && Db.d(mallGood, "putaway") == 1;
    }

    /** The mall's price of a unit: its order price when it has one, else the unit's list price. */
    private static double orderPrice(JsonObject mallGood, JsonObject u) {
        JsonObject special = mallGood == null ? null : mallGood.getAsJsonObject("order_price");
        if (special != null && special.has(Db.s(u, "id"))) {
            return special.get(Db.s(u, "id")).getAsDouble();
        }
        return Db.d(u, "price");
    }

    /** A category and every category below it. */
    private Set<String> categoryTree(String company, String id) {
        Set<String> out = new HashSet<String>();
        out.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : db.where("mall_categories", "company_id", company)) {
                if (out.contains(Db.s(c, "parent_id")) && out.add(Db.s(c, "id"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    private static boolean matchesWord(JsonObject g, String word) {
        if (word.isEmpty()) {
            return true;
        }
        String w = word.toLowerCase(Locale.ROOT);
        return Db.s(g, "name").toLowerCase(Locale.ROOT).contains(w) || Db.s(g, "bar_code").contains(w);
    }

    private static long millis(String dateTime) {
        if (dateTime.isEmpty()) {
            return 0;
        }
        LocalDateTime t = dateTime.length() > 10 ? LocalDateTime.parse(dateTime, Db.DATE_TIME)
                : LocalDate.parse(dateTime, Db.DATE).atStartOfDay();
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String millisText(String dateTime) {
        return dateTime.isEmpty() ? "" : String.valueOf(millis(dateTime));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static int pages(int rows, int size) {
        return size <= 0 ? 1 : (rows + size - 1) / size;
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonArray jsonArray(String text) {
        if (text.isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Amount of an order: its lines' quantity times price, gifts left out. */
    private static double orderAmount(JsonObject o) {
        double sum = 0;
        for (JsonElement e : Db.arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            if (!Db.b(l, "gift")) {
                sum += Db.d(l, "qty") * Db.d(l, "price");
            }
        }
        return round2(sum);
    }

    /**
     * An order's status as a number: orders of the delivery part say "processed"; a missing one is
     * unprocessed.
     */
    private static int status(JsonObject o) {
        String v = Db.s(o, "status");
        return v.equals("processed") ? 1 : (int) Db.d(o, "status");
    }

    /** Orders that count as bought: not deleted, cancelled, unseen or not ordered. */
    private static boolean bought(JsonObject o) {
        int st = status(o);
        return !Db.b(o, "deleted") && st != 3 && st != 4 && st != 6;
    }

    /** When the order was made into sales-out bills ("" while unprocessed). */
    private static String disposeDate(JsonObject o) {
        return o.has("dispose") ? Db.s(o.getAsJsonObject("dispose"), "date") : "";
    }

    private static String userName(Db db, String id) {
        return Db.s(db.find("users", "id", id), "name");
    }

    private List<JsonObject> liveOrders(String company) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : db.where("orders", "company_id", company)) {
            if (!Db.b(o, "deleted")) {
                out.add(o);
            }
        }
        return out;
    }

    private static void newestFirst(List<JsonObject> orders) {
        Collections.sort(orders, (a, b) -> {
            int c = Db.s(b, "date").compareTo(Db.s(a, "date"));
            return c != 0 ? c : Db.s(b, "id").compareTo(Db.s(a, "id"));
        });
    }

    private String orderNo(String id) {
        return "DD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id;
    }

    // ---------------------------------------------------------------- order_online

    /**
     * An order as OrderListPojo.OrderBillPojo reads it (times in epoch milliseconds as text, goods
     * with their stock in the line's unit in the mall warehouse and whether the mall still sells them).
     */
    private JsonObject orderBill(JsonObject o) {
        String company = Db.s(o, "company_id");
        JsonObject customer = db.find("customers", "id", Db.s(o, "customer_id"));
        JsonObject b = new JsonObject();
        b.addProperty("order_id", Db.s(o, "id"));
        b.addProperty("order_no", Db.s(o, "order_no"));
        b.addProperty("order_time", millisText(Db.s(o, "date")));
        b.addProperty("shop_id", Db.s(o, "customer_id"));
        b.addProperty("shop_name", Db.s(customer, "name"));
        b.addProperty("create_user", Db.s(o, "create_user"));
        b.addProperty("create_user_mobile", Db.s(o, "create_user_mobile"));
        b.addProperty("pay_type", Db.s(o, "pay_type"));
        b.addProperty("remark", Db.s(o, "remark"));
        b.addProperty("dispose_date", millisText(disposeDate(o)));
        b.addProperty("dispose_user", userName(db, Db.s(o, "dispose_user_id")));
        b.addProperty("send_date", millisText(Db.s(o, "ship_date")));
        b.addProperty("preferential", money(Db.d(o, "preferential")));
        b.addProperty("activity_memo", Db.s(o, "activity_memo"));
        b.addProperty("activity_preferential", money(Db.d(o, "activity_preferential")));
        b.addProperty("integral_money", money(Db.d(o, "integral_money")));
        String warehouse = mallWarehouse(company);
        JsonArray goodsList = new JsonArray();
        int n = 0;
        for (JsonElement e : Db.arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = goods(Db.s(l, "goods_id"));
            JsonObject u = unit(g, Db.s(l, "unit_id"));
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(o, "id") + "-" + (++n));
            x.addProperty("goods_id", Db.s(l, "goods_id"));
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("barcode", Db.s(g, "bar_code"));
            x.addProperty("standard", Db.s(g, "standard"));
            x.addProperty("default_imgaddress", s.img(Db.s(g, "image")));
            x.addProperty("unit", Db.s(u, "name"));
            x.addProperty("sales_big_unit_name", Db.s(u, "name"));
            x.add("price", Db.num(Db.d(l, "price")));
            x.add("sum_price", Db.num(round2(Db.d(l, "qty") * Db.d(l, "price"))));
            x.addProperty("count", (int) Db.d(l, "qty"));
            x.addProperty("big_unit_num", stockIn(warehouse, g, u));
            x.addProperty("isgift", Db.b(l, "gift") ? "1" : "0");
            x.addProperty("is_putaway", putaway(mallGood(company, Db.s(l, "goods_id"))) ? "1" : "0");
            goodsList.add(x);
        }
        b.add("order_goods", goodsList);
        return b;
    }

    private JsonObject orderList(List<JsonObject> rows, int count, int pages) {
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) {
            list.add(orderBill(o));
        }
        JsonObject res = new JsonObject();
        res.add("order_list", list);
        res.addProperty("count", count);
        res.addProperty("pages", pages);
        return res;
    }

    /**
     * PendingOrderBillListActivity (and MallContactOrderListActivity): GET
     * onlineOrder/list/unprocessed {company_id, is_replace} -> OrderListPojo: the company's orders
     * waiting to be made into sales-out bills, customers' own (0) or placed for them (1), newest first.
     */
    private Reply unprocessed(Request r) {
        String company = company(r, "company_id");
        String replace = String.valueOf(r.integer("is_replace", 0));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : liveOrders(company)) {
            if (status(o) == 0 && replace.equals(String.valueOf((int) Db.d(o, "is_replace")))) {
                rows.add(o);
            }
        }
        newestFirst(rows);
        return Reply.ok(orderList(rows, rows.size(), 1));
    }

    /**
     * ProcessedOrderBillListActivity: GET onlineOrder/list/processed {company_id, page_no,
     * page_size} -> OrderListPojo of the orders already made into sales-out bills, last handled first.
     */
    private Reply processed(Request r) {
        String company = company(r, "company_id");
        int page = Math.max(1, r.integer("page_no", 1));
        int size = Math.max(1, r.integer("page_size", 50));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : liveOrders(company)) {
            if (!disposeDate(o).isEmpty()) {
                rows.add(o);
            }
        }
        Collections.sort(rows, (a, b) -> {
            int c = disposeDate(b).compareTo(disposeDate(a));
            return c != 0 ? c : Db.s(b, "id").compareTo(Db.s(a, "id"));
        });
        return Reply.ok(orderList(page(rows, page, size), rows.size(), pages(rows.size(), size)));
    }

    /**
     * PendingOrderBillListActivity order row tap: GET onlineOrder/warehouse/goodsCount {company_id, goods_id[]} ->
     * Good_WareHouseListPojo: the company's warehouses (warehouse_count) and, per asked goods in the
     * asked order, its stock in each of them in pieces.
     */
    private Reply goodsCount(Request r) {
        String company = company(r, "company_id");
        List<JsonObject> warehouses = db.where("warehouses", "company_id", company);
        warehouses.removeIf(w -> Db.d(w, "type") != 0);
        JsonArray inventory = new JsonArray();
        JsonElement ids = r.json("goods_id");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject g = goods(id.getAsString());
                JsonObject small = smallUnit(g);
                JsonArray list = new JsonArray();
                for (JsonObject w : warehouses) {
                    JsonObject x = new JsonObject();
                    x.addProperty("warehouse_id", Db.s(w, "id"));
                    x.addProperty("warehouse_name", Db.s(w, "name"));
                    x.addProperty("unit", Db.s(small, "name"));
                    x.addProperty("count", stockIn(Db.s(w, "id"), g, small));
                    list.add(x);
                }
                JsonObject inv = new JsonObject();
                inv.addProperty("goods_id", id.getAsString());
                inv.add("warehouse_list", list);
                inventory.add(inv);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("warehouse_count", warehouses.size());
        res.add("inventory_list", inventory);
        return Reply.ok(res);
    }

    /** OrderBillDetailActivity: GET onlineOrder/saleman/list {company_id} -> SellmanPojo (the company's salesmen). */
    private Reply salemanList(Request r) {
        String company = company(r, "company_id");
        JsonArray list = new JsonArray();
        for (JsonObject u : db.where("users", "company_id", company)) {
            boolean sells = false;
            for (JsonElement role : Db.arr(u, "roles")) {
                String k = role.getAsString();
                sells |= k.equals("saleman") || k.equals("manager") || k.equals("boss");
            }
            if (sells) {
                JsonObject x = new JsonObject();
                x.addProperty("saleman_id", Db.s(u, "id"));
                x.addProperty("saleman_name", Db.s(u, "name"));
                list.add(x);
            }
        }
        JsonObject res = new JsonObject();
        res.add("saleman_list", list);
        return Reply.ok(res);
    }

    /**
     * OrderBillDetailActivity submit: POST onlineOrder/sales/create {order_id, dispatching_user,
     * order_goods [{goods_id, unit (name), warehouse_id, isgift, count, sale_price}]}. Every line must
     * be covered by its warehouse's stock. The goods leave the warehouses; one sales-out bill per
     * warehouse is written as a delivery note ("deliveries", status 0 on the way) for the
     * dispatching user; the order becomes processed and the customer gets the order's points.
     */
    private Reply salesCreate(Request r) {
        JsonObject o = db.find("orders", "id", r.str("order_id"));
        if (o == null || Db.b(o, "deleted")) {
            return Reply.fail(1, "订单不存在");
        }
        if (status(o) != 0) {
            return Reply.fail(1, "该订单已处理");
        }
        String dispatcher = r.str("dispatching_user");
        if (db.find("users", "id", dispatcher) == null) {
            return Reply.fail(1, "请选择跟单人员");
        }
        JsonElement goodsEl = r.json("order_goods");
        JsonArray lines = goodsEl != null && goodsEl.isJsonArray() ? goodsEl.getAsJsonArray() : new JsonArray();
        if (lines.size() == 0) {
            return Reply.fail(1, "订单没有商品");
        }
        Map<String, JsonArray> byWarehouse = new LinkedHashMap<String, JsonArray>();
        Map<String, Double> need = new LinkedHashMap<String, Double>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = goods(Db.s(l, "goods_id"));
            JsonObject u = null;
            for (JsonElement ue : Db.arr(g, "units")) {
                if (Db.s(ue.getAsJsonObject(), "name").equals(Db.s(l, "unit"))) {
                    u = ue.getAsJsonObject();
                }
            }
            String w = Db.s(l, "warehouse_id");
            if (g == null || u == null) {
                return Reply.fail(1, "商品信息有误");
            }
            if (db.find("warehouses", "id", w) == null) {
                return Reply.fail(1, Db.s(g, "name") + "未选择仓库");
            }
            String key = w + "/" + Db.s(g, "id");
            Double n = need.get(key);
            need.put(key, (n == null ? 0 : n) + Db.d(l, "count") * rate(u));
            boolean gift = "1".equals(Db.s(l, "isgift"));
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", Db.s(g, "id"));
            line.addProperty("unit_id", Db.s(u, "id"));
            line.add("qty", Db.num(Db.d(l, "count")));
            line.add("price", Db.num(gift ? 0 : Db.d(l, "sale_price")));
            if (gift) {
                line.addProperty("gift", true);
            }
            if (!byWarehouse.containsKey(w)) {
                byWarehouse.put(w, new JsonArray());
            }
            byWarehouse.get(w).add(line);
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] k = e.getKey().split("/");
            if (db.stock(k[0], k[1]) < e.getValue() - 1e-9) {
                return Reply.fail(1, Db.s(db.find("warehouses", "id", k[0]), "name") + Db.s(goods(k[1]), "name") + "库存不足");
            }
        }
        String now = Db.now();
        for (Map.Entry<String, JsonArray> e : byWarehouse.entrySet()) {
            for (JsonElement le : e.getValue()) {
                JsonObject l = le.getAsJsonObject();
                JsonObject g = goods(Db.s(l, "goods_id"));
                db.addStock(e.getKey(), Db.s(g, "id"), -Db.d(l, "qty") * rate(unit(g, Db.s(l, "unit_id"))));
            }
            String id = db.nextId("deliveries");
            JsonObject bill = new JsonObject();
            bill.addProperty("id", id);
            bill.addProperty("sale_no", "XS" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id);
            bill.addProperty("company_id", Db.s(o, "company_id"));
            bill.addProperty("customer_id", Db.s(o, "customer_id"));
            bill.addProperty("warehouse_id", e.getKey());
            bill.addProperty("operator_id", r.userId());
            bill.addProperty("dispatcher_id", dispatcher);
            JsonArray orderIds = new JsonArray();
            orderIds.add(Db.s(o, "id"));
            bill.add("order_ids", orderIds);
            bill.addProperty("status", 0);
            bill.addProperty("settled", false);
            bill.addProperty("date", now);
            bill.addProperty("remark", Db.s(o, "remark"));
            bill.addProperty("activity_memo", Db.s(o, "activity_memo"));
            bill.add("lines", e.getValue());
            db.list("deliveries").add(bill);
        }
        o.addProperty("status", 1);
        o.addProperty("dispose_user_id", r.userId());
        JsonObject dispose = new JsonObject();
        dispose.addProperty("date", now);
        o.add("dispose", dispose);
        o.addProperty("dispatching_user_id", dispatcher);
        if (Db.d(o, "points") > 0) {
            JsonObject c = db.find("customers", "id", Db.s(o, "customer_id"));
            c.add("points", Db.num(Db.d(c, "points") + Db.d(o, "points")));
        }
        return Reply.ok();
    }

    /** The sales-out bills (delivery notes) made from an order. */
    private List<JsonObject> billsOf(JsonObject o) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject d : db.where("deliveries", "company_id", Db.s(o, "company_id"))) {
            for (JsonElement id : Db.arr(d, "order_ids")) {
                if (id.getAsString().equals(Db.s(o, "id"))) {
                    out.add(d);
                }
            }
        }
        return out;
    }

    /**
     * SendBillActivity: GET onlineOrder/sales/list {order_id} -> XSCKBillListPojo: the
     * sales-out bills made from the order, with their goods.
     */
    private Reply salesList(Request r) {
        JsonObject o = db.find("orders", "id", r.str("order_id"));
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        JsonObject customer = db.find("customers", "id", Db.s(o, "customer_id"));
        JsonArray list = new JsonArray();
        for (JsonObject bill : billsOf(o)) {
            JsonObject x = new JsonObject();
            x.addProperty("sales_id", Db.s(bill, "id"));
            x.addProperty("sales_no", Db.s(bill, "sale_no"));
            x.addProperty("dispatching_user", userName(db, Db.s(bill, "dispatcher_id")));
            x.addProperty("customer_address", Db.s(customer, "address"));
            x.addProperty("create_date", millisText(Db.s(bill, "date")));
            x.addProperty("warehouse_name", Db.s(db.find("warehouses", "id", Db.s(bill, "warehouse_id")), "name"));
            x.addProperty("activity_memo", Db.s(bill, "activity_memo"));
            JsonArray goodsList = new JsonArray();
            for (JsonElement le : Db.arr(bill, "lines")) {
                JsonObject l = le.getAsJsonObject();
                JsonObject g = goods(Db.s(l, "goods_id"));
                JsonObject y = new JsonObject();
                y.addProperty("name", Db.s(g, "name"));
                y.addProperty("standard", Db.s(g, "standard"));
                y.addProperty("unit", Db.s(unit(g, Db.s(l, "unit_id")), "name"));
                y.addProperty("isgift", Db.b(l, "gift") ? "1" : "0");
                y.add("price", Db.num(Db.d(l, "price")));
                y.add("sum_price", Db.num(Db.b(l, "gift") ? 0 : round2(Db.d(l, "qty") * Db.d(l, "price"))));
                y.add("count", Db.num(Db.d(l, "qty")));
                goodsList.add(y);
            }
            x.add("goods_list", goodsList);
            list.add(x);
        }
        JsonObject res = new JsonObject();
        res.add("sales_list", list);
        return Reply.ok(res);
    }

    /**
     * Delete a substitute order: POST mall/mallOrder/delById {del_order_id, company_id}. Only
     * an unprocessed order placed for a customer can go.
     */
    private Reply delById(Request r) {
        JsonObject o = db.find("orders", "id", r.str("del_order_id"));
        if (o == null || Db.b(o, "deleted") || !company(r, "company_id").equals(Db.s(o, "company_id"))) {
            return Reply.fail(1, "订单不存在");
        }
        if (Db.d(o, "is_replace") != 1) {
            return Reply.fail(1, "只能删除代客下单的订单");
        }
        if (status(o) != 0) {
            return Reply.fail(1, "订单已处理,不能删除");
        }
        o.addProperty("deleted", true);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- order_substitute, ERP side

    /** POST mall/mallOrder/getMallGoodsCategory {sys_office_id} -> {mall_goods_category_list: [GoodClassPojo]}. */
    private Reply category(Request r) {
        return companyList(r, "sys_office_id", "mall_categories", "mall_goods_category_list", "id", "id", "name", "name", "parent_id", "parent_id");
    }

    /** A mall good as order_substitute.pojo.GoodPojo reads it: priced and counted in its big unit. */
    private JsonObject goodPojo(JsonObject mallGood, String warehouse) {
        JsonObject g = goods(Db.s(mallGood, "goods_id"));
        JsonObject big = bigUnit(g);
        JsonObject small = smallUnit(g);
        JsonObject x = new JsonObject();
        x.addProperty("goods_id", Db.s(g, "id"));
        x.addProperty("goods_name", Db.s(g, "name"));
        x.addProperty("standard", Db.s(g, "standard"));
        x.addProperty("barcode", Db.s(g, "bar_code"));
        x.addProperty("sales_big_unit_name", Db.s(big, "name"));
        x.add("sales_big_unit_price", Db.num(orderPrice(mallGood, big)));
        x.addProperty("sales_small_unit_name", Db.s(small, "name"));
        x.add("sales_small_unit_price", Db.num(orderPrice(mallGood, small)));
        x.add("changrate_small_to_big", Db.num(rate(big)));
        x.addProperty("default_imgaddress", s.img(Db.s(g, "image")));
        x.addProperty("big_unit_num", stockIn(warehouse, g, big));
        return x;
    }

    /**
     * AddOrderActivity / SearchGoodActivity: POST mall/mallOrder/getMallGoods {sys_office_id,
     * key_word, page_no, page_size, customer_id, t_mall_goods_category_id} -> {list: [GoodPojo],
     * pages}: the goods the mall sells, of the category and its sub-categories, matching the word.
     */
    private Reply mallGoods(Request r) {
        String company = company(r, "sys_office_id");
        String warehouse = mallWarehouse(company);
        String word = r.str("key_word").trim();
        String category = r.str("t_mall_goods_category_id");
        Set<String> categories = category.isEmpty() || category.equals("0") ? null : categoryTree(company, category);
        int page = Math.max(1, r.integer("page_no", 1));
        int size = Math.max(1, r.integer("page_size", 50));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : db.where("mall_goods", "company_id", company)) {
            JsonObject g = goods(Db.s(m, "goods_id"));
            if (putaway(m) && g != null && matchesWord(g, word)
                    && (categories == null || categories.contains(Db.s(m, "category_id")))) {
                rows.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page(rows, page, size)) {
            list.add(goodPojo(m, warehouse));
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /** Goods a customer has had (orders and sell bills) and on which days, earliest day first. */
    private Map<String, List<LocalDate>> purchases(String customer) {
        Map<String, List<LocalDate>> out = new LinkedHashMap<String, List<LocalDate>>();
        List<JsonObject> sources = new ArrayList<JsonObject>();
        for (JsonObject o : db.where("orders", "customer_id", customer)) {
            if (bought(o)) {
                sources.add(o);
            }
        }
        for (JsonObject b : Sales.bills(db, null, null, null)) {
            if (customer.equals(Db.s(b, "customer_id"))) {
                sources.add(b);
            }
        }
        for (JsonObject b : sources) {
            Set<String> seen = new HashSet<String>();
            for (JsonElement e : Db.arr(b, "lines")) {
                String id = Db.s(e.getAsJsonObject(), "goods_id");
                if (!Db.b(e.getAsJsonObject(), "gift") && seen.add(id) && Db.day(b) != null) {
                    if (!out.containsKey(id)) {
                        out.put(id, new ArrayList<LocalDate>());
                    }
                    out.get(id).add(Db.day(b));
                }
            }
        }
        for (List<LocalDate> days : out.values()) {
            Collections.sort(days);
        }
        return out;
    }

    /** Goods a customer has had (its purchases), most recent first. */
    private static List<String> boughtGoods(Map<String, List<LocalDate>> days) {
        List<String> ids = new ArrayList<String>(days.keySet());
        Collections.sort(ids, (a, b) -> days.get(b).get(days.get(b).size() - 1).compareTo(days.get(a).get(days.get(a).size() - 1)));
        return ids;
    }

    /**
     * HistoryGoodActivity: POST mall/mallOrder/getMallGoodsHistoryByCustomer {sys_office_id,
     * customer_id, key_word} -> {list: [GoodPojo], pages}: what the customer had before that the
     * mall still sells, most recent first.
     */
    private Reply mallGoodsHistory(Request r) {
        String company = company(r, "sys_office_id");
        String warehouse = mallWarehouse(company);
        String word = r.str("key_word").trim();
        JsonArray list = new JsonArray();
        for (String id : boughtGoods(purchases(r.str("customer_id")))) {
            JsonObject m = mallGood(company, id);
            if (putaway(m) && matchesWord(goods(id), word)) {
                list.add(goodPojo(m, warehouse));
            }
        }
        JsonObject res = new JsonObject();
        res.add("list", list);
        res.addProperty("pages", 1);
        return Reply.ok(res);
    }

    /**
     * SubmitOrderActivity: POST mall/mallOrder/save {company_id, customer_id, shipment_date,
     * remark, del_order_id, goods [{id, order_count, price}]} (counts and prices in big units). Goods
     * the mall no longer sells answer code 12043 {putaway_error_id_list}; goods short in the mall
     * warehouse answer 12041 {mall_inventory_less_list [{goods_id, big_unity_num}]}. Otherwise the
     * order is placed for the customer (replacing del_order_id when modifying one) and the answer is
     * SubmitReturn {point, unitName}: the points the customer gets once it is shipped.
     */
    private Reply save(Request r) {
        String company = company(r, "company_id");
        JsonObject customer = db.find("customers", "id", r.str("customer_id"));
        if (customer == null || !company.equals(Db.s(customer, "company_id"))) {
            return Reply.fail(1, "客户不存在");
        }
        JsonArray goodsIn = jsonArray(r.str("goods"));
        if (goodsIn.size() == 0) {
            return Reply.fail(1, "请选择商品");
        }
        JsonObject old = null;
        if (!r.str("del_order_id").isEmpty()) {
            old = db.find("orders", "id", r.str("del_order_id"));
            if (old == null || Db.b(old, "deleted")) {
                return Reply.fail(1, "原订单不存在");
            }
            if (status(old) != 0) {
                return Reply.fail(1, "原订单已处理,不能修改");
            }
        }
        String warehouse = mallWarehouse(company);
        JsonArray offShelf = new JsonArray();
        JsonArray less = new JsonArray();
        JsonArray lines = new JsonArray();
        for (JsonElement e : goodsIn) {
            JsonObject in = e.getAsJsonObject();
            String id = Db.s(in, "id");
            JsonObject g = goods(id);
            JsonObject m = mallGood(company, id);
            if (g == null || !putaway(m)) {
                offShelf.add(id);
                continue;
            }
            double qty = Db.d(in, "order_count");
            if (qty <= 0 || Db.d(in, "price") <= 0) {
                return Reply.fail(1, Db.s(g, "name") + "的数量和价格必须大于0");
            }
            JsonObject big = bigUnit(g);
            int have = stockIn(warehouse, g, big);
            if (qty > have) {
                JsonObject x = new JsonObject();
                x.addProperty("goods_id", id);
                x.addProperty("big_unity_num", String.valueOf(have));
                less.add(x);
            }
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", id);
            line.addProperty("unit_id", Db.s(big, "id"));
            line.add("qty", Db.num(qty));
            line.add("price", Db.num(Db.d(in, "price")));
            lines.add(line);
        }
        if (offShelf.size() > 0) {
            JsonObject res = new JsonObject();
            res.add("putaway_error_id_list", offShelf);
            return Reply.fail(PUTAWAY_ERROR, "订单包含已下架商品", res);
        }
        if (less.size() > 0) {
            JsonObject res = new JsonObject();
            res.add("mall_inventory_less_list", less);
            return Reply.fail(INVENTORY_LESS, "有库存不足商品", res);
        }
        String ship = r.str("shipment_date").trim();
        String shipDate = "";
        if (!ship.isEmpty()) {
            try {
                shipDate = LocalDate.parse(ship, DateTimeFormatter.ofPattern("yyyy-MM-d")).format(Db.DATE);
            } catch (RuntimeException e) {
                return Reply.fail(1, "送货日期有误");
            }
        }
        if (old != null) {
            old.addProperty("deleted", true);
        }
        String id = db.nextId("orders");
        JsonObject me = db.find("users", "id", r.userId());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_no", orderNo(id));
        o.addProperty("company_id", company);
        o.addProperty("customer_id", Db.s(customer, "id"));
        o.addProperty("source", "substitute");
        o.addProperty("is_replace", 1);
        o.addProperty("status", 0);
        o.addProperty("user_id", r.userId());
        o.addProperty("create_user", Db.s(me, "name"));
        o.addProperty("create_user_mobile", Db.s(me, "mobile"));
        o.addProperty("date", Db.now());
        o.addProperty("ship_date", shipDate);
        o.addProperty("pay_type", "1");
        o.addProperty("remark", r.str("remark"));
        o.add("lines", lines);
        JsonObject set = settings(company);
        double points = Math.floor(orderAmount(o) * Db.d(set, "point_rate"));
        o.add("points", Db.num(points));
        db.list("orders").add(o);
        JsonObject res = new JsonObject();
        res.add("point", Db.num(points));
        res.addProperty("unitName", Db.s(set, "point_name"));
        return Reply.ok(res);
    }

    // ---------------------------------------------------------------- the mall

    private List<JsonObject> activitiesOf(String company, String goodsId, String unitId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : db.where("mall_activities", "company_id", company)) {
            if (goodsId.equals(Db.s(a, "goods_id")) && unitId.equals(Db.s(a, "unit_id"))) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * A mall good in one of its units as MallGoodPojo reads it: gid (goods id) and sellUnitId,
     * prices (gSellPrice list price, gOrderPrice the mall's price), gcount (whole units in the mall
     * warehouse), promotions, and for a customer how often it bought the goods (buyCount, decision
     * "1" once bought) and its ordering cycle (date).
     */
    private JsonObject mallGoodView(JsonObject m, JsonObject u, Map<String, List<LocalDate>> bought) {
        String company = Db.s(m, "company_id");
        JsonObject g = goods(Db.s(m, "goods_id"));
        JsonObject x = new JsonObject();
        x.addProperty("gid", Db.s(g, "id"));
        x.addProperty("id", Db.s(g, "id"));
        x.addProperty("mid", Db.s(m, "id"));
        x.addProperty("mgid", Db.s(g, "id"));
        x.addProperty("code", Db.s(g, "bar_code"));
        x.addProperty("name", Db.s(g, "name"));
        x.addProperty("gStandard", Db.s(g, "standard"));
        x.addProperty("sellUnit", Db.s(u, "name"));
        x.addProperty("sellUnitId", Db.s(u, "id"));
        x.addProperty("gImage", s.img(Db.s(g, "image")));
        x.add("gSellPrice", Db.num(Db.d(u, "price")));
        x.add("gOrderPrice", Db.num(orderPrice(m, u)));
        int stock = stockIn(mallWarehouse(company), g, u);
        x.addProperty("gcount", stock);
        x.addProperty("soldOut", stock == 0);
        x.addProperty("promotionType", "0");
        x.add("limitPrice", Db.num(orderPrice(m, u)));
        x.addProperty("isQuantityLimit", false);
        x.addProperty("purchaseQuantity", 0);
        JsonArray acts = new JsonArray();
        String activityType = "0";
        for (JsonObject a : activitiesOf(company, Db.s(g, "id"), Db.s(u, "id"))) {
            JsonObject y = new JsonObject();
            y.addProperty("activity_name", Db.s(a, "name"));
            y.addProperty("activity_summary", Db.s(a, "summary"));
            acts.add(y);
            if (Db.s(a, "type").equals("gift")) {
                activityType = "1";
            } else if (Db.s(a, "type").equals("limit")) {
                x.addProperty("promotionType", "1");
                x.add("limitPrice", Db.num(Db.d(a, "limit_price")));
                x.addProperty("isQuantityLimit", true);
                x.addProperty("purchaseQuantity", (int) Db.d(a, "limit_quantity"));
            }
        }
        x.addProperty("activity_type", activityType);
        x.add("activity_list", acts);
        List<LocalDate> days = bought == null ? null : bought.get(Db.s(g, "id"));
        int times = days == null ? 0 : days.size();
        x.addProperty("buyCount", times);
        x.addProperty("decision", times > 0 ? "1" : "0");
        if (times > 1) {
            long span = ChronoUnit.DAYS.between(days.get(0), days.get(times - 1));
            x.addProperty("date", Math.max(1, Math.round(span / (double) (times - 1))) + "天");
        } else {
            x.addProperty("date", "");
        }
        return x;
    }

    /** Goods a customer's salesmen marked as not wanted by it. */
    private Set<String> markedGoods(String company, String customer) {
        Set<String> out = new HashSet<String>();
        for (JsonObject k : db.where("marks", "customer_id", customer)) {
            if (company.equals(Db.s(k, "company_id")) && !Db.b(k, "deleted")) {
                out.add(Db.s(k, "goods_id"));
            }
        }
        return out;
    }

    /**
     * The mall's goods lists, each POST {officeId, customerId, page, pageSize, ...} -> {list:
     * [MallGoodPojo], pages}, one row per goods item and unit on sale:
     * "all" goods/list {isAll, keywords, tpid}: everything on sale, of a category and the ones below;
     * "tag" goods/checkShareTagGoodslist {tagId}; "shelf" goodsShelves/goodsList {shelvesId};
     * "recent" goods/purchaseHistoryList: what the customer had, last bought first;
     * "repurchase" decision/retention/list {tpid}: what it had at least twice;
     * "distribution" decision/distribution/list {tpid}: what it never had;
     * "share" share/goods/list {tpid, keywords} and "sharetag" share/goods/shareTagGoodslist {tagId}:
     * the goods open to share-ordering (no customer);
     * "marked" mark/list: the goods marked for the customer, with who marked them, when and why.
     * Goods marked for the customer are left out of the other lists.
     */
    private Reply mallList(Request r, String kind) {
        String company = company(r, "officeId");
        String customer = r.str("customerId");
        boolean share = kind.startsWith("share");
        if (!share && customer.isEmpty()) {
            return Reply.fail(1, "请选择客户");
        }
        String word = r.str("keywords").trim();
        String tpid = r.str("tpid");
        Set<String> categories = tpid.isEmpty() || tpid.equals("0") ? null : categoryTree(company, tpid);
        Map<String, List<LocalDate>> bought = share ? null : purchases(customer);
        Set<String> marked = share ? new HashSet<String>() : markedGoods(company, customer);
        List<JsonObject> mallGoods = new ArrayList<JsonObject>();
        for (JsonObject m : db.where("mall_goods", "company_id", company)) {
            if (putaway(m) && goods(Db.s(m, "goods_id")) != null) {
                mallGoods.add(m);
            }
        }
        if (kind.equals("recent")) {
            final List<String> order = boughtGoods(bought);
            mallGoods.removeIf(m -> !order.contains(Db.s(m, "goods_id")));
            Collections.sort(mallGoods, (a, b) -> order.indexOf(Db.s(a, "goods_id")) - order.indexOf(Db.s(b, "goods_id")));
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : mallGoods) {
            String goodsId = Db.s(m, "goods_id");
            List<LocalDate> days = bought == null ? null : bought.get(goodsId);
            int times = days == null ? 0 : days.size();
            boolean keep;
            switch (kind) {
                case "tag":
                case "sharetag":
                    keep = contains(Db.arr(m, "tags"), r.str("tagId"));
                    break;
                case "shelf":
                    keep = contains(Db.arr(m, "shelves"), r.str("shelvesId"));
                    break;
                case "repurchase":
                    keep = times >= 2;
                    break;
                case "distribution":
                    keep = times == 0;
                    break;
                case "marked":
                    keep = marked.contains(goodsId);
                    break;
                default:
                    keep = true;
            }
            if (share && Db.d(m, "share") != 1) {
                keep = false;
            }
            if (!kind.equals("marked") && marked.contains(goodsId)) {
                keep = false;
            }
            if (categories != null && !categories.contains(Db.s(m, "category_id"))) {
                keep = false;
            }
            if (!keep || !matchesWord(goods(goodsId), word)) {
                continue;
            }
            if (kind.equals("marked")) {
                rows.add(markView(company, customer, m, bought));
                continue;
            }
            JsonObject g = goods(goodsId);
            for (JsonElement unitId : Db.arr(m, "units")) {
                JsonObject u = unit(g, unitId.getAsString());
                if (u != null) {
                    rows.add(mallGoodView(m, u, bought));
                }
            }
        }
        int page = Math.max(1, r.integer("page", 1));
        int size = Math.max(1, r.integer("pageSize", 15));
        JsonArray list = new JsonArray();
        for (JsonObject x : page(rows, page, size)) {
            list.add(x);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject markView(String company, String customer, JsonObject m, Map<String, List<LocalDate>> bought) {
        JsonObject g = goods(Db.s(m, "goods_id"));
        JsonObject u = unit(g, Db.arr(m, "units").size() > 0 ? Db.arr(m, "units").get(0).getAsString() : "");
        JsonObject x = mallGoodView(m, u == null ? bigUnit(g) : u, bought);
        for (JsonObject k : db.where("marks", "customer_id", customer)) {
            if (company.equals(Db.s(k, "company_id")) && !Db.b(k, "deleted") && Db.s(k, "goods_id").equals(Db.s(g, "id"))) {
                x.addProperty("id", Db.s(k, "id"));
                x.addProperty("mark_user_id", Db.s(k, "user_id"));
                x.addProperty("mark_user_name", userName(db, Db.s(k, "user_id")));
                x.addProperty("mark_date", Db.s(k, "date").length() >= 10 ? Db.s(k, "date").substring(0, 10) : "");
                x.addProperty("remarks", Db.s(k, "remarks"));
            }
        }
        return x;
    }

    /**
     * MallOrderActivity3 header: mall POST customer/info {customer_id} -> MainTopPojo {name (the
     * month), integral (the customer's points), local_month_order_money (what it ordered this
     * month)}.
     */
    private Reply customerInfo(Request r) {
        JsonObject c = db.find("customers", "id", r.str("customer_id"));
        if (c == null) {
            return Reply.fail(1, "客户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", LocalDate.now().getMonthValue() + "月");
        o.addProperty("integral", Db.qtyText(Db.d(c, "points")));
        o.addProperty("local_month_order_money", money(monthOrders(c)));
        return Reply.ok(o);
    }

    /** What a customer ordered this month. */
    private double monthOrders(JsonObject c) {
        double sum = 0;
        for (JsonObject o : db.where("orders", "customer_id", Db.s(c, "id"))) {
            if (bought(o) && Db.day(o) != null && YearMonth.from(Db.day(o)).equals(YearMonth.now())) {
                sum += orderAmount(o);
            }
        }
        return round2(sum);
    }

    /** GET goodsShelves/list {officeId} -> CatgoryPojo {list: [{id, name}]}. */
    private Reply shelves(Request r) {
        return companyList(r, "officeId", "mall_shelves", "list", "id", "id", "name", "name");
    }

    /** GET share/goods/shareTaglist {officeId} -> TagsPojo {tags: [{tagId, tagName}]}. */
    private Reply tags(Request r) {
        return companyList(r, "officeId", "mall_tags", "tags", "tagId", "id", "tagName", "name");
    }

    /** MallOrderActivity3 mark dialog: POST mark/keywords/list {officeId} -> BiaoJisPojo {list: [{name}]}. */
    private Reply markKeywords(Request r) {
        return companyList(r, "officeId", "mark_keywords", "list", "name", "name");
    }

    /**
     * MallOrderActivity3, long press a good: POST mark/mark {salemanId, customerId, goodsId, remarks}: the goods
     * leave the customer's lists (and show in its marked goods) with the reason.
     */
    private Reply mark(Request r) {
        JsonObject c = db.find("customers", "id", r.str("customerId"));
        JsonObject g = goods(r.str("goodsId"));
        if (c == null || g == null) {
            return Reply.fail(1, "客户或商品不存在");
        }
        if (r.str("remarks").trim().isEmpty()) {
            return Reply.fail(1, "请填写标记原因");
        }
        String company = Db.s(c, "company_id");
        if (markedGoods(company, Db.s(c, "id")).contains(Db.s(g, "id"))) {
            return Reply.fail(1, "该商品已标记");
        }
        JsonObject k = new JsonObject();
        k.addProperty("id", db.nextId("marks"));
        k.addProperty("company_id", company);
        k.addProperty("customer_id", Db.s(c, "id"));
        k.addProperty("goods_id", Db.s(g, "id"));
        k.addProperty("user_id", r.str("salemanId"));
        k.addProperty("remarks", r.str("remarks").trim());
        k.addProperty("date", Db.now());
        db.list("marks").add(k);
        return Reply.ok();
    }

    /** DeleteShopListActivity: POST mark/del {salemanId, id}: the goods come back to the customer's lists. */
    private Reply markDel(Request r) {
        JsonObject k = db.find("marks", "id", r.str("id"));
        if (k == null || Db.b(k, "deleted")) {
            return Reply.fail(1, "标记不存在");
        }
        k.addProperty("deleted", true);
        k.addProperty("del_user_id", r.str("salemanId"));
        return Reply.ok();
    }

    /**
     * MallOrderActivity3 门店任务: POST customer/task/list {customer_id, type, page, pageSize} -> the whole reply as
     * MendianPojo {code, msg, res: {pages, list: [{name, name_remark, target_type, target_value,
     * current_value, rate, award, is_yet, yet_time}]}}: type 0 the tasks still open, 1 the ones
     * done. Progress is this month's ordered amount (target type 0) or kinds of goods (1), reached
     * on the day the orders got there; other tasks are done when marked done.
     */
    private Reply tasks(Request r) {
        JsonObject c = db.find("customers", "id", r.str("customer_id"));
        if (c == null) {
            return Reply.fail(1, "客户不存在");
        }
        boolean doneWanted = r.integer("type", 0) == 1;
        List<JsonObject> month = new ArrayList<JsonObject>();
        for (JsonObject o : db.where("orders", "customer_id", Db.s(c, "id"))) {
            if (bought(o) && Db.day(o) != null && YearMonth.from(Db.day(o)).equals(YearMonth.now())) {
                month.add(o);
            }
        }
        Collections.sort(month, (a, b) -> Db.s(a, "date").compareTo(Db.s(b, "date")));
        JsonArray list = new JsonArray();
        int matching = 0;
        int page = Math.max(1, r.integer("page", 1));
        int size = Math.max(1, r.integer("pageSize", 15));
        for (JsonObject t : db.where("customer_tasks", "customer_id", Db.s(c, "id"))) {
            double target = Db.d(t, "target_value");
            String type = Db.s(t, "target_type");
            double current = 0;
            String reached = "";
            if (type.equals("0") || type.equals("1")) {
                Set<String> kinds = new HashSet<String>();
                for (JsonObject o : month) {
                    current += orderAmount(o);
                    for (JsonElement e : Db.arr(o, "lines")) {
                        if (!Db.b(e.getAsJsonObject(), "gift")) {
                            kinds.add(Db.s(e.getAsJsonObject(), "goods_id"));
                        }
                    }
                    double v = type.equals("0") ? round2(current) : kinds.size();
                    if (reached.isEmpty() && v >= target) {
                        reached = Db.s(o, "date");
                    }
                }
                current = type.equals("0") ? round2(current) : kinds.size();
            } else if (t.has("done")) {
                current = target;
                reached = Db.s(t.getAsJsonObject("done"), "date");
            }
            boolean done = !reached.isEmpty();
            if (done != doneWanted) {
                continue;
            }
            matching++;
            if (matching <= (page - 1) * size || matching > page * size) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.s(t, "name"));
            x.addProperty("name_remark", Db.s(t, "name_remark"));
            x.addProperty("target_type", type);
            x.add("target_value", Db.num(target));
            x.add("current_value", Db.num(current));
            x.add("rate", Db.num(target <= 0 ? 1 : Math.min(1, round2(current / target))));
            x.addProperty("award", Db.s(t, "award"));
            x.addProperty("is_yet", done ? "1" : "0");
            x.addProperty("yet_time", reached);
            list.add(x);
        }
        JsonObject res = new JsonObject();
        res.addProperty("pages", pages(matching, size));
        res.add("list", list);
        return Reply.ok(res);
    }

    /** A priced mall cart: its lines, gifts and amounts (or an error message). */
    private static final class Cart {
        String error;
        final JsonArray lines = new JsonArray();
        final JsonArray gifts = new JsonArray();
        final JsonArray activities = new JsonArray();
        final StringBuilder memo = new StringBuilder();
        double listPrice;
        double price;
        double discount;
        double freight;

        double pay() {
            return round2(price - discount + freight);
        }
    }

    /**
     * Prices a mall cart {goods: [{id (goods id), sellUnitId, orderCount}]}: the mall's price per
     * unit; a limit-price unit costs its limit price up to its limit quantity; gift promotions add
     * their gifts per threshold reached; an order reaching a reduce promotion's amount gets it off;
     * below the free-freight amount the freight is added. Share carts take only share goods.
     */
    private Cart priceCart(String company, JsonArray goodsIn, boolean share) {
        Cart cart = new Cart();
        if (goodsIn.size() == 0) {
            cart.error = "购物车没有商品";
            return cart;
        }
        double limitSaving = 0;
        for (JsonElement e : goodsIn) {
            JsonObject in = e.getAsJsonObject();
            JsonObject g = goods(Db.s(in, "id"));
            JsonObject m = mallGood(company, Db.s(in, "id"));
            JsonObject u = unit(g, Db.s(in, "sellUnitId"));
            if (g == null || u == null || !putaway(m) || !contains(Db.arr(m, "units"), Db.s(u, "id"))
                    || (share && Db.d(m, "share") != 1)) {
                cart.error = (g == null ? "商品" : Db.s(g, "name")) + "已下架";
                return cart;
            }
            int count = (int) Db.d(in, "orderCount");
            if (count <= 0) {
                cart.error = Db.s(g, "name") + "的数量必须大于0";
                return cart;
            }
            double unitPrice = orderPrice(m, u);
            cart.listPrice += Db.d(u, "price") * count;
            cart.price += unitPrice * count;
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", Db.s(g, "id"));
            line.addProperty("unit_id", Db.s(u, "id"));
            line.addProperty("qty", count);
            line.add("price", Db.num(unitPrice));
            cart.lines.add(line);
            for (JsonObject a : activitiesOf(company, Db.s(g, "id"), Db.s(u, "id"))) {
                if (Db.s(a, "type").equals("limit")) {
                    double saving = (unitPrice - Db.d(a, "limit_price")) * Math.min(count, (int) Db.d(a, "limit_quantity"));
                    if (saving > 0) {
                        limitSaving += saving;
                        addActivity(cart, Db.s(a, "name"), saving);
                    }
                } else if (Db.s(a, "type").equals("gift") && count >= Db.d(a, "threshold")) {
                    JsonObject gg = goods(Db.s(a, "gift_goods_id"));
                    JsonObject gu = unit(gg, Db.s(a, "gift_unit_id"));
                    int n = (int) (count / Db.d(a, "threshold")) * (int) Db.d(a, "gift_count");
                    JsonObject gift = new JsonObject();
                    gift.addProperty("goods_id", Db.s(gg, "id"));
                    gift.addProperty("unit_id", Db.s(gu, "id"));
                    gift.addProperty("qty", n);
                    gift.addProperty("price", 0);
                    gift.addProperty("gift", true);
                    gift.addProperty("activity", Db.s(a, "name"));
                    cart.gifts.add(gift);
                    addActivity(cart, Db.s(a, "name"), 0);
                }
            }
        }
        cart.listPrice = round2(cart.listPrice);
        cart.price = round2(cart.price);
        cart.discount = round2(limitSaving);
        for (JsonObject a : db.where("mall_activities", "company_id", company)) {
            if (Db.s(a, "type").equals("reduce") && cart.price - cart.discount >= Db.d(a, "threshold_money")) {
                cart.discount = round2(cart.discount + Db.d(a, "reduce"));
                addActivity(cart, Db.s(a, "name"), Db.d(a, "reduce"));
            }
        }
        JsonObject set = settings(company);
        cart.freight = cart.price - cart.discount < Db.d(set, "free_freight_over") ? Db.d(set, "freight") : 0;
        return cart;
    }

    private static void addActivity(Cart cart, String name, double discount) {
        JsonObject a = new JsonObject();
        a.addProperty("activityName", name);
        a.addProperty("discount", money(discount));
        cart.activities.add(a);
        cart.memo.append(cart.memo.length() > 0 ? "," : "").append(name);
    }

    /**
     * ShoppingMallActivity: POST activity/computePromotion {officeId, customerId, goods} or
     * share/activity/computePromotion {officeId, goods} -> MallShopPojo {price, discount_price,
     * freight, pay_price, gift_list [{name, gStandard, img, count}]}.
     */
    private Reply computePromotion(Request r, boolean share) {
        String company = company(r, "officeId");
        if (!share && db.find("customers", "id", r.str("customerId")) == null) {
            return Reply.fail(1, "请选择客户");
        }
        Cart cart = priceCart(company, jsonArray(r.str("goods")), share);
        if (cart.error != null) {
            return Reply.fail(1, cart.error);
        }
        JsonObject res = new JsonObject();
        res.addProperty("price", money(cart.price));
        res.addProperty("discount_price", money(cart.discount));
        res.addProperty("freight", money(cart.freight));
        res.addProperty("pay_price", money(cart.pay()));
        JsonArray gifts = new JsonArray();
        for (JsonElement e : cart.gifts) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = goods(Db.s(l, "goods_id"));
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("gStandard", Db.s(g, "standard"));
            x.addProperty("img", s.img(Db.s(g, "image")));
            x.addProperty("count", (int) Db.d(l, "qty"));
            gifts.add(x);
        }
        res.add("gift_list", gifts);
        return Reply.ok(res);
    }

    /**
     * ShoppingMallActivity: POST order/create {officeId, customerId, salemanId, goods} (盘点下单,
     * the customer still has to look at it: status 4) or share/order/create {officeId, salemanId,
     * goods} (分享下单, nobody has ordered from it yet: status 6) -> ShopReturnData {id, realSum,
     * preEarnings}. The mall warehouse must hold the goods and the gifts.
     */
    private Reply createMallOrder(Request r, boolean share) {
        String company = company(r, "officeId");
        JsonObject customer = share ? null : db.find("customers", "id", r.str("customerId"));
        if (!share && customer == null) {
            return Reply.fail(1, "请选择客户");
        }
        JsonObject saleman = db.find("users", "id", r.str("salemanId"));
        if (saleman == null) {
            return Reply.fail(1, "业务员不存在");
        }
        Cart cart = priceCart(company, jsonArray(r.str("goods")), share);
        if (cart.error != null) {
            return Reply.fail(1, cart.error);
        }
        JsonArray lines = new JsonArray();
        lines.addAll(cart.lines);
        lines.addAll(cart.gifts);
        Map<String, Double> need = new LinkedHashMap<String, Double>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = goods(Db.s(l, "goods_id"));
            Double n = need.get(Db.s(g, "id"));
            need.put(Db.s(g, "id"), (n == null ? 0 : n) + Db.d(l, "qty") * rate(unit(g, Db.s(l, "unit_id"))));
        }
        String warehouse = mallWarehouse(company);
        for (Map.Entry<String, Double> e : need.entrySet()) {
            if (db.stock(warehouse, e.getKey()) < e.getValue() - 1e-9) {
                return Reply.fail(1, Db.s(goods(e.getKey()), "name") + "库存不足");
            }
        }
        String id = db.nextId("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_no", orderNo(id));
        o.addProperty("company_id", company);
        o.addProperty("customer_id", customer == null ? "" : Db.s(customer, "id"));
        o.addProperty("source", share ? "share" : "mall");
        o.addProperty("is_replace", 0);
        o.addProperty("status", share ? 6 : 4);
        o.addProperty("user_id", Db.s(saleman, "id"));
        o.addProperty("create_user", Db.s(saleman, "name"));
        o.addProperty("create_user_mobile", Db.s(saleman, "mobile"));
        o.addProperty("date", Db.now());
        o.addProperty("pay_type", "2");
        o.addProperty("remark", "");
        o.add("lines", lines);
        o.add("activity_preferential", Db.num(cart.discount));
        o.addProperty("activity_memo", cart.memo.toString());
        o.add("activities", cart.activities);
        o.add("freight", Db.num(cart.freight));
        db.list("orders").add(o);
        JsonObject res = new JsonObject();
        res.addProperty("id", id);
        res.addProperty("realSum", money(cart.pay()));
        res.addProperty("preEarnings", "");
        return Reply.ok(res);
    }

    /**
     * MallContactOrderListActivity: POST order/list {officeId, userId, customerId, satus, page,
     * pageSize} -> MallContactOrderPojo {count, pages, orders: [{orderid, orderno, customerName,
     * orderdt (ms), status}]}: the mall orders the salesman made for the customer and the shared
     * ones no customer has taken yet, of one status (-1 all), newest first.
     */
    private Reply mallOrderList(Request r) {
        String company = company(r, "officeId");
        String user = r.str("userId");
        String customer = r.str("customerId");
        int st = r.integer("satus", -1);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : liveOrders(company)) {
            String source = Db.s(o, "source");
            if ((source.equals("mall") || source.equals("share")) && user.equals(Db.s(o, "user_id"))
                    && (customer.isEmpty() || customer.equals(Db.s(o, "customer_id")) || Db.s(o, "customer_id").isEmpty())
                    && (st == -1 || st == status(o))) {
                rows.add(o);
            }
        }
        newestFirst(rows);
        int page = Math.max(1, r.integer("page", 1));
        int size = Math.max(1, r.integer("pageSize", 30));
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows, page, size)) {
            JsonObject x = new JsonObject();
            x.addProperty("orderid", Db.s(o, "id"));
            x.addProperty("orderno", Db.s(o, "order_no"));
            x.addProperty("customerName", Db.s(db.find("customers", "id", Db.s(o, "customer_id")), "name"));
            x.addProperty("orderdt", millis(Db.s(o, "date")));
            x.addProperty("status", status(o));
            list.add(x);
        }
        JsonObject res = new JsonObject();
        res.addProperty("count", rows.size());
        res.addProperty("pages", pages(rows.size(), size));
        res.add("orders", list);
        return Reply.ok(res);
    }

    /** POST order/delete {orderId, salemanId}: a salesman's mall order the customer has not looked at yet. */
    private Reply mallOrderDelete(Request r) {
        JsonObject o = db.find("orders", "id", r.str("orderId"));
        if (o == null || Db.b(o, "deleted")) {
            return Reply.fail(1, "订单不存在");
        }
        if (!r.str("salemanId").equals(Db.s(o, "user_id"))) {
            return Reply.fail(1, "只能删除自己的订单");
        }
        if (status(o) != 4) {
            return Reply.fail(1, "客户已查看该订单,不能删除");
        }
        o.addProperty("deleted", true);
        return Reply.ok();
    }

    /**
     * MallContactOrderDetailsActivity: POST order/info {orderId} -> MallContactOrderDetailsPojo:
     * the order's goods (goods) and gifts (giftList), its promotions (activityList), amounts (sp list
     * price, tp goods amount, preferential, freight, integralToMoney, ap to pay), and the goods again
     * as they sell now (goodsDetail, for ordering them again).
     */
    private Reply mallOrderInfo(Request r) {
        JsonObject o = db.find("orders", "id", r.str("orderId"));
        if (o == null || Db.b(o, "deleted")) {
            return Reply.fail(1, "订单不存在");
        }
        String company = Db.s(o, "company_id");
        JsonObject customer = db.find("customers", "id", Db.s(o, "customer_id"));
        JsonObject contact = CustomerRoutes.mainContact(customer);
        Map<String, List<LocalDate>> bought = customer == null ? null : purchases(Db.s(customer, "id"));
        JsonArray goodsList = new JsonArray();
        JsonArray gifts = new JsonArray();
        JsonArray detail = new JsonArray();
        double listPrice = 0;
        int kinds = 0;
        for (JsonElement e : Db.arr(o, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = goods(Db.s(l, "goods_id"));
            JsonObject u = unit(g, Db.s(l, "unit_id"));
            int qty = (int) Db.d(l, "qty");
            if (Db.b(l, "gift")) {
                JsonObject x = new JsonObject();
                x.addProperty("activityName", Db.s(l, "activity"));
                x.addProperty("goodsName", Db.s(g, "name"));
                x.addProperty("goodsImg", s.img(Db.s(g, "image")));
                x.addProperty("code", Db.s(g, "bar_code"));
                x.addProperty("count", qty);
                x.addProperty("unit", Db.s(u, "name"));
                gifts.add(x);
                continue;
            }
            kinds++;
            listPrice += Db.d(u, "price") * qty;
            JsonObject m = mallGood(company, Db.s(g, "id"));
            boolean onSale = putaway(m) && contains(Db.arr(m, "units"), Db.s(u, "id"));
            JsonObject x = new JsonObject();
            x.addProperty("gid", Db.s(g, "id"));
            x.addProperty("sellUnitId", Db.s(u, "id"));
            x.addProperty("code", Db.s(g, "bar_code"));
            x.addProperty("gImg", s.img(Db.s(g, "image")));
            x.addProperty("gcount", qty);
            x.addProperty("gOrder", qty);
            x.addProperty("gName", Db.s(g, "name"));
            x.addProperty("gUnit", Db.s(u, "name"));
            x.addProperty("gStandard", Db.s(g, "standard"));
            x.add("gSellPrice", Db.num(Db.d(l, "price")));
            x.addProperty("gOldPrice", money(Db.d(u, "price")));
            x.addProperty("soldOut", !onSale);
            goodsList.add(x);
            if (m != null) {
                JsonObject now = mallGoodView(m, u, bought);
                if (!onSale) {
                    now.addProperty("soldOut", true);
                }
                detail.add(now);
            }
        }
        double tp = orderAmount(o);
        double preferential = round2(Db.d(o, "activity_preferential") + Db.d(o, "preferential"));
        double integral = Db.d(o, "integral_money");
        double freight = Db.d(o, "freight");
        JsonArray acts = new JsonArray();
        for (JsonElement e : Db.arr(o, "activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("activityName", Db.s(a, "activityName"));
            x.addProperty("enjoyPromotion", Db.s(a, "activityName"));
            x.addProperty("discount", Db.s(a, "discount"));
            acts.add(x);
        }
        JsonObject res = new JsonObject();
        res.add("goodsDetail", detail);
        res.add("goods", goodsList);
        res.add("giftList", gifts);
        res.add("activityList", acts);
        res.addProperty("supName", Db.s(db.find("company", "id", company), "name"));
        res.addProperty("contname", Db.s(contact, "name"));
        res.addProperty("contphone", Db.s(contact, "mobile"));
        res.addProperty("orderno", Db.s(o, "order_no"));
        res.addProperty("orderdt", millis(Db.s(o, "date")));
        res.addProperty("pt", Db.s(o, "pay_type"));
        res.addProperty("ps", status(o) == 0 || status(o) == 1 || status(o) == 2 ? "1" : "0");
        res.addProperty("dealdt", millis(disposeDate(o)));
        res.addProperty("arridt", 0);
        res.addProperty("wantdt", millis(Db.s(o, "ship_date")));
        res.addProperty("lm", Db.s(o, "remark"));
        res.addProperty("tc", kinds);
        res.add("sp", Db.num(round2(listPrice)));
        res.add("tp", Db.num(tp));
        res.add("preferential", Db.num(preferential));
        res.add("ap", Db.num(round2(tp - preferential - integral + freight)));
        res.addProperty("integralToMoney", money(integral));
        res.addProperty("freight", money(freight));
        res.addProperty("balance", "0.00");
        res.addProperty("isActivity", acts.size() > 0 ? "1" : "0");
        res.addProperty("loseFlag", "0");
        return Reply.ok(res);
    }
}
