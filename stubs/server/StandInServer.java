// Stand-in for the web app's server (webapp.example) and the update server (updates.example): one HTTPS server on 127.0.0.1:443.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Answers from the files it holds, read on each request. webapp.example: GET
 * /api/android-notifications gives a request with a cookie the newest line of the notifications
 * file (id, title, body, link, tab-separated; a run may append one), 401 without a cookie.
 * updates.example: GET /app/latest.json describes the APK named in the update config (its
 * versionCode and versionName from there, its sha256 computed), and GET /app/(that file) serves it.
 * The TLS key comes from the JVM's javax.net.ssl.keyStore settings.
 */
public final class StandInServer {
    public static volatile Path notifications = Path.of("stubs/server/notifications.tsv");
    public static volatile Path updates = Path.of("stubs/server/updates.properties");
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body = null;
        try {
            if ("webapp.example".equals(host) && path.equals("/api/android-notifications")) {
                if (exchange.getRequestHeaders().getFirst("Cookie") == null) {
                    status = 401;
                } else {
                    body = newestNotification().toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if ("updates.example".equals(host) && path.startsWith("/app/")) {
                Properties config = new Properties();
                try (Reader reader = Files.newBufferedReader(updates)) {
                    config.load(reader);
                }
                Path apk = updates.resolveSibling(config.getProperty("apk"));
                byte[] file = Files.readAllBytes(apk);
                if (path.equals("/app/latest.json")) {
                    body = new JSONObject()
                            .put("versionCode", Integer.parseInt(config.getProperty("versionCode")))
                            .put("versionName", config.getProperty("versionName"))
                            .put("apkUrl", "https://updates.example/app/" + apk.getFileName())
                            .put("sha256", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(file)))
                            .toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/app/" + apk.getFileName())) {
                    body = file;
                } else {
                    status = 404;
                }
            } else {
                status = 404;
            }
        } catch (Exception failure) {
            // Nothing readable to answer from.
            status = 500;
        }
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " https://" + host + path + " " + status);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static JSONObject newestNotification() throws Exception {
        JSONObject answer = new JSONObject().put("latestId", JSONObject.NULL);
        List<String> lines = Files.readAllLines(notifications);
        for (String line : lines) {
            if (!line.isBlank()) {
                String[] fields = line.split("\t", -1);
                answer.put("latestId", fields[0]).put("title", fields[1]).put("body", fields[2]).put("link", fields[3]);
            }
        }
        return answer;
    }
}
