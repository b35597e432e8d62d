package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db;

/**
 * Stand-in backend: sums over the sell bills ("sell_bills": user_id, customer_id, warehouse_id,
 * date, lines of goods_id / unit_id / qty / price; "discarded" ones do not count).
 */
public final class Sales {

    private Sales() {
    }

    /** Pieces sold on a bill: the sum of its line quantities. */
    public static double qty(JsonObject bill) {
        double q = 0;
        for (JsonElement l : Db.arr(bill, "lines")) {
            q += Db.d(l.getAsJsonObject(), "qty");
        }
        return q;
    }

    /** Amount of a bill: the sum of quantity times price over its lines. */
    public static double money(JsonObject bill) {
        double m = 0;
        for (JsonElement e : Db.arr(bill, "lines")) {
            JsonObject l = e.getAsJsonObject();
            m += Db.d(l, "qty") * Db.d(l, "price");
        }
        return m;
    }

    /** The bills that count, optionally of one user, dated from..to inclusive (null = open). */
    public static List<JsonObject> bills(Db db, String userId, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : db.where("sell_bills", null, null)) {
            LocalDate d = Db.day(b);
            if (Db.b(b, "discarded") || d == null
                    || (userId != null && !userId.equals(Db.s(b, "user_id")))
                    || (from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) {
                continue;
            }
            out.add(b);
        }
        return out;
    }

    /** The bill with this id, if it counts (else null). */
    public static JsonObject bill(Db db, String id) {
        for (JsonObject b : bills(db, null, null, null)) {
            if (id.equals(Db.s(b, "id"))) {
                return b;
            }
        }
        return null;
    }

    /** Pieces and amount per user of a company over a period: {qty, money}. */
    public static Map<String, double[]> byUser(Db db, String companyId, LocalDate from, LocalDate to) {
        Map<String, double[]> out = new HashMap<String, double[]>();
        for (JsonObject b : bills(db, null, from, to)) {
            String userId = Db.s(b, "user_id");
            JsonObject u = db.find("users", "id", userId);
            if (u == null || !companyId.equals(Db.s(u, "company_id"))) {
                continue;
            }
            double[] t = out.get(userId);
            if (t == null) {
                t = new double[2];
                out.put(userId, t);
            }
            t[0] += qty(b);
            t[1] += money(b);
        }
        return out;
    }

    /**
     * The sales ranking of a company over a period: users who sold anything, most pieces first,
     * as {rank, userId, userName, totalNum}; equal totals share a rank.
     */
    public static List<JsonObject> ranking(Db db, String companyId, LocalDate from, LocalDate to) {
        final Map<String, double[]> totals = byUser(db, companyId, from, to);
        List<String> users = new ArrayList<String>();
        for (Map.Entry<String, double[]> e : totals.entrySet()) {
            if (e.getValue()[0] > 0) {
                users.add(e.getKey());
            }
        }
        Collections.sort(users, (a, b) -> {
            int c = Double.compare(totals.get(b)[0], totals.get(a)[0]);
            return c != 0 ? c : a.compareTo(b);
        });
        List<JsonObject> out = new ArrayList<JsonObject>();
        int rank = 0;
        double previous = -1;
        for (int i = 0; i < users.size(); i++) {
            double q = totals.get(users.get(i))[0];
            if (q != previous) {
                rank = i + 1;
                previous = q;
            }
            JsonObject row = new JsonObject();
            row.addProperty("rank", rank);
            row.addProperty("userId", users.get(i));
            row.addProperty("userName", Db.s(db.find("users", "id", users.get(i)), "name"));
            row.add("totalNum", Db.num(q));
            out.add(row);
        }
        return out;
    }
}
