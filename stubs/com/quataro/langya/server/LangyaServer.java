/*
 * Stand-in for the app's own servers, which cannot be reached here: generation A's API
 * (HttpModeBase/UrlUtils over xUtils and ApiService over Retrofit, {code,msg,data}, 10000 ok),
 * generation B's Retrofit services (BaseResponse {code,message,data}, 200 ok, under /b/api/),
 * the Qiniu upload host (/qiniu, with the tokens this server hands out), the files it stores
 * (/files/), the update check (/api/version.json), WeChat's sign-in (/sns/oauth2/access_token) and
 * the message socket (ws://.../ws/user, see WebSocketHub). One small in-memory server on the JDK's
 * com.sun.net.httpserver: codes are made and checked, a login makes a token that later calls must
 * carry, what is saved is what is read back. SMS codes go to an outbox instead of a phone: printed
 * on stdout, kept for lastSmsCode() and answered by GET /sms/outbox?phone=...&type=....
 * The operator's part is under /operator/ (the version the update check offers, the reviews).
 * The app reaches it through the langya.server setting (com.quataro.langya.http.ServerAddress).
 *
 * Start on its own: java -cp <classes> com.quataro.langya.server.LangyaServer [port] [seed.json]
 */
package com.quataro.langya.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LangyaServer {

    /** An answer sent as it is, outside the envelopes. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Raw json(Object value) {
            return new Raw(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Function<Request, Object> handler;

        Route(String method, String pattern, Function<Request, Object> handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    final Store store = new Store();
    final ApiBHome home = new ApiBHome(this);
    private final ApiBOther other = new ApiBOther(this);
    private final List<Route> routesA = new ArrayList<>();
    private final List<Route> routesB = new ArrayList<>();
    private final ApiBFind finds = new ApiBFind(this);
    private HttpServer server;
    private java.net.ServerSocket front;
    final WebSocketHub hub = new WebSocketHub(store);
    private final ApiBTeam teams = new ApiBTeam(this, hub).register();
    private ExecutorService executor;
    /** Prints each request (when started on its own). */
    private boolean verbose;
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    private final ApiBUser bUser;

    private LangyaServer() {
        new ApiA(this).register();
        new ApiSocial(this).register();
        new ApiB(this).register();
        new ApiBSearch(this, other).register();
        finds.register();
        home.register();
        bUser = new ApiBUser(this).register();
        other.register();
        new Qiniu(this).register();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LangyaServer s = start(port);
        s.verbose = true;
        if (args.length > 1) {
            s.seed(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        }
        System.out.println("[langya-server] listening on " + s.url() + " (start the app with -Dlangya.server=" + s.url() + ")");
    }

    /**
     * Starts a server on 127.0.0.1 (port 0: a free port). The port's front door hands websocket
     * upgrades to the message socket and passes every other connection to the HTTP server.
     */
    public static LangyaServer start(int port) throws IOException {
        LangyaServer s = new LangyaServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        s.server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "langya-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        s.front = new java.net.ServerSocket(port, 50, loopback);
        s.executor.execute(() -> {
            while (!s.front.isClosed()) {
                try {
                    java.net.Socket client = s.front.accept();
                    s.executor.execute(() -> s.route(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return s;
    }

    private void route(java.net.Socket client) {
        try (java.net.Socket c = client) {
            java.io.InputStream in = c.getInputStream();
            String head = WebSocketHub.readHead(in);
            if (head == null) {
                return;
            }
            if ("websocket".equalsIgnoreCase(WebSocketHub.header(head, "Upgrade"))) {
                hub.serve(c, head, in);
                return;
            }
            try (java.net.Socket inner = new java.net.Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                inner.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
                executor.execute(() -> pump(in, inner));
                pump(inner.getInputStream(), c);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pump(java.io.InputStream from, java.net.Socket to) {
        byte[] buffer = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The value for the langya.server setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to phone for type ("login", "verify", B's code_type), or null. */
    public String lastSmsCode(String phone, String type) {
        return store.lastCode(phone, type);
    }

    /** How many requests this server has answered. */
    public int requestCount() {
        return requests.get();
    }

    /** Loads accounts from seed JSON: {"users":[{"phone":..,"nickname":..,...}]}. */
    public void seed(String json) {
        new Seed(store).load(json);
        finds.seed(json);
        teams.seed(json);
        home.seed(json);
        bUser.seed(json);
        other.seed(json);
        other.seedCommentLabels(json);
    }

    void a(String method, String pattern, Function<Request, Object> handler) {
        routesA.add(new Route(method, pattern, handler));
    }

    void b(String method, String pattern, Function<Request, Object> handler) {
        routesB.add(new Route(method, pattern, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try {
            Request request = new Request(exchange);
            String path = request.path;
            if (verbose) {
                System.out.println("[langya-server] " + request.method + " " + exchange.getRequestURI());
            }
            Raw answer;
            if (path.startsWith("/b/api/")) {
                answer = dispatchB(request, path.substring(7));
            } else if (path.startsWith("/api/")) {
                answer = dispatchA(request, path.substring(5));
            } else {
                answer = other(request, path);
            }
            send(exchange, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private static Route find(List<Route> routes, Request request, String path) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(request.method) && m.matches()) {
                request.path = path;
                request.match = m;
                return route;
            }
        }
        return null;
    }

    /** Generation A: {code,msg,data,error}, 10000 ok. */
    private Raw dispatchA(Request request, String path) {
        path = path.replaceAll("/+$", "");
        Route route = find(routesA, request, path);
        if (route == null) {
            return Raw.json(Json.obj("code", 40004, "msg", "接口不存在: " + request.method + " " + path, "data", null, "error", "not found"));
        }
        try {
            Object data = route.handler.apply(request);
            if (data instanceof Raw) {
                return (Raw) data;
            }
            return Raw.json(Json.obj("code", 10000, "msg", "success", "data", data, "error", ""));
        } catch (Store.Refusal r) {
            return Raw.json(Json.obj("code", r.code, "msg", r.getMessage(), "data", null, "error", r.getMessage()));
        }
    }

    /** Generation B: {code,message,data}, 200 ok; a missing or dead login is HTTP 401. */
    private Raw dispatchB(Request request, String path) {
        Route route = find(routesB, request, path);
        if (route == null) {
            return new Raw(404, "application/json; charset=utf-8",
                    Json.write(Json.obj("code", 404, "message", "not found", "data", null)).getBytes(StandardCharsets.UTF_8));
        }
        try {
            Object data = route.handler.apply(request);
            return Raw.json(Json.obj("code", 200, "message", "success", "data", data));
        } catch (Store.Refusal r) {
            int status = r.code >= 20001 && r.code <= 20004 ? 401 : 200;
            return new Raw(status, "application/json; charset=utf-8",
                    Json.write(Json.obj("code", r.code, "message", r.getMessage(), "data", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Raw other(Request request, String path) {
        if (path.startsWith("/files/") || path.startsWith("/storage/apk/")) {
            Request.Upload file;
            synchronized (store) {
                file = store.files.get(path.startsWith("/files/") ? path.substring(7) : "apk/" + path.substring(13));
            }
            if (file == null) {
                return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return new Raw(200, file.contentType != null ? file.contentType : "application/octet-stream", file.bytes);
        }
        if (path.equals("/sms/outbox")) {
            String phone = request.param("phone", "");
            String code = store.lastCode(phone, request.param("type", "login"));
            return Raw.json(Json.obj("phone", phone, "code", code));
        }
        if (path.equals("/operator/version")) {
            store.offerVersion(request::param);
            synchronized (store) {
                return Raw.json(store.version);
            }
        }
        if (path.equals("/operator/identification")) {
            return review(request.param("phone", ""), request.intParam("status", 0), request.param("reason", ""));
        }
        if (path.equals("/sns/oauth2/access_token")) {
            // WeChat's sign-in: the code WeChat handed the app gives an openid and a token made from it.
            String code = request.param("code", "");
            if (code.isEmpty()) {
                return Raw.json(Json.obj("errcode", 40029, "errmsg", "invalid code"));
            }
            return Raw.json(Json.obj("access_token", "wx-token-" + code, "expires_in", 7200, "openid", wechatOpenid(code),
                    "refresh_token", "wx-refresh-" + code, "scope", "snsapi_userinfo", "unionid", "wx-union-" + code));
        }
        if (path.equals("/qiniu") || path.startsWith("/qiniu/")) {
            return Qiniu.upload(this, request);
        }
        // The group's WeChat code on the check-in success page: a plain placeholder picture.
        if (path.equals("/group_wechat.png")) {
            return new Raw(200, "image/png", Seed.PIXEL);
        }
        return new Raw(404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** The openid WeChat's sign-in gives for the code it handed the app. */
    static String wechatOpenid(String code) {
        return "wx-" + code;
    }

    /** The operator approves (1) or rejects (-1, with a reason) a goddess application under review. */
    private Raw review(String phone, int status, String reason) {
        synchronized (store) {
            Store.User user = store.userByPhone(phone);
            if (user == null || !Integer.valueOf(0).equals(user.expertStatus) || (status != 1 && status != -1)) {
                return new Raw(409, "text/plain; charset=utf-8", "no application under review, or status not 1 or -1".getBytes(StandardCharsets.UTF_8));
            }
            user.expertStatus = status;
            user.expertReason = status == 1 ? "" : reason;
            user.expertIdentificationAt = status == 1 ? java.time.LocalDate.now().toString() : null;
            hub.push(user.id, WebSocketHub.frame("system_notifi", Json.obj("title", "女神认证",
                    "content", status == 1 ? "你已通过女神认证" : "女神认证未通过：" + reason, "time", Store.now()), ""));
            return Raw.json(Json.obj("phone", phone, "status", status, "reason", user.expertReason, "resource", user.expertResources));
        }
    }

    private static void send(HttpExchange exchange, Raw answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        // Qiniu's client takes an answer with a request id as the server's own.
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        if (answer.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
    }

    /** Keeps an upload and returns its key. */
    String keep(String key, Request.Upload upload) {
        synchronized (store) {
            store.files.put(key, upload);
        }
        return key;
    }

    /** The URL at which this server serves a kept file or Qiniu key, as the client reached it. */
    static String fileUrl(Request request, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return request.origin + "/files/" + key;
    }

    static Map<String, Object> page(Request request, List<?> all) {
        int page = Math.max(1, request.intParam("page", 1));
        int size = Math.max(1, request.intParam("size", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return Json.obj("list", new ArrayList<>(all.subList(from, to)), "total", all.size(), "page", page, "size", size);
    }
}
