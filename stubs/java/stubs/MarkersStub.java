// A stand-in for the skip-intro markers source (GET /markers?tmdb_id=&season=&episode=), used by
// this project's tests and start; not a real service. Markers (intro, and credits where the data has
// them) come from stubs/data/markers.json.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

final class MarkersStub {
    private final Map<String, Object> data = Http.data("markers.json");

    void register(HttpServer server) {
        Http.route(server, "/markers", this::markers);
    }

    private void markers(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        for (Object o : Json.arr(data.get("markers"))) {
            Map<String, Object> m = Json.obj(o);
            if (Http.str(m, "tmdb_id").equals(q.getOrDefault("tmdb_id", "").trim())
                    && Http.str(m, "season").equals(q.getOrDefault("season", "").trim())
                    && Http.str(m, "episode").equals(q.getOrDefault("episode", "").trim())) {
                Map<String, Object> intro = Json.obj(m.get("intro"));
                Map<String, Object> body = Json.map("tmdb_id", Http.num(m, "tmdb_id"), "season", Http.num(m, "season"),
                        "episode", Http.num(m, "episode"),
                        "intro", Json.map("start_ms", Http.num(intro, "start_ms"), "end_ms", Http.num(intro, "end_ms")));
                Map<String, Object> credits = Json.obj(m.get("credits"));
                if (credits != null) body.put("credits", Json.map("start_ms", Http.num(credits, "start_ms")));
                Http.json(ex, 200, body);
                return;
            }
        }
        Http.json(ex, 404, Json.map("error", "not found"));
    }
}
