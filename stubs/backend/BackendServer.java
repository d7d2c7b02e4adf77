// Stand-in for the app's backend server (the hosts behind https://.../api-service/...): HTTP plumbing.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (the hosts behind https://.../api-service/...): the JDK HTTP server
 * answers every POST /api-service/&lt;path&gt; through {@link Api} and serves uploaded files back by
 * GET /files/... from a temp folder. In-memory state only.
 * Run: java -cp &lt;classes&gt;:&lt;gson jar&gt; backend.BackendServer [port]
 */
public class BackendServer {
    private final HttpServer server;
    private final Api api;
    private final File root;

    private BackendServer(int port) throws IOException {
        root = Files.createTempDirectory("backend").toFile();
        api = new Api(root);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on http://127.0.0.1:" + s.port() + " (files in " + s.root + ")");
    }

    /** 0 = a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to this mobile (what the SMS gateway would deliver), or null. */
    public String lastSmsCode(String mobile) {
        return api.lastSmsCode(mobile);
    }

    /** For tests: the version code that startPage/check reports. */
    public void setVersionCode(long code) {
        api.setVersionCode(code);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File f = new File(root, path);
        byte[] out;
        int status = 200;
        String type = "application/json;charset=utf-8";
        if (path.startsWith("/api-service/")) {
            out = api.call(path.substring(13), parse(ex)).getBytes(UTF_8);
        } else if (path.startsWith("/files/") && !path.contains("..") && f.isFile()) {
            out = Files.readAllBytes(f.toPath());
            type = URLConnection.guessContentTypeFromName(f.getName());
            if (type == null) type = "application/octet-stream";
        } else {
            status = 404;
            out = "not found".getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Common fields from the headers; parameters from the query, form fields, multipart parts or a JSON body. */
    private Api.Req parse(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        Headers h = ex.getRequestHeaders();
        r.base = "http://" + (h.getFirst("Host") != null ? h.getFirst("Host") : "127.0.0.1:" + port());
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String ct = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
        String text = new String(body, UTF_8);
        if (ct.startsWith("multipart/")) {
            multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            form(text, r.p);
        }
        r.token = h.getFirst("token") != null ? h.getFirst("token") : r.p.get("token");
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Parts with a filename become uploads, the others parameters. */
    private static void multipart(byte[] body, String boundary, Api.Req r) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0 || part.length() < i + 6) continue;
            String head = part.substring(0, i);
            byte[] value = part.substring(i + 4, part.length() - 2).getBytes(ISO_8859_1);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) r.files.add(new Api.Upload(file, value));
            else if (name != null) r.p.put(name, new String(value, UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(ISO_8859_1), UTF_8) : null;
    }
}
