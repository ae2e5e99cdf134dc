// Shared helpers of the stand-in servers used by this project's tests and start (not a real
// service): query parsing, responses, class-path data, and the plain placeholder images.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

final class Http {
    private Http() {
    }

    interface Route {
        void handle(HttpExchange ex) throws IOException;
    }

    /** Registers a route; a failure inside it answers 500 instead of dropping the connection. */
    static void route(HttpServer server, String path, Route route) {
        server.createContext(path, ex -> {
            try {
                route.handle(ex);
            } catch (RuntimeException | IOException e) {
                System.err.println("stub " + ex.getRequestURI() + ": " + e);
                try {
                    json(ex, 500, Json.map("error", String.valueOf(e)));
                } catch (IOException | RuntimeException ignored) {
                    ex.close();
                }
            }
        });
    }

    /** The decoded query parameters, the first value of each name. */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return Integer.parseInt(q.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Serves a media file, honouring a single "Range: bytes=a-b" request as players send them. */
    static void media(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only one range is honoured. A header with several ranges, or one not starting with
        // bytes=, gets the whole body with 200, which HTTP allows, rather than a
        // multipart/byteranges answer.
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ab = range.substring(6).split("-", -1);
            long start, end;
            try {
                if (ab[0].isEmpty()) {
                    start = Math.max(0, body.length - Long.parseLong(ab[1]));
                    end = body.length - 1;
                } else {
                    start = Long.parseLong(ab[0]);
                    end = ab[1].isEmpty() ? body.length - 1 : Math.min(Long.parseLong(ab[1]), body.length - 1);
                }
            } catch (NumberFormatException e) {
                start = -1;
                end = -1;
            }
            if (start < 0 || start >= body.length || end < start) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                send(ex, 416, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            byte[] part = java.util.Arrays.copyOfRange(body, (int) start, (int) end + 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, body);
    }

    static byte[] resource(String name) {
        try (InputStream in = Http.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IllegalStateException("stand-in data not on the class path: " + name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Map<String, Object> data(String name) {
        return Json.obj(Json.parse(new String(resource(name), StandardCharsets.UTF_8)));
    }

    /** Lower case without accents: "Operación" and "operacion" compare equal. */
    static String fold(String s) {
        String d = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD);
        return d.replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT).trim();
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    static long num(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A plain image of one colour, derived from the name, with no text. format is "png" or "jpg".
     */
    static byte[] placeholder(String name, int width, int height, String format) {
        int w = Math.max(1, Math.min(width, 2000));
        int h = Math.max(1, Math.min(height, 2000));
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        long hash = crc.getValue();
        float hue = (hash & 0xFFFF) / 65536f;
        float sat = 0.45f + ((hash >>> 16) & 0xFF) / 255f * 0.4f;
        float bri = 0.45f + ((hash >>> 24) & 0xFF) / 255f * 0.4f;
        int rgb = Color.HSBtoRGB(hue, sat, bri) & 0xFFFFFF;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        java.util.Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        return encode(img, format);
    }

    static byte[] encode(BufferedImage img, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(img, "jpg".equals(format) ? "jpg" : "png", out)) {
                throw new IllegalStateException("no ImageIO writer for " + format);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
