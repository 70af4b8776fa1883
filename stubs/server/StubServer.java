// Stand-in for the app's server (which can't be had): a small HTTP server on 127.0.0.1 that serves
// the paths of the app's Retrofit interfaces (data/api) over its own state, seeded from seed.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Tests: {@code StubServer server = StubServer.start(0)}, then
 * {@code System.setProperty("bimo.server", server.url())}, and {@code server.stop()} at the end.
 * Runs: {@code java -cp target/classes:<gson jar>:<zxing core jar> server.StubServer [port]} (8080 by default).
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Api api;
    /** Files served under files/: uploads and avatars, by path. Other files/ paths are generated. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static {
        // Replies go out at once (TCP_NODELAY), without Nagle's stall on a reused connection;
        // the JDK server reads this when its first server is created.
        System.setProperty("sun.net.httpserver.nodelay", "true");
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(this, readSeed().replace("{base}", "http://127.0.0.1:" + http.getAddress().getPort() + "/"));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh seeded state; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** In-process only: marks the user paid (pay status "yes", one paid order). False if unknown. */
    public boolean markPaid(String userId) {
        return api.markPaid(userId);
    }

    /** In-process only: the last code sent to the phone, or null. */
    public String lastCode(String phone) {
        return api.codes.get(phone);
    }

    /** In-process only: moves the server's clock by the given milliseconds (for once-a-day rules). */
    public void shiftClock(long millis) {
        api.clockShift += millis;
    }

    /** In-process only: the server's live state (users, goods, notices, version, ...), as in seed.json. */
    public JsonObject state() {
        return api.state;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }

    private static String readSeed() throws IOException {
        String given = System.getProperty("bimo.seed");
        File[] tries = {given == null ? null : new File(given), new File("stubs/server/seed.json"), null};
        try {
            // target/classes/server/.. -> the project root
            File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            tries[2] = new File(classes.getParentFile().getParentFile(), "stubs/server/seed.json");
        } catch (Exception ignored) {
        }
        for (File f : tries) {
            if (f != null && f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed.json not found (run from the project root or set -Dbimo.seed)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            if (path.startsWith("files/") || path.equals("version/download/app")) {
                byte[] data = file(path);
                send(ex, data == null ? 404 : 200, contentType(path), data == null ? new byte[0] : data);
                return;
            }
            Api.Req req = new Api.Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                form(query, req.params);
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    for (String k : new String[]{"APIDATA", "AIDATA"}) {
                        JsonElement inner = o.get(k);
                        if (inner != null && inner.isJsonPrimitive() && inner.getAsString().trim().startsWith("{")) {
                            inner = JsonParser.parseString(inner.getAsString());
                        }
                        if (inner != null && inner.isJsonObject()) {
                            o = inner.getAsJsonObject();
                        }
                    }
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        req.params.add(e.getKey(), e.getValue());
                    }
                } else if (!text.isEmpty()) {
                    form(text, req.params);
                }
            }
            String reply = api.call(path, req);
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    (reply == null ? "{\"result\":\"1\",\"message\":\"no such path\"}" : reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"result\":\"1\",\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void form(String text, JsonObject params) throws IOException {
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Text parts become parameters; the file part (imgFile) goes to req.file with its name. */
    private static void multipart(byte[] body, String boundary, Api.Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                req.fileName = fileName;
                req.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                req.params.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/vnd.android.package-archive";
    }

    /** Stored files first; then generated: a user's QR code (files/qr/), else a solid image, a few bytes for videos and the APK. */
    private byte[] file(String path) throws IOException {
        byte[] stored = files.get(path);
        if (stored != null || path.startsWith("files/upload/")) {
            return stored;
        }
        String format = path.endsWith(".gif") ? "gif" : path.endsWith(".png") ? "png" : path.endsWith(".jpg") ? "jpg" : null;
        if (format == null) {
            return ("placeholder " + path).getBytes(StandardCharsets.UTF_8);
        }
        BitMatrix qr = null;
        if (path.startsWith("files/qr/")) {
            // the user's promotion link: the app's download with the user id as promotionId, what
            // a friend's install hands the app (ShareInstall's promotionId) for registering; drawn
            // at the 200 px the screen shows (200dp at mdpi), so the host's decoder need not scale it
            String id = path.substring(9, path.lastIndexOf('.'));
            try {
                qr = new QRCodeWriter().encode(url() + "version/download/app?promotionId=" + id, BarcodeFormat.QR_CODE, 200, 200);
            } catch (WriterException e) {
                throw new IOException(e);
            }
        }
        int size = qr == null ? 64 : qr.getWidth();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // QR images black on white, the others one colour
                image.setRGB(x, y, qr == null ? rgb : qr.get(x, y) ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
