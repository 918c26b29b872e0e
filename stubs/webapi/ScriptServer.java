// Stand-in for the web API (a script web app that can't be had here): answers
// POST /macros/s/{id}/exec with the JSON in stubs/webapi/{id}.json, and 404 for an unknown id.
// Run on its own: java stubs/webapi/ScriptServer.java [port]
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptServer {
    private static final Pattern PATH = Pattern.compile("/macros/s/([\\w-]+)/exec");

    /** Starts on the loopback port given, or on a free one for 0; getAddress() tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
                File file = new File("stubs/webapi", (matcher.matches() ? matcher.group(1) : "") + ".json");
                boolean found = matcher.matches() && "POST".equals(exchange.getRequestMethod()) && file.isFile();
                byte[] body = found ? Files.readAllBytes(file.toPath()) : "{}".getBytes();
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
