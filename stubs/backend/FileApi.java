// Stand-in backend replacement for tests and tries, not the real server.
// Files: truck/upload keeps the bytes and answers their absolute URL, GET /uploads/<id>.<ext>
// serves them back, and GET /static/<name>.png (or <name>_<w>x<h>.png) gives a plain one-colour placeholder
// picture, so the seed's banner and logo URLs point at this server and never at an outside host.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.Http.BAD_PARAM;
import static backend.Http.fail;

final class FileApi {
    private FileApi() {
    }

    static void register(Http.Routes r) {
        r.post("truck/upload", FileApi::upload);
        r.get("/uploads/", FileApi::serveUpload);
        r.get("/static/", FileApi::servePicture);
    }

    /** token header; multipart part "file" (its content type is not checked) → data: absolute URL. */
    static Object upload(Http.Request r) {
        State.User user = r.user();
        Http.Part file = r.file("file");
        if (file == null) throw fail(BAD_PARAM, "请选择要上传的文件");
        if (file.bytes.length == 0) throw fail(BAD_PARAM, "文件内容为空");
        State.Upload up = new State.Upload();
        up.user_id = user.id;
        up.filename = file.filename;
        up.ext = extension(file.filename, file.bytes);
        up.bytes = file.bytes;
        up.create_time = Http.now();
        r.state.uploads.insert(up);
        up.url = r.state.baseUrl + "uploads/" + up.id + "." + up.ext;
        r.ok("上传成功");
        return up.url;
    }

    static void serveUpload(State s, HttpExchange ex, String rest) throws IOException {
        State.Upload up;
        synchronized (s) {
            int dot = rest.indexOf('.');
            up = dot < 0 ? null : s.uploads.get(rest.substring(0, dot));
        }
        if (up == null || !rest.equals(up.id + "." + up.ext)) {
            Http.sendText(ex, 404, "not found");
            return;
        }
        Http.send(ex, 200, contentType(up.bytes, up.ext), up.bytes);
    }

    private static final Pattern PICTURE = Pattern.compile("([A-Za-z0-9-]+?)(?:_(\\d{1,4})x(\\d{1,4}))?\\.png");
    private static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<>();

    static void servePicture(State s, HttpExchange ex, String rest) throws IOException {
        Matcher m = PICTURE.matcher(rest);
        int w = m.matches() && m.group(2) != null ? Integer.parseInt(m.group(2)) : 640;
        int h = m.matches() && m.group(3) != null ? Integer.parseInt(m.group(3)) : 320;
        if (!m.matches() || w < 1 || h < 1 || w > 2000 || h > 2000) {
            Http.sendText(ex, 404, "not found");
            return;
        }
        byte[] png = PICTURES.computeIfAbsent(rest, k -> placeholderPng(w, h, m.group(1).hashCode()));
        Http.send(ex, 200, "image/png", png);
    }

    // ---- helpers ----

    private static String extension(String filename, byte[] bytes) {
        String sniffed = sniff(bytes);
        if (sniffed != null) return sniffed;
        String name = filename == null ? "" : filename.toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "jpg";
    }

    private static String sniff(byte[] b) {
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) return "jpg";
        if (b.length >= 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return "gif";
        if (b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        return null;
    }

    private static String contentType(byte[] bytes, String ext) {
        String kind = sniff(bytes);
        if (kind == null) kind = ext;
        switch (kind) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            default:
                return "application/octet-stream";
        }
    }

    /** A w×h RGB PNG of one solid colour, picked from seed so that pictures tell apart. */
    static byte[] placeholderPng(int w, int h, int seed) {
        int colour = 0x3070c0 ^ (seed & 0x7f7f7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (colour >> 16);
                    row[2 + x * 3] = (byte) (colour >> 8);
                    row[3 + x * 3] = (byte) colour;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
