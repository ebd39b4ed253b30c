/*
 * Stands in for the app's backend web service (the "mobile/..." JSON API and the uploaded images
 * under "assets/uploads/"), which cannot be had. It is replaced here by a small working server built
 * on the JDK's com.sun.net.httpserver: it keeps its data in memory (see Store, seeded from
 * stubs/data/*.json), answers every call from that data and the request, and binds 127.0.0.1 only.
 *
 * Endpoints are added in groups: a group is a class with "static void register(BackendServer s,
 * Store db)" that calls s.route(prefix, handler) once per path; start() calls each group's register.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    /**
     * One endpoint. The returned value is sent as: a JsonElement as JSON, a String as plain text,
     * a Raw as given. Throw HttpError for a non-200 answer.
     */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A file part of a multipart/form-data body. It is already written to the uploads folder. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;
        /** The name it was stored under; "assets/uploads/" + savedName serves it back. */
        public String savedName;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: the path segments after the route prefix, the parameters and the files. */
    public static class Req {
        public final String method;
        /** The whole path, without leading, trailing or double slashes. */
        public final String path;
        /** The segments after the route prefix: for "mobile/news/12" with prefix "mobile/news", ["12"]. */
        public final List<String> segments;
        /** Query string and form fields together (form fields win). */
        public final Map<String, String> params;
        public final List<Upload> files;

        Req(String method, String path, List<String> segments, Map<String, String> params, List<Upload> files) {
            this.method = method;
            this.path = path;
            this.segments = segments;
            this.params = params;
            this.files = files;
        }

        /** The parameter, or null when it was not sent. */
        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or def when it was not sent or is empty. */
        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? def : v.trim();
        }

        public int intParam(String name, int def) {
            return toInt(params.get(name), def);
        }

        /** Segment i after the prefix, or "" when there is none. */
        public String seg(int i) {
            return i < segments.size() ? segments.get(i) : "";
        }

        public int segInt(int i, int def) {
            return toInt(seg(i), def);
        }

        /** The first uploaded file of that form field, or null. */
        public Upload file(String field) {
            for (Upload u : files) {
                if (u.field.equals(field)) return u;
            }
            return null;
        }
    }

    /** A non-JSON answer (an image, for instance). */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler to answer with another HTTP status and {"success":false,"message":...}. */
    public static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ------------------------------------------------------------------ JSON helpers for handlers

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** {"success":true} */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /** {"success":true,"message":message} */
    public static JsonObject ok(String message) {
        JsonObject o = ok();
        o.addProperty("message", message);
        return o;
    }

    /** {"success":false,"message":message} */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    public static int toInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ------------------------------------------------------------------ server

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store db;
    private final File uploadDir;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final byte[] placeholderPng;
    private final AtomicInteger uploadCount = new AtomicInteger();
    private volatile boolean log;

    private BackendServer(int port, Store db) throws IOException {
        this.db = db;
        String dir = System.getProperty("agri.upload_dir");
        this.uploadDir = dir != null ? new File(dir) : Files.createTempDirectory("agri-uploads").toFile();
        uploadDir.mkdirs();
        this.placeholderPng = makePlaceholderPng();
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the data of Store.load(). */
    public static BackendServer start(int port) {
        try {
            Store db = Store.load();
            BackendServer s = new BackendServer(port, db);
            CoreRoutes.register(s, db);
            SubsidyRoutes.register(s, db);
            LocustRoutes.register(s, db);
            CensusSoilRoutes.register(s, db);
            RequestRoutes.register(s, db);
            VisitRoutes.register(s, db);
            DashboardRoutes.register(s, db);
            MfscRoutes.register(s, db);
            MarketRoutes.register(s, db);
            PublicRoutes.register(s, db);
            StaffRoutes.register(s, db);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds (or replaces) the handler for every path starting with pathPrefix; the longest prefix wins. */
    public synchronized void route(String pathPrefix, Handler h) {
        routes.put(join(split(pathPrefix)), h);
    }

    /** The handler of that path prefix, or null; a test that answers a call otherwise puts it back. */
    public synchronized Handler handler(String pathPrefix) {
        return routes.get(join(split(pathPrefix)));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return db;
    }

    /** Where uploaded files are written (system property agri.upload_dir, else a new temp folder). */
    public File uploadDir() {
        return uploadDir;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        s.log = true;
        System.out.println(s.baseUrl());
    }

    // ------------------------------------------------------------------ request handling

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String path = "";
        try {
            List<String> parts = split(ex.getRequestURI().getPath());
            path = join(parts);
            Map<String, String> params = new LinkedHashMap<String, String>();
            List<Upload> files = new ArrayList<Upload>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            Handler h = null;
            int used = 0;
            synchronized (this) {
                for (int n = parts.size(); n > 0 && h == null; n--) {
                    h = routes.get(join(parts.subList(0, n)));
                    used = n;
                }
            }
            Object result;
            if (h != null) {
                List<String> rest = Collections.unmodifiableList(new ArrayList<String>(parts.subList(used, parts.size())));
                result = h.handle(new Req(ex.getRequestMethod(), path, rest, params, files));
            } else if (isImagePath(path)) {
                result = image(parts.isEmpty() ? "" : parts.get(parts.size() - 1));
            } else {
                throw new HttpError(404, "Unknown path: /" + path);
            }
            send(ex, 200, result);
        } catch (HttpError e) {
            status = e.status;
            send(ex, status, fail(e.getMessage()));
        } catch (Exception e) {
            status = 500;
            e.printStackTrace();
            send(ex, status, fail("Server error: " + e));
        } finally {
            if (log) System.out.println(ex.getRequestMethod() + " /" + path + " -> " + status);
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, Object result) throws IOException {
        byte[] bytes;
        String type;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            type = ((Raw) result).contentType;
        } else if (result instanceof String) {
            bytes = ((String) result).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            bytes = GSON.toJson(result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result))
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** Splits a path into its non-empty segments, so "/a//b/" and "a/b" are the same. */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<String>();
        if (path == null) return parts;
        for (String p : path.split("/")) {
            if (!p.isEmpty()) parts.add(p);
        }
        return parts;
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) sb.append('/');
            sb.append(p);
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the fields of an application/x-www-form-urlencoded text (or a query string). */
    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Adds the fields and files of a multipart/form-data body; files are written to the uploads folder. */
    private void parseMultipart(byte[] body, String contentType, Map<String, String> params, List<Upload> files)
            throws IOException {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end > start && body[end - 1] == '\n') end--;
            if (end > start && body[end - 1] == '\r') end--;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int skip = 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                skip = 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, Math.min(headerEnd + skip, end), end);
                String name = null;
                String fileName = null;
                String partType = "application/octet-stream";
                for (String line : headers.split("\r?\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher m = NAME.matcher(line.substring(20));
                        if (m.find()) name = m.group(1);
                        m = FILENAME.matcher(line);
                        if (m.find()) fileName = m.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    if (fileName == null) {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    } else if (content.length > 0) {
                        Upload u = new Upload(name, fileName, partType, content);
                        u.savedName = saveUpload(fileName, content);
                        files.add(u);
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Writes an uploaded file under a safe, unused name and returns that name. */
    private String saveUpload(String fileName, byte[] content) throws IOException {
        String name = fileName.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith(".")) name = "upload" + name;
        File f = new File(uploadDir, name);
        synchronized (uploadDir) {
            while (f.exists()) {
                f = new File(uploadDir, uploadCount.incrementAndGet() + "_" + name);
            }
            Files.write(f.toPath(), content);
        }
        return f.getName();
    }

    // ------------------------------------------------------------------ images

    private static final String[] IMAGE_EXT = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};

    /** assets/uploads/... (on any prefix, e.g. agri-ext/assets/uploads/...) or any path to an image file. */
    static boolean isImagePath(String path) {
        if (path.startsWith("assets/uploads/") || path.contains("/assets/uploads/")) return true;
        String lower = path.toLowerCase();
        for (String ext : IMAGE_EXT) {
            if (lower.endsWith(ext)) return true;
        }
        return false;
    }

    /** The uploaded file of that name, else the placeholder picture. */
    private Raw image(String name) throws IOException {
        File f = new File(uploadDir, name);
        if (!name.isEmpty() && !name.startsWith(".") && f.isFile()) {
            return new Raw(imageType(name), Files.readAllBytes(f.toPath()));
        }
        return new Raw("image/png", placeholderPng);
    }

    private static String imageType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".bmp")) return "image/bmp";
        if (lower.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    /** A 64x64 solid green PNG (about a hundred bytes). */
    private static byte[] makePlaceholderPng() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x4C, 0x8C, 0x2B));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
