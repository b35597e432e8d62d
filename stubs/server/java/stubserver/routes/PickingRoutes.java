package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.Db;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: Dispatch and picking (preparegoods.picking, checking). Its own seed data is /seed-picking.json.
 * <ul>
 * <li>goods categories are the "goods_sorts" (goods.sort_id);</li>
 * <li>dispatch works on the "dispatch_orders" with status "open" (shared with LoadingRoutes, which
 * takes them into loading bills) and the saved "delivery_schemes" (stops = customer ids): a set of
 * delivery points with no scheme of exactly these stops answers 0, with one 100, with more 200;</li>
 * <li>"pickings": picking bills, per customer an area (its place in the collecting zone) and lines
 * of goods_id / qty in the base unit; "picked" goods_id -&gt; {status 1 picked / 4 picked onto the
 * vehicle, missing (base units), user_id}; "pickers" [{user_id, goods_type_id}] who pick which
 * category now; "collected" the areas collected (集货). A bill is "1" waiting, "2" being picked,
 * "3" picked, "5" being collected, and leaves the list once every area is collected;</li>
 * <li>"goods_checks": goods inspection (验货) of a picked bill's customer, state 2 checking / 1 checked.</li>
 * </ul>
 */
public final class PickingRoutes {

    private final StubServer s;
    private final Db db;

    private PickingRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-picking.json");
        PickingRoutes p = new PickingRoutes(s);
        s.route("erp:tGoodsTypeApp/getList", p::goodsTypes);
        s.route("erp:dispatching/get", p::dispatchList);
        s.route("erp:dispatching/getByKeywords", p::dispatchSearch);
        s.route("erp:dispatching/getDeliveryScheme", p::deliveryScheme);
        s.route("erp:picking/get/1.1", p::pickingList);
        s.route("erp:picking/getGoodsTypeList", p::pickingTypes);
        s.route("erp:picking/joinAllPicking", r -> p.join(r, p.p(r, "goods_type_id")));
        s.route("erp:picking/joinPicking", p::joinSorted);
        s.route("erp:picking/finishPicking", p::finishPicking);
        s.route("erp:picking/quitPicking", p::quitPicking);
        s.route("erp:picking/getGoodsPickingArea", p::goodsAreas);
        s.route("erp:picking/getAllPickingArea", r -> p.allAreas(r, false));
        s.route("erp:picking/getAllHistoryPickingArea", r -> p.allAreas(r, true));
        s.route("erp:picking/getPickUser", p::pickUser);
        s.route("erp:picking/focusRouteGoods", p::collectGoods);
        s.route("erp:picking/focusRouteArea", p::collectAreas);
        s.route("erp:picking/focusGoods", p::collectAreas);
        s.route("erp:picking/findRoutefocusGoods", p::areaGoods);
        s.route("erp:picking/focusGoodsByArea", p::areaGoods);
        s.route("erp:picking/findGoodsFocusRoute", p::goodsRouteAreas);
        s.route("erp:picking/finishRoutefocus", p::finishCollect);
    }

    // ---- request helpers ----

    /** A field; a k=v string that starts with "?" leaves the "?" on its first key. */
    static String p(Request r, String key) {
        String v = r.str(key);
        if (v.isEmpty()) {
            v = r.str("?" + key);
        }
        v = v.trim();
        return "null".equals(v) ? "" : v;
    }

    private String company(Request r) {
        for (String key : new String[]{"companyId", "sys_office_id", "sysOfficeId", "company_id", "office_id"}) {
            if (!p(r, key).isEmpty()) {
                return p(r, key);
            }
        }
        if (!r.companyId().isEmpty()) {
            return r.companyId();
        }
        return Db.s(db.find("users", "id", user(r)), "company_id");
    }

    private String user(Request r) {
        for (String key : new String[]{"userId", "user_id", "relation_id", "relationId"}) {
            if (!p(r, key).isEmpty()) {
                return p(r, key);
            }
        }
        return r.userId();
    }

    /** Comma separated values (or a JSON array text), without repeats. */
    static List<String> split(String text) {
        Set<String> out = new LinkedHashSet<String>();
        String t = text.trim();
        if (t.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                out.add(e.getAsString().trim());
            }
        } else {
            for (String x : t.split(",")) {
                out.add(x.trim());
            }
        }
        out.remove("");
        return new ArrayList<String>(out);
    }

    // ---- data helpers ----

    private JsonObject customer(String id) {
        return db.find("customers", "id", id);
    }

    private String userName(String id) {
        return Db.s(db.find("users", "id", id), "name");
    }

    private String routeName(String routeId) {
        return routeId.isEmpty() ? "无线路" : Db.s(db.find("routes", "id", routeId), "name");
    }

    private JsonObject goods(String id) {
        return db.find("goods", "id", id);
    }

    private String sortName(String sortId) {
        return Db.s(db.find("goods_sorts", "id", sortId), "name");
    }

    static JsonObject caseUnit(JsonObject goods) {
        JsonObject best = null;
        for (JsonElement e : Db.arr(goods, "units")) {
            JsonObject u = e.getAsJsonObject();
            if (Db.d(u, "rate") > 1 && (best == null || Db.d(u, "rate") > Db.d(best, "rate"))) {
                best = u;
            }
        }
        return best;
    }

    private static String baseUnitName(JsonObject goods) {
        for (JsonElement e : Db.arr(goods, "units")) {
            if (Db.d(e.getAsJsonObject(), "rate") == 1) {
                return Db.s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static int rate(JsonObject goods) {
        JsonObject cu = caseUnit(goods);
        return cu == null ? 1 : (int) Db.d(cu, "rate");
    }

    static JsonObject goodsNum(String name, String value) {
        JsonObject n = new JsonObject();
        n.addProperty("name", name);
        n.addProperty("value", value);
        return n;
    }

    /** A quantity in base units as GoodsNum entries: cases and the rest, or the base unit alone. */
    private static JsonArray nums(JsonObject goods, double qty) {
        JsonArray a = new JsonArray();
        JsonObject cu = caseUnit(goods);
        if (cu == null) {
            a.add(goodsNum(baseUnitName(goods), Db.qtyText(qty)));
        } else {
            int rate = (int) Db.d(cu, "rate");
            long whole = (long) Math.floor(qty / rate);
            a.add(goodsNum(Db.s(cu, "name"), String.valueOf(whole)));
            a.add(goodsNum(baseUnitName(goods), Db.qtyText(qty - whole * rate)));
        }
        return a;
    }

    /** A quantity as one text with its unit: whole cases when it divides, else base units. */
    private static String[] countText(JsonObject goods, double qty) {
        JsonObject cu = caseUnit(goods);
        if (cu != null && qty % Db.d(cu, "rate") == 0) {
            return new String[]{Db.qtyText(qty / Db.d(cu, "rate")), Db.s(cu, "name")};
        }
        return new String[]{Db.qtyText(qty), baseUnitName(goods)};
    }

    private static long epochSeconds(String dateTime) {
        if (dateTime.length() < 19) {
            return 0;
        }
        return LocalDateTime.parse(dateTime.substring(0, 19), Db.DATE_TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    // ---- categories ----

    /**
     * PrepareGoodsActivity: GET tGoodsTypeApp/getList ?sysOfficeId= (DifferentAsyncTaskRequestPeiHuo,
     * BasePeiPojo: the result is "info") -&gt; SearchCategoryPojo {goodsList: [{goodsTypeId, goodsTypeName}]}.
     */
    private Reply goodsTypes(Request r) {
        String company = company(r);
        if (company.isEmpty()) {
            return Reply.fail(1, "缺少公司信息");
        }
        JsonArray list = new JsonArray();
        for (JsonObject sort : db.where("goods_sorts", "company_id", company)) {
            JsonObject o = new JsonObject();
            o.addProperty("goodsTypeId", Db.s(sort, "id"));
            o.addProperty("goodsTypeName", Db.s(sort, "name"));
            list.add(o);
        }
        JsonObject info = new JsonObject();
        info.add("goodsList", list);
        return Reply.okInfo(info);
    }

    // ---- dispatch ----

    private List<JsonObject> openOrders(String company) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : db.where("dispatch_orders", "company_id", company)) {
            if ("open".equals(Db.s(o, "status"))) {
                out.add(o);
            }
        }
        return out;
    }

    private boolean hasType(JsonObject order, String sortId) {
        for (JsonElement e : Db.arr(order, "lines")) {
            if (sortId.equals(Db.s(goods(Db.s(e.getAsJsonObject(), "goods_id")), "sort_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Orders grouped by customer, customers in order of first appearance. */
    static Map<String, List<JsonObject>> byCustomer(List<JsonObject> orders) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject o : orders) {
            String c = Db.s(o, "customer_id");
            if (!m.containsKey(c)) {
                m.put(c, new ArrayList<JsonObject>());
            }
            m.get(c).add(o);
        }
        return m;
    }

    static String ordernos(List<JsonObject> orders) {
        List<String> nos = new ArrayList<String>();
        for (JsonObject o : orders) {
            nos.add(Db.s(o, "orderno"));
        }
        return String.join(",", nos);
    }

    /** The smallest loading position (ytquyu) of a customer's orders, "" when none has one. */
    private static String position(List<JsonObject> orders) {
        int min = Integer.MAX_VALUE;
        for (JsonObject o : orders) {
            try {
                min = Math.min(min, Integer.parseInt(Db.s(o, "ytquyu")));
            } catch (NumberFormatException ignored) {
                // an order without a position does not count
            }
        }
        return min == Integer.MAX_VALUE ? "" : String.valueOf(min);
    }

    /**
     * DiaoDuListActivity (and DiaoDuListActivity2, DiaoDuListSearchCategoryActivity, RemovePeiListActivity): GET
     * dispatching/get ?companyId=[&amp;goodsTypeId=] -&gt; DiaoduPojo: the open orders by route, one
     * delivery point per customer {customerid, customerName, orderno (its orders, comma separated),
     * cateateDate, orderSize, orderData: [{customerid, customerName, orderno, num}]}; with a goods
     * type only the orders that hold goods of it.
     */
    private Reply dispatchList(Request r) {
        String company = company(r);
        String type = p(r, "goodsTypeId");
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject o : openOrders(company)) {
            if (type.isEmpty() || hasType(o, type)) {
                orders.add(o);
            }
        }
        Map<String, List<String>> routes = new LinkedHashMap<String, List<String>>();
        Map<String, List<JsonObject>> points = byCustomer(orders);
        List<String> customers = new ArrayList<String>(points.keySet());
        Collections.sort(customers, (a, b) -> position(points.get(a)).compareTo(position(points.get(b))));
        for (String c : customers) {
            String route = Db.s(customer(c), "route_id");
            if (!routes.containsKey(route)) {
                routes.put(route, new ArrayList<String>());
            }
            routes.get(route).add(c);
        }
        List<String> routeIds = new ArrayList<String>(routes.keySet());
        Collections.sort(routeIds, (a, b) -> a.isEmpty() ? 1 : b.isEmpty() ? -1 : a.compareTo(b));
        JsonArray res = new JsonArray();
        for (String route : routeIds) {
            JsonArray list = new JsonArray();
            for (String c : routes.get(route)) {
                List<JsonObject> its = points.get(c);
                String name = Db.s(customer(c), "name");
                String latest = "";
                JsonArray orderData = new JsonArray();
                for (JsonObject o : its) {
                    String day = Db.s(o, "date").length() >= 10 ? Db.s(o, "date").substring(0, 10) : "";
                    latest = day.compareTo(latest) > 0 ? day : latest;
                    JsonObject d = new JsonObject();
                    d.addProperty("customerid", c);
                    d.addProperty("customerName", name);
                    d.addProperty("orderno", Db.s(o, "orderno"));
                    d.addProperty("num", (int) Sales.qty(o));
                    orderData.add(d);
                }
                JsonObject point = new JsonObject();
                point.addProperty("customerid", c);
                point.addProperty("customerName", name);
                point.addProperty("orderno", ordernos(its));
                point.addProperty("cateateDate", latest);
                point.addProperty("orderSize", String.valueOf(its.size()));
                point.add("orderData", orderData);
                list.add(point);
            }
            JsonObject o = new JsonObject();
            o.addProperty("routeId", route);
            o.addProperty("routeName", routeName(route));
            o.add("deliveryPointList", list);
            res.add(o);
        }
        return Reply.ok(res);
    }

    /**
     * DiaoDuListActivity / DiaoduSearchActivity: POST dispatching/getByKeywords companyId=&amp;keywords=
     * -&gt; DiaoduSearchPojo: the delivery points (customers with open orders) whose name, initials,
     * address or order number holds the words: [{customerName, orderno}].
     */
    private Reply dispatchSearch(Request r) {
        String words = p(r, "keywords").toLowerCase(Locale.ROOT);
        if (words.isEmpty()) {
            return Reply.fail(1, "请输入配送点名称");
        }
        Map<String, List<JsonObject>> points = byCustomer(openOrders(company(r)));
        JsonArray res = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : points.entrySet()) {
            JsonObject c = customer(e.getKey());
            boolean hit = Db.s(c, "name").toLowerCase(Locale.ROOT).contains(words)
                    || Db.s(c, "spell_name").toLowerCase(Locale.ROOT).contains(words)
                    || Db.s(c, "address").toLowerCase(Locale.ROOT).contains(words)
                    || ordernos(e.getValue()).toLowerCase(Locale.ROOT).contains(words);
            if (hit) {
                JsonObject o = new JsonObject();
                o.addProperty("customerName", Db.s(c, "name"));
                o.addProperty("orderno", ordernos(e.getValue()));
                res.add(o);
            }
        }
        return Reply.ok(res);
    }

    /** A delivery point as DiaoduNoPojo.DataListBean and DiaoduJisuanPojo.Deliveries read it. */
    private JsonObject point(String customerId, List<JsonObject> orders) {
        JsonObject c = customer(customerId);
        JsonObject o = point(c, customerId, orders, routeName(Db.s(c, "route_id")));
        o.addProperty("weigheStatus", "0");
        o.addProperty("weightingCount", "0");
        o.addProperty("weighedCount", "0");
        o.addProperty("weighedMoney", "0.00");
        o.addProperty("printStatus", "2");
        o.add("detailsItem", new JsonArray());
        return o;
    }

    /** The fields of a delivery point that LoadingRoutes' points share: customer, place, orders, pieces. */
    static JsonObject point(JsonObject c, String customerId, List<JsonObject> orders, String routeName) {
        JsonObject o = new JsonObject();
        o.addProperty("name", Db.s(c, "name"));
        o.addProperty("customerId", customerId);
        o.addProperty("depotId", customerId);
        o.addProperty("id", Integer.parseInt(customerId.replaceAll("\\D", "0")));
        o.addProperty("lat", Db.d(c, "lat"));
        o.addProperty("lng", Db.d(c, "lng"));
        o.addProperty("orderno", ordernos(orders));
        o.addProperty("ytquyu", position(orders));
        o.addProperty("routeId", Db.s(c, "route_id"));
        o.addProperty("routeName", routeName);
        o.addProperty("maxHao", "");
        double pieces = 0;
        for (JsonObject order : orders) {
            pieces += Sales.qty(order);
        }
        o.addProperty("num", Db.qtyText(pieces));
        return o;
    }

    /**
     * DiaoDuListActivity (and RemovePeiListActivity): GET dispatching/getDeliveryScheme ?companyId=&amp;ordernos= :
     * the saved schemes whose stops are exactly the customers of these orders. None: code 0,
     * DiaoduNoPojo {noDelivery: points}; one: code 100, DiaoduJisuanPojo of that scheme (points in
     * loading order, the reverse of its stops); several: code 200, DiaoduMorePojo {res: [{id, name,
     * lat, lng, tDeliverySchemeId, updateDate, updateName}]}, newest first.
     */
    private Reply deliveryScheme(Request r) {
        String company = company(r);
        List<String> nos = split(p(r, "ordernos"));
        if (nos.isEmpty()) {
            return Reply.fail(1, "请选择配送点");
        }
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (String no : nos) {
            JsonObject o = db.find("dispatch_orders", "orderno", no);
            if (o == null || !company.equals(Db.s(o, "company_id"))) {
                return Reply.fail(1, "订单" + no + "不存在");
            }
            orders.add(o);
        }
        Map<String, List<JsonObject>> points = byCustomer(orders);
        List<JsonObject> schemes = new ArrayList<JsonObject>();
        for (JsonObject sc : db.where("delivery_schemes", "company_id", company)) {
            Set<String> stops = new LinkedHashSet<String>();
            for (JsonElement e : Db.arr(sc, "stops")) {
                stops.add(e.getAsString());
            }
            if (!Db.b(sc, "deleted") && stops.equals(points.keySet())) {
                schemes.add(sc);
            }
        }
        Collections.sort(schemes, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        if (schemes.isEmpty()) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : points.entrySet()) {
                list.add(point(e.getKey(), e.getValue()));
            }
            JsonObject res = new JsonObject();
            res.add("noDelivery", list);
            res.addProperty("weightedMoneySum", "0.00");
            res.addProperty("tWeightingGoodsSum", "0");
            res.addProperty("tWeighedGoodsSum", "0");
            res.add("tVehicleZcRecordList", new JsonArray());
            return Reply.ok(res);
        }
        if (schemes.size() == 1) {
            JsonObject sc = schemes.get(0);
            List<String> stops = new ArrayList<String>();
            for (JsonElement e : Db.arr(sc, "stops")) {
                stops.add(e.getAsString());
            }
            Collections.reverse(stops);
            JsonArray deliveries = new JsonArray();
            JsonArray lost = new JsonArray();
            for (String c : stops) {
                deliveries.add(point(c, points.get(c)));
                if (Db.d(customer(c), "lat") == 0 && Db.d(customer(c), "lng") == 0) {
                    JsonObject l = new JsonObject();
                    l.addProperty("customerId", c);
                    l.addProperty("customerName", Db.s(customer(c), "name"));
                    lost.add(l);
                }
            }
            JsonObject depot = new JsonObject();
            depot.addProperty("name", Db.s(sc, "depot_name"));
            depot.addProperty("lat", Db.d(sc, "depot_lat"));
            depot.addProperty("lng", Db.d(sc, "depot_lng"));
            JsonObject res = new JsonObject();
            res.add("deliveries", deliveries);
            res.add("depot", depot);
            res.addProperty("tDeliverySchemeId", Db.s(sc, "id"));
            res.add("tVehicleZcRecordList", new JsonArray());
            res.add("loseDeliveryPonint", lost);
            return Reply.fail(100, "已有配送方案", res);
        }
        JsonArray list = new JsonArray();
        for (JsonObject sc : schemes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.s(sc, "id"));
            o.addProperty("name", Db.s(sc, "depot_name"));
            o.addProperty("lat", Db.d(sc, "depot_lat"));
            o.addProperty("lng", Db.d(sc, "depot_lng"));
            o.addProperty("tDeliverySchemeId", Db.s(sc, "id"));
            o.addProperty("updateDate", Db.s(sc, "date"));
            o.addProperty("updateName", userName(Db.s(sc, "update_user_id")));
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("res", list);
        return Reply.fail(200, "已有" + schemes.size() + "种配送方案", res);
    }

    // ---- picking ----

    private JsonObject bill(String id) {
        return db.find("pickings", "id", id);
    }

    /** Total base quantity of each goods item of a bill, goods in order of first appearance. */
    private static Map<String, Double> totals(JsonObject bill) {
        Map<String, Double> m = new LinkedHashMap<String, Double>();
        for (JsonElement c : Db.arr(bill, "customers")) {
            for (JsonElement l : Db.arr(c.getAsJsonObject(), "lines")) {
                String g = Db.s(l.getAsJsonObject(), "goods_id");
                Double before = m.get(g);
                m.put(g, (before == null ? 0 : before) + Db.d(l.getAsJsonObject(), "qty"));
            }
        }
        return m;
    }

    private static JsonObject picked(JsonObject bill) {
        if (!bill.has("picked") || !bill.get("picked").isJsonObject()) {
            bill.add("picked", new JsonObject());
        }
        return bill.getAsJsonObject("picked");
    }

    private static JsonObject pickedLine(JsonObject bill, String goodsId) {
        JsonElement e = picked(bill).get(goodsId);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private List<String> pending(JsonObject bill, String sortId) {
        List<String> out = new ArrayList<String>();
        for (String g : totals(bill).keySet()) {
            if (pickedLine(bill, g) == null && (sortId == null || sortId.equals(Db.s(goods(g), "sort_id")))) {
                out.add(g);
            }
        }
        return out;
    }

    private static List<String> collected(JsonObject bill) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : Db.arr(bill, "collected")) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonArray pickers(JsonObject bill) {
        if (!bill.has("pickers") || !bill.get("pickers").isJsonArray()) {
            bill.add("pickers", new JsonArray());
        }
        return bill.getAsJsonArray("pickers");
    }

    private static String pickerCategory(JsonObject bill, String userId) {
        for (JsonElement e : pickers(bill)) {
            if (userId.equals(Db.s(e.getAsJsonObject(), "user_id"))) {
                return Db.s(e.getAsJsonObject(), "goods_type_id");
            }
        }
        return null;
    }

    private static void leave(JsonObject bill, String userId) {
        JsonArray list = pickers(bill);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (userId.equals(Db.s(list.get(i).getAsJsonObject(), "user_id"))) {
                list.remove(i);
            }
        }
    }

    /** "1" waiting, "2" being picked, "3" picked, "5" being collected, "" all collected. */
    private String status(JsonObject bill) {
        if (!pending(bill, null).isEmpty()) {
            return picked(bill).size() == 0 && pickers(bill).size() == 0 ? "1" : "2";
        }
        int areas = Db.arr(bill, "customers").size();
        int done = collected(bill).size();
        return done == 0 ? "3" : done < areas ? "5" : "";
    }

    /** PickingGoodPojo of one goods line of a bill. */
    private JsonObject line(JsonObject bill, String goodsId) {
        JsonObject g = goods(goodsId);
        JsonObject pl = pickedLine(bill, goodsId);
        List<String> areas = new ArrayList<String>();
        for (JsonElement c : Db.arr(bill, "customers")) {
            for (JsonElement l : Db.arr(c.getAsJsonObject(), "lines")) {
                if (goodsId.equals(Db.s(l.getAsJsonObject(), "goods_id"))) {
                    areas.add(Db.s(c.getAsJsonObject(), "area"));
                }
            }
        }
        String warehouse = Db.s(bill, "warehouse_id");
        String status = pl == null ? "2" : Db.s(pl, "status");
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.s(bill, "id") + "-" + goodsId);
        o.addProperty("goods_id", goodsId);
        o.addProperty("goods_name", Db.s(g, "name"));
        o.addProperty("goods_standard", Db.s(g, "standard"));
        o.addProperty("goods_barcode", Db.s(g, "bar_code"));
        o.addProperty("goods_type", sortName(Db.s(g, "sort_id")));
        o.addProperty("relname", sortName(Db.s(g, "sort_id")));
        o.addProperty("goods_location", Db.s(db.find("goods_locations", "goods_id", goodsId), "location"));
        o.addProperty("area", String.join(",", areas));
        o.addProperty("document_status", status);
        o.addProperty("type", status);
        o.add("goods_num", nums(g, totals(bill).get(goodsId)));
        o.add("missing_goods_num", nums(g, pl == null ? 0 : Db.d(pl, "missing")));
        o.addProperty("goods_img_url", s.img(Db.s(g, "image")));
        o.addProperty("inventoryCount", Db.qtyText(db.stock(warehouse, goodsId) / rate(g)));
        o.addProperty("changrate", rate(g));
        o.addProperty("warehouse", Db.s(db.find("warehouses", "id", warehouse), "name"));
        o.addProperty("routeId", "");
        o.add("goods_type_list", new JsonArray());
        o.add("list", new JsonArray());
        o.add("picking_history_list", new JsonArray());
        return o;
    }

    /** The categories with goods still to pick, as GoodType {id, name, picking_user_count, picking_user_name, relname}. */
    private JsonArray categories(JsonObject bill, String userId) {
        Set<String> sorts = new LinkedHashSet<String>();
        for (String g : pending(bill, null)) {
            sorts.add(Db.s(goods(g), "sort_id"));
        }
        JsonArray list = new JsonArray();
        for (String sort : sorts) {
            List<String> others = new ArrayList<String>();
            int count = 0;
            for (JsonElement e : pickers(bill)) {
                JsonObject pk = e.getAsJsonObject();
                if (sort.equals(Db.s(pk, "goods_type_id"))) {
                    count++;
                    if (!userId.equals(Db.s(pk, "user_id"))) {
                        others.add(userName(Db.s(pk, "user_id")));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", sort);
            o.addProperty("name", sortName(sort));
            o.addProperty("relname", sortName(sort));
            o.addProperty("picking_user_count", count);
            o.addProperty("picking_user_name", String.join(",", others));
            list.add(o);
        }
        return list;
    }

    /** A PickingGoodPojo that only carries categories (the category chooser). */
    private JsonObject chooser(JsonObject bill, String userId) {
        JsonObject o = new JsonObject();
        o.add("goods_type_list", categories(bill, userId));
        o.add("list", new JsonArray());
        o.addProperty("goods_id", "");
        return o;
    }

    /**
     * PickingBillListActivity: POST picking/get/1.1 {sys_office_id} -&gt; PickingListPojo
     * {picking_list: [PickingBillDetailPojo], distribute: {picking_entry_id, goods_id}}: the bills
     * not yet collected, newest first; distribute is the bill and next goods the caller picks now.
     */
    private Reply pickingList(Request r) {
        String company = company(r);
        String me = user(r);
        List<JsonObject> bills = new ArrayList<JsonObject>();
        for (JsonObject b : db.where("pickings", "company_id", company)) {
            if (!status(b).isEmpty()) {
                bills.add(b);
            }
        }
        Collections.sort(bills, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        JsonArray list = new JsonArray();
        JsonObject distribute = new JsonObject();
        distribute.addProperty("picking_entry_id", "");
        distribute.addProperty("goods_id", "");
        for (JsonObject b : bills) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.s(b, "id"));
            o.addProperty("orderno", Db.s(b, "orderno"));
            o.addProperty("warehouse", Db.s(db.find("warehouses", "id", Db.s(b, "warehouse_id")), "name"));
            o.addProperty("warehouse_id", Db.s(b, "warehouse_id"));
            o.addProperty("handler", userName(Db.s(b, "handler_id")));
            o.addProperty("salesMan", userName(Db.s(b, "salesman_id")));
            o.addProperty("picking_count", String.valueOf(pickers(b).size()));
            o.addProperty("picking_status", status(b));
            o.addProperty("create_date_time_stamp", epochSeconds(Db.s(b, "date")));
            list.add(o);
            String mine = pickerCategory(b, me);
            if (mine != null && !pending(b, mine).isEmpty()) {
                distribute.addProperty("picking_entry_id", Db.s(b, "id"));
                distribute.addProperty("goods_id", pending(b, mine).get(0));
            }
        }
        JsonObject res = new JsonObject();
        res.add("picking_list", list);
        res.add("distribute", distribute);
        return Reply.ok(res);
    }

    /** picking/getGoodsTypeList ?param= {picking_id, sys_office_id} -&gt; GoodTypeListPojo {goods_type_list, sort_status}. */
    private Reply pickingTypes(Request r) {
        JsonObject b = bill(p(r, "picking_id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        JsonObject o = new JsonObject();
        o.add("goods_type_list", categories(b, user(r)));
        o.addProperty("sort_status", 0);
        return Reply.ok(o);
    }

    /**
     * AdapterForPickingBillListrv / PickingGoodActivity / PickedJihuoActivity: POST
     * picking/joinAllPicking {id, sys_office_id, warehouse_id[, goods_type_id][, document_status,
     * goods_id]} -&gt; PickingGoodPojo. Without a category: the caller's own category when it picks
     * one, else the categories left to choose from. With one: the caller picks it now and gets its
     * goods lines (list). Code 300 when the category has nothing left; a category someone else
     * picks answers code 5 with the categories.
     */
    private Reply join(Request r, String typeId) {
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        String me = user(r);
        String type = typeId;
        if (type.isEmpty()) {
            type = pickerCategory(b, me);
            if (type == null || pending(b, type).isEmpty()) {
                return Reply.ok(chooser(b, me));
            }
        }
        if (pending(b, type).isEmpty()) {
            return Reply.fail(300, "该类别已拣完");
        }
        for (JsonElement e : pickers(b)) {
            JsonObject pk = e.getAsJsonObject();
            if (type.equals(Db.s(pk, "goods_type_id")) && !me.equals(Db.s(pk, "user_id"))) {
                return Reply.fail(5, userName(Db.s(pk, "user_id")) + "拣货中,请拣选其他分类", chooser(b, me));
            }
        }
        leave(b, me);
        JsonObject pk = new JsonObject();
        pk.addProperty("user_id", me);
        pk.addProperty("goods_type_id", type);
        pickers(b).add(pk);
        JsonArray list = new JsonArray();
        for (String g : totals(b).keySet()) {
            if (type.equals(Db.s(goods(g), "sort_id"))) {
                list.add(line(b, g));
            }
        }
        JsonObject o = new JsonObject();
        o.add("goods_type_list", new JsonArray());
        o.add("list", list);
        o.addProperty("goods_id", pending(b, type).get(0));
        return Reply.ok(o);
    }

    /**
     * SortPickingBillClassActivity: POST picking/joinPicking {id, sys_office_id[,
     * goods_type_ids]}: joins the first category in the given order that has goods left and nobody
     * else picks; without an order, as joinAllPicking without a category.
     */
    private Reply joinSorted(Request r) {
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        String me = user(r);
        for (String type : split(p(r, "goods_type_ids"))) {
            boolean free = true;
            for (JsonElement e : pickers(b)) {
                JsonObject pk = e.getAsJsonObject();
                free &= !(type.equals(Db.s(pk, "goods_type_id")) && !me.equals(Db.s(pk, "user_id")));
            }
            if (free && !pending(b, type).isEmpty()) {
                return join(r, type);
            }
        }
        return join(r, "");
    }

    /**
     * PickingGoodActivity: POST picking/finishPicking {detail_id, document_status (1 picked, 4
     * picked onto the vehicle), goods_id, area, missing_goods_num [cases, units], sys_office_id}.
     * Code 0 with the next line of the category, or with the categories left once the category is
     * done; 6411 when the whole bill is picked.
     */
    private Reply finishPicking(Request r) {
        String detail = p(r, "detail_id");
        int dash = detail.lastIndexOf('-');
        JsonObject b = dash < 0 ? null : bill(detail.substring(0, dash));
        String goodsId = dash < 0 ? "" : detail.substring(dash + 1);
        if (b == null || !totals(b).containsKey(goodsId)) {
            return Reply.fail(1, "拣货明细不存在");
        }
        String status = p(r, "document_status");
        if (!"1".equals(status) && !"4".equals(status)) {
            return Reply.fail(1, "拣货状态不正确");
        }
        if (pickedLine(b, goodsId) != null) {
            return Reply.fail(1, "该商品已拣");
        }
        JsonObject g = goods(goodsId);
        double missing = 0;
        JsonElement m = r.json("missing_goods_num");
        List<String> parts = m != null && m.isJsonArray() ? new ArrayList<String>() : split(p(r, "missing_goods_num"));
        if (m != null && m.isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray()) {
                parts.add(e.getAsString());
            }
        }
        if (parts.size() > 0) {
            missing += Double.parseDouble(parts.get(0)) * (parts.size() > 1 ? rate(g) : 1);
        }
        if (parts.size() > 1) {
            missing += Double.parseDouble(parts.get(1));
        }
        if (missing < 0 || missing > totals(b).get(goodsId)) {
            return Reply.fail(1, "缺货数量不能超过待拣数量");
        }
        String me = user(r);
        JsonObject pl = new JsonObject();
        pl.addProperty("status", status);
        pl.add("missing", Db.num(missing));
        pl.addProperty("user_id", me);
        pl.addProperty("date", Db.now());
        picked(b).add(goodsId, pl);
        String sort = Db.s(g, "sort_id");
        List<String> left = pending(b, sort);
        if (!left.isEmpty()) {
            return Reply.ok(line(b, left.get(0)));
        }
        leave(b, me);
        if (!pending(b, null).isEmpty()) {
            return Reply.ok(chooser(b, me));
        }
        return Reply.fail(6411, "该拣货单已拣完");
    }

    /** PickingGoodActivity: POST picking/quitPicking {sys_office_id, id}: the caller stops picking the bill. */
    private Reply quitPicking(Request r) {
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        leave(b, user(r));
        return Reply.ok();
    }

    /** CustomerLocationPojo of one customer of a bill; goods_num is its quantity of one goods item, or its count of goods kinds. */
    private JsonObject area(JsonObject bill, JsonObject entry, String goodsId) {
        String c = Db.s(entry, "customer_id");
        JsonObject o = new JsonObject();
        o.addProperty("area", Db.s(entry, "area"));
        o.addProperty("customer_name", Db.s(customer(c), "name"));
        o.addProperty("customer_code", c);
        o.addProperty("customer_range", "");
        o.addProperty("routeId", Db.s(customer(c), "route_id"));
        String type = "1";
        double qty = 0;
        for (JsonElement l : Db.arr(entry, "lines")) {
            String g = Db.s(l.getAsJsonObject(), "goods_id");
            JsonObject pl = pickedLine(bill, g);
            if (pl != null && "4".equals(Db.s(pl, "status")) && (goodsId == null || goodsId.equals(g))) {
                type = "4";
            }
            if (goodsId != null && goodsId.equals(g)) {
                qty += Db.d(l.getAsJsonObject(), "qty");
            }
        }
        o.addProperty("type", type);
        if (goodsId == null) {
            JsonArray n = new JsonArray();
            n.add(goodsNum("种", String.valueOf(Db.arr(entry, "lines").size())));
            o.add("goods_num", n);
        } else {
            o.add("goods_num", nums(goods(goodsId), qty));
        }
        return o;
    }

    /** PickingGoodActivity: GET picking/getGoodsPickingArea ?param= {picking_id, goods_id} -&gt; the customers needing the goods. */
    private Reply goodsAreas(Request r) {
        JsonObject b = bill(p(r, "picking_id"));
        String goodsId = p(r, "goods_id");
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Db.arr(b, "customers")) {
            for (JsonElement l : Db.arr(e.getAsJsonObject(), "lines")) {
                if (goodsId.equals(Db.s(l.getAsJsonObject(), "goods_id"))) {
                    list.add(area(b, e.getAsJsonObject(), goodsId));
                    break;
                }
            }
        }
        return Reply.ok(list);
    }

    /** picking/getAllPickingArea and getAllHistoryPickingArea ?param= {picking_id}: every area, or those with goods picked. */
    private Reply allAreas(Request r, boolean history) {
        JsonObject b = bill(p(r, "picking_id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Db.arr(b, "customers")) {
            boolean any = false;
            for (JsonElement l : Db.arr(e.getAsJsonObject(), "lines")) {
                any |= pickedLine(b, Db.s(l.getAsJsonObject(), "goods_id")) != null;
            }
            if (!history || any) {
                list.add(area(b, e.getAsJsonObject(), null));
            }
        }
        return Reply.ok(list);
    }

    /**
     * GET picking/getPickUser: one placeholder address for two screens. With a bill id
     * (PickingUsersActivity ?sysOfficeId=&amp;company_id=&amp;user_id=&amp;id=) the bill's pickers as PickUser
     * {name, relname: categories joined by "@"}; otherwise goods inspection.
     */
    private Reply pickUser(Request r) {
        if (!p(r, "office_id").isEmpty() || !p(r, "relation_id").isEmpty()) {
            return "POST".equals(r.method()) ? checkDone(r) : checkGoods(r);
        }
        if (!p(r, "relationId").isEmpty()) {
            return checkCustomers(r);
        }
        if (p(r, "id").isEmpty()) {
            return checkRoutes(r);
        }
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        Map<String, Set<String>> users = new LinkedHashMap<String, Set<String>>();
        for (JsonElement e : pickers(b)) {
            JsonObject pk = e.getAsJsonObject();
            users.computeIfAbsent(Db.s(pk, "user_id"), k -> new LinkedHashSet<String>()).add(sortName(Db.s(pk, "goods_type_id")));
        }
        for (Map.Entry<String, JsonElement> e : picked(b).entrySet()) {
            String u = Db.s(e.getValue().getAsJsonObject(), "user_id");
            users.computeIfAbsent(u, k -> new LinkedHashSet<String>()).add(sortName(Db.s(goods(e.getKey()), "sort_id")));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Set<String>> e : users.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", userName(e.getKey()));
            o.addProperty("relname", String.join("@", e.getValue()));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // ---- collecting ----

    private JsonObject entryAt(JsonObject bill, String area) {
        for (JsonElement e : Db.arr(bill, "customers")) {
            if (area.equals(Db.s(e.getAsJsonObject(), "area"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject route(String routeId) {
        JsonObject o = new JsonObject();
        o.addProperty("routeId", routeId);
        o.addProperty("routeName", routeName(routeId));
        return o;
    }

    /** PickUpPojo of a bill: areas collected (focusUp) and not (nofocus), and the routes of each. */
    private JsonObject pickUp(JsonObject b) {
        List<String> done = collected(b);
        JsonArray up = new JsonArray();
        JsonArray no = new JsonArray();
        Set<String> pendingRoutes = new LinkedHashSet<String>();
        Set<String> doneRoutes = new LinkedHashSet<String>();
        Set<String> all = new LinkedHashSet<String>();
        for (JsonElement e : Db.arr(b, "customers")) {
            JsonObject entry = e.getAsJsonObject();
            String route = Db.s(customer(Db.s(entry, "customer_id")), "route_id");
            all.add(route);
            if (done.contains(Db.s(entry, "area"))) {
                up.add(area(b, entry, null));
                doneRoutes.add(route);
            } else {
                no.add(area(b, entry, null));
                pendingRoutes.add(route);
            }
        }
        JsonObject o = new JsonObject();
        o.add("focusUp", up);
        o.add("nofocus", no);
        o.add("noPickRoute", routes(pendingRoutes));
        o.add("pickedRoute", routes(doneRoutes));
        o.add("allPickRoute", routes(all));
        return o;
    }

    private JsonArray routes(Set<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            a.add(route(id));
        }
        return a;
    }

    /**
     * AdapterForPickingBillListrv / PickingGoodActivity: GET picking/focusRouteGoods ?id=&amp;userId=&amp;type=
     * -&gt; PickingGoodPojo {picking_history_list}: the goods picked into the collecting zone, one
     * entry a goods item and route (goods_num the quantity for that route's customers).
     */
    private Reply collectGoods(Request r) {
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        JsonArray history = new JsonArray();
        for (String g : totals(b).keySet()) {
            if (pickedLine(b, g) == null) {
                continue;
            }
            Map<String, Double> byRoute = new LinkedHashMap<String, Double>();
            for (JsonElement e : Db.arr(b, "customers")) {
                String route = Db.s(customer(Db.s(e.getAsJsonObject(), "customer_id")), "route_id");
                for (JsonElement l : Db.arr(e.getAsJsonObject(), "lines")) {
                    if (g.equals(Db.s(l.getAsJsonObject(), "goods_id"))) {
                        Double before = byRoute.get(route);
                        byRoute.put(route, (before == null ? 0 : before) + Db.d(l.getAsJsonObject(), "qty"));
                    }
                }
            }
            for (Map.Entry<String, Double> e : byRoute.entrySet()) {
                JsonObject o = line(b, g);
                o.addProperty("routeId", e.getKey());
                o.add("goods_num", nums(goods(g), e.getValue()));
                history.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("picking_history_list", history);
        o.add("goods_type_list", new JsonArray());
        o.add("list", new JsonArray());
        return Reply.ok(o);
    }

    /** JiHuoActivity: GET picking/focusRouteArea, PickedJihuoActivity: GET picking/focusGoods ?id=&amp;userId=&amp;type= -&gt; PickUpPojo. */
    private Reply collectAreas(Request r) {
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        return Reply.ok(pickUp(b));
    }

    /**
     * JiHuoActivity: GET picking/findRoutefocusGoods ?id=&amp;area=&amp;routeId=&amp;focusStatus=,
     * PickedJihuoActivity: GET picking/focusGoodsByArea ?id=&amp;area=&amp;customerCode= -&gt; the goods of the
     * customer at that area (type 4 for goods picked onto the vehicle).
     */
    private Reply areaGoods(Request r) {
        JsonObject b = bill(p(r, "id"));
        JsonObject entry = b == null ? null : entryAt(b, p(r, "area"));
        if (entry == null) {
            return Reply.fail(1, "集货位置不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement l : Db.arr(entry, "lines")) {
            String g = Db.s(l.getAsJsonObject(), "goods_id");
            JsonObject o = line(b, g);
            o.addProperty("routeId", Db.s(customer(Db.s(entry, "customer_id")), "route_id"));
            o.add("goods_num", nums(goods(g), Db.d(l.getAsJsonObject(), "qty")));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** JiHuoActivity: GET picking/findGoodsFocusRoute ?id=&amp;routeId=&amp;goodsId= -&gt; the route's customers needing the goods. */
    private Reply goodsRouteAreas(Request r) {
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "拣货单不存在");
        }
        String route = p(r, "routeId");
        String goodsId = p(r, "goodsId");
        JsonArray list = new JsonArray();
        for (JsonElement e : Db.arr(b, "customers")) {
            JsonObject entry = e.getAsJsonObject();
            if (!route.equals(Db.s(customer(Db.s(entry, "customer_id")), "route_id"))) {
                continue;
            }
            for (JsonElement l : Db.arr(entry, "lines")) {
                if (goodsId.equals(Db.s(l.getAsJsonObject(), "goods_id"))) {
                    list.add(area(b, entry, goodsId));
                    break;
                }
            }
        }
        return Reply.ok(list);
    }

    /** JiHuoActivity: POST picking/finishRoutefocus id=&amp;userId=&amp;area=&amp;routeId= : the area is collected; answers PickUpPojo. */
    private Reply finishCollect(Request r) {
        JsonObject b = bill(p(r, "id"));
        JsonObject entry = b == null ? null : entryAt(b, p(r, "area"));
        if (entry == null) {
            return Reply.fail(1, "集货位置不存在");
        }
        if (!pending(b, null).isEmpty()) {
            return Reply.fail(1, "该拣货单还未拣完,不能集货");
        }
        if (collected(b).contains(p(r, "area"))) {
            return Reply.fail(1, "该位置已集货");
        }
        if (!b.has("collected") || !b.get("collected").isJsonArray()) {
            b.add("collected", new JsonArray());
        }
        b.getAsJsonArray("collected").add(p(r, "area"));
        return Reply.ok(pickUp(b));
    }

    // ---- goods inspection ----

    /** The customers of picked bills, [bill, customer entry], bills oldest first. */
    private List<JsonObject[]> checkable(String company) {
        List<JsonObject> bills = new ArrayList<JsonObject>();
        for (JsonObject b : db.where("pickings", "company_id", company)) {
            if (pending(b, null).isEmpty()) {
                bills.add(b);
            }
        }
        Collections.sort(bills, (a, b) -> Db.s(a, "date").compareTo(Db.s(b, "date")));
        List<JsonObject[]> out = new ArrayList<JsonObject[]>();
        for (JsonObject b : bills) {
            for (JsonElement e : Db.arr(b, "customers")) {
                out.add(new JsonObject[]{b, e.getAsJsonObject()});
            }
        }
        return out;
    }

    private JsonObject check(JsonObject bill, JsonObject entry) {
        for (JsonObject c : db.where("goods_checks", "picking_id", Db.s(bill, "id"))) {
            if (Db.s(entry, "customer_id").equals(Db.s(c, "customer_id"))) {
                return c;
            }
        }
        return null;
    }

    /** A checkable customer's place: its bill's warehouse and its route, "warehouse_id/route_id". */
    private String place(JsonObject[] x) {
        return Db.s(x[0], "warehouse_id") + "/" + Db.s(customer(Db.s(x[1], "customer_id")), "route_id");
    }

    /**
     * RouteActivity: GET picking/getPickUser ?sysOfficeId=&amp;userId= -&gt; [RoutePojo {name (warehouse), route,
     * type 1 when all checked, warehouseId: the row's place, which CustomersActivity sends back}].
     */
    private Reply checkRoutes(Request r) {
        Map<String, boolean[]> routes = new LinkedHashMap<String, boolean[]>();
        Map<String, String[]> names = new LinkedHashMap<String, String[]>();
        for (JsonObject[] x : checkable(company(r))) {
            String route = Db.s(customer(Db.s(x[1], "customer_id")), "route_id");
            String key = place(x);
            JsonObject c = check(x[0], x[1]);
            boolean done = c != null && Db.d(c, "state") == 1;
            if (!routes.containsKey(key)) {
                routes.put(key, new boolean[]{true});
                names.put(key, new String[]{Db.s(db.find("warehouses", "id", Db.s(x[0], "warehouse_id")), "name"), routeName(route), key});
            }
            routes.get(key)[0] &= done;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, boolean[]> e : routes.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", names.get(e.getKey())[0]);
            o.addProperty("route", names.get(e.getKey())[1]);
            o.addProperty("type", e.getValue()[0] ? 1 : 0);
            o.addProperty("warehouseId", names.get(e.getKey())[2]);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * CustomersActivity: GET picking/getPickUser ?sysOfficeId=&amp;relationId=&amp;warehouseId= -&gt; [CustomersPojo
     * {customerId, customerName, area, type 0/1/2, checkId, checkName}] of the route row's place.
     */
    private Reply checkCustomers(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject[] x : checkable(company(r))) {
            if (!place(x).equals(p(r, "warehouseId"))) {
                continue;
            }
            JsonObject c = check(x[0], x[1]);
            JsonObject o = new JsonObject();
            o.addProperty("customerId", Db.s(x[1], "customer_id"));
            o.addProperty("customerName", Db.s(customer(Db.s(x[1], "customer_id")), "name"));
            o.addProperty("area", Db.s(x[1], "area"));
            o.addProperty("type", c == null ? 0 : (int) Db.d(c, "state"));
            o.addProperty("checkId", c == null ? "" : Db.s(c, "checker_id"));
            o.addProperty("checkName", c == null ? "" : userName(Db.s(c, "checker_id")));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * The entry of the tapped customer that the caller checks (a customer may be in more than one
     * bill): the one they have begun, else the first not checked by anybody, else the first (to view).
     */
    private JsonObject[] checking(String company, String me, String customerId) {
        JsonObject[] first = null;
        JsonObject[] any = null;
        for (JsonObject[] x : checkable(company)) {
            if (!customerId.equals(Db.s(x[1], "customer_id"))) {
                continue;
            }
            JsonObject c = check(x[0], x[1]);
            if (c != null && Db.d(c, "state") == 2 && me.equals(Db.s(c, "checker_id"))) {
                return x;
            }
            if (c == null && first == null) {
                first = x;
            }
            if (any == null) {
                any = x;
            }
        }
        return first != null ? first : any;
    }

    private JsonObject checkLine(JsonObject bill, String goodsId, double qty) {
        JsonObject g = goods(goodsId);
        JsonObject pl = pickedLine(bill, goodsId);
        String[] count = countText(g, qty);
        JsonObject o = new JsonObject();
        o.addProperty("goodsName", Db.s(g, "name"));
        o.addProperty("goodsStandard", Db.s(g, "standard"));
        o.addProperty("count", count[0]);
        o.addProperty("unitName", count[1]);
        o.addProperty("type", pl == null ? 0 : 1);
        o.addProperty("pickStatus", pl == null ? 0 : (int) Db.d(pl, "status"));
        return o;
    }

    /**
     * GoodsOrderActivity: GET picking/getPickUser ?office_id=&amp;relation_id=&amp;customer_id= -&gt; CheckOutPojo
     * {goodList, saleList: [{orderNo, time, list}]} of the tapped customer.
     */
    private Reply checkGoods(Request r) {
        JsonObject[] x = checking(company(r), user(r), p(r, "customer_id"));
        if (x == null) {
            return Reply.fail(1, "没有待验货的客户");
        }
        JsonArray goodList = new JsonArray();
        JsonArray lines = new JsonArray();
        for (JsonElement l : Db.arr(x[1], "lines")) {
            JsonObject line = checkLine(x[0], Db.s(l.getAsJsonObject(), "goods_id"), Db.d(l.getAsJsonObject(), "qty"));
            goodList.add(line);
            lines.add(line.deepCopy());
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("orderNo", Db.s(x[1], "orderno"));
        sale.addProperty("time", Db.s(x[0], "date"));
        sale.add("list", lines);
        JsonArray saleList = new JsonArray();
        saleList.add(sale);
        JsonObject o = new JsonObject();
        o.add("goodList", goodList);
        o.add("saleList", saleList);
        return Reply.ok(o);
    }

    /** GoodsOrderActivity: POST picking/getPickUser office_id=&amp;relation_id=&amp;customer_id= : the tapped customer is checked. */
    private Reply checkDone(Request r) {
        String me = user(r);
        JsonObject[] x = checking(company(r), me, p(r, "customer_id"));
        if (x == null) {
            return Reply.fail(1, "没有待验货的客户");
        }
        JsonObject c = check(x[0], x[1]);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("picking_id", Db.s(x[0], "id"));
            c.addProperty("customer_id", Db.s(x[1], "customer_id"));
            db.list("goods_checks").add(c);
        }
        c.addProperty("state", 1);
        c.addProperty("checker_id", me);
        c.addProperty("date", Db.now());
        return Reply.ok();
    }
}
