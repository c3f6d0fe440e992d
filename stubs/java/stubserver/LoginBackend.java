/*
 * Stand-in for the login service (a sign-in service, not rebuilt here): accounts, codes and tokens
 * in memory, answering the /auth/* requests the login module sends. Each request must carry the
 * signature ApiHttpUtils makes. A code sent by SMS or e-mail is kept for the test to read
 * (lastCode); a code is used once. A refusal is {"code": n, "msg": "..."} with a 5xx status,
 * which OkGo hands to onError, where the code reads it. A third-party account (register_type and
 * open_id) logs in once it is joined to an account: a new one is asked for a phone number and its
 * code (WeChat, QQ, Weibo) or an e-mail (Facebook, Google; the provider's own e-mail needs no code).
 * An uploaded avatar is served under /avatar/; work tickets are kept for the test to read, as is
 * the push token a signed-in device posts (pushOf). Logging out drops the token and that push token.
 */
package stubserver;

import com.linghit.pay.http.ApiHttpUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class LoginBackend {
    static final int BAD_INPUT = 304001, WRONG_CODE = 304002, NOT_REGISTERED = 304003,
            REGISTERED = 304004, WRONG_PASSWORD = 304005, BAD_TOKEN = 304006, BAD_SIGN = 304007,
            NEED_EMAIL = 304017, NEED_PHONE = 304026;

    private static final class Account {
        final String id;
        String phone = "", email = "", password, nickname = "", avatar = "";
        long birthday;
        int gender = 2, job, marriage = 3;
        Map<String, String> push;

        Account(String id) {
            this.id = id;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Account> thirdParty = new HashMap<>();
    private static final Map<String, byte[]> avatars = new HashMap<>();
    private static final List<Map<String, String>> tickets = new ArrayList<>();
    private static int nextId = 1000;

    private LoginBackend() {
    }

    static void register() {
        StubServer.route("/auth/", LoginBackend::handle);
        StubServer.route("/avatar/", LoginBackend::avatar);
    }

    /** The work tickets submitted, oldest first, each with the fields it was sent with. */
    public static synchronized List<Map<String, String>> tickets() {
        return new ArrayList<>(tickets);
    }

    /** The last code sent to a phone number or an e-mail address, or null. */
    public static synchronized String lastCode(String account) {
        return codes.get(account);
    }

    /** The fields of the last push token the account userId's device posted, or null. */
    public static synchronized Map<String, String> pushOf(String userId) {
        for (Account a : tokens.values()) if (a.id.equals(userId)) return a.push;
        return null;
    }

    /** Whether the access token is of the account userId (a signed-in device's request). */
    static synchronized boolean isTokenOf(String userId, String token) {
        Account a = tokens.get(token);
        return a != null && a.id.equals(userId);
    }

    public static synchronized void reset() {
        accounts.clear();
        tokens.clear();
        codes.clear();
        thirdParty.clear();
        avatars.clear();
        tickets.clear();
    }

    private static synchronized StubServer.Reply avatar(StubServer.Call c) {
        byte[] image = avatars.get(c.path);
        return image == null ? null : new StubServer.Reply(200, "image/jpeg", image);
    }

    private static synchronized StubServer.Reply handle(StubServer.Call c) throws Exception {
        String time = c.headers.get("X-Timestamp");
        if (time == null || !ApiHttpUtils.sign(ApiHttpUtils.getHost(), c.method, c.path, time).equals(c.headers.get("X-Sign"))) {
            return fail(BAD_SIGN, "签名错误");
        }
        String route = c.method + " " + c.path;
        switch (route) {
            case "POST /auth/sms": {
                String phone = c.param("phone");
                boolean mainland = "mainland".equals(c.param("phone_type"));
                if (phone == null || !phone.matches(mainland ? "^1[0-9]{10}$" : "^[0-9]{8,19}$")) {
                    return fail(BAD_INPUT, "手机号码格式不正确");
                }
                return sendCode(phone);
            }
            case "POST /auth/email": {
                String email = c.param("email");
                if (email == null || !email.matches("^[^@\\s]+@[^@\\s]+$")) return fail(BAD_INPUT, "邮箱格式不正确");
                return sendCode(email);
            }
            case "GET /auth/user/account/state":
                return accounts.containsKey(c.param("account"))
                        ? ok(new JSONObject().put("account", c.param("account"))) : fail(NOT_REGISTERED, "账号未注册");
            case "POST /auth/user/quick": {
                String phone = c.param("phone"), password = c.param("password");
                if (!useCode(phone, c.param("code"))) return fail(WRONG_CODE, "验证码错误");
                Account a = accounts.get(phone);
                if (password != null) {
                    if (a != null && a.password != null) return fail(REGISTERED, "该账号已注册");
                    if (!password.matches("^[a-zA-Z0-9]{6,18}$")) return fail(BAD_INPUT, "密码格式不正确");
                }
                if (a == null) {
                    a = create(phone);
                    a.phone = phone;
                }
                if (password != null) a.password = password;
                return token(a);
            }
            case "POST /auth/user": {
                String email = c.param("email"), password = c.param("password");
                if (!useCode(email, c.param("code"))) return fail(WRONG_CODE, "验证码错误");
                if (accounts.containsKey(email)) return fail(REGISTERED, "该账号已注册");
                if (password == null || !password.equals(c.param("password_confirmation"))) return fail(BAD_INPUT, "两次输入的密码不一致");
                Account a = create(email);
                a.email = email;
                a.password = password;
                return token(a);
            }
            case "POST /auth/user/password": {
                Account a = accounts.get(c.param("account"));
                if (a == null || a.password == null || !a.password.equals(c.param("password"))) {
                    return fail(WRONG_PASSWORD, "账号或密码错误");
                }
                return token(a);
            }
            case "POST /auth/user/password/forget": {
                String account = c.param("account");
                Account a = accounts.get(account);
                if (a == null) return fail(NOT_REGISTERED, "账号未注册");
                if (!useCode(account, c.param("code"))) return fail(WRONG_CODE, "验证码错误");
                a.password = c.param("password");
                return ok(new JSONObject());
            }
            case "POST /auth/user/password/reset": {
                Account a = tokens.get(c.headers.get("access_token"));
                if (a == null) return fail(BAD_TOKEN, "请重新登录");
                if (!useCode(a.phone.isEmpty() ? a.email : a.phone, c.param("code"))) return fail(WRONG_CODE, "验证码错误");
                String password = c.param("password");
                if (password == null || !password.equals(c.param("password_confirmation"))) return fail(BAD_INPUT, "两次输入的密码不一致");
                a.password = password;
                return ok(new JSONObject());
            }
            case "POST /auth/user/phone": {
                Account a = tokens.get(c.headers.get("access_token"));
                if (a == null) return fail(BAD_TOKEN, "请重新登录");
                String phone = c.param("phone");
                if (accounts.containsKey(phone)) return fail(REGISTERED, "该手机号已被绑定");
                if (!useCode(phone, c.param("code"))) return fail(WRONG_CODE, "验证码错误");
                a.phone = phone;
                accounts.put(phone, a);
                return ok(new JSONObject());
            }
            case "GET /auth/user/info":
            case "PUT /auth/user/info": {
                Account a = tokens.get(c.headers.get("access_token"));
                if (a == null) return fail(BAD_TOKEN, "请重新登录");
                if (c.method.equals("PUT")) {
                    a.nickname = c.params.getOrDefault("nickname", a.nickname);
                    a.avatar = c.params.getOrDefault("avatar", a.avatar);
                    a.birthday = Long.parseLong(c.params.getOrDefault("birthday", String.valueOf(a.birthday)));
                    a.gender = Integer.parseInt(c.params.getOrDefault("gender", String.valueOf(a.gender)));
                    a.job = Integer.parseInt(c.params.getOrDefault("job", String.valueOf(a.job)));
                    a.marriage = Integer.parseInt(c.params.getOrDefault("marriage", String.valueOf(a.marriage)));
                    return ok(new JSONObject());
                }
                return ok(new JSONObject().put("id", a.id).put("user_center_id", a.id).put("account", a.phone.isEmpty() ? a.email : a.phone)
                        .put("phone", a.phone).put("email", a.email).put("nickname", a.nickname).put("avatar", a.avatar)
                        .put("birthday", a.birthday).put("gender", a.gender).put("job", a.job).put("marriage", a.marriage)
                        .put("password_status", a.password == null ? 0 : 1));
            }
            case "GET /auth/user/third":
                if (thirdParty.containsKey(c.param("register_type") + ":" + c.param("open_id"))) return ok(new JSONObject());
                return "facebook".equals(c.param("register_type")) || "google".equals(c.param("register_type"))
                        ? fail(NEED_EMAIL, "请绑定邮箱") : fail(NEED_PHONE, "请绑定手机号");
            case "POST /auth/user/third": {
                String key = c.param("register_type") + ":" + c.param("open_id");
                Account a = thirdParty.get(key);
                if (a == null) {
                    String phone = c.param("phone"), email = c.param("email"), code = c.param("code");
                    String account = phone != null ? phone : email;
                    if (account == null || c.param("register_type") == null || c.param("open_id") == null) {
                        return fail(NEED_PHONE, "请绑定手机号");
                    }
                    if ((phone != null || code != null) && !useCode(account, code)) return fail(WRONG_CODE, "验证码错误");
                    a = accounts.get(account);
                    if (a == null) {
                        a = create(account);
                        if (phone != null) a.phone = phone;
                        else a.email = email;
                        a.nickname = c.params.getOrDefault("nickname", "");
                        a.avatar = c.params.getOrDefault("avatar", "");
                        if ("0".equals(c.param("gender")) || "1".equals(c.param("gender"))) a.gender = Integer.parseInt(c.param("gender"));
                    }
                    thirdParty.put(key, a);
                }
                return token(a);
            }
            case "POST /auth/user/avatar": {
                Account a = tokens.get(c.headers.get("access_token"));
                if (a == null) return fail(BAD_TOKEN, "请重新登录");
                byte[] image = c.files.get("file");
                if (image == null || image.length == 0) return fail(BAD_INPUT, "请选择图片");
                String path = "/avatar/" + a.id + "-" + (avatars.size() + 1) + ".jpg";
                avatars.put(path, image);
                a.avatar = ApiHttpUtils.getHost() + path;
                return ok(new JSONObject().put("avatar", a.avatar));
            }
            case "POST /auth/push/collect/v2": {
                Account a = tokens.get(c.headers.get("access_token"));
                if (a == null) return fail(BAD_TOKEN, "请重新登录");
                if (c.param("push_type") == null || c.param("token") == null) return fail(BAD_INPUT, "push_type and token required");
                a.push = new HashMap<>(c.params);
                return ok(new JSONObject());
            }
            case "POST /auth/user/logout": {
                Account a = tokens.remove(c.headers.get("access_token"));
                if (a == null) return fail(BAD_TOKEN, "请重新登录");
                a.push = null;
                return ok(new JSONObject());
            }
            case "POST /auth/work": {
                if (c.param("phone") == null || c.param("phone").trim().isEmpty()) return fail(BAD_INPUT, "请输入手机号码");
                if (c.param("remark") == null || c.param("remark").trim().isEmpty()) return fail(BAD_INPUT, "请输入您的问题");
                tickets.add(new HashMap<>(c.params));
                return ok(new JSONObject().put("id", tickets.size()));
            }
            default:
                return null;
        }
    }

    private static Account create(String key) {
        Account a = new Account(String.valueOf(nextId++));
        accounts.put(key, a);
        return a;
    }

    private static StubServer.Reply sendCode(String account) throws Exception {
        codes.put(account, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        return ok(new JSONObject());
    }

    private static boolean useCode(String account, String code) {
        if (account == null || code == null || !code.equals(codes.get(account))) return false;
        codes.remove(account);
        return true;
    }

    private static StubServer.Reply token(Account a) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return ok(new JSONObject().put("access_token", token).put("expire_in", 7 * 24 * 3600)
                .put("refresh_token", UUID.randomUUID().toString().replace("-", "")));
    }

    private static StubServer.Reply ok(JSONObject data) throws Exception {
        return StubServer.Reply.json(new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString());
    }

    private static StubServer.Reply fail(int code, String msg) throws Exception {
        return StubServer.Reply.json(500, new JSONObject().put("code", code).put("msg", msg).toString());
    }
}
