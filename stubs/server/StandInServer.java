// StandInServer: a stand-in for the web APIs the app calls (PNR status, train route, daily offers
// and their images, hangman word / high scores / submit score, places nearby search), which can't
// be reached here. The app reaches it through the JVM's http.proxyHost/http.proxyPort setting, so
// requests arrive in proxy (absolute) form; it routes by path only and answers from the
// line-oriented '|' files in DATA_DIR. Submitted scores are kept in memory only.
// Run from the project root: java stubs/server/StandInServer.java PORT [DATA_DIR]
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static Path dataDir;
    static final List<String[]> scores = Collections.synchronizedList(new ArrayList<>());
    static final Random random = new Random();

    /** Already-built JSON, written as is by obj/arr. */
    record Raw(String json) { public String toString() { return json; } }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) { System.err.println("usage: java stubs/server/StandInServer.java PORT [DATA_DIR]"); System.exit(2); }
        int port = Integer.parseInt(args[0]);
        dataDir = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        for (String[] r : rows("scores.txt", 2)) scores.add(new String[] {r[0], String.valueOf(Integer.parseInt(r[1].trim()))});
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StandInServer on 127.0.0.1:" + port + ", data " + dataDir.toAbsolutePath());
    }

    static void handle(HttpExchange ex) {
        int code;
        try {
            code = route(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            boolean bad = e instanceof IllegalArgumentException; // malformed %-escape in the query
            if (!bad) e.printStackTrace();
            code = bad ? 400 : 500;
            try { if (ex.getResponseCode() == -1) send(ex, code, null, null); } catch (IOException ignored) { }
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        ex.close();
    }

    static int route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/irctc/pnrstatus.php": return json(ex, pnr(q.getOrDefault("pnr", "")));
            case "/irctc/trainroute.php": return json(ex, train(q.getOrDefault("train", "")));
            case "/dailyoffer/getOffers.php": return json(ex, offers());
            case "/hangman/word.php": return word(ex, q.getOrDefault("category", ""));
            case "/hangman/highscore.php": return json(ex, highscores());
            case "/hangman/submitscore.php": return submit(ex, q.get("text"));
            case "/maps/api/place/nearbysearch/json": return json(ex, nearby(q));
        }
        String prefix = "/images/dailyoffer/";
        if (path.startsWith(prefix) && path.endsWith(".jpg")) {
            String name = path.substring(prefix.length(), path.length() - 4);
            Path file = dataDir.resolve("images").resolve(name + ".jpg");
            if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..") && Files.isRegularFile(file))
                return send(ex, 200, "image/jpeg", Files.readAllBytes(file));
        }
        return send(ex, 404, null, null);
    }

    static Raw pnr(String pnr) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] r : rows("pnr.txt", 7)) if (r[0].equals(pnr)) found.add(r);
        String[] f = found.isEmpty() ? new String[] {pnr, "", "", "", ""} : found.get(0);
        List<Object> passengers = new ArrayList<>();
        for (String[] r : found) passengers.add(obj("booking_status", r[5], "current_status", r[6]));
        return obj("pnr", pnr, "train_num", f[1], "train_name", f[2], "doj", f[3], "chart_prepared", f[4],
                "total_passengers", String.valueOf(found.size()), "failure_rate", "0",
                "response_code", found.isEmpty() ? "404" : "200", "error", found.isEmpty() ? "PNR not found" : "",
                "passengers", arr(passengers));
    }

    static Raw train(String number) throws IOException {
        String name = null;
        List<Object> days = new ArrayList<>(), classes = new ArrayList<>(), stops = new ArrayList<>();
        for (String[] r : rows("trains.txt", 5)) {
            if (!r[1].equals(number)) continue;
            if (r[0].equals("T")) {
                name = r[2];
                for (String[] d : pairs(r[3])) days.add(obj("day_code", d[0], "runs", d[1]));
                for (String[] c : pairs(r[4])) classes.add(obj("class_code", c[0], "available", c[1]));
            } else if (r[0].equals("S") && r.length >= 14) {
                stops.add(obj("no", r[2], "fullname", r[3], "code", r[4], "halt", r[5], "scharr", r[6], "schdep", r[7],
                        "distance", r[8], "day", r[9], "state", r[10], "route", r[11], "lat", r[12], "lng", r[13]));
            }
        }
        if (name == null) stops.clear();
        return obj("train", obj("number", number, "name", name == null ? "" : name, "days", arr(days), "classes", arr(classes)),
                "route", arr(stops), "response_code", name == null ? "404" : "200");
    }

    /** "MON:Y,TUE:N" -> [MON,Y],[TUE,N] */
    static List<String[]> pairs(String field) {
        List<String[]> out = new ArrayList<>();
        for (String item : field.split(",")) if (item.contains(":")) out.add(item.trim().split(":", 2));
        return out;
    }

    static Raw offers() throws IOException {
        List<Object> out = new ArrayList<>();
        for (String[] r : rows("offers.txt", 5)) out.add(obj("id", r[0], "image", r[1], "url", r[2], "title", r[3], "date", r[4]));
        return arr(out);
    }

    static int word(HttpExchange ex, String category) throws IOException {
        Set<String> wanted = new HashSet<>();
        for (String c : category.split(",")) if (!c.isBlank()) wanted.add(c.trim().toUpperCase(Locale.ROOT));
        List<String> words = new ArrayList<>();
        for (String[] r : rows("words.txt", 2)) if (wanted.contains(r[0].trim())) words.add(r[1].trim());
        if (words.isEmpty()) return send(ex, 404, null, null);
        return send(ex, 200, "text/plain; charset=utf-8", words.get(random.nextInt(words.size())).getBytes(UTF_8));
    }

    static Raw highscores() {
        List<String[]> copy;
        synchronized (scores) { copy = new ArrayList<>(scores); }
        copy.sort((a, b) -> Integer.compare(Integer.parseInt(b[1]), Integer.parseInt(a[1]))); // stable: ties keep order
        List<Object> out = new ArrayList<>();
        for (String[] s : copy) out.add(obj("name", s[0], "score", s[1]));
        return arr(out);
    }

    static int submit(HttpExchange ex, String text) throws IOException {
        int cut = text == null ? -1 : text.lastIndexOf("||");
        if (cut < 0) return send(ex, 400, null, null);
        int score;
        try { score = Integer.parseInt(text.substring(cut + 2).trim()); } catch (NumberFormatException e) { score = -1; }
        if (score < 0) return send(ex, 400, null, null);
        scores.add(new String[] {text.substring(0, cut), String.valueOf(score)});
        return send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(UTF_8));
    }

    /**
     * Ignores any key parameter and never answers REQUEST_DENIED, unlike the Places nearby search,
     * which needs an API key.
     */
    static Raw nearby(Map<String, String> q) throws IOException {
        String type = q.getOrDefault("type", "");
        double lat, lng, radius;
        try {
            String[] loc = q.getOrDefault("location", "").split(",");
            lat = Double.parseDouble(loc[0].trim());
            lng = Double.parseDouble(loc[1].trim());
            radius = Double.parseDouble(q.getOrDefault("radius", "").trim());
            if (loc.length != 2 || Math.abs(lat) > 90 || Math.abs(lng) > 180 || !Double.isFinite(radius) || radius < 0)
                throw new NumberFormatException();
        } catch (RuntimeException e) {
            return obj("results", arr(List.of()), "status", "INVALID_REQUEST");
        }
        List<Object> results = new ArrayList<>();
        for (String[] r : rows("places.txt", 6)) {
            double plat = Double.parseDouble(r[3].trim()), plng = Double.parseDouble(r[4].trim());
            if ((type.isEmpty() || r[0].equals(type)) && distance(lat, lng, plat, plng) <= radius)
                results.add(obj("name", r[1], "vicinity", r[2],
                        "geometry", obj("location", obj("lat", plat, "lng", plng)), "reference", r[5]));
        }
        // Returns every match in file order with no next_page_token, unlike the real service,
        // which pages results twenty at a time and ranks them by prominence by default.
        return obj("results", arr(results), "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Data lines split at '|'; blank lines, '#' comments and lines with fewer than min fields are skipped. */
    static List<String[]> rows(String file, int min) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve(file), UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] fields = line.split("\\|", -1);
            if (fields.length >= min) out.add(fields);
            else System.err.println("skipping short line in " + file + ": " + line);
        }
        return out;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq), value = eq < 0 ? "" : part.substring(eq + 1);
            m.putIfAbsent(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return m;
    }

    static int json(HttpExchange ex, Raw body) throws IOException {
        return send(ex, 200, "application/json; charset=utf-8", body.json().getBytes(UTF_8));
    }

    /** An empty or null body is sent as no body at all (sendResponseHeaders(code, -1): Content-Length 0). */
    static int send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (body == null || body.length == 0) { ex.sendResponseHeaders(code, -1); return code; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        return code;
    }

    /** JSON object from key, value pairs: String values are quoted, others (numbers, Raw) written as is. */
    static Raw obj(Object... kv) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) j.add(quote((String) kv[i]) + ":" + value(kv[i + 1]));
        return new Raw(j.toString());
    }

    static Raw arr(List<?> items) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Object o : items) j.add(value(o));
        return new Raw(j.toString());
    }

    static String value(Object v) { return v instanceof String s ? quote(s) : String.valueOf(v); }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); // \n, \t and other controls
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
