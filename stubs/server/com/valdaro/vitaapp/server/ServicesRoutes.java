// Service endpoints of the stand-in backend: the users' service lists (paged, searched), the services grouped by destination, a service's detail and location card, and the favourite service.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.valdaro.vitaapp.server.Store.bool;
import static com.valdaro.vitaapp.server.Store.integer;
import static com.valdaro.vitaapp.server.Store.number;
import static com.valdaro.vitaapp.server.Store.str;

public final class ServicesRoutes
{
    /** Items per page of the paged lists. */
    public static final int PAGE_SIZE = 5;
    /** A vehicle this near its facility has arrived. */
    public static final double ARRIVED_KM = 0.3;

    private static final Locale TR = Locale.forLanguageTag("tr");

    private final BackendServer server;
    private final Store store;

    private ServicesRoutes(BackendServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server)
    {
        ServicesRoutes s = new ServicesRoutes(server);
        server.route("GET", "services", s::services)
                .route("GET", "facility/{facility_id}", s::facilityServices)
                .route("GET", "services/destinations", s::destinations)
                .route("GET", "services/getFavouriteService", s::favourite)
                .route("POST", "services/saveFavouriteService", s::saveFavourite)
                .route("GET", "services/{service_id}/{date}/{dayperiod}/{shift}", s::detail)
                .route("GET", "services/serviceLocationCard/{service_id}/{date}/{dayperiod}/{shift}", s::locationCard);
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The services a user sees: those of the user's facility, or of the company's facilities for a company employee. */
    private List<JsonObject> servicesOf(User user)
    {
        int facility = integer(user.data, "facility_id", 0);
        int company = integer(user.data, "company_id", 0);
        List<JsonObject> list = store.filter("services", s -> facility != 0 ? integer(s, "facility_id", 0) == facility
                : integer(store.byId("facilities", integer(s, "facility_id", 0)), "company_id", -1) == company);
        list.sort(Comparator.comparingInt(s -> integer(s, "id", 0)));
        return list;
    }

    private Reply services(Request r)
    {
        User user = r.requireUser();
        List<JsonObject> list = servicesOf(user);
        if (r.query("page") == null) return Reply.ok(items(list));
        return page(r, search(list, r.query("search")), this::items);
    }

    /** A company employee has no facility: facility 0 answers the services the user sees. */
    private Reply facilityServices(Request r)
    {
        User user = r.requireUser();
        if ("0".equals(r.param("facility_id"))) return page(r, search(servicesOf(user), r.query("search")), this::items);
        int facility;
        try
        {
            facility = Integer.parseInt(r.param("facility_id"));
        }
        catch (NumberFormatException e)
        {
            return Reply.error(404, "Tesis bulunamadı.");
        }
        if (store.byId("facilities", facility) == null) return Reply.error(404, "Tesis bulunamadı.");
        List<JsonObject> list = store.filter("services", s -> integer(s, "facility_id", 0) == facility);
        list.sort(Comparator.comparingInt(s -> integer(s, "id", 0)));
        return page(r, search(list, r.query("search")), this::items);
    }

    /** Destinations of the user's services, each with its services; a search keeps a destination by its name or its matching services. */
    private Reply destinations(Request r)
    {
        User user = r.requireUser();
        List<JsonObject> services = servicesOf(user);
        String q = lower(r.query("search"));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject d : store.list("destinations"))
        {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject s : services) if (integer(s, "destination_id", 0) == integer(d, "id", 0)) own.add(s);
            if (!q.isEmpty() && !lower(str(d, "name")).contains(q)) own = search(own, q);
            if (own.isEmpty()) continue;
            JsonObject g = new JsonObject();
            g.addProperty("destination_id", integer(d, "id", 0));
            g.addProperty("destination_name", str(d, "name"));
            g.addProperty("services_count", own.size());
            g.add("destination_services", items(own));
            groups.add(g);
        }
        return page(r, groups, list -> {
            JsonArray a = new JsonArray();
            list.forEach(a::add);
            return a;
        });
    }

    private interface Rows { JsonArray of(List<JsonObject> list); }

    /** Page n (from 1) of the list; status_code 0 past the last page, an empty page 1 when nothing matches. */
    private static Reply page(Request r, List<JsonObject> list, Rows rows)
    {
        int page;
        try
        {
            page = Math.max(1, Integer.parseInt(r.query("page") == null ? "1" : r.query("page")));
        }
        catch (NumberFormatException e)
        {
            page = 1;
        }
        int from = (page - 1) * PAGE_SIZE;
        if (page > 1 && from >= list.size()) return Reply.error(0, "Başka kayıt bulunmamaktadır.");
        return Reply.ok(rows.of(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size()))));
    }

    private static String lower(String s)
    {
        return s == null ? "" : s.trim().toLowerCase(TR);
    }

    /** Services whose number, plate, destination or description holds the text. */
    private List<JsonObject> search(List<JsonObject> list, String query)
    {
        String q = lower(query);
        if (q.isEmpty()) return list;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : list)
            if ((str(s, "number") + "|" + str(vehicle(s), "plate") + "|" + str(destination(s), "name") + "|" + str(s, "description")).toLowerCase(TR).contains(q))
                found.add(s);
        return found;
    }

    private JsonObject vehicle(JsonObject s) { return store.byId("vehicles", integer(s, "vehicle_id", 0)); }

    private JsonObject destination(JsonObject s) { return store.byId("destinations", integer(s, "destination_id", 0)); }

    private JsonObject facility(JsonObject s) { return store.byId("facilities", integer(s, "facility_id", 0)); }

    /** The latest position of the service's vehicle: of that shift when given, else any. */
    private JsonObject position(JsonObject s, String shift)
    {
        JsonObject any = null;
        for (JsonObject p : store.filter("vehicle_positions", p -> integer(p, "service_id", 0) == integer(s, "id", -1)))
        {
            if (shift != null && !"0".equals(shift) && String.valueOf(integer(p, "shift", 0)).equals(shift)) return p;
            any = p;
        }
        return any;
    }

    private boolean arrived(JsonObject s)
    {
        JsonObject p = position(s, null), f = facility(s);
        return p != null && f != null && km(number(p, "latitude", 0), number(p, "longitude", 0), number(f, "lat", 0), number(f, "lng", 0)) <= ARRIVED_KM;
    }

    private String stopNames(JsonObject s)
    {
        List<String> names = new ArrayList<>();
        for (JsonElement e : array(s, "stops")) names.add((str(e.getAsJsonObject(), "node_name") + " " + str(e.getAsJsonObject(), "node_surname")).trim());
        return String.join(" - ", names);
    }

    private static JsonArray array(JsonObject o, String key)
    {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The shift times of a type-5 service; position of the given shift id, else of the next time from now. */
    private static int currentTime(JsonArray times, String shift)
    {
        String now = LocalTime.now().toString().substring(0, 5);
        int next = -1;
        for (int i = 0; i < times.size(); i++)
        {
            JsonObject t = times.get(i).getAsJsonObject();
            if (String.valueOf(integer(t, "id", 0)).equals(shift)) return i;
            if (next < 0 && str(t, "time").compareTo(now) >= 0) next = i;
        }
        return Math.max(next, 0);
    }

    private int people(JsonObject s)
    {
        int id = integer(s, "id", 0);
        return store.filter("students", o -> integer(o, "service_id", 0) == id).size()
                + store.filter("personnel", o -> integer(o, "favorite_service_id", 0) == id).size();
    }

    private JsonArray serviceTimes(JsonObject s)
    {
        JsonArray list = new JsonArray();
        int capacity = Math.max(1, integer(vehicle(s), "capacity", 1));
        for (JsonElement e : array(s, "times"))
        {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", integer(t, "id", 0));
            o.addProperty("time", str(t, "time"));
            o.addProperty("isDayPeriod", bool(t, "isDayPeriod", true));
            o.addProperty("service_stops", stopNames(s));
            o.addProperty("occupancy_rate", Math.round(100f * people(s) / capacity));
            o.addProperty("stop_index", 0);
            list.add(o);
        }
        return list;
    }

    /** ServiceItem rows. */
    private JsonArray items(List<JsonObject> list)
    {
        JsonArray a = new JsonArray();
        for (JsonObject s : list)
        {
            JsonObject o = new JsonObject();
            o.addProperty("service_id", integer(s, "id", 0));
            o.addProperty("service_number", str(s, "number"));
            o.addProperty("vehicle_plate", str(vehicle(s), "plate"));
            o.addProperty("destination_name", str(destination(s), "name"));
            o.addProperty("service_stops", stopNames(s));
            o.addProperty("service_start", str(s, "service_start"));
            o.addProperty("service_end", str(s, "service_end"));
            o.addProperty("service_arrived", arrived(s));
            o.addProperty("service_description", str(s, "description"));
            o.addProperty("service_parent_type", integer(s, "service_parent_type", 0));
            JsonArray times = array(s, "times");
            o.addProperty("shift_id", times.isEmpty() ? 0 : integer(times.get(currentTime(times, null)).getAsJsonObject(), "id", 0));
            o.add("serviceTimeList", serviceTimes(s));
            a.add(o);
        }
        return a;
    }

    private JsonObject service(Request r)
    {
        JsonObject s = null;
        try
        {
            s = store.byId("services", Long.parseLong(r.param("service_id")));
        }
        catch (NumberFormatException ignored)
        {
        }
        if (s == null) throw new Reply.Abort(Reply.error(404, "Servis bulunamadı."));
        return s;
    }

    private JsonArray documents(JsonObject owner)
    {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(owner, "documents"))
        {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("DocumentPath", server.url(str(d, "DocumentPath")));
            list.add(d);
        }
        return list;
    }

    /** Average and count of the stored ratings of a driver (type 0) or guide (type 1). */
    private void rating(JsonObject o, String prefix, int type, int id)
    {
        List<JsonObject> rates = store.filter("ratings", x -> integer(x, "type", 0) == type && integer(x, "driver_id", 0) == id);
        double sum = 0;
        for (JsonObject x : rates) sum += integer(x, "rate", 0);
        o.addProperty(prefix + "_rate", rates.isEmpty() ? 0 : Math.round(sum / rates.size() * 10) / 10.0);
        o.addProperty(prefix + "_rate_count", rates.size());
    }

    /** services/{id}/{date}/{dayperiod}/{shift}: ServiceDetail; dayperiod true is the morning. */
    private Reply detail(Request r)
    {
        User user = r.requireUser();
        JsonObject s = service(r);
        boolean morning = !"false".equals(r.param("dayperiod"));
        int id = integer(s, "id", 0);
        JsonObject o = new JsonObject(), f = facility(s), v = vehicle(s);
        o.addProperty("service_id", id);
        o.addProperty("service_name", str(s, "description"));
        o.addProperty("service_number", str(s, "number"));
        o.addProperty("service_parent_type", integer(s, "service_parent_type", 0));
        o.addProperty("destination_name", str(destination(s), "name"));
        o.addProperty("service_duration", str(s, "duration"));
        o.addProperty("periodType", morning);
        o.addProperty("service_arrived", arrived(s));
        o.addProperty("is_favorite_service", integer(user.data, "favorite_service_id", 0) == id);
        JsonArray nodes = new JsonArray();
        List<String> evening = new ArrayList<>();
        for (JsonElement e : array(s, "stops"))
        {
            JsonObject st = e.getAsJsonObject(), n = new JsonObject();
            n.addProperty("node_name", str(st, "node_name"));
            n.addProperty("node_surname", str(st, "node_surname"));
            n.addProperty("boarding_time", str(st, morning ? "morning_time" : "evening_time"));
            n.addProperty("latitude", str(st, "latitude"));
            n.addProperty("longitude", str(st, "longitude"));
            n.addProperty("dayperiod", morning);
            nodes.add(n);
            evening.add(str(st, "evening_time"));
        }
        evening.sort(null);
        o.add("service_nodes", nodes);
        JsonArray times = array(s, "times");
        if (!times.isEmpty())
        {
            int current = currentTime(times, r.param("shift"));
            JsonObject st = new JsonObject();
            st.addProperty("currentTimePosition", current);
            st.add("serviceTimeList", serviceTimes(s));
            o.add("service_times", st);
            o.addProperty("service_time", "Vardiya " + str(times.get(current).getAsJsonObject(), "time"));
            o.addProperty("service_start", str(times.get(current).getAsJsonObject(), "time"));
            o.addProperty("service_end", str(s, "service_end"));
        }
        else
        {
            o.addProperty("service_time", morning ? "Sabah" : "Akşam");
            o.addProperty("service_start", morning || evening.isEmpty() ? str(s, "service_start") : evening.get(0));
            o.addProperty("service_end", morning || evening.isEmpty() ? str(s, "service_end") : evening.get(evening.size() - 1));
        }
        int capacity = integer(v, "capacity", 0), people = people(s);
        o.addProperty("service_people_count", people);
        o.addProperty("vehicle_capacity", capacity);
        o.addProperty("service_occupancy", capacity == 0 ? 0 : Math.round(100f * people / capacity));
        JsonObject fac = new JsonObject();
        fac.addProperty("facility_id", integer(f, "id", 0));
        fac.addProperty("facility_name", str(f, "name"));
        fac.addProperty("facility_phone", str(f, "phone"));
        fac.addProperty("facility_mail", str(f, "mail"));
        fac.addProperty("facility_image", server.url(str(f, "image")));
        o.add("service_facility", fac);
        if (v != null)
        {
            JsonObject veh = new JsonObject();
            veh.addProperty("vehicle_id", integer(v, "id", 0));
            veh.addProperty("vehicle_plate", str(v, "plate"));
            veh.addProperty("vehicle_brand_image", server.url(str(v, "brand_image")));
            veh.addProperty("vehicle_brand_name", str(v, "brand_name"));
            veh.addProperty("vehicle_capacity", capacity);
            veh.addProperty("vehicle_model_year", integer(v, "model_year", 0));
            veh.addProperty("vehicle_type_image", server.url(str(v, "type_image")));
            veh.add("documents", documents(v));
            o.add("service_vehicle", veh);
        }
        o.add("service_driver", person(store.byId("drivers", integer(s, "driver_id", 0)), "driver", 0));
        o.add("service_guide", person(store.byId("guides", integer(s, "guide_id", 0)), "guide", 1));
        o.add("service_coordinator", person(store.byId("coordinators", integer(s, "coordinator_id", 0)), "coordinator", -1));
        o.add("service_routes", new JsonArray());
        return Reply.ok(o);
    }

    /** A driver, guide or coordinator as driver_id, driver_name...; rated people (type 0, 1) with their rate and count. */
    private JsonObject person(JsonObject p, String prefix, int ratingType)
    {
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty(prefix + "_id", integer(p, "id", 0));
        o.addProperty(prefix + "_name", str(p, "name"));
        o.addProperty(prefix + "_surname", str(p, "surname"));
        o.addProperty(prefix + "_phone", str(p, "phone"));
        o.addProperty(prefix + "_image", server.url(str(p, "image")));
        if (p.has("license")) o.addProperty(prefix + "_license", server.url(str(p, "license")));
        if (p.has("road_license")) o.addProperty(prefix + "_road_license", server.url(str(p, "road_license")));
        o.add("documents", documents(p));
        if (ratingType >= 0) rating(o, prefix, ratingType, integer(p, "id", 0));
        return o;
    }

    /** services/serviceLocationCard/...: today, with a live position, the stop nearest the vehicle. */
    private Reply locationCard(Request r)
    {
        r.requireUser();
        JsonObject s = service(r), p = position(s, r.param("shift"));
        JsonObject o = new JsonObject();
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        if (p != null && LocalDate.now().toString().equals(r.param("date")))
            for (JsonElement e : array(s, "stops"))
            {
                JsonObject st = e.getAsJsonObject();
                double d = km(number(p, "latitude", 0), number(p, "longitude", 0), number(st, "latitude", 0), number(st, "longitude", 0));
                if (d < best)
                {
                    best = d;
                    nearest = st;
                }
            }
        o.addProperty("show_card", nearest != null);
        o.addProperty("service_closest_stop_text", nearest == null ? null : "Aracın en yakın olduğu durak");
        o.addProperty("service_closest_stop", nearest == null ? null : (str(nearest, "node_name") + " " + str(nearest, "node_surname")).trim());
        return Reply.ok(o);
    }

    private Reply favourite(Request r)
    {
        User user = r.requireUser();
        JsonObject o = new JsonObject();
        o.addProperty("service_id", integer(user.data, "favorite_service_id", 0));
        return Reply.ok(o);
    }

    /** Posting the favourite makes it the user's favourite; posting it again removes it. */
    private Reply saveFavourite(Request r)
    {
        User user = r.requireUser();
        JsonElement body = r.json();
        int id = body.isJsonObject() ? integer(body.getAsJsonObject(), "service_id", 0) : 0;
        if (store.byId("services", id) == null) return Reply.error(404, "Servis bulunamadı.");
        boolean favourite = integer(user.data, "favorite_service_id", 0) != id;
        user.data.addProperty("favorite_service_id", favourite ? id : 0);
        JsonObject o = new JsonObject();
        o.addProperty("is_favorite_service", favourite);
        return Reply.ok(o);
    }
}
