// Stands in for the app's backend: a small in-memory HTTP server (JDK com.sun.net.httpserver) for its api/... paths, uploads and files.
package tattoo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TattooServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Backend backend;

    private TattooServer(HttpServer http, ExecutorService executor, JsonObject seed) {
        this.http = http;
        this.executor = executor;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.backend = new Backend(seed, baseUrl);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static TattooServer start(int port) {
        try {
            JsonObject seed = readSeed();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "tattoo-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            final TattooServer server = new TattooServer(http, executor, seed);
            // The seed's pictures (body type icons) lie beside it and are served as files/<name>.
            for (File picture : new File(seedPath()).getAbsoluteFile().getParentFile().listFiles((d, n) -> n.endsWith(".png"))) {
                server.backend.files.put(picture.getName(), Files.readAllBytes(picture.toPath()));
            }
            http.createContext("/", ex -> server.handle(ex));
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        TattooServer server = start(port);
        System.out.println(server.baseUrl());
    }

    /** Seed data file: system property tattoo.server.seed, else stubs/tattoo/server/seed.json under the working directory. */
    private static String seedPath() {
        return System.getProperty("tattoo.server.seed", "stubs/tattoo/server/seed.json");
    }

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = new FileInputStream(seedPath())) {
            return JsonParser.parseString(new String(Req.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- Java API for tests

    /** The last SMS code made for this phone (register or password recovery), or null. */
    public String lastCaptcha(String phone) {
        synchronized (backend) {
            return backend.lastCaptcha(phone);
        }
    }

    /** Adds a user of type 1 (个人用户) and returns its id. */
    public int addUser(String phone, String password, String nickname) {
        return addUser(phone, password, nickname, 1, null, null);
    }

    /** Adds a user of the given type in a seeded province (and city, may be null); returns its id. */
    public int addUser(String phone, String password, String nickname, int type, String provinceName, String cityName) {
        synchronized (backend) {
            if (backend.byPhone(phone) != null) {
                throw new IllegalArgumentException("phone already registered: " + phone);
            }
            Backend.User u = backend.newUser(phone, password, nickname);
            u.type = type;
            if (provinceName != null) {
                backend.setAreaByName(u, provinceName, cityName);
            }
            return u.id;
        }
    }

    /** Adds a news item (cover: uploaded key or URL; action: web URL); returns its id. */
    public int addNews(String title, String summary, String cover, String action) {
        synchronized (backend) {
            JsonObject o = new JsonObject();
            int id = backend.nextId();
            o.addProperty("id", id);
            o.addProperty("title", title);
            o.addProperty("summary", summary);
            o.addProperty("cover", cover);
            o.addProperty("action", action);
            o.addProperty("createTime", System.currentTimeMillis());
            backend.news.put(id, o);
            return id;
        }
    }

    /** Adds an advert (img: uploaded key or URL; action: scheme:// + user/<id> or a web URL); returns its id. */
    public int addAdvert(String img, String title, String action) {
        synchronized (backend) {
            JsonObject o = new JsonObject();
            int id = backend.nextId();
            o.addProperty("id", id);
            o.addProperty("img", img);
            o.addProperty("title", title);
            o.addProperty("action", action);
            backend.adverts.put(id, o);
            return id;
        }
    }

    /** Adds a gallery picture (url: uploaded key or URL; typeId: a seeded picture type; bodyId: a body type); returns its id. */
    public int addPic(String url, int typeId, int bodyId) {
        synchronized (backend) {
            JsonObject o = new JsonObject();
            int id = backend.nextId();
            o.addProperty("id", id);
            o.addProperty("url", url);
            o.addProperty("typeId", typeId);
            o.addProperty("bodyId", bodyId);
            o.addProperty("visitCount", 0);
            backend.pics.put(id, o);
            return id;
        }
    }

    /** The id of the user with this phone, or -1. */
    public int userId(String phone) {
        synchronized (backend) {
            Backend.User u = backend.byPhone(phone);
            return u == null ? -1 : u.id;
        }
    }

    /** The push token last sent for the user with this phone (api/user/i/update bdPushToken), or null. */
    public String pushToken(String phone) {
        synchronized (backend) {
            Backend.User u = backend.byPhone(phone);
            return u == null ? null : u.bdPushToken;
        }
    }

    /** True when the user with this phone has this password. */
    public boolean checkPassword(String phone, String password) {
        synchronized (backend) {
            Backend.User u = backend.byPhone(phone);
            return u != null && u.password.equals(password);
        }
    }

    /** The user as api/user/{id} answers it, or null. */
    public JsonObject user(int id) {
        synchronized (backend) {
            Backend.User u = backend.users.get(id);
            return u == null ? null : backend.userJson(u, null);
        }
    }

    /** Adds a tweet by the user (resTypeId 1 pictures, 2 video; res: uploaded keys or URLs); returns its id. */
    public int addTweet(int userId, String content, int resTypeId, String... res) {
        synchronized (backend) {
            Backend.Tweet t = new Backend.Tweet();
            t.id = backend.nextId();
            t.userId = userId;
            t.content = content;
            t.resTypeId = resTypeId;
            for (String key : res) {
                Backend.Res r = new Backend.Res();
                r.typeId = resTypeId;
                r.content = key;
                t.res.add(r);
            }
            t.createTime = System.currentTimeMillis();
            t.lastUpdate = t.createTime;
            backend.tweets.put(t.id, t);
            return t.id;
        }
    }

    /** Adds a comment by the user on the tweet; returns its id. */
    public int addComment(int userId, int tweetId, String content) {
        synchronized (backend) {
            Backend.Comment c = new Backend.Comment();
            c.id = backend.nextId();
            c.tweetId = tweetId;
            c.userId = userId;
            c.content = content;
            c.createTime = System.currentTimeMillis();
            backend.comments.put(c.id, c);
            return c.id;
        }
    }

    /** The user's tweets as the api answers them, newest first. */
    public JsonArray tweets(int userId) {
        synchronized (backend) {
            JsonArray a = new JsonArray();
            for (Backend.Tweet t : backend.tweets.values()) {
                if (t.userId == userId) {
                    a.add(backend.tweetJson(t));
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = a.size() - 1; i >= 0; i--) {
                newestFirst.add(a.get(i));
            }
            return newestFirst;
        }
    }

    /** The user's notifications as the api answers them, newest first. */
    public JsonArray notifications(int userId) {
        synchronized (backend) {
            JsonArray a = new JsonArray();
            for (Backend.Note n : backend.notesOf(userId)) {
                a.add(backend.noteJson(n));
            }
            return a;
        }
    }

    /** Every report received: {id, userId, reportId, content, createTime}. */
    public JsonArray reports() {
        synchronized (backend) {
            return backend.reports.deepCopy();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.equals("upload")) {
                upload(ex, r);
            } else if (r.path.startsWith("files/")) {
                file(ex, r.path.substring("files/".length()));
            } else {
                int status = 200;
                JsonObject answer;
                synchronized (backend) {
                    try {
                        answer = envelope(0, "", backend.handle(r));
                    } catch (Backend.ApiException e) {
                        answer = envelope(e.code, e.getMessage(), null);
                    } catch (Backend.NotFound e) {
                        status = 404;
                        answer = envelope(404, "接口不存在", null);
                    }
                }
                sendJson(ex, status, answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject header = new JsonObject();
        header.addProperty("errCode", code);
        header.addProperty("errMsg", msg);
        JsonObject o = new JsonObject();
        o.add("header", header);
        o.add("data", data);
        return o;
    }

    /** Qiniu stand-in: multipart token, key (optional), file; answers {key, hash} or 401 {error}. */
    private void upload(HttpExchange ex, Req r) throws IOException {
        JsonObject answer = new JsonObject();
        int status;
        synchronized (backend) {
            byte[] data = r.files.get("file");
            String token = r.get("token");
            if (!"POST".equals(r.method) || token == null || !backend.uploadTokens.contains(token)) {
                status = 401;
                answer.addProperty("error", "bad token");
            } else if (data == null) {
                status = 400;
                answer.addProperty("error", "file is missing");
            } else {
                String key = r.get("key");
                if (key == null || key.isEmpty()) {
                    key = backend.hex(12);
                }
                backend.files.put(key, data);
                status = 200;
                answer.addProperty("key", key);
                answer.addProperty("hash", sha1(data));
            }
        }
        sendJson(ex, status, answer);
    }

    private void file(HttpExchange ex, String key) throws IOException {
        byte[] data;
        synchronized (backend) {
            data = backend.files.get(key);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(key);
        }
        send(ex, 200, type == null ? "application/octet-stream" : type, data);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
