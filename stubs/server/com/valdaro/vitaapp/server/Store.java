// In-memory data of the stand-in backend: the seed.json tree, plus sessions, one-time codes and what the app posts.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Every top-level key of seed.json is a collection: an array of objects, each with a numeric "id"
 * (students, personnel, employees, facilities, companies, and whatever later screens add), or an
 * object (content). Records stay JsonObjects, so a new key or field needs no code here.
 */
public final class Store
{
    /** How long an access token and a one-time code are valid. */
    public static final long TOKEN_SECONDS = 14 * 24 * 3600, CODE_SECONDS = 300;

    private record Code(String code, long expires) {}

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject root;
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();      // by user key
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>(); // by identifier

    public Store(JsonObject root)
    {
        this.root = root;
    }

    /** Reads a seed.json file, or the class path's /seed.json when file is null. */
    public static Store load(String file)
    {
        try
        {
            if (file != null) return new Store(BackendServer.GSON.fromJson(Files.readString(Path.of(file)), JsonObject.class));
            try (InputStream in = Store.class.getResourceAsStream("/seed.json"))
            {
                if (in == null) throw new IllegalStateException("/seed.json is not on the class path");
                return new Store(BackendServer.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class));
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public JsonObject root() { return root; }

    /** The top-level array of that name, created empty when the seed has none. */
    public JsonArray array(String name)
    {
        if (!root.has(name) || !root.get(name).isJsonArray()) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The objects of a collection; the records are live, the list is a copy. */
    public List<JsonObject> list(String name)
    {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(name)) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    /** A top-level object such as "content", created empty when absent. */
    public JsonObject object(String name)
    {
        if (!root.has(name) || !root.get(name).isJsonObject()) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    public List<JsonObject> filter(String collection, Predicate<JsonObject> test)
    {
        List<JsonObject> list = list(collection);
        list.removeIf(test.negate());
        return list;
    }

    public JsonObject find(String collection, Predicate<JsonObject> test)
    {
        for (JsonObject o : list(collection)) if (test.test(o)) return o;
        return null;
    }

    public JsonObject byId(String collection, long id)
    {
        return find(collection, o -> integer(o, "id", Integer.MIN_VALUE) == id);
    }

    /** Appends a record, giving it the next free "id" when it has none; returns it. */
    public JsonObject add(String collection, JsonObject record)
    {
        if (!record.has("id"))
        {
            int max = 0;
            for (JsonObject o : list(collection)) max = Math.max(max, integer(o, "id", 0));
            record.addProperty("id", max + 1);
        }
        array(collection).add(record);
        return record;
    }

    // ---- field helpers: absent, null or mistyped values give the default ----

    public static String str(JsonObject o, String key)
    {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    public static int integer(JsonObject o, String key, int def)
    {
        try
        {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || !e.isJsonPrimitive() ? def : e.getAsInt();
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    public static double number(JsonObject o, String key, double def)
    {
        try
        {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || !e.isJsonPrimitive() ? def : e.getAsDouble();
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    public static boolean bool(JsonObject o, String key, boolean def)
    {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsBoolean();
    }

    /** A Turkish mobile number as 10 digits "5xxxxxxxxx", whatever form it was typed or stored in; "" for none. */
    public static String phone(String raw)
    {
        if (raw == null) return "";
        String digits = raw.replaceAll("\\D", "");
        if (digits.length() == 12 && digits.startsWith("90")) digits = digits.substring(2);
        return digits.replaceFirst("^0+", "");
    }

    // ---- users and sessions ----

    /** The first user of that login type (User.STUDENT...) whose record passes the test, or null. */
    public User findUser(int type, Predicate<JsonObject> test)
    {
        JsonObject o = find(User.COLLECTIONS[type - 1], test);
        return o == null ? null : new User(type, o);
    }

    /** The user of a key such as "personnel:201", or null. */
    public User userByKey(String key)
    {
        for (int type = 1; type <= User.COLLECTIONS.length; type++)
        {
            String prefix = User.COLLECTIONS[type - 1] + ":";
            if (key != null && key.startsWith(prefix))
            {
                JsonObject o = byId(prefix.substring(0, prefix.length() - 1), Long.parseLong(key.substring(prefix.length())));
                return o == null ? null : new User(type, o);
            }
        }
        return null;
    }

    public JsonObject facilityOf(User user)
    {
        return byId("facilities", integer(user.data, "facility_id", 0));
    }

    /** The user's own company_id, else that of the user's facility. */
    public JsonObject companyOf(User user)
    {
        int id = integer(user.data, "company_id", integer(facilityOf(user), "company_id", 0));
        return byId("companies", id);
    }

    /** Makes a fresh random access token for the user. */
    public String issueToken(User user)
    {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, user);
        return token;
    }

    public User userForToken(String token)
    {
        return token == null ? null : sessions.get(token);
    }

    /**
     * Makes a random 6-digit code for the user, replacing any earlier one. Tests read it back with
     * lastCode(...) under the user key and each given identifier (phones normalised, e-mails lower case).
     */
    public String issueCode(User user, String... identifiers)
    {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(user.key(), new Code(code, System.currentTimeMillis() + CODE_SECONDS * 1000));
        lastCodes.put(user.key(), code);
        for (String id : identifiers) if (id != null && !id.isBlank()) lastCodes.put(identifierKey(id), code);
        return code;
    }

    /** True when the code is the user's pending, unexpired one; a code is used once. */
    public boolean useCode(User user, String code)
    {
        Code pending = codes.get(user.key());
        if (pending == null || code == null || !pending.code.equals(code.trim())) return false;
        codes.remove(user.key());
        return pending.expires >= System.currentTimeMillis();
    }

    public String lastCode(String identifier)
    {
        String code = lastCodes.get(identifier);
        return code != null ? code : lastCodes.get(identifierKey(identifier));
    }

    private static String identifierKey(String id)
    {
        String t = id.trim().toLowerCase();
        return t.matches("[+0-9 ()-]{10,}") ? phone(t) : t;
    }

    /** Keeps the app's push token on the user's record ("push_token"); null removes it. */
    public void setPushToken(User user, String token)
    {
        if (token == null || token.isBlank()) user.data.remove("push_token");
        else user.data.addProperty("push_token", token);
    }

    public String pushToken(String userKey)
    {
        User user = userByKey(userKey);
        return user == null ? null : str(user.data, "push_token");
    }
}
