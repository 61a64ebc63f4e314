// Login endpoints of the stand-in backend: first factors (one-time codes by SMS or e-mail), the password grant "register", push token, session data, help and about texts.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.valdaro.vitaapp.server.Store.integer;
import static com.valdaro.vitaapp.server.Store.str;

public final class AuthRoutes
{
    /** The permission flags of SecondFactorAuthData; each is sent as a boolean. */
    public static final String[] FLAGS = {
            "vitaapp_servicevehicle",
            "vitaapp_parent_morning_vehicle_approach_sms", "vitaapp_parent_morning_vehicle_approach_push", "vitaapp_parent_morning_vehicle_approach_call",
            "vitaapp_parent_morning_student_absence_sms", "vitaapp_parent_morning_student_absence_push",
            "vitaapp_parent_vehicle_morning_arrival_sms", "vitaapp_parent_vehicle_morning_arrival_push",
            "vitaapp_parent_student_absence_sms", "vitaapp_parent_student_absence_push",
            "vitaapp_parent_evening_service_move_sms", "vitaapp_parent_evening_service_move_push",
            "vitaapp_parent_evening_vehicle_approach_sms", "vitaapp_parent_evening_vehicle_approach_push", "vitaapp_parent_evening_vehicle_approach_call",
            "vitaapp_parent_evening_student_absence_sms", "vitaapp_parent_evening_student_absence_push",
            "vitaapp_parentserviceusage", "vitaapp_parentservicechange"};

    private final BackendServer server;
    private final Store store;

    private AuthRoutes(BackendServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server)
    {
        AuthRoutes a = new AuthRoutes(server);
        server.route("POST", "auth/student", r -> a.student(r, true))
                .route("POST", "auth/studentnosms", r -> a.student(r, false))
                .route("POST", "auth/personel", a::personnel)
                .route("POST", "register", a::register)
                .route("POST", "auth/token", a::pushToken)
                .route("POST", "auth/getdata", r -> Reply.ok(a.loginData(r.requireUser(), r.bearer())))
                .route("GET", "content/help", r -> Reply.ok(str(a.store.object("content"), "help")))
                .route("GET", "content/about", a::about);
    }

    /** Stands in for the SMS and e-mail gateways. */
    private static void send(String channel, String to, String code)
    {
        // Nothing is actually sent; unlike a real SMS or e-mail gateway, the code is only printed
        // to standard output.
        System.out.println(channel + " to " + to + ": code " + code);
    }

    /** auth/student sends the code by SMS to the parent phone; auth/studentnosms sends none and puts it in "otp". */
    private Reply student(Request r, boolean sms)
    {
        String identity = r.formText("identity_number");
        String phone = Store.phone(r.form("parent_phone"));
        User student = identity.isEmpty() || phone.isEmpty() ? null
                : store.findUser(User.STUDENT, o -> identity.equals(str(o, "identity_number")) && parentPhones(o).contains(phone));
        if (student == null)
            return Reply.error(404, "Öğrenci bulunamadı. Lütfen T.C. kimlik numarasını ve veli telefon numarasını kontrol ediniz.");
        String code = store.issueCode(student, identity, phone);
        if (sms) send("SMS", phone, code);
        else System.out.println("No SMS for student " + identity + ": code " + code + " sent in the reply");
        JsonObject o = new JsonObject();
        o.addProperty("student_id", student.id());
        o.addProperty("student_name", str(student.data, "name"));
        o.addProperty("student_surname", str(student.data, "surname"));
        o.addProperty("image_path", server.url(str(student.data, "image")));
        o.addProperty("otp", sms ? null : code);
        return Reply.ok(o);
    }

    private static Set<String> parentPhones(JsonObject student)
    {
        Set<String> phones = new HashSet<>();
        JsonElement e = student.get("parent_phones");
        if (e != null && e.isJsonArray()) for (JsonElement p : e.getAsJsonArray()) phones.add(Store.phone(p.getAsString()));
        phones.remove("");
        return phones;
    }

    /** login_type "2": code by e-mail; "3": code by SMS; "1": facility code and password (plus a code by SMS when a phone is given). */
    private Reply personnel(Request r)
    {
        User user;
        JsonObject facility;
        switch (r.formText("login_type"))
        {
            case "2" -> {
                String email = r.formText("personel_email").toLowerCase();
                user = email.isEmpty() ? null : store.findUser(User.PERSONNEL, o -> email.equalsIgnoreCase(str(o, "email")));
                if (user == null) return Reply.error(404, "Bu e-posta adresiyle kayıtlı personel bulunamadı.");
                send("E-mail", email, store.issueCode(user, email));
                facility = store.facilityOf(user);
            }
            case "3" -> {
                String phone = Store.phone(r.form("personel_phone"));
                user = phone.isEmpty() ? null : store.findUser(User.PERSONNEL, o -> phone.equals(Store.phone(str(o, "phone"))));
                if (user == null) return Reply.error(404, "Bu telefon numarasıyla kayıtlı personel bulunamadı.");
                send("SMS", phone, store.issueCode(user, phone));
                facility = store.facilityOf(user);
            }
            case "1" -> {
                facility = facility(r.formText("facility_code"), r.form("facility_password"));
                if (facility == null) return Reply.error(404, "Tesis kodu veya şifresi hatalı.");
                String phone = Store.phone(r.form("personel_phone"));
                if (!phone.isEmpty())
                {
                    user = personnelAt(facility, r.formText("personel_name"), phone);
                    if (user == null) return Reply.error(400, "Lütfen adınızı ve soyadınızı giriniz.");
                    send("SMS", phone, store.issueCode(user, phone));
                }
            }
            default -> {
                return Reply.error(400, "Geçersiz giriş tipi.");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("facility_id", facility == null ? null : integer(facility, "id", 0));
        o.addProperty("facility_name", str(facility, "name"));
        o.addProperty("facility_phone", str(facility, "phone"));
        o.addProperty("facility_mail", str(facility, "mail"));
        o.addProperty("facility_image", server.url(str(facility, "image")));
        return Reply.ok(o);
    }

    private JsonObject facility(String code, String password)
    {
        return store.find("facilities", o -> code.equalsIgnoreCase(str(o, "code")) && password != null && password.equals(str(o, "password")));
    }

    /** The personnel of that facility with that phone (or, with no phone, that full name); created when there is none; null without a name. */
    private User personnelAt(JsonObject facility, String fullName, String phone)
    {
        int facilityId = integer(facility, "id", 0);
        User user = store.findUser(User.PERSONNEL, o -> integer(o, "facility_id", 0) == facilityId && (phone.isEmpty()
                ? fullName.equalsIgnoreCase((str(o, "name") + " " + str(o, "surname")).trim())
                : phone.equals(Store.phone(str(o, "phone")))));
        if (user != null) return user;
        if (fullName.isEmpty()) return null;
        int space = fullName.lastIndexOf(' ');
        JsonObject o = new JsonObject();
        o.addProperty("name", space < 0 ? fullName : fullName.substring(0, space).trim());
        o.addProperty("surname", space < 0 ? "" : fullName.substring(space + 1));
        o.addProperty("phone", phone);
        o.addProperty("facility_id", facilityId);
        System.out.println("New personnel " + fullName + " at facility " + str(facility, "code"));
        return new User(User.PERSONNEL, store.add("personnel", o));
    }

    /** Password grant: the composite user name selects the kind of login (see the app's login screens). */
    private Reply register(Request r)
    {
        if (!"password".equals(r.formText("grant_type")))
            return Reply.http(400, grantError("unsupported_grant_type", "Desteklenmeyen giriş türü."));
        String secret = r.form("password");
        String[] p = r.formText("username").split(":", -1);
        int n = p.length;
        User user;
        if (n >= 6 && p[1].equals("2") && p[2].equals("1") && p[3].equals("0"))
        {
            JsonObject facility = facility(p[0], secret);
            if (facility == null) throw invalid("Tesis kodu veya şifresi hatalı.");
            // A ':' typed in the name shifts the parts, so the name is everything between the fixed parts and the gsm.
            user = personnelAt(facility, String.join(":", Arrays.copyOfRange(p, 4, n - 1)).trim(), Store.phone(p[n - 1]));
            if (user == null) throw invalid("Lütfen adınızı ve soyadınızı giriniz.");
        }
        else if (n == 4 && p[1].equals("2") && p[2].equals("4") && p[3].equals("0"))
            user = byPassword(store.findUser(User.PERSONNEL, o -> p[0].equalsIgnoreCase(str(o, "username"))), secret);
        else if (n == 4 && p[1].equals("3") && p[2].equals("0"))
            user = byPassword(store.findUser(User.EMPLOYEE, o -> p[0].equalsIgnoreCase(str(o, "username"))
                    && p[3].equals(String.valueOf(integer(o, "company_id", -1)))), secret);
        else if (n == 3 && p[1].equals("2") && p[2].equals("2"))
            user = byCode(store.findUser(User.PERSONNEL, o -> p[0].equalsIgnoreCase(str(o, "email"))), secret);
        else if (n == 3 && p[1].equals("2") && (p[2].equals("1") || p[2].equals("3")))
            user = byCode(store.findUser(User.PERSONNEL, o -> Store.phone(p[0]).equals(Store.phone(str(o, "phone")))), secret);
        else if (n == 2 && p[1].equals("1"))
            user = byCode(store.findUser(User.STUDENT, o -> p[0].trim().equals(str(o, "identity_number"))), secret);
        else if (n == 2 && p[1].equals("3"))
            user = byCode(store.findUser(User.EMPLOYEE, o -> Store.phone(p[0]).equals(Store.phone(str(o, "phone")))), secret);
        else
            throw invalid("Geçersiz kullanıcı bilgisi.");
        return Reply.http(200, loginData(user, store.issueToken(user)));
    }

    private User byPassword(User user, String password)
    {
        if (user == null || password == null || !password.equals(str(user.data, "password")))
            throw invalid("Kullanıcı adı veya şifre hatalı.");
        return user;
    }

    private User byCode(User user, String code)
    {
        if (user == null) throw invalid("Kullanıcı bulunamadı.");
        if (!store.useCode(user, code)) throw invalid("Doğrulama kodu hatalı veya süresi dolmuş.");
        return user;
    }

    private static JsonObject grantError(String error, String description)
    {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    /** HTTP 400 invalid_grant with a message the app shows. */
    public static Reply.Abort invalid(String description)
    {
        return new Reply.Abort(Reply.http(400, grantError("invalid_grant", description)));
    }

    /** The flat SecondFactorAuthData of a user: every int and boolean present, strings null when unknown. */
    public JsonObject loginData(User user, String token)
    {
        JsonObject u = user.data, facility = store.facilityOf(user), company = store.companyOf(user);
        JsonObject d = new JsonObject();
        d.addProperty("access_token", token);
        d.addProperty("token_type", "bearer");
        d.addProperty("expires_in", (double) Store.TOKEN_SECONDS);
        d.addProperty("auth_id", user.id());
        d.addProperty("auth_type", user.type);
        d.addProperty("identity_number", str(u, "identity_number"));
        d.addProperty("service_id", integer(u, "service_id", integer(u, "favorite_service_id", 0)));
        d.addProperty("name", str(u, "name"));
        d.addProperty("surname", str(u, "surname"));
        d.addProperty("phone_number", user.type == User.STUDENT ? null : str(u, "phone"));
        d.addProperty("facility_id", integer(facility, "id", 0));
        d.addProperty("facility_name", str(facility, "name"));
        d.addProperty("facility_lat", Store.number(facility, "lat", 0));
        d.addProperty("facility_lng", Store.number(facility, "lng", 0));
        d.addProperty("company_id", integer(company, "id", 0));
        d.addProperty("company_name", str(company, "name"));
        d.addProperty("company_image", server.url(str(company, "image")));
        d.addProperty("company_website", str(company, "website"));
        d.addProperty("company_pos_url", str(company, "pos_url"));
        d.addProperty("company_kvkk_title", str(company, "kvkk_title"));
        d.addProperty("company_kvkk", str(company, "kvkk_text"));
        d.addProperty("company_kvkk_approve", str(company, "kvkk_approve"));
        d.addProperty("auth_image", server.url(str(u, "image")));
        d.addProperty("siblings", user.type == User.STUDENT ? siblings(user).toString() : "[]");
        // null for a user without a home point
        boolean home = u.has("home_lat") && u.has("home_lng");
        d.addProperty("default_latitude", home ? Double.valueOf(Store.number(u, "home_lat", 0)) : null);
        d.addProperty("default_longitude", home ? Double.valueOf(Store.number(u, "home_lng", 0)) : null);
        d.addProperty("personnel_id", user.type == User.PERSONNEL ? user.id() : 0);
        d.addProperty("favorite_service_id", integer(u, "favorite_service_id", 0));
        d.addProperty("favorite_service_permission", Store.bool(u, "favorite_service_permission", user.type == User.PERSONNEL));
        // Sms and call flags default to off, push flags to on; the company's then the user's "permissions" override them.
        JsonObject companyFlags = company != null && company.has("permissions") ? company.getAsJsonObject("permissions") : null;
        JsonObject userFlags = u.has("permissions") ? u.getAsJsonObject("permissions") : null;
        for (String flag : FLAGS)
            d.addProperty(flag, Store.bool(userFlags, flag, Store.bool(companyFlags, flag, flag.endsWith("_push"))));
        return d;
    }

    /** The other students who share a parent phone with this one, as the app's SiblingsModel list. */
    private JsonArray siblings(User student)
    {
        Set<String> phones = parentPhones(student.data);
        JsonArray list = new JsonArray();
        for (JsonObject o : store.list("students"))
        {
            if (integer(o, "id", 0) == student.id() || parentPhones(o).stream().noneMatch(phones::contains)) continue;
            JsonObject s = new JsonObject();
            s.addProperty("student_id", integer(o, "id", 0));
            s.addProperty("identity_number", str(o, "identity_number"));
            s.addProperty("name", (str(o, "name") + " " + str(o, "surname")).trim());
            s.addProperty("avatar", server.url(str(o, "image")));
            list.add(s);
        }
        return list;
    }

    /** Stores {"Token": ...} for the signed-in user; a null token (no Firebase yet) is accepted and clears it. */
    private Reply pushToken(Request r)
    {
        User user = r.requireUser();
        JsonElement body = r.json();
        String token = body.isJsonObject() ? str(body.getAsJsonObject(), "Token") : null;
        store.setPushToken(user, token);
        JsonObject o = new JsonObject();
        o.addProperty("Token", token);
        return Reply.ok(o);
    }

    /** HTML for the app's web view: the user's company "about", else content.about. */
    private Reply about(Request r)
    {
        String about = str(store.companyOf(r.requireUser()), "about");
        return Reply.ok(about != null ? about : str(store.object("content"), "about"));
    }
}
