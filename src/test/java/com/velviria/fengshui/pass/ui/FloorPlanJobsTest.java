/*
 * Runs the floor-plan flow from one screen to the next. The house screen's photo choice starts a
 * gallery pick, the picked file's URI goes to the analysis screen, and a direction chosen on a
 * wheel is sent to the server. The result is opened as the BaZhai detail, saved under a name, and
 * finally fetched back through FengShuiApi. Every hop takes the intent the previous screen
 * recorded on its shadow and builds the next activity from it, so that intent is the only input
 * the next screen gets. waitFor, from HouseJobsTest, polls until each asynchronous answer has
 * shown.
 */
package com.velviria.fengshui.pass.ui;

import static com.velviria.fengshui.pass.ui.HouseJobsTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.Backend;
import com.velviria.fengshui.lib_base.bean.FengShuiRecord;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.pass.ui.fragment.FslpHouseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import oms.mmc.widget.WheelView;
import stubserver.Hosts;
import stubserver.HouseBackend;
import stubserver.StubServer;

/** A floor-plan picture from the gallery, its facing, the analysis over it, saved with the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloorPlanJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        HouseBackend.reset();
        // Both permissions are held before any screen opens, so the photo path runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void floorPlanAnalysedAndSaved() throws Exception {
        // A 200 by 150 grey PNG in the cache directory; its file URI is what the gallery result
        // returns, and it must reach the analysis screen unchanged as ext_uri.
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(plan)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        FslpHouseActivity house = Robolectric.buildActivity(FslpHouseActivity.class).setup().get();
        // The fragment is found by its layout id in the house activity, which is built without an
        // intent.
        FslpHouseFragment fragment = (FslpHouseFragment) house.getSupportFragmentManager().findFragmentById(R.id.fslp_house_fragment);
        fragment.getView().findViewById(R.id.fslp_house_analysis_go).performClick();
        ((PopupWindow) Backend.field(fragment, "photoPopup")).getContentView().findViewById(R.id.fslp_select_photo).performClick();
        // Choosing a photo in the popup starts an ACTION_GET_CONTENT pick for a result.
        Intent pick = shadowOf(house).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivering the file URI as the pick's result makes the house screen start the analysis
        // screen.
        shadowOf(house).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        Intent analysisIntent = shadowOf(house).getNextStartedActivity();
        assertEquals(Uri.fromFile(plan).toString(), analysisIntent.getStringExtra("ext_uri"));

        FslpHouseAnalysisActivity analysis = Robolectric.buildActivity(FslpHouseAnalysisActivity.class, analysisIntent).setup().get();
        View done = analysis.getTopBarView().getRightButton();
        // The top bar's right button stays gone until an analysis for the chosen direction
        // arrives.
        assertEquals(View.GONE, done.getVisibility());
        analysis.findViewById(R.id.fslp_house_analysis_select_lt).performClick();
        ((WheelView) Backend.field(analysis, "wheelView")).setCurrentItem(3, false); // 北
        // The confirm button is read once and clicked twice, for the failing request and then the
        // successful one.
        View sure = ((PopupWindow) Backend.field(analysis, "popupWindow")).getContentView().findViewById(R.id.fslp_sure_pop_btn);
        // the first request fails; 北 confirmed again, the wheel untouched, is asked for once more
        Hosts.setServer("http://127.0.0.1:9");
        // Port 9 on the loopback address refuses the request, so a failure toast must appear.
        sure.performClick();
        String failed = analysis.getString(R.string.fslp_get_data_fail);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        StubServer.start(0);
        analysis.findViewById(R.id.fslp_house_analysis_select_lt).performClick();
        sure.performClick();
        // The done button showing is the sign that the second request succeeded.
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        done.performClick();
        Intent detailIntent = shadowOf(analysis).getNextStartedActivity();
        // Wheel item 3 arrives at the detail screen as north.
        assertEquals("north", detailIntent.getStringExtra("extra_oriente"));

        FslpHouseBaZhaiActivity detail = Robolectric.buildActivity(FslpHouseBaZhaiActivity.class, detailIntent).setup().get();
        // Waits both for the facing list to be filled and for the save button to show.
        waitFor(() -> detail.fangWeiList != null && detail.getTopBarView().getRightButton().getVisibility() == View.VISIBLE);
        assertEquals(1, detail.fangWeiList.get(0).getGate()); // the door faces north
        // Runs main-thread work scheduled within the next 500 ms before the save button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        detail.getTopBarView().getRightButton().performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fslp_dialog_recordsave_edit)).setText("新家户型");
        // Saving with the typed name must end with the saved toast.
        dialog.findViewById(R.id.fslp_dialog_recordsave_save).performClick();
        String savedText = detail.getString(R.string.fslp_shijing_toast_text1);
        waitFor(() -> savedText.equals(ShadowToast.getTextOfLatestToast()));

        AtomicReference<FengShuiRecord> listed = new AtomicReference<>();
        // Only onSuccess stores the record; if the fetch fails, listed stays null and the waitFor
        // below fails.
        FengShuiApi.fetchHouseTypeRecords(1, new ResultCallback<FengShuiRecord>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(FengShuiRecord record) {
                listed.set(record);
            }
        });
        waitFor(() -> listed.get() != null);
        // The first listed record must carry the typed name, type 1 and an image URL.
        FengShuiRecord.Record record = listed.get().getData().get(0);
        assertEquals("新家户型", record.getHouse_name());
        assertEquals(1, record.getType());
        assertNotNull(record.getImg_url());
    }
}
