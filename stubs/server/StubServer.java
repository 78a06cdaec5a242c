/*
 * Every HTTP connection is handled on its own thread and answered once with Connection: close,
 * while the VPN remotes accept connections but never read or answer them. stop() undoes
 * proxyHttp() by clearing both proxy properties.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's outside servers, on loopback, fed by the files in stubs/data:
 * GET /config (the JSON at Constants.baseUrl), the API under /api/ (GET serverList, POST auth),
 * and, reached as the JVM's HTTP proxy, the IP echo (GET /ip) and the geo look-up (GET /json/IP).
 * Each server of servers.json gets a loopback VPN remote: one that accepts connections when "up",
 * else a port that refuses them.
 */
public class StubServer {

    private final File data;
    private final ServerSocket http;
    private final Map<String, ServerSocket> remotes = new HashMap<>();
    private final JSONArray servers;

    public StubServer(File data) throws Exception {
        this.data = data;
        http = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        servers = new JSONArray(read("servers.json"));
        for (int i = 0; i < servers.length(); i++) {
            JSONObject server = servers.getJSONObject(i);
            ServerSocket remote = listen(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()), false);
            String ovpn = "client\ndev tun\nproto tcp\nremote 127.0.0.1 " + remote.getLocalPort() + "\n";
            server.put("ip", Base64.getEncoder().encodeToString(ovpn.getBytes(StandardCharsets.UTF_8)));
            if (server.optBoolean("up")) {
                remotes.put(server.getString("host"), remote);
            } else {
                remote.close();
            }
        }
        listen(http, true);
    }

    /** Starts the server on the files in stubs/data. */
    public static StubServer start() throws Exception {
        return new StubServer(new File("stubs/data"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getLocalPort() + path;
    }

    /** Makes this server the JVM's HTTP proxy, so that the fixed http URLs reach it. */
    public void proxyHttp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getLocalPort()));
    }

    /** The VPN remote of that host refuses connections from now on. */
    public void closeRemote(String host) throws IOException {
        ServerSocket remote = remotes.remove(host);
        if (remote != null) {
            remote.close();
        }
    }

    public void stop() throws IOException {
        http.close();
        for (ServerSocket remote : remotes.values()) {
            remote.close();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private ServerSocket listen(final ServerSocket socket, final boolean serveHttp) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        if (serveHttp) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    handle(client);
                                }
                            }).start();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String[] request = in.readLine().split(" ");
            int length = 0;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    // 15 is the length of "content-length:", so what remains is the number.
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            char[] body = new char[length];
            for (int n = 0; n < length; ) {
                n += in.read(body, n, length - n);
            }
            String path = URI.create(request[1]).getPath();
            String answer = answer(request[0], path, new String(body), c.getInetAddress().getHostAddress());
            byte[] bytes = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(((answer == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: " + (path.equals("/ip") ? "text/plain" : "application/json")
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (Exception ignored) {
        }
    }

    private String answer(String method, String path, String body, String caller) throws Exception {
        if (path.equals("/config")) {
            return new JSONObject().put("quickAPI", url("/api/")).toString();
        } else if (path.equals("/api/serverList")) {
            return new JSONObject().put("servers", servers).toString();
        } else if (path.equals("/api/auth") && method.equals("POST")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JSONArray users = new JSONArray(read("users.json"));
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("username").equals(form.get("username"))
                        && user.getString("password").equals(form.get("password"))) {
                    return new JSONObject().put("active", user.getBoolean("active"))
                            .put("message", user.getString("expiry")).toString();
                }
            }
            return new JSONObject().put("active", false).put("message", "").toString();
        } else if (path.equals("/ip")) {
            return caller;
        } else if (path.startsWith("/json/")) {
            // The path after "/json/" is the key into geo.json; an unknown key gives null and so a
            // 404.
            JSONObject place = new JSONObject(read("geo.json")).optJSONObject(path.substring(6));
            return place == null ? null : place.toString();
        }
        return null;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }
}
