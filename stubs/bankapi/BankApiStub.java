package bankapi;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's HTTP API, which can't be had here: the accounts of the user signed in with TOKEN, their
 * limits, QR payloads read as EMV merchant-presented QR, and merchants' images (a small orange PNG).
 */
public class BankApiStub {

    public static final String TOKEN = "demo-user-token";
    public static final String BANK_ID = "NORNERIX";
    private static final Gson GSON = new Gson();
    // account number, mode, balance, per transaction limit, daily limit
    private static final String[][] ACCOUNTS = {{"0010100001", "saving", "52000.50", "25000", "100000"},
            {"0010200002", "current", "1200.00", "10000", "50000"}, {"0010300003", "loan", "-300000.00", "0", "0"}};
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4FsiAFTEMLQkAmwpNwcS8AuYAAAAASUVORK5CYII=");

    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    private final HttpServer server;

    public BankApiStub(int port) throws IOException {
        for (String[] a : ACCOUNTS) {
            accounts.put(a[0], Map.of("accountNumber", a[0], "accountMode", a[1], "balance", a[2],
                    "perTransactionLimit", a[3], "dailyLimit", a[4]));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handle("/api/accounts", exchange -> send(exchange, 200, accounts.values()));
        handle("/api/limits/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Object account = accounts.get(path.substring(path.lastIndexOf('/') + 1));
            send(exchange, account == null ? 404 : 200, account == null ? error("L0001", "Account not found") : account);
        });
        handle("/api/qpay", exchange -> {
            String payload = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), UTF_8), String.class);
            try {
                send(exchange, 200, qpay(parseTags(payload)));
            } catch (RuntimeException e) {
                send(exchange, 400, error("M0001", "Invalid QR code"));
            }
        });
        server.createContext("/images/", exchange -> send(exchange, 200, IMAGE));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new BankApiStub(Integer.parseInt(args[0]));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            if (("Bearer " + TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                handler.handle(exchange);
            } else {
                send(exchange, 401, error("A0001", "Please sign in again"));
            }
        });
    }

    // Two-digit ID, two-digit length, value
    private static Map<String, String> parseTags(String data) {
        Map<String, String> tags = new HashMap<>();
        for (int i = 0; i < data.length(); ) {
            int length = Integer.parseInt(data.substring(i + 2, i + 4));
            tags.put(data.substring(i, i + 2), data.substring(i + 4, i + 4 + length));
            i += 4 + length;
        }
        return tags;
    }

    private static Map<String, Object> qpay(Map<String, String> tags) {
        String name = tags.get("59");
        if (name == null) {
            return Map.of("status", "failure", "message", "The QR names no merchant");
        }
        Map<String, Object> details = new HashMap<>(Map.of("merchant_name", name));
        details.put("merchant_city", tags.get("60"));
        details.put("amount", tags.get("54"));
        String merchantAccount = tags.get("26");
        if (merchantAccount == null) {
            String image = "images/" + name.replaceAll("\\W", "").toLowerCase();
            details.put("imageUrl", List.of(image + "-logo.png", image + "-banner.png"));
        } else {
            details.put(BANK_ID.equals(parseTags(merchantAccount).get("00")) ? "internalFundTransfer" : "bankTransfer", true);
        }
        return Map.of("status", "success", "details", details);
    }

    private static Map<String, String> error(String code, String message) {
        return Map.of("code", code, "message", message);
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
