/*
 * Stand-in for the app's compass skin service (ApiUrls' /luopan/pic): the dial skins listed in
 * server-files/compass/skins.json for the request's channel and type, as {"data":[...]}, each
 * image a URL of this server, which serves the picture from the same folder.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CompassBackend {
    private CompassBackend() {
    }

    static void register() {
        StubServer.route("/luopan/pic", CompassBackend::skins);
    }

    private static StubServer.Reply skins(StubServer.Call c) throws Exception {
        String channel = c.param("channel");
        String type = c.param("type");
        if (channel == null || type == null) return StubServer.Reply.json(400, "{\"msg\":\"channel and type required\"}");
        File file = new File("stubs/server-files/compass/skins.json");
        JSONArray all = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        String base = c.origin() + "/compass/";
        JSONArray data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject skin = all.getJSONObject(i);
            if (!channel.equals(skin.getString("channel")) || !type.equals(skin.getString("type"))) continue;
            data.put(new JSONObject().put("id", skin.getInt("id")).put("title", skin.getString("title"))
                    .put("type", skin.getString("type")).put("img", base + skin.getString("img"))
                    .put("tag", skin.getString("tag")));
        }
        return StubServer.Reply.json(new JSONObject().put("data", data).toString());
    }
}
