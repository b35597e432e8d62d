package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the company's data, held in memory as the seed's JSON tree and changed by the
 * calls. Each top-level key is a collection (users, customers, sell_bills, ...). A seed record with
 * "days_ago" (and optionally "time", "HH:mm") gets a "date" ("yyyy-MM-dd HH:mm:ss") relative to the
 * day the server starts, so "today" in the seed stays today. A time of today that is still to come is
 * taken as a minute before the start, so no seed record is dated in the future.
 */
public final class Db {

    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final JsonObject root;

    Db(JsonObject seed) {
        this.root = seed;
        LocalDateTime start = LocalDateTime.now();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            stampDates(e.getValue(), start);
        }
    }

    private static void stampDates(JsonElement e, LocalDateTime start) {
        LocalDate today = start.toLocalDate();
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                stampDates(x, start);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("days_ago") && !o.has("date")) {
                LocalTime t = o.has("time") ? LocalTime.parse(o.get("time").getAsString()) : LocalTime.of(9, 0);
                LocalDateTime at = today.minusDays(o.get("days_ago").getAsInt()).atTime(t);
                if (at.isAfter(start.minusMinutes(1))) {
                    at = start.minusMinutes(1);
                }
                o.addProperty("date", at.format(DATE_TIME));
            }
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                stampDates(f.getValue(), start);
            }
        }
    }

    /**
     * Adds a part's own seed file (a class path resource such as "/seed-sell.json", if present):
     * its collections are appended to the ones of the same name.
     */
    public void merge(String resource) {
        try (java.io.InputStream in = Db.class.getResourceAsStream(resource)) {
            if (in == null) {
                return;
            }
            JsonObject part = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            LocalDateTime start = LocalDateTime.now();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                stampDates(e.getValue(), start);
                if (e.getValue().isJsonArray()) {
                    list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    root.add(e.getKey(), e.getValue());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject snapshot;

    /** Keeps the data as it stands now (the seed with every part's seed file), for reset(). */
    void snapshot() {
        snapshot = root.deepCopy();
    }

    /** Puts the data back as it was at the snapshot: each test class starts from the seed. */
    public synchronized void reset() {
        for (String key : new java.util.ArrayList<String>(root.keySet())) {
            root.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : snapshot.deepCopy().entrySet()) {
            root.add(e.getKey(), e.getValue());
        }
    }

    /** A collection; created empty if the seed has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The records of a collection whose key has the given text value (all when key is null). */
    public List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (key == null || value.equals(s(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first record whose key has the given text value, or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric "id" of a collection. */
    public String nextId(String name) {
        long max = 0;
        for (JsonElement e : list(name)) {
            try {
                max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** Quantity of a goods item in a warehouse, in its base unit. */
    public double stock(String warehouseId, String goodsId) {
        JsonObject row = stockRow(warehouseId, goodsId);
        return row == null ? 0 : d(row, "qty");
    }

    /** Adds (or with a negative delta takes away) stock of a goods item in a warehouse. */
    public void addStock(String warehouseId, String goodsId, double delta) {
        JsonObject row = stockRow(warehouseId, goodsId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("warehouse_id", warehouseId);
            row.addProperty("goods_id", goodsId);
            row.addProperty("qty", 0);
            list("stock").add(row);
        }
        row.add("qty", num(d(row, "qty") + delta));
    }

    private JsonObject stockRow(String warehouseId, String goodsId) {
        for (JsonObject o : where("stock", "warehouse_id", warehouseId)) {
            if (goodsId.equals(s(o, "goods_id"))) {
                return o;
            }
        }
        return null;
    }

    /** Text of a field, "" when absent or null. */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An array field, empty when absent. */
    public static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static double d(JsonObject o, String key) {
        String v = s(o, key);
        if (v.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean b(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    /** The day of a record's "date" field. */
    public static LocalDate day(JsonObject o) {
        String v = s(o, "date");
        return v.length() >= 10 ? LocalDate.parse(v.substring(0, 10), DATE) : null;
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /** A number as JSON: whole values without a decimal point. */
    public static JsonPrimitive num(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) {
            return new JsonPrimitive((long) v);
        }
        return new JsonPrimitive(v);
    }

    /** A quantity as text: whole values without a decimal point, else up to two decimals. */
    public static String qtyText(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
