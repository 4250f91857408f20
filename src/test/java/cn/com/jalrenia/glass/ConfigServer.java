package cn.com.jalrenia.glass;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * The config server for tests, on this machine at the address the build gives the app
 * (system property glass.server): answers every path with the JSON it is given.
 */
public final class ConfigServer implements AutoCloseable {

    private final HttpServer server;

    public ConfigServer(String json) throws IOException {
        URI address = URI.create(System.getProperty("glass.server"));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
