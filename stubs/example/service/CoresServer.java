package example.service;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the style-settings server at https://service.example/cores.json, which can't be had
 * here: serves a JSON file as /cores.json on 127.0.0.1, and 404 while the file is missing.
 */
public class CoresServer {

    /** Starts the server and points every https URL that this JVM opens at it, path kept. */
    public static HttpServer start(Path json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cores.json", exchange -> {
            if (Files.exists(json)) {
                byte[] body = Files.readAllBytes(json);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // The factory may be set once a JVM; it reads the port of the newest server.
        if (System.setProperty("cores.port", String.valueOf(server.getAddress().getPort())) == null) {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http://127.0.0.1:" + System.getProperty("cores.port") + url.getFile()).openConnection();
                }
            });
        }
        return server;
    }
}
