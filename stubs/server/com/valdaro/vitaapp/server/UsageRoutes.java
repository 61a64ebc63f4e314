// QR reader, card reader (driver tally) and service usage (no-use and change requests) endpoints of the stand-in backend.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.valdaro.vitaapp.server.Store.integer;
import static com.valdaro.vitaapp.server.Store.str;

/**
 * Seed: "qr_codes" {code, vehicle_id} (a code on a vehicle), "cards" {card_number, driver_id},
 * "service_usages" {user, type (1 no-use, 2 change), day_period (0 morning, 1 evening, 2 both),
 * date "yyyy-MM-dd" or days_from_today, address, is_accepted}; and of the services seed: services
 * {number, description, vehicle_id, driver_id, service_parent_type, service_start/service_end "HH:mm"},
 * vehicles {plate}, drivers {name, surname, image}. Scans go to "qr_scans", tallies to "tallies".
 */
public final class UsageRoutes
{
    private static final ZoneId ZONE = ZoneId.of("Europe/Istanbul");

    private final Store store;

    private UsageRoutes(Store store)
    {
        this.store = store;
    }

    static void register(BackendServer server)
    {
        UsageRoutes u = new UsageRoutes(server.store());
        server.route("POST", "qr3/data", u::qr)
                .route("POST", "cardreader/data", u::card)
                .route("POST", "cardreader/tally/data", u::tally)
                .route("GET", "serviceUsage", u::usages)
                .route("POST", "serviceusage/usage/data", u::saveUsage)
                .route("POST", "serviceusage/nouse/data", u::noUse)
                .route("POST", "serviceusage/delete/data", u::deleteUsage);
    }

    private static ZonedDateTime now()
    {
        return ZonedDateTime.now(ZONE);
    }

    private static JsonObject body(Request r)
    {
        JsonElement e = r.json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** True when the service is the user's own (a student's service, a personnel's favourite). */
    private static boolean rides(User user, JsonObject service)
    {
        return integer(user.data, "service_id", integer(user.data, "favorite_service_id", 0)) == integer(service, "id", 0);
    }

    private String plate(JsonObject service)
    {
        return str(store.byId("vehicles", integer(service, "vehicle_id", 0)), "plate");
    }

    private static String serviceName(JsonObject service)
    {
        String description = str(service, "description");
        return str(service, "number") + (description == null ? "" : " " + description);
    }

    // ---- QR reader ----

    /** Resolves the code to its vehicle and the vehicle's service the user rides; the seat is the user's order of boarding that day. */
    private Reply qr(Request r)
    {
        User user = r.requireUser();
        JsonObject b = body(r);
        String code = str(b, "qr_code");
        JsonObject qr = code == null ? null : store.find("qr_codes", o -> code.trim().equals(str(o, "code")));
        JsonObject result = new JsonObject();
        result.addProperty("status", false);
        result.addProperty("status_message", "Yeniden Dene");
        if (qr == null)
        {
            result.addProperty("message", "QR kod tanınamadı. Lütfen araçtaki QR kodu okutunuz.");
            return Reply.ok(result);
        }
        int vehicleId = integer(qr, "vehicle_id", 0);
        List<JsonObject> services = store.filter("services", s -> integer(s, "vehicle_id", 0) == vehicleId);
        JsonObject service = services.stream().filter(s -> rides(user, s)).findFirst().orElse(null);
        JsonObject shown = service != null ? service : services.isEmpty() ? null : services.get(0);
        if (shown != null)
        {
            result.addProperty("service", serviceName(shown));
            result.addProperty("plate", plate(shown));
        }
        if (service == null)
        {
            result.addProperty("message", "Bu araç kayıtlı olduğunuz servis değildir.");
            result.addProperty("bottom_message", "Hatalı güzergah bildir.");
            return Reply.ok(result);
        }
        String today = now().toLocalDate().toString();
        int serviceId = integer(service, "id", 0);
        List<JsonObject> scans = store.filter("qr_scans", s -> integer(s, "service_id", 0) == serviceId && today.equals(str(s, "date")));
        JsonObject mine = scans.stream().filter(s -> user.key().equals(str(s, "user"))).findFirst().orElse(null);
        int seat = mine != null ? integer(mine, "seat", 0) : scans.size() + 1;
        JsonObject scan = new JsonObject();
        scan.addProperty("service_id", serviceId);
        scan.addProperty("user", user.key());
        scan.addProperty("date", today);
        scan.addProperty("time", now().toLocalTime().withNano(0).toString());
        scan.addProperty("seat", seat);
        scan.addProperty("latitude", str(b, "latitude"));
        scan.addProperty("longitude", str(b, "longitude"));
        store.add("qr_scans", scan);
        result.addProperty("status", true);
        result.addProperty("title", "Koltuk No: " + seat);
        result.addProperty("message", "İyi yolculuklar " + str(user.data, "name") + " " + str(user.data, "surname") + ".");
        result.addProperty("status_message", "Tamam");
        result.addProperty("bottom_message", "Hatalı Güzergah Bildir");
        return Reply.ok(result);
    }

    // ---- card reader ----

    /** The card's driver with the services he drives; an unknown card answers 404. */
    private Reply card(Request r)
    {
        r.requireUser();
        String number = str(body(r), "card_number");
        JsonObject card = number == null ? null : store.find("cards", o -> number.trim().equals(str(o, "card_number")));
        JsonObject driver = card == null ? null : store.byId("drivers", integer(card, "driver_id", 0));
        if (driver == null) return Reply.failure(404, "Kart tanınamadı.");
        int driverId = integer(driver, "id", 0);
        JsonObject d = new JsonObject();
        d.addProperty("DriverId", driverId);
        d.addProperty("DriverName", str(driver, "name"));
        d.addProperty("DriverSurname", str(driver, "surname"));
        d.addProperty("ImagePath", str(driver, "image"));
        JsonArray services = new JsonArray();
        for (JsonObject s : store.filter("services", s -> integer(s, "driver_id", 0) == driverId))
        {
            JsonObject facility = store.byId("facilities", integer(s, "facility_id", 0));
            JsonObject o = new JsonObject();
            o.addProperty("service_number", str(s, "number"));
            o.addProperty("service_description", str(s, "description"));
            o.addProperty("service_id", integer(s, "id", 0));
            // The reader's titles: 1 student, 2 staff (a shift service, parent type 5), 3 ring.
            o.addProperty("service_type", integer(s, "service_parent_type", 0) == 5 ? 2 : 1);
            o.addProperty("facility_id", integer(facility, "id", 0));
            o.addProperty("facility_name", str(facility, "name"));
            services.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("driver", d);
        result.add("services", services);
        return Reply.ok(result);
    }

    /** One tally per service and day, only within the service's hours [service_start, service_end). */
    private Reply tally(Request r)
    {
        r.requireUser();
        JsonObject b = body(r);
        int serviceId = integer(b, "service_id", 0), driverId = integer(b, "driver_id", 0);
        JsonObject service = store.byId("services", serviceId);
        if (service == null || integer(service, "driver_id", 0) != driverId)
            return Reply.failure(404, "Bu servis sürücüye kayıtlı değil.");
        String today = now().toLocalDate().toString();
        if (store.find("tallies", t -> integer(t, "service_id", 0) == serviceId && today.equals(str(t, "date"))) != null)
            return Reply.failure(400, "Bu servis için çetele işlenmiştir.");
        String time = now().toLocalTime().withNano(0).toString().substring(0, 5);
        String start = str(service, "service_start"), end = str(service, "service_end");
        if (start == null || end == null || time.compareTo(start) < 0 || time.compareTo(end) >= 0)
            return Reply.failure(500, "Servis saatleri içerisinde değilsiniz.");
        JsonObject t = new JsonObject();
        t.addProperty("service_id", serviceId);
        t.addProperty("driver_id", driverId);
        t.addProperty("date", today);
        t.addProperty("time", time);
        t.addProperty("latitude", str(b, "latitude"));
        t.addProperty("longitude", str(b, "longitude"));
        store.add("tallies", t);
        return Reply.ok(t);
    }

    // ---- service usage ----

    private static LocalDate date(JsonObject usage)
    {
        String date = str(usage, "date");
        return date != null ? LocalDate.parse(date) : LocalDate.now(ZONE).plusDays(integer(usage, "days_from_today", 0));
    }

    /** "dd-MM-yyyy" (the date picker) or "yyyy-MM-dd" (an edited entry); null when neither. */
    static LocalDate parseDate(String text)
    {
        if (text == null) return null;
        for (String pattern : new String[]{"dd-MM-yyyy", "yyyy-MM-dd"})
        {
            try
            {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
            }
            catch (DateTimeParseException ignored)
            {
            }
        }
        return null;
    }

    private List<JsonObject> usagesOf(User user)
    {
        return store.filter("service_usages", o -> user.key().equals(str(o, "user")));
    }

    private Reply usages(Request r)
    {
        List<JsonObject> list = new ArrayList<>(usagesOf(r.requireUser()));
        list.sort(Comparator.comparing(UsageRoutes::date));
        JsonArray results = new JsonArray();
        for (JsonObject o : list)
        {
            JsonObject u = new JsonObject();
            u.addProperty("usage_id", integer(o, "id", 0));
            u.addProperty("type", integer(o, "type", 1));
            u.addProperty("day_period", integer(o, "day_period", 0));
            u.addProperty("date", date(o).toString());
            u.addProperty("address", str(o, "address"));
            u.addProperty("isAccepted", Store.bool(o, "is_accepted", false));
            results.add(u);
        }
        return Reply.ok(results);
    }

    /** Creates (usage_id 0) or updates one of the user's entries; a change waits for approval again. */
    private Reply saveUsage(Request r)
    {
        User user = r.requireUser();
        JsonObject b = body(r);
        int type = integer(b, "type", 0), period = integer(b, "day_period", -1), id = integer(b, "usage_id", 0);
        LocalDate date = parseDate(str(b, "date"));
        String address = str(b, "address");
        if (date == null || (type != 1 && type != 2) || period < 0 || period > 2)
            return Reply.failure(400, "Lütfen tarih ve periyod seçiniz.");
        if (type == 2 && (address == null || address.isBlank()))
            return Reply.failure(400, "Lütfen adres giriniz.");
        if (date.isBefore(LocalDate.now(ZONE)))
            return Reply.failure(400, "Geçmiş bir tarih için talep oluşturulamaz.");
        JsonObject usage = id == 0 ? new JsonObject() : usagesOf(user).stream().filter(o -> integer(o, "id", 0) == id).findFirst().orElse(null);
        if (usage == null) return Reply.failure(404, "Talep bulunamadı.");
        usage.addProperty("user", user.key());
        usage.addProperty("type", type);
        usage.addProperty("day_period", period);
        usage.addProperty("date", date.toString());
        usage.remove("days_from_today");
        usage.addProperty("address", type == 2 ? address.trim() : null);
        usage.addProperty("is_accepted", type == 1);
        if (id == 0) store.add("service_usages", usage);
        return Reply.ok(integer(usage, "id", 0));
    }

    /** The no-use list's footer: [{usage_date "yyyy-MM-dd", day_period}], each a new no-use entry. */
    private Reply noUse(Request r)
    {
        User user = r.requireUser();
        JsonElement e = r.json();
        if (!e.isJsonArray()) return Reply.failure(400, "Geçersiz istek.");
        for (JsonElement item : e.getAsJsonArray())
        {
            JsonObject o = item.getAsJsonObject();
            LocalDate date = parseDate(str(o, "usage_date"));
            if (date == null) return Reply.failure(400, "Geçersiz tarih.");
            JsonObject usage = new JsonObject();
            usage.addProperty("user", user.key());
            usage.addProperty("type", 1);
            usage.addProperty("day_period", integer(o, "day_period", 0));
            usage.addProperty("date", date.toString());
            usage.addProperty("is_accepted", true);
            store.add("service_usages", usage);
        }
        return Reply.ok("");
    }

    private Reply deleteUsage(Request r)
    {
        User user = r.requireUser();
        int id = integer(body(r), "usage_id", 0);
        JsonObject usage = usagesOf(user).stream().filter(o -> integer(o, "id", 0) == id).findFirst().orElse(null);
        if (usage == null) return Reply.failure(404, "Talep bulunamadı.");
        store.array("service_usages").remove(usage);
        return Reply.ok("");
    }
}
