/*
 * Checks OrderMigrationService, which reads this device's old bazi orders from FengShuiBackend and
 * posts them to PayBackend. Twelve old orders are seeded under the device serial: eleven with
 * serverid bzpp_shiyefenxi and one with an unknown serverid, which is left out. One run posts the
 * eleven and sets the done preference; the asserts on the first show how the fields are mapped. A
 * second run posts nothing more.
 */
package com.velviria.fengshui.lib_base.bazi;

import static org.junit.Assert.*;

import android.app.Application;

import com.velviria.fengshui.lib_base.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import oms.mmc.tools.DeviceUtils;
import oms.mmc.util.PreferenceUtil;
import stubserver.FengShuiBackend;
import stubserver.PayBackend;

/** The old bazi orders of earlier versions move to the pay backend once. */
@RunWith(RobolectricTestRunner.class)
public class OrderMigrationTest {

    /** An old bazi order, as the old order service lists it. */
    public static JSONObject oldOrder(String sn, String serverId) throws Exception {
        // The posted birthday does not copy this date as is: the test expects 199001011200 for
        // 199001011230.
        String person = new JSONObject().put("name", "张三").put("gender", "1").put("date", "199001011230").toString();
        return new JSONObject().put("ordersn", sn).put("importtype", "bazipaipan").put("serverid", serverId)
                .put("servicecontent", new JSONObject().put("content", person).toString())
                .put("price", "9.9").put("productcontent", "事业分析").put("channel", "gm").put("countrycode", "CN")
                .put("ordertime", 1600000000L).put("paytime", 1600000100L);
    }

    private static void migrate() {
        // Calls onHandleIntent directly on a created service, so the migration runs to its end on
        // the test thread, with a null intent.
        Robolectric.buildService(OrderMigrationService.class).create().get().onHandleIntent(null);
    }

    @Test
    public void oldOrdersArePostedOnceAndTheDoneFlagIsSet() throws Exception {
        Application app = Backend.start();
        String device = DeviceUtils.getDeviceSn(app);
        for (int i = 0; i < 11; i++) FengShuiBackend.addOldOrder(device, oldOrder("OLD" + i, "bzpp_shiyefenxi"));
        FengShuiBackend.addOldOrder(device, oldOrder("ODD", "no_such_service"));

        migrate();
        List<JSONObject> posted = PayBackend.orders();
        assertEquals(11, posted.size());
        JSONObject first = posted.get(0);
        assertEquals("OLD0", first.getString("orderId"));
        assertEquals("bazi", first.getString("module"));
        // serverid bzpp_shiyefenxi is posted as product id 100350014.
        assertEquals("100350014", first.getJSONArray("products").getJSONObject(0).getString("id"));
        assertEquals("199001011200", first.getJSONObject("entityAttributes").getString("birthday"));
        assertFalse(first.optString("installationId").isEmpty());
        assertEquals(Boolean.TRUE, PreferenceUtil.get(app, "fslp_bazi_order_ordermigration_new", false));

        // With the done flag set, a second run adds nothing to the eleven.
        migrate();
        assertEquals(11, PayBackend.orders().size());
    }
}
