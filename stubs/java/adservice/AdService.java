/*
 * A plain stand-in for the phone version's ad services, for runs and tests only: the audio-ad server
 * (Targetspot's VAST request, "targetspot.ad.url") answers no ad, and the public-IP look-up it is
 * given ("ip.provider.url") answers the caller's address as this server sees it.
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdService {
    private final HttpServer http;
    private final AtomicInteger adRequests = new AtomicInteger();

    private AdService() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port and points the app's two properties at it. */
    public static AdService start() {
        try {
            AdService s = new AdService();
            String base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
            System.setProperty("targetspot.ad.url", base + "80/vast/3.0");
            System.setProperty("ip.provider.url", base);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the ad service stand-in", e);
        }
    }

    /** How many ads were asked for. */
    public int adRequests() {
        return adRequests.get();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body;
        if (ex.getRequestURI().getPath().endsWith("/vast/3.0")) {
            adRequests.incrementAndGet();
            body = "{\"ads\":[]}";
        } else {
            body = "{\"ip\":\"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
