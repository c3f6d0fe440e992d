/*
 * Stand-in for the download host's office-desk (办公桌) file, /fengshuiluopan/bangongshi.json, which
 * the app reads through the resource SDK and the maker's codec (whose stand-in passes bytes as they
 * come): data made here for the test, in the shape the app's GongweiData bean parses. data[0] holds the
 * five pages (升职, 发财, 桃花, 健康, 贵人 in the file's order); each page has three groups, and
 * each group one entry for each of the nine palaces (slots in Lo Shu order, south at the top).
 * Only the mainland file is served: the HK one is not there.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfficeBackend {
    static final String[] PAGES = {"升职", "发财", "桃花", "健康", "贵人"};
    static final String[] GROUPS = {"吉位", "次吉位", "凶位"};
    static final String[][] PALACES = {
            {"southeast", "东南"}, {"south", "南"}, {"southwest", "西南"},
            {"east", "东"}, {"center", "中"}, {"west", "西"},
            {"northeast", "东北"}, {"north", "北"}, {"northwest", "西北"}};

    private OfficeBackend() {
    }

    static void register() {
        StubServer.route("/fengshuiluopan/bangongshi.json", c -> new StubServer.Reply(200, "application/json; charset=utf-8",
                data().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    static JSONObject data() throws Exception {
        JSONArray pages = new JSONArray();
        for (String page : PAGES) {
            JSONArray groups = new JSONArray();
            for (String group : GROUPS) {
                JSONArray palaces = new JSONArray();
                for (String[] p : PALACES) {
                    String where = p[1] + "方";
                    JSONObject desc = new JSONObject().put("name", page + group).put("desc", where + "为" + page + group)
                            .put("jiXiong", group.equals("凶位") ? "凶" : "吉").put("imgUrl", "")
                            .put("productName", page + "摆件").put("productDesc", "置于" + where)
                            .put("directionHtml", where).put("yi", "宜整洁明亮").put("ji", "忌杂物堆放");
                    palaces.put(new JSONObject().put("name", page).put("type", group).put("direction", p[0])
                            .put("directionCn", p[1]).put("directionInfo", where + page + group).put("descContent", desc));
                }
                groups.put(palaces);
            }
            pages.put(groups);
        }
        return new JSONObject().put("data", new JSONArray().put(pages));
    }
}
