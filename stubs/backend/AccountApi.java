// Stand-in backend replacement for tests and tries, not the real server.
// Account endpoints: userauth/* (sign-in codes, login/register, WeChat, binding) and truck/user/*.
// Nothing can be delivered by SMS or mail: sendCode prints the code and returns it in data.
// WeChat cannot be asked for an openid either: the auth code itself is the identity ("wx_" + code).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backend.Http.BAD_CODE;
import static backend.Http.BAD_PARAM;
import static backend.Http.CONFLICT;
import static backend.Http.fail;

final class AccountApi {
    private AccountApi() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final long CODE_TTL_MS = 10 * 60 * 1000;
    private static final int CODE_MAX_WRONG = 5;
    private static final int NICKNAME_MAX = 16;

    static void register(Http.Routes r) {
        r.post("userauth/sendCode", AccountApi::sendCode);
        r.post("userauth/login", AccountApi::login);
        r.post("userauth/checkLogin", AccountApi::checkLogin);
        r.post("userauth/bindById", AccountApi::bindById);
        r.post("userauth/changeBind", AccountApi::changeBind);
        r.post("userauth/removeWechat", AccountApi::removeWechat);
        r.post("truck/user/profile", AccountApi::profile);
        r.post("truck/user/update", AccountApi::update);
        r.post("truck/genCode", AccountApi::genCode);
        r.get("/admin/smsCode/", AccountApi::sentCode);
    }

    /** Admin, for tests and tries: GET /admin/smsCode/<name> → the code last sent to that name. */
    static void sentCode(State s, HttpExchange ex, String name) throws IOException {
        State.SmsCode sent;
        synchronized (s) {
            sent = s.smsCodes.get(name);
        }
        Http.sendText(ex, sent == null ? 404 : 200, sent == null ? "no code" : sent.code);
    }

    /** name (phone or e-mail), auth_type P|M → data: the code (the app ignores it). */
    static Object sendCode(Http.Request r) {
        String name = r.required("name", "请输入手机号或邮箱");
        String type = r.param("auth_type", name.contains("@") ? "M" : "P");
        checkName(type, name);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        r.state.smsCodes.put(name, new State.SmsCode(code));
        System.out.println("[backend] sign-in code for " + name + ": " + code);
        r.ok("验证码发送成功");
        return code;
    }

    /** name, code, type P|M|W → {"token": ...}. The first login registers the user. */
    static Object login(Http.Request r) {
        State s = r.state;
        String type = r.param("type", "P");
        String name;
        if (type.equals("P") || type.equals("M")) {
            name = r.required("name", type.equals("P") ? "请输入手机号" : "请输入邮箱");
            checkName(type, name);
            checkCode(s, name, r.param("code"));
        } else if (type.equals("W")) {
            name = "wx_" + r.required("code", "微信授权失败");
        } else {
            throw fail(BAD_PARAM, "不支持的登录方式");
        }
        State.Auth auth = s.findAuth(type, name);
        State.User user = auth != null ? s.users.get(auth.user_id) : registerUser(s, type, name);
        JsonObject data = new JsonObject();
        data.addProperty("token", s.newToken(user));
        r.ok("登录成功");
        return data;
    }

    /** token (body) → User with its auth list. */
    static Object checkLogin(Http.Request r) {
        return userJson(r.state, r.bodyUser());
    }

    /**
     * token (body), type P|W, code, name (phone, for P). Binding a phone that already belongs to
     * another account moves this account's sign-ins (e.g. the WeChat one it just logged in with)
     * onto that account, and its tokens with them, as long as that account has no sign-in of the
     * same kind yet.
     */
    static Object bindById(Http.Request r) {
        State s = r.state;
        State.User user = r.bodyUser();
        String type = r.param("type", "P");
        if (type.equals("W")) {
            String openid = "wx_" + r.required("code", "微信授权失败");
            State.Auth taken = s.findAuth("W", openid);
            if (taken != null && taken.user_id != user.id) throw fail(CONFLICT, "该微信已绑定其他账号");
            if (taken == null) {
                State.Auth mine = s.authOf(user, "W");
                if (mine != null) mine.name = openid;
                else s.auths.insert(new State.Auth(user.id, "W", openid));
            }
            touch(user);
            r.ok("绑定成功");
            return null;
        }
        if (!type.equals("P")) throw fail(BAD_PARAM, "不支持的绑定方式");
        String phone = r.required("name", "请输入手机号");
        checkName("P", phone);
        State.Auth mine = s.authOf(user, "P");
        if (mine != null && !mine.name.equals(phone)) throw fail(CONFLICT, "已绑定手机号，请使用更换手机号");
        State.Auth taken = s.findAuth("P", phone);
        State.User owner = taken == null || taken.user_id == user.id ? null : s.users.get(taken.user_id);
        List<State.Auth> moving = s.auths.where(a -> a.user_id == user.id);
        if (owner != null) {
            for (State.Auth a : moving) {
                if (s.authOf(owner, a.type) != null) throw fail(CONFLICT, "该手机号已绑定其他账号");
            }
        }
        checkCode(s, phone, r.param("code"));
        if (taken == null) {
            s.auths.insert(new State.Auth(user.id, "P", phone));
            touch(user);
        } else if (owner != null) {
            mergeInto(s, user, owner, moving);
        }
        r.ok("绑定成功");
        return null;
    }

    private static void mergeInto(State s, State.User from, State.User owner, List<State.Auth> moving) {
        for (State.Auth a : moving) a.user_id = owner.id;
        s.tokens.replaceAll((token, userId) -> userId == from.id ? owner.id : userId);
        s.users.remove(from.id);
        touch(owner);
    }

    /** token (body), type=P, name = the new phone, code (sent to the new phone). */
    static Object changeBind(Http.Request r) {
        State s = r.state;
        State.User user = r.bodyUser();
        if (!r.param("type", "P").equals("P")) throw fail(BAD_PARAM, "只能更换手机号");
        String phone = r.required("name", "请输入新手机号");
        checkName("P", phone);
        State.Auth mine = s.authOf(user, "P");
        if (mine != null && mine.name.equals(phone)) throw fail(BAD_PARAM, "新手机号不能与原手机号相同");
        if (s.findAuth("P", phone) != null) throw fail(CONFLICT, "该手机号已绑定其他账号");
        checkCode(s, phone, r.param("code"));
        if (mine != null) mine.name = phone;
        else s.auths.insert(new State.Auth(user.id, "P", phone));
        touch(user);
        r.ok("更换成功");
        return null;
    }

    /** token (body), code = the name of the user's W sign-in. */
    static Object removeWechat(Http.Request r) {
        State s = r.state;
        State.User user = r.bodyUser();
        State.Auth w = s.authOf(user, "W");
        if (w == null) throw fail(Http.NOT_FOUND, "未绑定微信");
        String code = r.param("code", "");
        if (!code.isEmpty() && !code.equals(w.name)) throw fail(BAD_PARAM, "微信账号不匹配");
        if (s.auths.where(a -> a.user_id == user.id).size() < 2) throw fail(BAD_PARAM, "请先绑定手机号");
        s.auths.remove(w.id);
        touch(user);
        r.ok("解绑成功");
        return null;
    }

    /** token header → User with its auth list. */
    static Object profile(Http.Request r) {
        return userJson(r.state, r.user());
    }

    /** token header; any of nickname, avatar (URL), city_id (a city of truck/common/address). */
    static Object update(Http.Request r) {
        State.User user = r.user();
        String nickname = r.param("nickname");
        String avatar = r.param("avatar");
        String cityId = r.param("city_id");
        if (nickname == null && avatar == null && cityId == null) throw fail(BAD_PARAM, "没有要修改的内容");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty()) throw fail(BAD_PARAM, "昵称不能为空");
            if (nickname.codePointCount(0, nickname.length()) > NICKNAME_MAX) {
                throw fail(BAD_PARAM, "昵称不能超过" + NICKNAME_MAX + "个字");
            }
        }
        if (avatar != null) {
            avatar = avatar.trim();
            if (!avatar.startsWith("http://") && !avatar.startsWith("https://")) throw fail(BAD_PARAM, "头像地址无效");
        }
        JsonObject city = null;
        if (cityId != null) {
            city = CatalogueApi.cityById(r.state, cityId.trim());
            if (city == null) throw fail(Http.NOT_FOUND, "城市不存在");
        }
        if (nickname != null) user.nickname = nickname;
        if (avatar != null) user.avatar = avatar;
        if (city != null) {
            user.city_id = city.get("id").getAsString();
            user.city = city.get("name").getAsString();
        }
        touch(user);
        r.ok("修改成功");
        return null;
    }

    /** token header → the user's invite code (made once, then stable). */
    static Object genCode(Http.Request r) {
        State.User user = r.user();
        while (user.invite_code == null) {
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            String code = sb.toString();
            if (r.state.users.find(u -> code.equals(u.invite_code)) == null) user.invite_code = code;
        }
        return user.invite_code;
    }

    // ---- helpers ----

    /** The User as api/mode/User reads it, with "auth": [{type, name}, ...]. */
    static JsonObject userJson(State s, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id); // first, for readability (Gson puts the superclass field last)
        for (Map.Entry<String, JsonElement> e : Http.GSON.toJsonTree(u).getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        }
        JsonArray auth = new JsonArray();
        for (State.Auth a : s.auths.where(a -> a.user_id == u.id)) {
            JsonObject e = new JsonObject();
            e.addProperty("type", a.type);
            e.addProperty("name", a.name);
            auth.add(e);
        }
        o.add("auth", auth);
        return o;
    }

    private static State.User registerUser(State s, String type, String name) {
        State.User u = new State.User();
        u.create_time = u.update_time = Http.now();
        s.users.insert(u);
        u.account_id = u.id;
        s.auths.insert(new State.Auth(u.id, type, name));
        return u;
    }

    private static void touch(State.User u) {
        u.update_time = Http.now();
    }

    private static void checkName(String type, String name) {
        if (type.equals("P")) {
            if (!PHONE.matcher(name).matches()) throw fail(BAD_PARAM, "请输入正确的手机号");
        } else if (type.equals("M")) {
            if (!MAIL.matcher(name).matches()) throw fail(BAD_PARAM, "请输入正确的邮箱");
        } else {
            throw fail(BAD_PARAM, "不支持的验证方式");
        }
    }

    /** Checks the last code sent to name; a right code is used up. */
    private static void checkCode(State s, String name, String code) {
        if (code == null || code.trim().isEmpty()) throw fail(BAD_PARAM, "请输入验证码");
        State.SmsCode sent = s.smsCodes.get(name);
        if (sent == null) throw fail(BAD_CODE, "请先获取验证码");
        if (System.currentTimeMillis() - sent.sentAt > CODE_TTL_MS) {
            s.smsCodes.remove(name);
            throw fail(BAD_CODE, "验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code.trim())) {
            if (++sent.wrongTries >= CODE_MAX_WRONG) {
                s.smsCodes.remove(name);
                throw fail(BAD_CODE, "验证码错误次数过多，请重新获取");
            }
            throw fail(BAD_CODE, "验证码错误");
        }
        s.smsCodes.remove(name);
    }
}
