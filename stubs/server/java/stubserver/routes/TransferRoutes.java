package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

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

import static stubserver.routes.PaymentRoutes.units;

/**
 * Stand-in backend: Goods requests and transfers (inventory, transfer, yihuo_nanhe, yaohuo_nanhe). Its own seed data is /seed-transfer.json.
 * <p>
 * Both kinds of document live in "trans_goods", the collection the approval screens read
 * (PaymentRoutes, task/documents/*): id, orderno, company_id, user_id, out_wh_id, in_wh_id,
 * approve_status ("1" waiting, "3" approved, "4" rejected), approve_opinion, approve_user_id,
 * approve_date, remark, date, discarded, lines [{goods_id, qty (base unit), batchno?}], plus
 * kind ("want": a goods request into the applicant's warehouse; anything else: a transfer out
 * of it) and state ("open", "done" once loaded/unloaded, "given_up"). Goods move from the out
 * warehouse to the in warehouse when a request is loaded or a transfer unloaded. Batches are
 * "stock_batches" (warehouse_id, goods_id, batchno, qty); stock not in a batch is batch "无".
 * What open documents still have to move out of a warehouse is not free to ask for again.
 */
public final class TransferRoutes {

    private static final String DOCS = "trans_goods";
    private static final String NO_BATCH = "无";

    private final StubServer s;
    private final Db db;

    private TransferRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-transfer.json");
        for (JsonObject d : s.db().where(DOCS, null, null)) {
            // seed documents: decided and finished when they were made
            if (!status(d).equals("1") && Db.s(d, "approve_date").isEmpty()) {
                d.addProperty("approve_date", Db.s(d, "date"));
            }
            if (Db.s(d, "state").equals("done") && Db.s(d, "finish_date").isEmpty()) {
                d.addProperty("finish_date", Db.s(d, "date"));
            }
        }
        TransferRoutes t = new TransferRoutes(s);
        for (String kind : new String[]{"want", "trans"}) {
            String p = "erp:" + kind + "Goods/";
            s.route(p + "list", r -> t.openList(r, kind));
            s.route(p + "info", r -> t.info(r, kind, false));
            s.route(p + "over/info", r -> t.info(r, kind, true));
            s.route(p + "history/list", r -> t.history(r, kind));
            s.route(p + "prompt", r -> t.prompt(r, kind));
            s.route(p + "delAuditFailed", r -> t.delAuditFailed(r, kind));
            s.route(p + "giveUp", r -> t.giveUp(r, kind));
            s.route("erp:cause/" + kind + "Goods/giveUpReason", r -> t.giveUpReasons(r, kind));
        }
        s.route("erp:wantGoods/load", r -> t.finish(r, "want"));
        s.route("erp:transGoods/unload", r -> t.finish(r, "trans"));
        s.route("erp:wantGoods/add", r -> t.add(r, "want"));
        s.route("erp:wantGoods/addBatchno", r -> t.add(r, "want"));
        s.route("erp:transGoods/add", r -> t.add(r, "trans"));
        s.route("erp:transGoods/addBatchno", r -> t.add(r, "trans"));
        s.route("erp:transGoods/addAll", r -> t.addAll(r, false));
        s.route("erp:transGoods/addBatchnoAll", r -> t.addAll(r, true));
        s.route("erp:transGoods/warehouse/list", t::warehouses);
        s.route("erp:goods/list", r -> t.goodsToRequest(r, false));
        s.route("erp:goods/batchnoList", r -> t.goodsToRequest(r, true));
        s.route("erp:user/storeGoods/batchnoList", t::storeBatches);
    }

    // ---- helpers ----

    private JsonObject me(Request r) {
        return db.find("users", "id", r.userId());
    }

    private static boolean isWant(JsonObject d) {
        return Db.s(d, "kind").equals("want");
    }

    /** A document of this kind, not deleted, or null. */
    private JsonObject doc(Request r, String kind) {
        JsonObject d = db.find(DOCS, "id", r.str("order_id").trim());
        if (d == null || Db.b(d, "discarded") || isWant(d) != kind.equals("want")) {
            return null;
        }
        return d;
    }

    private static String status(JsonObject d) {
        String st = Db.s(d, "approve_status");
        return st.isEmpty() ? "1" : st;
    }

    private static boolean open(JsonObject d) {
        String st = Db.s(d, "state");
        return st.isEmpty() || st.equals("open");
    }

    /** The applicant's side of a document: the in warehouse of a request, the out one of a transfer. */
    private static String ownWarehouse(JsonObject d) {
        return Db.s(d, isWant(d) ? "in_wh_id" : "out_wh_id");
    }

    private static String otherWarehouse(JsonObject d) {
        return Db.s(d, isWant(d) ? "out_wh_id" : "in_wh_id");
    }

    private JsonObject warehouse(String id) {
        return db.find("warehouses", "id", id);
    }

    /** The warehouse keeper (a vehicle's: its driver). */
    private JsonObject keeper(JsonObject wh) {
        String id = Db.s(wh, "keeper_id").isEmpty() ? Db.s(wh, "user_id") : Db.s(wh, "keeper_id");
        return db.find("users", "id", id);
    }

    /** compute_unit: the biggest unit (changrate = base units in it) and, if different, the base unit. */
    private static JsonArray computeUnits(JsonObject g) {
        List<JsonObject> us = units(g);
        JsonArray out = new JsonArray();
        JsonObject big = us.get(0);
        JsonObject small = us.get(us.size() - 1);
        out.add(computeUnit(big));
        if (big != small && Db.d(big, "rate") != Db.d(small, "rate")) {
            out.add(computeUnit(small));
        }
        return out;
    }

    private static JsonObject computeUnit(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("name", Db.s(u, "name"));
        o.add("quantity", Db.num(Math.max(1, Db.d(u, "rate"))));
        o.add("changrate", Db.num(Math.max(1, Db.d(u, "rate"))));
        return o;
    }

    /** A base-unit quantity from an apply_count: [big, small] or [base]. */
    private static double baseQty(JsonObject g, JsonArray count) {
        if (count.size() >= 2) {
            return count.get(0).getAsDouble() * Db.d(units(g).get(0), "rate") + count.get(1).getAsDouble();
        }
        return count.size() == 1 ? count.get(0).getAsDouble() : 0;
    }

    // ---- batches ----

    private List<JsonObject> batchRows(String wh, String goods) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : db.where("stock_batches", "warehouse_id", wh)) {
            if (Db.s(b, "goods_id").equals(goods) && Db.d(b, "qty") > 0) {
                out.add(b);
            }
        }
        return out;
    }

    /** The batches of a goods item in a warehouse with what is in each; the rest is batch "无". */
    private Map<String, Double> batches(String wh, String goods) {
        double stock = db.stock(wh, goods);
        Map<String, Double> out = new LinkedHashMap<String, Double>();
        double inBatches = 0;
        for (JsonObject b : batchRows(wh, goods)) {
            double q = Math.min(Db.d(b, "qty"), stock - inBatches);
            if (q > 0) {
                out.put(Db.s(b, "batchno"), q);
                inBatches += q;
            }
        }
        if (stock - inBatches > 0) {
            out.put(NO_BATCH, stock - inBatches);
        }
        return out;
    }

    private double available(String wh, String goods, String batch) {
        if (batch.isEmpty()) {
            return db.stock(wh, goods);
        }
        Double q = batches(wh, goods).get(batch);
        return q == null ? 0 : q;
    }

    /** What open documents still take out of a warehouse (of one batch, if given). */
    private double occupied(String wh, String goods, String batch) {
        double q = 0;
        for (JsonObject d : db.where(DOCS, "out_wh_id", wh)) {
            if (Db.b(d, "discarded") || !open(d) || status(d).equals("4")) {
                continue;
            }
            for (JsonElement e : Db.arr(d, "lines")) {
                JsonObject l = e.getAsJsonObject();
                String b = Db.s(l, "batchno").isEmpty() ? NO_BATCH : Db.s(l, "batchno");
                if (Db.s(l, "goods_id").equals(goods) && (batch == null || b.equals(batch))) {
                    q += Db.d(l, "qty");
                }
            }
        }
        return q;
    }

    private void moveBatch(String from, String to, String goods, String batch, double qty) {
        db.addStock(from, goods, -qty);
        db.addStock(to, goods, qty);
        if (batch.isEmpty() || batch.equals(NO_BATCH)) {
            return;
        }
        for (JsonObject b : batchRows(from, goods)) {
            if (Db.s(b, "batchno").equals(batch)) {
                b.add("qty", Db.num(Db.d(b, "qty") - qty));
            }
        }
        for (JsonObject b : db.where("stock_batches", "warehouse_id", to)) {
            if (Db.s(b, "goods_id").equals(goods) && Db.s(b, "batchno").equals(batch)) {
                b.add("qty", Db.num(Db.d(b, "qty") + qty));
                return;
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("warehouse_id", to);
        b.addProperty("goods_id", goods);
        b.addProperty("batchno", batch);
        b.add("qty", Db.num(qty));
        db.list("stock_batches").add(b);
    }

    // ---- lists ----

    /**
     * GET wantGoods/list {in_wh_id}, GET transGoods/list {out_wh_id} ->
     * [WantGoods_List_Info {wh_id, wh_name, list: [{id, orderno, approve_status, order_date}]}]:
     * the open documents of the warehouse, grouped by the warehouse on the other side, newest first.
     */
    private Reply openList(Request r, String kind) {
        String wh = r.str(kind.equals("want") ? "in_wh_id" : "out_wh_id").trim();
        if (warehouse(wh) == null) {
            return Reply.fail(1, "未分配仓库");
        }
        List<JsonObject> docs = new ArrayList<JsonObject>();
        for (JsonObject d : db.where(DOCS, kind.equals("want") ? "in_wh_id" : "out_wh_id", wh)) {
            if (isWant(d) == kind.equals("want") && !Db.b(d, "discarded") && open(d)) {
                docs.add(d);
            }
        }
        Collections.sort(docs, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (JsonObject d : docs) {
            String other = otherWarehouse(d);
            JsonObject g = groups.get(other);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("wh_id", other);
                g.addProperty("wh_name", Db.s(warehouse(other), "name"));
                g.add("list", new JsonArray());
                groups.put(other, g);
            }
            g.getAsJsonArray("list").add(row(d));
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) {
            out.add(g);
        }
        return Reply.ok(out);
    }

    private static JsonObject row(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.s(d, "id"));
        o.addProperty("orderno", Db.s(d, "orderno"));
        o.addProperty("approve_status", status(d));
        o.addProperty("order_date", Db.s(d, "date"));
        return o;
    }

    /**
     * GET wantGoods/history/list, transGoods/history/list {page_no, page_size} ->
     * {pages, count, list: [{id, orderno, approve_status, order_date}]}: the caller's warehouse's
     * finished documents (loaded or unloaded, given up), newest first.
     */
    private Reply history(Request r, String kind) {
        JsonObject me = me(r);
        if (me == null) {
            return Reply.fail(1, "请先登录");
        }
        String wh = Db.s(me, "wh_id");
        int size = Math.max(1, r.integer("page_size", 30));
        int page = Math.max(1, r.integer("page_no", 1));
        List<JsonObject> docs = new ArrayList<JsonObject>();
        for (JsonObject d : db.where(DOCS, "company_id", Db.s(me, "company_id"))) {
            if (isWant(d) == kind.equals("want") && !Db.b(d, "discarded") && !open(d) && wh.equals(ownWarehouse(d))) {
                docs.add(d);
            }
        }
        Collections.sort(docs, (a, b) -> finished(b).compareTo(finished(a)));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(docs.size(), page * size); i++) {
            JsonObject o = row(docs.get(i));
            o.addProperty("order_date", finished(docs.get(i)));
            list.add(o);
        }
        return Reply.ok(Reply.page(list, docs.size(), size));
    }

    private static String finished(JsonObject d) {
        return Db.s(d, "finish_date").isEmpty() ? Db.s(d, "date") : Db.s(d, "finish_date");
    }

    /**
     * GET wantGoods/info, transGoods/info and .../over/info {order_id} ->
     * WantGoods_Detail_Info: approval (status, approver, opinion, date), the keeper who hands the
     * goods over (of the out warehouse for a request, of the in warehouse for a transfer) and the
     * goods with the quantities asked for and, once finished, moved.
     */
    private Reply info(Request r, String kind, boolean finished) {
        JsonObject d = doc(r, kind);
        if (d == null || open(d) == finished) {
            return Reply.fail(1, "单据不存在");
        }
        JsonObject out = warehouse(Db.s(d, "out_wh_id"));
        JsonObject in = warehouse(Db.s(d, "in_wh_id"));
        JsonObject keeper = keeper(isWant(d) ? out : in);
        JsonObject o = new JsonObject();
        o.addProperty("avatar", s.img(Db.s(keeper, "avatar")));
        o.addProperty("warehouse_admin", Db.s(keeper, "name"));
        o.addProperty("approve_status", status(d));
        o.addProperty("approve_user", Db.s(db.find("users", "id", Db.s(d, "approve_user_id")), "name"));
        o.addProperty("approve_opinion", Db.s(d, "approve_opinion"));
        o.addProperty("approve_date", Db.s(d, "approve_date"));
        o.addProperty("in_wh", Db.s(in, "name"));
        o.addProperty("in_wh_id", Db.s(d, "in_wh_id"));
        o.addProperty("out_wh", Db.s(out, "name"));
        o.addProperty("out_wh_id", Db.s(d, "out_wh_id"));
        JsonArray goods = new JsonArray();
        Set<String> batchnos = new LinkedHashSet<String>();
        for (JsonElement e : Db.arr(d, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject g = db.find("goods", "id", Db.s(l, "goods_id"));
            String text = KuguanRoutes.qtyInUnits(g, Db.d(l, "qty"));
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(g, "id"));
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("standard", Db.s(g, "standard"));
            x.addProperty("imgaddress", s.img(Db.s(g, "image")));
            x.add("compute_unit", computeUnits(g));
            x.addProperty("is_present", false);
            x.addProperty("want_goods_count", text);
            x.addProperty("trans_goods_count", Db.s(d, "state").equals("done") ? text : "0" + Db.s(units(g).get(units(g).size() - 1), "name"));
            String batch = Db.s(l, "batchno");
            x.addProperty("batchno", batch.isEmpty() ? NO_BATCH : batch);
            if (!batch.isEmpty()) {
                batchnos.add(batch);
            }
            goods.add(x);
        }
        o.add("goods_list", goods);
        o.addProperty("batchno", String.join(",", batchnos));
        return Reply.ok(o);
    }

    // ---- actions on one document ----

    /**
     * POST wantGoods/prompt, transGoods/prompt {order_id}: reminds the approvers of a
     * waiting document, as a message to each user who may approve.
     */
    private Reply prompt(Request r, String kind) {
        JsonObject d = doc(r, kind);
        if (d == null) {
            return Reply.fail(1, "单据不存在");
        }
        if (!status(d).equals("1")) {
            return Reply.fail(1, "单据已审核,无需催单");
        }
        d.addProperty("prompt_count", (int) Db.d(d, "prompt_count") + 1);
        d.addProperty("prompt_date", Db.now());
        String who = Db.s(me(r), "name");
        for (JsonObject u : db.where("users", "company_id", Db.s(d, "company_id"))) {
            if (Db.arr(u, "permissions").toString().contains("\"approve:motify\"")) {
                JsonObject m = new JsonObject();
                m.addProperty("id", db.nextId("sys_msgs"));
                m.addProperty("company_id", Db.s(d, "company_id"));
                m.addProperty("user_id", Db.s(u, "id"));
                m.addProperty("content", who + "提醒您审批" + (isWant(d) ? "要货单" : "移货单") + Db.s(d, "orderno"));
                m.addProperty("date", Db.now());
                db.list("sys_msgs").add(m);
            }
        }
        return Reply.ok();
    }

    /** POST .../delAuditFailed {order_id}: deletes a rejected document. */
    private Reply delAuditFailed(Request r, String kind) {
        JsonObject d = doc(r, kind);
        if (d == null) {
            return Reply.fail(1, "单据不存在");
        }
        if (!status(d).equals("4")) {
            return Reply.fail(1, "只能删除未通过审核的单据");
        }
        d.addProperty("discarded", true);
        return Reply.ok();
    }

    /**
     * POST wantGoods/load, POST transGoods/unload {order_id}: the approved goods
     * (batch by batch) leave the out warehouse for the in warehouse, which must hold them.
     */
    private Reply finish(Request r, String kind) {
        JsonObject d = doc(r, kind);
        if (d == null || !open(d)) {
            return Reply.fail(1, "单据不存在");
        }
        if (!status(d).equals("3")) {
            return Reply.fail(1, "单据未通过审核,不能" + (kind.equals("want") ? "装车" : "卸车"));
        }
        String from = Db.s(d, "out_wh_id");
        String to = Db.s(d, "in_wh_id");
        Map<String, Double> need = new LinkedHashMap<String, Double>();
        for (JsonElement e : Db.arr(d, "lines")) {
            JsonObject l = e.getAsJsonObject();
            String key = Db.s(l, "goods_id") + "\n" + Db.s(l, "batchno");
            need.put(key, (need.containsKey(key) ? need.get(key) : 0) + Db.d(l, "qty"));
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] k = e.getKey().split("\n", -1);
            if (available(from, k[0], k[1]) < e.getValue()) {
                return Reply.fail(1, Db.s(db.find("goods", "id", k[0]), "name") + "库存不足");
            }
        }
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] k = e.getKey().split("\n", -1);
            moveBatch(from, to, k[0], k[1], e.getValue());
        }
        d.addProperty("state", "done");
        d.addProperty("finish_date", Db.now());
        d.addProperty("finish_user_id", r.userId());
        return Reply.ok();
    }

    /** POST .../giveUp {order_id, cause}: gives up an approved, not yet moved document. */
    private Reply giveUp(Request r, String kind) {
        JsonObject d = doc(r, kind);
        if (d == null || !open(d)) {
            return Reply.fail(1, "单据不存在");
        }
        if (!status(d).equals("3")) {
            return Reply.fail(1, "只有审核通过的单据可以放弃");
        }
        String cause = r.str("cause").trim();
        if (cause.isEmpty()) {
            return Reply.fail(1, "请选择放弃原因");
        }
        d.addProperty("state", "given_up");
        d.addProperty("give_up_cause", cause);
        d.addProperty("finish_date", Db.now());
        return Reply.ok();
    }

    /** GET cause/wantGoods|transGoods/giveUpReason {company_id} -> [{value, label}]. */
    private Reply giveUpReasons(Request r, String kind) {
        String company = r.str("company_id").isEmpty() ? r.companyId() : r.str("company_id");
        JsonArray out = new JsonArray();
        for (JsonObject c : db.where("give_up_reasons", "company_id", company)) {
            if (Db.s(c, "kind").equals(kind)) {
                JsonObject o = new JsonObject();
                o.addProperty("value", Db.s(c, "value"));
                o.addProperty("label", Db.s(c, "label"));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    // ---- new documents ----

    /**
     * POST wantGoods/add|addBatchno, POST transGoods/add|addBatchno, body
     * {"req": [{company_id, out_wh_id, in_wh_id, good_id, apply_count, batchno?}], "req_meta"}:
     * one waiting document per pair of warehouses. The caller's warehouse is the in side of a
     * request and the out side of a transfer. Goods the out warehouse does not have free answer
     * code 101 with {goodList: [good_id]}.
     */
    private Reply add(Request r, String kind) {
        JsonObject me = me(r);
        if (me == null) {
            return Reply.fail(1, "请先登录");
        }
        JsonArray lines;
        try {
            JsonElement body = JsonParser.parseString(r.body());
            JsonElement req = body.isJsonObject() ? body.getAsJsonObject().get("req") : body;
            lines = req != null && req.isJsonArray() ? req.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return Reply.fail(1, "参数错误");
        }
        if (lines.size() == 0) {
            return Reply.fail(1, "请选择商品");
        }
        String mine = Db.s(me, "wh_id");
        Map<String, JsonArray> byPair = new LinkedHashMap<String, JsonArray>();
        Map<String, Double> asked = new LinkedHashMap<String, Double>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            String out = Db.s(l, "out_wh_id");
            String in = Db.s(l, "in_wh_id");
            if (!mine.equals(kind.equals("want") ? in : out)) {
                return Reply.fail(1, kind.equals("want") ? "只能向自己的仓库要货" : "只能从自己的仓库移货");
            }
            if (out.equals(in)) {
                return Reply.fail(1, "移出和移入仓库不能相同");
            }
            if (warehouse(out) == null || warehouse(in) == null) {
                return Reply.fail(1, "仓库不存在");
            }
            JsonObject g = db.find("goods", "id", Db.s(l, "good_id"));
            if (g == null) {
                return Reply.fail(1, "商品不存在");
            }
            double qty = baseQty(g, Db.arr(l, "apply_count"));
            if (qty <= 0) {
                return Reply.fail(1, Db.s(g, "name") + "数量必须大于0");
            }
            String batch = Db.s(l, "batchno");
            String key = out + "\n" + Db.s(g, "id") + "\n" + batch;
            asked.put(key, (asked.containsKey(key) ? asked.get(key) : 0) + qty);
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", Db.s(g, "id"));
            line.add("qty", Db.num(qty));
            if (!batch.isEmpty()) {
                line.addProperty("batchno", batch);
            }
            String pair = out + "\n" + in;
            if (!byPair.containsKey(pair)) {
                byPair.put(pair, new JsonArray());
            }
            byPair.get(pair).add(line);
        }
        JsonArray shortGoods = new JsonArray();
        for (Map.Entry<String, Double> e : asked.entrySet()) {
            String[] k = e.getKey().split("\n", -1);
            String batch = k[2].isEmpty() ? null : k[2];
            if (available(k[0], k[1], k[2]) - occupied(k[0], k[1], batch) < e.getValue() && !shortGoods.contains(new JsonPrimitive(k[1]))) {
                shortGoods.add(k[1]);
            }
        }
        if (shortGoods.size() > 0) {
            JsonObject res = new JsonObject();
            res.add("goodList", shortGoods);
            return Reply.fail(101, "部分商品库存不足,请修改后再提交", res);
        }
        JsonArray made = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byPair.entrySet()) {
            String[] pair = e.getKey().split("\n", -1);
            made.add(newDoc(me, kind, pair[0], pair[1], e.getValue()).get("orderno"));
        }
        JsonObject o = new JsonObject();
        o.add("orderno", made);
        return Reply.ok(o);
    }

    private JsonObject newDoc(JsonObject me, String kind, String out, String in, JsonArray lines) {
        JsonObject d = new JsonObject();
        String id = db.nextId(DOCS);
        d.addProperty("id", id);
        d.addProperty("orderno", (kind.equals("want") ? "YH" : "YK") + id);
        d.addProperty("kind", kind);
        d.addProperty("company_id", Db.s(me, "company_id"));
        d.addProperty("user_id", Db.s(me, "id"));
        d.addProperty("out_wh_id", out);
        d.addProperty("in_wh_id", in);
        d.addProperty("approve_status", "1");
        d.addProperty("approve_opinion", "");
        d.addProperty("remark", "");
        d.addProperty("state", "open");
        d.addProperty("date", Db.now());
        d.add("lines", lines);
        db.list(DOCS).add(d);
        return d;
    }

    /**
     * POST transGoods/addAll|addBatchnoAll {out_wh_id, in_wh_id}: everything the caller's
     * warehouse holds (batch by batch for the batch variant) goes on one waiting transfer.
     */
    private Reply addAll(Request r, boolean byBatch) {
        JsonObject me = me(r);
        String out = r.str("out_wh_id").trim();
        String in = r.str("in_wh_id").trim();
        if (me == null || !out.equals(Db.s(me, "wh_id"))) {
            return Reply.fail(1, "只能从自己的仓库移货");
        }
        if (warehouse(in) == null || in.equals(out)) {
            return Reply.fail(1, "请选择其他目标仓库");
        }
        JsonArray lines = new JsonArray();
        for (JsonObject g : db.where("goods", "company_id", Db.s(me, "company_id"))) {
            Map<String, Double> parts = new LinkedHashMap<String, Double>();
            if (byBatch) {
                parts.putAll(batches(out, Db.s(g, "id")));
            } else if (db.stock(out, Db.s(g, "id")) > 0) {
                parts.put("", db.stock(out, Db.s(g, "id")));
            }
            for (Map.Entry<String, Double> e : parts.entrySet()) {
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", Db.s(g, "id"));
                line.add("qty", Db.num(e.getValue()));
                if (!e.getKey().isEmpty() && !e.getKey().equals(NO_BATCH)) {
                    line.addProperty("batchno", e.getKey());
                }
                lines.add(line);
            }
        }
        if (lines.size() == 0) {
            return Reply.fail(1, "仓库没有可移的商品");
        }
        JsonObject d = newDoc(me, "trans", out, in, lines);
        JsonObject o = new JsonObject();
        o.addProperty("orderno", Db.s(d, "orderno"));
        return Reply.ok(o);
    }

    /** GET transGoods/warehouse/list {company_id} -> [WHInfo {id, name}]: where goods may go. */
    private Reply warehouses(Request r) {
        JsonObject me = me(r);
        String company = r.str("company_id").isEmpty() ? Db.s(me, "company_id") : r.str("company_id");
        JsonArray out = new JsonArray();
        for (JsonObject w : db.where("warehouses", "company_id", company)) {
            if (!Db.s(w, "id").equals(Db.s(me, "wh_id")) && !Db.b(w, "disabled")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Db.s(w, "id"));
                o.addProperty("name", Db.s(w, "name"));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    // ---- goods to pick ----

    /**
     * GET goods/list, GET goods/batchnoList {page_size, keyWords, page_no, company_id} ->
     * GoodItem {count, pages, is_presss 0, list: [GoodInfo]}: the goods other warehouses of the
     * company hold, with each warehouse (and batch) to request from and what of it is free
     * (inventoryQty held, shopQty taken by open documents, availableQuantity free, base units).
     */
    private Reply goodsToRequest(Request r, boolean byBatch) {
        JsonObject me = me(r);
        if (me == null) {
            return Reply.fail(1, "请先登录");
        }
        String company = r.str("company_id").isEmpty() ? Db.s(me, "company_id") : r.str("company_id");
        String key = r.str("keyWords").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : db.where("goods", "company_id", company)) {
            if (Db.b(g, "stopped") || (!key.isEmpty() && !Db.s(g, "name").toLowerCase().contains(key) && !Db.s(g, "bar_code").equals(key))) {
                continue;
            }
            JsonArray inventory = new JsonArray();
            double total = 0;
            double occupiedTotal = 0;
            for (JsonObject w : db.where("warehouses", "company_id", company)) {
                String wh = Db.s(w, "id");
                if (wh.equals(Db.s(me, "wh_id")) || Db.b(w, "disabled")) {
                    continue;
                }
                Map<String, Double> parts = new LinkedHashMap<String, Double>();
                if (byBatch) {
                    parts.putAll(batches(wh, Db.s(g, "id")));
                } else if (db.stock(wh, Db.s(g, "id")) > 0) {
                    parts.put(NO_BATCH, db.stock(wh, Db.s(g, "id")));
                }
                for (Map.Entry<String, Double> e : parts.entrySet()) {
                    double taken = occupied(wh, Db.s(g, "id"), byBatch ? e.getKey() : null);
                    JsonObject inv = new JsonObject();
                    inv.addProperty("wh_id", wh);
                    inv.addProperty("wh_name", Db.s(w, "name"));
                    inv.addProperty("batchno", e.getKey());
                    inv.addProperty("qty", KuguanRoutes.qtyInUnits(g, e.getValue()));
                    inv.add("num", Db.num(0));
                    inv.add("available_quantity", Db.num(Math.max(0, e.getValue() - taken)));
                    inventory.add(inv);
                    total += e.getValue();
                    occupiedTotal += taken;
                }
            }
            if (inventory.size() == 0) {
                continue;
            }
            double free = Math.max(0, total - occupiedTotal);
            JsonObject o = new JsonObject();
            o.addProperty("good_id", Db.s(g, "id"));
            o.addProperty("imgaddress", s.img(Db.s(g, "image")));
            o.addProperty("name", Db.s(g, "name"));
            o.addProperty("standard", Db.s(g, "standard"));
            o.addProperty("qty", KuguanRoutes.qtyInUnits(g, free));
            o.add("compute_unit", computeUnits(g));
            o.addProperty("inventoryQty", KuguanRoutes.qtyInUnits(g, total));
            o.addProperty("availableQuantity", Db.qtyText(free));
            o.addProperty("shopQty", KuguanRoutes.qtyInUnits(g, occupiedTotal));
            o.add("inventory", inventory);
            o.addProperty("is_present", false);
            rows.add(o);
        }
        return Reply.ok(page(rows, r, 10));
    }

    private static JsonObject page(List<JsonObject> rows, Request r, int defaultSize) {
        int size = Math.max(1, r.integer("page_size", defaultSize));
        int page = Math.max(1, r.integer("page_no", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = Reply.page(list, rows.size(), size);
        o.addProperty("is_presss", 0);
        return o;
    }

    /**
     * GET user/storeGoods/batchnoList {page_size, keyWords, page_no, wh_id} -> SellGoodItem
     * {count, pages, list: [SellGoodInfo]}: one row per goods item and batch the warehouse holds.
     */
    private Reply storeBatches(Request r) {
        JsonObject w = warehouse(r.str("wh_id").trim());
        if (w == null) {
            return Reply.fail(1, "仓库不存在");
        }
        String key = r.str("keyWords").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : db.where("goods", "company_id", Db.s(w, "company_id"))) {
            if (Db.b(g, "stopped") || (!key.isEmpty() && !Db.s(g, "name").toLowerCase().contains(key))) {
                continue;
            }
            for (Map.Entry<String, Double> e : batches(Db.s(w, "id"), Db.s(g, "id")).entrySet()) {
                List<JsonObject> us = units(g);
                JsonObject o = new JsonObject();
                o.addProperty("good_id", Db.s(g, "id"));
                o.addProperty("name", Db.s(g, "name"));
                o.addProperty("standard", Db.s(g, "standard"));
                o.addProperty("imgaddress", s.img(Db.s(g, "image")));
                o.addProperty("batchno", e.getKey());
                o.addProperty("qty", KuguanRoutes.qtyInUnits(g, e.getValue()));
                o.add("available_quantity", Db.num(e.getValue()));
                o.add("count", Db.num(e.getValue()));
                o.add("sell_price", Db.num(Db.d(us.get(0), "price")));
                o.add("price", Db.num(Db.d(us.get(us.size() - 1), "price")));
                o.add("compute_unit", computeUnits(g));
                rows.add(o);
            }
        }
        return Reply.ok(page(rows, r, 30));
    }
}
