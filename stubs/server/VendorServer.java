/*
 * Stand-in for the vendor's HTTP server, which can't be had here: a small working replacement on
 * 127.0.0.1 for the endpoints the app calls. It keeps accounts, sessions, bound tools, uploaded
 * rows, config files and log files in memory. The news HTML is the operator's: a file named on
 * the command line (--news FILE) or set by a test.
 *
 * Run: java server.VendorServer [--port 8080] [--news news.html]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VendorServer {
    public static final class Account {
        public String userid, username, passwordHash, company, receivenl;
    }

    public static final class Tool {
        public String devid, owner, mac, snscode, bindDate, lastRepairDate = "", totalCount;
    }

    /** One uploaded file: a config file or a log. */
    public static final class StoredFile {
        public String userid, devid, name;
        public byte[] bytes;
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> sessions = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, Tool> tools = new LinkedHashMap<>();
    /** Daily rows keyed by devid and date. */
    public final Map<String, JsonObject> dailyRows = new LinkedHashMap<>();
    public final List<JsonObject> abnormalRows = new ArrayList<>();
    public final Map<String, StoredFile> configFiles = new LinkedHashMap<>();
    public final List<StoredFile> logs = new ArrayList<>();
    private volatile Path newsFile;

    public VendorServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        Path news = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            if ("--news".equals(args[i])) news = Paths.get(args[i + 1]);
        }
        VendorServer server = new VendorServer(port);
        server.setNewsFile(news);
        server.start();
        System.out.println("Stand-in server on " + server.getBaseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void setNewsFile(Path file) {
        newsFile = file;
    }

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), fields);
            readBody(exchange, fields, files, fileNames);
            String session = exchange.getRequestHeaders().getFirst("sessionId");
            if ("/m/device/downloadConfigFile".equals(path)) {
                download(exchange, session == null ? null : sessions.get(session), fields);
                return;
            }
            JsonElement data;
            synchronized (this) {
                data = dispatch(path, session, fields, files, fileNames);
            }
            answer(exchange, "0", "", data);
        } catch (Refusal refusal) {
            answer(exchange, String.valueOf(refusal.code), refusal.getMessage(), null);
        } catch (RuntimeException e) {
            answer(exchange, "1", "Malformed request: " + e.getMessage(), null);
        }
    }

    private JsonElement dispatch(String path, String session, Map<String, String> fields,
                                 Map<String, byte[]> files, Map<String, String> fileNames) throws Refusal {
        switch (path) {
            case "/m/user/register":
                return register(fields);
            case "/m/user/login":
                return login(fields);
            case "/m/pushContent/get":
                return news();
            case "/m/device/bind":
                return bind(userOf(session, fields), fields);
            case "/m/device/collectDeviceData":
                return collectDeviceData(userOf(session, fields), fields);
            case "/m/device/collectAbnormalData":
                return collectAbnormalData(userOf(session, fields), fields);
            case "/m/device/uploadConfigFile": {
                String userid = userOf(session, fields);
                StoredFile file = storedFile(userid, required(fields, "devid"), required(fields, "fileName"), files);
                ownedTool(userid, file.devid);
                configFiles.put(key(userid, file.devid, file.name), file);
                return null;
            }
            case "/m/device/uploadLog": {
                JsonObject data = JsonParser.parseString(required(fields, "data")).getAsJsonObject();
                String userid = userOf(session, fields);
                if (!userid.equals(data.get("userid").getAsString())) {
                    throw new Refusal(6, "The user id does not match the session.");
                }
                logs.add(storedFile(userid, null, fileNames.get("file"), files));
                return null;
            }
            default:
                throw new Refusal(404, "Unknown request " + path);
        }
    }

    private JsonElement register(Map<String, String> fields) throws Refusal {
        String username = required(fields, "username");
        String password = required(fields, "password");
        if (accounts.containsKey(username)) {
            throw new Refusal(2, "The user name " + username + " is taken.");
        }
        if (!password.equals(fields.get("confirmPassword"))) {
            throw new Refusal(3, "The passwords differ.");
        }
        Account account = new Account();
        account.userid = UUID.randomUUID().toString();
        account.username = username;
        account.passwordHash = hash(password);
        account.company = fields.get("company");
        account.receivenl = fields.get("receivenl");
        accounts.put(username, account);
        return null;
    }

    private JsonElement login(Map<String, String> fields) throws Refusal {
        Account account = accounts.get(required(fields, "username"));
        if (account == null || !account.passwordHash.equals(hash(required(fields, "password")))) {
            throw new Refusal(4, "Unknown user name or wrong password.");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, account.userid);
        JsonArray deviceList = new JsonArray();
        for (Tool tool : tools.values()) {
            if (tool.owner.equals(account.userid)) {
                deviceList.add(toolJson(tool));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("userid", account.userid);
        data.add("deviceList", deviceList);
        return data;
    }

    private JsonElement news() throws Refusal {
        Path file = newsFile;
        try {
            return gson.toJsonTree(file == null ? "" : new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Refusal(9, "The news can't be read.");
        }
    }

    private JsonElement bind(String userid, Map<String, String> fields) throws Refusal {
        String mac = required(fields, "mac");
        String snscode = required(fields, "snscode");
        for (Tool tool : tools.values()) {
            if (tool.mac.equalsIgnoreCase(mac) || tool.snscode.equals(snscode)) {
                if (!tool.owner.equals(userid)) {
                    throw new Refusal(7, "This tool is bound to another account.");
                }
                return toolJson(tool);
            }
        }
        Tool tool = new Tool();
        tool.devid = String.valueOf(tools.size() + 1);
        tool.owner = userid;
        tool.mac = mac;
        tool.snscode = snscode;
        tool.bindDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tool.totalCount = fields.get("totalCount");
        tools.put(tool.devid, tool);
        return toolJson(tool);
    }

    private JsonElement collectDeviceData(String userid, Map<String, String> fields) throws Refusal {
        for (JsonElement element : JsonParser.parseString(required(fields, "data")).getAsJsonArray()) {
            JsonObject daily = element.getAsJsonObject();
            String devid = ownRow(userid, daily);
            for (JsonElement row : daily.getAsJsonArray("data")) {
                dailyRows.put(devid + "/" + row.getAsJsonObject().get("date").getAsString(), row.getAsJsonObject());
            }
        }
        return null;
    }

    private JsonElement collectAbnormalData(String userid, Map<String, String> fields) throws Refusal {
        for (JsonElement element : JsonParser.parseString(required(fields, "data")).getAsJsonArray()) {
            ownRow(userid, element.getAsJsonObject());
            abnormalRows.add(element.getAsJsonObject());
        }
        return null;
    }

    /** The row's devid, once the row's user and tool are the caller's. */
    private String ownRow(String userid, JsonObject row) throws Refusal {
        if (!row.has("userid") || !userid.equals(row.get("userid").getAsString())) {
            throw new Refusal(6, "The user id does not match the session.");
        }
        String devid = row.has("devid") ? row.get("devid").getAsString() : null;
        ownedTool(userid, devid);
        return devid;
    }

    private void ownedTool(String userid, String devid) throws Refusal {
        Tool tool = tools.get(devid);
        if (tool == null || !tool.owner.equals(userid)) {
            throw new Refusal(8, "This tool is not bound to your account.");
        }
    }

    private void download(HttpExchange exchange, String userid, Map<String, String> fields) throws IOException {
        StoredFile file;
        synchronized (this) {
            file = configFiles.get(key(userid, fields.get("devid"), fields.get("fileName")));
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    /** The session's user; a userid field, when sent, must be the same. */
    private String userOf(String session, Map<String, String> fields) throws Refusal {
        String userid = session == null ? null : sessions.get(session);
        if (userid == null) {
            throw new Refusal(5, "Please log in first.");
        }
        if (fields.containsKey("userid") && !userid.equals(fields.get("userid"))) {
            throw new Refusal(6, "The user id does not match the session.");
        }
        return userid;
    }

    private StoredFile storedFile(String userid, String devid, String name, Map<String, byte[]> files) throws Refusal {
        if (!files.containsKey("file")) {
            throw new Refusal(1, "The file is missing.");
        }
        StoredFile file = new StoredFile();
        file.userid = userid;
        file.devid = devid;
        file.name = name;
        file.bytes = files.get("file");
        return file;
    }

    private static String key(String userid, String devid, String fileName) {
        return userid + "/" + devid + "/" + fileName;
    }

    private JsonObject toolJson(Tool tool) {
        JsonObject json = new JsonObject();
        json.addProperty("devid", tool.devid);
        json.addProperty("mac", tool.mac);
        json.addProperty("snscode", tool.snscode);
        json.addProperty("bindDate", tool.bindDate);
        json.addProperty("lastRepairDate", tool.lastRepairDate);
        return json;
    }

    private static String required(Map<String, String> fields, String name) throws Refusal {
        String value = fields.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(1, "The field " + name + " is missing.");
        }
        return value;
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            for (byte b : digest) text.append(String.format("%02x", b));
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(HttpExchange exchange, String errcode, String errmsg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", errcode);
        body.addProperty("errmsg", errmsg);
        body.add("data", data);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String raw, Map<String, String> fields) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange exchange, Map<String, String> fields,
                                 Map<String, byte[]> files, Map<String, String> fileNames) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            parseMultipart(body, boundary.getBytes(StandardCharsets.ISO_8859_1), fields, files, fileNames);
        }
    }

    /** Splits the body at each boundary; a part's headers end at the first empty line. */
    private static void parseMultipart(byte[] body, byte[] boundary, Map<String, String> fields,
                                       Map<String, byte[]> files, Map<String, String> fileNames) {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int partStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, partStart);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(body, partStart, next - 2);
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        String marker = " " + name + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) return null;
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }
}
