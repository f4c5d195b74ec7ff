/*
 * Stand-in for the recommendation server, on the JDK's HTTP server at the loopback address on a
 * free port. It makes its recommendations from the request, serves solid PNG thumbnails, answers
 * the notices and pixels, and logs each request's path and query in order.
 */
package com.cyratra.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class RecommendationServer {
    private static final Set<String> NOTICES = Set.of("/available", "/visible", "/click", "/event", "/kibana", "/pixel");
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public RecommendationServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public String getUrl() {
        InetSocketAddress address = this.server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public List<String> getRequests() {
        return List.copyOf(this.requests);
    }

    public void stop() {
        this.server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        this.requests.add(query == null ? path : path + "?" + URLDecoder.decode(query, StandardCharsets.UTF_8));
        int code = 200;
        byte[] body = new byte[0];
        if (path.equals("/recommendations")) {
            Map<String, String> params = parse(query);
            String placement = params.getOrDefault("placement", "");
            String count = params.getOrDefault("count", "");
            if (placement.isEmpty() || !count.matches("0*[1-9]\\d{0,5}")) {
                code = 400;
            } else {
                body = recommendations(placement, Integer.parseInt(count)).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.startsWith("/thumbnail/") && path.endsWith(".png")) {
            body = thumbnail(path.hashCode());
        } else if (!NOTICES.contains(path)) {
            code = 404;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String recommendations(String placement, int count) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String id = placement + "-" + i;
            String ref = URLEncoder.encode(id, StandardCharsets.UTF_8);
            items.add(Map.of("id", id, "name", "Item " + (i + 1) + " of " + placement, "url", getUrl() + "/item/" + ref,
                    "thumbnail", Map.of("url", getUrl() + "/thumbnail/" + ref + ".png"),
                    "trackingPixels", List.of(Map.of("name", "visible", "url", getUrl() + "/pixel?item=" + ref))));
        }
        int number = this.requests.size();
        return new Gson().toJson(Map.of("session", "session-" + number,
                placement, Map.of("id", placement + "-" + number, "name", placement, "items", items)));
    }

    private static byte[] thumbnail(int seed) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(seed & 0xffffff));
        graphics.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return params;
    }
}
