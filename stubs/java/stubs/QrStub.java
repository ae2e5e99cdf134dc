// A stand-in for the QR code image service (api.qrserver.com /v1/create-qr-code/), used by this
// project's tests and start; not the real service. The QR code is made with ZXing and drawn with
// ImageIO at the requested size and margin.
package stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Map;

final class QrStub {
    void register(HttpServer server) {
        Http.route(server, "/v1/create-qr-code", this::qr);
    }

    private void qr(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String data = q.getOrDefault("data", "");
        if (data.isEmpty()) {
            Http.text(ex, 400, "data is required");
            return;
        }
        // size=WxH (default 200x200, 10 to 1000 each way); margin in pixels (default 1, at most 50)
        String[] size = q.getOrDefault("size", "200x200").toLowerCase().split("x");
        int w = clamp(size.length > 0 ? parse(size[0], 200) : 200, 10, 1000);
        int h = clamp(size.length > 1 ? parse(size[1], w) : w, 10, 1000);
        int margin = clamp(Http.intParam(q, "margin", 1), 0, 50);
        BitMatrix matrix;
        try {
            // The real service also takes options such as ecc, color, bgcolor and format. This
            // stub ignores them and always answers a black-on-white PNG with the lowest
            // error-correction level.
            matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 0, 0, Map.of(
                    EncodeHintType.MARGIN, 0, EncodeHintType.CHARACTER_SET, "UTF-8",
                    EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L));
        } catch (WriterException | IllegalArgumentException e) {
            Http.text(ex, 400, "cannot encode data: " + e.getMessage());
            return;
        }
        Http.send(ex, 200, "image/png", Http.encode(draw(matrix, w, h, margin), "png"));
    }

    /** The modules as whole-pixel squares, centred in the area left inside the margin. */
    private static BufferedImage draw(BitMatrix matrix, int w, int h, int margin) {
        int modules = matrix.getWidth();
        int room = Math.max(1, Math.min(w, h) - 2 * margin);
        int scale = Math.max(1, room / modules);
        int left = (w - modules * scale) / 2, top = (h - modules * scale) / 2;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int mx = Math.floorDiv(x - left, scale), my = Math.floorDiv(y - top, scale);
                boolean dark = mx >= 0 && my >= 0 && mx < modules && my < modules && matrix.get(mx, my);
                img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        return img;
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
