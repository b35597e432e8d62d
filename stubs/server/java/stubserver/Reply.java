package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in backend: what a handler answers. API replies use the app's envelope
 * {"code":0,"msg":"","res":...} (com.dorlevel.util.BasePojo); code 0 is success.
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    String setCookie;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Success with an empty res object. */
    public static Reply ok() {
        return ok(new JsonObject());
    }

    /** Success; res is a JsonElement or anything Gson can turn into one. */
    public static Reply ok(Object res) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        env.addProperty("msg", "");
        env.add("res", res instanceof JsonElement ? (JsonElement) res : GSON.toJsonTree(res));
        return json(200, env);
    }

    /** Success in the envelope of the calls whose result is "info": {"code":0,"msg":"","info":...}. */
    public static Reply okInfo(JsonElement info) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        env.addProperty("msg", "");
        env.add("info", info);
        return json(200, env);
    }

    /** Failure: the app shows msg. */
    public static Reply fail(int code, String msg) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        return json(200, env);
    }

    /** Another code than 0 whose res still carries data (e.g. the stock or scheme answers). */
    public static Reply fail(int code, String msg, JsonElement res) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("res", res);
        return json(200, env);
    }

    /** res of one page of a list: {list, count (all rows), pages (of size rows each)}. */
    public static JsonObject page(JsonArray list, int count, int size) {
        JsonObject res = new JsonObject();
        res.add("list", list);
        res.addProperty("count", count);
        res.addProperty("pages", (count + size - 1) / size);
        return res;
    }

    public static Reply json(int status, JsonObject env) {
        return new Reply(status, "application/json;charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    /** Adds a Set-Cookie header (login answers with the session id). */
    public Reply cookie(String setCookie) {
        this.setCookie = setCookie;
        return this;
    }
}
