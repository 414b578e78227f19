// Stand-in for the game's server (the API the app reaches at Setting.GetUrl()): a plain HTTP server
// on 127.0.0.1 with small in-memory state - users and SMS codes, balances, coin packages, character
// prices, gateway payments, advert views and the server's message box. Paths are matched without
// regard to case, after any base path. Authenticated calls carry "Authorization: Basic
// base64(username:password)", where the password is the SMS code (phone login) or the issued auth
// (Google login).
package gameserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    static final long SMS_WINDOW_MS = 60_000;   // a new SMS code no sooner than this
    static final long VIDEO_WAIT_S = 180;       // waiting time between rewarded adverts
    static final int VIDEO_REWARD = 10;         // dollars for one advert watched to the end
    static final long ADVERT_ID = 1;

    // packagePriceId, dollars, price paid (toman), price before discount; name shown as "خرید <name>"
    static final int[][] PACKAGES = {{1, 50, 20000, 20000}, {2, 100, 35000, 40000}, {3, 200, 60000, 80000}};
    // character id -> price in dollars (the cards the app ships closed); any other card is free
    static final Map<Integer, Integer> PRICES = new HashMap<>();
    static {
        int[][] p = {{2, 30}, {3, 30}, {7, 40}, {8, 40}, {14, 50}, {16, 50}, {17, 50}, {18, 60}, {20, 60}, {21, 70}, {24, 80}, {27, 100}};
        for (int[] e : p) PRICES.put(e[0], e[1]);
    }

    static final Pattern ROUTE = Pattern.compile("^(.*/)(playerauth/checkusername|playerauth/verifycode|playerauth/verifygoogle"
            + "|playerauth/messagedialog|media/getfile|shop/v2/packages|shop/gatepay|shop/gateway|shop/confirmpay"
            + "|shop/v2/character/cost|shop/opencharacter|shop/confirmtapsell|shop/v2/advertise/view|shop/v2/advertise/click)(?:/([^/]+))?$",
            Pattern.CASE_INSENSITIVE);

    static class User {
        String name, password, code, refCode;
        long codeTime;
        int balance;
        Set<Integer> opened = new TreeSet<>();
        Set<Long> views = new HashSet<>();     // adverts watched to the end, not yet rewarded
        long lastReward;
    }

    static class Payment {
        User user;
        int[] pack;
        boolean done;
    }

    final ObjectMapper json = new ObjectMapper();
    final Random random = new Random();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Payment> payments = new HashMap<>();
    final Set<String> marketTokens = new HashSet<>();
    String lastEmail;
    ObjectNode message;
    int advertClicks;
    HttpServer server;
    volatile boolean down;

    /** While down, every request is answered with a server error, as a failing server would. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public static GameServer start(int port) throws IOException {
        GameServer g = new GameServer();
        g.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        g.server.createContext("/", g::handle);
        g.server.start();
        return g;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to this phone number, or null. */
    public synchronized String lastCode(String username) {
        User u = users.get(username);
        return u == null ? null : u.code;
    }

    /**
     * The message box shown to every signed-in user on start; a null text removes it. buttonType
     * 0 closes the box, 1 opens buttonUrl, anything else goes to the screen named by buttonUrl
     * (SHOP, EVENT, LEARN). mediaName "" means no image.
     */
    public synchronized void setMessage(String text, String mediaName, boolean critical, String buttonTitle, int buttonType, String buttonUrl) {
        if (text == null) {
            message = null;
            return;
        }
        message = json.createObjectNode().put("haveMessage", true).put("message", text).put("isCritical", critical)
                .put("mediaName", mediaName).put("buttonTitle", buttonTitle).put("buttonType", buttonType).put("buttonUrl", buttonUrl);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                error(ex, 500, "خطای سرور");
                return;
            }
            Matcher m = ROUTE.matcher(ex.getRequestURI().getPath());
            if (!m.matches()) {
                error(ex, 404, "آدرس پیدا نشد");
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + m.group(1);
            String route = m.group(2).toLowerCase();
            String arg = m.group(3);
            JsonNode body = ex.getRequestMethod().equals("POST") ? json.readTree(ex.getRequestBody()) : null;

            switch (route) {
                case "playerauth/checkusername": checkUsername(ex, arg); return;
                case "playerauth/verifycode": verifyCode(ex, body); return;
                case "playerauth/verifygoogle": verifyGoogle(ex, body); return;
                case "media/getfile": media(ex, arg); return;
                case "shop/gateway": gateway(ex, arg); return;
            }

            String auth = ex.getRequestHeaders().getFirst("Authorization");
            User user = signedIn(auth);
            if (user == null && (auth != null || !route.equals("playerauth/messagedialog"))) {
                error(ex, 401, "لطفا دوباره وارد حساب خود شوید");
                return;
            }
            switch (route) {
                case "playerauth/messagedialog":
                    reply(ex, user != null && message != null ? message
                            : json.createObjectNode().put("haveMessage", false).put("message", "").put("mediaName", ""));
                    return;
                case "shop/v2/packages": packages(ex, user, base); return;
                case "shop/gatepay": gatePay(ex, user, body.path("packagePriceId").asLong(), base); return;
                case "shop/confirmpay": confirmPay(ex, user, body); return;
                case "shop/v2/character/cost": characterCost(ex, user, Integer.parseInt(arg), base); return;
                case "shop/opencharacter": openCharacter(ex, user, Integer.parseInt(arg)); return;
                case "shop/confirmtapsell": confirmTapsell(ex, user); return;
                case "shop/v2/advertise/view":
                    if (body.path("id").asLong() == ADVERT_ID) user.views.add(ADVERT_ID);
                    reply(ex, json.createObjectNode().put("succeed", true).put("dollarCount", user.balance));
                    return;
                case "shop/v2/advertise/click":
                    if (body.path("id").asLong() == ADVERT_ID) advertClicks++;
                    reply(ex, json.createObjectNode().put("succeed", true).put("dollarCount", user.balance));
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(ex, 400, "درخواست نامعتبر است");
        } finally {
            ex.close();
        }
    }

    User signedIn(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) return null;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        User u = colon < 0 ? null : users.get(pair.substring(0, colon));
        return u != null && u.password != null && u.password.equals(pair.substring(colon + 1)) ? u : null;
    }

    User user(String name) {
        return users.computeIfAbsent(name, n -> {
            User u = new User();
            u.name = n;
            u.refCode = "MP" + (1000 + users.size());
            return u;
        });
    }

    void checkUsername(HttpExchange ex, String name) throws IOException {
        boolean phone = name.matches("09\\d{9}");
        if (!phone && !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error(ex, 400, "لطفا شماره تلفن همراه خود را به صورت صحیح وارد کنید");
            return;
        }
        User u = user(name);
        if (phone) {
            long now = System.currentTimeMillis();
            if (u.code != null && now - u.codeTime < SMS_WINDOW_MS) {
                error(ex, 409, "برای درخواست مجدد چند دقیقه صبر کنید");
                return;
            }
            u.code = String.format("%06d", random.nextInt(1_000_000));
            u.codeTime = now;
            // The code is only printed to standard output and kept for lastCode, so a test or a
            // person at the console reads it from there; the real server sends it to the phone by
            // SMS.
            System.out.println("SMS to " + name + ": " + u.code);
        } else {
            lastEmail = name;
        }
        reply(ex, json.createObjectNode().put("isRegister", u.password != null).put("succeed", true));
    }

    /** A referral code of a new user must belong to someone; "" means none. */
    boolean knownRefCode(User u, String refCode) {
        if (u.password != null || refCode.isEmpty()) return true;
        for (User other : users.values())
            if (other != u && other.password != null && other.refCode.equals(refCode)) return true;
        return false;
    }

    void verifyCode(HttpExchange ex, JsonNode body) throws IOException {
        User u = users.get(body.path("username").asText(""));
        String code = body.path("code").asText("");
        ObjectNode r = json.createObjectNode();
        if (u == null || u.code == null || !u.code.equals(code)) {
            r.put("succeed", false).put("message", "کد تایید اشتباه است");
        } else if (!knownRefCode(u, body.path("refCode").asText(""))) {
            r.put("succeed", false).put("message", "کد معرف معتبر نیست");
        } else {
            u.password = code;
            u.code = null;
            r.put("succeed", true).put("message", "").set("loginData", loginData(u));
        }
        reply(ex, r);
    }

    /** Google's token check stands in as: a token was given, for the e-mail the app checked last. */
    void verifyGoogle(HttpExchange ex, JsonNode body) throws IOException {
        ObjectNode r = json.createObjectNode();
        User u = lastEmail == null ? null : users.get(lastEmail);
        if (u == null || body.path("idToken").asText("").isEmpty()) {
            r.put("succeed", false).put("message", "ورود با گوگل انجام نشد، دوباره تلاش کنید");
        } else if (!knownRefCode(u, body.path("refCode").asText(""))) {
            r.put("succeed", false).put("message", "کد معرف معتبر نیست");
        } else {
            u.password = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            r.put("succeed", true).put("message", "").put("auth", u.password).set("loginData", loginData(u));
        }
        reply(ex, r);
    }

    ObjectNode loginData(User u) {
        ObjectNode d = json.createObjectNode();
        ArrayNode chars = d.putArray("characters");
        for (int id : u.opened) chars.addObject().put("characterId", id);
        return d;
    }

    void media(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        // No file is looked up here. An .mp4 name gets a file that holds no video, and any other
        // name gets a 64x64 PNG of one colour made from the name's hash. The real server returns
        // the stored file of that name.
        if (name.toLowerCase().endsWith(".mp4")) {
            // an mp4 holding only its file-type box
            data = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            type = "video/mp4";
        } else {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() | 0x404040).getRGB();
            for (int y = 0; y < 64; y++)
                for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            data = out.toByteArray();
            type = "image/png";
        }
        send(ex, 200, type, data);
    }

    ObjectNode video(User u) {
        long wait = Math.max(0, u.lastReward / 1000 + VIDEO_WAIT_S - System.currentTimeMillis() / 1000);
        return json.createObjectNode().put("isOpen", wait <= 0).put("timeOpen", wait)
                .put("message", "ویدیوی بعدی هنوز آماده نیست، وقتی شمارش تمام شد دوباره بیا").put("isShow", true);
    }

    ObjectNode advertise(String base) {
        return json.createObjectNode().put("id", ADVERT_ID).put("videoUrl", base + "media/getfile/advert.mp4")
                .put("picUrl", base + "media/getfile/advert.png").put("linkUrl", "https://game.example/");
    }

    void packages(HttpExchange ex, User u, String base) throws IOException {
        ObjectNode r = json.createObjectNode();
        r.put("inviteMessage", "کد معرف من برای ثبت نام: " + u.refCode);
        ArrayNode list = r.putArray("packages");
        for (int[] p : PACKAGES)
            list.addObject().put("packagePriceId", p[0]).put("packageName", p[1] + " دلار").put("count", p[1])
                    .put("discountPrice", p[2]).put("mainPrice", p[3]);
        r.put("dollarCount", u.balance).put("storeControl", true);
        r.set("video", video(u));
        r.set("advertise", advertise(base));
        reply(ex, r);
    }

    static int[] pack(long id) {
        for (int[] p : PACKAGES) if (p[0] == id) return p;
        return null;
    }

    void gatePay(HttpExchange ex, User u, long packagePriceId, String base) throws IOException {
        Payment p = new Payment();
        p.user = u;
        p.pack = pack(packagePriceId);
        if (p.pack == null) {
            error(ex, 404, "بسته پیدا نشد");
            return;
        }
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        payments.put(id, p);
        reply(ex, json.createObjectNode().put("url", base + "shop/gateway/" + id));
    }

    /** The bank gateway: fetching a pending payment's page pays it and returns to the app. */
    void gateway(HttpExchange ex, String id) throws IOException {
        Payment p = id == null ? null : payments.get(id);
        String back = "mafiaclassic://payment?Succeed=false";
        if (p != null && !p.done) {
            p.done = true;
            p.user.balance += p.pack[1];
            back = "mafiaclassic://payment?Succeed=true&DollarCount=" + p.user.balance;
        }
        ex.getResponseHeaders().set("Location", back);
        send(ex, 302, "text/plain", new byte[0]);
    }

    void confirmPay(HttpExchange ex, User u, JsonNode body) throws IOException {
        int[] p = pack(body.path("packagePriceId").asLong());
        String token = body.path("token").asText("");
        if (p == null || token.isEmpty()) {
            reply(ex, json.createObjectNode().put("succeed", false).put("dollarCount", u.balance));
            return;
        }
        if (marketTokens.add(token)) u.balance += p[1];
        reply(ex, json.createObjectNode().put("succeed", true).put("dollarCount", u.balance));
    }

    void characterCost(HttpExchange ex, User u, int id, String base) throws IOException {
        Integer price = PRICES.get(id);
        ObjectNode r = json.createObjectNode().put("characterId", id)
                .put("needToBuy", price != null && !u.opened.contains(id)).put("isFestival", false)
                .put("productCount", price == null ? 0 : price).put("currentProduct", u.balance).put("storeControl", true);
        r.set("advertise", advertise(base));
        reply(ex, r);
    }

    void openCharacter(HttpExchange ex, User u, int id) throws IOException {
        int price = u.opened.contains(id) ? 0 : PRICES.getOrDefault(id, 0);
        boolean ok = price <= u.balance;
        if (ok) {
            u.balance -= price;
            u.opened.add(id);
        }
        reply(ex, json.createObjectNode().put("succeed", ok).put("dollarCount", u.balance));
    }

    void confirmTapsell(HttpExchange ex, User u) throws IOException {
        boolean ok = !u.views.isEmpty();
        if (ok) {
            u.views.clear();
            u.balance += VIDEO_REWARD;
            u.lastReward = System.currentTimeMillis();
        }
        ObjectNode r = json.createObjectNode().put("succeed", ok).put("dollarCount", u.balance);
        r.set("video", video(u));
        reply(ex, r);
    }

    void reply(HttpExchange ex, ObjectNode r) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.writeValueAsBytes(r));
    }

    void error(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.writeValueAsBytes(json.createObjectNode().put("message", text)));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    /** Usage: GameServer [port] [--message TEXT]; the message is shown to signed-in users on start. */
    public static void main(String[] args) throws Exception {
        int port = 8750;
        String text = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--message") && i + 1 < args.length) text = args[++i];
            else port = Integer.parseInt(args[i]);
        }
        GameServer g = start(port);
        if (text != null) g.setMessage(text, "news.png", false, "باشه", 0, "");
        System.out.println("Game server on http://127.0.0.1:" + g.port() + "/");
        Thread.currentThread().join();
    }
}
