// One request to the stand-in backend as a handler sees it: path, query and form values, body, multipart parts and the signed-in user.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request
{
    /** One part of a multipart/form-data body (e.g. the "upload" file of profile/uploadprofilepicture). */
    public record Part(String name, String filename, String contentType, byte[] data) {}

    private final BackendServer server;
    private final HttpExchange exchange;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final byte[] body;
    private JsonElement json;
    private List<Part> parts;

    Request(BackendServer server, HttpExchange exchange, String path, Map<String, String> params, byte[] body)
    {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
        this.body = body;
        this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        this.form = contentType().startsWith("application/x-www-form-urlencoded") ? decodeForm(text()) : Map.of();
    }

    private static Map<String, String> decodeForm(String raw)
    {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public BackendServer server() { return server; }

    public Store store() { return server.store(); }

    public String method() { return exchange.getRequestMethod().toUpperCase(); }

    /** The decoded path without leading or trailing '/', e.g. "content/about". */
    public String path() { return path; }

    /** A "{name}" segment of the route pattern. */
    public String param(String name) { return params.get(name); }

    public Map<String, String> params() { return params; }

    /** A query value, decoded; null when absent (Retrofit drops null @Query values). */
    public String query(String name) { return query.get(name); }

    public Map<String, String> queryMap() { return query; }

    /** A form field of an application/x-www-form-urlencoded body; null when absent (Retrofit drops null @Field values). */
    public String form(String name) { return form.get(name); }

    /** The form field trimmed, "" when absent. */
    public String formText(String name)
    {
        String v = form.get(name);
        return v == null ? "" : v.trim();
    }

    public Map<String, String> formMap() { return form; }

    public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

    public String contentType()
    {
        String type = header("Content-Type");
        return type == null ? "" : type.toLowerCase();
    }

    public String authorization() { return header("Authorization"); }

    /** The token of "Authorization: Bearer <token>", or null. */
    public String bearer()
    {
        String auth = authorization();
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = auth.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    /** The user the Bearer token maps to, or null. */
    public User user() { return store().userForToken(bearer()); }

    /** The user, or an HTTP 401 answer when the token is missing or unknown. */
    public User requireUser()
    {
        User user = user();
        if (user == null) throw new Reply.Abort(Reply.failure(401, "Oturumunuzun süresi doldu. Lütfen tekrar giriş yapınız."));
        return user;
    }

    public byte[] bytes() { return body; }

    public String text() { return new String(body, StandardCharsets.UTF_8); }

    /** The JSON body, JsonNull when empty; a malformed body makes the server answer 400. */
    public JsonElement json()
    {
        if (json == null)
        {
            JsonElement parsed = BackendServer.GSON.fromJson(text(), JsonElement.class);
            json = parsed == null ? JsonNull.INSTANCE : parsed;
        }
        return json;
    }

    /** The JSON body bound to a class with plain Gson (as the app's converter writes it); null when empty. */
    public <T> T body(Class<T> type) { return BackendServer.GSON.fromJson(json(), type); }

    /** The parts of a multipart/form-data body; empty for other bodies. */
    public List<Part> parts()
    {
        if (parts != null) return parts;
        parts = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(header("Content-Type") == null ? "" : header("Content-Type"));
        if (!contentType().startsWith("multipart/") || !b.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1);  // one char per byte, so file bytes survive
        for (String chunk : all.split(Pattern.quote("--" + b.group(1))))
        {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (chunk.startsWith("--") || headEnd < 0) continue;
            String head = chunk.substring(0, headEnd);
            String data = chunk.substring(headEnd + 4, Math.max(headEnd + 4, chunk.length() - 2));  // drop the CRLF before the boundary
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            parts.add(new Part(headerAttr(head, "name"), headerAttr(head, "filename"), type.find() ? type.group(1) : null,
                    data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    public Part part(String name)
    {
        for (Part p : parts()) if (name.equals(p.name())) return p;
        return null;
    }

    private static String headerAttr(String head, String attr)
    {
        Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }
}
