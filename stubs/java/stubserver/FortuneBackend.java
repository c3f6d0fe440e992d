/*
 * Stand-in for the daily fortune service (FengShuiApi.fetchYunshi, GET
 * {ApiUrls.getFengshuiUrl()}/yunshi?name&birthday&gender). It reads the person's day master (the
 * stem of the birth day, through cn.6tail lunar) and scores each day by how the day's stem and
 * branch stand to it in the five elements: the same element or one that feeds it helps, one that
 * overcomes it hurts. Wealth looks at the element the day master overcomes, career at the one that
 * overcomes it, love at wealth for a man and career for a woman, plus the peach-blossom branch of
 * the birth day. Lucky colour, numbers and food follow the element that feeds the day master; the
 * wealth direction is the day's own. The answer is {data: hex} of AES/CBC with the key and IV the
 * app decrypts with, zero-padded (the app trims the text).
 */
package stubserver;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FortuneBackend {
    static final String KEY = "abcdefghijklmnop";
    private static final List<String> ELEMENTS = Arrays.asList("木", "火", "土", "金", "水");
    private static final String[] COLOURS = {"绿色", "红色", "黄色", "白色", "黑色"};
    private static final String[] NUMBERS = {"3、8", "2、7", "5、0", "4、9", "1、6"};
    private static final String[] FOODS = {"绿叶蔬菜", "红枣", "小米", "白萝卜", "黑豆"};

    private FortuneBackend() {
    }

    static void register() {
        StubServer.route("/algorithm/mll/fengshui/yunshi", FortuneBackend::yunshi);
    }

    private static StubServer.Reply yunshi(StubServer.Call c) throws Exception {
        String name = c.param("name");
        String birthday = c.param("birthday");
        String gender = c.param("gender");
        if (name == null || birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2})?")) {
            return StubServer.Reply.json(400, new JSONObject().put("msg", "name and birthday (yyyy-MM-dd HH:mm) required").toString());
        }
        String[] d = birthday.split("[- :]");
        Lunar born = Solar.fromYmdHms(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]),
                d.length > 3 ? Integer.parseInt(d[3]) : 12, d.length > 4 ? Integer.parseInt(d[4]) : 0, 0).getLunar();
        JSONObject answer = fortune(name, born, "1".equals(gender), Calendar.getInstance());
        return StubServer.Reply.json(new JSONObject().put("data", encrypt(answer.toString())).toString());
    }

    static JSONObject fortune(String name, Lunar born, boolean male, Calendar day) throws Exception {
        int self = element(born.getEightChar().getDayGan(), true);
        String peach = peachBranch(born.getEightChar().getDayZhi());
        int[] today = scores(self, male, peach, Solar.fromCalendar(day).getLunar());
        int feeder = (self + 4) % 5;
        Lunar lunar = Solar.fromCalendar(day).getLunar();

        JSONObject t = new JSONObject()
                .put("score_today", today[0]).put("score_wealth", today[1])
                .put("score_career", today[2]).put("score_emotion", today[3])
                .put("commentary", name + "日主属" + ELEMENTS.get(self) + "，今日" + lunar.getDayInGanZhi() + "日，"
                        + (today[0] >= 70 ? "运势顺遂，宜主动行事。" : today[0] >= 55 ? "运势平稳，按部就班即可。" : "运势偏弱，宜守不宜攻。"))
                .put("emotion_commentary", today[3] >= 70 ? "感情运佳，宜多与人交往。" : today[3] >= 55 ? "感情平稳，多些体贴。" : "感情易生误会，说话宜缓。")
                .put("color", COLOURS[feeder]).put("color_content", ELEMENTS.get(feeder) + "生" + ELEMENTS.get(self) + "，今日宜用" + COLOURS[feeder])
                .put("num", NUMBERS[feeder]).put("num_content", NUMBERS[feeder] + "为" + ELEMENTS.get(feeder) + "之数")
                .put("cai_wei", lunar.getDayPositionCaiDesc()).put("tao_hua_wei", direction(peach))
                .put("food", FOODS[feeder]).put("food_content", FOODS[feeder] + "属" + ELEMENTS.get(feeder) + "，可补日主");
        JSONObject answer = new JSONObject().put("today", t)
                .put("tao_hua", new JSONObject().put("today", new JSONObject().put("dec", "桃花位在" + direction(peach) + "，可摆鲜花")))
                .put("cai_shen", new JSONObject().put("today", new JSONObject().put("dec", "今日财神在" + lunar.getDayPositionCaiDesc())));

        // the week, Monday to Sunday, that holds the day
        Calendar monday = (Calendar) day.clone();
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        JSONArray[] week = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
        for (int i = 0; i < 7; i++) {
            int[] s = scores(self, male, peach, Solar.fromCalendar(monday).getLunar());
            for (int k = 0; k < 4; k++) week[k].put(s[k]);
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        answer.put("week", new JSONObject().put("daily_scores", week[0]).put("wealth_scores", week[1])
                .put("career_scores", week[2]).put("emotion_scores", week[3]));
        return answer;
    }

    /** Overall, wealth, career and love scores of a day for a day master. */
    private static int[] scores(int self, boolean male, String peach, Lunar day) {
        int gan = element(day.getDayGan(), true);
        int zhi = element(day.getDayZhi(), false);
        int wealth = (self + 2) % 5;
        int career = (self + 3) % 5;
        int love = score(male ? wealth : career, gan, zhi) + (day.getDayZhi().equals(peach) ? 20 : 0);
        return new int[]{score(self, gan, zhi), score(wealth, gan, zhi), score(career, gan, zhi), Math.min(100, love)};
    }

    private static int score(int target, int gan, int zhi) {
        return Math.max(0, Math.min(100, 55 + weigh(gan, target) + weigh(zhi, target)));
    }

    /** The same element +20, its feeder +12, the one that overcomes it -15. */
    private static int weigh(int x, int target) {
        if (x == target) return 20;
        if ((x + 1) % 5 == target) return 12;
        if ((x + 2) % 5 == target) return -15;
        return 0;
    }

    private static int element(String ganZhi, boolean gan) {
        return ELEMENTS.indexOf((gan ? LunarUtil.WU_XING_GAN : LunarUtil.WU_XING_ZHI).get(ganZhi));
    }

    /** The peach-blossom branch of a branch's triad: 申子辰 酉, 寅午戌 卯, 巳酉丑 午, 亥卯未 子. */
    private static String peachBranch(String zhi) {
        if ("申子辰".contains(zhi)) return "酉";
        if ("寅午戌".contains(zhi)) return "卯";
        if ("巳酉丑".contains(zhi)) return "午";
        return "子";
    }

    private static String direction(String zhi) {
        switch (zhi) {
            case "酉": return "正西";
            case "卯": return "正东";
            case "午": return "正南";
            default: return "正北";
        }
    }

    static String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(KEY.getBytes()));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded)) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
