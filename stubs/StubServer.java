/*
 * Stand-in for the wallet-and-recharge back end that the app calls at ApplicationConstant.baseUrl.
 * A small JDK HttpServer on 127.0.0.1:8089 holding its state in memory, seeded at start: a distributor
 * (9000000001 / 1111, role 2) with a retailer under it (9000000002 / 2222, role 3), operators, plans,
 * R-offers, DTH customers, money-transfer senders, banners (images served from stubs/), news and SMS servers.
 * Every call is a form POST carrying userId; every answer is JSON with status and message.
 * Start by hand from the project root: java -cp <gson jar> stubs/StubServer.java
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class StubServer {
    public static final int PORT = 8089;

    static class User {
        String loginId, password, name, roleId, parent;
        double balance;

        User(String loginId, String password, String name, String roleId, String parent, double balance) {
            this.loginId = loginId;
            this.password = password;
            this.name = name;
            this.roleId = roleId;
            this.parent = parent;
            this.balance = balance;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> operators = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> plans = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> offers = new HashMap<>();
    private final Map<String, String> dthCustomers = new HashMap<>();
    private final Map<String, String> senders = new HashMap<>();
    /** Ledger rows; "user" owns the row and "kind" names the report it belongs to. */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private HttpServer http;

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.seed();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server listening on http://127.0.0.1:" + PORT + "/");
    }

    private void seed() {
        users.put("9000000001", new User("9000000001", "1111", "Demo Distributor", "2", null, 5000));
        users.put("9000000002", new User("9000000002", "2222", "Demo Retailer", "3", "9000000001", 1000));
        operator(1, "Airtel", "Prepaid", "AT");
        operator(2, "Jio", "Prepaid", "JO");
        operator(3, "Vodafone", "Prepaid", "VF");
        operator(4, "Airtel Postpaid", "Postpaid", null);
        operator(5, "Tata Sky", "Dth", "TS");
        operator(6, "Dish TV", "Dth", "DT");
        operator(7, "JioFi", "Data Card Prepaid", null);
        operator(8, "Airtel Dongle", "Data Card Postpaid", null);
        operator(9, "State Power", "Electricity", null, "Billing Unit");
        operator(10, "BSNL Landline", "Landline", null, "STD Code");
        operator(11, "City Gas", "Gas", null, "Customer ID");
        operator(12, "LIC", "Insurance", null, "Date of Birth", "Email");
        plans.put("AT:DL", Arrays.asList(plan(199, "1.5GB/day, 28 days"), plan(399, "2.5GB/day, 56 days")));
        plans.put("VF:MH", Arrays.asList(plan(179, "1GB/day, 28 days")));
        plans.put("JO:MH", Arrays.asList(plan(239, "2GB/day, 28 days"), plan(666, "1.5GB/day, 84 days")));
        offers.put("AT", Arrays.asList(plan(149, "Special: 2GB/day, 21 days")));
        offers.put("JO", Arrays.asList(plan(101, "Special: 6GB data")));
        dthCustomers.put("TS:1234567890", "Ravi Kumar, Family Pack, balance Rs 250, next recharge 05-01-2027");
        dthCustomers.put("DT:2345678901", "Meena Iyer, Super Family, balance Rs 80, next recharge 22-12-2026");
        senders.put("9876543210", "Anita Sharma, limit left Rs 25000");
    }

    private void operator(int id, String name, String type, String rOffer, String... optional) {
        operators.add(map("OPID", id, "OPNAME", name, "OPCODE", "OP" + id, "TYPE", type, "ROFFER", rOffer, "OPTIONAL", optional));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> plan(int amount, String desc) {
        return map("amount", amount, "desc", desc);
    }

    private static Map<String, Object> answer(boolean ok, String message, Object... pairs) {
        Map<String, Object> answer = map("status", ok ? "SUCCESS" : "FAILED", "message", message);
        answer.putAll(map(pairs));
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        int code = 200;
        if (path.startsWith("images/")) {
            java.nio.file.Path file = Paths.get("stubs", path.substring(7));
            body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            code = body.length > 0 ? 200 : 404;
        } else {
            Map<String, String> form = new HashMap<>();
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            synchronized (this) {
                body = new Gson().toJson(answer(path, form)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> form) {
        if (path.equals("login")) {
            User user = users.get(form.get("loginId"));
            if (user == null || !user.password.equals(form.get("password"))) {
                return answer(false, "Invalid login id or password");
            }
            return answer(true, "Welcome " + user.name, "userId", user.loginId, "roleId", user.roleId,
                    "supportEmail", "support@paywallet.example", "supportNumber", "9000000100,9000000200",
                    "icon", "images/logo.png", "operators", Collections.singletonMap("list", operators));
        }
        User me = users.get(form.get("userId"));
        if (me == null) {
            return answer(false, "Please login again");
        }
        switch (path) {
            case "balance":
                return answer(true, "", "prepaidWallet", "" + me.balance);
            case "news":
                return answer(true, "Welcome to PayWallet: recharges and fund transfers, 24x7.");
            case "banners":
                return answer(true, "", "list", Arrays.asList(map("image", "images/banner1.png"), map("image", "images/banner2.png")));
            case "servers":
                return answer(true, "", "list", Arrays.asList(map("name", "Primary", "number", "9000099001", "slno", "1"),
                        map("name", "Backup", "number", "9000099002", "slno", "2")));
            case "report":
                return answer(true, "", "list", report(me, form.get("type")));
            case "dispute":
                return dispute(me, form.get("tid"));
            case "recharge":
                return recharge(me, form);
            case "roffer": {
                List<Map<String, Object>> list = offers.getOrDefault(form.get("code"), Collections.emptyList());
                return answer(!list.isEmpty(), list.isEmpty() ? "No offer for this operator" : "", "list", list);
            }
            case "plans": {
                List<Map<String, Object>> list = plans.getOrDefault(form.get("operator") + ":" + form.get("circle"), Collections.emptyList());
                return answer(!list.isEmpty(), list.isEmpty() ? "No plan found" : list.size() + " plans", "list", list);
            }
            case "dthinfo": {
                String customer = dthCustomers.get(form.get("code") + ":" + form.get("number"));
                return answer(customer != null, customer != null ? customer : "Customer not found");
            }
            case "members": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (User user : users.values()) {
                    if (me.loginId.equals(user.parent)) {
                        list.add(map("name", user.name, "loginId", user.loginId, "balance_amount", "" + user.balance));
                    }
                }
                return answer(true, "", "list", list);
            }
            case "transfer":
                return transfer(me, users.get(form.get("loginId")), form.get("amount"));
            case "register":
                return register(me, form.get("name"), form.get("mobile"), form.get("password"));
            case "sender": {
                String sender = senders.get(form.get("mobile"));
                return answer(sender != null, sender != null ? "Sender: " + sender : "Sender not registered");
            }
            default:
                return answer(false, "Unknown call " + path);
        }
    }

    private List<Map<String, Object>> report(User me, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (row.get("user").equals(me.loginId) && (type.equals("Transaction") || type.equals(row.get("kind"))
                    || type.equals("Dispute_Rep") && row.containsKey("DISPUTE"))) {
                list.add(0, row);
            }
        }
        return list;
    }

    private Map<String, Object> row(User user, String kind, String name, String number, double amount) {
        Map<String, Object> row = map("user", user.loginId, "kind", kind, "TID", "TXN" + (1001 + rows.size()),
                "OPID", "OP" + (5001 + rows.size()), "OPNAME", name, "RECHARGENO", number, "AMOUNT", "" + amount,
                "BALAMT", "" + user.balance, "RDATE", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()),
                "Status", "SUCCESS", "ICON", "images/logo.png");
        rows.add(row);
        return row;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Why the user may not spend the amount, or null. */
    private static String refusal(User me, double amount) {
        return amount <= 0 ? "Please enter a valid amount" : amount > me.balance ? "Insufficient balance" : null;
    }

    private Map<String, Object> recharge(User me, Map<String, String> form) {
        Map<String, Object> operator = null;
        for (Map<String, Object> candidate : operators) {
            if (("" + candidate.get("OPID")).equals(form.get("operatorId"))) {
                operator = candidate;
            }
        }
        double amount = amount(form.get("amount"));
        String refusal = operator == null ? "Please select an operator" : refusal(me, amount);
        if (refusal != null) {
            return answer(false, refusal);
        }
        me.balance -= amount;
        Map<String, Object> row = row(me, "Recharge_Rep", (String) operator.get("OPNAME"), form.get("number"), amount);
        return answer(true, "Recharge of Rs " + amount + " on " + form.get("number") + " done, TID " + row.get("TID"));
    }

    private Map<String, Object> dispute(User me, String tid) {
        for (Map<String, Object> row : rows) {
            if (row.get("TID").equals(tid) && row.get("user").equals(me.loginId) && row.get("kind").equals("Recharge_Rep")) {
                if (row.containsKey("DISPUTE")) {
                    return answer(false, "A dispute is already open for " + tid);
                }
                row.put("DISPUTE", "Dispute open, under review");
                return answer(true, "Dispute raised for " + tid);
            }
        }
        return answer(false, "No recharge " + tid);
    }

    private Map<String, Object> transfer(User me, User member, String text) {
        double amount = amount(text);
        String refusal = member == null || !me.loginId.equals(member.parent) ? "Not your member" : refusal(me, amount);
        if (refusal != null) {
            return answer(false, refusal);
        }
        me.balance -= amount;
        member.balance += amount;
        row(me, "Fund", "Fund Transfer", member.loginId, amount);
        row(member, "Payment", "Fund Received", me.loginId, amount);
        return answer(true, "Rs " + amount + " sent to " + member.name);
    }

    private Map<String, Object> register(User me, String name, String mobile, String password) {
        if (name.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
            return answer(false, "Name, mobile and password are needed");
        } else if (users.containsKey(mobile)) {
            return answer(false, "Mobile " + mobile + " is already registered");
        }
        users.put(mobile, new User(mobile, password, name, "3", me.loginId, 0));
        return answer(true, name + " registered as retailer");
    }
}
