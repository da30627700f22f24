// Stand-in for the app's server (https://api.fooddiscuss.example, which can't be had here): the endpoints the app
// calls, answered from in-memory state seeded from seed.json. It speaks TLS with a self-signed certificate for
// api.fooddiscuss.example (made by keytool once per JVM); the JVM's https.proxyHost/https.proxyPort point at its
// CONNECT tunnel and javax.net.ssl.trustStore at a truststore holding that certificate.
package com.jaltalia.fooddiscuss.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final String HOST = "https://api.fooddiscuss.example";
    private static final int PAGE = 10;

    // 状态（测试可直接查看、修改）
    public List<JSONObject> topics, keywords, members, follows, news, comments;
    public final List<JSONObject> colls = new ArrayList<>();      // {uid, new_id, type 1 收藏 / 2 历史}，后加的在后
    public final List<JSONObject> userKeys = new ArrayList<>();   // {uid, key_name}
    public final List<JSONObject> feedbacks = new ArrayList<>();
    public final List<JSONObject> idents = new ArrayList<>();     // 个人/企业认证
    public JSONObject version;
    public final Map<String, byte[]> files = new HashMap<>();     // /upload/<name>
    public byte[] apk;
    public volatile boolean failing;                             // 为真时每个接口都答服务器错误
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int uploadCount;

    private HttpsServer server;
    private ServerSocket tunnel;
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());

    // 证书所在目录记在系统属性里：整个 JVM 只生成一次（Robolectric 的每个沙箱都会重新加载本类）
    private static final String TLS_DIR = "stubserver.tls.dir";
    private static final String PASS = "stubserver";
    private static final ExecutorService THREADS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-tunnel");
        t.setDaemon(true);
        return t;
    });
    private static SSLContext tls;

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.load();
        s.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.server.createContext("/", s::handle);
        s.server.start();
        s.tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        THREADS.execute(s::acceptTunnels);
        return s;
    }

    /** The port of the CONNECT tunnel (the proxy the JVM is pointed at). */
    public int getPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        close(tunnel);
        synchronized (sockets) {
            sockets.forEach(StubServer::close);
        }
    }

    public void pointJvmHere() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(getPort()));
        System.setProperty("javax.net.ssl.trustStore", System.getProperty(TLS_DIR) + "/trust.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start();
        System.out.println("stand-in server: CONNECT proxy on 127.0.0.1:" + s.getPort() + ", truststore "
                + System.getProperty(TLS_DIR) + "/trust.p12 (password " + PASS + ")");
    }

    /**
     * Each start() rebuilds all state from seed.json and keeps it only in memory, so accounts,
     * posts, comments, follows and uploads made during a run are gone with the instance, whereas
     * the app's real server keeps them between runs.
     */
    private void load() throws IOException {
        JSONObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        topics = list(seed, "topics");
        keywords = list(seed, "keywords");
        members = list(seed, "members");
        follows = list(seed, "follows");
        news = list(seed, "news");
        comments = list(seed, "comments");
        version = seed.getJSONObject("version");
        for (JSONObject n : news) {
            // Seed posts count as approved. Posts added through addnews get state 0, and no
            // endpoint here ever sets it to 1, so they never reach the lists built by approved()
            // (newlist, the top lists, search, followed and by-uid posts); only usernews and
            // lookups by id still show them. The real service publishes them once moderation
            // passes, as the addnews reply says.
            n.putIfAbsent("new_check_state", 1);  // 种子里的帖子默认已通过
        }
        for (String name : seed.getJSONArray("pictures").toJavaList(String.class)) {
            try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
                files.put(name, in.readAllBytes());
            }
        }
        // 视频和安装包只要有字节可下载
        files.put("video1.mp4", randomBytes(4096));
        apk = randomBytes(64 * 1024);
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        return new ArrayList<>(seed.getJSONArray(key).toJavaList(JSONObject.class));
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    // ---------------- tls ----------------

    // 自签名证书（CN 和 SAN 都是 api.fooddiscuss.example）：key.p12 给服务器，trust.p12 只含证书，给 JVM 的信任库
    private static synchronized SSLContext tls() throws IOException {
        // The certificate made here is self-signed, so clients accept it only through the
        // truststore that pointJvmHere() names; the real host's certificate comes from a public CA
        // and needs no such setting.
        if (tls == null) {
            try {
                if (System.getProperty(TLS_DIR) == null) {
                    System.setProperty(TLS_DIR, newCertificate().toString());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore(Path.of(System.getProperty(TLS_DIR), "key.p12")), PASS.toCharArray());
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException("stand-in server TLS: " + e, e);
            }
        }
        return tls;
    }

    private static Path newCertificate() throws IOException, GeneralSecurityException, InterruptedException {
        Path dir = Files.createTempDirectory("stubserver-tls");
        Path key = dir.resolve("key.p12");
        Path trust = dir.resolve("trust.p12");
        String host = URI.create(HOST).getHost();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + host,
                "-ext", "san=dns:" + host, "-storetype", "PKCS12", "-keystore", key.toString(),
                "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        KeyStore t = KeyStore.getInstance("PKCS12");
        t.load(null, null);
        t.setCertificateEntry("stub", keyStore(key).getCertificate("stub"));
        try (OutputStream o = Files.newOutputStream(trust)) {
            t.store(o, PASS.toCharArray());
        }
        for (Path p : new Path[]{dir, key, trust}) {  // 退出时按相反顺序删除
            p.toFile().deleteOnExit();
        }
        return dir;
    }

    private static KeyStore keyStore(Path file) throws IOException, GeneralSecurityException {
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            k.load(in, PASS.toCharArray());
        }
        return k;
    }

    // CONNECT 隧道：读完请求头，答 200，之后把字节原样双向转给 HttpsServer（TLS 在客户端和它之间）
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                sockets.add(client);
                THREADS.execute(() -> connect(client));
            } catch (IOException e) {
                return;  // stop() 关掉了
            }
        }
    }

    private void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("tunnel: request head cut short");
                }
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            // The tunnel passes on only a CONNECT to the API host on port 443. Since the JVM's
            // HTTPS proxy points here, HTTPS calls to any other host get 403 and fail instead of
            // reaching that host.
            if (!head.toString().startsWith("CONNECT " + URI.create(HOST).getHost() + ":443 ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                throw new IOException("tunnel: not a CONNECT to " + HOST);
            }
            Socket backend = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
            sockets.add(backend);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            THREADS.execute(() -> pipe(in, backend, client));
            pipe(backend.getInputStream(), client, backend);
        } catch (IOException e) {
            close(client);
        }
    }

    // 一个方向读完（或出错）就把两端都关掉
    private static void pipe(InputStream from, Socket to, Socket other) {
        try {
            from.transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // 对端已关
        }
        close(to);
        close(other);
    }

    private static void close(Closeable s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // 已关
        }
    }

    // ---------------- http ----------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith("/api/")) {
            JSONObject answer;
            try {
                answer = failing ? fail("503", "服务暂不可用") : api(path, "GET".equals(ex.getRequestMethod()), body);
            } catch (JSONException e) {
                answer = fail("400", "请求数据无法读取: " + e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = fail("500", "服务器错误: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/upload/") && files.containsKey(path.substring(8))) {
            String name = path.substring(8);
            send(ex, 200, URLConnection.guessContentTypeFromName(name), files.get(name));
        } else if (path.equals(URI.create(version.getString("app_ver_file")).getPath())) {
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else if (path.startsWith("/html/")) {
            String html = htmlPage(path, ex.getRequestURI().getRawQuery());
            send(ex, html != null ? 200 : 404, "text/html; charset=utf-8",
                    (html != null ? html : html("找不到页面", "")).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static JSONObject ok(String msg, Object res) {
        JSONObject o = new JSONObject(true);
        o.put("errno", "0");
        o.put("msg", msg);
        o.put("res", res);
        return o;
    }

    private static JSONObject fail(String errno, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("errno", errno);
        o.put("msg", msg);
        return o;
    }

    private String htmlPage(String path, String query) {
        switch (path) {
            case "/html/xieyi.html":
                return html("用户协议", "<p>欢迎使用美食圈。注册即表示你同意：发布的内容须真实合法，不得侵犯他人权益；"
                        + "我们会妥善保管你的手机号等信息，不会向第三方出售。</p>");
            case "/html/aboutus.html":
                return html("关于我们", "<p>美食圈是一个分享家常菜、烘焙和各地小吃的美食社区。</p>");
            case "/html/news.aspx":
                JSONObject n = post(Integer.parseInt(query.substring("new_id=".length())));
                return html(n.getString("new_topic"), n.getString("new_contents"));
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---------------- api ----------------

    private JSONObject api(String path, boolean get, String body) {
        JSONObject p = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
        int uid = p.getIntValue("uid");
        switch (path) {
            // ---- member ----
            case "/api/sms/smssend": {
                String mobile = p.getString("mobile");
                // The code is printed to stdout and held in smsCodes for tests to read through
                // smsCode(); no text message is sent, as the real service would send. A new
                // request replaces the number's previous code, and codeOk never removes a code, so
                // here it keeps working until it is replaced.
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("sms code for " + mobile + ": " + code);
                return ok("发送成功", "true");
            }
            case "/api/member/register": {
                String acount = p.getString("men_acount");
                if (!codeOk(acount, p.getString("code"))) {
                    return ok("验证码错误", 0);
                }
                if (byAccount(acount) != null) {
                    return ok("该手机号已注册", 0);
                }
                JSONObject m = new JSONObject(true);
                m.put("men_id", nextId(members, "men_id"));
                m.put("men_acount", acount);
                m.put("men_pwd", p.getString("men_pwd"));
                m.put("men_nick", "用户" + acount.substring(Math.max(0, acount.length() - 4)));
                m.put("men_type", 0);
                for (String field : new String[]{"men_user_post", "men_summary", "men_region", "men_sex", "men_birthday", "men_img"}) {
                    m.put(field, "");
                }
                members.add(m);
                return ok("注册成功", 1);
            }
            case "/api/member/loginuser": {
                JSONObject m = byAccount(p.getString("logname"));
                if (m == null || !m.getString("men_pwd").equals(p.getString("pwd"))) {
                    return ok("用户名或密码错误", null);
                }
                return ok("登录成功", memberView(m, 0));
            }
            case "/api/member/smslogin": {
                JSONObject m = byAccount(p.getString("mobile"));
                if (!codeOk(p.getString("mobile"), p.getString("code"))) {
                    return ok("验证码错误", null);
                }
                return m == null ? ok("该手机号未注册", null) : ok("登录成功", memberView(m, 0));
            }
            case "/api/member/finpwd": {
                JSONObject m = byAccount(p.getString("mobile"));
                if (!codeOk(p.getString("mobile"), p.getString("code"))) {
                    return ok("验证码错误", 0);
                }
                if (m == null) {
                    return ok("该手机号未注册", 0);
                }
                m.put("men_pwd", p.getString("pwd"));
                return ok("修改成功", 1);
            }
            case "/api/member/getuser": {
                JSONObject m = member(uid);
                return m == null ? ok("用户不存在", null) : ok("获取成功", memberView(m, p.getIntValue("loginguid")));
            }
            case "/api/member/updateuser": {
                String[] cols = {null, "men_nick", "men_user_post", "men_summary", "men_sex", "men_birthday", "men_region"};
                member(uid).put(cols[p.getIntValue("coltype")], p.getString("columnvalue"));
                return ok("修改成功", "true");
            }
            case "/api/member/updateicon":
                member(uid).put("men_img", store(p.getString("file")).get(0));
                return ok("修改成功", "true");
            case "/api/member/persionident":
            case "/api/member/companyident": {
                JSONObject ident = p.clone();
                ident.put("kind", path.endsWith("persionident") ? "person" : "company");
                ident.put("file", store(p.getString("file")));
                // Verification requests are only stored in idents; nothing here acts on them,
                // while the real service goes on to check them.
                idents.add(ident);
                return ok("提交成功", "true");
            }
            // ---- topics ----
            case "/api/topic/topiclist":
                return ok("获取成功", topics);
            // ---- news ----
            case "/api/news/newlist":
                return ok("获取成功", page(sorted(approved(n -> n.getIntValue("new_topclaid") == p.getIntValue("new_topclaid")),
                        Comparator.comparingInt((JSONObject n) -> n.getIntValue("new_istop")).reversed().thenComparing(NEWEST)),
                        p.getIntValue("index"), uid));
            case "/api/news/newstop10":
                return ok("获取成功", views(sorted(approved(n -> true), Comparator.comparingInt(
                        (JSONObject n) -> -(n.getIntValue("new_data_dz") + n.getIntValue("new_data_click")))).stream().limit(PAGE), 0));
            case "/api/news/newstop3":
                return ok("获取成功", views(sorted(approved(n -> n.getIntValue("new_topclaid") == p.getIntValue("cla_id")), NEWEST)
                        .stream().limit(3), 0));
            case "/api/news/newdetail": {
                JSONObject n = post(p.getIntValue("new_id"));
                if (n == null) {
                    return ok("帖子不存在", null);
                }
                n.put("new_data_click", n.getIntValue("new_data_click") + 1);
                return ok("获取成功", postView(n, uid));
            }
            case "/api/news/newsearch": {
                String key = p.getString("key");
                return ok("获取成功", page(sorted(approved(n -> n.getString("new_topic").contains(key)
                        || n.getString("new_contents").contains(key)), NEWEST), p.getIntValue("index"), 0));
            }
            case "/api/news/setzan": {
                JSONObject n = post(p.getIntValue("new_id"));
                if (n == null) {
                    return ok("点赞失败", "false");
                }
                n.put("new_data_dz", n.getIntValue("new_data_dz") + 1);
                return ok("点赞成功", "true");
            }
            case "/api/news/usernews":
                return ok("获取成功", page(sorted(news.stream().filter(n -> n.getIntValue("new_push_uid") == uid)
                        .collect(Collectors.toList()), NEWEST), p.getIntValue("index"), uid));
            case "/api/news/userguanzhu":
                return ok("获取成功", page(sorted(approved(n -> follows(uid, n.getIntValue("new_push_uid"))), NEWEST), p.getIntValue("index"), uid));
            case "/api/news/getnewsbyuid": {
                int tag = p.getIntValue("tag");
                return ok("获取成功", page(sorted(approved(n -> n.getIntValue("new_push_uid") == uid
                        && (tag == 0 || n.getIntValue("new_type") == tag)), NEWEST), p.getIntValue("index"), 0));
            }
            case "/api/sendnews/addnews": {
                List<String> urls = store(p.getString("file"));
                JSONObject n = new JSONObject(true);
                n.put("new_id", nextId(news, "new_id"));
                n.put("new_topic", p.getString("new_topic"));
                n.put("new_contents", p.getString("new_topic"));
                n.put("new_type", p.getIntValue("new_type"));
                n.put("new_topclaid", p.getIntValue("new_topclaid"));
                n.put("useridstr", p.getString("useridstr"));
                n.put("new_url", String.join(",", urls));
                n.put("new_urlcount", Math.min(urls.size(), 3));
                n.put("new_push_uid", uid);
                n.put("new_createdata", now());
                n.put("new_check_state", 0);
                news.add(n);
                return ok("发布成功，等待审核", "true");
            }
            case "/api/news/deletenew":
                news.remove(post(Integer.parseInt(p.getString("new_id"))));
                return ok("删除成功", "true");
            // ---- collections & history ----
            case "/api/history/addcollhistory": {
                int type = p.getIntValue("type");
                int newId = p.getIntValue("new_id");
                if (post(newId) == null || member(uid) == null) {
                    return ok(type == 1 ? "收藏失败" : "未记录", "false");
                }
                colls.removeIf(c -> c.getIntValue("uid") == uid && c.getIntValue("new_id") == newId && c.getIntValue("type") == type);
                JSONObject c = new JSONObject(true);
                c.put("uid", uid);
                c.put("new_id", newId);
                c.put("type", type);
                colls.add(c);
                return ok(type == 1 ? "收藏成功" : "已记录", "true");
            }
            case "/api/history/delshoucang":
            case "/api/history/dellishi": {
                int type = path.endsWith("delshoucang") ? 1 : 2;
                boolean all = p.getIntValue("tag") == 1;
                List<String> ids = List.of(p.getString("new_id").split(","));
                colls.removeIf(c -> c.getIntValue("uid") == uid && c.getIntValue("type") == type
                        && (all || ids.contains(c.getString("new_id"))));
                return ok("删除成功", "true");
            }
            case "/api/news/newcoll": {
                int type = p.getIntValue("type");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject c : colls) {
                    JSONObject n = post(c.getIntValue("new_id"));
                    if (c.getIntValue("uid") == uid && c.getIntValue("type") == type && n != null) {
                        l.add(n);
                    }
                }
                Collections.reverse(l);
                return ok("获取成功", page(l, p.getIntValue("index"), uid));
            }
            // ---- comments ----
            case "/api/comment/commentlist": {
                int newsId = p.getIntValue("news_id");
                JSONArray res = new JSONArray();
                for (JSONObject c : comments) {
                    if (c.getIntValue("com_news_id") == newsId && c.getIntValue("com_part_comid") == 0) {
                        JSONArray replies = new JSONArray();
                        for (JSONObject r : comments) {
                            if (r.getIntValue("com_part_comid") == c.getIntValue("com_id")) {
                                replies.add(commentView(r));
                            }
                        }
                        JSONObject v = commentView(c);
                        v.put("list", replies);
                        res.add(0, v);  // 新评论在前
                    }
                }
                return ok("获取成功", res);
            }
            case "/api/comment/addcomment": {
                JSONObject c = new JSONObject(true);
                c.put("com_id", nextId(comments, "com_id"));
                c.put("com_news_id", p.getIntValue("news_id"));
                c.put("com_part_comid", p.getIntValue("part_comid"));
                c.put("com_uid", uid);
                c.put("com_contents", p.getString("com_contents"));
                c.put("com_createdata", now());
                comments.add(c);
                return ok("评论成功", "true");
            }
            // ---- keywords ----
            case "/api/keywords/userkeywords": {
                if (get) {
                    return ok("获取成功", keywords);
                }
                JSONArray res = new JSONArray();
                for (JSONObject k : userKeys) {
                    if (k.getIntValue("uid") == uid) {
                        res.add(0, key(k.getString("key_name")));
                    }
                }
                return ok("获取成功", res);
            }
            case "/api/keywords/addsearchkey": {
                String keys = p.getString("keys");
                userKeys.removeIf(k -> k.getIntValue("uid") == uid && keys.equals(k.getString("key_name")));
                JSONObject k = key(keys);
                k.put("uid", uid);
                userKeys.add(k);
                return ok("添加成功", "true");
            }
            case "/api/keywords/delkeywords":
                userKeys.removeIf(k -> k.getIntValue("uid") == uid);
                return ok("清除成功", "true");
            // ---- feedback ----
            case "/api/feedback/addfeedback": {
                JSONObject f = p.clone();
                f.put("file", store(p.getString("file")));
                f.put("fb_createdata", now());
                feedbacks.add(f);
                return ok("提交成功", "true");
            }
            // ---- follows ----
            case "/api/fansfollow/addfans": {
                int from = p.getIntValue("fromuid");
                int to = p.getIntValue("touid");
                if (from == to) {
                    return ok("关注失败", "false");
                }
                if (!follows(from, to)) {
                    JSONObject f = new JSONObject(true);
                    f.put("fromuid", from);
                    f.put("touid", to);
                    follows.add(f);
                }
                return ok("关注成功", "true");
            }
            case "/api/fansfollow/delfans": {
                int from = p.getIntValue("fromuid");
                int to = p.getIntValue("touid");
                follows.removeIf(f -> f.getIntValue("fromuid") == from && f.getIntValue("touid") == to);
                return ok("取消关注成功", "true");
            }
            case "/api/fansfollow/fanslist":
            case "/api/fansfollow/searchfans": {
                boolean following = path.endsWith("fanslist") && p.getIntValue("tag") == 1;
                String nick = p.getString("nick");
                JSONArray res = new JSONArray();
                for (JSONObject f : follows) {
                    JSONObject m = member(following ? f.getIntValue("touid") : f.getIntValue("fromuid"));
                    if ((following ? f.getIntValue("fromuid") : f.getIntValue("touid")) == uid
                            && (nick == null || m.getString("men_nick").contains(nick))) {
                        res.add(memberView(m, uid));
                    }
                }
                return ok("获取成功", res);
            }
            // ---- version ----
            case "/api/appver/findver":
                return ok("获取成功", version);
            default:
                return fail("404", "没有这个接口: " + path);
        }
    }

    // ---------------- helpers ----------------

    private static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject n) -> n.getString("new_createdata"))
            .thenComparingInt(n -> n.getIntValue("new_id")).reversed();

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static int nextId(List<JSONObject> l, String key) {
        return l.stream().mapToInt(o -> o.getIntValue(key)).max().orElse(0) + 1;
    }

    private static JSONObject key(String name) {
        JSONObject k = new JSONObject(true);
        k.put("key_name", name);
        return k;
    }

    private boolean codeOk(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    private JSONObject byAccount(String acount) {
        return members.stream().filter(m -> m.getString("men_acount").equals(acount)).findFirst().orElse(null);
    }

    private JSONObject member(int id) {
        return members.stream().filter(m -> m.getIntValue("men_id") == id).findFirst().orElse(null);
    }

    private JSONObject post(int id) {
        return news.stream().filter(n -> n.getIntValue("new_id") == id).findFirst().orElse(null);
    }

    private boolean follows(int from, int to) {
        return follows.stream().anyMatch(f -> f.getIntValue("fromuid") == from && f.getIntValue("touid") == to);
    }

    private List<JSONObject> approved(Predicate<JSONObject> filter) {
        return news.stream().filter(n -> n.getIntValue("new_check_state") == 1).filter(filter).collect(Collectors.toList());
    }

    private static List<JSONObject> sorted(List<JSONObject> l, Comparator<JSONObject> order) {
        l.sort(order);
        return l;
    }

    // 第 index 页（每页 10 条）
    private JSONArray page(List<JSONObject> l, int index, int uid) {
        return views(l.stream().skip((long) index * PAGE).limit(PAGE), uid);
    }

    private JSONArray views(java.util.stream.Stream<JSONObject> s, int uid) {
        return s.map(n -> postView(n, uid)).collect(Collectors.toCollection(JSONArray::new));
    }

    // 会员（不含密码），带统计数；isguanzhu 为 loginUid 是否关注了他
    private JSONObject memberView(JSONObject m, int loginUid) {
        JSONObject v = m.clone();
        v.remove("men_pwd");
        int id = m.getIntValue("men_id");
        List<JSONObject> own = news.stream().filter(n -> n.getIntValue("new_push_uid") == id).collect(Collectors.toList());
        v.put("gongxiancount", own.stream().filter(n -> n.getIntValue("new_check_state") == 1).count());
        v.put("guanzhucount", follows.stream().filter(f -> f.getIntValue("fromuid") == id).count());
        v.put("fensicount", follows.stream().filter(f -> f.getIntValue("touid") == id).count());
        v.put("dianzancount", own.stream().mapToInt(n -> n.getIntValue("new_data_dz")).sum());
        v.put("isguanzhu", follows(loginUid, id) ? 1 : 0);
        return v;
    }

    // 帖子（NewsBean / HisAndColNewsBean 的字段），Isshoucang 相对 uid
    private JSONObject postView(JSONObject n, int uid) {
        JSONObject v = n.clone();
        JSONObject m = member(n.getIntValue("new_push_uid"));
        v.put("new_push_nick", m.getString("men_nick"));
        v.put("Member_model", memberView(m, uid));
        int id = n.getIntValue("new_id");
        v.put("Isshoucang", colls.stream().anyMatch(c -> c.getIntValue("uid") == uid && c.getIntValue("type") == 1
                && c.getIntValue("new_id") == id) ? 1 : 0);
        return v;
    }

    private JSONObject commentView(JSONObject c) {
        JSONObject v = c.clone();
        v.put("MemberModel", memberView(member(c.getIntValue("com_uid")), 0));
        return v;
    }

    // 解码 "data:<mime>;base64,..."（多张以 | 分隔），保存后返回各自的地址
    private List<String> store(String dataUrls) {
        List<String> urls = new ArrayList<>();
        if (dataUrls == null) {  // 反馈没有图片
            return urls;
        }
        for (String d : dataUrls.split("\\|")) {
            if (d.isEmpty()) {
                continue;
            }
            int comma = d.indexOf(',');
            String mime = d.substring(5, comma).split(";")[0];
            String name = "up" + (++uploadCount) + "." + mime.substring(mime.indexOf('/') + 1);
            files.put(name, Base64.getMimeDecoder().decode(d.substring(comma + 1)));
            urls.add(HOST + "/upload/" + name);
        }
        return urls;
    }
}
