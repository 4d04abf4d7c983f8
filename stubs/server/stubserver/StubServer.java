// Stand-in for the light stick maker's server, which can't be had here. It serves the files under
// stubs/server/www by path (app settings, concert list, FAQ pages) and computes the seat lookup
// from stubs/server/tickets.txt. Run from the project folder: java stubs/server/stubserver/StubServer.java
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    static final Path ROOT = Paths.get("stubs", "server").toAbsolutePath();
    static final Path WWW = ROOT.resolve("www");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::serveFile);
        server.createContext("/artist/appinfo/concertlist/concert_data_return.php", StubServer::seatLookup);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(80);
        System.out.println("Stub server on 127.0.0.1:80, serving " + WWW);
    }

    static void serveFile(HttpExchange exchange) throws IOException {
        Path file = WWW.resolve("." + exchange.getRequestURI().getPath()).normalize();
        if (!file.startsWith(WWW) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found");
        } else {
            send(exchange, 200, file.toString().endsWith(".json") ? "application/json" : "text/html",
                    new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        }
    }

    /**
     * ci and ti in, one seatdata element out: the seat of a known ticket, an empty id for an
     * unknown ticket of a known concert, error_code 3 for a concert whose seats are not open.
     */
    static void seatLookup(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        boolean knownConcert = false;
        String[] seat = null;
        // Each line: concert id, ticket text, sdata1..sdata4, separated by tabs.
        for (String line : Files.readAllLines(ROOT.resolve("tickets.txt"), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length == 6 && fields[0].equals(query.get("ci"))) {
                knownConcert = true;
                if (fields[1].equals(query.get("ti"))) {
                    seat = fields;
                }
            }
        }
        String item;
        if (!knownConcert) {
            item = "{\"error_code\":3,\"id\":\"\"}";
        } else if (seat == null) {
            item = "{\"error_code\":0,\"id\":\"\"}";
        } else {
            item = "{\"error_code\":0,\"id\":" + quote(seat[1]) + ",\"sdata1\":" + quote(seat[2])
                    + ",\"sdata2\":" + quote(seat[3]) + ",\"sdata3\":" + quote(seat[4]) + ",\"sdata4\":" + quote(seat[5]) + "}";
        }
        send(exchange, 200, "application/json", "{\"seatdata\":[" + item + "]}");
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
