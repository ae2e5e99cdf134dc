// The stand-in servers of this project's tests and start, on one local HTTP server: an Xtream
// provider, TMDB (API v3 and images), the device licence back end, the QR code service and the
// skip-intro markers source. Not the real services; their data is in stubs/data.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The stand-in Xtream account; its server URL is {@link #url()} itself. */
    public static final String USERNAME = "demo";
    public static final String PASSWORD = "demo123";

    /** The system properties through which the app reaches its fixed hosts. */
    public static final List<String> HOST_PROPERTIES = List.of(
            "kouddy.backend", "kouddy.qrserver", "kouddy.tmdb", "kouddy.tmdb.images", "kouddy.markers");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;
    private final DeviceBackendStub backend = new DeviceBackendStub();

    private StubServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts every stand-in on 127.0.0.1:port (0 for any free port). */
    public static StubServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(http, executor);
        new XtreamStub(stub.url).register(http);
        new TmdbStub().register(http);
        stub.backend.register(http);
        new QrStub().register(http);
        new MarkersStub().register(http);
        Http.route(http, "/", ex -> Http.text(ex, 404, "Not Found"));
        http.setExecutor(executor);
        http.start();
        return stub;
    }

    /** The server's base URL, e.g. http://127.0.0.1:PORT (also the Xtream server URL). */
    public String url() {
        return url;
    }

    /** The device back end's record of the devices registered so far. */
    public DeviceBackendStub backend() {
        return backend;
    }

    /** Points the app's fixed hosts (backend, QR, TMDB, TMDB images, markers) at this server. */
    public void useForApp() {
        for (String property : HOST_PROPERTIES) System.setProperty(property, url);
        System.setProperty("kouddy.tmdb.key", "stub-key");
    }

    /** Makes the Xtream stand-in answer the unfiltered live lineup with an empty list, or not. */
    public void refuseFullLineup(boolean refuse) {
        XtreamStub.refuseFullLineup = refuse;
    }

    /** Stops the server, and clears the host properties that still point at it. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        for (String property : HOST_PROPERTIES) {
            if (url.equals(System.getProperty(property))) System.clearProperty(property);
        }
    }
}
