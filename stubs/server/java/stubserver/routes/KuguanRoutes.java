package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Db;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

import static stubserver.routes.OrderRoutes.bigUnit;
import static stubserver.routes.OrderRoutes.smallUnit;

/**
 * Stand-in backend: Stock, goods records and suppliers (kuguan). Its own seed data is /seed-kuguan.json.
 * <p>
 * The goods category tree of a company: a root (id "t" + company id, parent "0"), the company's
 * "goods_sorts" as level 1 (the goods' sort_id), and "goods_types" (id, name, company_id,
 * parent_id, goods_ids) as levels 2 and 3; a goods item is in a category when its sort_id is that
 * category or one below it, or when a "goods_types" row at or below it lists the goods id.
 * Suppliers are "suppliers" (id, company_id, relation_id, name, master, mastermobile, email,
 * address, remark). The barcode lookup service (showapi) is answered at showapi/v1/barcode.
 */
public final class KuguanRoutes {

    private static final int MAX_LEVEL = 3;

    private final StubServer s;
    private final Db db;

    private KuguanRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-kuguan.json");
        KuguanRoutes k = new KuguanRoutes(s);
        s.route("erp:mall/mallOrder/getMallSellCategory", k::categories);
        s.route("erp:wisdom/tWarhouse/list", k::warehouses);
        s.route("erp:wisdom/inventory/list", k::inventory);
        s.route("erp:wisdom/goods/list", k::goodsList);
        s.route("erp:wisdom/goodsType/save", k::saveType);
        s.route("erp:wisdom/goodsType/update", k::updateType);
        s.route("erp:wisdom/goodsType/delete", k::deleteType);
        s.route("erp:wisdom/supplier/list", k::suppliers);
        s.route("erp:wisdom/supplier/save", k::saveSupplier);
        s.route("erp:wisdom/supplier/update", k::updateSupplier);
        s.route("erp:wisdom/supplier/remove", k::removeSupplier);
        s.route("showapi:barcode", k::barcode);
    }

    /** The company a call is for: the named field, else req_meta, else the session user's. */
    private String company(Request r, String key) {
        String c = r.str(key).trim();
        if (c.isEmpty()) {
            c = r.companyId();
        }
        if (c.isEmpty()) {
            c = Db.s(db.find("users", "id", r.userId()), "company_id");
        }
        return c;
    }

    /** The wisdom/* calls report failures in "message" (BasePojo.message). */
    private static Reply wisdomFail(String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 1);
        env.addProperty("msg", message);
        env.addProperty("message", message);
        return Reply.json(200, env);
    }

    private static int pageCount(int count, int size) {
        return (count + size - 1) / size;
    }

    private static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.min(all.size(), (Math.max(1, pageNo) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- category tree ----

    private static String rootId(String company) {
        return "t" + company;
    }

    /** The categories of a company below the root: level 1 (goods_sorts) first, then goods_types. */
    private List<JsonObject> typeRows(String company) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        out.addAll(db.where("goods_sorts", "company_id", company));
        out.addAll(db.where("goods_types", "company_id", company));
        return out;
    }

    private String parentOf(JsonObject row, String company) {
        String p = Db.s(row, "parent_id");
        return p.isEmpty() ? rootId(company) : p;
    }

    private JsonObject typeRow(String company, String id) {
        for (JsonObject t : typeRows(company)) {
            if (Db.s(t, "id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** 0 for the root, 1 for goods_sorts, and one more for each goods_types parent up. */
    private int level(String company, String id) {
        int level = 0;
        String at = id;
        while (!at.equals(rootId(company))) {
            JsonObject t = typeRow(company, at);
            if (t == null || level > 10) {
                return -1;
            }
            level++;
            at = parentOf(t, company);
        }
        return level;
    }

    /** Comma list of the ids above a category, as the app keeps it: "0,t1,11,". */
    private String parentIds(String company, String id) {
        StringBuilder sb = new StringBuilder();
        String at = id;
        while (!at.equals(rootId(company))) {
            at = parentOf(typeRow(company, at), company);
            sb.insert(0, at + ",");
        }
        return "0," + sb;
    }

    /** A category's id and the ids of all below it (all of the company for the root or "0"). */
    private Set<String> subtree(String company, String id) {
        Set<String> ids = new HashSet<String>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject t : typeRows(company)) {
                if (ids.contains(parentOf(t, company)) && ids.add(Db.s(t, "id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    private boolean inTypes(String company, JsonObject goods, Set<String> types) {
        if (types.contains(Db.s(goods, "sort_id"))) {
            return true;
        }
        for (JsonObject t : db.where("goods_types", "company_id", company)) {
            if (types.contains(Db.s(t, "id"))) {
                for (JsonElement g : Db.arr(t, "goods_ids")) {
                    if (g.getAsString().equals(Db.s(goods, "id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The goods of a category filter: null for no filter ("", "0" or the root). */
    private Set<String> typeFilter(String company, String typeId) {
        if (typeId.isEmpty() || typeId.equals("0") || typeId.equals(rootId(company))) {
            return null;
        }
        return subtree(company, typeId);
    }

    private static JsonObject node(String id, String name, String parentId, String parentIds) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("parent_id", parentId);
        o.addProperty("parent_ids", parentIds);
        return o;
    }

    /**
     * The stock screens (and the sell screens): POST mall/mallOrder/getMallSellCategory {} ->
     * {mall_goods_category_list: [{id, name, parent_id, parent_ids}]}: the company's root first,
     * then its categories, each level after the one above it.
     */
    private Reply categories(Request r) {
        String company = company(r, "company_id");
        if (db.find("company", "id", company) == null) {
            return Reply.fail(1, "公司不存在");
        }
        JsonArray list = new JsonArray();
        list.add(node(rootId(company), "全部分类", "0", "0,"));
        for (int level = 1; level <= MAX_LEVEL; level++) {
            for (JsonObject t : typeRows(company)) {
                String id = Db.s(t, "id");
                if (level(company, id) == level) {
                    list.add(node(id, Db.s(t, "name"), parentOf(t, company), parentIds(company, id)));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("mall_goods_category_list", list);
        return Reply.ok(o);
    }

    /**
     * KuGuanClassifyActivity / TreeItemHolder: form POST wisdom/goodsType/save {officeId,
     * userId, parentId, name, parent_ids}. Under the root the new category is a goods sort (level
     * 1); below, a goods type, at most three levels deep. Names are unique among siblings.
     */
    private Reply saveType(Request r) {
        String company = company(r, "officeId");
        String parent = r.str("parentId").trim();
        String name = r.str("name").trim();
        if (name.isEmpty()) {
            return wisdomFail("请输入名称");
        }
        int parentLevel = level(company, parent);
        if (parentLevel < 0) {
            return wisdomFail("上级分类不存在");
        }
        if (parentLevel >= MAX_LEVEL) {
            return wisdomFail("分类最多三级");
        }
        if (siblingNamed(company, parent, name, null)) {
            return wisdomFail("同级已有分类“" + name + "”");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", nextTypeId());
        t.addProperty("name", name);
        t.addProperty("company_id", company);
        if (parentLevel == 0) {
            db.list("goods_sorts").add(t);
        } else {
            t.addProperty("parent_id", parent);
            t.add("goods_ids", new JsonArray());
            db.list("goods_types").add(t);
        }
        t.addProperty("create_by", r.str("userId"));
        return Reply.ok(node(Db.s(t, "id"), name, parent, parentIds(company, Db.s(t, "id"))));
    }

    /** form POST wisdom/goodsType/update {officeId, userId, id, name, ...}: renames a category. */
    private Reply updateType(Request r) {
        String company = company(r, "officeId");
        JsonObject t = typeRow(company, r.str("id").trim());
        String name = r.str("name").trim();
        if (t == null) {
            return wisdomFail("分类不存在");
        }
        if (name.isEmpty()) {
            return wisdomFail("请输入名称");
        }
        if (siblingNamed(company, parentOf(t, company), name, Db.s(t, "id"))) {
            return wisdomFail("同级已有分类“" + name + "”");
        }
        t.addProperty("name", name);
        t.addProperty("update_by", r.str("userId"));
        return Reply.ok();
    }

    /** form POST wisdom/goodsType/delete {officeId, userId, id}: only an empty category goes. */
    private Reply deleteType(Request r) {
        String company = company(r, "officeId");
        String id = r.str("id").trim();
        JsonObject t = typeRow(company, id);
        if (t == null) {
            return wisdomFail("分类不存在");
        }
        if (subtree(company, id).size() > 1) {
            return wisdomFail("请先删除该分类的下级分类");
        }
        Set<String> only = new HashSet<String>();
        only.add(id);
        for (JsonObject g : db.where("goods", "company_id", company)) {
            if (inTypes(company, g, only)) {
                return wisdomFail("该分类下还有商品,不能删除");
            }
        }
        JsonArray from = db.list(Db.s(t, "parent_id").isEmpty() ? "goods_sorts" : "goods_types");
        from.remove(t);
        return Reply.ok();
    }

    private boolean siblingNamed(String company, String parent, String name, String except) {
        for (JsonObject t : typeRows(company)) {
            if (parentOf(t, company).equals(parent) && Db.s(t, "name").equals(name) && !Db.s(t, "id").equals(except)) {
                return true;
            }
        }
        return false;
    }

    private String nextTypeId() {
        long a = Long.parseLong(db.nextId("goods_sorts"));
        long b = Long.parseLong(db.nextId("goods_types"));
        return String.valueOf(Math.max(a, b));
    }

    // ---- warehouses and stock ----

    /**
     * GET wisdom/tWarhouse/list ?sysOfficeId&pageNo&pageSize&usable -> {list:
     * [{warhouseId, warhouseName}], count, pages}: the company's warehouses (usable=1 leaves out
     * disabled ones), by id.
     */
    private Reply warehouses(Request r) {
        String company = company(r, "sysOfficeId");
        boolean usable = r.integer("usable", 0) == 1;
        int size = Math.max(1, r.integer("pageSize", 100));
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject w : db.where("warehouses", "company_id", company)) {
            if (!usable || !Db.b(w, "disabled")) {
                all.add(w);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : page(all, r.integer("pageNo", 1), size)) {
            JsonObject o = new JsonObject();
            o.addProperty("warhouseId", Db.s(w, "id"));
            o.addProperty("warhouseName", Db.s(w, "name"));
            list.add(o);
        }
        return Reply.ok(Reply.page(list, all.size(), size));
    }

    /** The company's goods that pass the name, category and stop filters, by id. */
    private List<JsonObject> goodsOf(String company, String keyword, Set<String> types, boolean hideStopped) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String key = keyword.trim().toLowerCase();
        for (JsonObject g : db.where("goods", "company_id", company)) {
            if (hideStopped && Db.b(g, "stopped")) {
                continue;
            }
            if (!key.isEmpty() && !Db.s(g, "name").toLowerCase().contains(key) && !Db.s(g, "bar_code").equals(key)) {
                continue;
            }
            if (types != null && !inTypes(company, g, types)) {
                continue;
            }
            out.add(g);
        }
        return out;
    }

    /**
     * GET wisdom/inventory/list ?sysOfficeId&pageNo&pageSize&tWarehouseId&usable
     * &goodsName&goodsTypeId&isStop -> {count, pages, list: [{goodsName, goodsImgaddress,
     * goodsStandard, inventoryUnitName, availableQuantity}]}: the stock of one warehouse in base
     * units (usable=1: only what is there), filtered by name and category.
     */
    private Reply inventory(Request r) {
        String company = company(r, "sysOfficeId");
        JsonObject wh = db.find("warehouses", "id", r.str("tWarehouseId").trim());
        if (wh == null || !company.equals(Db.s(wh, "company_id"))) {
            return Reply.fail(1, "请选择仓库");
        }
        boolean usable = r.integer("usable", 0) == 1;
        int size = Math.max(1, r.integer("pageSize", 30));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : goodsOf(company, r.str("goodsName"), typeFilter(company, r.str("goodsTypeId").trim()), r.integer("isStop", 0) == 0)) {
            double qty = db.stock(Db.s(wh, "id"), Db.s(g, "id"));
            if (usable && qty <= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("goodsName", Db.s(g, "name"));
            o.addProperty("goodsImgaddress", s.img(Db.s(g, "image")));
            o.addProperty("goodsStandard", Db.s(g, "standard"));
            o.addProperty("inventoryUnitName", Db.s(smallUnit(g), "name"));
            o.add("availableQuantity", Db.num(qty));
            rows.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows, r.integer("pageNo", 1), size)) {
            list.add(o);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /** A base-unit quantity in the goods' largest unit and the rest: 130 (箱=24) -> "5箱10瓶". */
    static String qtyInUnits(JsonObject goods, double qty) {
        JsonObject big = bigUnit(goods);
        JsonObject base = smallUnit(goods);
        double rate = Db.d(big, "rate");
        if (big == null || big == base || rate <= 1) {
            return Db.qtyText(qty) + Db.s(base, "name");
        }
        long whole = (long) Math.floor(qty / rate);
        double rest = qty - whole * rate;
        if (whole == 0) {
            return Db.qtyText(rest) + Db.s(base, "name");
        }
        return whole + Db.s(big, "name") + (rest > 0 ? Db.qtyText(rest) + Db.s(base, "name") : "");
    }

    /**
     * GoodsRecordActivity: GET wisdom/goods/list ?pageSize&keyWords&pageNo&wh_id&sort_id
     * &isPresent&isStop&officeId -> SellGoodItemPojo {total, rows: [{good_id, name, standard,
     * imgaddress, qty}]}: the company's goods with the stock of the warehouse as text.
     */
    private Reply goodsList(Request r) {
        String company = company(r, "officeId");
        String wh = r.str("wh_id").trim();
        int size = Math.max(1, r.integer("pageSize", 30));
        List<JsonObject> all = goodsOf(company, r.str("keyWords"), typeFilter(company, r.str("sort_id").trim()), r.integer("isStop", 0) == 0);
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(all, r.integer("pageNo", 1), size)) {
            JsonObject o = new JsonObject();
            o.addProperty("good_id", Db.s(g, "id"));
            o.addProperty("name", Db.s(g, "name"));
            o.addProperty("standard", Db.s(g, "standard"));
            o.addProperty("imgaddress", s.img(Db.s(g, "image")));
            o.addProperty("qty", qtyInUnits(g, db.stock(wh, Db.s(g, "id"))));
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("rows", rows);
        return Reply.ok(o);
    }

    // ---- suppliers ----

    private static JsonObject supplierView(JsonObject sp) {
        JsonObject o = new JsonObject();
        o.addProperty("supperId", Db.s(sp, "id"));
        for (String k : new String[]{"name", "master", "mastermobile", "email", "address", "remark"}) {
            o.addProperty(k, Db.s(sp, k));
        }
        return o;
    }

    /** GET wisdom/supplier/list ?officeId&pageSize&pageNo -> {rows, count, pageCount}, by id. */
    private Reply suppliers(Request r) {
        String company = company(r, "officeId");
        int size = Math.max(1, r.integer("pageSize", 30));
        List<JsonObject> all = db.where("suppliers", "company_id", company);
        JsonArray rows = new JsonArray();
        for (JsonObject sp : page(all, r.integer("pageNo", 1), size)) {
            rows.add(supplierView(sp));
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("count", all.size());
        o.addProperty("pageCount", pageCount(all.size(), size));
        return Reply.ok(o);
    }

    /** Stores the form's fields on a supplier; a failure text, or null when they are fine. */
    private String fill(JsonObject sp, Request r, String company) {
        String name = r.str("name").trim();
        if (name.isEmpty()) {
            return "请填写单位名称";
        }
        for (JsonObject other : db.where("suppliers", "company_id", company)) {
            if (other != sp && Db.s(other, "name").equals(name)) {
                return "供应商“" + name + "”已存在";
            }
        }
        String mobile = r.str("mastermobile").trim();
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        for (String k : new String[]{"name", "master", "mastermobile", "email", "address", "remark"}) {
            sp.addProperty(k, r.str(k).trim());
        }
        sp.addProperty("relation_id", r.str("relationId"));
        sp.addProperty("update_date", Db.now());
        return null;
    }

    /** SuppliersMotifyActivity: form POST wisdom/supplier/save {officeId, relationId, name, ...}. */
    private Reply saveSupplier(Request r) {
        String company = company(r, "officeId");
        JsonObject sp = new JsonObject();
        String error = fill(sp, r, company);
        if (error != null) {
            return Reply.fail(1, error);
        }
        sp.addProperty("id", db.nextId("suppliers"));
        sp.addProperty("company_id", company);
        db.list("suppliers").add(sp);
        return Reply.ok(supplierView(sp));
    }

    /** form POST wisdom/supplier/update {officeId, relationId, supperId, name, ...} -> SuppliersPojo. */
    private Reply updateSupplier(Request r) {
        String company = company(r, "officeId");
        JsonObject sp = db.find("suppliers", "id", r.str("supperId").trim());
        if (sp == null || !company.equals(Db.s(sp, "company_id"))) {
            return Reply.fail(1, "供应商不存在");
        }
        String error = fill(sp, r, company);
        if (error != null) {
            return Reply.fail(1, error);
        }
        return Reply.ok(supplierView(sp));
    }

    /** SuppliersDetailActivity: DELETE wisdom/supplier/remove {id, officeId, relationId}. */
    private Reply removeSupplier(Request r) {
        String company = company(r, "officeId");
        JsonObject sp = db.find("suppliers", "id", r.str("id").trim());
        if (sp == null || !company.equals(Db.s(sp, "company_id"))) {
            return Reply.fail(1, "供应商不存在");
        }
        db.list("suppliers").remove(sp);
        return Reply.ok();
    }

    // ---- barcode lookup (stand-in for the showapi service) ----

    /**
     * NewAddShopActivity: GET showapi/v1/barcode ?code -> {showapi_res_code, showapi_res_error,
     * showapi_res_body: {code, goodsName, goodsType, spec, img}} from the goods with that bar code.
     */
    private Reply barcode(Request r) {
        String code = r.str("code").trim();
        JsonObject env = new JsonObject();
        JsonObject goods = code.isEmpty() ? null : db.find("goods", "bar_code", code);
        if (goods == null) {
            env.addProperty("showapi_res_code", -1);
            env.addProperty("showapi_res_error", code.isEmpty() ? "条码不能为空" : "未找到条码" + code + "对应的商品");
            return Reply.json(200, env);
        }
        JsonObject sort = db.find("goods_sorts", "id", Db.s(goods, "sort_id"));
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("goodsName", Db.s(goods, "name"));
        body.addProperty("goodsType", Db.s(sort, "name"));
        body.addProperty("spec", Db.s(goods, "standard"));
        body.addProperty("img", s.img(Db.s(goods, "image")));
        env.addProperty("showapi_res_code", 0);
        env.addProperty("showapi_res_error", "");
        env.add("showapi_res_body", body);
        return Reply.json(200, env);
    }
}
