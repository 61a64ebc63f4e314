// BiTaksi promotion requests and students' online payment (installments and bank accounts) of the stand-in backend.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static com.valdaro.vitaapp.server.Store.integer;
import static com.valdaro.vitaapp.server.Store.number;
import static com.valdaro.vitaapp.server.Store.str;

public final class MiscRoutes
{
    private final Store store;

    private MiscRoutes(BackendServer server)
    {
        this.store = server.store();
    }

    static void register(BackendServer server)
    {
        MiscRoutes m = new MiscRoutes(server);
        server.route("POST", "taxitransfer/data", m::taxiTransfer)
                .route("GET", "StudentPayment", m::studentPayment);
    }

    /** {"service_id": n}: stores a promotion-code request of the user for that service; the code goes by SMS to the user's phone. */
    private Reply taxiTransfer(Request r)
    {
        User user = r.requireUser();
        JsonElement body = r.json();
        int serviceId = body.isJsonObject() ? integer(body.getAsJsonObject(), "service_id", 0) : 0;
        JsonObject service = store.byId("services", serviceId);
        if (service == null || !isUsersService(user, service)) return Reply.failure(404, "Servis bulunamadı.");
        JsonObject o = new JsonObject();
        o.addProperty("user", user.key());
        o.addProperty("service_id", serviceId);
        o.addProperty("phone", str(user.data, "phone"));
        o.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        System.out.println("Promotion code request of " + user.key() + " for service " + serviceId);
        return Reply.ok(store.add("taxi_transfers", o));
    }

    /** A service of the user's facility, or, for a user without one (company employee), of the company's facilities. */
    private boolean isUsersService(User user, JsonObject service)
    {
        int facility = integer(user.data, "facility_id", 0);
        if (facility != 0) return integer(service, "facility_id", -1) == facility;
        return integer(store.byId("facilities", integer(service, "facility_id", 0)), "company_id", -1) == integer(user.data, "company_id", 0);
    }

    /** The student's installments (remaining = amount - paid, paid when nothing remains), the pay link and the company's bank accounts. */
    private Reply studentPayment(Request r)
    {
        User user = r.requireUser();
        if (user.type != User.STUDENT) return Reply.error(403, "Online ödeme yalnızca öğrenciler içindir.");
        JsonArray installments = new JsonArray();
        for (JsonObject i : store.filter("student_installments", o -> integer(o, "student_id", 0) == user.id()))
        {
            double amount = number(i, "amount", 0), paid = Math.min(number(i, "paid_amount", 0), amount);
            JsonObject o = new JsonObject();
            o.addProperty("name", str(i, "name"));
            o.addProperty("installment_date", str(i, "date"));
            o.addProperty("payment_date", str(i, "payment_date"));
            o.addProperty("payment_type", str(i, "payment_type"));
            o.addProperty("installment_amount", amount);
            o.addProperty("paid_amount", paid);
            o.addProperty("remaining_amount", amount - paid);
            o.addProperty("is_paid", amount - paid <= 0);
            installments.add(o);
        }
        JsonObject company = store.companyOf(user);
        int companyId = integer(company, "id", 0);
        JsonArray banks = new JsonArray();
        for (JsonObject b : store.filter("bank_accounts", o -> integer(o, "company_id", 0) == companyId))
        {
            JsonObject o = new JsonObject();
            o.addProperty("bankName", str(b, "bank_name"));
            o.addProperty("ibanNo", str(b, "iban"));
            o.addProperty("hesapNo", str(b, "account_number"));
            o.addProperty("subeKodu", str(b, "branch_code"));
            banks.add(o);
        }
        JsonObject results = new JsonObject();
        results.addProperty("name", (str(user.data, "name") + " " + str(user.data, "surname")).trim());
        // The app formats the link with the student id (%d) and the checked amount (%.0f).
        String pos = str(company, "pos_url");
        results.addProperty("paymentLink", pos == null ? null : pos + "/studentpayment?sid=%d&a=%.0f");
        results.add("installments", installments);
        results.add("bankAccounts", banks);
        return Reply.ok(results);
    }
}
