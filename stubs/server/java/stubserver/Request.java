/*
 * Decodes one incoming call into lookups by name. The constructor reads the raw query as form
 * fields first. It then reads the body, either multipart (split at the boundary into text fields
 * and uploads) or text (a JSON envelope, a "param=" body or a form). Last, it parses any field
 * named "param" as an envelope, which can replace req and req_meta. Query fields come first, so
 * body fields of the same name overwrite them. The readers fill req, meta, fields, files, uploads
 * and parts, and every public getter only reads these.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend: one call of the app, decoded the way the app encodes it.
 * <ul>
 * <li>GET {@code ?param=<url-encoded {"req":{..},"req_meta":{..}}>} (Constant.assembleParam*);</li>
 * <li>POST JSON body {@code {"req":..,"req_meta":..}}, or plain JSON (DifferentAsyncTaskRequestJsonObj);</li>
 * <li>POST {@code param=<JSON>} (assembleParamMall / assembleParamCaiji, sent unencoded);</li>
 * <li>plain {@code k=v&..} query or form strings (AsyncTaskForCommon, DifferentAsyncTaskRequest*);</li>
 * <li>multipart/form-data with text fields and files (AsyncTaskForUpLoadForm*, net.ClientParams);</li>
 * <li>path parameters of addresses such as {@code user/{id}/permission}.</li>
 * </ul>
 * {@link #str(String)} and its siblings look a name up in req, then in the form/query/multipart
 * fields, then in the path parameters.
 */
public final class Request {

    /** One uploaded file of a multipart body. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        /**
         * The part's raw bytes between the blank line after its headers and the CRLF before the
         * next boundary.
         */
        public final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * The (?:^|;) anchor keeps "name" inside "filename" from matching, so for form-data;
     * name="pic"; filename="a.jpg" it gives "pic".
     */
    private static final Pattern DISPOSITION_NAME = Pattern.compile("(?i)(?:^|;)\\s*name\\s*=\\s*\"?([^\";]*)\"?");
    /**
     * A leading ';' is required, so filename is found only after another parameter.
     */
    private static final Pattern DISPOSITION_FILE = Pattern.compile("(?i);\\s*filename\\s*=\\s*\"?([^\";]*)\"?");

    private final String method;
    private final String body;
    private final String sessionUser;
    /**
     * Nothing in this class puts into this map; path, has and str only read it.
     */
    final Map<String, String> pathParams = new LinkedHashMap<String, String>();
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    /**
     * One upload per field, the last one sent; uploads and parts keep every one, in order.
     */
    private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    private final List<Upload> uploads = new ArrayList<Upload>();
    private final List<String[]> parts = new ArrayList<String[]>();
    /**
     * Empty, not null, so lookups work for calls that carry no envelope.
     */
    private JsonObject req = new JsonObject();
    private JsonObject meta = new JsonObject();

    Request(String method, String rawQuery, String contentType, byte[] rawBody, String sessionUser) {
        this.method = method;
        this.sessionUser = sessionUser;
        if (rawQuery != null && !rawQuery.isEmpty()) {
            readForm(rawQuery);
        }
        // A multipart body can hold binary file data, so body() gives "" for it.
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            this.body = "";
            readMultipart(contentType, rawBody);
        } else {
            // rawBody must not be null here, since new String throws NullPointerException on a
            // null array.
            this.body = new String(rawBody, StandardCharsets.UTF_8);
            readBody(body.trim());
        }
        // Read after the body, so a "param" from the query or a form body sets req and meta over
        // what a JSON body gave.
        if (fields.containsKey("param")) {
            readEnvelope(fields.get("param"));
        }
    }

    public String method() {
        return method;
    }

    public String body() {
        return body;
    }

    public String path(String name) {
        String v = pathParams.get(name);
        return v == null ? "" : v;
    }

    public Upload file(String field) {
        return files.get(field);
    }

    /** Every uploaded file of a field, in the order sent (a field can repeat, one part per file). */
    public List<Upload> uploads(String field) {
        List<Upload> out = new ArrayList<Upload>();
        for (Upload u : uploads) {
            if (u.field.equals(field)) {
                out.add(u);
            }
        }
        return out;
    }

    /** Every text value of a multipart field, in the order sent (a field can repeat, e.g. one per contact). */
    public List<String> values(String field) {
        List<String> out = new ArrayList<String>();
        for (String[] p : parts) {
            if (p[0].equals(field)) {
                out.add(p[1]);
            }
        }
        return out;
    }

    public boolean has(String key) {
        // A key whose req value is JSON null counts only if it is also a field or a path
        // parameter; a key with an empty value counts.
        return json(key) != null || fields.containsKey(key) || pathParams.containsKey(key);
    }

    /** The value of key in req (null if absent or JSON null). */
    public JsonElement json(String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    /** Text of a field ("" if absent); objects and arrays come back as JSON text. */
    public String str(String key) {
        // req wins: for req {"id":5} and the query id=7 this gives "5".
        JsonElement e = json(key);
        if (e != null) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (fields.containsKey(key)) {
            return fields.get(key);
        }
        return path(key);
    }

    public int integer(String key, int def) {
        // Parsed as a double and then truncated toward zero: "3.9" gives 3 and "-3.9" gives -3.
        // Values beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE, "NaN" gives 0, and
        // blank or unparsable text gives def.
        String s = str(key).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String key, double def) {
        String s = str(key).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The calling user: req_meta.user_id, else the user of the session cookie, else "". */
    public String userId() {
        // An empty user_id in req_meta also falls back to the session user.
        String id = metaStr("user_id");
        if (id.isEmpty() && sessionUser != null) {
            id = sessionUser;
        }
        return id;
    }

    /** req_meta.company_id ("" for calls without req_meta). */
    public String companyId() {
        return metaStr("company_id");
    }

    private String metaStr(String key) {
        JsonElement e = meta.get(key);
        // Objects, arrays and JSON null in req_meta all read as "".
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private void readBody(String text) {
        if (text.isEmpty()) {
            return;
        }
        // A top-level array reaches readEnvelope but is dropped there, since only objects are
        // kept.
        if (text.startsWith("{") || text.startsWith("[")) {
            readEnvelope(text);
        } else if (text.startsWith("param=")) {
            // Kept undecoded because these senders do not URL-encode; the constructor then hands
            // it to readEnvelope.
            fields.put("param", text.substring("param=".length()));
        } else if (text.contains("=")) {
            readForm(text);
        }
    }

    /** JSON text, taken raw if it parses, else URL-decoded first. */
    private void readEnvelope(String text) {
        // Raw JSON is tried first because URL-decoding it would turn "+" into a space or fail on a
        // lone "%"; the decoded text is tried only when that gives no object.
        JsonElement root = parseJson(text);
        if (root == null || !root.isJsonObject()) {
            root = parseJson(decode(text));
        }
        if (root == null || !root.isJsonObject()) {
            return;
        }
        JsonObject o = root.getAsJsonObject();
        // An object with req or req_meta is an envelope, and a part that is not an object leaves
        // the earlier value; any other object becomes req whole.
        if (o.has("req") || o.has("req_meta")) {
            if (o.get("req") != null && o.get("req").isJsonObject()) {
                req = o.getAsJsonObject("req");
            }
            if (o.get("req_meta") != null && o.get("req_meta").isJsonObject()) {
                meta = o.getAsJsonObject("req_meta");
            }
        } else {
            req = o;
        }
    }

    private static JsonElement parseJson(String text) {
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            // Lenient mode accepts unquoted names and single quotes, and this overload reads only
            // the first value, so trailing text is not checked; parse errors are runtime
            // exceptions and give null.
            reader.setLenient(true);
            return JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void readForm(String text) {
        // Empty pairs are skipped, a pair without "=" gives an empty value, and a repeated key
        // keeps its last value.
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // Only the "param" value stays undecoded, so readEnvelope can try it as raw JSON;
            // other values are URL-decoded, "+" becoming a space.
            fields.put(decode(k), k.equals("param") ? v : decode(v));
        }
    }

    private static String decode(String s) {
        try {
            // A malformed escape such as "100%" throws IllegalArgumentException, and the text is
            // then kept as it came.
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private void readMultipart(String contentType, byte[] data) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO_8859_1 turns each char into one byte, so the search matches the boundary byte for
        // byte. Later delimiters include the CRLF before them, so that CRLF is not part of the
        // previous part's data.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" right after a delimiter marks the closing one.
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            // Skips the line break after the delimiter line.
            while (start < data.length && (data[start] == '\r' || data[start] == '\n')) {
                start++;
            }
            // Without a later delimiter the part runs to the end of the data.
            int end = indexOf(data, next, start);
            if (end < 0) {
                end = data.length;
            }
            readPart(data, start, end);
            // end + 2 steps over the CRLF onto the next "--boundary": with next found at 100, pos
            // is 102.
            pos = end < data.length ? end + 2 : -1;
        }
    }

    private void readPart(byte[] data, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // A part with no blank line inside it is skipped.
        int headEnd = indexOf(data, sep, start);
        if (headEnd < 0 || headEnd > end) {
            return;
        }
        String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = "application/octet-stream";
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String h = line.substring(0, colon).trim().toLowerCase();
            String v = line.substring(colon + 1).trim();
            if (h.equals("content-disposition")) {
                Matcher m = DISPOSITION_NAME.matcher(v);
                if (m.find()) {
                    name = m.group(1);
                }
                Matcher f = DISPOSITION_FILE.matcher(v);
                if (f.find()) {
                    filename = f.group(1);
                }
            } else if (h.equals("content-type")) {
                type = v;
            }
        }
        if (name == null) {
            return;
        }
        int from = headEnd + sep.length;
        // Headers that end right at the part's end put from past end, and Math.max then gives an
        // empty value.
        byte[] value = new byte[Math.max(0, end - from)];
        System.arraycopy(data, from, value, 0, value.length);
        // Any filename parameter, even an empty one, makes the part an upload.
        if (filename != null) {
            files.put(name, new Upload(name, filename, type, value));
            uploads.add(files.get(name));
        } else {
            // A text part overwrites a query field of the same name in fields, while parts keeps
            // every value.
            fields.put(name, new String(value, StandardCharsets.UTF_8));
            parts.add(new String[]{name, fields.get(name)});
        }
    }

    /**
     * Tries each start from "from" (negative counts as 0); gives -1 when the pattern is longer
     * than what is left.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
