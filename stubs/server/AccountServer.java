// Stand-in for the app's account server, which cannot be had: a small working replacement on the
// JDK's HTTP server. It keeps its accounts in memory, seeded from stubs/server/data.json, and
// prints what the real server would send by SMS. Every call is a form POST answered with JSON
// {"success", "message", ...}; GET /banner/N.png and GET /faq serve the banners and the FAQ page.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class AccountServer {
    public static final int PORT = 8088;

    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, User> users = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** What went out by SMS, newest last. */
    public final List<String> sentSms = new ArrayList<>();

    static class User {
        String username, phone, password, token = "";
        final Map<String, String[]> gameAccounts = new LinkedHashMap<>();
        final List<JsonObject> deposits = new ArrayList<>(), withdrawals = new ArrayList<>();
        final List<byte[]> receipts = new ArrayList<>();
    }

    public AccountServer(int port) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new AccountServer(PORT);
        System.out.println("Account server stand-in on http://127.0.0.1:" + PORT + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        byte[] body;
        String type = "application/json";
        if (path.startsWith("banner/")) {
            body = banner(Integer.parseInt(path.replaceAll("\\D", "")));
            type = "image/png";
        } else if (path.equals("faq")) {
            body = data.get("faqPage").getAsString().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            body = answer(path, form, base).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain placeholder: one solid rectangle in the banner's colour. */
    private byte[] banner(int index) throws IOException {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        JsonArray colours = data.getAsJsonArray("banners");
        int rgb = Color.decode(colours.get(index % colours.size()).getAsString()).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        return out;
    }

    private String secret(int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        }
        return out.toString();
    }

    private void sms(String phone, String text) {
        sentSms.add(text);
        System.out.println("SMS to " + phone + ": " + text);
    }

    private JsonArray options(JsonArray names) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject option = new JsonObject();
            option.addProperty("id", String.valueOf(i + 1));
            option.addProperty("name", names.get(i).getAsString());
            out.add(option);
        }
        return out;
    }

    private synchronized JsonObject answer(String action, Map<String, String> form, String base) {
        String phone = form.getOrDefault("phone", "");
        if (action.equals("home") || action.equals("support")) {
            JsonObject out = result(true, "");
            addHome(out, base);
            out.add("channels", data.get("channels"));
            return out;
        }
        if (action.equals("register") || action.equals("forget")) {
            if (!phone.matches("\\+?[0-9]{9,13}")) {
                return result(false, "Invalid phone number.");
            }
            User user = null;
            for (User candidate : users.values()) {
                if (candidate.phone.equals(phone)) {
                    user = candidate;
                }
            }
            boolean register = action.equals("register");
            if (register ? user != null || users.containsKey(phone) : user == null) {
                return result(false, register ? "This phone is already registered."
                        : "No account has this phone.");
            }
            if (user == null) {
                user = new User();
                user.username = phone;
                user.phone = phone;
                users.put(phone, user);
            }
            user.password = secret(8);
            sms(phone, "Your username is " + phone + " and your password is " + user.password);
            return result(true, "Your password has been sent to " + phone + " by SMS.");
        }
        if (action.equals("login")) {
            User user = users.get(form.getOrDefault("username", ""));
            if (user == null || !user.password.equals(form.get("password"))) {
                return result(false, "Wrong username or password.");
            }
            user.token = secret(24);
            return loggedIn(user);
        }
        User found = null;
        for (User candidate : users.values()) {
            if (!candidate.token.isEmpty() && candidate.token.equals(form.get("token"))) {
                found = candidate;
            }
        }
        final User user = found;
        if (user == null) {
            return result(false, "Your session has ended. Please log in again.");
        }
        String game = form.getOrDefault("game", "");
        Gson gson = new Gson();
        JsonObject out = result(true, "");
        switch (action) {
            case "auto_login":
                return loggedIn(user);
            case "games":
                addHome(out, base);
                JsonArray games = new JsonArray();
                for (JsonElement name : data.getAsJsonArray("games")) {
                    JsonObject entry = new JsonObject();
                    entry.add("name", name);
                    games.add(entry);
                }
                out.add("games", games);
                return out;
            case "dashboard":
                String[] account = user.gameAccounts.computeIfAbsent(game,
                        g -> new String[] {"g" + user.username.replaceAll("\\D", ""), secret(8)});
                out.addProperty("game", game);
                out.addProperty("gameUser", account[0]);
                out.addProperty("gamePass", account[1]);
                return out;
            case "banks":
                out.add("banks", data.get("banks"));
                return out;
            case "profile":
                return profile(user, form);
            case "logs":
                List<JsonObject> log = form.getOrDefault("type", "").equals("withdraw") ? user.withdrawals : user.deposits;
                JsonArray logs = new JsonArray();
                for (JsonObject entry : log) {
                    if (entry.get("game").getAsString().equals(game)) {
                        logs.add(entry);
                    }
                }
                out.add("logs", logs);
                return out;
            case "deposit_setup":
                JsonArray bankNames = new JsonArray();
                for (JsonElement bank : data.getAsJsonArray("banks")) {
                    bankNames.add(bank.getAsJsonObject().get("bankName"));
                }
                out.add("banks", options(bankNames));
                out.add("types", options(data.getAsJsonArray("depositTypes")));
                return out;
            case "account_types":
                out.add("types", options(data.getAsJsonArray("accountTypes")));
                return out;
            case "deposit":
                return deposit(user, form, game);
            case "withdraw":
                return withdraw(user, form, game);
            default:
                return result(false, "Unknown request.");
        }
    }

    private void addHome(JsonObject out, String base) {
        JsonArray banners = new JsonArray();
        for (int i = 0; i < data.getAsJsonArray("banners").size(); i++) {
            JsonObject banner = new JsonObject();
            banner.addProperty("image", base + "banner/" + i + ".png");
            banners.add(banner);
        }
        out.add("banners", banners);
        out.addProperty("faqUrl", base + "faq");
        out.add("faqName", data.get("faqName"));
    }

    private JsonObject loggedIn(User user) {
        JsonObject out = result(true, "Welcome.");
        out.addProperty("token", user.token);
        out.addProperty("username", user.username);
        return out;
    }

    private JsonObject profile(User user, Map<String, String> form) {
        switch (form.getOrDefault("action", "")) {
            case "1":
                JsonObject out = result(true, "");
                out.addProperty("account", user.username);
                out.addProperty("phone", user.phone);
                return out;
            case "2":
                if (!user.password.equals(form.get("password"))) {
                    return result(false, "The current password is wrong.");
                }
                user.password = form.getOrDefault("new_password", "");
                return result(true, "Your password has been changed.");
            case "3":
                if (!form.getOrDefault("phone", "").matches("\\+?[0-9]{9,13}")) {
                    return result(false, "Invalid phone number.");
                }
                user.phone = form.get("phone");
                return result(true, "Your phone number has been changed.");
            default:
                return result(false, "Unknown request.");
        }
    }

    private static boolean isAmount(String amount) {
        return amount != null && amount.matches("[0-9]+(\\.[0-9]{1,2})?") && Double.parseDouble(amount) > 0;
    }

    private JsonObject deposit(User user, Map<String, String> form, String game) {
        int bank = Integer.parseInt(form.getOrDefault("bank", "0"));
        int type = Integer.parseInt(form.getOrDefault("type", "0"));
        byte[] receipt = Base64.getDecoder().decode(form.getOrDefault("receipt", ""));
        if (bank < 1 || bank > data.getAsJsonArray("banks").size()
                || type < 1 || type > data.getAsJsonArray("depositTypes").size()) {
            return result(false, "Please choose a bank and a type.");
        }
        if (!isAmount(form.get("amount")) || receipt.length == 0) {
            return result(false, "A deposit needs an amount and a receipt.");
        }
        user.receipts.add(receipt);
        JsonObject entry = new JsonObject();
        entry.addProperty("game", game);
        entry.addProperty("date", form.getOrDefault("date", ""));
        entry.addProperty("amount", form.get("amount"));
        entry.addProperty("bank", data.getAsJsonArray("banks").get(bank - 1).getAsJsonObject().get("bankName").getAsString());
        entry.addProperty("type", data.getAsJsonArray("depositTypes").get(type - 1).getAsString());
        entry.addProperty("status", "Pending");
        user.deposits.add(entry);
        return result(true, "Your deposit has been received.");
    }

    private JsonObject withdraw(User user, Map<String, String> form, String game) {
        int type = Integer.parseInt(form.getOrDefault("type", "0"));
        if (type < 1 || type > data.getAsJsonArray("accountTypes").size()) {
            return result(false, "Please choose a bank account.");
        }
        if (!isAmount(form.get("amount")) || form.getOrDefault("account_no", "").isEmpty()
                || form.getOrDefault("account_name", "").isEmpty()) {
            return result(false, "A withdrawal needs an amount and an account.");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("game", game);
        entry.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        entry.addProperty("amount", form.get("amount"));
        entry.addProperty("gameAccountType", type);
        entry.addProperty("gameAccountNo", form.get("account_no"));
        entry.addProperty("gameAccountName", form.get("account_name"));
        entry.addProperty("status", "Pending");
        user.withdrawals.add(entry);
        return result(true, "Your withdrawal has been requested.");
    }
}
