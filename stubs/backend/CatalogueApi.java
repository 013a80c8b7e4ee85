// Stand-in backend replacement for tests and tries, not the real server.
// Catalogue / configuration reads, all public and all served from seed.json:
// banners, services, common/config cols, truck-select groups A–I, comment tags, cities, documents,
// and GET /page/<slug>.html for the seed's web pages (banner routes, service links).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CatalogueApi {
    private CatalogueApi() {
    }

    static void register(Http.Routes r) {
        r.post("truck/bannerList", CatalogueApi::banners);
        r.post("truck/serviceList", CatalogueApi::services);
        r.post("truck/common/config", CatalogueApi::config);
        r.post("truck/common/truckSelect", CatalogueApi::truckSelect);
        r.post("truck/common/tag", CatalogueApi::tags);
        r.post("truck/common/address", CatalogueApi::cities);
        r.post("truck/common/document", CatalogueApi::documents);
        r.get("/page/", CatalogueApi::servePage);
    }

    /** type A home, B guide, C oil card, E ETC, N new cars, U used cars → [Banner{id, type, picture, route}]. */
    static Object banners(Http.Request r) {
        String type = r.required("type", "缺少参数type");
        return withType(group(r.state, "banners", type), type);
    }

    /** type (default A) → one page of [ServiceInfo{id, type, name, brief, avatar, link}]. */
    static Object services(Http.Request r) {
        String type = r.param("type", "A");
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : r.state.seed.getAsJsonArray("services")) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) list.add(e);
        }
        return Http.onePage(list);
    }

    /** col → always an object {col: value}; {} for a col the seed does not have. */
    static Object config(Http.Request r) {
        String col = r.required("col", "缺少参数col");
        JsonObject out = new JsonObject();
        JsonElement value = r.state.seed.getAsJsonObject("config").get(col);
        if (value != null) out.add(col, value.deepCopy());
        return out;
    }

    /** type A…I → CarConfig {"data": [CommonConfig{id, type, value, letter}]}. */
    static Object truckSelect(Http.Request r) {
        String type = r.required("type", "缺少参数type");
        JsonObject out = new JsonObject();
        out.add("data", withType(group(r.state, "truck_select", type), type));
        return out;
    }

    /** type C company, D driver, A agent → [Tag{id, type, name}]. */
    static Object tags(Http.Request r) {
        String type = r.required("type", "缺少参数type");
        return withType(group(r.state, "tags", type), type);
    }

    /**
     * Every province (level 1) and city (level 2) in one flat list, each with id, pid, name,
     * citycode, firstLetter, level and child (its own subtree); districts (level 3) are only in
     * their city's child. SelectCity keeps the level-2 entries; the address wheels (this list as
     * InitPresenter caches it) turn the first wheel to any entry and fill the next two from its
     * child and the first grandchild's child, so every entry there needs children.
     */
    static Object cities(Http.Request r) {
        JsonArray flat = new JsonArray();
        for (JsonElement province : cityTree(r.state)) {
            flat.add(province);
            flat.addAll(province.getAsJsonObject().getAsJsonArray("child"));
        }
        return flat;
    }

    /** type A about, C certification, R registration, I annual inspection, P passport → [Protocol{id, type, title, text}]. */
    static Object documents(Http.Request r) {
        String type = r.required("type", "缺少参数type");
        return withType(group(r.state, "documents", type), type);
    }

    static void servePage(State s, HttpExchange ex, String rest) throws IOException {
        JsonObject page = null;
        for (JsonElement e : s.seed.getAsJsonArray("pages")) {
            if ((e.getAsJsonObject().get("slug").getAsString() + ".html").equals(rest)) page = e.getAsJsonObject();
        }
        if (page == null) {
            Http.sendText(ex, 404, "not found");
            return;
        }
        String title = page.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + page.get("html").getAsString() + "</body></html>";
        Http.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers (also used by the other endpoint classes) ----

    /** A city of any level by id (as the app posts it), or null. */
    static JsonObject cityById(State s, String id) {
        JsonArray flat = new JsonArray();
        flatten(cityTree(s), flat);
        for (JsonElement e : flat) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray group(State s, String key, String type) {
        JsonElement g = s.seed.getAsJsonObject(key).get(type);
        return g == null ? new JsonArray() : g.getAsJsonArray();
    }

    /** Copies of the entries with "type" added (the seed groups them by type instead). */
    private static JsonArray withType(JsonArray entries, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getAsJsonObject().get("id").getAsLong());
            o.addProperty("type", type);
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (!m.getKey().equals("id")) o.add(m.getKey(), m.getValue().deepCopy());
            }
            out.add(o);
        }
        return out;
    }

    /** The seed's province → city → district tree, with level, pid and child filled in. */
    private static JsonArray cityTree(State s) {
        return normalise(s.seed.getAsJsonArray("cities"), 1, 0);
    }

    private static JsonArray normalise(JsonArray nodes, int level, long pid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject src = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", src.get("id").getAsLong());
            o.addProperty("pid", pid);
            o.addProperty("name", src.get("name").getAsString());
            o.addProperty("citycode", src.has("citycode") ? src.get("citycode").getAsString() : "");
            o.addProperty("firstLetter", src.get("firstLetter").getAsString());
            o.addProperty("level", level);
            JsonArray child = src.has("child") ? src.getAsJsonArray("child") : new JsonArray();
            o.add("child", normalise(child, level + 1, src.get("id").getAsLong()));
            out.add(o);
        }
        return out;
    }

    private static void flatten(JsonArray nodes, JsonArray into) {
        for (JsonElement e : nodes) {
            into.add(e);
            flatten(e.getAsJsonObject().getAsJsonArray("child"), into);
        }
    }
}
