/*
 * A local stand-in for the app's backend (the "Pillow" API, in its classic JPillow shape and its
 * v2 shape), for runs and tests only; the real server cannot be had here. It serves, on a free
 * loopback port, the calls the three app versions make, with the fields they read: the catalogue
 * of catalogue.json (see Catalogue), users with the classic digest log-in and v2 sessions whose
 * access tokens expire, favourites, bookmarks, listening progress, continuity, pairing codes,
 * music-service links, and the short audio and pictures the catalogue points at. State lives in
 * memory only. Premium purchases are always refused: only a test's own call (setPremium) makes a
 * user premium. See stubs/pillowserver-README.md for the routes.
 */
package pillowserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PillowServer {

    private static final String REALM = "users@pillow";
    private static final Duration ACCESS_LIFETIME = Duration.ofHours(1), REFRESH_LIFETIME = Duration.ofDays(30);
    private static final Pattern LISTS = Pattern.compile("(account/users/me|users/me|devices/([^/]+))/(presets|bookmarks)(?:/(.+))?");
    private static final List<String> PROFILE = List.of("firstName", "lastName", "gender", "country", "birthDate", "zipcode", "job",
            "newsletter", "acceptsAds");

    private static final class User {
        final int id;
        final String email, ha1;
        final JsonObject profile = new JsonObject();
        final Set<String> linked = new HashSet<>();
        boolean premium;

        User(int id, String email, String ha1) {
            this.id = id;
            this.email = email;
            this.ha1 = ha1;
        }
    }

    private static final class Session {
        final String serial, refresh;
        final Instant refreshExpires;
        final User user;
        String access;
        Instant accessExpires;

        Session(String serial, User user, String access, String refresh) {
            this.serial = serial;
            this.user = user;
            this.access = access;
            this.refresh = refresh;
            this.accessExpires = Instant.now().plus(ACCESS_LIFETIME);
            this.refreshExpires = Instant.now().plus(REFRESH_LIFETIME);
        }
    }

    private record Req(String method, String path, Map<String, String> query, Headers headers, JsonElement body) {
        String header(String name) {
            return headers.getFirst(name);
        }

        String text(String key) {
            return Json.string(body, key);
        }
    }

    private record Res(int status, byte[] body, String type, Map<String, String> headers) {
        static Res json(int status, JsonElement body, String... headers) {
            Map<String, String> h = new LinkedHashMap<>();
            for (int i = 0; i < headers.length; i += 2) h.put(headers[i], headers[i + 1]);
            return new Res(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", h);
        }
    }

    /** Ends a request early with the given answer. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient Res res;

        Fail(int status, JsonElement body) {
            super(null, null, false, false);
            res = Res.json(status, body);
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "pillowserver");
        t.setDaemon(true);
        return t;
    });
    private final Catalogue catalogue;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> cookies = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    private final Map<String, Instant> pairingCodes = new HashMap<>();
    private final Map<String, List<String>> presets = new HashMap<>();
    private final Map<String, List<String[]>> bookmarks = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> progress = new HashMap<>();
    private final Map<String, String[]> continuity = new HashMap<>();

    private PillowServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        catalogue = new Catalogue(baseUrl());
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static PillowServer start() {
        try {
            return new PillowServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the local Pillow server", e);
        }
    }

    /** Its root, e.g. "http://127.0.0.1:41234/"; the classic host is this plus "Pillow/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** For a test's own call only: the premium state of a registered user. */
    public synchronized void setPremium(String email, boolean premium) {
        User u = users.get(email.toLowerCase(Locale.ROOT));
        if (u == null) throw new IllegalArgumentException("no user " + email);
        u.premium = premium;
    }

    /** For a test's own call only: every access token given so far is expired from now on. */
    public synchronized void expireAccessTokens() {
        sessions.values().forEach(s -> s.accessExpires = Instant.now().minusSeconds(1));
    }

    /** A new pairing code, as a device waiting to be paired would show it; valid ten minutes. */
    public synchronized String createPairingCode() {
        String code = String.format("%06d", random.nextInt(1_000_000));
        pairingCodes.put(code, Instant.now().plus(Duration.ofMinutes(10)));
        return code;
    }

    /** A hand run: serves until Enter is pressed. */
    public static void main(String[] args) throws IOException {
        PillowServer server = start();
        System.out.println("Local Pillow stand-in at " + server.baseUrl() + " (classic host: " + server.baseUrl() + "Pillow/); Enter stops it");
        System.in.read();
        server.stop();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("audio/") || path.startsWith("img/")) {
                res = media(path, ex.getRequestHeaders().getFirst("Range"));
            } else {
                byte[] raw = ex.getRequestBody().readAllBytes();
                JsonElement body = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                Req req = new Req(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
                synchronized (this) {
                    res = route(req);
                }
            }
        } catch (Fail f) {
            res = f.res;
        } catch (com.google.gson.JsonParseException e) {
            res = Res.json(400, Json.pillowError(400, "Malformed JSON"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.json(500, Json.pillowError(500, String.valueOf(e)));
        }
        try {
            res.headers().forEach(ex.getResponseHeaders()::add);
            ex.getResponseHeaders().set("Content-Type", res.type());
            boolean empty = res.body().length == 0 || "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(res.status(), empty ? -1 : res.body().length);
            if (!empty) ex.getResponseBody().write(res.body());
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** Generated tones and pictures; audio honours a "Range: bytes=a-[b]" request. */
    private Res media(String path, String range) {
        if (path.startsWith("img/") && path.endsWith(".png")) return new Res(200, Catalogue.png(path), "image/png", Map.of());
        String permalink = path.substring("audio/".length()).replaceFirst("\\.wav$", "");
        if (!path.endsWith(".wav") || !(catalogue.radio(permalink) != null || catalogue.item(permalink) instanceof Catalogue.Chapter)) {
            return Res.json(404, Json.pillowError(404, "No audio at " + path));
        }
        byte[] all = Catalogue.wav(permalink);
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) return new Res(200, all, "audio/wav", Map.of("Accept-Ranges", "bytes"));
        long from = Long.parseLong(m.group(1)), to = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Long.parseLong(m.group(2)));
        if (from >= all.length || from > to) return new Res(416, new byte[0], "audio/wav", Map.of("Content-Range", "bytes */" + all.length));
        byte[] part = java.util.Arrays.copyOfRange(all, (int) from, (int) to + 1);
        return new Res(206, part, "audio/wav", Map.of("Accept-Ranges", "bytes", "Content-Range", "bytes " + from + "-" + to + "/" + all.length));
    }

    // ---------------------------------------------------------------- routes

    private Res route(Req r) {
        String p = r.path().startsWith("Pillow/") ? r.path().substring("Pillow/".length()) : r.path();
        Session s = bearer(r);
        JsonElement b = r.body();
        switch (p) {
            case "session/v2/session/create":
                return createSession(r);
            case "user/v2/users/register":
                return register(r);
            case "session/v2/session/refresh": {
                Session old = sessions.values().stream().filter(o -> o.refresh.equals(r.text("refresh_token"))).findFirst().orElse(null);
                if (old == null || old.refreshExpires.isBefore(Instant.now())) throw new Fail(401, Json.errors(null, "Unknown or expired refresh token"));
                sessions.remove(old.access);
                old.access = hex();
                old.accessExpires = Instant.now().plus(ACCESS_LIFETIME);
                sessions.put(old.access, old);
                return data(token(old));
            }
            case "session/v2/session/info":
                return data(token(need(s)));
            case "session/v2/session/logout":
                sessions.remove(need(s).access);
                return Res.json(200, new JsonObject());
            case "session/v2/session/external/facebook":
                throw new Fail(401, Json.errors(null, "Facebook sign-in is not available here"));
            case "session/v2/login_code/accept": {
                needUser(s);
                Instant until = pairingCodes.remove(r.text("code"));
                if (until == null || until.isBefore(Instant.now())) throw new Fail(404, Json.errors("code", "Unknown or expired code"));
                return data(Json.obj("code", r.text("code")));
            }
            case "user/v2/users/password/reset":
                return users.containsKey(lower(r.text("email"))) ? data(Json.obj("email", r.text("email")))
                        : Res.json(200, Json.errors("email", "No account with this e-mail address"));
            case "user/v2/users/me/premium":
                needUser(s);
                throw new Fail(403, Json.errors(null, "The store has not confirmed this purchase"));
            case "user/v2/users/me/spotify":
            case "user/v2/users/me/deezer": {
                User u = needUser(s);
                String service = p.substring(p.lastIndexOf('/') + 1);
                if ("DELETE".equals(r.method())) {
                    u.linked.remove(service);
                } else if (blank(r.text(service.equals("spotify") ? "spotify_code" : "code"))) {
                    throw new Fail(400, Json.errors(null, "The authorization code is missing"));
                } else {
                    u.linked.add(service);
                }
                return data(userV2(u));
            }
            case "account/users/me/continuity": {
                String[] c = continuity.get(owner(r, need(s)));
                return Res.json(200, Json.single(Json.obj("type", "continuity", "permalink", "users/me/continuity", "listen", c == null ? null : c[0])));
            }
            case "users/me/continuity": {
                String[] c = continuity.get(owner(r, s));
                String listen = c == null ? null : c[0] + (c[1] != null && catalogue.item(c[0]) instanceof Catalogue.Chapter ? "?time=" + c[1] : "");
                return Res.json(200, Json.single(Json.obj("type", "continuity", "permalink", "users/me/continuity", "listen", listen)));
            }
            case "advertising/targetspot":
                return Res.json(200, catalogue.adConfig);
            case "session/start":
            case "session/stop":
                return Res.json(200, text("ok"));
            case "session/islogin": {
                String nonce = hex();
                nonces.add(nonce);
                User u = cookieUser(r);
                return Res.json(200, u != null ? Json.single(userClassic(u)) : Json.pillowError(401, "please login"),
                        "X-Pillow-Authenticate", "Digest realm=\"" + REALM + "\",nonce=\"" + nonce + "\",algorithm=MD5");
            }
            case "session/login":
                return login(r);
            case "session/logout":
                cookies.remove(sessionId(r));
                return Res.json(200, text("Logged out"));
            case "users":
                return registerClassic(r);
            case "users/me": {
                User u = cookieUser(r);
                if (u == null && "GET".equals(r.method())) return Res.json(200, Json.pillowError(401, "please login"));
                if (u == null) throw new Fail(401, Json.pillowError(401, "please login"));
                if ("PUT".equals(r.method())) copyProfile(b, u);
                return Res.json(200, Json.single(userClassic(u)));
            }
            case "users/me/premium":
                throw new Fail(403, Json.pillowError(403, "The store has not confirmed this purchase"));
            case "feedback":
                if (blank(r.text("message"))) throw new Fail(400, Json.pillowError(400, "The message is empty"));
                return Res.json(200, text("Thank you for your message"));
            case "country": {
                String cc = catalogue.countryOf(locale(r));
                return Res.json(200, text(cc), "X-Country", cc);
            }
            case "search":
                return search(r);
            default:
                break;
        }
        if (p.startsWith("users/password/")) {
            if (!users.containsKey(lower(p.substring("users/password/".length())))) throw new Fail(404, Json.pillowError(404, "No account with this e-mail address"));
            return Res.json(200, text("A link to choose a new password has been sent"));
        }
        if (p.startsWith("spotify/v2/spotify/track_add/") || p.startsWith("deezer/v2/deezer/track_add/")) return trackAdd(p, needUser(s));
        if (p.startsWith("listen/v2/progress/")) return progress(r, need(s), p.substring("listen/v2/progress/".length()));
        Matcher m = LISTS.matcher(p);
        if (m.matches()) return lists(r, s, m);
        return catalogue(r, s, p);
    }

    private Res createSession(Req r) {
        String serial = r.text("device_serial") == null ? "unknown" : r.text("device_serial");
        if (blank(r.text("email"))) return data(token(newSession(serial, null)));
        User u = users.get(lower(r.text("email")));
        if (u == null) throw new Fail(401, Json.errors("email", "No account with this e-mail address"));
        if (!u.ha1.equals(md5(u.email + ":" + REALM + ":" + r.text("password")))) throw new Fail(401, Json.errors("password", "Wrong password"));
        return data(token(newSession(serial, u)));
    }

    private Res register(Req r) {
        String email = r.text("email"), password = r.text("password");
        if (email == null && r.text("access_token") != null) throw new Fail(400, Json.errors(null, "Facebook sign-in is not available here"));
        if (email == null || !email.contains("@")) throw new Fail(400, Json.errors("email", "Enter a valid e-mail address"));
        if (password == null || password.length() < 5) throw new Fail(400, Json.errors("password", "The password needs at least 5 characters"));
        if (users.containsKey(lower(email))) throw new Fail(409, Json.errors("email", "This e-mail address is already taken"));
        User u = newUser(email, md5(email + ":" + REALM + ":" + password));
        u.profile.addProperty("country", r.text("country"));
        return data(token(newSession(r.text("device_serial") == null ? "unknown" : r.text("device_serial"), u)));
    }

    /** The classic digest log-in: response = md5(md5(email:realm:password):nonce:md5(GET:uri)). */
    private Res login(Req r) {
        if (!"GET".equals(r.method())) throw new Fail(401, Json.pillowError(401, "Facebook sign-in is not available here"));
        Map<String, String> a = new HashMap<>();
        String header = r.header("Authorization") == null ? "" : r.header("Authorization");
        for (String part : header.replaceFirst("^\\s*Digest\\s+", "").split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) a.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
        }
        User u = users.get(lower(a.get("username")));
        boolean ok = u != null && nonces.remove(a.get("nonce"))
                && md5(u.ha1 + ":" + a.get("nonce") + ":" + md5("GET:" + a.get("uri"))).equals(a.get("response"));
        if (!ok) throw new Fail(401, Json.pillowError(401, "Wrong e-mail or password"));
        String sid = hex();
        cookies.put(sid, u);
        return Res.json(200, Json.single(userClassic(u)), "Set-Cookie", "PillowSession=" + sid + "; Path=/");
    }

    private Res registerClassic(Req r) {
        String email = r.text("email"), digest = r.text("passwordDigest");
        if (digest == null && r.text("facebookId") != null) throw new Fail(400, Json.pillowError(400, "Facebook sign-in is not available here"));
        if (email == null || !email.contains("@") || blank(digest)) throw new Fail(400, Json.pillowError(400, "An e-mail address and a password are needed"));
        if (users.containsKey(lower(email))) throw new Fail(409, Json.pillowError(409, "This e-mail address is already taken"));
        User u = newUser(email, digest);
        copyProfile(r.body(), u);
        return Res.json(200, Json.single(userClassic(u)));
    }

    private Res trackAdd(String p, User u) {
        String service = p.substring(0, p.indexOf('/')), id = p.substring(p.indexOf("/track_add/") + "/track_add/".length());
        String name = Character.toUpperCase(service.charAt(0)) + service.substring(1);
        if (!u.linked.contains(service)) throw new Fail(403, Json.errors(null, "Your " + name + " account is not linked"));
        Catalogue.Radio radio = catalogue.radio(id);
        if (radio == null) throw new Fail(404, Json.errors(null, "Unknown radio " + id));
        JsonObject track = catalogue.live(id, Instant.now()).getAsJsonObject("track");
        if (track == null) throw new Fail(404, Json.errors(null, "No song is playing on " + radio.name));
        String title = track.get("name").getAsString(), artist = track.getAsJsonObject("artist").get("name").getAsString();
        return data(Json.obj("message", "\"" + title + "\" by " + artist + " was added to your " + name + " library",
                "track", Json.obj("artist", artist, "title", title)));
    }

    /** Listening progress of one episode, or of all episodes of a podcast (as a list). */
    private Res progress(Req r, Session s, String id) {
        Map<String, JsonObject> mine = progress.computeIfAbsent(owner(r, s), k -> new HashMap<>());
        Catalogue.Item item = catalogue.item(id);
        if (item instanceof Catalogue.Podcast) {
            JsonArray list = new JsonArray();
            catalogue.chapters(id).stream().filter(mine::containsKey).forEach(c -> list.add(mine.get(c)));
            return data(list);
        }
        if (!(item instanceof Catalogue.Chapter)) throw new Fail(404, Json.errors(null, "Unknown episode " + id));
        if ("POST".equals(r.method())) {
            JsonObject b = r.body() instanceof JsonObject o ? o : new JsonObject();
            int seconds = b.has("seconds") ? b.get("seconds").getAsInt() : 0;
            mine.put(id, Json.obj("chapter_permalink", id, "seconds", seconds, "finished", b.has("finished") && b.get("finished").getAsBoolean()));
            continuity.put(owner(r, s), new String[]{id, String.valueOf(seconds)});
        }
        return data(mine.getOrDefault(id, Json.obj("chapter_permalink", id, "seconds", 0, "finished", false)));
    }

    /** Favourites (presets) and bookmarked tracks, of a v2 session, a classic log-in or a device. */
    private Res lists(Req r, Session s, Matcher m) {
        String owner;
        if (m.group(2) != null) {
            owner = "device:" + m.group(2);
        } else if (m.group(1).startsWith("account/")) {
            owner = owner(r, need(s));
        } else {
            User u = cookieUser(r);
            if (u == null) throw new Fail(401, Json.pillowError(401, "please login"));
            owner = "user:" + u.id;
        }
        String target = m.group(4) != null ? m.group(4) : r.text("permalink");
        boolean write = "POST".equals(r.method()) || "PUT".equals(r.method());
        if (m.group(3).equals("bookmarks")) {
            List<String[]> list = bookmarks.computeIfAbsent(owner, k -> new ArrayList<>());
            if (write) {
                String track = r.text("trackPermalink");
                if (track == null || catalogue.track(track) == null) throw new Fail(404, Json.pillowError(404, "Unknown track " + track));
                if (list.stream().noneMatch(t -> t[0].equals(track))) list.add(new String[]{track, r.text("radioPermalink")});
            } else if ("DELETE".equals(r.method())) {
                list.removeIf(t -> t[0].equals(target));
            }
            List<JsonObject> out = list.stream().map(t -> {
                JsonObject track = catalogue.track(t[0]);
                return Json.obj("type", "bookmark", "permalink", t[0], "name", track.get("name"), "track", track, "radioPermalink", t[1]);
            }).toList();
            return Res.json(200, Json.page(out, r.query(), new JsonArray()));
        }
        List<String> list = presets.computeIfAbsent(owner, k -> new ArrayList<>());
        if (write && r.body() instanceof JsonArray order) {
            list.clear();
            order.forEach(e -> {
                String p = Json.string(e, "permalink");
                if (p != null && catalogue.item(p) != null && !list.contains(p)) list.add(p);
            });
        } else if (write) {
            if (target == null || catalogue.item(target) == null) throw new Fail(404, Json.pillowError(404, "Unknown item " + target));
            if (!list.contains(target)) list.add(target);
        } else if ("DELETE".equals(r.method())) {
            list.remove(target);
        }
        boolean live = "true".equals(r.query().get("live"));
        return Res.json(200, Json.page(list.stream().map(p -> catalogue.render(p, live)).toList(), r.query(), new JsonArray()));
    }

    /** GET search?query= (v2), or POST search with {"productTypes":[..],"criteria":[..]} (classic). */
    private Res search(Req r) {
        List<String> found;
        if ("POST".equals(r.method()) && r.body() instanceof JsonObject b) {
            Set<String> types = new HashSet<>();
            if (b.has("productTypes")) b.getAsJsonArray("productTypes").forEach(t -> types.add(t.getAsString()));
            if (types.isEmpty()) types.addAll(List.of("radio", "podcast"));
            String text = null, country = null;
            if (b.has("criteria")) {
                for (JsonElement c : b.getAsJsonArray("criteria")) {
                    if ("text".equals(Json.string(c, "type"))) text = Json.string(c, "value") == null ? text : Json.string(c, "value");
                    if ("country".equals(Json.string(c, "criterion"))) country = Json.string(c, "value");
                }
            }
            found = catalogue.search(text, types, country);
        } else {
            found = catalogue.search(r.query().getOrDefault("query", ""), Set.of("radio", "podcast"), null);
        }
        boolean live = "true".equals(r.query().get("live"));
        return Res.json(200, Json.page(found.stream().map(p -> catalogue.render(p, live)).toList(), r.query(), new JsonArray()));
    }

    /** Catalogue paths: the wall, categories, items, tracks, and an item's chapters, podcasts, similar, play, live, shows. */
    private Res catalogue(Req r, Session s, String p) {
        boolean live = "true".equals(r.query().get("live"));
        if (p.equals("wall")) return page(r, catalogue.wall().stream().map(catalogue::picture).toList(), new JsonArray());
        if (catalogue.isCategory(p)) return page(r, catalogue.children(p).stream().map(k -> catalogue.render(k, live)).toList(), catalogue.path(p));
        if (catalogue.item(p) != null) return Res.json(200, Json.single(catalogue.render(p, live)));
        if (catalogue.track(p) != null) return Res.json(200, Json.single(catalogue.track(p)));
        int slash = p.lastIndexOf('/');
        Catalogue.Item item = slash < 0 ? null : catalogue.item(p.substring(0, slash));
        String id = slash < 0 ? p : p.substring(0, slash), tail = p.substring(slash + 1);
        if (item instanceof Catalogue.Podcast && tail.equals("chapters")) return list(r, catalogue.chapters(id), live);
        if (item instanceof Catalogue.Radio && tail.equals("podcasts")) return list(r, catalogue.podcastsOf(id), live);
        if (item != null && tail.equals("similar")) return list(r, catalogue.similar(id), live);
        if ((item instanceof Catalogue.Radio || item instanceof Catalogue.Chapter) && tail.equals("play")) {
            return Res.json(200, Json.single(catalogue.playlist(id)));
        }
        if (item != null && tail.equals("live")) {
            if ("true".equals(r.query().get("isPlaying"))) continuity.put(owner(r, s), new String[]{id, r.query().get("time")});
            return Res.json(200, Json.single(catalogue.live(id, Instant.now())));
        }
        if (item instanceof Catalogue.Radio radio && tail.equals("shows")) {
            LocalDate day;
            try {
                day = r.query().containsKey("date") ? LocalDate.parse(r.query().get("date")) : LocalDate.now();
            } catch (DateTimeParseException e) {
                throw new Fail(400, Json.pillowError(400, "The date must read yyyy-MM-dd"));
            }
            List<JsonObject> shows = catalogue.schedule(radio, day);
            return Res.json(200, Json.page(shows, Map.of("pageSize", String.valueOf(shows.size())), new JsonArray()));
        }
        throw new Fail(404, Json.pillowError(404, "Nothing at " + p));
    }

    private Res list(Req r, List<String> permalinks, boolean live) {
        return page(r, permalinks.stream().map(p -> catalogue.render(p, live)).toList(), new JsonArray());
    }

    private static Res page(Req r, List<JsonObject> all, JsonArray path) {
        return Res.json(200, Json.page(all, r.query(), path));
    }

    // ---------------------------------------------------------------- users and sessions

    /** The v2 session a "Bearer" token names; 401 when it is unknown or expired, null without one. */
    private Session bearer(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank()) return null;
        Session s = sessions.get(auth.substring(7).trim());
        if (s == null || s.accessExpires.isBefore(Instant.now())) throw new Fail(401, Json.errors(null, "Unknown or expired access token"));
        return s;
    }

    private static Session need(Session s) {
        if (s == null) throw new Fail(401, Json.errors(null, "An access token is needed"));
        return s;
    }

    private static User needUser(Session s) {
        if (need(s).user == null) throw new Fail(403, Json.errors(null, "Log in first"));
        return s.user;
    }

    /** The classic session id a request's cookie carries ("PillowSession=<id>"). */
    private static String sessionId(Req r) {
        String cookie = r.header("Cookie") == null ? "" : r.header("Cookie");
        Matcher m = Pattern.compile("PillowSession=([0-9a-f]+)").matcher(cookie);
        return m.find() ? m.group(1) : "";
    }

    private User cookieUser(Req r) {
        return cookies.get(sessionId(r));
    }

    /** Whose favourites, progress and continuity a request touches: the user, else the device. */
    private String owner(Req r, Session s) {
        User u = s != null ? s.user : cookieUser(r);
        if (u != null) return "user:" + u.id;
        String serial = s != null ? s.serial : r.header("X-Pillow-Serial");
        return "device:" + (serial == null ? "unknown" : serial);
    }

    private String locale(Req r) {
        String cookie = r.header("Cookie") == null ? "" : r.header("Cookie");
        Matcher m = Pattern.compile("PillowLocale=([A-Za-z_-]+)").matcher(cookie);
        return r.header("X-PillowLocale") != null ? r.header("X-PillowLocale") : m.find() ? m.group(1) : r.header("Accept-Language");
    }

    private User newUser(String email, String ha1) {
        User u = new User(users.size() + 1, email, ha1);
        users.put(lower(email), u);
        return u;
    }

    private Session newSession(String serial, User user) {
        Session s = new Session(serial, user, hex(), hex());
        sessions.put(s.access, s);
        return s;
    }

    private static void copyProfile(JsonElement body, User u) {
        if (body instanceof JsonObject o) PROFILE.stream().filter(o::has).forEach(k -> u.profile.add(k, o.get(k)));
    }

    private JsonObject token(Session s) {
        return Json.obj("access_token", Json.obj("key", s.access, "expires", Catalogue.TIME.format(s.accessExpires)),
                "refresh_token", Json.obj("key", s.refresh, "expires", Catalogue.TIME.format(s.refreshExpires)),
                "device", Json.obj("permalink", "devices/" + s.serial, "serial", s.serial),
                "user", s.user == null ? null : userV2(s.user));
    }

    private static JsonObject userV2(User u) {
        return Json.obj("id", String.valueOf(u.id), "permalink", "users/" + u.id, "country", u.profile.get("country"), "email", u.email,
                "first_name", u.profile.get("firstName"), "last_name", u.profile.get("lastName"), "premium", u.premium,
                "spotify_connect", u.linked.contains("spotify"), "deezer_connect", u.linked.contains("deezer"));
    }

    private static JsonObject userClassic(User u) {
        JsonObject o = Json.obj("type", "user", "typeName", "User", "permalink", "users/" + u.id, "name", u.email, "email", u.email,
                "userAuthType", "normal", "premium", u.premium ? LocalDate.now().plusYears(1).toString() : null);
        u.profile.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static Res data(JsonElement data) {
        return Res.json(200, Json.obj("data", data));
    }

    private static JsonObject text(String content) {
        return Json.obj("body", Json.obj("type", "string", "content", content));
    }

    private String hex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
