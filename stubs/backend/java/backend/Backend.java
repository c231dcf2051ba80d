/*
 * Backend stand-in: the app's server (API hosts 203.0.113.x, the upload servlet, the image hosts and the H5
 * pages) as a small in-process HTTP server on the JDK's com.sun.net.httpserver. It is reached through the JVM
 * proxy setting, so a request for a fixed URL arrives here with the whole URL and is answered from the
 * in-memory Store (seeded from stubs/backend/seed.json) by the route of its path (see Routes).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Backend {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static HttpServer server;

    /** Starts the stand-in once (port 0) and points the JVM proxy setting (http and https) at it. */
    public static synchronized HttpServer start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", Backend::handle);
            server.start();
        }
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return server;
    }

    /** Puts the store back to the seed. */
    public static void reset() {
        Store.get().load();
    }

    /** One request: its whole URL, query, form, JSON or multipart parameters, and the session cookie. */
    public static class Req {
        public final String method, host, path;
        public final Map<String, Object> p = new LinkedHashMap<>();
        public String session = "";
        public byte[] file;
        public String fileName = "";

        Req(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        /** A parameter as text ("" when absent). */
        public String s(String key) {
            Object v = p.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }

        /** The first parameter present among the keys. */
        public String any(String... keys) {
            for (String k : keys) if (!s(k).isEmpty()) return s(k);
            return "";
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        @SuppressWarnings("unchecked")
        public List<Object> list(String key) {
            Object v = p.get(key);
            return v instanceof List ? (List<Object>) v : new java.util.ArrayList<>();
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            Req r = new Req(ex.getRequestMethod(), host, ("/" + uri.getRawPath()).replaceAll("/+", "/"));
            form(r, uri.getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = read(ex.getRequestBody());
            if (type.startsWith("multipart/")) multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
            else if (type.contains("json") || (body.length > 0 && body[0] == '{')) json(r, new String(body, StandardCharsets.UTF_8));
            else form(r, new String(body, StandardCharsets.UTF_8));
            String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            int at = cookie.indexOf("SESSION=");
            if (at >= 0) r.session = cookie.substring(at + 8).split(";")[0];
            answer(ex, r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void answer(HttpExchange ex, Req r) throws IOException {
        Store st = Store.get();
        if (r.path.endsWith("/UploadFileServlet")) {
            if (r.file == null || r.file.length == 0) {
                send(ex, 200, "application/json", "{\"path\":\"\",\"message\":\"no file\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg";
            String path = "upload/" + (st.images.size() + 1) + name;
            st.images.put(path, r.file);
            send(ex, 200, "application/json", ("{\"path\":\"" + path + "\"}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Routes.Route route = Routes.TABLE.get(r.path.startsWith("/userDataTemperature/getInquiryByHX/")
                ? "/userDataTemperature/getInquiryByHX/" : r.path);
        if (route != null) {
            Object out;
            synchronized (st) {
                out = route.run(r);
            }
            if (out instanceof Map && ((Map<?, ?>) out).containsKey("SESSION")) {
                ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + ((Map<?, ?>) out).remove("SESSION") + "; Path=/");
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = r.path.substring(1);
        if (st.images.containsKey(key)) {
            send(ex, 200, "image/*", st.images.get(key));
        } else if (key.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
            send(ex, 200, "image/png", placeholder(key));
        } else if (key.endsWith(".apk") && st.one("versions", "url", "http://" + r.host + r.path) != null) {
            // the update package that a version row offers: that row, as the package's content
            send(ex, 200, "application/vnd.android.package-archive",
                    GSON.toJson(st.one("versions", "url", "http://" + r.host + r.path)).getBytes(StandardCharsets.UTF_8));
        } else if (r.path.endsWith(".html") || key.matches("(?i).+\\.(mp4|mp3|amr|wav)") || r.path.equals("/")) {
            send(ex, 200, "text/html;charset=utf-8", Routes.page(r).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "application/json", ("{\"code\":\"404\",\"message\":\"no route " + r.path + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A stored picture: one solid square, its colour taken from the path. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x404040 | (path.hashCode() & 0xBFBFBF));
        for (int x = 0; x < 24; x++) for (int y = 0; y < 24; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            try {
                r.p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                r.p.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
    }

    static void json(Req r, String s) {
        Map<String, Object> m = GSON.fromJson(s, new TypeToken<Map<String, Object>>() { }.getType());
        if (m != null) r.p.putAll(m);
    }

    /** multipart/form-data: text parts become parameters, the file part is kept with its name. */
    static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            if (head.contains("filename=")) {
                r.file = value;
                r.fileName = attr(head, "filename");
                r.p.put(name, r.fileName);
            } else {
                r.p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) at = head.indexOf(";" + name + "=\"");
        if (at < 0) return "";
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
