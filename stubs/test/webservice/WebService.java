package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's web service (ws_country.php, ws_register.php, ws_feedback.php): a small
 * HTTP server on 127.0.0.1 and a free port. It reads the posted form and answers a JSON array
 * whose first object is the status ("success" "1" or "0", and a "message"). It keeps what it
 * stored for the run.
 */
public class WebService {
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, String> countries = new LinkedHashMap<>();
    private final HttpServer server;

    public WebService() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/test/webservice/countries.txt"))) {
            String[] fields = line.split(",", 2);
            countries.put(fields[0], fields[1]);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ws_country.php", exchange -> answer(exchange, countries()));
        server.createContext("/ws_register.php", exchange -> answer(exchange, register(form(exchange))));
        server.createContext("/ws_feedback.php", exchange -> answer(exchange, feedback(form(exchange))));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private String countries() {
        StringBuilder json = new StringBuilder("[").append(status("1", "Countries found."));
        countries.forEach((id, name) -> json.append(",{\"id\":").append(quote(id))
                .append(",\"country\":").append(quote(name)).append('}'));
        return json.append(']').toString();
    }

    private synchronized String register(Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        if (email.isEmpty() || !countries.containsKey(form.get("countryid"))) {
            return "[" + status("0", "Email and country are required.") + "]";
        }
        for (Map<String, String> registration : registrations) {
            if (registration.get("email").equalsIgnoreCase(email)) {
                return "[" + status("0", "This email is already registered.") + "]";
            }
        }
        registrations.add(form);
        return "[" + status("1", "Registered successfully.") + "]";
    }

    private String feedback(Map<String, String> form) {
        for (String field : new String[] {"title", "detail", "email"}) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return "[" + status("0", "Title, detail and email are required.") + "]";
            }
        }
        feedback.add(form);
        return "[" + status("1", "Thank you for your feedback.") + "]";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
            }
        }
        return form;
    }

    public static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private static String status(String success, String message) {
        return "{\"success\":" + quote(success) + ",\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
