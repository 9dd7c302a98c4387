/*
 * start binds a loopback port and hands every request to serve on daemon threads from a cached
 * pool. serve strips leading slashes and resolves and normalizes the path under the root. It
 * answers HEAD with a Content-Length header and no body, and any other method but GET with 405. It
 * logs each request's method, path and status.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content server: a static file server on 127.0.0.1 that serves a folder
 * laid out as the app requests it (category feeds, music.json, theme icons and zips, songs; see
 * MakeContent). GET and HEAD only; a missing file, a folder or a path outside the root is a 404.
 */
public final class StandInServer {
    private StandInServer() {}

    public static HttpServer start(final Path root, final int port) throws IOException {
        final Path base = root.toAbsolutePath().normalize();
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            final Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", exchange -> serve(base, exchange));
        server.start();
        return server;
    }

    private static void serve(final Path base, final HttpExchange exchange) throws IOException {
        final String method = exchange.getRequestMethod();
        final Path file = base.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
        int status;
        if (!method.equals("GET") && !method.equals("HEAD")) {
            status = 405;
            exchange.sendResponseHeaders(status, -1);
        } else if (!file.startsWith(base) || !Files.isRegularFile(file)) {
            status = 404;
            exchange.sendResponseHeaders(status, -1);
        } else {
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
            final long length = Files.size(file);
            if (method.equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", Long.toString(length));
                exchange.sendResponseHeaders(status, -1);
            } else {
                exchange.sendResponseHeaders(status, length);
                try (InputStream in = Files.newInputStream(file); OutputStream out = exchange.getResponseBody()) {
                    in.transferTo(out);
                }
            }
        }
        System.out.println("stand-in server: " + method + " " + exchange.getRequestURI().getPath() + " " + status);
        exchange.close();
    }

    private static String contentType(final String name) {
        final String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "zip": return "application/zip";
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "aac": return "audio/aac";
            case "mp3": return "audio/mpeg";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** Serves a folder from the command line: StandInServer [root] [port]. */
    public static void main(final String[] args) throws IOException {
        final Path root = Paths.get(args.length > 0 ? args[0] : "target/standin-content");
        final int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        final HttpServer server = start(root, port);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
