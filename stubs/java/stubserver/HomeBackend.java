/*
 * Stand-in for the app's home-block backend (/cesuan-ad/ad): answers a page's blocks from the data
 * file it ships (stubs/server-files/home/blocks.json), only those of the asked page_id that are on
 * (status 1), each block's items likewise, both in their sort order; each item's picture is
 * answered as a URL of this server, which serves it from the same folder (a plain placeholder).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HomeBackend {
    private static File data = new File("stubs/server-files/home/blocks.json");

    private HomeBackend() {
    }

    static void register() {
        StubServer.route("/cesuan-ad/ad", HomeBackend::blocks);
    }

    /** The data file the blocks are read from (a test may point it elsewhere). */
    public static synchronized void setData(File file) {
        data = file;
    }

    private static synchronized StubServer.Reply blocks(StubServer.Call c) throws Exception {
        String page = c.param("page_id");
        if (page == null) return StubServer.Reply.json(400, "{\"msg\":\"page_id required\"}");
        JSONArray all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getJSONArray("data");
        String base = c.origin();
        JSONArray out = new JSONArray();
        for (JSONObject block : live(all, page)) {
            JSONArray items = block.optJSONArray("cesuanList");
            if (items != null) {
                List<JSONObject> on = live(items, null);
                for (JSONObject item : on) item.put("img", base + URI.create(item.optString("img")).getPath());
                block.put("cesuanList", new JSONArray(on));
            }
            out.put(block);
        }
        return StubServer.Reply.json(new JSONObject().put("data", out).toString());
    }

    private static List<JSONObject> live(JSONArray list, String page) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o.optInt("status") != 1) continue;
            if (page != null && !page.equals(o.optString("page_id"))) continue;
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> o.optInt("sort")));
        return out;
    }
}
