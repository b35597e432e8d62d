package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Db;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

import static stubserver.routes.PickingRoutes.byCustomer;
import static stubserver.routes.PickingRoutes.caseUnit;
import static stubserver.routes.PickingRoutes.goodsNum;
import static stubserver.routes.PickingRoutes.ordernos;
import static stubserver.routes.PickingRoutes.p;

/**
 * Stand-in backend: Loading and route planning (preparegoods.base, entrucking, chepai). Its own seed data is /seed-loading.json.
 * <ul>
 * <li>"dispatch_orders": orders waiting for delivery (orderno, customer_id, ytquyu = loading position,
 * status open / loading / loaded, lines of goods_id / unit_id / qty / price); a goods item with
 * "weigh_unit" is sold by weight (weigh_price a weight unit, weigh_per_unit expected weight a piece).</li>
 * <li>"zc_loadings": loading bills made from orders (zc_orderno, ordernos, scheme_id, status 0 open /
 * 1 loaded, printed customer ids, weighed customer ids, weights by detail id, numb = plate,
 * delivery_user_ids).</li>
 * <li>"delivery_schemes": saved delivery orders (depot_name / depot_lat / depot_lng, stops = customer
 * ids in delivery order). The app shows loading order, the reverse of the delivery order.</li>
 * <li>"loadings": the legacy (v1) loading bills, lines with customer_id; "goods_locations": 货位.</li>
 * </ul>
 * Most calls come as plain k=v strings (DifferentAsyncTaskRequest*), some with a leading "?".
 */
public final class LoadingRoutes {

    private final StubServer s;
    private final Db db;

    private LoadingRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-loading.json");
        LoadingRoutes l = new LoadingRoutes(s);
        s.route("erp:dispatching/computeDeliveryScheme", l::compute);
        s.route("erp:dispatching/getMapDeliveryPoint", l::mapPoints);
        s.route("erp:dispatching/saveDeliverScheme", l::saveScheme);
        s.route("erp:dispatching/deleteDelivery", l::deleteScheme);
        s.route("erp:LoadingApp/checkLoading", l::checkLoading);
        s.route("erp:LoadingApp/createLoadOrderno", l::createLoading);
        s.route("erp:LoadingApp/get", r -> l.bills(r, 0));
        s.route("erp:LoadingApp/getHistoryZcList", r -> l.bills(r, 1));
        s.route("erp:LoadingApp/merge", l::merge);
        s.route("erp:LoadingApp/delete", l::delete);
        s.route("erp:LoadingApp/getDeliveryScheme", l::billPoints);
        s.route("erp:LoadingApp/getZPdetail", l::zpDetail);
        s.route("erp:LoadingApp/getOrdernodetail", l::orderDetail);
        s.route("erp:LoadingApp/updateZCXQPrintStatus", l::printed);
        s.route("erp:LoadingApp/finishLoad", l::finishLoad);
        s.route("erp:LoadingApp/finishPartLoad", l::finishPartLoad);
        s.route("erp:LoadingApp/getSaledOrderno", l::billRoutes);
        s.route("erp:LoadingApp/restructureZcOrderno", l::restructure);
        s.route("erp:LoadingApp/getWeightingDeliverScheme", l::weighPoints);
        s.route("erp:LoadingApp/getZWeightdetail", l::weighDetail);
        s.route("erp:LoadingApp/checkAndReturnMoney", l::returnMoney);
        s.route("erp:LoadingApp/submitWeightingMoney", l::submitWeights);
        s.route("erp:LoadingApp/getSalesCustomerSummary", r -> l.summary(r, false));
        s.route("erp:LoadingApp/getZHdetail", r -> l.summary(r, true));
        s.route("erp:LoadingApp/findCustomerDetail", l::customersOfGoods);
        s.route("erp:loading/get", l::legacyList);
        s.route("erp:loading/del", l::legacyDelete);
        s.route("erp:loading/merge", l::legacyMerge);
        s.route("erp:loading/getCustomers", l::legacyCustomers);
        s.route("erp:loading/updateLoadByCustomerId", l::legacyLoaded);
    }

    // ---- request helpers ----

    private String company(Request r) {
        String c = p(r, "companyId");
        if (c.isEmpty()) {
            c = r.companyId();
        }
        if (c.isEmpty()) {
            String user = p(r, "userId");
            c = Db.s(db.find("users", "id", user.isEmpty() ? r.userId() : user), "company_id");
        }
        return c;
    }

    private String user(Request r) {
        String u = p(r, "userId");
        return u.isEmpty() ? r.userId() : u;
    }

    /** Comma separated values (also a JSON array text), trimmed, without repeats; a k=v list drops "null" entries. */
    private static List<String> split(String csv) {
        List<String> out = PickingRoutes.split(csv);
        if (!csv.trim().startsWith("[")) {
            out.remove("null");
        }
        return out;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : Db.arr(o, key)) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "2024-3-5" or "2024-03-05" (the date pickers do not pad the day), null when empty or bad. */
    private static LocalDate date(String text) {
        String[] p = text.trim().split("-");
        if (p.length != 3) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- data helpers ----

    private JsonObject order(String orderno) {
        return db.find("dispatch_orders", "orderno", orderno);
    }

    private JsonObject customer(String id) {
        return db.find("customers", "id", id);
    }

    private String customerName(String id) {
        return Db.s(customer(id), "name");
    }

    private String phone(String customerId) {
        JsonArray contacts = Db.arr(customer(customerId), "contacts");
        return contacts.size() == 0 ? "" : Db.s(contacts.get(0).getAsJsonObject(), "mobile");
    }

    private String routeName(String customerId) {
        return Db.s(db.find("routes", "id", Db.s(customer(customerId), "route_id")), "name");
    }

    private String userName(String id) {
        return Db.s(db.find("users", "id", id), "name");
    }

    private static boolean located(JsonObject c) {
        return c != null && (Db.d(c, "lat") != 0 || Db.d(c, "lng") != 0);
    }

    private JsonObject bill(String id) {
        JsonObject b = db.find("zc_loadings", "id", id);
        return b == null || Db.b(b, "deleted") ? null : b;
    }

    private List<JsonObject> orders(List<String> ordernos) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String no : ordernos) {
            JsonObject o = order(no);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> billOrders(JsonObject bill) {
        return orders(strings(bill, "ordernos"));
    }

    private static int position(List<JsonObject> orders) {
        int min = Integer.MAX_VALUE;
        for (JsonObject o : orders) {
            try {
                min = Math.min(min, Integer.parseInt(Db.s(o, "ytquyu")));
            } catch (NumberFormatException ignored) {
                // an order without a position number does not count
            }
        }
        return min;
    }

    private JsonObject goods(String id) {
        return db.find("goods", "id", id);
    }

    private static JsonObject unit(JsonObject goods, String unitId) {
        for (JsonElement e : Db.arr(goods, "units")) {
            if (unitId.equals(Db.s(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return Db.arr(goods, "units").size() > 0 ? Db.arr(goods, "units").get(0).getAsJsonObject() : new JsonObject();
    }

    private static JsonObject baseUnit(JsonObject goods) {
        for (JsonElement e : Db.arr(goods, "units")) {
            if (Db.d(e.getAsJsonObject(), "rate") == 1) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private String goodsLocation(String goodsId) {
        return Db.s(db.find("goods_locations", "goods_id", goodsId), "location");
    }

    // ---- delivery order ----

    /** Delivery order of the located customers: each next stop is the nearest one not yet visited. */
    private List<String> nearest(double lat, double lng, List<String> customerIds) {
        List<String> left = new ArrayList<String>();
        for (String id : customerIds) {
            if (located(customer(id))) {
                left.add(id);
            }
        }
        List<String> route = new ArrayList<String>();
        double atLat = lat;
        double atLng = lng;
        while (!left.isEmpty()) {
            String best = null;
            double bestMetres = Double.MAX_VALUE;
            for (String id : left) {
                JsonObject c = customer(id);
                double m = CustomerRoutes.metres(atLat, atLng, Db.d(c, "lat"), Db.d(c, "lng"));
                if (m < bestMetres) {
                    bestMetres = m;
                    best = id;
                }
            }
            route.add(best);
            left.remove(best);
            atLat = Db.d(customer(best), "lat");
            atLng = Db.d(customer(best), "lng");
        }
        return route;
    }

    /**
     * Delivery order of these customers under a saved scheme: its stops first, in its order, then
     * the others from its last stop onwards (nearest first), then any without a position.
     */
    private List<String> deliveryOrder(JsonObject scheme, double lat, double lng, List<String> customerIds) {
        List<String> route = new ArrayList<String>();
        if (scheme != null) {
            for (String stop : strings(scheme, "stops")) {
                if (customerIds.contains(stop) && !route.contains(stop)) {
                    route.add(stop);
                }
            }
        }
        List<String> rest = new ArrayList<String>();
        for (String id : customerIds) {
            if (!route.contains(id)) {
                rest.add(id);
            }
        }
        double atLat = lat;
        double atLng = lng;
        if (!route.isEmpty() && located(customer(route.get(route.size() - 1)))) {
            JsonObject last = customer(route.get(route.size() - 1));
            atLat = Db.d(last, "lat");
            atLng = Db.d(last, "lng");
        }
        List<String> near = nearest(atLat, atLng, rest);
        route.addAll(near);
        for (String id : rest) {
            if (!near.contains(id)) {
                route.add(id);
            }
        }
        return route;
    }

    private JsonObject scheme(String id) {
        JsonObject sc = db.find("delivery_schemes", "id", id);
        return sc == null || Db.b(sc, "deleted") ? null : sc;
    }

    /**
     * The live scheme of a company with this depot whose stops are exactly these customers (as
     * dispatching/getDeliveryScheme offers them), else the one covering most of them; newest first.
     */
    private JsonObject schemeAt(String company, String name, double lat, double lng, List<String> customerIds) {
        JsonObject best = null;
        int bestCover = -1;
        for (JsonObject sc : db.where("delivery_schemes", "company_id", company)) {
            if (Db.b(sc, "deleted") || !name.equals(Db.s(sc, "depot_name"))
                    || Math.abs(Db.d(sc, "depot_lat") - lat) > 1e-6 || Math.abs(Db.d(sc, "depot_lng") - lng) > 1e-6) {
                continue;
            }
            int cover = 0;
            for (String stop : strings(sc, "stops")) {
                if (customerIds.contains(stop)) {
                    cover++;
                }
            }
            if (new LinkedHashSet<String>(strings(sc, "stops")).equals(new LinkedHashSet<String>(customerIds))) {
                cover += customerIds.size() + 1;
            }
            if (cover > bestCover || (cover == bestCover && Db.s(sc, "date").compareTo(Db.s(best, "date")) > 0)) {
                best = sc;
                bestCover = cover;
            }
        }
        return best;
    }

    // ---- rows ----

    /**
     * One delivery point (a customer and its orders) as both DiaoduNoPojo.DataListBean and
     * DiaoduJisuanPojo.Deliveries read it.
     */
    private JsonObject point(String customerId, List<JsonObject> orders, JsonObject bill) {
        JsonObject o = PickingRoutes.point(customer(customerId), customerId, orders, routeName(customerId));
        List<String[]> weighLines = weighLines(orders);
        int recorded = 0;
        double returned = 0;
        JsonObject weights = bill == null ? new JsonObject() : weights(bill);
        for (String[] w : weighLines) {
            if (weights.has(w[0])) {
                recorded++;
                returned += Db.d(weights.getAsJsonObject(w[0]), "returnMoney");
            }
        }
        o.addProperty("weightingCount", String.valueOf(weighLines.size()));
        o.addProperty("weighedCount", String.valueOf(recorded));
        o.addProperty("weighedMoney", money(returned));
        o.addProperty("weigheStatus", bill != null && strings(bill, "weighed").contains(customerId) ? "1" : "0");
        o.addProperty("printStatus", bill != null && strings(bill, "printed").contains(customerId) ? "1" : "0");
        return o;
    }

    private static JsonObject weights(JsonObject bill) {
        if (!bill.has("weights") || !bill.get("weights").isJsonObject()) {
            bill.add("weights", new JsonObject());
        }
        return bill.getAsJsonObject("weights");
    }

    /** The lines sold by weight: {detail id, orderno, line index}. */
    private List<String[]> weighLines(List<JsonObject> orders) {
        List<String[]> out = new ArrayList<String[]>();
        for (JsonObject o : orders) {
            JsonArray lines = Db.arr(o, "lines");
            for (int i = 0; i < lines.size(); i++) {
                if (!Db.s(goods(Db.s(lines.get(i).getAsJsonObject(), "goods_id")), "weigh_unit").isEmpty()) {
                    out.add(new String[]{Db.s(o, "orderno") + "-" + i, Db.s(o, "orderno"), String.valueOf(i)});
                }
            }
        }
        return out;
    }

    private JsonObject depot(String name, double lat, double lng) {
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("lat", lat);
        d.addProperty("lng", lng);
        return d;
    }

    private JsonArray deliverers(JsonObject bill) {
        JsonArray a = new JsonArray();
        for (String id : strings(bill, "delivery_user_ids")) {
            JsonObject d = new JsonObject();
            d.addProperty("deliveryUserId", id);
            d.addProperty("deliveryName", userName(id));
            a.add(d);
        }
        return a;
    }

    /** Delivery points in loading order (the reverse of the delivery order) as DiaoduJisuanPojo. */
    private JsonObject plan(JsonObject scheme, String depotName, double lat, double lng, Map<String, List<JsonObject>> points, JsonObject bill) {
        List<String> route = deliveryOrder(scheme, lat, lng, new ArrayList<String>(points.keySet()));
        Collections.reverse(route);
        JsonArray deliveries = new JsonArray();
        for (String c : route) {
            deliveries.add(point(c, points.get(c), bill));
        }
        JsonObject o = new JsonObject();
        o.add("deliveries", deliveries);
        o.add("depot", depot(depotName, lat, lng));
        o.addProperty("tDeliverySchemeId", scheme == null ? "" : Db.s(scheme, "id"));
        o.add("tVehicleZcRecordList", bill == null ? new JsonArray() : deliverers(bill));
        o.add("loseDeliveryPonint", new JsonArray());
        return o;
    }

    // ---- dispatching ----

    private String depotName(Request r, double lat, double lng) {
        String name = p(r, "address");
        return name.isEmpty() ? String.format(java.util.Locale.ROOT, "%.6f,%.6f", lat, lng) : name;
    }

    /**
     * PeiSongMapActivity: POST dispatching/computeDeliveryScheme {companyId, ordernos, depotLng,
     * depotLat, address}: the stops in delivery order from the depot, each next one the nearest.
     * Code 100 when customers have no position (loseDeliveryPonint lists them).
     */
    private Reply compute(Request r) {
        List<JsonObject> orders = orders(split(p(r, "ordernos")));
        if (orders.isEmpty()) {
            return Reply.fail(1, "请选择要配送的订单");
        }
        double lat = r.dbl("depotLat", Double.NaN);
        double lng = r.dbl("depotLng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) {
            return Reply.fail(1, "请先选择配送中心");
        }
        Map<String, List<JsonObject>> points = byCustomer(orders);
        List<String> route = nearest(lat, lng, new ArrayList<String>(points.keySet()));
        JsonArray deliveries = new JsonArray();
        for (String c : route) {
            deliveries.add(point(c, points.get(c), null));
        }
        JsonArray lost = new JsonArray();
        for (String c : points.keySet()) {
            if (!route.contains(c)) {
                JsonObject l = new JsonObject();
                l.addProperty("customerId", c);
                l.addProperty("customerName", customerName(c));
                lost.add(l);
            }
        }
        JsonObject o = new JsonObject();
        o.add("deliveries", deliveries);
        o.add("depot", depot(depotName(r, lat, lng), lat, lng));
        o.addProperty("tDeliverySchemeId", "");
        o.add("loseDeliveryPonint", lost);
        if (lost.size() > 0) {
            return Reply.fail(100, "配送位置缺失", o);
        }
        return Reply.ok(o);
    }

    /**
     * TruckLoadingListActivity (a scheme picked among several): GET
     * dispatching/getMapDeliveryPoint {companyId, ordernos, depotLng, depotLat, address}: the
     * orders' delivery points in loading order under the scheme with that depot.
     */
    private Reply mapPoints(Request r) {
        String company = company(r);
        List<JsonObject> orders = orders(split(p(r, "ordernos")));
        if (orders.isEmpty()) {
            return Reply.fail(1, "没有可配送的订单");
        }
        double lat = r.dbl("depotLat", 0);
        double lng = r.dbl("depotLng", 0);
        Map<String, List<JsonObject>> points = byCustomer(orders);
        String name = p(r, "address");
        JsonObject scheme = schemeAt(company, name, lat, lng, new ArrayList<String>(points.keySet()));
        return Reply.ok(plan(scheme, name, lat, lng, points, null));
    }

    /**
     * PeiSongMapActivity and ZhuanCheListActivity: POST JSON dispatching/saveDeliverScheme
     * {address, depotLat, depotLng, loadingId, companyId, userId, tDeliverySchemeDetail: [{depotId,
     * depotName, depotLat, depotLng}]} in delivery order. Updates the scheme with the same depot
     * and the same stops, else makes a new one; a loading bill named by loadingId takes it.
     * Answer DiaoduSuccessPojo {res: {tDeliverySchemeId, loadingId, zcOrderno}}.
     */
    private Reply saveScheme(Request r) {
        String company = company(r);
        List<String> stops = new ArrayList<String>();
        JsonElement detail = r.json("tDeliverySchemeDetail");
        if (detail != null && detail.isJsonArray()) {
            for (JsonElement e : detail.getAsJsonArray()) {
                String id = Db.s(e.getAsJsonObject(), "depotId");
                if (!id.isEmpty() && !stops.contains(id)) {
                    stops.add(id);
                }
            }
        }
        if (stops.isEmpty()) {
            return Reply.fail(1, "方案中没有配送点");
        }
        String name = p(r, "address");
        double lat = r.dbl("depotLat", 0);
        double lng = r.dbl("depotLng", 0);
        JsonObject bill = null;
        if (!p(r, "loadingId").isEmpty()) {
            bill = bill(p(r, "loadingId"));
            if (bill == null) {
                return Reply.fail(1, "装车单不存在");
            }
        }
        JsonObject scheme = null;
        for (JsonObject sc : db.where("delivery_schemes", "company_id", company)) {
            if (!Db.b(sc, "deleted") && name.equals(Db.s(sc, "depot_name")) && Math.abs(Db.d(sc, "depot_lat") - lat) < 1e-6
                    && Math.abs(Db.d(sc, "depot_lng") - lng) < 1e-6
                    && new LinkedHashSet<String>(strings(sc, "stops")).equals(new LinkedHashSet<String>(stops))) {
                scheme = sc;
            }
        }
        if (scheme == null) {
            scheme = new JsonObject();
            scheme.addProperty("id", db.nextId("delivery_schemes"));
            scheme.addProperty("company_id", company);
            scheme.addProperty("depot_name", name);
            scheme.addProperty("depot_lat", lat);
            scheme.addProperty("depot_lng", lng);
            scheme.addProperty("deleted", false);
            db.list("delivery_schemes").add(scheme);
        }
        scheme.add("stops", array(stops));
        scheme.addProperty("update_user_id", user(r));
        scheme.addProperty("date", Db.now());
        JsonObject res = new JsonObject();
        res.addProperty("tDeliverySchemeId", Db.s(scheme, "id"));
        if (bill != null) {
            bill.addProperty("scheme_id", Db.s(scheme, "id"));
            res.addProperty("loadingId", Db.s(bill, "id"));
            res.addProperty("zcOrderno", Db.s(bill, "zc_orderno"));
        }
        return Reply.ok(res);
    }

    /** TruckRouteListActivity: POST dispatching/deleteDelivery {id, userId, userName}. */
    private Reply deleteScheme(Request r) {
        JsonObject sc = scheme(p(r, "id"));
        if (sc == null) {
            return Reply.fail(1, "配送方案不存在");
        }
        for (JsonObject b : db.where("zc_loadings", "scheme_id", Db.s(sc, "id"))) {
            if (!Db.b(b, "deleted") && Db.d(b, "status") == 0) {
                return Reply.fail(1, "该方案正在装车单" + Db.s(b, "zc_orderno") + "中使用,不能废弃");
            }
        }
        sc.addProperty("deleted", true);
        sc.addProperty("delete_user_id", user(r));
        sc.addProperty("delete_date", Db.now());
        return Reply.ok();
    }

    // ---- making loading bills ----

    /**
     * TruckLoadingListActivity: POST LoadingApp/checkLoading {companyId, ordernos, userId,
     * customerNames}: code 0 when every order may still be loaded, code 100 with {loadedList:
     * [{customerName, routeName, ytqu}]} for those already on a loading bill.
     */
    private Reply checkLoading(Request r) {
        List<String> nos = split(p(r, "ordernos"));
        if (nos.isEmpty()) {
            return Reply.fail(1, "请选择要装车的订单");
        }
        JsonArray loaded = new JsonArray();
        for (String no : nos) {
            JsonObject o = order(no);
            if (o == null) {
                return Reply.fail(1, "订单" + no + "不存在");
            }
            if (!"open".equals(Db.s(o, "status"))) {
                JsonObject l = new JsonObject();
                l.addProperty("customerName", customerName(Db.s(o, "customer_id")));
                l.addProperty("routeName", routeName(Db.s(o, "customer_id")));
                l.addProperty("ytqu", Db.s(o, "ytquyu"));
                loaded.add(l);
            }
        }
        if (loaded.size() == 0) {
            return Reply.ok();
        }
        JsonObject res = new JsonObject();
        res.add("loadedList", loaded);
        return Reply.fail(100, "部分配送点已被调度", res);
    }

    private JsonObject newBill(String company, String userId, List<String> nos, String schemeId) {
        JsonObject b = new JsonObject();
        String id = db.nextId("zc_loadings");
        b.addProperty("id", id);
        b.addProperty("company_id", company);
        b.addProperty("zc_orderno", "ZC" + LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + id);
        b.add("ordernos", array(nos));
        b.addProperty("create_user_id", userId);
        b.addProperty("scheme_id", schemeId);
        b.addProperty("status", 0);
        b.addProperty("date", Db.now());
        b.add("printed", new JsonArray());
        b.add("weighed", new JsonArray());
        b.add("weights", new JsonObject());
        db.list("zc_loadings").add(b);
        return b;
    }

    /**
     * TruckLoadingListActivity: POST LoadingApp/createLoadOrderno {companyId, ordernos, userId[,
     * tDeliverySchemeId]}: a new loading bill of these orders, which leave the dispatch list.
     */
    private Reply createLoading(Request r) {
        List<String> nos = split(p(r, "ordernos"));
        if (nos.isEmpty()) {
            return Reply.fail(1, "请选择要装车的订单");
        }
        for (String no : nos) {
            JsonObject o = order(no);
            if (o == null) {
                return Reply.fail(1, "订单" + no + "不存在");
            }
            if (!"open".equals(Db.s(o, "status"))) {
                return Reply.fail(1, customerName(Db.s(o, "customer_id")) + "的订单已在其他装车单中");
            }
        }
        String schemeId = p(r, "tDeliverySchemeId");
        if (!schemeId.isEmpty() && scheme(schemeId) == null) {
            return Reply.fail(1, "配送方案不存在");
        }
        JsonObject b = newBill(company(r), user(r), nos, schemeId);
        for (JsonObject o : orders(nos)) {
            o.addProperty("status", "loading");
        }
        JsonObject res = new JsonObject();
        res.addProperty("loadingId", Db.s(b, "id"));
        res.addProperty("zcOrderno", Db.s(b, "zc_orderno"));
        res.addProperty("tDeliverySchemeId", schemeId);
        return Reply.ok(res);
    }

    // ---- loading bill lists ----

    /**
     * EntruckingBillListActivity2 (status 0) and EntruckingBillListHistoryActivity (status 1):
     * GET LoadingApp/get | getHistoryZcList {companyId, pageNo, pageSize, customerName, startDate,
     * endDate}, newest first. Answer {res: {count, load: [EntruckListRightItemPojo]}}.
     */
    private Reply bills(Request r, int status) {
        String company = company(r);
        String name = p(r, "customerName");
        LocalDate from = date(p(r, "startDate"));
        LocalDate to = date(p(r, "endDate"));
        int page = Math.max(1, r.integer("pageNo", r.integer("?pageNo", 1)));
        int size = r.integer("pageSize", 10);
        if (size <= 0) {
            size = 10;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : db.where("zc_loadings", "company_id", company)) {
            if (Db.b(b, "deleted") || Db.d(b, "status") != status) {
                continue;
            }
            LocalDate day = Db.day(status == 1 && b.has("finish_date") ? finishDay(b) : b);
            if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to))) {
                continue;
            }
            if (!name.isEmpty()) {
                boolean hit = false;
                for (JsonObject o : billOrders(b)) {
                    hit |= customerName(Db.s(o, "customer_id")).contains(name);
                }
                if (!hit) {
                    continue;
                }
            }
            rows.add(b);
        }
        Collections.sort(rows, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        JsonArray load = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            load.add(billRow(rows.get(i)));
        }
        JsonObject res = new JsonObject();
        res.addProperty("count", rows.size());
        res.add("load", load);
        return Reply.ok(res);
    }

    private static JsonObject finishDay(JsonObject b) {
        JsonObject d = new JsonObject();
        d.addProperty("date", Db.s(b, "finish_date"));
        return d;
    }

    private JsonObject billRow(JsonObject b) {
        List<JsonObject> orders = billOrders(b);
        Map<String, List<JsonObject>> points = byCustomer(orders);
        Set<String> routes = new LinkedHashSet<String>();
        for (String c : points.keySet()) {
            String rn = routeName(c);
            routes.add(rn.isEmpty() ? "未分配线路" : rn);
        }
        int printed = 0;
        for (String c : points.keySet()) {
            if (strings(b, "printed").contains(c)) {
                printed++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("loadingId", Db.s(b, "id"));
        o.addProperty("createUser", userName(Db.s(b, "create_user_id")));
        o.addProperty("createDate", Db.s(b, "date"));
        o.addProperty("zcOrderno", Db.s(b, "zc_orderno"));
        o.addProperty("routeName", String.join(",", routes));
        o.addProperty("tDeliverySchemeId", scheme(Db.s(b, "scheme_id")) == null ? "" : Db.s(b, "scheme_id"));
        o.addProperty("ordernos", ordernos(orders));
        o.addProperty("printStatus", printed == 0 ? "0" : printed < points.size() ? "1" : "2");
        o.addProperty("numb", Db.s(b, "numb"));
        return o;
    }

    /** POST LoadingApp/merge {companyId, userId, loadingIds}: one new bill of all their orders. */
    private Reply merge(Request r) {
        List<String> ids = split(p(r, "loadingIds"));
        if (ids.size() < 2) {
            return Reply.fail(1, "请至少选择2条装车单");
        }
        List<JsonObject> bills = new ArrayList<JsonObject>();
        List<String> nos = new ArrayList<String>();
        for (String id : ids) {
            JsonObject b = bill(id);
            if (b == null || Db.d(b, "status") != 0) {
                return Reply.fail(1, "装车单不存在或已装车");
            }
            bills.add(b);
            for (String no : strings(b, "ordernos")) {
                if (!nos.contains(no)) {
                    nos.add(no);
                }
            }
        }
        JsonObject merged = newBill(company(r), user(r), nos, "");
        for (JsonObject b : bills) {
            b.addProperty("deleted", true);
            b.addProperty("merged_into", Db.s(merged, "id"));
        }
        JsonObject res = new JsonObject();
        res.addProperty("loadingId", Db.s(merged, "id"));
        res.addProperty("zcOrderno", Db.s(merged, "zc_orderno"));
        return Reply.ok(res);
    }

    /** POST LoadingApp/delete {companyId, userId, loadingId}: its orders go back to dispatch. */
    private Reply delete(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        if (Db.d(b, "status") != 0) {
            return Reply.fail(1, "已装车的装车单不能废弃");
        }
        for (JsonObject o : billOrders(b)) {
            o.addProperty("status", "open");
        }
        b.addProperty("deleted", true);
        b.addProperty("delete_user_id", user(r));
        return Reply.ok();
    }

    // ---- one loading bill ----

    /**
     * ZhuanCheListActivity, ZhuanCheListHistoryActivity: GET LoadingApp/getDeliveryScheme
     * {companyId, loadingId, tDeliverySchemeId, customerName}: the bill's delivery points (those whose
     * customer name holds customerName). With a scheme: code 100, DiaoduJisuanPojo in loading
     * order; without: code 0, DiaoduNoPojo by position number.
     */
    private Reply billPoints(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        String name = p(r, "customerName");
        Map<String, List<JsonObject>> points = new LinkedHashMap<String, List<JsonObject>>();
        for (Map.Entry<String, List<JsonObject>> e : byCustomer(billOrders(b)).entrySet()) {
            if (customerName(e.getKey()).contains(name)) {
                points.put(e.getKey(), e.getValue());
            }
        }
        JsonObject sc = scheme(p(r, "tDeliverySchemeId"));
        if (sc == null) {
            sc = scheme(Db.s(b, "scheme_id"));
        }
        if (sc != null) {
            return Reply.fail(100, "", plan(sc, Db.s(sc, "depot_name"), Db.d(sc, "depot_lat"), Db.d(sc, "depot_lng"), points, b));
        }
        return Reply.ok(noScheme(b, points));
    }

    private JsonObject noScheme(JsonObject b, Map<String, List<JsonObject>> points) {
        List<String> ids = new ArrayList<String>(points.keySet());
        Collections.sort(ids, (x, y) -> Integer.compare(position(points.get(x)), position(points.get(y))));
        JsonArray rows = new JsonArray();
        int weighing = 0;
        int weighed = 0;
        double money = 0;
        for (String c : ids) {
            JsonObject row = point(c, points.get(c), b);
            rows.add(row);
            weighing += Integer.parseInt(Db.s(row, "weightingCount"));
            weighed += Integer.parseInt(Db.s(row, "weighedCount"));
            money += Db.d(row, "weighedMoney");
        }
        JsonObject o = new JsonObject();
        o.add("noDelivery", rows);
        o.add("tVehicleZcRecordList", deliverers(b));
        o.addProperty("tWeightingGoodsSum", String.valueOf(weighing));
        o.addProperty("tWeighedGoodsSum", String.valueOf(weighed));
        o.addProperty("weightedMoneySum", money(money));
        return o;
    }

    /** The goods of one customer on a bill split into whole cases (zj) and loose pieces (px). */
    private JsonObject caseSplit(JsonObject b, String customerId) {
        JsonArray zj = new JsonArray();
        JsonArray px = new JsonArray();
        double cases = 0;
        double loose = 0;
        String orderDate = "";
        for (JsonObject o : billOrders(b)) {
            if (!customerId.equals(Db.s(o, "customer_id"))) {
                continue;
            }
            orderDate = Db.s(o, "date");
            for (JsonObject row : lineRows(o)) {
                if ("整件".equals(Db.s(row, "model"))) {
                    zj.add(row);
                    cases += Db.d(row, "saleNum");
                } else {
                    px.add(row);
                    loose += Db.d(row, "saleNum");
                }
            }
        }
        JsonObject z = new JsonObject();
        z.addProperty("num", Db.qtyText(cases));
        z.add("zJList", zj);
        JsonObject p = new JsonObject();
        p.addProperty("num", Db.qtyText(loose));
        p.add("pXList", px);
        JsonObject o = new JsonObject();
        o.addProperty("customerPhone", phone(customerId));
        o.addProperty("orderDate", orderDate);
        o.add("zj", z);
        o.add("px", p);
        return o;
    }

    /**
     * The rows of an order: a line in a case unit, or the whole cases of a line in pieces, is a
     * 整件 row; the pieces left over are a 拼箱 row. xqId = orderno-line-Z|P.
     */
    private List<JsonObject> lineRows(JsonObject order) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray lines = Db.arr(order, "lines");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject l = lines.get(i).getAsJsonObject();
            JsonObject g = goods(Db.s(l, "goods_id"));
            JsonObject u = unit(g, Db.s(l, "unit_id"));
            double rate = Math.max(1, Db.d(u, "rate"));
            double piecePrice = Db.d(l, "price") / rate;
            JsonObject big = caseUnit(g);
            String xq = Db.s(order, "orderno") + "-" + i;
            if (big == null) {
                rows.add(goodsRow(g, u, Db.d(l, "qty"), Db.d(l, "price"), xq + "-Z", "整件"));
                continue;
            }
            double pieces = Db.d(l, "qty") * rate;
            double whole = Math.floor(pieces / Db.d(big, "rate"));
            double rest = pieces - whole * Db.d(big, "rate");
            if (whole > 0) {
                rows.add(goodsRow(g, big, whole, piecePrice * Db.d(big, "rate"), xq + "-Z", "整件"));
            }
            if (rest > 0) {
                rows.add(goodsRow(g, baseUnit(g), rest, piecePrice, xq + "-P", "拼箱"));
            }
        }
        return rows;
    }

    private JsonObject goodsRow(JsonObject g, JsonObject unit, double qty, double price, String xqId, String model) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", Db.s(g, "id"));
        o.addProperty("goodLocation", goodsLocation(Db.s(g, "id")));
        o.addProperty("goodsBarcode", Db.s(g, "bar_code"));
        o.addProperty("goodsName", Db.s(g, "name"));
        o.addProperty("goodsStandard", Db.s(g, "standard"));
        o.addProperty("saleNum", Db.qtyText(qty));
        o.addProperty("sale", Db.s(unit, "name"));
        o.addProperty("taxprice", money(price));
        o.addProperty("taxamount", money(price * qty));
        o.addProperty("xqId", xqId);
        o.addProperty("model", model);
        o.addProperty("salesOrderno", xqId.substring(0, xqId.indexOf('-')));
        return o;
    }

    private JsonObject billOfCustomer(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return null;
        }
        String c = p(r, "customerId");
        for (JsonObject o : billOrders(b)) {
            if (c.equals(Db.s(o, "customer_id"))) {
                return b;
            }
        }
        return null;
    }

    /**
     * TruckLoadingDetailsActivity, ZhuanCheListActivity and ZhuanCheListHistoryActivity printing: POST LoadingApp/getZPdetail {companyId,
     * loadingId, customerName, customerId}: {customerPhone, orderDate, zj: {num, zJList}, px: {num,
     * pXList}}.
     */
    private Reply zpDetail(Request r) {
        JsonObject b = billOfCustomer(r);
        if (b == null) {
            return Reply.fail(1, "该客户不在此装车单中");
        }
        return Reply.ok(caseSplit(b, p(r, "customerId")));
    }

    /**
     * POST LoadingApp/getOrdernodetail (same fields): {res: [{saleOrderno, taxSumAmount,
     * ordernoList: [row with model 整件|拼箱]}]}.
     */
    private Reply orderDetail(Request r) {
        JsonObject b = billOfCustomer(r);
        if (b == null) {
            return Reply.fail(1, "该客户不在此装车单中");
        }
        JsonArray res = new JsonArray();
        for (JsonObject o : billOrders(b)) {
            if (!p(r, "customerId").equals(Db.s(o, "customer_id"))) {
                continue;
            }
            JsonArray rows = new JsonArray();
            double sum = 0;
            for (JsonObject row : lineRows(o)) {
                rows.add(row);
                sum += Db.d(row, "taxamount");
            }
            JsonObject x = new JsonObject();
            x.addProperty("saleOrderno", Db.s(o, "orderno"));
            x.addProperty("taxSumAmount", money(sum));
            x.add("ordernoList", rows);
            res.add(x);
        }
        return Reply.ok(res);
    }

    /** POST LoadingApp/updateZCXQPrintStatus {id (loadingId), companyId, printStatus, customerIds}. */
    private Reply printed(Request r) {
        JsonObject b = bill(p(r, "id"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        List<String> ids = split(p(r, "customerIds"));
        if (ids.isEmpty()) {
            return Reply.fail(1, "请选择打印的客户");
        }
        Set<String> customers = byCustomer(billOrders(b)).keySet();
        List<String> printed = strings(b, "printed");
        for (String c : ids) {
            if (customers.contains(c) && !printed.contains(c)) {
                printed.add(c);
            }
        }
        b.add("printed", array(printed));
        return Reply.ok();
    }

    private static String vehicleError(String numb, List<String> deliverers) {
        if (numb.isEmpty()) {
            return "请先绑定车辆";
        }
        if (deliverers.isEmpty()) {
            return "请选择配送人";
        }
        return null;
    }

    private void finish(JsonObject b, Request r, String numb, List<String> deliverers) {
        b.addProperty("status", 1);
        b.addProperty("numb", numb);
        b.add("delivery_user_ids", array(deliverers));
        b.addProperty("finish_user_id", user(r));
        b.addProperty("finish_date", Db.now());
        for (JsonObject o : billOrders(b)) {
            o.addProperty("status", "loaded");
        }
    }

    /**
     * POST LoadingApp/finishLoad {companyId, zcOrdernos, loadingId, userId, numb (plate),
     * deliveryUserIds}: the whole bill is loaded onto that vehicle.
     */
    private Reply finishLoad(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        if (Db.d(b, "status") != 0) {
            return Reply.fail(1, "该装车单已完成装车");
        }
        List<String> deliverers = split(p(r, "deliveryUserIds"));
        String error = vehicleError(p(r, "numb"), deliverers);
        if (error != null) {
            return Reply.fail(1, error);
        }
        finish(b, r, p(r, "numb"), deliverers);
        return Reply.ok();
    }

    /**
     * POST LoadingApp/finishPartLoad {companyId, loadingId, customerIds, userId, numb,
     * deliveryUserIds}: those customers' orders become a new, loaded bill; the rest stay. Answer
     * DiaoduSuccessPojo {res: {loadingId, zcOrderno}} of the new bill.
     */
    private Reply finishPartLoad(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        if (Db.d(b, "status") != 0) {
            return Reply.fail(1, "该装车单已完成装车");
        }
        List<String> customers = split(p(r, "customerIds"));
        if (customers.isEmpty()) {
            return Reply.fail(1, "请选择装车位置");
        }
        List<String> deliverers = split(p(r, "deliveryUserIds"));
        String error = vehicleError(p(r, "numb"), deliverers);
        if (error != null) {
            return Reply.fail(1, error);
        }
        List<String> part = new ArrayList<String>();
        List<String> rest = new ArrayList<String>();
        for (JsonObject o : billOrders(b)) {
            (customers.contains(Db.s(o, "customer_id")) ? part : rest).add(Db.s(o, "orderno"));
        }
        if (part.isEmpty()) {
            return Reply.fail(1, "所选客户不在此装车单中");
        }
        JsonObject nb = newBill(Db.s(b, "company_id"), user(r), part, "");
        for (String key : new String[]{"printed", "weighed"}) {
            List<String> moved = new ArrayList<String>();
            for (String c : strings(b, key)) {
                if (customers.contains(c)) {
                    moved.add(c);
                }
            }
            nb.add(key, array(moved));
        }
        for (Map.Entry<String, JsonElement> e : weights(b).entrySet()) {
            if (part.contains(e.getKey().substring(0, e.getKey().indexOf('-')))) {
                weights(nb).add(e.getKey(), e.getValue());
            }
        }
        finish(nb, r, p(r, "numb"), deliverers);
        b.add("ordernos", array(rest));
        if (rest.isEmpty()) {
            b.addProperty("deleted", true);
        }
        JsonObject res = new JsonObject();
        res.addProperty("loadingId", Db.s(nb, "id"));
        res.addProperty("zcOrderno", Db.s(nb, "zc_orderno"));
        res.addProperty("tDeliverySchemeId", "");
        return Reply.ok(res);
    }

    // ---- adjusting a bill ----

    /** Orders by route as DiaoduPojo reads them: [{routeName, routeId, deliveryPointList}]. */
    private JsonArray routesOf(List<JsonObject> orders) {
        Map<String, JsonArray> byRoute = new LinkedHashMap<String, JsonArray>();
        Map<String, String> routeIds = new LinkedHashMap<String, String>();
        for (JsonObject o : orders) {
            String c = Db.s(o, "customer_id");
            String rn = routeName(c);
            if (rn.isEmpty()) {
                rn = "未分配线路";
            }
            if (!byRoute.containsKey(rn)) {
                byRoute.put(rn, new JsonArray());
                routeIds.put(rn, Db.s(customer(c), "route_id"));
            }
            JsonObject d = new JsonObject();
            d.addProperty("orderno", Db.s(o, "orderno"));
            d.addProperty("customerid", c);
            d.addProperty("customerName", customerName(c));
            d.addProperty("cateateDate", Db.s(o, "date").length() >= 10 ? Db.s(o, "date").substring(0, 10) : "");
            d.addProperty("orderSize", Db.qtyText(Sales.qty(o)));
            JsonArray data = new JsonArray();
            JsonObject od = new JsonObject();
            od.addProperty("customerid", c);
            od.addProperty("customerName", customerName(c));
            od.addProperty("orderno", Db.s(o, "orderno"));
            od.addProperty("num", (int) Sales.qty(o));
            data.add(od);
            d.add("orderData", data);
            byRoute.get(rn).add(d);
        }
        JsonArray res = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byRoute.entrySet()) {
            JsonObject x = new JsonObject();
            x.addProperty("routeName", e.getKey());
            x.addProperty("routeId", routeIds.get(e.getKey()));
            x.add("deliveryPointList", e.getValue());
            res.add(x);
        }
        return res;
    }

    /** RemovePeiListActivity: GET LoadingApp/getSaledOrderno {companyId, loadingId}: its orders by route. */
    private Reply billRoutes(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        return Reply.ok(routesOf(billOrders(b)));
    }

    /**
     * POST LoadingApp/restructureZcOrderno {companyId, userId, loadingId, removeOrdernos,
     * addOrdernos (the orders the bill keeps, with the added ones)}. Removed orders go back to
     * dispatch; the bill loses its scheme. Answer ZhuangCheRAPojo {res: {loadingId, zcOrderno}}.
     */
    private Reply restructure(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        if (Db.d(b, "status") != 0) {
            return Reply.fail(1, "已装车的装车单不能调整");
        }
        List<String> remove = split(p(r, "removeOrdernos"));
        List<String> keep = new ArrayList<String>();
        for (String no : split(p(r, "addOrdernos"))) {
            if (!remove.contains(no)) {
                keep.add(no);
            }
        }
        if (keep.isEmpty()) {
            return Reply.fail(1, "装车单至少要保留一个配送点");
        }
        List<String> old = strings(b, "ordernos");
        for (String no : keep) {
            JsonObject o = order(no);
            if (o == null) {
                return Reply.fail(1, "订单" + no + "不存在");
            }
            if (!old.contains(no) && !"open".equals(Db.s(o, "status"))) {
                return Reply.fail(1, customerName(Db.s(o, "customer_id")) + "的订单已在其他装车单中");
            }
        }
        for (String no : old) {
            if (!keep.contains(no) && order(no) != null) {
                order(no).addProperty("status", "open");
            }
        }
        for (String no : keep) {
            order(no).addProperty("status", "loading");
        }
        b.add("ordernos", array(keep));
        b.addProperty("scheme_id", "");
        JsonObject res = new JsonObject();
        res.addProperty("loadingId", Db.s(b, "id"));
        res.addProperty("zcOrderno", Db.s(b, "zc_orderno"));
        return Reply.ok(res);
    }

    // ---- weighing ----

    /**
     * ChengWeightListActivity: POST LoadingApp/getWeightingDeliverScheme {companyId, loadingId}:
     * the bill's customers that have goods sold by weight, with their counts and sums.
     */
    private Reply weighPoints(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        Map<String, List<JsonObject>> points = new LinkedHashMap<String, List<JsonObject>>();
        for (Map.Entry<String, List<JsonObject>> e : byCustomer(billOrders(b)).entrySet()) {
            if (!weighLines(e.getValue()).isEmpty()) {
                points.put(e.getKey(), e.getValue());
            }
        }
        return Reply.ok(noScheme(b, points));
    }

    /**
     * ChengZhongItemDetailsActivity: POST LoadingApp/getZWeightdetail {companyId, loadingId,
     * customerId}: {goodList: [{detailId, goodsName, goodsStandard, saleNum, saleUnit, PayNum
     * (expected weight), unitName (weight unit), basicsPrice (a weight unit), giveNum, weighedMoney,
     * returnMoneyStatus}], goodSize, returnMoneyCount, returnMoney, customerPhone}.
     */
    private Reply weighDetail(Request r) {
        JsonObject b = billOfCustomer(r);
        if (b == null) {
            return Reply.fail(1, "该客户不在此装车单中");
        }
        String c = p(r, "customerId");
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject o : billOrders(b)) {
            if (c.equals(Db.s(o, "customer_id"))) {
                orders.add(o);
            }
        }
        boolean done = strings(b, "weighed").contains(c);
        JsonArray list = new JsonArray();
        int recorded = 0;
        double returned = 0;
        for (String[] w : weighLines(orders)) {
            JsonObject l = Db.arr(order(w[1]), "lines").get(Integer.parseInt(w[2])).getAsJsonObject();
            JsonObject g = goods(Db.s(l, "goods_id"));
            JsonObject u = unit(g, Db.s(l, "unit_id"));
            JsonObject rec = weights(b).has(w[0]) ? weights(b).getAsJsonObject(w[0]) : null;
            JsonObject o = new JsonObject();
            o.addProperty("detailId", w[0]);
            o.addProperty("goodsName", Db.s(g, "name"));
            o.addProperty("goodsStandard", Db.s(g, "standard"));
            o.addProperty("saleNum", Db.qtyText(Db.d(l, "qty")));
            o.addProperty("saleUnit", Db.s(u, "name"));
            o.addProperty("PayNum", g.has("weigh_per_unit") ? Db.qtyText(Db.d(l, "qty") * Db.d(g, "weigh_per_unit")) : "未设置");
            o.addProperty("unitName", Db.s(g, "weigh_unit"));
            o.addProperty("markingRatio", Db.qtyText(Db.d(g, "weigh_per_unit")));
            o.addProperty("basicsPrice", g.has("weigh_price") ? Db.qtyText(Db.d(g, "weigh_price")) : "未设置");
            o.addProperty("giveNum", rec == null ? "" : Db.s(rec, "weight"));
            o.addProperty("weighedMoney", rec == null ? "" : Db.s(rec, "returnMoney"));
            o.addProperty("kuangziValue", rec == null ? "" : Db.s(rec, "framePrice"));
            o.addProperty("returnMoneyStatus", done ? "1" : "0");
            list.add(o);
            if (rec != null) {
                recorded++;
                returned += Db.d(rec, "returnMoney");
            }
        }
        JsonObject res = new JsonObject();
        res.add("goodList", list);
        res.addProperty("goodSize", String.valueOf(list.size()));
        res.addProperty("returnMoneyCount", String.valueOf(recorded));
        res.addProperty("returnMoney", money(returned));
        res.addProperty("customerPhone", phone(c));
        return Reply.ok(res);
    }

    /**
     * POST LoadingApp/checkAndReturnMoney {companyId, giveNum (weighed), basicsPrice, payNum
     * (expected)}: {interal: (payNum - giveNum) * basicsPrice}, money given back (below zero:
     * charged); giveNum 0 resets the line (interal 0). Code 200 (same answer) when the weight is
     * more than 20% off.
     */
    private Reply returnMoney(Request r) {
        double give = r.dbl("giveNum", Double.NaN);
        if (Double.isNaN(give) || give < 0) {
            return Reply.fail(1, "请输入正确的重量");
        }
        if (!r.has("basicsPrice")) {
            return Reply.fail(1, "该商品未设置基础单价,无法计算");
        }
        double price = r.dbl("basicsPrice", 0);
        double pay = r.has("payNum") ? r.dbl("payNum", 0) : give;
        JsonObject res = new JsonObject();
        res.addProperty("interal", money(give == 0 ? 0 : (pay - give) * price));
        if (give > 0 && pay > 0 && Math.abs(give - pay) > pay * 0.2) {
            return Reply.fail(200, "超过预警范围", res);
        }
        return Reply.ok(res);
    }

    /**
     * POST JSON LoadingApp/submitWeightingMoney {integralQuantity, userId, customerId, orderno,
     * loadingId, companyId, xqList: [{id, weight, returnMoney, framePrice}]}: the weights above
     * zero are recorded, the customer's weighing is done and integralQuantity (the money given
     * back, below zero: charged) goes to the customer's points.
     */
    private Reply submitWeights(Request r) {
        JsonObject b = billOfCustomer(r);
        if (b == null) {
            return Reply.fail(1, "该客户不在此装车单中");
        }
        String c = p(r, "customerId");
        if (strings(b, "weighed").contains(c)) {
            return Reply.fail(1, "该客户的称重已提交");
        }
        JsonElement xq = r.json("xqList");
        if (xq == null || !xq.isJsonArray() || xq.getAsJsonArray().size() == 0) {
            return Reply.fail(1, "没有称重记录");
        }
        for (JsonElement e : xq.getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            if (Db.d(x, "weight") <= 0) {
                continue;
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("weight", Db.s(x, "weight"));
            rec.addProperty("returnMoney", Db.s(x, "returnMoney"));
            rec.addProperty("framePrice", Db.s(x, "framePrice"));
            rec.addProperty("user_id", user(r));
            weights(b).add(Db.s(x, "id"), rec);
        }
        List<String> weighed = strings(b, "weighed");
        weighed.add(c);
        b.add("weighed", array(weighed));
        JsonObject cust = customer(c);
        cust.add("points", Db.num(Double.parseDouble(money(Db.d(cust, "points") + r.dbl("integralQuantity", 0)))));
        JsonObject res = new JsonObject();
        res.addProperty("loadingId", Db.s(b, "id"));
        res.addProperty("zcOrderno", Db.s(b, "zc_orderno"));
        return Reply.ok(res);
    }

    // ---- summaries ----

    /**
     * ZhuanCheListActivity, HuiZongDetailsActivity(2): POST LoadingApp/getSalesCustomerSummary {companyId,
     * loadingId, customerNames, goodsLocation (ESC|DESC|"")} and getZHdetail (also goodsTypeId or
     * goodsName): the goods of those customers summed (zj), the same by customer (customerList)
     * and the routes with their customers (route); sorted by 货位.
     */
    private Reply summary(Request r, boolean filtered) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        List<String> names = split(p(r, "customerNames"));
        String typeId = filtered ? p(r, "goodsTypeId") : "";
        String goodsName = filtered ? p(r, "goodsName") : "";
        String sort = p(r, "goodsLocation");
        Map<String, List<JsonObject>> points = new LinkedHashMap<String, List<JsonObject>>();
        for (Map.Entry<String, List<JsonObject>> e : byCustomer(billOrders(b)).entrySet()) {
            if (names.isEmpty() || names.contains(customerName(e.getKey()))) {
                points.put(e.getKey(), e.getValue());
            }
        }
        Map<String, JsonObject> total = new LinkedHashMap<String, JsonObject>();
        JsonArray customerList = new JsonArray();
        Map<String, List<String>> routes = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, List<JsonObject>> e : points.entrySet()) {
            Map<String, JsonObject> mine = new LinkedHashMap<String, JsonObject>();
            for (JsonObject o : e.getValue()) {
                for (JsonElement le : Db.arr(o, "lines")) {
                    JsonObject l = le.getAsJsonObject();
                    JsonObject g = goods(Db.s(l, "goods_id"));
                    if ((!typeId.isEmpty() && !typeId.equals(Db.s(g, "sort_id")))
                            || (!goodsName.isEmpty() && !Db.s(g, "name").contains(goodsName))) {
                        continue;
                    }
                    JsonObject u = unit(g, Db.s(l, "unit_id"));
                    double pieces = Db.d(l, "qty") * Math.max(1, Db.d(u, "rate"));
                    add(mine, g, pieces, Db.d(l, "qty") * Db.d(l, "price"));
                    add(total, g, pieces, Db.d(l, "qty") * Db.d(l, "price"));
                }
            }
            if (mine.isEmpty()) {
                continue;
            }
            String rn = routeName(e.getKey());
            rn = rn.isEmpty() ? "未分配线路" : rn;
            if (!routes.containsKey(rn)) {
                routes.put(rn, new ArrayList<String>());
            }
            routes.get(rn).add(customerName(e.getKey()));
            JsonObject c = new JsonObject();
            c.addProperty("tcustomerName", customerName(e.getKey()));
            int pos = position(e.getValue());
            c.addProperty("ytqy", pos == Integer.MAX_VALUE ? "" : String.valueOf(pos));
            c.addProperty("customerPhone", phone(e.getKey()));
            c.addProperty("orderDate", Db.s(e.getValue().get(0), "date"));
            c.add("zJList", summed(mine, sort));
            customerList.add(c);
        }
        JsonArray zj = summed(total, sort);
        double num = 0;
        for (JsonElement e : zj) {
            num += Db.d(e.getAsJsonObject(), "saleNum");
        }
        JsonObject z = new JsonObject();
        z.addProperty("num", Db.qtyText(num));
        z.add("zJList", zj);
        JsonArray route = new JsonArray();
        for (Map.Entry<String, List<String>> e : routes.entrySet()) {
            JsonObject x = new JsonObject();
            x.addProperty("route", e.getKey());
            x.add("routeList", array(e.getValue()));
            route.add(x);
        }
        JsonObject res = new JsonObject();
        res.add("route", route);
        res.add("zj", z);
        res.add("customerList", customerList);
        return Reply.ok(res);
    }

    /** Sums pieces and money of a goods item (key goods id; "pieces" and "amount" fields). */
    private static void add(Map<String, JsonObject> m, JsonObject g, double pieces, double amount) {
        String id = Db.s(g, "id");
        if (!m.containsKey(id)) {
            JsonObject x = new JsonObject();
            x.add("g", g);
            x.addProperty("pieces", 0);
            x.addProperty("amount", 0);
            m.put(id, x);
        }
        JsonObject x = m.get(id);
        x.addProperty("pieces", Db.d(x, "pieces") + pieces);
        x.addProperty("amount", Db.d(x, "amount") + amount);
    }

    /** Summed goods as ZJList rows, quantities in cases where whole, sorted by 货位. */
    private JsonArray summed(Map<String, JsonObject> m, String sort) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject x : m.values()) {
            JsonObject g = x.getAsJsonObject("g");
            double pieces = Db.d(x, "pieces");
            JsonObject big = caseUnit(g);
            JsonObject unit = big != null && pieces % Db.d(big, "rate") == 0 ? big : baseUnit(g);
            double rate = Math.max(1, Db.d(unit, "rate"));
            double qty = pieces / rate;
            JsonObject row = goodsRow(g, unit, qty, Db.d(x, "amount") / qty, Db.s(g, "id") + "-0", "整件");
            rows.add(row);
        }
        if (!sort.isEmpty()) {
            final boolean desc = "DESC".equals(sort);
            Collections.sort(rows, (a, b) -> {
                int d = Db.s(a, "goodLocation").compareTo(Db.s(b, "goodLocation"));
                return desc ? -d : d;
            });
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row);
        }
        return out;
    }

    /**
     * HuiZongLookKeHuListActivity: POST LoadingApp/findCustomerDetail {customerIds, loadingId,
     * goodsId}: which of those customers need the goods item and how much:
     * {customerLsit: [{customerName, goodsName, goodsStandard, saleNum}]}, saleNum in the summary row's unit.
     */
    private Reply customersOfGoods(Request r) {
        JsonObject b = bill(p(r, "loadingId"));
        if (b == null) {
            return Reply.fail(1, "装车单不存在");
        }
        List<String> ids = split(p(r, "customerIds"));
        String goodsId = p(r, "goodsId");
        JsonObject g = goods(goodsId);
        Map<String, Double> pieces = new LinkedHashMap<String, Double>();
        double total = 0;
        for (Map.Entry<String, List<JsonObject>> e : byCustomer(billOrders(b)).entrySet()) {
            if (!ids.isEmpty() && !ids.contains(e.getKey())) {
                continue;
            }
            double n = 0;
            for (JsonObject o : e.getValue()) {
                for (JsonElement le : Db.arr(o, "lines")) {
                    JsonObject l = le.getAsJsonObject();
                    if (goodsId.equals(Db.s(l, "goods_id"))) {
                        n += Db.d(l, "qty") * Math.max(1, Db.d(unit(g, Db.s(l, "unit_id")), "rate"));
                    }
                }
            }
            if (n > 0) {
                pieces.put(e.getKey(), n);
                total += n;
            }
        }
        // saleNum is a number (the app parses it) in the unit of the summary's row: cases when the total is whole cases
        JsonObject big = g == null ? null : caseUnit(g);
        double rate = big != null && total % Db.d(big, "rate") == 0 ? Db.d(big, "rate") : 1;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> e : pieces.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("customerName", customerName(e.getKey()));
            c.addProperty("goodsName", Db.s(g, "name"));
            c.addProperty("goodsStandard", Db.s(g, "standard"));
            c.addProperty("saleNum", Db.qtyText(e.getValue() / rate));
            list.add(c);
        }
        JsonObject res = new JsonObject();
        res.add("customerLsit", list);
        return Reply.ok(res);
    }

    // ---- legacy (v1) loading bills ----

    private JsonObject legacy(String id) {
        JsonObject l = db.find("loadings", "id", id);
        return l == null || Db.b(l, "deleted") ? null : l;
    }

    /**
     * EntruckingBillListActivity: POST loading/get {sys_office_id}: the company's loading bills
     * not yet confirmed, newest first, as EntruckingListPojo.
     */
    private Reply legacyList(Request r) {
        String company = r.str("sys_office_id");
        if (company.isEmpty()) {
            company = company(r);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject l : db.where("loadings", "company_id", company)) {
            if (!Db.b(l, "deleted") && Db.d(l, "status") == 0) {
                rows.add(l);
            }
        }
        Collections.sort(rows, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        JsonArray list = new JsonArray();
        for (JsonObject l : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.s(l, "id"));
            o.addProperty("orderno", Db.s(l, "orderno"));
            o.addProperty("warehouse", Db.s(db.find("warehouses", "id", Db.s(l, "warehouse_id")), "name"));
            o.addProperty("saleMan", userName(Db.s(l, "driver_id")));
            o.addProperty("warehouse_user", userName(Db.s(l, "warehouse_user_id")));
            o.addProperty("warehouse_user_id", Db.s(l, "warehouse_user_id"));
            o.addProperty("create_date_time_stamp", LocalDateTime.parse(Db.s(l, "date"), Db.DATE_TIME).atZone(ZoneId.systemDefault()).toEpochSecond());
            list.add(o);
        }
        return Reply.ok(list);
    }

    private List<JsonObject> legacyBills(Request r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : split(r.str("loading_id_list"))) {
            JsonObject l = legacy(id);
            if (l == null || Db.d(l, "status") != 0) {
                return null;
            }
            out.add(l);
        }
        return out;
    }

    /** POST loading/del {loading_id_list: JSON array of ids}. */
    private Reply legacyDelete(Request r) {
        List<JsonObject> bills = legacyBills(r);
        if (bills == null) {
            return Reply.fail(1, "单据不存在或已确认");
        }
        if (bills.isEmpty()) {
            return Reply.fail(1, "请至少选择1张单据");
        }
        for (JsonObject l : bills) {
            l.addProperty("deleted", true);
        }
        return Reply.ok();
    }

    /** POST loading/merge {loading_id_list}: the later bills' lines join the first bill. */
    private Reply legacyMerge(Request r) {
        List<JsonObject> bills = legacyBills(r);
        if (bills == null) {
            return Reply.fail(1, "单据不存在或已确认");
        }
        if (bills.size() < 2) {
            return Reply.fail(1, "请至少选择2张单据");
        }
        JsonObject first = bills.get(0);
        for (JsonObject l : bills.subList(1, bills.size())) {
            if (!Db.s(l, "warehouse_id").equals(Db.s(first, "warehouse_id"))) {
                return Reply.fail(1, "不同仓库的单据不能合并");
            }
        }
        JsonArray lines = Db.arr(first, "lines");
        for (JsonObject l : bills.subList(1, bills.size())) {
            lines.addAll(Db.arr(l, "lines"));
            l.addProperty("deleted", true);
            l.addProperty("merged_into", Db.s(first, "id"));
        }
        first.add("lines", lines);
        return Reply.ok();
    }

    /**
     * AdapterForEntruckingBillList: POST loading/getCustomers {id, origin_lat, origin_long}:
     * {customer_list, detail_list} of the bill, customers nearest to the origin first.
     */
    private Reply legacyCustomers(Request r) {
        JsonObject l = legacy(r.str("id"));
        if (l == null) {
            return Reply.fail(1, "装车单不存在");
        }
        double lat = r.dbl("origin_lat", 0);
        double lng = r.dbl("origin_long", 0);
        List<String> done = strings(l, "loaded_customers");
        Map<String, JsonArray> details = new LinkedHashMap<String, JsonArray>();
        JsonArray lines = Db.arr(l, "lines");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            String c = Db.s(line, "customer_id");
            if (c.isEmpty()) {
                continue;
            }
            if (!details.containsKey(c)) {
                details.put(c, new JsonArray());
            }
            details.get(c).add(legacyDetail(l, line, i, done.contains(c)));
        }
        List<String> ids = new ArrayList<String>(details.keySet());
        if (lat != 0 || lng != 0) {
            List<String> near = nearest(lat, lng, ids);
            for (String c : ids) {
                if (!near.contains(c)) {
                    near.add(c);
                }
            }
            ids = near;
        }
        JsonArray customers = new JsonArray();
        JsonArray detailList = new JsonArray();
        for (String c : ids) {
            JsonObject cu = customer(c);
            JsonObject o = new JsonObject();
            o.addProperty("customer_id", c);
            o.addProperty("customer_name", Db.s(cu, "name"));
            o.addProperty("customer_code", Db.s(cu, "spell_name"));
            o.addProperty("document_status", done.contains(c) ? "1" : "2");
            o.addProperty("pick_status", "4");
            o.addProperty("area", Db.s(cu, "region_name"));
            o.addProperty("customer_range", located(cu) && (lat != 0 || lng != 0)
                    ? Math.round(CustomerRoutes.metres(lat, lng, Db.d(cu, "lat"), Db.d(cu, "lng"))) + "米" : "");
            JsonArray areas = new JsonArray();
            areas.add(Db.s(cu, "region_name"));
            o.add("customer_area", areas);
            customers.add(o);
            detailList.addAll(details.get(c));
        }
        JsonObject res = new JsonObject();
        res.add("customer_list", customers);
        res.add("detail_list", detailList);
        return Reply.ok(res);
    }

    private JsonObject legacyDetail(JsonObject l, JsonObject line, int index, boolean loaded) {
        JsonObject g = goods(Db.s(line, "goods_id"));
        JsonObject big = caseUnit(g);
        JsonObject base = baseUnit(g);
        double qty = Db.d(line, "qty");
        // picked for the whole bill: the customers of the bill share it (the app subtracts what the others loaded)
        double picked = 0;
        for (JsonElement e : Db.arr(l, "lines")) {
            if (Db.s(e.getAsJsonObject(), "goods_id").equals(Db.s(g, "id"))) {
                picked += Db.d(e.getAsJsonObject(), "qty");
            }
        }
        JsonObject o = new JsonObject();
        String c = Db.s(line, "customer_id");
        o.addProperty("id", Db.s(l, "id"));
        o.addProperty("customer_id", c);
        o.addProperty("customer_name", customerName(c));
        o.addProperty("goods_id", Db.s(g, "id"));
        o.addProperty("goods_name", Db.s(g, "name"));
        o.addProperty("goods_standard", Db.s(g, "standard"));
        o.addProperty("goods_barcode", Db.s(g, "bar_code"));
        o.addProperty("changrate", big == null ? 1 : (int) Db.d(big, "rate"));
        o.addProperty("area", goodsLocation(Db.s(g, "id")));
        o.addProperty("document_status", loaded ? "1" : "2");
        o.addProperty("detail_id", Db.s(l, "id") + "-" + index);
        o.addProperty("is_missing_goods", "0");
        o.addProperty("pick_status", "4");
        o.add("sale_goods_num", legacyNum(big, base, qty));
        o.add("pick_goods_num", legacyNum(big, base, picked));
        o.add("loaded_goods_num", legacyNum(big, base, loaded ? qty : 0));
        return o;
    }

    /** A quantity in base units as [cases, pieces] (or [pieces] without a case unit). */
    private static JsonArray legacyNum(JsonObject big, JsonObject base, double qty) {
        JsonArray num = new JsonArray();
        if (big != null) {
            num.add(goodsNum(Db.s(big, "name"), String.valueOf((long) Math.floor(qty / Db.d(big, "rate")))));
            num.add(goodsNum(Db.s(base, "name"), String.valueOf((long) (qty % Db.d(big, "rate")))));
        } else {
            num.add(goodsNum(Db.s(base, "name"), String.valueOf((long) qty)));
        }
        return num;
    }

    /**
     * CustomerListActivity / EntruckingGoodListActivity: POST form loading/updateLoadByCustomerId
     * {id[, customerId]}: that customer's goods (or the whole bill's) are loaded.
     */
    private Reply legacyLoaded(Request r) {
        JsonObject l = legacy(r.str("id"));
        if (l == null) {
            return Reply.fail(1, "装车单不存在");
        }
        List<String> all = new ArrayList<String>();
        for (JsonElement e : Db.arr(l, "lines")) {
            String c = Db.s(e.getAsJsonObject(), "customer_id");
            if (!c.isEmpty() && !all.contains(c)) {
                all.add(c);
            }
        }
        String c = r.str("customerId");
        if (!c.isEmpty() && !all.contains(c)) {
            return Reply.fail(1, "该客户不在此装车单中");
        }
        List<String> done = strings(l, "loaded_customers");
        for (String x : c.isEmpty() ? all : Collections.singletonList(c)) {
            if (!done.contains(x)) {
                done.add(x);
            }
        }
        l.add("loaded_customers", array(done));
        l.addProperty("load_user_id", r.userId());
        return Reply.ok();
    }
}
