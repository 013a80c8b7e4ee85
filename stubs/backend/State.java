// Stand-in backend replacement for tests and tries, not the real server.
// All in-memory state of one server instance: the read-only catalogue from seed.json and the
// collections the endpoints keep (the Table<...> fields).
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

    // ---- users, auths, tokens, sign-in codes ----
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
    /** Traffic violations recorded on the trucks (/admin/violation/ → violateList); none unless recorded. */
    final Table<Violation> violations = new Table<>();

    // ---- companies: the seed's "companies" plus approved company audits (→ companyDistance, ...) ----
    final Table<Company> companies = new Table<>();

    // ---- coupons the users claimed (addCoupon → couponList, is_discount on shops and companies) ----
    final Table<Coupon> coupons = new Table<>();

    // ---- messages: what the server tells a user when something of theirs changes ----
    final Table<Message> messages = new Table<>();

    // ---- addresses, audits, agents, feedback ----
    /** The users' delivery addresses (addAddress, editAddress, deleteAddress → addressList). */
    final Table<Address> addresses = new Table<>();
    /** Identity audits, D driver, A agent, C company (audit/* → auditList, auditDetail; /admin/audit/ decides). */
    final Table<Audit> audits = new Table<>();
    /** Agents, one per approved agent audit: user.is_agent is the agent id (→ agentList, agentDetail, updateAgent). */
    final Table<Agent> agents = new Table<>();
    /** Feedback (type A) and complaints (type B) from addFeedback: write-only. */
    final Table<Feedback> feedback = new Table<>();

    // ---- inspections, stations ----
    /**
     * Stations: type B check stations and type A repair depots (seed "stations" + addGarage).
     * Filled from the seed on first use: always go through StationApi.stations(State).
     */
    final Table<Station> stations = new Table<>();
    boolean stationsSeeded;
    /** Annual inspections (annualInspect, inspectUpdate, agentInspectUpdate → inspectList, agentInspectList, inspectDetail). */
    final Table<Inspection> inspections = new Table<>();

    // ---- affiliate orders, passes, invitations ----
    /** Drivers' affiliation bookings with companies (affiliate → affiliateList, affiliateDetail). */
    final Table<Affiliate> affiliates = new Table<>();
    /** Truck-pass applications to companies (applyPass → passList, companyPassList, passDetail). */
    final Table<Pass> passes = new Table<>();
    /** Suggested companies (inviteCompany; read by the staff at /admin/invitations/<userId>). */
    final Table<Invitation> invitations = new Table<>();

    // ---- cards, recharges, points, cars ----
    /** ETC (A personal, B company) and oil-card (C) applications (addCard → cardList, cardDetail, cardNoList; /admin/card/ moves them on). */
    final Table<Card> cards = new Table<>();
    /** Oil-card top-ups (cardRecharge → rechargeList; /admin/pay/ marks them paid, /admin/recharge/ credited). */
    final Table<CardRecharge> cardRecharges = new Table<>();
    /** Points bought with money (point/recharge; /admin/pay/ credits the points). */
    final Table<PointRecharge> pointRecharges = new Table<>();
    /** Points records of every change of user.point: sign-ins, purchases, exchanges, refunds (→ point/recordList, detectRecord). */
    final Table<PointRecord> pointRecords = new Table<>();
    /** Points-mall exchange orders (point/exchange, repay, exchangeConfirm, exchangeDelete → exchangeList, exchangeDetail). */
    final Table<Exchange> exchanges = new Table<>();
    /** Favourites: type A new truck, B used truck; goods_id = the truck id (addCollect, deleteCollect → collectList, is_collect). */
    final Table<Collect> collects = new Table<>();
    /** New-truck bookings (reserve → reserveList, reserveDetail; /admin/reserve/ moves them on). */
    final Table<Reserve> reserves = new Table<>();
    /**
     * Used trucks for sale: the seed's "used_trucks" plus the users' listings (addUsedTruck, editUsedTruck,
     * deleteUsedTruck). Filled from the seed on first use: always go through CarApi.usedTrucks(State).
     */
    final Table<UsedTruck> usedTrucks = new Table<>();
    boolean usedTrucksSeeded;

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

    /** A traffic violation of a truck, as multitype/model/IlleaglReason reads it. */
    static final class Violation extends Row {
        int truck_id;
        String act = "";  // what was done
        String area = ""; // where
        String date = ""; // when, yyyy-MM-dd HH:mm
        int fen;          // points
        int money;        // fine, yuan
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

    // ---- account helpers shared by the endpoints ----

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

    // ---- address, audit, agent and feedback rows ----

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
     * An agent (代办商), made when an agent audit is approved from that audit's form. Its comment
     * summary comes from the drivers' ratings of its inspections (InspectApi.agentComment).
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

    // ---- station and inspection rows ----

    /** A repair depot (type A) or check station (type B), as multitype/model/Station reads it. */
    static final class Station extends Row {
        String type = "A";
        String name = "";
        String address = "";
        String contact = "";
        String phone = "";
        String service = "";
        String citycode = "";
        String check_type = "";          // csv of config-D ids (check stations)
        List<String> pics = new ArrayList<>();
        Double latitude;                 // null = location unknown
        Double longitude;
        int user_id;                     // who added it (addGarage); 0 = seeded
        String create_time;
    }

    /**
     * An annual inspection booked by a driver (user_id) through an agent (agent_id = the id of an
     * Agent, as in user.is_agent). status A submitted, B accepted, C cancelled, P passed, U failed.
     */
    static final class Inspection extends Row {
        int user_id;
        int agent_id;
        int station_id;                  // the agent's check station
        int truck_id;
        String status = "A";
        String plate_number = "";
        String contact = "";
        String phone = "";
        String color_id = "";
        String register_date = "";
        Map<String, String> condition = new LinkedHashMap<>();
        List<String> pics = new ArrayList<>();
        List<String> permit = new ArrayList<>();
        float comment_rate;
        JsonObject comment_info;         // the driver's rating of the agent {tag, text}; null = none yet
        float reply_rate;
        JsonObject reply_info;           // the agent's rating of the driver; null = none yet
        String cancel_reason = "";
        String cancelled_by = "";        // "D" driver | "A" agent
        String fail_reason = "";
        List<String> fail_pics = new ArrayList<>();
        boolean hidden_for_driver;       // deleted from the driver's list
        boolean hidden_for_agent;        // deleted from the agent's list
        String create_time;
        String update_time;
    }

    // ---- affiliation, pass and invitation rows ----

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

    // ---- card, points and car rows ----

    /** One step of an order's progress (multitype/model/Progress). */
    static final class Progress {
        String title;
        String create_time;

        Progress(String title) {
            this.title = title;
            this.create_time = Http.now();
        }
    }

    /**
     * An ETC or oil-card application as multitype/model/Card reads it. type A personal ETC, B company
     * ETC, C oil card; status A submitted, B processing, C failed, D done. address is the delivery
     * address as it was when the card was applied for.
     */
    static final class Card extends Row {
        int user_id;
        String type;
        String status = "A";
        String phone = "";
        String address_id = "";
        JsonObject address;
        List<String> license = new ArrayList<>();
        List<String> IDCard = new ArrayList<>();
        List<String> business = new ArrayList<>();
        List<String> form = new ArrayList<>();
        String card_no = "";        // oil cards: the number the back office issued (→ cardNoList)
        String fail_reason = "";
        List<Progress> progress = new ArrayList<>();
        String create_time;
        String update_time;
    }

    /** An oil-card top-up (multitype/model/Recharge): status P unpaid, A paid and being credited, D credited. */
    static final class CardRecharge extends Row {
        int user_id;
        int card_id;
        String card_no;
        String order_no;
        String pay_type;
        String price;
        String status = "P";
        String create_time;
        String pay_time = "";
        String done_time = "";
    }

    /** Points bought with money: status P unpaid, D paid (the points are credited then). */
    static final class PointRecharge extends Row {
        int user_id;
        String order_no;
        String pay_type;
        String price;
        int point;
        String status = "P";
        String create_time;
        String pay_time = "";
    }

    /** A change of a user's points (multitype/model/Integral): type A sign-in, R bought, E exchange, F refund. */
    static final class PointRecord extends Row {
        int user_id;
        String type;
        String title;
        int number;
        String create_time;
    }

    /**
     * A points-mall exchange order as multitype/model/IntegralHistory reads it: status P unpaid, A to be
     * shipped, B shipped, C cancelled, D received. goods and address are snapshots taken when ordering.
     */
    static final class Exchange extends Row {
        int user_id;
        int goods_id;
        String order_no;
        String status;
        String pay_type;
        int point;           // points used
        String offset;       // their cash value
        String cash;         // left to pay in money
        String note = "";
        String express = "";
        String cancel_reason = "";
        JsonObject goods;
        JsonObject address;
        List<Progress> progress = new ArrayList<>();
        String create_time;
        String pay_time = "";
        String done_time = "";
    }

    /** A favourite: type A new truck, B used truck. */
    static final class Collect extends Row {
        int user_id;
        String type;
        int goods_id;
        String create_time;
    }

    /** A new-truck booking (multitype/model/CarOrder): status A submitted, B confirmed, C cancelled, D done. */
    static final class Reserve extends Row {
        int user_id;
        int truck_id;
        String truck_name = "";
        String contact = "";
        String phone = "";
        String status = "A";
        String cancel_reason = "";
        String create_time;
        String update_time;
    }

    /** A used truck for sale as multitype/model/CarInfo reads it (config ids as strings, price in 万元). */
    static final class UsedTruck extends Row {
        int user_id;             // the seller; 0 = seeded
        String name = "";
        String price = "";
        String class_id = "";
        String register_date = "";
        String engine_id = "";
        String mileage = "";
        String power = "";
        String capacity = "";
        String length_id = "";
        String effluent_id = "";
        String brand_id = "";
        String axle_id = "";
        String transferable_id = "";
        String contact = "";
        String phone = "";
        String area_id = "";
        String address = "";
        String description = "";
        List<String> pics = new ArrayList<>();
        String create_time;
        String update_time;
    }
}
