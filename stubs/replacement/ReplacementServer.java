package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in, for runs and tests on this machine, for the three web services the app calls: the PDGA
 * course directory (retrofit/PdgaApi), the app's own server (retrofit/BradedexApi) and Google's
 * Distance Matrix (retrofit/GoogleApi). Its courses are the made-up ones of courses.json beside it;
 * the sessions, users, courses and ratings it is sent are kept in memory while it runs. It answers
 * in the JSON shapes that the app's retrofit models read.
 */
public class ReplacementServer {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double KM_PER_MILE = 1.609344;
    // A plain driving speed of 60 km/h, so a drive takes a minute per kilometre.
    private static final double DRIVING_METERS_PER_SECOND = 60000.0 / 3600.0;

    private final JsonArray courses;
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, Integer> userIds = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<Integer, JsonObject> postedCourses = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Float>> ratings = new HashMap<>();

    private ReplacementServer() throws IOException {
        try (Reader reader = new InputStreamReader(ReplacementServer.class.getResourceAsStream("courses.json"), StandardCharsets.UTF_8)) {
            courses = gson.fromJson(reader, JsonObject.class).getAsJsonArray("courses");
        }
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0 for any free one) and returns it; its
     * address is server.getAddress().
     */
    public static HttpServer start(int port) {
        try {
            ReplacementServer replacement = new ReplacementServer();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            replacement.on(server, "/services/json/user/login", "POST", replacement::login);
            replacement.on(server, "/services/json/course", "GET", replacement::courseSearch);
            replacement.on(server, "/users", "POST", replacement::postUser);
            replacement.on(server, "/courses", "POST", replacement::postCourses);
            replacement.on(server, "/courses/ratings", null, replacement::ratings);
            replacement.on(server, "/courses/ratings/count", "GET", replacement::ratingCount);
            replacement.on(server, "/courses/ratings/average", "GET", replacement::ratingAverage);
            replacement.on(server, "/maps/api/distancematrix/json", "GET", replacement::distanceMatrix);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Registers one handler for one exact path and method (null: the handler tells the methods
     * apart). Input it can't read is answered 400 with a msg.
     */
    private void on(HttpServer server, String path, String method, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    send(exchange, 404, message("Not found"));
                } else if (method != null && !method.equals(exchange.getRequestMethod())) {
                    send(exchange, 405, message("Method not allowed"));
                } else {
                    handler.handle(exchange);
                }
            } catch (RuntimeException e) {
                send(exchange, 400, message("Bad request: " + e));
            } finally {
                exchange.close();
            }
        });
    }

    // PDGA: POST /services/json/user/login {username, password}
    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String username = text(body, "username");
        String password = text(body, "password");
        // The PDGA service checks the password against the account; here any non-empty username
        // and password log in, and a username keeps the uid it got at its first login.
        if (username.isEmpty() || password.isEmpty()) {
            JsonArray refusal = new JsonArray();
            refusal.add("Wrong username or password.");
            send(exchange, 401, refusal);
            return;
        }
        String sessionName = "SSESS" + UUID.randomUUID().toString().replace("-", "");
        String sessid = UUID.randomUUID().toString().replace("-", "");
        sessions.add(sessionName + "=" + sessid);

        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(userIds.computeIfAbsent(username, name -> userIds.size() + 1)));
        user.addProperty("name", username);
        user.addProperty("status", "1");
        JsonObject answer = new JsonObject();
        answer.addProperty("sessid", sessid);
        answer.addProperty("session_name", sessionName);
        answer.add("user", user);
        send(exchange, 200, answer);
    }

    // PDGA: GET /services/json/course?latitude&longitude&limit or ?course_name&limit, with the
    // session cookie "session_name=sessid" of a login.
    private void courseSearch(HttpExchange exchange) throws IOException {
        String sessid = sessid(exchange.getRequestHeaders().getFirst("Cookie"));
        if (sessid == null) {
            JsonArray refusal = new JsonArray();
            refusal.add("Access denied for user anonymous");
            send(exchange, 401, refusal);
            return;
        }
        Map<String, String> query = query(exchange);
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;

        List<JsonObject> found = new ArrayList<>();
        if (query.containsKey("latitude") && query.containsKey("longitude")) {
            double latitude = Double.parseDouble(query.get("latitude"));
            double longitude = Double.parseDouble(query.get("longitude"));
            for (JsonElement course : courses) {
                JsonObject copy = new JsonObject();
                for (Map.Entry<String, JsonElement> field : course.getAsJsonObject().entrySet()) {
                    copy.add(field.getKey(), field.getValue());
                }
                double miles = kilometers(latitude, longitude, coordinate(copy, "latitude"), coordinate(copy, "longitude")) / KM_PER_MILE;
                copy.addProperty("distance", String.format(Locale.ROOT, "%.2f", miles));
                found.add(copy);
            }
            found.sort(Comparator.comparingDouble((JsonObject course) -> Double.parseDouble(course.get("distance").getAsString())));
        } else {
            String name = query.getOrDefault("course_name", "").toLowerCase(Locale.ROOT);
            for (JsonElement course : courses) {
                if (text(course.getAsJsonObject(), "course_name").toLowerCase(Locale.ROOT).contains(name)) {
                    found.add(course.getAsJsonObject());
                }
            }
        }

        JsonArray answerCourses = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            answerCourses.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sessid", sessid);
        answer.addProperty("status", 0);
        answer.add("courses", answerCourses);
        send(exchange, 200, answer);
    }

    // App server: POST /users {firstname, lastname, email}
    private void postUser(HttpExchange exchange) throws IOException {
        users.add(body(exchange));
        send(exchange, 200, message("User saved"));
    }

    // App server: POST /courses {courses: [{id, name, ...}]}; a course posted again replaces the
    // one kept under its id.
    private void postCourses(HttpExchange exchange) throws IOException {
        JsonArray posted = body(exchange).getAsJsonArray("courses");
        for (JsonElement course : posted) {
            postedCourses.put(course.getAsJsonObject().get("id").getAsInt(), course.getAsJsonObject());
        }
        send(exchange, 200, message("Saved " + posted.size() + " courses"));
    }

    // App server: POST /courses/ratings {courseId, userId, rating} keeps one rating per user and
    // course; GET /courses/ratings?courseIds=1,2,3 answers {ratings: [RatingAvgItem...]} in that
    // order.
    private void ratings(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject rating = body(exchange);
            String userId = text(rating, "userId");
            float stars = rating.has("rating") ? rating.get("rating").getAsFloat() : -1;
            if (userId.isEmpty()) {
                send(exchange, 400, message("A rating needs a userId"));
            } else if (stars < 0 || stars > 5) {
                send(exchange, 400, message("A rating is from 0 to 5"));
            } else {
                ratings.computeIfAbsent(rating.get("courseId").getAsInt(), id -> new HashMap<>()).put(userId, stars);
                send(exchange, 200, message("Rating saved"));
            }
            return;
        }
        String courseIds = query(exchange).getOrDefault("courseIds", "").trim();
        JsonArray items = new JsonArray();
        for (String courseId : courseIds.isEmpty() ? new String[0] : courseIds.split(",")) {
            int id = Integer.parseInt(courseId.trim());
            JsonObject item = new JsonObject();
            item.addProperty("courseId", id);
            item.addProperty("averageRating", average(id));
            item.addProperty("ratingCount", ratings.getOrDefault(id, Map.of()).size());
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("ratings", items);
        send(exchange, 200, answer);
    }

    // App server: GET /courses/ratings/count?courseId
    private void ratingCount(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("count", ratings.getOrDefault(courseId(exchange), Map.of()).size());
        send(exchange, 200, answer);
    }

    // App server: GET /courses/ratings/average?courseId (null while the course has no rating)
    private void ratingAverage(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("average", average(courseId(exchange)));
        send(exchange, 200, answer);
    }

    // Google: GET /maps/api/distancematrix/json?origins=lat,lng&destinations=lat,lng|lat,lng&key
    private void distanceMatrix(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject answer = new JsonObject();
        // Google also denies keys it does not know; here any non-empty key is accepted.
        if (query.getOrDefault("key", "").isEmpty()) {
            answer.add("rows", new JsonArray());
            answer.addProperty("status", "REQUEST_DENIED");
            answer.addProperty("error_message", "The request is missing a key.");
            send(exchange, 200, answer);
            return;
        }
        if (query.getOrDefault("origins", "").isEmpty() || query.getOrDefault("destinations", "").isEmpty()) {
            answer.add("rows", new JsonArray());
            answer.addProperty("status", "INVALID_REQUEST");
            send(exchange, 200, answer);
            return;
        }
        // Google refuses requests beyond its limits on origins, destinations and elements; this
        // answers any number of each.
        String[] origins = query.get("origins").split("\\|");
        String[] destinations = query.get("destinations").split("\\|");
        JsonArray rows = new JsonArray();
        for (String origin : origins) {
            double[] from = point(origin);
            JsonArray elements = new JsonArray();
            for (String destination : destinations) {
                double[] to = point(destination);
                JsonObject element = new JsonObject();
                if (from == null || to == null) {
                    element.addProperty("status", "NOT_FOUND");
                } else {
                    // Google measures a routed drive and can answer ZERO_RESULTS where no route
                    // exists; this always takes the straight great-circle length and answers OK,
                    // so its distances fall short of most real routes.
                    int meters = (int) Math.round(kilometers(from[0], from[1], to[0], to[1]) * 1000);
                    int seconds = (int) Math.round(meters / DRIVING_METERS_PER_SECOND);
                    // Google writes these texts in the units it is asked for, or those of the
                    // origin's country, and in the asked language; this always writes metric
                    // English.
                    element.add("distance", textAndValue(distanceText(meters), meters));
                    element.add("duration", textAndValue(durationText(seconds), seconds));
                    element.addProperty("status", "OK");
                }
                elements.add(element);
            }
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            rows.add(row);
        }
        // Google answers the formatted addresses it resolved; this echoes the request's own
        // strings.
        answer.add("destination_addresses", gson.toJsonTree(destinations));
        answer.add("origin_addresses", gson.toJsonTree(origins));
        answer.add("rows", rows);
        answer.addProperty("status", "OK");
        send(exchange, 200, answer);
    }

    private Float average(int courseId) {
        Map<String, Float> courseRatings = ratings.get(courseId);
        if (courseRatings == null || courseRatings.isEmpty()) {
            return null;
        }
        float sum = 0;
        for (float stars : courseRatings.values()) {
            sum += stars;
        }
        return sum / courseRatings.size();
    }

    private static int courseId(HttpExchange exchange) {
        return Integer.parseInt(query(exchange).get("courseId"));
    }

    /**
     * The sessid of an issued session named in the Cookie header, or null.
     */
    private String sessid(String cookieHeader) {
        if (cookieHeader != null) {
            for (String cookie : cookieHeader.split(";")) {
                if (sessions.contains(cookie.trim())) {
                    return cookie.trim().substring(cookie.trim().indexOf('=') + 1);
                }
            }
        }
        return null;
    }

    /**
     * "lat,lng" as two numbers, or null when it isn't a place on the globe.
     */
    private static double[] point(String text) {
        // Google also takes addresses and place ids here; this reads only lat,lng, so anything
        // else becomes a NOT_FOUND element.
        String[] parts = text.split(",");
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            boolean onGlobe = parts.length == 2 && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
            return onGlobe ? new double[]{latitude, longitude} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Great-circle length (haversine) between two points, in kilometres.
     */
    private static double kilometers(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    // As Google writes them: "850 m", "12.3 km", "245 km".
    private static String distanceText(int meters) {
        if (meters < 1000) {
            return meters + " m";
        }
        double km = meters / 1000.0;
        return km < 100 ? String.format(Locale.ROOT, "%.1f km", km) : Math.round(km) + " km";
    }

    // As Google writes them, the two largest units: "1 min", "25 mins", "1 hour 5 mins", "2 days 3 hours".
    private static String durationText(int seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        if (minutes < 60) {
            return count(minutes, "min");
        }
        if (minutes < 24 * 60) {
            return count(minutes / 60, "hour") + (minutes % 60 == 0 ? "" : " " + count(minutes % 60, "min"));
        }
        long hours = minutes / 60;
        return count(hours / 24, "day") + (hours % 24 == 0 ? "" : " " + count(hours % 24, "hour"));
    }

    private static String count(long number, String unit) {
        return number + " " + unit + (number == 1 ? "" : "s");
    }

    private static JsonObject textAndValue(String text, int value) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        object.addProperty("value", value);
        return object;
    }

    private static double coordinate(JsonObject course, String name) {
        return Double.parseDouble(course.get(name).getAsString());
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject message(String msg) {
        JsonObject object = new JsonObject();
        object.addProperty("msg", msg);
        return object;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            return body != null ? body : new JsonObject();
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
