package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.Db;
import stubserver.Png;
import stubserver.Reply;
import stubserver.Request;
import stubserver.StubServer;

/**
 * Stand-in backend: Goods data collection and followed goods (caiji, attention_goods). Its own seed data is /seed-caiji.json.
 * <p>
 * caiji calls send form fields (company.id / sysOfficeId, page.pageNo, page.pageSize, createBy.id,
 * updateBy.id) and read the envelope {code, message, info}. Data: "goods_collect" (goods_id, the
 * case sizes goodsLength/Width/Height in cm, goodsWeight in g, goodsVolume, the smallest pack
 * goodsMinPacking*); "goods_barcodes" (goods_id, barcode: barcodes a goods item has besides its
 * own bar_code, one of them may be shared by several goods); "pick_tools" (company_id,
 * pickTollName, sizes in cm, pickTollWeight in kg, pickTollVolume, clearanceRatio in %,
 * priorityOperatingChannel, image, deleted); "pick_areas" (company_id, area, deleted);
 * "passageways" (company_id, name, adjacent: the passages next to it as text, deleted). Changes
 * are stamped with createBy_id / updateBy_id as the caller sends them.
 * <p>
 * attention_goods calls use the {code, msg, res} envelope. Data: "goods_collections" (company_id,
 * user_id, goods_id: the goods a user follows); "stock_reports" (company_id, user_id,
 * customer_id, goods_id, lines [{unit_id, count}], remark, images, date). A customer's orders of
 * followed goods are read from the shared "orders".
 */
public final class CaijiRoutes {

    private final StubServer s;
    private final Db db;

    private CaijiRoutes(StubServer s) {
        this.s = s;
        this.db = s.db();
    }

    public static void register(StubServer s) {
        s.db().merge("/seed-caiji.json");
        CaijiRoutes c = new CaijiRoutes(s);
        c.drawSeedPictures();
        s.route("erp:tGoodsCollectInfo/getCollectInfoByBarCode", c::byBarCode);
        s.route("erp:tGoodsCollectInfo/getCollectInfoByKeyWord", c::byKeyWord);
        s.route("erp:tGoodsCollectInfo/getCollectInfoById", c::byId);
        s.route("erp:tGoodsCollectInfo/addGoodsCollectInfo", c::addCollect);
        s.route("erp:pickTollCollectInfo/getPickTollCollectInfo", c::tools);
        s.route("erp:pickTollCollectInfo/addPickTollCollectInfo", r -> c.saveTool(r, false));
        s.route("erp:pickTollCollectInfo/updatePickTollCollectInfo", r -> c.saveTool(r, true));
        s.route("erp:pickTollCollectInfo/deletePickTollCollectInfo", r -> c.delete("pick_tools", r, "拣货工具不存在"));
        s.route("erp:loadingPickArea/getLoadingPickAreaData", c::areas);
        s.route("erp:loadingPickArea/addLoadingPickAreaData", r -> c.saveArea(r, false));
        s.route("erp:loadingPickArea/updateLoadingPickAreaData", r -> c.saveArea(r, true));
        s.route("erp:loadingPickArea/deleteLoadingPickAreaData", r -> c.delete("pick_areas", r, "货位不存在"));
        s.route("erp:passAgeWayInfo/getPassAgeWayInfo", c::passages);
        s.route("erp:passAgeWayInfo/addPassAgeWayInfo", r -> c.savePassage(r, false));
        s.route("erp:passAgeWayInfo/updatePassAgeWayInfo", r -> c.savePassage(r, true));
        s.route("erp:passAgeWayInfo/deletePassAgeWayInfo", r -> c.delete("passageways", r, "通道不存在"));
        s.route("erp:goods/allCollection", c::allCollection);
        s.route("erp:goods/updateGoodsCollection", c::updateCollection);
        s.route("erp:report/list", c::reports);
        s.route("erp:report/add", c::addReport);
        s.route("erp:mall/mallOrder/getAttentionGoodsOrder", c::attentionOrders);
    }

    /** The seed's tool and report pictures, drawn as plain squares of their colour. */
    private void drawSeedPictures() {
        for (JsonObject t : db.where("pick_tools", null, null)) {
            if (!Db.s(t, "colour").isEmpty()) {
                s.putFile(Db.s(t, "image"), Png.solid(Db.s(t, "colour"), 96));
            }
        }
        for (JsonObject rep : db.where("stock_reports", null, null)) {
            for (JsonElement e : Db.arr(rep, "images")) {
                s.putFile(e.getAsString(), Png.solid(Db.s(rep, "colour"), 96));
            }
        }
    }

    // ---------------------------------------------------------------- caiji envelope

    /** {code:0, message, info} as DifferentAsyncTaskRequestInfo* read it. */
    private static Reply info(JsonElement info, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        env.addProperty("message", message);
        if (info != null) {
            env.add("info", info);
        }
        return Reply.json(200, env);
    }

    private static Reply failure(String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 1);
        env.addProperty("message", message);
        return Reply.json(200, env);
    }

    private static String caijiCompany(Request r) {
        String c = r.str("company.id");
        return c.isEmpty() ? r.str("sysOfficeId") : c;
    }

    /** The page of rows asked for by the page number and size fields (all rows without a size). */
    private static <T> List<T> page(List<T> rows, Request r, String noKey, String sizeKey) {
        int no = Math.max(1, r.integer(noKey, 1));
        int size = r.integer(sizeKey, 0);
        if (size <= 0) {
            return rows;
        }
        int from = Math.min(rows.size(), (no - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static boolean live(JsonObject o) {
        return o != null && !Db.b(o, "deleted");
    }

    /** Who made a change and when: createBy / updateBy as the caller sends them. */
    private static void stamp(JsonObject o, Request r, String who) {
        o.addProperty(who + "_id", r.str(who + ".id"));
        o.addProperty(who + "_name", r.str(who + ".name"));
        o.addProperty(who + "_date", Db.now());
    }

    private static boolean isNumber(String v) {
        try {
            Double.parseDouble(v);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The live records of a company in a collection, sorted by a text field. */
    private List<JsonObject> companyRows(String collection, String company, String sortKey) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : db.where(collection, "company_id", company)) {
            if (live(o)) {
                rows.add(o);
            }
        }
        if (sortKey != null) {
            Collections.sort(rows, (a, b) -> Db.s(a, sortKey).compareTo(Db.s(b, sortKey)));
        }
        return rows;
    }

    /** POST .../delete* {id, updateBy.*}: marks a record deleted. */
    private Reply delete(String collection, Request r, String missing) {
        JsonObject o = db.find(collection, "id", r.str("id"));
        if (!live(o)) {
            return failure(missing);
        }
        o.addProperty("deleted", true);
        stamp(o, r, "updateBy");
        return info(null, "删除成功");
    }

    // ---------------------------------------------------------------- goods collection

    /**
     * GET tGoodsCollectInfo/getCollectInfoByBarCode {barcode, company.id}: the goods of the
     * company with that barcode (their own bar_code or one of "goods_barcodes"). One goods item
     * answers its collect info {goodsCollectInfo}; several answer {goodsList: [{id, name,
     * barcode}]} to choose from.
     */
    private Reply byBarCode(Request r) {
        String barcode = r.str("barcode").trim();
        if (barcode.isEmpty()) {
            return failure("条码为空");
        }
        Set<String> extra = new HashSet<String>();
        for (JsonObject b : db.where("goods_barcodes", "barcode", barcode)) {
            extra.add(Db.s(b, "goods_id"));
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : db.where("goods", "company_id", caijiCompany(r))) {
            if (barcode.equals(Db.s(g, "bar_code")) || extra.contains(Db.s(g, "id"))) {
                found.add(g);
            }
        }
        if (found.isEmpty()) {
            return failure("未找到条码为" + barcode + "的商品");
        }
        JsonObject o = new JsonObject();
        if (found.size() == 1) {
            o.add("goodsCollectInfo", collectInfo(found.get(0)));
        } else {
            JsonArray list = new JsonArray();
            for (JsonObject g : found) {
                JsonObject x = new JsonObject();
                x.addProperty("id", Db.s(g, "id"));
                x.addProperty("name", Db.s(g, "name"));
                x.addProperty("barcode", barcode);
                list.add(x);
            }
            o.add("goodsList", list);
        }
        return info(o, "");
    }

    /**
     * POST tGoodsCollectInfo/getCollectInfoByKeyWord {keyWord, company.id, page.pageNo,
     * page.pageSize}: the company's goods whose name or barcode holds any of the words (split at
     * spaces), by id, as [{id, name, barcode}].
     */
    private Reply byKeyWord(Request r) {
        List<String> words = new ArrayList<String>();
        for (String w : r.str("keyWord").toLowerCase().split(" ")) {
            if (!w.trim().isEmpty()) {
                words.add(w.trim());
            }
        }
        if (words.isEmpty()) {
            return failure("请输入商品名称");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : db.where("goods", "company_id", caijiCompany(r))) {
            for (String w : words) {
                if (Db.s(g, "name").toLowerCase().contains(w) || Db.s(g, "bar_code").contains(w)) {
                    rows.add(g);
                    break;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : page(rows, r, "page.pageNo", "page.pageSize")) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(g, "id"));
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("barcode", Db.s(g, "bar_code"));
            list.add(x);
        }
        return info(list, "");
    }

    /** GET tGoodsCollectInfo/getCollectInfoById {id (the goods), company.id}: {goodsCollectInfo}. */
    private Reply byId(Request r) {
        JsonObject g = db.find("goods", "id", r.str("id"));
        if (g == null || !Db.s(g, "company_id").equals(caijiCompany(r))) {
            return failure("商品不存在");
        }
        JsonObject o = new JsonObject();
        o.add("goodsCollectInfo", collectInfo(g));
        return info(o, "");
    }

    private static final String[] SIZES = {"goodsLength", "goodsWidth", "goodsHeight", "goodsWeight",
            "goodsMinPackingLength", "goodsMinPackingWidth", "goodsMinPackingHeight", "goodsMinPackingWeight"};

    /**
     * The collect info of a goods item: goods {id, name, barcode, standard, imgaddress "big,small"}
     * and the collected sizes as text ("" when not collected yet).
     */
    private JsonObject collectInfo(JsonObject g) {
        JsonObject rec = db.find("goods_collect", "goods_id", Db.s(g, "id"));
        JsonObject goods = new JsonObject();
        goods.addProperty("id", Db.s(g, "id"));
        goods.addProperty("name", Db.s(g, "name"));
        goods.addProperty("barcode", Db.s(g, "bar_code"));
        goods.addProperty("standard", Db.s(g, "standard"));
        String img = s.img(Db.s(g, "image"));
        goods.addProperty("imgaddress", img.isEmpty() ? "" : img + "," + img);
        JsonObject o = new JsonObject();
        o.add("goods", goods);
        for (String k : SIZES) {
            o.addProperty(k, Db.s(rec, k));
        }
        o.addProperty("goodsVolume", Db.s(rec, "goodsVolume"));
        o.addProperty("goodsMinPackingVolume", Db.s(rec, "goodsMinPackingVolume"));
        return o;
    }

    /**
     * POST tGoodsCollectInfo/addGoodsCollectInfo {goods.id, goods.name, goodsLength/Width/
     * Height/Weight/Volume, goodsMinPacking*, createBy.*, updateBy.id}: records (or records again)
     * the sizes of a goods item. The case sizes are required; each volume is length x width x
     * height of the sizes sent.
     */
    private Reply addCollect(Request r) {
        JsonObject g = db.find("goods", "id", r.str("goods.id"));
        if (g == null) {
            return failure("商品不存在");
        }
        for (String k : SIZES) {
            String v = r.str(k).trim();
            if (!v.isEmpty() && !isNumber(v)) {
                return failure("尺寸和重量须为数字");
            }
        }
        if (r.dbl("goodsLength", 0) <= 0 || r.dbl("goodsWidth", 0) <= 0 || r.dbl("goodsHeight", 0) <= 0) {
            return failure("请把整件的体积信息填写完整");
        }
        JsonObject rec = db.find("goods_collect", "goods_id", Db.s(g, "id"));
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("goods_id", Db.s(g, "id"));
            stamp(rec, r, "createBy");
            db.list("goods_collect").add(rec);
        }
        for (String k : SIZES) {
            rec.addProperty(k, r.str(k).trim());
        }
        rec.addProperty("goodsVolume", Db.qtyText(r.dbl("goodsLength", 0) * r.dbl("goodsWidth", 0) * r.dbl("goodsHeight", 0)));
        rec.addProperty("goodsMinPackingVolume", Db.qtyText(r.dbl("goodsMinPackingLength", 0)
                * r.dbl("goodsMinPackingWidth", 0) * r.dbl("goodsMinPackingHeight", 0)));
        stamp(rec, r, "updateBy");
        return info(null, "保存成功");
    }

    // ---------------------------------------------------------------- picking tools

    private static final String[] TOOL_FIELDS = {"pickTollName", "pickTollLength", "pickTollWidth", "pickTollHeight",
            "pickTollWeight", "clearanceRatio", "priorityOperatingChannel"};

    /**
     * POST pickTollCollectInfo/getPickTollCollectInfo {page.pageNo, page.pageSize,
     * sysOfficeId}: the company's tools, newest first, as [{id, pickTollName, pickTollLength,
     * pickTollWidth, pickTollHeight, pickTollWeight, pickTollVolume, clearanceRatio,
     * priorityOperatingChannel, imgAddress}].
     */
    private Reply tools(Request r) {
        List<JsonObject> rows = companyRows("pick_tools", caijiCompany(r), null);
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject t : page(rows, r, "page.pageNo", "page.pageSize")) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(t, "id"));
            for (String k : TOOL_FIELDS) {
                x.addProperty(k, Db.s(t, k));
            }
            x.addProperty("pickTollVolume", Db.s(t, "pickTollVolume"));
            x.addProperty("imgAddress", s.img(Db.s(t, "image")));
            list.add(x);
        }
        return info(list, "");
    }

    /**
     * multipart pickTollCollectInfo/addPickTollCollectInfo and updatePickTollCollectInfo
     * {pickTollName, clearanceRatio, pickTollLength/Width/Height/Weight/Volume,
     * priorityOperatingChannel, sysOfficeId, file, createBy.* | updateBy.* and id}. A new tool needs
     * its picture; an edit keeps the old one unless a file comes. Answered as {code, msg}.
     */
    private Reply saveTool(Request r, boolean update) {
        JsonObject t = update ? db.find("pick_tools", "id", r.str("id")) : new JsonObject();
        if (!live(t)) {
            return Reply.fail(1, "拣货工具不存在");
        }
        if (r.str("pickTollName").trim().isEmpty()) {
            return Reply.fail(1, "请填写名称");
        }
        for (String k : new String[]{"pickTollLength", "pickTollWidth", "pickTollHeight", "clearanceRatio"}) {
            if (r.dbl(k, 0) <= 0) {
                return Reply.fail(1, "体积和空隙率须大于0");
            }
        }
        Request.Upload f = r.file("file");
        boolean hasFile = f != null && f.bytes.length > 0;
        if (!update && !hasFile) {
            return Reply.fail(1, "请选择图片");
        }
        for (String k : TOOL_FIELDS) {
            t.addProperty(k, r.str(k).trim());
        }
        t.addProperty("pickTollVolume", Db.qtyText(r.dbl("pickTollLength", 0) * r.dbl("pickTollWidth", 0) * r.dbl("pickTollHeight", 0)));
        if (hasFile) {
            String path = "caiji/tool-" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
            s.putFile(path, f.bytes);
            t.addProperty("image", path);
        }
        if (update) {
            stamp(t, r, "updateBy");
        } else {
            t.addProperty("id", db.nextId("pick_tools"));
            t.addProperty("company_id", r.str("sysOfficeId"));
            stamp(t, r, "createBy");
            db.list("pick_tools").add(t);
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- pick locations, passages

    /** POST loadingPickArea/getLoadingPickAreaData {page.*, sysOfficeId}: [{id, area}] by name. */
    private Reply areas(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : page(companyRows("pick_areas", caijiCompany(r), "area"), r, "page.pageNo", "page.pageSize")) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(a, "id"));
            x.addProperty("area", Db.s(a, "area"));
            list.add(x);
        }
        return info(list, "");
    }

    /**
     * POST loadingPickArea/addLoadingPickAreaData {area, createBy.*, sysOfficeId} and
     * updateLoadingPickAreaData {area, id, updateBy.*, sysOfficeId}: a name is used once in a
     * company.
     */
    private Reply saveArea(Request r, boolean update) {
        String area = r.str("area").trim();
        if (area.isEmpty()) {
            return failure("请填写装车拣  货位名称");
        }
        JsonObject a = update ? db.find("pick_areas", "id", r.str("id")) : new JsonObject();
        if (!live(a)) {
            return failure("货位不存在");
        }
        String company = caijiCompany(r);
        if (taken("pick_areas", company, "area", area, a)) {
            return failure("货位" + area + "已存在");
        }
        a.addProperty("area", area);
        return save("pick_areas", company, a, r, update);
    }

    /**
     * POST passAgeWayInfo/getPassAgeWayInfo {page.*, sysOfficeId}: the passages by name as
     * [{id, name, adjacentPassAgeWayTextInfo, createBy: {id}}].
     */
    private Reply passages(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : page(companyRows("passageways", caijiCompany(r), "name"), r, "page.pageNo", "page.pageSize")) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.s(p, "id"));
            x.addProperty("name", Db.s(p, "name"));
            x.addProperty("adjacentPassAgeWayTextInfo", Db.s(p, "adjacent"));
            JsonObject by = new JsonObject();
            by.addProperty("id", Db.s(p, "createBy_id"));
            x.add("createBy", by);
            list.add(x);
        }
        return info(list, "");
    }

    /**
     * POST passAgeWayInfo/addPassAgeWayInfo {name, adjacentPassAgeWayTextInfo, createBy.*,
     * sysOfficeId} and updatePassAgeWayInfo (also id, updateBy.*). A name is used once in a
     * company; the adjacent passages are a comma separated list of names, never the passage itself.
     */
    private Reply savePassage(Request r, boolean update) {
        String name = r.str("name").trim();
        if (name.isEmpty()) {
            return failure("请填写通道名称");
        }
        JsonObject p = update ? db.find("passageways", "id", r.str("id")) : new JsonObject();
        if (!live(p)) {
            return failure("通道不存在");
        }
        String company = caijiCompany(r);
        if (taken("passageways", company, "name", name, p)) {
            return failure("通道" + name + "已存在");
        }
        List<String> adjacent = new ArrayList<String>();
        for (String a : r.str("adjacentPassAgeWayTextInfo").split(",")) {
            a = a.trim();
            if (a.equals(name)) {
                return failure("通道不能与自身相邻");
            }
            if (!a.isEmpty() && !adjacent.contains(a)) {
                adjacent.add(a);
            }
        }
        p.addProperty("name", name);
        p.addProperty("adjacent", String.join(",", adjacent));
        return save("passageways", company, p, r, update);
    }

    /** Whether another row of the company's collection has this name under key. */
    private boolean taken(String collection, String company, String key, String name, JsonObject self) {
        for (JsonObject other : companyRows(collection, company, null)) {
            if (other != self && name.equals(Db.s(other, key))) {
                return true;
            }
        }
        return false;
    }

    /** Stamps an updated row, or adds a new one to the company's collection. */
    private Reply save(String collection, String company, JsonObject row, Request r, boolean update) {
        if (update) {
            stamp(row, r, "updateBy");
            return info(null, "修改成功");
        }
        row.addProperty("id", db.nextId(collection));
        row.addProperty("company_id", company);
        stamp(row, r, "createBy");
        db.list(collection).add(row);
        return info(null, "添加成功");
    }

    // ---------------------------------------------------------------- followed goods

    /** The ids of the goods of a company that a user follows. */
    private Set<String> follows(String company, String user) {
        Set<String> out = new HashSet<String>();
        for (JsonObject c : db.where("goods_collections", "user_id", user)) {
            if (company.equals(Db.s(c, "company_id"))) {
                out.add(Db.s(c, "goods_id"));
            }
        }
        return out;
    }

    /**
     * GET goods/allCollection {company_id, user_id, type, page_no, page_size, key_words}:
     * the company's goods (type 0) or the ones the user follows (type 1) whose name holds the key
     * words, by id, as {list: [{goodsId, goodsName, goodsStandrd, isCollection, allUnit: [{id, name,
     * changrate}]}], pages, count}.
     */
    private Reply allCollection(Request r) {
        String company = r.str("company_id");
        String user = r.str("user_id");
        boolean followed = r.integer("type", 0) == 1;
        Set<String> follows = follows(company, user);
        String key = r.str("key_words").trim().toLowerCase();
        int size = r.integer("page_size", 30);
        if (size <= 0) {
            size = 30;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : db.where("goods", "company_id", company)) {
            if ((followed && !follows.contains(Db.s(g, "id")))
                    || (!key.isEmpty() && !Db.s(g, "name").toLowerCase().contains(key))) {
                continue;
            }
            rows.add(g);
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : page(rows, r, "page_no", "page_size")) {
            JsonObject x = new JsonObject();
            x.addProperty("goodsId", Db.s(g, "id"));
            x.addProperty("goodsName", Db.s(g, "name"));
            x.addProperty("goodsStandrd", Db.s(g, "standard"));
            x.addProperty("isCollection", follows.contains(Db.s(g, "id")) ? 1 : 0);
            JsonArray units = new JsonArray();
            for (JsonElement e : Db.arr(g, "units")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject y = new JsonObject();
                y.addProperty("id", Db.s(u, "id"));
                y.addProperty("name", Db.s(u, "name"));
                y.addProperty("changrate", Db.s(u, "rate"));
                units.add(y);
            }
            x.add("allUnit", units);
            list.add(x);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /** POST goods/updateGoodsCollection {company_id, user_id, goods_id, type 1 follow | 0 unfollow}. */
    private Reply updateCollection(Request r) {
        String company = r.str("company_id");
        String user = r.str("user_id");
        JsonObject g = db.find("goods", "id", r.str("goods_id"));
        if (g == null || !company.equals(Db.s(g, "company_id"))) {
            return Reply.fail(1, "商品不存在");
        }
        String goodsId = Db.s(g, "id");
        JsonArray all = db.list("goods_collections");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (user.equals(Db.s(c, "user_id")) && company.equals(Db.s(c, "company_id")) && goodsId.equals(Db.s(c, "goods_id"))) {
                all.remove(i);
            }
        }
        if (r.integer("type", -1) == 1) {
            JsonObject c = new JsonObject();
            c.addProperty("company_id", company);
            c.addProperty("user_id", user);
            c.addProperty("goods_id", goodsId);
            c.addProperty("date", Db.now());
            all.add(c);
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- stock reports

    /**
     * GET report/list {company_id, user_id, customer_id, page_no, page_size}: the customer's
     * stock reports, newest first, as {list: [{goodsName, unitDetail, remark, time, nowtime,
     * imageList: [{path}]}], pages, count}.
     */
    private Reply reports(Request r) {
        String company = r.str("company_id");
        int size = r.integer("page_size", 8);
        if (size <= 0) {
            size = 8;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject rep : db.where("stock_reports", "customer_id", r.str("customer_id"))) {
            if (company.equals(Db.s(rep, "company_id"))) {
                rows.add(rep);
            }
        }
        Collections.sort(rows, (a, b) -> Db.s(b, "date").compareTo(Db.s(a, "date")));
        String now = Db.now();
        JsonArray list = new JsonArray();
        for (JsonObject rep : page(rows, r, "page_no", "page_size")) {
            JsonObject g = db.find("goods", "id", Db.s(rep, "goods_id"));
            JsonObject x = new JsonObject();
            x.addProperty("goodsName", Db.s(g, "name"));
            x.addProperty("unitDetail", unitDetail(g, Db.arr(rep, "lines")));
            x.addProperty("remark", Db.s(rep, "remark"));
            x.addProperty("time", Db.s(rep, "date"));
            x.addProperty("nowtime", now);
            JsonArray images = new JsonArray();
            for (JsonElement e : Db.arr(rep, "images")) {
                JsonObject im = new JsonObject();
                im.addProperty("path", s.img(e.getAsString()));
                images.add(im);
            }
            x.add("imageList", images);
            list.add(x);
        }
        return Reply.ok(Reply.page(list, rows.size(), size));
    }

    /** The counted units in the order reported, e.g. "2箱3瓶". */
    private static String unitDetail(JsonObject g, JsonArray lines) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement l : lines) {
            for (JsonElement u : Db.arr(g, "units")) {
                if (Db.s(u.getAsJsonObject(), "id").equals(Db.s(l.getAsJsonObject(), "unit_id"))) {
                    sb.append(Db.qtyText(Db.d(l.getAsJsonObject(), "count"))).append(Db.s(u.getAsJsonObject(), "name"));
                }
            }
        }
        return sb.toString();
    }

    /**
     * multipart report/add {user_id, company_id, customer_id, goods_id, goodsDetail (JSON
     * [{id, name, changrate, count}]), remark, file...}: a report of the goods counted at the
     * customer, each unit of the goods at most once with a count of 0 or more.
     */
    private Reply addReport(Request r) {
        String company = r.str("company_id");
        JsonObject customer = db.find("customers", "id", r.str("customer_id"));
        if (customer == null || !company.equals(Db.s(customer, "company_id"))) {
            return Reply.fail(1, "客户不存在");
        }
        JsonObject g = db.find("goods", "id", r.str("goods_id"));
        if (g == null || !company.equals(Db.s(g, "company_id"))) {
            return Reply.fail(1, "请选择商品");
        }
        JsonElement detail;
        try {
            detail = JsonParser.parseString(r.str("goodsDetail"));
        } catch (RuntimeException e) {
            detail = null;
        }
        if (detail == null || !detail.isJsonArray() || detail.getAsJsonArray().size() == 0) {
            return Reply.fail(1, "请完善商品信息");
        }
        Map<String, JsonObject> lines = new LinkedHashMap<String, JsonObject>();
        for (JsonElement e : detail.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            String unitId = Db.s(d, "id");
            boolean known = false;
            for (JsonElement u : Db.arr(g, "units")) {
                known |= unitId.equals(Db.s(u.getAsJsonObject(), "id"));
            }
            String count = Db.s(d, "count").trim();
            if (!known || !isNumber(count) || Double.parseDouble(count) < 0) {
                return Reply.fail(1, "请完善商品信息");
            }
            if (lines.containsKey(unitId)) {
                return Reply.fail(1, "同一单位只能填写一次");
            }
            JsonObject l = new JsonObject();
            l.addProperty("unit_id", unitId);
            l.add("count", Db.num(Double.parseDouble(count)));
            lines.put(unitId, l);
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("id", db.nextId("stock_reports"));
        rep.addProperty("company_id", company);
        rep.addProperty("user_id", r.str("user_id"));
        rep.addProperty("customer_id", Db.s(customer, "id"));
        rep.addProperty("goods_id", Db.s(g, "id"));
        JsonArray ls = new JsonArray();
        for (JsonObject l : lines.values()) {
            ls.add(l);
        }
        rep.add("lines", ls);
        rep.addProperty("remark", r.str("remark").trim());
        JsonArray images = new JsonArray();
        for (Request.Upload u : r.uploads("file")) {
            String path = "report/" + Db.s(rep, "id") + "-" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
            s.putFile(path, u.bytes);
            images.add(path);
        }
        rep.add("images", images);
        rep.addProperty("date", Db.now());
        db.list("stock_reports").add(rep);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- orders of followed goods

    /**
     * GET mall/mallOrder/getAttentionGoodsOrder {sysOfficeId, userId, customerId, type,
     * sortType}: what the customer ordered of the goods the user follows, summed per goods and
     * unit over the orders neither cancelled (status 3) nor deleted; type 1 the last 7 days, 2 the
     * last 30 days, 3 the last 90 days, 4 all; sortType 1 by goods, 2 quantity ascending, 3
     * quantity descending. Answer {List: [{name, standard, count, unitName}]}.
     */
    private Reply attentionOrders(Request r) {
        String company = r.str("sysOfficeId");
        String user = r.str("userId");
        int type = r.integer("type", 1);
        int[] days = {7, 30, 90};
        LocalDate from = type >= 1 && type <= 3 ? LocalDate.now().minusDays(days[type - 1] - 1) : null;
        Set<String> follows = follows(company, user);
        Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
        for (JsonObject o : db.where("orders", "customer_id", r.str("customerId"))) {
            LocalDate day = Db.day(o);
            if (!company.equals(Db.s(o, "company_id")) || Db.b(o, "deleted") || "3".equals(Db.s(o, "status"))
                    || (from != null && (day == null || day.isBefore(from)))) {
                continue;
            }
            for (JsonElement e : Db.arr(o, "lines")) {
                JsonObject l = e.getAsJsonObject();
                if (!follows.contains(Db.s(l, "goods_id"))) {
                    continue;
                }
                String key = Db.s(l, "goods_id") + "/" + Db.s(l, "unit_id");
                if (!sums.containsKey(key)) {
                    sums.put(key, new double[1]);
                }
                sums.get(key)[0] += Db.d(l, "qty");
            }
        }
        List<Map.Entry<String, double[]>> rows = new ArrayList<Map.Entry<String, double[]>>(sums.entrySet());
        int sort = r.integer("sortType", 1);
        Collections.sort(rows, (a, b) -> {
            int d = sort == 2 ? Double.compare(a.getValue()[0], b.getValue()[0])
                    : sort == 3 ? Double.compare(b.getValue()[0], a.getValue()[0]) : 0;
            return d != 0 ? d : a.getKey().compareTo(b.getKey());
        });
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> row : rows) {
            String[] k = row.getKey().split("/", 2);
            JsonObject g = db.find("goods", "id", k[0]);
            String unitName = "";
            for (JsonElement u : Db.arr(g, "units")) {
                if (k[1].equals(Db.s(u.getAsJsonObject(), "id"))) {
                    unitName = Db.s(u.getAsJsonObject(), "name");
                }
            }
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.s(g, "name"));
            x.addProperty("standard", Db.s(g, "standard"));
            x.addProperty("count", Db.qtyText(row.getValue()[0]));
            x.addProperty("unitName", unitName);
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("List", list);
        return Reply.ok(o);
    }
}
