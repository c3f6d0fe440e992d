/*
 * Stand-in for the fengshui app's house-analysis backends, in memory:
 * - the eight-mansion (八宅) reading of a house by its facing (/algorithm/mll/fengshui/bazhai and
 *   /house), worked out from the table in server-files/house/bazhai.json: the sitting is opposite the
 *   facing, each of the eight sectors gets its star, its category and whether it is lucky, and the
 *   eight rooms are read as placed in the sector asked for (/bazhai: facing "direction", sector or
 *   category "type"; /house: facing "period", sector "direction"), each room's place as
 *   "<sector>：<trigram>宫(<star>)" (the palace "gong_wei" is the star's
 *   pinyin, as the home-furnishing page looks its remedies up by it); answered {data:<hex>} encrypted with
 *   the key and IV the app's EncryptedJsonCallback decrypts with (AES/CBC, space padded);
 * - the house owner (宅主) reading (/algorithm/mll/fengshui/zhaizhu): the owner's ming gua from
 *   the birth year and gender, his four pillars (cn.6tail lunar), his good and bad sectors, and,
 *   when the door's facing ("orientation") is sent, how the house fits him;
 * - a device's house-type readings (/fengshui/house_type: save with an optional picture, list ten a
 *   page, delete, sync old ones, bind them to the account whose token a signed-in device sends) and
 *   house owners (/fengshui/contacts: list, add, delete, import);
 * - the room ads list (/v2/admin/location), which is an ad service: it has no ads.
 */
package stubserver;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes each path to a handler. bazhai and zhaizhu build their answers from the house table,
 * which table() loads once from disk and then caches, and pass them through encrypted(). readings
 * and owners keep per-device lists in static maps under the class lock, and both draw their ids
 * from the one counter nextId. reset() clears those maps and the pictures but leaves nextId and
 * the cached table as they are. A picture saved with a reading is kept under the reading's id and
 * served back at /fengshui/house_type/image/<id>.
 */
public final class HouseBackend {
    private static final String ALGORITHM = "/algorithm/mll/fengshui";
    private static final Map<String, List<JSONObject>> readings = new HashMap<>();
    private static final Map<String, List<JSONObject>> owners = new HashMap<>();
    private static final Map<Integer, byte[]> pictures = new HashMap<>();
    private static JSONObject table;
    private static int nextId = 1;

    private HouseBackend() {
    }

    static void register() {
        StubServer.route(ALGORITHM + "/bazhai", c -> bazhai(c.param("direction"), c.param("type"), false));
        StubServer.route(ALGORITHM + "/house", c -> bazhai(c.param("period"), c.param("direction"), true));
        StubServer.route(ALGORITHM + "/zhaizhu", HouseBackend::zhaizhu);
        StubServer.route("/fengshui/house_type", HouseBackend::readings);
        StubServer.route("/fengshui/contacts", HouseBackend::owners);
        StubServer.route("/v2/admin/location", c -> StubServer.Reply.json("{\"data\":[]}"));
    }

    public static synchronized void reset() {
        readings.clear();
        owners.clear();
        pictures.clear();
    }

    private static synchronized JSONObject table() throws Exception {
        if (table == null) {
            File file = new File("stubs/server-files/house/bazhai.json");
            table = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return table;
    }

    private static String opposite(String direction) throws Exception {
        JSONArray order = table().getJSONArray("order");
        for (int i = 0; i < 8; i++) {
            if (order.getString(i).equals(direction)) return order.getString((i + 4) % 8);
        }
        return null;
    }

    /** The star of each sector (in the order of "order") of a house sitting in this direction. */
    private static JSONArray stars(String sitting) throws Exception {
        return table().getJSONObject("houses").getJSONArray(sitting);
    }

    /**
     * The reading of a house whose door faces facing, its rooms read in the sector (or category) type;
     * with verdict, each room's overview opens with "评分：" and the room's luck, which /house's readers take.
     */
    private static StubServer.Reply bazhai(String facing, String type, boolean verdict) throws Exception {
        facing = facing == null ? null : facing.toLowerCase();
        type = type == null ? null : type.toLowerCase();
        String sitting = facing == null ? null : opposite(facing);
        if (sitting == null) return fail("unknown direction " + facing);
        JSONObject t = table();
        JSONArray order = t.getJSONArray("order");
        JSONArray stars = stars(sitting);
        String chosen = facing;
        JSONArray fangWei = new JSONArray();
        for (int i = 0; i < 8; i++) {
            String sector = order.getString(i);
            JSONArray star = t.getJSONObject("stars").getJSONArray(stars.getString(i));
            if (sector.equals(type) || star.getString(0).equals(type)) chosen = sector;
            fangWei.put(new JSONObject().put("gong_wei", t.getJSONObject("sectors").getJSONArray(sector).getString(1))
                    .put("ming_cheng", star.getString(1)).put("ji_xiong", String.valueOf(star.getInt(2)))
                    .put("pay_service", star.getString(0)).put("fang_wei", sector).put("gate", sector.equals(facing) ? 1 : 0));
        }
        String starName = stars.getString(indexOf(order, chosen));
        JSONArray star = t.getJSONObject("stars").getJSONArray(starName);
        JSONArray sector = t.getJSONObject("sectors").getJSONArray(chosen);
        boolean lucky = star.getInt(2) == 1;
        JSONObject scene = new JSONObject();
        for (Iterator<String> it = t.getJSONObject("rooms").keys(); it.hasNext(); ) {
            String key = it.next();
            JSONArray room = t.getJSONObject("rooms").getJSONArray(key);
            String name = room.getString(0);
            JSONObject palace = new JSONObject().put("title", name)
                    .put("fang_xiang_ming_cheng", sector.getString(0) + "：" + sector.getString(1) + "宫(" + starName + ")")
                    .put("yi_yi", "意义：" + starName + "、" + star.getString(1)).put("ji_xiong", "吉凶：" + (lucky ? "吉" : "凶"))
                    .put("gong_wei", star.getString(4));
            String status = "现状：" + name + "位于" + sector.getString(0) + "的" + starName + "（" + star.getString(1) + "）";
            String advice = "指示：" + (lucky ? name + "在吉方，" + room.getString(1) : name + "在凶方，" + room.getString(2));
            JSONArray analysis = new JSONArray()
                    .put(verdict ? scene(name + "概述", "评分：" + (lucky ? "吉利" : "凶险"), status, advice) : scene(name + "概述", status, advice))
                    .put(scene(star.getString(1), star.getString(3)))
                    .put(scene("布局建议", room.getString(2), name + "：" + room.getString(1)));
            scene.put(key, new JSONObject().put("gong_wei_fen_xi", palace).put("chang_jing_fen_xi", analysis)
                    .put("da_shi_zhi_dian", scene("大师指点", lucky ? room.getString(1) : room.getString(2))));
        }
        return encrypted(new JSONObject().put("fang_wei", fangWei).put("chang_jing", scene));
    }

    private static JSONObject scene(String title, String... dec) throws Exception {
        JSONArray lines = new JSONArray();
        for (String d : dec) lines.put(d);
        return new JSONObject().put("title", title).put("dec", lines);
    }

    private static int indexOf(JSONArray array, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) return i;
        }
        return -1;
    }

    private static final String[] GUA = {"", "坎", "坤", "震", "巽", "中", "乾", "兑", "艮", "离"};
    private static final String[] GUA_SITTING = {"", "north", "southwest", "east", "southeast", "", "northwest", "west", "northeast", "south"};

    /** The owner's ming gua number (1..9, 5 taken as 坤 for men and 艮 for women) from the birth year. */
    static int mingGua(int year, boolean male) {
        int sum = 0;
        for (int y = year; y > 0; y /= 10) sum += y % 10;
        while (sum > 9) sum = sum / 10 + sum % 10;
        int n = male ? (11 - sum) % 9 : (sum + 4) % 9;
        if (n == 0) n = 9;
        return n == 5 ? (male ? 2 : 8) : n;
    }

    private static StubServer.Reply zhaizhu(StubServer.Call c) throws Exception {
        String birthday = c.param("birthday");
        String orientation = c.param("orientation");
        // The owner's own reading needs no facing; a facing, when sent, adds the house's fit.
        String sitting = orientation == null ? null : opposite(orientation);
        if (birthday == null || birthday.length() < 10 || orientation != null && sitting == null) {
            return fail("birthday (yyyyMMddHH…) required, orientation known if sent");
        }
        boolean male = "1".equals(c.param("gender"));
        Solar solar = Solar.fromYmdHms(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(4, 6)),
                Integer.parseInt(birthday.substring(6, 8)), Integer.parseInt(birthday.substring(8, 10)), 0, 0);
        Lunar lunar = solar.getLunar();
        EightChar bz = lunar.getEightChar();
        int gua = mingGua(lunar.getYear(), male);
        boolean eastLife = gua == 1 || gua == 3 || gua == 4 || gua == 9;
        JSONObject t = table();
        JSONArray order = t.getJSONArray("order");
        JSONArray own = stars(GUA_SITTING[gua]);
        JSONArray board = new JSONArray();
        List<String> lucky = new ArrayList<>();
        List<String> unlucky = new ArrayList<>();
        for (int k = 0; k < 8; k++) {
            int i = (k + 4) % 8; // the board runs clockwise from the south
            JSONArray star = t.getJSONObject("stars").getJSONArray(own.getString(i));
            JSONArray sector = t.getJSONObject("sectors").getJSONArray(order.getString(i));
            board.put(new JSONObject().put("ming_gua_gong_wei", own.getString(i)).put("gong_wei_ji_xiong", String.valueOf(star.getInt(2)))
                    .put("er_shi_si_shan", sector.getString(0)).put("ba_gua_fang_wei", sector.getString(1))
                    .put("ming_gua_xing_xiu", star.getString(1)).put("gong_wei_ding_yi", star.getString(3)).put("fang_wei", sector.getString(0)));
            (star.getInt(2) == 1 ? lucky : unlucky).add(sector.getString(0) + own.getString(i));
        }
        boolean eastHouse = java.util.Arrays.asList("north", "south", "east", "southeast").contains(sitting);
        String house = sitting == null ? "未给大门朝向" : t.getJSONObject("sectors").getJSONArray(sitting).getString(1) + "宅（坐"
                + t.getJSONObject("sectors").getJSONArray(sitting).getString(0) + "），" + (eastHouse ? "东四宅" : "西四宅");
        String life = GUA[gua] + "命，" + (eastLife ? "东四命" : "西四命");
        String fit = sitting == null ? "宜以命卦吉方安门、安床" : eastLife == eastHouse ? "宅命相配，住之吉利" : "宅命不配，宜以吉方布局调和";
        String[] gan = {bz.getYearGan(), bz.getMonthGan(), bz.getDayGan(), bz.getTimeGan()};
        String[] zhi = {bz.getYearZhi(), bz.getMonthZhi(), bz.getDayZhi(), bz.getTimeZhi()};
        String[] wx = {bz.getYearWuXing(), bz.getMonthWuXing(), bz.getDayWuXing(), bz.getTimeWuXing()};
        JSONObject pan = new JSONObject()
                .put("shi_shen", pillars(bz.getYearShiShenGan(), bz.getMonthShiShenGan(), bz.getDayShiShenGan(), bz.getTimeShiShenGan()))
                .put("zang_gan", pillars(String.join("#", bz.getYearHideGan()), String.join("#", bz.getMonthHideGan()),
                        String.join("#", bz.getDayHideGan()), String.join("#", bz.getTimeHideGan())))
                .put("zhi_shen", pillars(String.join("#", bz.getYearShiShenZhi()), String.join("#", bz.getMonthShiShenZhi()),
                        String.join("#", bz.getDayShiShenZhi()), String.join("#", bz.getTimeShiShenZhi())))
                .put("na_yin", pillars(bz.getYearNaYin(), bz.getMonthNaYin(), bz.getDayNaYin(), bz.getTimeNaYin()))
                .put("di_shi", pillars(bz.getYearDiShi(), bz.getMonthDiShi(), bz.getDayDiShi(), bz.getTimeDiShi()))
                .put("kong_wang", pillars(bz.getYearXunKong(), bz.getMonthXunKong(), bz.getDayXunKong(), bz.getTimeXunKong()))
                .put("qian_zao", pillars(gan[0] + "#" + zhi[0], gan[1] + "#" + zhi[1], gan[2] + "#" + zhi[2], gan[3] + "#" + zhi[3]))
                .put("wu_xing", pillars(wx[0].charAt(0) + "#" + wx[0].charAt(1), wx[1].charAt(0) + "#" + wx[1].charAt(1),
                        wx[2].charAt(0) + "#" + wx[2].charAt(1), wx[3].charAt(0) + "#" + wx[3].charAt(1)));
        com.nlf.calendar.eightchar.Yun yun = bz.getYun(male ? 1 : 0);
        JSONArray daYun = new JSONArray();
        int thisYear = java.time.Year.now().getValue();
        for (com.nlf.calendar.eightchar.DaYun d : yun.getDaYun(9)) {
            if (d.getIndex() == 0) continue;
            daYun.put(new JSONObject().put("age", d.getStartAge()).put("startYear", d.getStartYear()).put("endYear", d.getEndYear())
                    .put("liuNianIndex", d.getStartYear() <= thisYear && thisYear <= d.getEndYear() ? thisYear - d.getStartYear() : -1)
                    .put("tgdz", d.getGanZhi()));
        }
        JSONObject info = new JSONObject().put("gender_text", male ? "男" : "女").put("sheng_xiao_text", lunar.getYearShengXiao())
                .put("solar_text", solar.toYmdHms()).put("lunar_text", lunar.toString()).put("qian_kun_text", male ? "乾造" : "坤造")
                .put("ri_zhu_wang_ruo", "日主" + gan[2] + wx[2].charAt(0)).put("wang_xiang_xiu_qiu_si", lunar.getMonthZhi() + "月")
                .put("xi_yong_shen_text", wx[2].substring(0, 1)).put("tai_yuan", bz.getTaiYuan()).put("ming_gong", bz.getMingGong())
                .put("ri_kong", bz.getDayXunKong()).put("qi_da_yun", "出生后" + yun.getStartYear() + "年" + yun.getStartMonth() + "个月起运")
                .put("ba_zi_pan", pan).put("da_yun", daYun);
        JSONObject self = new JSONObject().put("tian_gan", new JSONArray(gan)).put("di_zhi", new JSONArray(zhi))
                .put("solar_time", new JSONArray().put(solar.getYear() + "年").put(solar.getMonth() + "月").put(solar.getDay() + "日").put(solar.getHour() + "时"))
                .put("wu_xing", String.join("", wx)).put("zhai_ming", life).put("fu_yuan", GUA[gua] + "宫")
                .put("sheng_xiao", lunar.getYearShengXiao()).put("xing_zuo", solar.getXingZuo() + "座");
        JSONObject analysis = new JSONObject()
                .put("ming_gua_fen_xi", advice("命卦分析", GUA_SITTING[gua], life + "，吉方：" + String.join("、", lucky)))
                .put("feng_shui_fen_xi", advice("坐向分析", sitting == null ? "" : orientation, house, fit));
        JSONObject situation = new JSONObject().put("title", "住宅情况").put("pic_biao_shi", sitting == null ? "" : eastHouse ? "east_zhai" : "west_zhai")
                .put("content", new JSONArray().put(part("", fit)).put(part("吉位：", String.join("、", lucky))).put(part("凶位：", String.join("、", unlucky))));
        JSONObject all = new JSONObject().put("title", "全吉全凶")
                .put("content", new JSONArray().put(part("全吉：", lucky.get(0))).put(part("全凶：", unlucky.get(unlucky.size() - 1))));
        JSONObject advice = new JSONObject()
                .put("kai_yun_jian_yi", new JSONArray().put(advice("开运建议", "", "大门、卧室宜设于" + String.join("、", lucky))))
                .put("zhu_zhai_qing_kuang", situation).put("zhu_zhai_ji_xiong", all)
                .put("da_shi_jian_yi", new JSONObject().put("title", "大师建议").put("dec", fit).put("url", ""));
        return encrypted(new JSONObject().put("zhai_zhu_self_info", info).put("ming_gua_self", self).put("ming_gua_pan", board)
                .put("zhu_zhai_fen_xi", analysis).put("zhu_zhai_jian_yi", advice));
    }

    private static JSONObject pillars(String year, String month, String day, String hour) throws Exception {
        return new JSONObject().put("year", year).put("month", month).put("day", day).put("hour", hour);
    }

    private static JSONObject advice(String title, String sign, String... dec) throws Exception {
        return scene(title, dec).put("pic_biao_shi", sign);
    }

    private static JSONObject part(String title, String dec) throws Exception {
        return new JSONObject().put("title", title).put("dec", dec);
    }

    private static synchronized StubServer.Reply readings(StubServer.Call c) throws Exception {
        if (c.path.startsWith("/fengshui/house_type/image/")) {
            byte[] picture = pictures.get(Integer.parseInt(c.path.substring(c.path.lastIndexOf('/') + 1)));
            return picture == null ? null : new StubServer.Reply(200, "image/png", picture);
        }
        if (c.path.equals("/fengshui/house_type") && c.method.equals("GET")) {
            List<JSONObject> all = readings.getOrDefault(c.param("device_id"), new ArrayList<>());
            int page = Math.max(1, Integer.parseInt(c.params.getOrDefault("page", "1")));
            JSONArray data = new JSONArray();
            for (int i = all.size() - 1 - (page - 1) * FengShuiBackend.PAGE_SIZE; i >= 0 && data.length() < FengShuiBackend.PAGE_SIZE; i--) {
                data.put(all.get(i));
            }
            return StubServer.Reply.json(new JSONObject().put("current_page", page).put("data", data)
                    .put("per_page", String.valueOf(FengShuiBackend.PAGE_SIZE)).put("total", all.size()).toString());
        }
        if (c.path.equals("/fengshui/house_type") && c.method.equals("POST")) {
            String device = c.param("device_id");
            String name = c.param("house_name");
            if (device == null || name == null || name.trim().isEmpty()) return fail("device_id and house_name required");
            JSONObject r = reading(c.param("degrees"), c.param("precise_degrees"), name).put("type", Integer.parseInt(c.params.getOrDefault("type", "0")));
            byte[] image = c.files.get("image");
            if (image != null) {
                pictures.put(r.getInt("id"), image);
                r.put("img_url", c.origin() + "/fengshui/house_type/image/" + r.getInt("id"));
                r.put("thumb_url", r.getString("img_url"));
            }
            readings.computeIfAbsent(device, k -> new ArrayList<>()).add(r);
            return StubServer.Reply.json(new JSONObject().put("status", "ok").put("id", r.getInt("id")).toString());
        }
        if (!c.method.equals("POST")) return null;
        JSONObject body = new JSONObject(c.bodyText());
        List<JSONObject> kept = readings.computeIfAbsent(body.optString("device_id"), k -> new ArrayList<>());
        if (c.path.equals("/fengshui/house_type/delete")) {
            boolean removed = kept.removeIf(r -> r.optInt("id") == body.optInt("id", -1));
            return StubServer.Reply.json(new JSONObject().put("success", removed).put("status", removed ? "ok" : "fail").toString());
        }
        if (c.path.equals("/fengshui/house_type/sync")) {
            JSONArray list = body.optJSONArray("records");
            if (list == null) return fail("records required");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                kept.add(reading(o.optString("degrees"), o.optString("precise_degrees"), o.optString("house_name")).put("type", 0));
            }
            return StubServer.Reply.json("{\"success\":true}");
        }
        if (c.path.equals("/fengshui/house_type/bind")) {
            String user = body.optString("user_id", null);
            if (!LoginBackend.isTokenOf(user, body.optString("token"))) return fail("user_id and the user's token required");
            for (JSONObject r : kept) r.put("user_id", user);
            return StubServer.Reply.json("{\"success\":true}");
        }
        return null;
    }

    private static JSONObject reading(String degrees, String precise, String name) throws Exception {
        return new JSONObject().put("id", nextId++).put("degrees", Float.parseFloat(degrees))
                .put("precise_degrees", Float.parseFloat(precise)).put("house_name", name);
    }

    private static synchronized StubServer.Reply owners(StubServer.Call c) throws Exception {
        if (c.method.equals("GET")) {
            if (c.param("device_id") == null) return StubServer.Reply.json("{\"success\":false}");
            return StubServer.Reply.json(new JSONObject().put("success", true)
                    .put("contacts", new JSONArray(owners.getOrDefault(c.param("device_id"), new ArrayList<>()))).toString());
        }
        JSONObject body = new JSONObject(c.bodyText());
        String device = body.optString("device_id", null);
        if (device == null) return fail("device_id required");
        List<JSONObject> kept = owners.computeIfAbsent(device, k -> new ArrayList<>());
        if (c.path.equals("/fengshui/contacts/delete")) {
            boolean removed = kept.removeIf(o -> o.optString("contact_digest").equals(body.optString("contact_digest")));
            return StubServer.Reply.json(new JSONObject().put("success", removed).toString());
        }
        JSONArray list = c.path.equals("/fengshui/contacts/import") ? body.optJSONArray("contacts") : new JSONArray().put(body);
        if (list == null) return fail("contacts required");
        JSONObject last = null;
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = new JSONObject(list.getJSONObject(i).toString());
            if (o.optString("name").isEmpty() || o.optString("birthday").length() < 8) return fail("name and birthday required");
            int id = nextId++;
            o.put("id", String.valueOf(id)).put("device_id", device)
                    .put("contact_digest", FengShuiBackend.md5(device + "|" + id + "|" + o.getString("name")));
            kept.add(o);
            last = o;
        }
        return StubServer.Reply.json(new JSONObject().put("success", true).put("contact", last).toString());
    }

    /** {data:<hex>} of the JSON, AES/CBC with the key and IV the app decrypts with, padded with spaces. */
    private static StubServer.Reply encrypted(JSONObject answer) throws Exception {
        byte[] plain = answer.toString().getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("AES_IV__16_BYTES".getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded)) hex.append(String.format("%02x", b));
        return StubServer.Reply.json(new JSONObject().put("data", hex.toString()).toString());
    }

    private static StubServer.Reply fail(String msg) throws Exception {
        return StubServer.Reply.json(400, new JSONObject().put("success", false).put("msg", msg).toString());
    }
}
