package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: the customer lists shared by several screens (NewMainActivity,
 * SelectShopActivity, ShopActivity, CustomerActivity, ...), answered as KehuList.
 * Customers are "customers" records (company_id, name, spell_name, address, belong_userid, lat,
 * lng, route_id, region_name, photo, contacts); sign-in visits are "patrols" (user_id, customer_id).
 */
public final class CustomerRoutes {

    private final StubServer s;
    private final Db db;

    private CustomerRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        CustomerRoutes c = new CustomerRoutes(s);
        s.route("erp:customer/list", r -> c.list(r, true));
        s.route("erp:customer/listAll", r -> c.list(r, false));
    }

    /**
     * GET customer/list (the caller's own customers) and customer/listAll (all of the company).
     * req is either {page_no, page_size, company_id} or a KehuListFilter {page_no, page_size,
     * company_id, keyWords, lat, lng, range, filter: [{type, value}]} where type
     * CUSTOMER_SPELL_NAME keeps names whose initials contain the value, and CUSTOMER_OTHER is
     * CUSTOMER_OFTEN_PATROL (customers the caller visited, most visited first) or
     * CUSTOMER_DISTANCE_NEAREST (located customers, nearest to lat/lng first, within range metres
     * when range > 0). Answer: {list: [KehuPojo], pages, count}.
     */
    private Reply list(Request r, boolean mine) {
        String company = r.str("company_id");
        if (company.isEmpty()) {
            company = r.companyId();
        }
        final String me = r.userId();
        int page = Math.max(1, r.integer("page_no", 1));
        int size = r.integer("page_size", 30);
        if (size <= 0) {
            size = 30;
        }
        String keyWords = r.str("keyWords").trim().toLowerCase();
        double lat = r.dbl("lat", 0);
        double lng = r.dbl("lng", 0);
        int range = r.integer("range", 0);
        String spell = "";
        boolean often = false;
        boolean nearest = false;
        JsonElement filter = r.json("filter");
        if (filter != null && filter.isJsonArray()) {
            for (JsonElement e : filter.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String type = Db.s(f, "type");
                String value = Db.s(f, "value");
                if (type.equals("CUSTOMER_SPELL_NAME")) {
                    spell = value.toUpperCase();
                } else if (type.equals("CUSTOMER_OTHER") && value.equals("CUSTOMER_OFTEN_PATROL")) {
                    often = true;
                } else if (type.equals("CUSTOMER_OTHER") && value.equals("CUSTOMER_DISTANCE_NEAREST")) {
                    nearest = true;
                }
            }
        }
        boolean located = lat != 0 || lng != 0;
        if (nearest && !located) {
            return Reply.fail(1, "定位信息缺失,无法按距离查找");
        }

        final Map<String, Integer> visits = new HashMap<String, Integer>();
        for (JsonObject p : db.where("patrols", "user_id", me)) {
            Integer n = visits.get(Db.s(p, "customer_id"));
            visits.put(Db.s(p, "customer_id"), n == null ? 1 : n + 1);
        }
        final Map<String, Double> distance = new HashMap<String, Double>();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : db.where("customers", "company_id", company)) {
            String id = Db.s(c, "id");
            if (Db.b(c, "deleted") || (mine && !me.equals(Db.s(c, "belong_userid")))) {
                continue;
            }
            if (!keyWords.isEmpty() && !matches(c, keyWords)) {
                continue;
            }
            if (!spell.isEmpty() && !Db.s(c, "spell_name").toUpperCase().contains(spell)) {
                continue;
            }
            if (often && !visits.containsKey(id)) {
                continue;
            }
            boolean hasPlace = Db.d(c, "lat") != 0 || Db.d(c, "lng") != 0;
            if (located && hasPlace) {
                distance.put(id, metres(lat, lng, Db.d(c, "lat"), Db.d(c, "lng")));
            }
            if (nearest && (!hasPlace || (range > 0 && distance.get(id) > range))) {
                continue;
            }
            rows.add(c);
        }
        if (nearest) {
            Collections.sort(rows, (a, b) -> Double.compare(distance.get(Db.s(a, "id")), distance.get(Db.s(b, "id"))));
        } else if (often) {
            Collections.sort(rows, (a, b) -> {
                int d = visits.get(Db.s(b, "id")) - visits.get(Db.s(a, "id"));
                return d != 0 ? d : Db.s(a, "spell_name").compareTo(Db.s(b, "spell_name"));
            });
        } else {
            Collections.sort(rows, (a, b) -> {
                int d = Db.s(a, "spell_name").compareTo(Db.s(b, "spell_name"));
                return d != 0 ? d : Db.s(a, "id").compareTo(Db.s(b, "id"));
            });
        }

        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(kehu(rows.get(i), distance.get(Db.s(rows.get(i), "id"))));
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    private static boolean matches(JsonObject c, String keyWords) {
        if (Db.s(c, "name").toLowerCase().contains(keyWords)
                || Db.s(c, "address").toLowerCase().contains(keyWords)
                || Db.s(c, "spell_name").toLowerCase().contains(keyWords)) {
            return true;
        }
        for (JsonElement e : Db.arr(c, "contacts")) {
            JsonObject m = e.getAsJsonObject();
            if (Db.s(m, "name").toLowerCase().contains(keyWords) || Db.s(m, "mobile").contains(keyWords)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A customer as KehuPojo reads it: id, name, photo, address, belong_userid,
     * location {latitude, longitude}, distance (metres, "" when not asked), routeId, routeName,
     * region_name, master (contacts as KehuLianXiRenPojo).
     */
    public JsonObject kehu(JsonObject c, Double metres) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.s(c, "id"));
        o.addProperty("name", Db.s(c, "name"));
        o.addProperty("photo", s.img(Db.s(c, "photo")));
        o.addProperty("address", Db.s(c, "address"));
        o.addProperty("belong_userid", Db.s(c, "belong_userid"));
        JsonObject loc = new JsonObject();
        loc.addProperty("latitude", Db.d(c, "lat"));
        loc.addProperty("longitude", Db.d(c, "lng"));
        o.add("location", loc);
        o.addProperty("distance", metres == null ? "" : String.valueOf(Math.round(metres)));
        o.addProperty("routeId", Db.s(c, "route_id"));
        o.addProperty("routeName", Db.s(db.find("routes", "id", Db.s(c, "route_id")), "name"));
        o.addProperty("region_name", Db.s(c, "region_name"));
        JsonArray master = new JsonArray();
        for (JsonElement e : Db.arr(c, "contacts")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("cust_master_id", Db.s(m, "cust_master_id"));
            x.addProperty("name", Db.s(m, "name"));
            x.addProperty("mobile", Db.s(m, "mobile"));
            x.addProperty("photo", s.img(Db.s(m, "photo")));
            x.addProperty("master_type", (int) Db.d(m, "master_type"));
            x.addProperty("number", (int) Db.d(m, "number"));
            x.addProperty("is_wechat_order_open", Db.b(m, "is_wechat_order_open"));
            master.add(x);
        }
        o.add("master", master);
        return o;
    }

    /** The main contact of a customer (master_type 1), else its first contact, else null. */
    public static JsonObject mainContact(JsonObject c) {
        JsonObject first = null;
        for (JsonElement e : Db.arr(c, "contacts")) {
            JsonObject m = e.getAsJsonObject();
            if (Db.d(m, "master_type") == 1) {
                return m;
            }
            if (first == null) {
                first = m;
            }
        }
        return first;
    }
}
