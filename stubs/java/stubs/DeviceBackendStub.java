// A stand-in for the vendor's device licence back end (POST /functions/v1/device-api/register),
// used by this project's tests and start; not the real service. It records each device and always
// answers that the device is registered but pending: never active or trial, never an IPTV account.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceBackendStub {
    /** A device as the app registered it, the last time it did. */
    public record RegisteredDevice(String deviceCode, String fingerprint, String shortCode, String platform,
                                   int registrations) {
    }

    private final Map<String, RegisteredDevice> devices = Collections.synchronizedMap(new LinkedHashMap<>());

    void register(HttpServer server) {
        Http.route(server, "/functions/v1/device-api/register", this::registerDevice);
    }

    /** The devices recorded so far, keyed by device_code (a read-only copy). */
    public Map<String, RegisteredDevice> devices() {
        synchronized (devices) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(devices));
        }
    }

    private void registerDevice(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Allow", "POST");
            Http.json(ex, 405, Json.map("success", false, "error", "method not allowed"));
            return;
        }
        Map<String, Object> body;
        try {
            body = Json.obj(Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException e) {
            Http.json(ex, 400, Json.map("success", false, "error", "invalid JSON: " + e.getMessage()));
            return;
        }
        String code = body == null ? "" : Http.str(body, "device_code").trim();
        if (code.isEmpty()) {
            Http.json(ex, 400, Json.map("success", false, "error", "device_code is required"));
            return;
        }
        devices.compute(code, (k, old) -> new RegisteredDevice(code, Http.str(body, "fingerprint"),
                Http.str(body, "short_code"), Http.str(body, "platform"), old == null ? 1 : old.registrations() + 1));
        Map<String, Object> device = Json.map("status", "pending", "trial_expires_at", null, "expires_at", null,
                "iptv_server_url", null, "iptv_username", null, "iptv_password", null, "iptv_m3u_url", null);
        Http.json(ex, 200, Json.map("success", true, "device", device));
    }
}
