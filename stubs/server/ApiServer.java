/*
 * Serves answers from one parsed JSON object held in memory: handle runs under the instance lock,
 * records every request in received, resolves the bearer token through the usersByToken map that
 * login fills, then picks an answer by path. The login, visits and devices paths answer without a
 * token, while the other paths need one. A course path ending in /enroll adds the course to the
 * user's active array inside the loaded data, so later subscribed-course pages include it until
 * load replaces the data. Pages count from 1: page 2 with page_size 10 returns list entries 10 to
 * 19, and count is the whole list's size. Unmatched paths or ids get 404 with the body {}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST server, which can't be had here: an in-memory HTTP server on a
 * loopback port, with only the endpoints that the app calls, answering from a JSON data file:
 * {"country": "DE", "users": [{"id", "email", "password", "heldBackFromBuying",
 * "enrollments": {"active": [course ids], "archived": [course ids]}}],
 * "courses": [{"id", "title", "localPriceAmountMicros", "localPriceCurrencyCode"}]}.
 * Requests without a valid bearer token, where one is needed, get 405. Requests are handled one at
 * a time.
 */
public class ApiServer {

    private static final Pattern FRAUD = Pattern.compile("/api-1.1/users/(\\d+)/fraud");
    private static final Pattern COURSE = Pattern.compile("/api-1.1/courses/(\\d+)(/enroll)?");
    private static final Pattern MY_COURSES = Pattern.compile("/api-2.0/users/me/(subscribed|archived)-courses");

    private JsonObject data;

    private final HttpServer http;

    private final Map<String, JsonObject> usersByToken = new HashMap<>();

    /**
     * Each request received: its "path", "authorization" and "cookie", and its query, form or
     * JSON parameters.
     */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    public ApiServer(Reader data) throws IOException {
        load(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Replaces the data, and forgets the tokens and the requests received.
     */
    public synchronized void load(Reader data) {
        this.data = new JsonParser().parse(data).getAsJsonObject();
        usersByToken.clear();
        received.clear();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * A new token for the user of these credentials, or null.
     */
    public synchronized String login(String email, String password) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject candidate = user.getAsJsonObject();
            if (candidate.get("email").getAsString().equals(email) && candidate.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                usersByToken.put(token, candidate);
                return token;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = readRequest(exchange);
        received.add(request);
        String path = request.get("path");
        String authorization = request.get("authorization");
        JsonObject user = authorization == null ? null : usersByToken.get(authorization.replaceFirst("^Bearer ", ""));
        Matcher fraud = FRAUD.matcher(path);
        Matcher course = COURSE.matcher(path);
        Matcher myCourses = MY_COURSES.matcher(path);
        JsonElement answer;
        if (path.equals("/api-1.1/auth/login")) {
            String token = login(request.get("email"), request.get("password"));
            if (token == null) {
                reply(exchange, 401, null);
                return;
            }
            answer = userAnswer(usersByToken.get(token));
            answer.getAsJsonObject().addProperty("accessToken", token);
        } else if (path.equals("/api-1.1/visits/me")) {
            answer = visit(request.get("cookie"));
        } else if (path.equals("/devices")) {
            answer = new JsonObject();
        } else if (user == null) {
            reply(exchange, 405, null);
            return;
        } else if (path.equals("/api-1.1/users/me")) {
            answer = userAnswer(user);
        } else if (fraud.matches()) {
            JsonObject checked = find(data.getAsJsonArray("users"), Long.parseLong(fraud.group(1)));
            answer = checked != null && checked.has("heldBackFromBuying") && checked.get("heldBackFromBuying").getAsBoolean()
                    ? userAnswer(checked) : null;
        } else if (course.matches()) {
            JsonPrimitive courseId = new JsonPrimitive(Long.parseLong(course.group(1)));
            answer = find(data.getAsJsonArray("courses"), courseId.getAsLong());
            if (answer != null && course.group(2) != null && !enrollments(user, "active").contains(courseId)) {
                enrollments(user, "active").add(courseId);
            }
        } else if (myCourses.matches()) {
            answer = page(enrollments(user, myCourses.group(1).equals("subscribed") ? "active" : "archived"),
                    Integer.parseInt(request.get("page")), Integer.parseInt(request.get("page_size")));
        } else {
            answer = null;
        }
        reply(exchange, answer == null ? 404 : 200, answer);
    }

    private JsonObject visit(String cookie) {
        Matcher visitor = Pattern.compile("__udmyvstr=([^;]+)").matcher(cookie == null ? "" : cookie);
        JsonObject visitorAnswer = new JsonObject();
        visitorAnswer.addProperty("hash", visitor.find() ? visitor.group(1) : UUID.randomUUID().toString());
        JsonObject country = new JsonObject();
        country.addProperty("id", data.get("country").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", UUID.randomUUID().toString());
        answer.add("visitor", visitorAnswer);
        answer.add("country", country);
        return answer;
    }

    private JsonObject page(JsonArray courseIds, int page, int pageSize) {
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, courseIds.size()); i++) {
            results.add(find(data.getAsJsonArray("courses"), courseIds.get(i).getAsLong()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", courseIds.size());
        answer.add("results", results);
        return answer;
    }

    private static JsonArray enrollments(JsonObject user, String kind) {
        return user.getAsJsonObject("enrollments").getAsJsonArray(kind);
    }

    private static JsonObject userAnswer(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.add("id", user.get("id"));
        answer.add("email", user.get("email"));
        return answer;
    }

    private static JsonObject find(JsonArray items, long id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> readRequest(HttpExchange exchange) throws IOException {
        Map<String, String> request = new HashMap<>();
        request.put("path", exchange.getRequestURI().getPath());
        request.put("authorization", exchange.getRequestHeaders().getFirst("Authorization"));
        request.put("cookie", exchange.getRequestHeaders().getFirst("Cookie"));
        readForm(exchange.getRequestURI().getRawQuery(), request);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> field : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                request.put(field.getKey(), field.getValue().getAsString());
            }
        } else {
            readForm(body, request);
        }
        return request;
    }

    private static void readForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            into.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
    }

    private static void reply(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
