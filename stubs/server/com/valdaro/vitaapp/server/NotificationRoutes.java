// Notification endpoints of the stand-in backend: the notifications sent to a user, the user's notification settings and approach point.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valdaro.vitaapp.server.Store.str;

/**
 * Seed keys: "notifications" ({user, section, title, ledescription, date "yyyy-MM-ddTHH:mm", sendingType}),
 * "notification_settings" ({user, settings: the app's NotificationRequestItem}) and "notification_locations"
 * ({user, latitude, longitude, radius}); "user" is a user key such as "students:101".
 */
public final class NotificationRoutes
{
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    private final Store store;

    private NotificationRoutes(Store store)
    {
        this.store = store;
    }

    static void register(BackendServer server)
    {
        NotificationRoutes n = new NotificationRoutes(server.store());
        server.route("GET", "notification", n::settings)
                .route("POST", "notification/data", n::saveSettings)
                .route("POST", "notification/location/data", n::saveLocation)
                .route("GET", "notification/list", n::list);
    }

    private JsonObject ofUser(String collection, User user)
    {
        return store.find(collection, o -> user.key().equals(str(o, "user")));
    }

    /** The user's stored settings, or 204 when none were ever saved (the app then shows every switch off). */
    private Reply settings(Request r)
    {
        JsonObject record = ofUser("notification_settings", r.requireUser());
        if (record == null || !record.has("settings")) return Reply.raw(204, "application/json", new byte[0]);
        return Reply.ok(record.get("settings"));
    }

    /** Keeps the whole posted settings object as the user's. */
    private Reply saveSettings(Request r)
    {
        User user = r.requireUser();
        JsonElement body = r.json();
        if (!body.isJsonObject()) return Reply.failure(400, "Geçersiz bildirim ayarı.");
        JsonObject record = ofUser("notification_settings", user);
        if (record == null)
        {
            record = new JsonObject();
            record.addProperty("user", user.key());
            store.add("notification_settings", record);
        }
        record.add("settings", body.deepCopy());
        return Reply.ok(body);
    }

    /** Keeps the user's approach point and radius; the point becomes the user's home point (default_latitude/longitude). */
    private Reply saveLocation(Request r)
    {
        User user = r.requireUser();
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        double lat, lng;
        try
        {
            lat = Double.parseDouble(str(body, "latitude"));
            lng = Double.parseDouble(str(body, "longitude"));
        }
        catch (NullPointerException | NumberFormatException e)
        {
            return Reply.error(400, "Geçersiz konum.");
        }
        int radius = Store.integer(body, "radius", 0);
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || radius <= 0) return Reply.error(400, "Geçersiz konum veya mesafe.");
        JsonObject record = ofUser("notification_locations", user);
        if (record == null)
        {
            record = new JsonObject();
            record.addProperty("user", user.key());
            store.add("notification_locations", record);
        }
        record.addProperty("latitude", lat);
        record.addProperty("longitude", lng);
        record.addProperty("radius", radius);
        user.data.addProperty("home_lat", lat);
        user.data.addProperty("home_lng", lng);
        return Reply.ok(record);
    }

    /** The user's notifications, newest first, grouped by section in the order of each section's newest one. */
    private Reply list(Request r)
    {
        User user = r.requireUser();
        List<JsonObject> sent = store.filter("notifications", o -> user.key().equals(str(o, "user")));
        sent.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "date"))).reversed());
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        for (JsonObject o : sent)
        {
            JsonObject item = new JsonObject();
            item.addProperty("title", str(o, "title"));
            item.addProperty("ledescription", str(o, "ledescription"));
            item.addProperty("date", str(o, "date") == null ? null : LocalDateTime.parse(str(o, "date")).format(SHOWN));
            item.addProperty("sendingType", Store.integer(o, "sendingType", 1));
            sections.computeIfAbsent(String.valueOf(str(o, "section")), k -> new JsonArray()).add(item);
        }
        JsonArray results = new JsonArray();
        sections.forEach((title, items) -> {
            JsonObject section = new JsonObject();
            section.addProperty("titleSection", title);
            section.add("resultSectionData", items);
            results.add(section);
        });
        return Reply.ok(results);
    }
}
