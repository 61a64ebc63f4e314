// Stand-in for the app's backend server: a JDK HttpServer on 127.0.0.1 that answers the app's Retrofit calls from an in-memory Store seeded by seed.json.
package com.valdaro.vitaapp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One context at "/" and a route table. Paths are matched on the decoded path (so "content%2Fabout"
 * is "content/about"), segment by segment, case-sensitively; "{name}" takes one segment. When several
 * routes match, the one with the most literal segments wins. Requests are handled one at a time on
 * the server's dispatcher thread, so handlers may change the Store without locking.
 */
public final class BackendServer
{
    /** Gson of the replies: nulls are written (the app reads absent and null alike), HTML stays unescaped. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Answers one request; it may also throw {@link Reply.Abort} (e.g. from {@link Request#requireUser()}). */
    public interface Handler
    {
        Reply handle(Request request) throws Exception;
    }

    private record Route(String method, String[] segments, int literals, Handler handler)
    {
        Map<String, String> match(String[] path)
        {
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++)
            {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) params.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equals(path[i])) return null;
            }
            return params;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new CopyOnWriteArrayList<>();

    private BackendServer(HttpServer http, Store store)
    {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1 with the class path's /seed.json; port 0 takes any free port. */
    public static BackendServer start(int port)
    {
        return start(port, Store.load(null));
    }

    public static BackendServer start(int port, Store store)
    {
        try
        {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, store);
            AuthRoutes.register(server);
            ProfileRoutes.register(server);
            NotificationRoutes.register(server);
            SurveyRoutes.register(server);
            MiscRoutes.register(server);
            UsageRoutes.register(server);
            ServiceLocationRoutes.register(server);
            ServicesRoutes.register(server);
            http.createContext("/", server::serve);
            http.start();
            return server;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** For example "http://127.0.0.1:8080/". */
    public String baseUrl()
    {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop()
    {
        http.stop(0);
    }

    public Store store()
    {
        return store;
    }

    /** Adds a route, e.g. {@code route("GET", "services/{service_id}/{shift}/location", h)}; no leading slash. */
    public BackendServer route(String method, String pathPattern, Handler handler)
    {
        String[] segments = split(pathPattern);
        int literals = 0;
        for (String s : segments) if (!s.startsWith("{")) literals++;
        routes.add(new Route(method.toUpperCase(), segments, literals, handler));
        return this;
    }

    /** The last one-time code sent for an identity number, phone (any form) or e-mail; null if none. */
    public String lastCode(String identifier)
    {
        return store.lastCode(identifier);
    }

    /** The push token posted for a user key such as "students:101" (see {@link User#key()}). */
    public String pushToken(String userKey)
    {
        return store.pushToken(userKey);
    }

    /** Resolves a seed path such as "files/a.png" against the base URL; full URLs stay, blank gives null. */
    public String url(String path)
    {
        if (path == null || path.isBlank()) return null;
        return path.matches("(?i)https?://.*") ? path : baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static String[] split(String path)
    {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    private void serve(HttpExchange exchange) throws IOException
    {
        String method = exchange.getRequestMethod().toUpperCase();
        String path = String.join("/", split(exchange.getRequestURI().getPath()));
        Reply reply;
        try (InputStream in = exchange.getRequestBody())
        {
            reply = dispatch(exchange, method, path, in.readAllBytes());
        }
        catch (Reply.Abort abort)
        {
            reply = abort.reply;
        }
        catch (JsonParseException e)
        {
            reply = Reply.failure(400, "Geçersiz istek: " + e.getMessage());
        }
        catch (Exception e)
        {
            System.out.println("Handler failed on " + method + " " + path + ":");
            e.printStackTrace(System.out);
            reply = Reply.failure(500, "Sunucu hatası: " + e);
        }
        System.out.println(method + " " + path + " -> " + reply.code);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0)
        {
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange, String method, String path, byte[] body) throws Exception
    {
        String[] segments = split(path);
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route route : routes)
        {
            Map<String, String> params = route.match(segments);
            if (params == null) continue;
            pathKnown = true;
            if (route.method.equals(method) && (best == null || route.literals > best.literals))
            {
                best = route;
                bestParams = params;
            }
        }
        if (best == null)
        {
            return pathKnown ? Reply.failure(405, "Desteklenmeyen istek yöntemi: " + method + " " + path)
                    : Reply.failure(404, "Bulunamadı: " + path);
        }
        return best.handler.handle(new Request(this, exchange, path, bestParams, body));
    }

    /** Arguments, in any order: a port (default 8080) and a seed.json file (default: the class path's). */
    public static void main(String[] args) throws InterruptedException
    {
        int port = 8080;
        String seed = null;
        for (String arg : args)
        {
            if (arg.matches("\\d+")) port = Integer.parseInt(arg);
            else seed = arg;
        }
        BackendServer server = start(port, Store.load(seed));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
