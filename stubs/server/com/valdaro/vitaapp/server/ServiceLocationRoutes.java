// Live service endpoints of the stand-in backend: the vehicle's position with the remaining minutes, a service's stops with distances, and driver or guide ratings.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.valdaro.vitaapp.server.Store.integer;
import static com.valdaro.vitaapp.server.Store.number;
import static com.valdaro.vitaapp.server.Store.str;

/**
 * Vehicle positions are the records of "vehicle_positions" ({service_id, shift, latitude, longitude, speed},
 * shift 0 for a service without shifts): the latest one per service and shift. Distances are great-circle
 * kilometres; the remaining minutes are the distance to the target at the vehicle's speed (km/h).
 */
public final class ServiceLocationRoutes
{
    static final String NO_LOCATION = "Servisinizin canlı konumu şu anda gösterilemiyor.";

    private final BackendServer server;
    private final Store store;

    private ServiceLocationRoutes(BackendServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server)
    {
        ServiceLocationRoutes a = new ServiceLocationRoutes(server);
        server.route("GET", "services/{service_id}/{shift}/location", a::location)
                .route("GET", "services/getServiceStops/{service_id}/{date}/{dayperiod}/{shift}/{lat}/{lng}", a::stops)
                .route("POST", "suggestion/driverrating", a::rate);
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A path number such as "12", "12.0" or "41,02"; def when it is not one. */
    static double decimal(String s, double def)
    {
        try
        {
            return s == null || s.isBlank() ? def : Double.parseDouble(s.trim().replace(',', '.'));
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    private JsonObject service(Request r)
    {
        r.requireUser();
        JsonObject service = store.byId("services", (long) decimal(r.param("service_id"), 0));
        if (service == null) throw new Reply.Abort(Reply.error(404, "Servis bulunamadı."));
        return service;
    }

    /** A JSON array field of a record as a list of its objects. */
    private static List<JsonObject> objects(JsonObject record, String key)
    {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = record.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement t : e.getAsJsonArray()) if (t.isJsonObject()) list.add(t.getAsJsonObject());
        return list;
    }

    /** The shift asked for; "0" (none chosen yet) is the service's first shift time when it has some (type 5). */
    private static int shift(JsonObject service, String shift)
    {
        int id = (int) decimal(shift, 0);
        List<JsonObject> times = objects(service, "times");
        return id == 0 && !times.isEmpty() ? integer(times.get(0), "id", 0) : id;
    }

    private JsonObject position(JsonObject service, int shift)
    {
        int id = integer(service, "id", 0);
        List<JsonObject> list = store.filter("vehicle_positions", p -> integer(p, "service_id", 0) == id && integer(p, "shift", 0) == shift);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The shift's time, else the service's "start - end". */
    private static String workHour(JsonObject service, int shift)
    {
        for (JsonObject t : objects(service, "times")) if (integer(t, "id", 0) == shift) return str(t, "time");
        return str(service, "service_start") + " - " + str(service, "service_end");
    }

    private static JsonObject node(JsonObject stop, boolean dayperiod)
    {
        JsonObject n = new JsonObject();
        n.addProperty("node_name", str(stop, "node_name"));
        n.addProperty("node_surname", str(stop, "node_surname"));
        n.addProperty("boarding_time", str(stop, dayperiod ? "evening_time" : "morning_time"));
        n.addProperty("latitude", String.valueOf(number(stop, "latitude", 0)));
        n.addProperty("longitude", String.valueOf(number(stop, "longitude", 0)));
        n.addProperty("dayperiod", dayperiod);
        return n;
    }

    /**
     * The vehicle's latest position, speed and remaining minutes to the target: the facility, or on a
     * return (dayperiod) service the user's home when it is known. Without a position the service's
     * location_message is shown (location_appearance false). Always status_code 200 for a known service.
     */
    private Reply location(Request r)
    {
        User user = r.requireUser();
        JsonObject service = service(r);
        int shift = shift(service, r.param("shift"));
        boolean dayperiod = Store.bool(service, "dayperiod", false);
        JsonObject facility = store.byId("facilities", integer(service, "facility_id", 0));
        JsonObject vehicle = store.byId("vehicles", integer(service, "vehicle_id", 0));
        JsonObject pos = position(service, shift);
        JsonObject o = new JsonObject();
        JsonArray geo = new JsonArray();
        Integer eta = null;
        if (pos != null)
        {
            double lat = number(pos, "latitude", 0), lng = number(pos, "longitude", 0);
            int speed = integer(pos, "speed", 0);
            JsonObject g = new JsonObject();
            g.addProperty("latitude", String.valueOf(lat));
            g.addProperty("longitude", String.valueOf(lng));
            g.addProperty("index", 0);
            g.addProperty("speed", speed);
            geo.add(g);
            boolean home = dayperiod && number(user.data, "home_lat", 0) != 0;
            double targetLat = home ? number(user.data, "home_lat", 0) : number(facility, "lat", 0);
            double targetLng = home ? number(user.data, "home_lng", 0) : number(facility, "lng", 0);
            double left = km(lat, lng, targetLat, targetLng);
            if (left < 0.05) eta = 0;
            else if (speed > 0) eta = (int) Math.ceil(left / speed * 60);
        }
        o.add("geolocation", geo);
        o.addProperty("estimated_arrival_time", eta);
        o.addProperty("location_appearance", pos != null);
        o.addProperty("location_message", pos != null ? null : str(service, "location_message") != null ? str(service, "location_message") : NO_LOCATION);

        JsonObject address = new JsonObject();
        address.addProperty("latitude", facility == null ? null : String.valueOf(number(facility, "lat", 0)));
        address.addProperty("longitude", facility == null ? null : String.valueOf(number(facility, "lng", 0)));
        address.addProperty("formatted_address", str(facility, "name"));
        o.add("facility_address", address);

        JsonObject s = new JsonObject();
        s.addProperty("service_id", integer(service, "id", 0));
        s.addProperty("service_number", str(service, "number"));
        s.addProperty("plate", str(vehicle, "plate"));
        s.addProperty("service_description", str(service, "description"));
        s.addProperty("facility_image", server.url(str(facility, "image")));
        s.addProperty("facility_name", str(facility, "name"));
        s.addProperty("workhour", workHour(service, shift));
        s.addProperty("dayperiod", dayperiod);
        o.add("service", s);
        o.addProperty("service_parent_type", integer(service, "service_parent_type", 0));

        JsonObject times = new JsonObject();
        JsonArray list = new JsonArray();
        int current = 0;
        List<JsonObject> shifts = objects(service, "times");
        for (int i = 0; i < shifts.size(); i++)
        {
            if (integer(shifts.get(i), "id", 0) == shift) current = i;
            list.add(shifts.get(i).deepCopy());
        }
        times.addProperty("currentTimePosition", current);
        times.add("serviceTimeList", list);
        o.add("service_times", times);

        JsonArray nodes = new JsonArray();
        for (JsonObject stop : objects(service, "stops")) nodes.add(node(stop, dayperiod));
        o.add("service_nodes", nodes);
        return Reply.ok(o);
    }

    /**
     * The stops in route order with the distance in km from the user (lat/lng, 0 when unknown) and from
     * the vehicle; node_close marks the stop nearest the user, service_close the one nearest the vehicle.
     */
    private Reply stops(Request r)
    {
        JsonObject service = service(r);
        int shift = shift(service, r.param("shift"));
        boolean dayperiod = Store.bool(service, "dayperiod", false);
        double lat = decimal(r.param("lat"), 0), lng = decimal(r.param("lng"), 0);
        boolean userKnown = lat != 0 || lng != 0;
        JsonObject pos = position(service, shift);
        String workHour = workHour(service, shift);
        List<JsonObject> stops = objects(service, "stops");
        JsonArray list = new JsonArray();
        int nearUser = -1, nearVehicle = -1;
        double bestUser = Double.MAX_VALUE, bestVehicle = Double.MAX_VALUE;
        for (int i = 0; i < stops.size(); i++)
        {
            JsonObject stop = stops.get(i), n = node(stop, dayperiod);
            double sLat = number(stop, "latitude", 0), sLng = number(stop, "longitude", 0);
            double fromUser = userKnown ? km(lat, lng, sLat, sLng) : 0;
            double fromVehicle = pos == null ? 0 : km(number(pos, "latitude", 0), number(pos, "longitude", 0), sLat, sLng);
            if (userKnown && fromUser < bestUser) { bestUser = fromUser; nearUser = i; }
            if (pos != null && fromVehicle < bestVehicle) { bestVehicle = fromVehicle; nearVehicle = i; }
            n.addProperty("node_distance", Math.round(fromUser * 100) / 100.0);
            n.addProperty("service_distance", Math.round(fromVehicle * 100) / 100.0);
            n.addProperty("work_hour", workHour);
            list.add(n);
        }
        for (int i = 0; i < list.size(); i++)
        {
            list.get(i).getAsJsonObject().addProperty("node_close", i == nearUser);
            list.get(i).getAsJsonObject().addProperty("service_close", i == nearVehicle);
        }
        return Reply.ok(list);
    }

    /**
     * {driver_id, message, rate, type}: type 0 rates a driver, 1 a guide. The rating is added to
     * "ratings", from which the person's rate (average) and count are computed.
     */
    private Reply rate(Request r)
    {
        User user = r.requireUser();
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        int rate = integer(body, "rate", 0), type = integer(body, "type", 0) == 0 ? 0 : 1, id = integer(body, "driver_id", 0);
        if (rate < 1 || rate > 5) return Reply.error(400, "Lütfen 1 ile 5 arasında bir puan veriniz.");
        if (store.byId(type == 0 ? "drivers" : "guides", id) == null)
            return Reply.error(404, type == 0 ? "Sürücü bulunamadı." : "Rehber bulunamadı.");

        JsonObject rating = new JsonObject();
        rating.addProperty("type", type);
        rating.addProperty("driver_id", id);
        rating.addProperty("rate", rate);
        rating.addProperty("message", str(body, "message"));
        rating.addProperty("user", user.key());
        store.add("ratings", rating);

        List<JsonObject> all = store.filter("ratings", o -> integer(o, "type", 0) == type && integer(o, "driver_id", 0) == id);
        double sum = 0;
        for (JsonObject o : all) sum += integer(o, "rate", 0);
        JsonObject o = new JsonObject();
        o.addProperty("rate", Math.round(sum / all.size() * 10) / 10.0);
        o.addProperty("rate_count", all.size());
        return Reply.ok(o);
    }
}
