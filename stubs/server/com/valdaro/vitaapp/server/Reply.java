// An HTTP answer of the stand-in backend: status code, content type and body, with the app's JSON envelopes.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply
{
    public final int code;
    public final String contentType;
    public final byte[] body;

    private Reply(int code, String contentType, byte[] body)
    {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** HTTP 200 {"status":"OK","status_code":200,"results":...}; results may be a JsonElement, a Map, a POJO or null. */
    public static Reply ok(Object results)
    {
        return http(200, envelope("OK", 200, results));
    }

    /** HTTP 200 {"status":"ERROR","status_code":statusCode,"results":message}: the app shows the message. */
    public static Reply error(int statusCode, String message)
    {
        return http(200, envelope("ERROR", statusCode, message));
    }

    /** HTTP code with the error envelope as body, for answers where the app reads the HTTP code (401, 404...). */
    public static Reply failure(int code, String message)
    {
        return http(code, envelope("ERROR", code, message));
    }

    /** Any HTTP code with any body serialised as JSON. */
    public static Reply http(int code, Object body)
    {
        return raw(code, "application/json; charset=utf-8", BackendServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Non-JSON answers, e.g. a served file. */
    public static Reply raw(int code, String contentType, byte[] body)
    {
        return new Reply(code, contentType, body);
    }

    public static JsonObject envelope(String status, int statusCode, Object results)
    {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("status_code", statusCode);
        o.add("results", BackendServer.GSON.toJsonTree(results));
        return o;
    }

    /** Thrown by a handler (or a helper it calls) to answer with this reply at once. */
    @SuppressWarnings("serial")
    public static final class Abort extends RuntimeException
    {
        public final Reply reply;

        public Abort(Reply reply)
        {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
