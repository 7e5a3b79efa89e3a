// Stand-in for the Instapay backend server that the app's Retrofit services call (see API.md).
// It is a small working HTTP server on 127.0.0.1. Categories, providers, bill fields, payment
// methods and notices come from its data file, the resource /instapayserver/server-data.json.
// It records the bills, payments, purchases and feedback it is sent, and answers status queries
// from those records. Start it with start(port), or run main for use by hand.
package instapayserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class InstapayServer {
    private static final String INSTAPAY = "Instapay/InstaPay.svc/json/";
    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    private static final List<String> WALLETS = Arrays.asList("Ecocash", "ONEMONEY", "Telecash");
    private static final List<String> NAMED = Arrays.asList("Ecocash", "ONEMONEY", "Telecash", "VisaMasterCard");
    /** InstapaymentIds are unique across every server started in this JVM, and across runs. */
    private static final AtomicLong PAYMENT_IDS = new AtomicLong(System.currentTimeMillis());

    /** Initiated bills by TransactionId: the BillTransaction sent, plus TransactionId, ModuleType and (once paid) InstapaymentId. */
    public final Map<Long, JsonObject> bills = new ConcurrentHashMap<>();
    /** Payments by InstapaymentId: the request sent, plus InstapaymentId, Method (a PaymentMethod Name), CreatedMillis, MerchantReference (Visa, AfroPay). */
    public final Map<Long, JsonObject> payments = new ConcurrentHashMap<>();
    /** Purchases by InstapayId: the PurchaseRequest sent, plus Receipt and PurchaseDate. */
    public final Map<Long, JsonObject> purchases = new ConcurrentHashMap<>();
    /** Feedback received: each UserFeedback as sent. */
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Notices served by GetLightBulbsAfterId, each {Id, Heading, Message}; loaded from the data file. */
    public final List<JsonObject> notices = Collections.synchronizedList(new ArrayList<>());
    /** How long after it is made an EcoCash payment is confirmed. */
    public volatile long ecocashConfirmMillis = 3000;

    private final JsonObject data;
    private final HttpServer http;
    private final AtomicLong billIds = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private InstapayServer(int port) throws IOException {
        InputStream in = InstapayServer.class.getResourceAsStream("/instapayserver/server-data.json");
        if (in == null) throw new IllegalStateException("resource /instapayserver/server-data.json not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement n : data.getAsJsonArray("Notices")) notices.add(n.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static InstapayServer start(int port) {
        try {
            InstapayServer server = new InstapayServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the Instapay stand-in server on port " + port, e);
        }
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public static void main(String[] args) {
        InstapayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.baseUrl());
    }

    /** An HTTP error answer. */
    @SuppressWarnings("serial")
    private static class Http extends RuntimeException {
        final int code;
        Http(int code, String message) { super(message); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", out;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Object answer = route(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestBody());
            if (answer instanceof String) { type = "text/html; charset=utf-8"; out = (String) answer; }
            else out = gson.toJson((JsonElement) answer);
        } catch (Http e) {
            code = e.code;
            out = gson.toJson(obj("Success", false, "Message", e.getMessage()));
        } catch (RuntimeException e) { // malformed JSON or wrongly typed members
            code = 400;
            out = gson.toJson(obj("Success", false, "Message", "Bad request: " + e));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private Object route(String method, String path, String query, InputStream body) throws IOException {
        String arg;
        if (method.equals("GET")) {
            if ((arg = arg(path, "Contracts/LightBulbContract.svc/json/GetLightBulbsAfterId/")) != null) return lightBulbs(Integer.parseInt(arg));
            if (path.equals("Contracts/ServiceModuleCategoryContract.svc/json/GetActiveServiceModuleCatergoriesNestedServiceModule")) return categories();
            if ((arg = arg(path, "Contracts/PaymentMethodContract.svc/json/GetServiceActivePaymentMethods/")) != null) return methodsFor(arg);
            if ((arg = arg(path, "Instapay/InstapayBillFields.svc/json/GetAdditionalBillFields/")) != null) return billFields(arg);
            if ((arg = arg(path, "Contracts/InstapayManagementContract.svc/json/CheckInstapayTransactionPaymentStatus/")) != null) return status(Long.parseLong(arg));
            if ((arg = arg(path, "Instapay/Transactions/InstapayTransactions.svc/json/GetInstapayClientTransactionSummary/")) != null) return summary(Long.parseLong(arg));
            if (path.equals("afropay/pay")) return afroPayPage(query);
        } else if (method.equals("POST")) {
            switch (path) {
                case INSTAPAY + "InitiateBillPaymentsRecharge": return initiate(json(body));
                case INSTAPAY + "EcoCashPayment": return pay(json(body), "Ecocash");
                case INSTAPAY + "TeleCashPayment": return pay(json(body), "Telecash");
                case INSTAPAY + "Payment": return pay(json(body), "ONEMONEY");
                case INSTAPAY + "VisaPayment": return pay(json(body), "VisaMasterCard");
                case "Contracts/AfropayContract.svc/json/AfroPayPaymentInitiation": return pay(json(body), null);
                case INSTAPAY + "Purchase": return purchase(json(body));
                case "Instapay/InstapayFeedback.svc/json/SaveInstapayFeedback": return saveFeedback(json(body));
            }
        }
        throw new Http(404, "No such endpoint: " + method + " " + path);
    }

    private JsonArray lightBulbs(int afterId) {
        List<JsonObject> list;
        synchronized (notices) { list = new ArrayList<>(notices); }
        list.sort(Comparator.comparingInt(n -> n.get("Id").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            int id = n.get("Id").getAsInt();
            // The app stores Id as the entity's Evpservice_lightBulb_id and asks for notices after it next time.
            if (id > afterId) out.add(obj("Id", id, "Heading", str(n, "Heading"), "Message", str(n, "Message"), "Evpservice_lightBulb_id", id));
        }
        return out;
    }

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("Categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            if (!category.get("IsEnabled").getAsBoolean()) continue;
            for (JsonElement m : category.getAsJsonArray("ServiceModules")) m.getAsJsonObject().remove("ModuleType");
            out.add(category);
        }
        return out;
    }

    private JsonObject provider(String id) {
        for (JsonElement c : data.getAsJsonArray("Categories"))
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("ServiceModules"))
                if (m.getAsJsonObject().get("Id").getAsString().equals(id.trim())) return m.getAsJsonObject();
        return null;
    }

    private JsonArray methodsFor(String moduleCode) {
        JsonArray out = new JsonArray();
        JsonArray ids = data.getAsJsonObject("ModulePaymentMethods").getAsJsonArray(moduleCode);
        if (ids != null)
            for (JsonElement id : ids)
                for (JsonElement m : data.getAsJsonArray("PaymentMethods"))
                    if (m.getAsJsonObject().get("Id").getAsInt() == id.getAsInt()) out.add(m.deepCopy());
        return out;
    }

    private JsonArray fieldsOf(String providerId) {
        JsonArray fields = data.getAsJsonObject("BillFields").getAsJsonArray(providerId.trim());
        return fields == null ? new JsonArray() : fields;
    }

    private JsonArray billFields(String providerId) {
        if (provider(providerId) == null) throw new Http(404, "Unknown service provider " + providerId);
        JsonArray out = new JsonArray();
        for (JsonElement f : fieldsOf(providerId)) {
            JsonObject field = f.getAsJsonObject().deepCopy();
            for (String key : new String[]{"type", "regex", "validationMessage"}) if (!field.has(key)) field.addProperty(key, "");
            if (!field.has("validationRequired")) field.addProperty("validationRequired", "false");
            JsonArray pairs = new JsonArray();
            for (Map.Entry<String, JsonElement> e : field.entrySet()) {
                // objectValues travels as a string holding the JSON array.
                String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                pairs.add(obj("Key", e.getKey(), "Value", value));
            }
            out.add(pairs);
        }
        return out;
    }

    private JsonObject initiate(JsonObject b) {
        JsonObject prov = provider(str(b, "ServiceModuleType"));
        if (prov == null) return refuse("Unknown service provider '" + str(b, "ServiceModuleType") + "'");
        double amount = b.has("Amount") ? b.get("Amount").getAsDouble() : 0;
        if (!(amount > 0)) return refuse("The amount must be greater than zero");
        String problem = checkFields(prov.get("Id").getAsString(), b);
        if (problem != null) return refuse(problem);
        long tid = billIds.incrementAndGet();
        int moduleType = prov.get("ModuleType").getAsInt();
        JsonObject bill = b.deepCopy();
        bill.addProperty("TransactionId", tid);
        bill.addProperty("ModuleType", moduleType);
        bills.put(tid, bill);
        String name = str(prov, "ModuleName"), target = target(b);
        String message = String.format("%s: $%.2f for %s<br/>Reference: %d|Choose a payment method to pay", name, amount, target, tid);
        return obj("Success", true, "Message", message, "Amount", amount, "ResponseDetails", name + " " + target,
                "ServiceModuleType", moduleType, "TransactionId", tid);
    }

    /** Checks the sent values against the provider's fields that require validation; returns the failing field's message. */
    private String checkFields(String providerId, JsonObject b) {
        for (JsonElement e : fieldsOf(providerId)) {
            JsonObject f = e.getAsJsonObject();
            String type = str(f, "type"), fixed = str(f, "fixedField"), regex = str(f, "regex"), message = str(f, "validationMessage");
            if (!str(f, "validationRequired").equalsIgnoreCase("true") || type.equalsIgnoreCase("none")) continue;
            if (!fixed.isEmpty()) {
                String key = fixed.equalsIgnoreCase("phonenumber") ? "PhoneNumber" : fixed.equalsIgnoreCase("AccountNumber") ? "AccountNumber"
                        : fixed.equalsIgnoreCase("CustomerName") ? "CustomerName" : fixed.equalsIgnoreCase("Email") ? "Email" : null;
                if (key == null) continue; // the amount is checked on its own
                if (regex.isEmpty()) regex = key.equals("Email") ? EMAIL : "^(?!\\s*$).+";
                if (!str(b, key).matches(regex)) return message;
            } else if (type.equalsIgnoreCase("combobox") || type.equalsIgnoreCase("link")) {
                List<String> allowed = new ArrayList<>();
                for (JsonElement v : f.getAsJsonArray("objectValues")) allowed.add(str(v.getAsJsonObject(), "FieldValue"));
                boolean chosen = false;
                if (b.has("AdditionalFields") && b.get("AdditionalFields").isJsonArray())
                    for (JsonElement a : b.getAsJsonArray("AdditionalFields"))
                        chosen |= str(a.getAsJsonObject(), "FieldName").equals(str(f, "id")) && allowed.contains(str(a.getAsJsonObject(), "FieldValue"));
                if (!chosen) return message;
            }
        }
        return null;
    }

    private JsonObject pay(JsonObject b, String methodName) {
        long tid = b.has("TransactionId") ? b.get("TransactionId").getAsLong() : 0;
        JsonObject bill = bills.get(tid);
        if (bill == null) return refuse("No bill with transaction id " + tid);
        JsonObject prov = provider(str(bill, "ServiceModuleType"));
        int payMethod = b.has("PayMethod") ? b.get("PayMethod").getAsInt() : 0;
        JsonObject method = null;
        for (JsonElement e : methodsFor(str(prov, "ModuleCode"))) {
            JsonObject m = e.getAsJsonObject();
            if (methodName != null ? str(m, "Name").equals(methodName) : m.get("Id").getAsInt() == payMethod && !NAMED.contains(str(m, "Name"))) method = m;
        }
        if (method == null) return refuse((methodName != null ? methodName : "Payment method " + payMethod) + " is not available for " + str(prov, "ModuleName"));
        String name = str(method, "Name");
        double amount = b.has("Amount") ? b.get("Amount").getAsDouble() : 0, due = bill.get("Amount").getAsDouble();
        if (!(amount > 0) || Math.abs(amount - due) > 0.005) return refuse(String.format("The amount does not match the bill ($%.2f)", due));
        if (!b.has("ModuleType") || b.get("ModuleType").getAsInt() != bill.get("ModuleType").getAsInt()) return refuse("The module type does not match the bill");
        if (bill.has("InstapaymentId")) return refuse("Bill " + tid + " has already been paid");
        if (WALLETS.contains(name) && !str(b, "AccountNumber").matches("263[0-9]{9}")) return refuse("Invalid mobile number '" + str(b, "AccountNumber") + "'");
        if (name.equals("ONEMONEY") && payMethod != 5) return refuse("Unsupported pay method " + payMethod);
        int otp = b.has("Otp") ? b.get("Otp").getAsInt() : 0;
        if (name.equals("Telecash") && (otp < 1 || otp > 999999)) return refuse("Invalid one-time PIN");

        long pid = PAYMENT_IDS.incrementAndGet();
        JsonObject payment = b.deepCopy();
        payment.addProperty("InstapaymentId", pid);
        payment.addProperty("Method", name);
        payment.addProperty("CreatedMillis", System.currentTimeMillis());
        JsonObject answer = obj("Success", true, "InstapaymentId", pid, "Description", str(method, "Description"));
        if (name.equals("Ecocash")) answer.addProperty("Message", String.format("Confirm the payment of $%.2f on your phone %s", amount, str(b, "AccountNumber")));
        else if (WALLETS.contains(name)) answer.addProperty("Message", String.format("Payment of $%.2f received from %s", amount, str(b, "AccountNumber")));
        else {
            String ref = (name.equals("VisaMasterCard") ? "VMC" : "AFP") + pid + String.format("%04d", random.nextInt(10000));
            payment.addProperty("MerchantReference", ref);
            answer.addProperty("MerchantReference", ref);
            answer.addProperty("Message", String.format("Continue to the %s payment page to pay $%.2f", str(method, "Description"), amount));
            if (!name.equals("VisaMasterCard")) answer.addProperty("Description", baseUrl() + "afropay/pay?ref=" + ref);
        }
        payments.put(pid, payment);
        bill.addProperty("InstapaymentId", pid);
        return answer;
    }

    /** Wallet payments are confirmed (EcoCash after ecocashConfirmMillis); card and AfroPay payments wait for their payment page. */
    private boolean confirmed(JsonObject payment) {
        String method = str(payment, "Method");
        // An EcoCash payment counts as confirmed here once ecocashConfirmMillis have passed since
        // its CreatedMillis, and nothing has to be done on the phone. The real EcoCash service
        // waits for the payer to approve the payment on the handset. With the default of 3000, a
        // status query 2 seconds after the payment gives Success false, and one 3 seconds after
        // gives Success true.
        if (method.equals("Ecocash")) return System.currentTimeMillis() - payment.get("CreatedMillis").getAsLong() >= ecocashConfirmMillis;
        return WALLETS.contains(method);
    }

    private String afroPayPage(String query) throws IOException {
        String ref = query == null ? "" : URLDecoder.decode(query.replaceFirst("^(.*&)?ref=([^&]*).*$", "$2"), "UTF-8");
        for (JsonObject p : payments.values())
            if (str(p, "MerchantReference").equals(ref) && !str(p, "Method").equals("VisaMasterCard"))
                return String.format("<html><body><h1>AfroPay</h1><p>Pay $%.2f for bill %d.</p><p>Reference: %s</p></body></html>",
                        p.get("Amount").getAsDouble(), p.get("TransactionId").getAsLong(), ref);
        throw new Http(404, "No AfroPay payment with reference " + ref);
    }

    private JsonObject status(long instapaymentId) {
        JsonObject p = payments.get(instapaymentId);
        if (p == null) return refuse("No payment with id " + instapaymentId);
        if (confirmed(p)) return obj("Success", true, "Message", String.format("Payment of $%.2f confirmed", p.get("Amount").getAsDouble()));
        return obj("Success", false, "Message", str(p, "Method").equals("Ecocash") ? "Payment awaiting confirmation on the EcoCash phone"
                : "Payment awaiting completion on the payment page");
    }

    private JsonObject purchase(JsonObject b) {
        long id = b.has("InstapayId") ? b.get("InstapayId").getAsLong() : 0;
        JsonObject p = payments.get(id);
        if (p == null) return obj("Message", "Purchase refused: no payment with id " + id);
        JsonObject bill = bills.get(p.get("TransactionId").getAsLong());
        if (!b.has("ServiceModuleId") || b.get("ServiceModuleId").getAsLong() != bill.get("ModuleType").getAsLong())
            return obj("Message", "Purchase refused: the service module does not match payment " + id);
        if (!confirmed(p)) return obj("Message", "Purchase refused: payment " + id + " is not confirmed yet");
        if (purchases.containsKey(id)) return obj("Message", "Purchase refused: payment " + id + " was already used, receipt " + str(purchases.get(id), "Receipt"));
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 20; i++) token.append(random.nextInt(10));
        JsonObject record = b.deepCopy();
        record.addProperty("Receipt", token.toString());
        record.addProperty("PurchaseDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        purchases.put(id, record);
        JsonObject prov = provider(str(bill, "ServiceModuleType"));
        return obj("Message", String.format("%s purchase of $%.2f for %s was successful.\nReceipt token: %s",
                str(prov, "ModuleName"), bill.get("Amount").getAsDouble(), target(bill), token));
    }

    private JsonObject summary(long instapaymentId) {
        JsonObject p = payments.get(instapaymentId);
        if (p == null) throw new Http(404, "No payment with id " + instapaymentId);
        JsonObject bill = bills.get(p.get("TransactionId").getAsLong()), purchase = purchases.get(instapaymentId);
        JsonObject prov = provider(str(bill, "ServiceModuleType"));
        double amount = p.get("Amount").getAsDouble();
        // Codes as TransactionSummary.setStatusDescription maps them: 2 = completed, any code not 1, 2, 3 or 5 = pending.
        return obj("AccountNumber", target(bill), "Amount", amount, "InstapaymentId", instapaymentId,
                "PaymentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(p.get("CreatedMillis").getAsLong())),
                "Receipt", purchase != null ? str(purchase, "Receipt") : "", "Reason", "N/A", "Status", purchase != null ? "2" : "4",
                "TransactionDescription", String.format("%s payment of $%.2f for %s using %s", str(prov, "ModuleName"), amount, target(bill), str(p, "Method")),
                "RefundConfirmed", false, "StatusDescription", purchase != null ? "Transaction Completed" : "Transaction Processing");
    }

    private JsonObject saveFeedback(JsonObject b) {
        if (str(b, "Message").trim().isEmpty()) return obj("Message", "Please enter your feedback", "Success", "false");
        if (!b.has("FeedBackType") || b.get("FeedBackType").getAsInt() < 1) return obj("Message", "Please select the feedback type", "Success", "false");
        feedback.add(b.deepCopy());
        return obj("Message", "Thank you for your feedback", "Success", "true");
    }

    private static String arg(String path, String prefix) {
        if (!path.startsWith(prefix)) return null;
        String rest = path.substring(prefix.length());
        return rest.isEmpty() || rest.contains("/") ? null : rest;
    }

    private static JsonObject json(InputStream body) throws IOException {
        JsonElement e = new JsonParser().parse(new String(body.readAllBytes(), StandardCharsets.UTF_8));
        if (!e.isJsonObject()) throw new Http(400, "A JSON object is expected");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The account a bill is for: its account number, or the phone number for airtime. */
    private static String target(JsonObject bill) {
        return str(bill, "AccountNumber").trim().isEmpty() ? str(bill, "PhoneNumber") : str(bill, "AccountNumber");
    }

    private static JsonObject refuse(String message) { return obj("Success", false, "Message", message); }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object v = keysAndValues[i + 1];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, String.valueOf(v));
        }
        return o;
    }
}
