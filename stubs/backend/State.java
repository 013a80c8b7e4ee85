// Stand-in backend replacement for tests and tries, not the real server.
// All in-memory state of one server instance: the read-only catalogue from seed.json and the
// collections of API.md §2. Later endpoint areas add their own Table<...> fields here the same way.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class State {
    /** The catalogue (seed.json with "{{base}}" replaced by the base URL). Read-only. */
    final JsonObject seed;
    final String baseUrl;

    /** One counter for every id the server makes, so ids are unique across all collections. */
    private int lastId;

    // ---- users, auths, tokens, sign-in codes (API.md §2 first row) ----
    final Table<User> users = new Table<>();
    final Table<Auth> auths = new Table<>();
    /** token -> user id. A token stays valid until the server stops. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone or e-mail -> the last code sent to it. */
    final Map<String, SmsCode> smsCodes = new HashMap<>();

    // ---- uploaded files ----
    final Table<Upload> uploads = new Table<>();

    // ---- trucks: the users' plates (addTruck, editTruck, deleteTruck → truckList, truckDetail, violateList) ----
    final Table<Truck> trucks = new Table<>();

    // ---- companies: the seed's "companies" plus approved company audits (→ companyDistance, ...) ----
    final Table<Company> companies = new Table<>();

    // ---- coupons the users claimed (addCoupon → couponList, is_discount on shops and companies) ----
    final Table<Coupon> coupons = new Table<>();

    // ---- messages: what the server tells a user when something of theirs changes (API.md §4.5) ----
    final Table<Message> messages = new Table<>();

    // ---- [area 1: addresses, audits, agents, feedback] ----
    /** The users' delivery addresses (addAddress, editAddress, deleteAddress → addressList). */
    final Table<Address> addresses = new Table<>();
    /** Identity audits, D driver, A agent, C company (audit/* → auditList, auditDetail; /admin/audit/ decides). */
    final Table<Audit> audits = new Table<>();
    /** Agents, one per approved agent audit: user.is_agent is the agent id (→ agentList, agentDetail, updateAgent). */
    final Table<Agent> agents = new Table<>();
    /** Feedback (type A) and complaints (type B) from addFeedback: write-only. */
    final Table<Feedback> feedback = new Table<>();

    // ---- [area 2: inspections, stations] ----

    // ---- [area 3: affiliate orders, passes, invitations] ----
    /** Drivers' affiliation bookings with companies (affiliate → affiliateList, affiliateDetail). */
    final Table<Affiliate> affiliates = new Table<>();
    /** Truck-pass applications to companies (applyPass → passList, companyPassList, passDetail). */
    final Table<Pass> passes = new Table<>();
    /** Suggested companies (inviteCompany; write-only). */
    final Table<Invitation> invitations = new Table<>();

    // ---- [area 4: cards, recharges, points, cars] ----

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        this.seed = loadSeed(baseUrl);
        Set<Long> ids = new HashSet<>();
        collectIds(seed, ids);
        long max = ids.stream().mapToLong(Long::longValue).max().orElse(0);
        this.lastId = (int) Math.max(1000, max); // generated ids start above every seed id
        JsonArray seededCompanies = seed.has("companies") ? seed.getAsJsonArray("companies") : new JsonArray();
        for (JsonElement e : seededCompanies) companies.putSeeded(Http.GSON.fromJson(e, Company.class));
    }

    int nextId() {
        return ++lastId;
    }

    /** Writes a message to the user, as the server does when one of their records changes state. */
    void notify(int userId, String title, String content) {
        Message m = new Message();
        m.user_id = userId;
        m.title = title;
        m.content = content;
        m.create_time = Http.now();
        messages.insert(m);
    }

    // ---- rows ----

    /** Base of every stored record: the id comes from the global counter on insert. */
    abstract static class Row {
        int id;
    }

    static final class User extends Row {
        int account_id;
        String status = "A";
        String name = "";
        String city_id = "";
        String city = "";
        String nickname = "";
        String avatar = "";
        int point;
        int is_driver;   // != 0: approved driver
        int is_company;  // the company id, 0 = none
        int is_agent;    // the agent id, 0 = none
        String create_time;
        String update_time;
        transient String invite_code;
    }

    /** A sign-in identity of a user: type P phone, M e-mail, W WeChat (name = openid). */
    static final class Auth extends Row {
        int user_id;
        String type;
        String name;
        String create_time;

        Auth(int userId, String type, String name) {
            this.user_id = userId;
            this.type = type;
            this.name = name;
            this.create_time = Http.now();
        }
    }

    static final class SmsCode {
        final String code;
        final long sentAt = System.currentTimeMillis();
        int wrongTries;

        SmsCode(String code) {
            this.code = code;
        }
    }

    static final class Upload extends Row {
        int user_id;
        String filename;
        String ext;
        String url;
        String create_time;
        transient byte[] bytes;
    }

    /** One of a user's trucks, as api Plate reads it (flat: the edit screen posts it back whole). */
    static final class Truck extends Row {
        int user_id;
        String plate_number = "";
        String vin_no = "";
        String engine_no = "";
        String register_date = ""; // yyyyMMdd, as the app sends it (dashes stripped)
        String notify = "0";       // "1" | "0"
        String phone = "";
        String contact = "";
        String create_time;
    }

    /**
     * An affiliation company, as multitype/model/Company reads it, plus where it is. is_discount
     * is per user and added when it is sent (see CompanyApi).
     */
    static final class Company extends Row {
        String name = "";
        String picture = "";
        String contact = "";
        String phone = "";
        String address = "";
        String citycode = "";
        String discount = "0";
        String affiliate_type = ""; // csv of config-H ids
        String benefit = "";
        String service = "";
        String brief = "";
        List<String> pics = new ArrayList<>();
        int paid_deposit;
        Double latitude;             // null = location unknown
        Double longitude;
    }

    /** A claimed coupon: type A car-shop coupon (from_id = shop id), B company discount (from_id = company id). */
    static final class Coupon extends Row {
        int user_id;
        String type;
        int from_id;
        String name = "";
        String price = "";
        String status = "A";
        String create_time;
    }

    /** A collection of rows in insertion order, keyed by id. */
    final class Table<T extends Row> implements Iterable<T> {
        private final Map<Integer, T> rows = new LinkedHashMap<>();

        T insert(T row) {
            row.id = nextId();
            rows.put(row.id, row);
            return row;
        }

        /** A row from seed.json: keeps its seed id (generated ids start above every seed id). */
        T putSeeded(T row) {
            if (row.id <= 0 || rows.containsKey(row.id)) throw new IllegalStateException("seed row without a unique id: " + row.id);
            rows.put(row.id, row);
            return row;
        }

        T get(int id) {
            return rows.get(id);
        }

        /** Lenient lookup by an id as the app sends it (a decimal string); null when absent. */
        T get(String id) {
            try {
                return id == null ? null : rows.get(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        boolean remove(int id) {
            return rows.remove(id) != null;
        }

        T find(Predicate<T> p) {
            for (T t : rows.values()) if (p.test(t)) return t;
            return null;
        }

        List<T> where(Predicate<T> p) {
            List<T> out = new ArrayList<>();
            for (T t : rows.values()) if (p.test(t)) out.add(t);
            return out;
        }

        int size() {
            return rows.size();
        }

        @Override
        public Iterator<T> iterator() {
            return rows.values().iterator();
        }
    }

    // ---- account helpers shared by the endpoint areas ----

    /** The user of a token, or code 990 "请先登录". */
    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        User u = id == null ? null : users.get(id);
        if (u == null) throw Http.fail(Http.NOT_LOGGED_IN, "请先登录");
        return u;
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    Auth authOf(User u, String type) {
        return auths.find(a -> a.user_id == u.id && a.type.equals(type));
    }

    Auth findAuth(String type, String name) {
        return auths.find(a -> a.type.equals(type) && a.name.equals(name));
    }

    // ---- seed ----

    private static JsonObject loadSeed(String baseUrl) {
        try (InputStream in = State.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/backend/seed.json is not on the classpath");
            String text = new String(Http.readAll(in, Integer.MAX_VALUE - 8, "seed too large"), StandardCharsets.UTF_8).replace("{{base}}", baseUrl);
            return Http.GSON.fromJson(text, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
    }

    /** Collects every numeric "id" in the seed and rejects duplicates (ids must be unique). */
    private static void collectIds(JsonElement e, Set<Long> ids) {
        if (e.isJsonArray()) {
            for (JsonElement c : (JsonArray) e) collectIds(c, ids);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (m.getKey().equals("id") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    if (!ids.add(v.getAsLong())) throw new IllegalStateException("seed.json: id " + v + " used twice");
                } else {
                    collectIds(v, ids);
                }
            }
        }
    }
    /** A message to one user (multitype/model/Message); read is 1 once the user has read it. */
    static final class Message extends Row {
        int user_id;
        String title;
        String content;
        int read;
        String create_time;
    }

    // ---- [area 1 rows] ----

    /** A delivery address as multitype/model/Address reads it (user_id stays out of the JSON). */
    static final class Address extends Row {
        transient int user_id;
        String address = "";
        String contact = "";
        String phone = "";
        String area_id = "";  // a city or district id of truck/common/address
        String citycode = "";
    }

    /**
     * An identity audit: the submitted form and its state. status P awaiting the deposit, A awaiting
     * review, B approved, C refused. Only the fields of its type are filled (see AuditApi).
     */
    static final class Audit extends Row {
        int user_id;
        String type;              // D driver, A agent, C company
        String status;
        String fail_reason = "";
        int level;                // A: the agent level bought (0 none, 1 VIP1, 2 VIP2)
        int level_pay;            // A: the level whose payment was started, until /admin/pay settles it
        String level_price = "";  // the price of that level
        int paid_deposit;         // 1 once the deposit (A, C) is paid, 0 again after a refund
        String pay_type;          // A Alipay | W WeChat of the payment started last; null = none started
        String deposit_price = ""; // the price of that payment
        int role_id;              // on approval: the company id (C) or agent id (A)
        String name = "";         // the person, or the company for C
        String ID = "";           // ID card number (D, A)
        String avatar = "";
        String phone = "";        // A
        String station_id = "";   // A: the check station served
        String station_name = "";
        String licence = "";      // C: the business licence picture
        String affiliate_type = ""; // C: csv of config-H ids
        List<String> license = new ArrayList<>(); // D: driving licence pictures
        List<String> permit = new ArrayList<>();  // D: vehicle licence pictures
        List<String> pics = new ArrayList<>();    // A: check station pictures
        String create_time;
        String update_time;
    }

    /**
     * An agent (代办商), made when an agent audit is approved from that audit's form. rates and
     * tag_counts gather the drivers' comments (AuditApi.addAgentComment) for the comment summary.
     */
    static final class Agent extends Row {
        int user_id;
        int audit_id;
        String agent_info = "";
        String name = "";
        String avatar = "";
        String phone = "";
        String station_id = "";
        String station_name = "";
        List<String> pics = new ArrayList<>();
        final List<Double> rates = new ArrayList<>();
        final Map<String, Integer> tag_counts = new LinkedHashMap<>(); // tag id -> times chosen
        String create_time;
        String update_time;
    }

    /** Feedback (type A, report_type "1") or a complaint (type B, report_type 0 used car, 1 company, 2 agent). */
    static final class Feedback extends Row {
        int user_id;
        String type;
        String report_type;
        String content;
        List<String> pics = new ArrayList<>();
        String create_time;
    }

    // ---- [area 2 rows] ----

    // ---- [area 3 rows] ----

    /**
     * A driver's affiliation booking with a company: status A pending, B accepted, C cancelled
     * (cancel_reason), D completed. comment_* is the driver's rating of the company, reply_* the
     * company's. Each side deletes it from its own view; the row goes once both have.
     */
    static final class Affiliate extends Row {
        int user_id;
        int company_id;
        String status = "A";
        String contact = "";
        String phone = "";
        String discount = "0";      // the price of the company coupon the driver held when booking
        int coupon_id;              // that coupon, 0 = none
        float comment_rate;
        CommentInfo comment_info;   // null = not commented yet
        float reply_rate;
        CommentInfo reply_info;
        String cancel_reason = "";
        String create_time;
        String update_time;
        boolean driver_deleted;
        boolean company_deleted;
    }

    /** A rating comment as the app posts it: tag = csv of Tag ids, text = the comment. */
    static final class CommentInfo {
        String tag = "";
        String text = "";
    }

    /**
     * A truck-pass application to a company: status A applied, B in progress (the company keeps
     * progress), C cancelled (cancel_reason), D done (success_pic = the issued pass).
     */
    static final class Pass extends Row {
        int user_id;
        int company_id;
        int truck_id;
        String status = "A";
        String plate_number = "";
        String contact = "";
        String phone = "";
        String note = "";
        List<String> pics = new ArrayList<>();
        List<PassProgress> progress = new ArrayList<>();
        String cancel_reason = "";
        String success_pic = "";
        String create_time;
        String update_time;
        boolean company_deleted;    // the company removed it from its list; the driver still sees it
    }

    /** One progress entry of a pass (multitype/model/Progress). */
    static final class PassProgress {
        String title = "";
        String create_time = "";
    }

    /** A company a user suggested adding (the empty-result "feedback" dialog). */
    static final class Invitation extends Row {
        int user_id;
        String name;
        String contact;
        String phone;
        String create_time;
    }

    // ---- [area 4 rows] ----
}
