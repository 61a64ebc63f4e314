// Survey and suggestion endpoints of the stand-in backend: surveys with per-user answers and completion; help records with their messages.
package com.valdaro.vitaapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.valdaro.vitaapp.server.Store.bool;
import static com.valdaro.vitaapp.server.Store.integer;
import static com.valdaro.vitaapp.server.Store.str;

/**
 * Seed keys: "surveys" ({id, title, description, image, validity_date, survey_type 0 yes/no or 1 stars,
 * login_types, questions [{id, content}]}, question ids unique across surveys), "survey_answers"
 * ({user, question_id, answer, message, rating}) and "suggestions" ({user, type, status, messages
 * [{sender 0 user / 1 company, text}]}). "user" is a user key such as "students:101".
 */
public final class SurveyRoutes
{
    private static final String INCOMPLETE = "Lütfen anket sorularını eksiksiz cevaplayınız.";

    private final BackendServer server;
    private final Store store;

    private SurveyRoutes(BackendServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server)
    {
        SurveyRoutes s = new SurveyRoutes(server);
        server.route("GET", "survey", s::surveys)
                .route("GET", "survey/{id}", s::survey)
                .route("POST", "survey/answer", s::answer)
                .route("GET", "suggestion/sendalldata", r -> Reply.ok(s.suggestions(r.requireUser())))
                .route("POST", "suggestion/data", s::suggestion);
    }

    // ---- surveys ----

    /** The surveys for the user's login type ("login_types"; every type when absent). */
    private List<JsonObject> surveysFor(User user)
    {
        return store.filter("surveys", o -> {
            if (!o.has("login_types")) return true;
            for (JsonElement t : o.getAsJsonArray("login_types")) if (t.getAsInt() == user.type) return true;
            return false;
        });
    }

    private static List<JsonObject> questions(JsonObject survey)
    {
        List<JsonObject> list = new ArrayList<>();
        if (survey.has("questions")) for (JsonElement q : survey.getAsJsonArray("questions")) list.add(q.getAsJsonObject());
        return list;
    }

    private JsonObject answerOf(User user, int questionId)
    {
        return store.find("survey_answers", a -> user.key().equals(str(a, "user")) && integer(a, "question_id", 0) == questionId);
    }

    /** Completed once the user has answered every question of the survey. */
    private boolean completed(User user, JsonObject survey)
    {
        List<JsonObject> questions = questions(survey);
        for (JsonObject q : questions) if (answerOf(user, integer(q, "id", 0)) == null) return false;
        return !questions.isEmpty();
    }

    /** The list leaves "questions" out, so the app fetches survey/{id} for them. */
    private Reply surveys(Request r)
    {
        User user = r.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject s : surveysFor(user))
        {
            JsonObject o = new JsonObject();
            o.addProperty("survey_id", integer(s, "id", 0));
            o.addProperty("survey_title", str(s, "title"));
            o.addProperty("survey_description", str(s, "description"));
            o.addProperty("image_path", server.url(str(s, "image")));
            o.addProperty("validity_date", str(s, "validity_date"));
            o.addProperty("isComplated", completed(user, s));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** One survey with the user's answers: answerType 1 for a positive answer, 0 for a negative one. */
    private Reply survey(Request r)
    {
        User user = r.requireUser();
        String id = r.param("id");
        JsonObject s = null;
        for (JsonObject o : surveysFor(user)) if (String.valueOf(integer(o, "id", 0)).equals(id)) s = o;
        if (s == null) return Reply.error(404, "Anket bulunamadı.");
        JsonObject o = new JsonObject();
        o.addProperty("survey_id", integer(s, "id", 0));
        o.addProperty("survey_title", str(s, "title"));
        o.addProperty("survey_type", integer(s, "survey_type", 0));
        JsonArray questions = new JsonArray();
        for (JsonObject q : questions(s))
        {
            JsonObject a = answerOf(user, integer(q, "id", 0));
            JsonObject item = new JsonObject();
            item.addProperty("question_id", integer(q, "id", 0));
            item.addProperty("content", str(q, "content"));
            item.addProperty("isQuestionAnswered", a != null);
            item.addProperty("answerType", bool(a, "answer", false) ? 1 : 0);
            item.addProperty("negativeAnswerText", str(a, "message"));
            questions.add(item);
        }
        o.add("questions", questions);
        return Reply.ok(o);
    }

    /** The survey of the user's login type that has that question, or null. */
    private JsonObject surveyOf(User user, int questionId)
    {
        for (JsonObject s : surveysFor(user))
            for (JsonObject q : questions(s)) if (integer(q, "id", 0) == questionId) return s;
        return null;
    }

    /** Stores each answer (replacing the user's earlier one); a yes/no needs an answer, a star question 1..5 stars. */
    private Reply answer(Request r)
    {
        User user = r.requireUser();
        JsonElement body = r.json();
        JsonElement list = body.isJsonObject() ? body.getAsJsonObject().get("survey_answers") : null;
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) return Reply.error(400, INCOMPLETE);
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray())
        {
            if (!e.isJsonObject()) return Reply.error(400, INCOMPLETE);
            JsonObject a = e.getAsJsonObject();
            JsonObject survey = surveyOf(user, integer(a, "question_id", 0));
            if (survey == null) return Reply.error(404, "Anket sorusu bulunamadı.");
            int rating = integer(a, "rating", 0);
            boolean stars = integer(survey, "survey_type", 0) != 0;
            if (stars ? rating < 1 || rating > 5 : str(a, "answer") == null) return Reply.error(400, INCOMPLETE);
            answers.add(a);
        }
        for (JsonObject a : answers)
        {
            JsonObject stored = answerOf(user, integer(a, "question_id", 0));
            if (stored == null)
            {
                stored = new JsonObject();
                stored.addProperty("user", user.key());
                stored.addProperty("question_id", integer(a, "question_id", 0));
                store.add("survey_answers", stored);
            }
            stored.addProperty("answer", bool(a, "answer", false));
            stored.addProperty("message", str(a, "message"));
            stored.addProperty("rating", integer(a, "rating", 0));
        }
        return Reply.ok("Cevaplarınız kaydedildi.");
    }

    // ---- suggestions ----

    /** The user's records in creation order, each with its messages. */
    private JsonArray suggestions(User user)
    {
        JsonArray list = new JsonArray();
        for (JsonObject s : store.filter("suggestions", o -> user.key().equals(str(o, "user"))))
        {
            JsonObject o = new JsonObject();
            int id = integer(s, "id", 0);
            o.addProperty("SuggestionId", id);
            o.addProperty("SuggestionType", integer(s, "type", 0));
            o.addProperty("SuggestionStatus", bool(s, "status", false));
            JsonArray messages = new JsonArray();
            for (JsonElement e : messagesOf(s))
            {
                JsonObject m = new JsonObject();
                m.addProperty("SenderType", integer(e.getAsJsonObject(), "sender", 0));
                m.addProperty("Message", str(e.getAsJsonObject(), "text"));
                m.addProperty("SuggestionId", id);
                messages.add(m);
            }
            o.add("messages", messages);
            list.add(o);
        }
        return list;
    }

    private static JsonArray messagesOf(JsonObject record)
    {
        if (!record.has("messages") || !record.get("messages").isJsonArray()) record.add("messages", new JsonArray());
        return record.getAsJsonArray("messages");
    }

    /** suggestionId 0 creates a record with its first message; else the message joins the user's open record; suggestionStatus true closes it. */
    private Reply suggestion(Request r)
    {
        User user = r.requireUser();
        JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        String content = str(body, "content") == null ? "" : str(body, "content").trim();
        int id = integer(body, "suggestionId", 0);
        boolean close = bool(body, "suggestionStatus", false);
        JsonObject record;
        if (id == 0)
        {
            if (content.isEmpty()) return Reply.error(400, "Boş mesaj gönderemezsiniz");
            record = new JsonObject();
            record.addProperty("user", user.key());
            record.addProperty("type", integer(body, "suggestionType", 0));
            record.addProperty("status", false);
            store.add("suggestions", record);
        }
        else
        {
            record = store.find("suggestions", o -> integer(o, "id", 0) == id && user.key().equals(str(o, "user")));
            if (record == null) return Reply.error(404, "Kayıt bulunamadı.");
            if (bool(record, "status", false)) return Reply.error(400, "Bu kayıt kapatılmıştır.");
            if (content.isEmpty() && !close) return Reply.error(400, "Boş mesaj gönderemezsiniz");
        }
        if (!content.isEmpty())
        {
            JsonObject m = new JsonObject();
            m.addProperty("sender", 0);
            m.addProperty("text", content);
            messagesOf(record).add(m);
        }
        if (close) record.addProperty("status", true);
        return Reply.ok(suggestions(user));
    }
}
