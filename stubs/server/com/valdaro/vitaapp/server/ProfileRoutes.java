// Profile endpoints of the stand-in backend: the personnel profile, its photo, password, work hours, address request and stop.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.valdaro.vitaapp.server.Store.bool;
import static com.valdaro.vitaapp.server.Store.integer;
import static com.valdaro.vitaapp.server.Store.str;

/**
 * Seed keys: personnel records carry registration_number, section, department, address, home_lat/lng,
 * stop_id, morning_hour and evening_hour; "facility_departments" {facility_id, name},
 * "facility_work_hours" {facility_id, workhour, dayperiod (false arrival, true return)} and
 * "common_stops" {facility_id, name, address, lat, lng} belong to facilities. Posted data goes to
 * "address_requests" and "work_hour_transactions".
 */
public final class ProfileRoutes
{
    private final BackendServer server;
    private final Store store;
    /** Uploaded photos by file name, served under files/profile/. */
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    private ProfileRoutes(BackendServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server)
    {
        ProfileRoutes p = new ProfileRoutes(server);
        server.route("GET", "profile", r -> Reply.ok(p.profile(p.personnel(r))))
                .route("POST", "profile/update", p::update)
                .route("POST", "profile/uploadprofilepicture", p::upload)
                .route("GET", "files/profile/{name}", p::photo)
                .route("POST", "auth/resetpassword", p::password)
                .route("GET", "profile/getfacilityserviceworkhours/{dayperiod}", p::workHours)
                .route("POST", "profile/savepersonelworkhourtransaction", p::saveWorkHour)
                .route("POST", "profile/addressrequest", p::addressRequest)
                .route("GET", "profile/getcommonstops", p::stops)
                .route("POST", "profile/savestopnode", p::saveStop);
    }

    /** The profile belongs to personnel; other users get an error the app shows. */
    private User personnel(Request r)
    {
        User user = r.requireUser();
        if (user.type != User.PERSONNEL) throw new Reply.Abort(Reply.error(403, "Profil yalnızca personel içindir."));
        return user;
    }

    private JsonObject profile(User user)
    {
        JsonObject u = user.data, facility = store.facilityOf(user);
        int facilityId = integer(facility, "id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("auth_id", user.id());
        o.addProperty("user_id", user.id());
        o.addProperty("personnel_id", user.id());
        o.addProperty("first_name", str(u, "name"));
        o.addProperty("last_name", str(u, "surname"));
        o.addProperty("facility_id", facilityId);
        o.addProperty("facility_name", str(facility, "name"));
        o.addProperty("auth_image", server.url(str(u, "image")));
        o.addProperty("master_image", server.url(str(u, "image")));
        o.addProperty("phone_number", str(u, "phone"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("registration_number", str(u, "registration_number"));
        o.addProperty("department", str(u, "department"));
        o.addProperty("section", str(u, "section"));
        JsonArray departments = new JsonArray();
        for (JsonObject d : store.filter("facility_departments", d -> integer(d, "facility_id", 0) == facilityId))
        {
            JsonObject item = new JsonObject();
            item.addProperty("Id", integer(d, "id", 0));
            item.addProperty("Name", str(d, "name"));
            departments.add(item);
        }
        o.add("departments", departments);
        o.add("address", address(user));
        o.add("node_stop", nodeStop(user));
        JsonObject hours = new JsonObject();
        workHour(user, false, hours, "morning");
        workHour(user, true, hours, "evening");
        o.add("personnel_work_hours", hours);
        return o;
    }

    /** A pending change request (status false) stands in for the address until it is accepted. */
    private JsonObject address(User user)
    {
        JsonObject pending = null;
        for (JsonObject a : store.filter("address_requests", a -> integer(a, "personnel_id", 0) == user.id() && !bool(a, "status", false)))
            pending = a;
        JsonObject o = new JsonObject();
        o.addProperty("personnel_id", user.id());
        o.addProperty("address", pending != null ? str(pending, "address") : str(user.data, "address"));
        o.addProperty("latitude", pending != null ? str(pending, "latitude") : str(user.data, "home_lat"));
        o.addProperty("longitude", pending != null ? str(pending, "longitude") : str(user.data, "home_lng"));
        o.addProperty("status", pending == null);
        return o;
    }

    private JsonObject nodeStop(User user)
    {
        JsonObject stop = store.byId("common_stops", integer(user.data, "stop_id", 0));
        JsonObject o = new JsonObject();
        o.addProperty("id", integer(stop, "id", 0));
        o.addProperty("node_id", integer(stop, "id", 0));
        o.addProperty("node_type", 1);
        o.addProperty("latitude", str(stop, "lat"));
        o.addProperty("longitude", str(stop, "lng"));
        o.addProperty("address", stop == null ? null : str(stop, "name") + " - " + str(stop, "address"));
        return o;
    }

    /** The latest date range that has not ended yet ("start / end" as its text), else the permanent hour. */
    private void workHour(User user, boolean dayPeriod, JsonObject hours, String prefix)
    {
        String today = LocalDate.now().toString(), text = null, hour = str(user.data, prefix + "_hour");
        for (JsonObject t : store.filter("work_hour_transactions", t -> integer(t, "personnel_id", 0) == user.id()
                && bool(t, "day_period", false) == dayPeriod && integer(t, "type", 0) == 1 && str(t, "end").compareTo(today) >= 0))
        {
            text = str(t, "start") + " / " + str(t, "end");
            hour = str(t, "work_hour");
        }
        hours.addProperty(prefix + "_text", text);
        hours.addProperty(prefix + "_hour", hour);
    }

    /** Merges the fields it is sent; what is absent (the register number, for one) stays. */
    private Reply update(Request r)
    {
        User user = personnel(r);
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        String first = str(body, "first_name"), last = str(body, "last_name");
        if (first != null)
        {
            String full = (first + " " + (last == null ? "" : last)).trim().replaceAll("\\s+", " ");
            if (full.isEmpty()) return Reply.error(400, "Ad soyad boş bırakılamaz.");
            user.data.addProperty("name", first.trim());
            user.data.addProperty("surname", last == null ? "" : last.trim());
        }
        String[][] fields = {{"phone_number", "phone"}, {"email", "email"}, {"section", "section"}, {"department", "department"}, {"auth_image", "image"}};
        for (String[] f : fields)
        {
            String value = str(body, f[0]);
            if (value != null) user.data.addProperty(f[1], value.trim());
        }
        return Reply.ok(profile(user));
    }

    /** Keeps the multipart part "upload" and answers the URL it is served at. */
    private Reply upload(Request r)
    {
        User user = personnel(r);
        Request.Part part = r.part("upload");
        if (part == null || part.data().length == 0) return Reply.error(400, "Fotoğraf yüklenemedi.");
        String name = user.id() + "-" + (photos.size() + 1) + ".jpg";
        photos.put(name, part.data());
        return Reply.ok(server.url("files/profile/" + name));
    }

    private Reply photo(Request r)
    {
        byte[] photo = photos.get(r.param("name"));
        if (photo == null) return Reply.failure(404, "Bulunamadı.");
        return Reply.raw(200, "image/jpeg", photo);  // the app always uploads a JPEG
    }

    /** The token owner's new password, which the user-name-and-password login then checks. */
    private Reply password(Request r)
    {
        User user = r.requireUser();
        String password = r.json().isJsonObject() ? str(r.json().getAsJsonObject(), "password") : null;
        if (password == null || password.isEmpty()) return Reply.error(400, "Şifre alanı boş bırakılamaz.");
        user.data.addProperty("password", password);
        return Reply.ok("Şifreniz değiştirildi.");
    }

    private Reply workHours(Request r)
    {
        User user = personnel(r);
        String period = r.param("dayperiod");
        if (!period.equals("true") && !period.equals("false")) return Reply.error(400, "Geçersiz dönem.");
        JsonArray list = new JsonArray();
        for (JsonObject h : facilityHours(user, Boolean.parseBoolean(period)))
        {
            JsonObject item = new JsonObject();
            item.addProperty("workhour", str(h, "workhour"));
            item.addProperty("dayperiod", bool(h, "dayperiod", false));
            list.add(item);
        }
        return Reply.ok(list);
    }

    private java.util.List<JsonObject> facilityHours(User user, boolean dayPeriod)
    {
        int facilityId = integer(user.data, "facility_id", 0);
        return store.filter("facility_work_hours", h -> integer(h, "facility_id", 0) == facilityId && bool(h, "dayperiod", false) == dayPeriod);
    }

    /** type 2: permanent; type 1: from start to end (yyyy-MM-dd). "" on success, else the reason. */
    private Reply saveWorkHour(Request r)
    {
        User user = personnel(r);
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        boolean dayPeriod = bool(body, "day_period", false);
        String hour = str(body, "work_hour");
        int type = integer(body, "type", 0);
        if (facilityHours(user, dayPeriod).stream().noneMatch(h -> str(h, "workhour").equals(hour)))
            return Reply.ok("Seçilen saat tesisin servis saatleri arasında değil.");
        if (type == 1)
        {
            try
            {
                LocalDate start = LocalDate.parse(str(body, "start")), end = LocalDate.parse(str(body, "end"));
                if (start.isBefore(LocalDate.now())) return Reply.ok("Başlangıç tarihi bugünden önce olamaz.");
                if (end.isBefore(start)) return Reply.ok("Bitiş tarihi başlangıç tarihinden önce olamaz.");
            }
            catch (NullPointerException | DateTimeParseException e)
            {
                return Reply.ok("Tarihler geçersiz.");
            }
        }
        else if (type == 2) user.data.addProperty(dayPeriod ? "evening_hour" : "morning_hour", hour);
        else return Reply.ok("Geçersiz işlem tipi.");
        JsonObject t = new JsonObject();
        t.addProperty("personnel_id", user.id());
        for (String key : new String[]{"start", "end", "work_hour"}) t.addProperty(key, str(body, key));
        t.addProperty("day_period", dayPeriod);
        t.addProperty("type", type);
        store.add("work_hour_transactions", t);
        return Reply.ok("");
    }

    /** Stores the request as pending (status false) until the company accepts it. */
    private Reply addressRequest(Request r)
    {
        User user = personnel(r);
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        String address = str(body, "address");
        if (address == null || address.isBlank()) return Reply.error(400, "Adres boş bırakılamaz.");
        JsonObject a = new JsonObject();
        a.addProperty("personnel_id", user.id());
        a.addProperty("address", address.trim());
        a.addProperty("latitude", str(body, "latitude"));
        a.addProperty("longitude", str(body, "longitude"));
        a.addProperty("status", false);
        return Reply.ok(store.add("address_requests", a));
    }

    private Reply stops(Request r)
    {
        User user = personnel(r);
        JsonArray list = new JsonArray();
        for (JsonObject s : facilityStops(user))
        {
            JsonObject item = new JsonObject();
            item.addProperty("stop_id", integer(s, "id", 0));
            item.addProperty("facility_id", integer(s, "facility_id", 0));
            item.addProperty("stop_name", str(s, "name"));
            item.addProperty("stop_address", str(s, "address"));
            item.addProperty("latitude", str(s, "lat"));
            item.addProperty("longitude", str(s, "lng"));
            item.add("dayperiod", s.get("dayperiod"));
            list.add(item);
        }
        return Reply.ok(list);
    }

    private java.util.List<JsonObject> facilityStops(User user)
    {
        int facilityId = integer(user.data, "facility_id", 0);
        return store.filter("common_stops", s -> integer(s, "facility_id", 0) == facilityId);
    }

    /** Only a stop of the user's own facility can be chosen; answers its id. */
    private Reply saveStop(Request r)
    {
        User user = personnel(r);
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        int nodeId = integer(body, "node_id", 0);
        if (facilityStops(user).stream().noneMatch(s -> integer(s, "id", 0) == nodeId))
            return Reply.error(404, "Durak bulunamadı.");
        user.data.addProperty("stop_id", nodeId);
        return Reply.ok(nodeId);
    }
}
