/*
 * Tests the house-owner screens against HouseBackend: the owner form and list in
 * ZhaizhuListActivity, opened from the user centre's analysis row, and an owner's reading in
 * ZhaizhuListNewActivity. setUp empties the backend, so the list starts with no owners. The test
 * fills the form fields directly and reads private popup fields by name through Backend.field.
 * waitFor, shared with HouseJobsTest, polls until asynchronous results show. analyse() opens a
 * listed owner's reading and returns it once it has drawn, and shown() reads a text from it.
 */
package com.velviria.fengshui.pass.order.zhaizhu;

import static com.velviria.fengshui.pass.ui.HouseJobsTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.Backend;
import com.velviria.fengshui.pass.ui.FslpUserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.HouseBackend;

/** House owners kept on the server, and an owner's reading from FengShuiApi.analyzeMaster (from Me, with no door facing). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZhaizhuJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // An empty backend is what makes the screen's first fetch answer with the empty-list toast
        // that the test waits for.
        HouseBackend.reset();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Picks the birth year in the form's date popup and confirms it (the other fields stay at today). */
    private static void pickYear(ZhaizhuListActivity activity, int year) throws Exception {
        // The popup's content is taken apart by position: child 1 holds the view whose yearPicker
        // is set, and the second child of child 0 is the confirm button. A change to that layout
        // order breaks this helper.
        ViewGroup body = (ViewGroup) ((PopupWindow) Backend.field(activity, "dateDialog")).getContentView();
        ((NumberPicker) Backend.field(body.getChildAt(1), "yearPicker")).setValue(year);
        ((ViewGroup) body.getChildAt(0)).getChildAt(1).performClick(); // 确定
    }

    /** The reading of the listed owner at position, once its day master shows. */
    private static ZhaizhuListNewActivity analyse(ZhaizhuListActivity activity, int position) throws Exception {
        // Robolectric only records the started intent, so the test checks it and then builds the
        // reading activity from it by hand.
        activity.onPersonClick(position);
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhaizhuListNewActivity.class.getName(), analysis.getComponent().getClassName());
        // extra_data_4 is absent on this path, so no facing reaches the reading.
        assertNull(analysis.getStringExtra("extra_data_4"));
        ZhaizhuListNewActivity result = Robolectric.buildActivity(ZhaizhuListNewActivity.class, analysis).setup().get();
        TextView strength = result.findViewById(R.id.fslp_table_rizhushengwang_tv);
        // The day-master text beginning with 日主 marks the reading as drawn; the year pillar must
        // then be filled as well.
        waitFor(() -> strength.getText().toString().startsWith("日主"));
        assertFalse(((TextView) result.findViewById(R.id.fslp_zhaizhu_nianzhu_tv)).getText().toString().isEmpty());
        return result;
    }

    private static String shown(ZhaizhuListNewActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void ownersAndAnalysis() throws Exception {
        // Going through the Me screen's row gives the test the real intent the app uses to open
        // the owner list.
        Activity me = Robolectric.buildActivity(FslpUserCenterActivity.class).setup().get();
        me.findViewById(R.id.HomeMe_clLabelAnalysis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(me).getNextStartedActivity();
        ZhaizhuListActivity activity = Robolectric.buildActivity(ZhaizhuListActivity.class, intent).setup().get();
        // The empty-list toast confirms that the first fetch has returned before the form is used.
        waitFor(() -> text(R.string.fslp_obtain_contact_empty).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = activity.findViewById(R.id.fslpUserInfoUpdateRecyclerView);

        EditText name = activity.findViewById(R.id.fslpAddPersonName);
        // Only a name is entered, with no sex or birth year, and the save is refused with tip_2.
        name.setText("Tom");
        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        assertEquals(text(R.string.fslp_zhaizhu_fenxi_tip_2), ShadowToast.getTextOfLatestToast());

        name.setText("张三");
        ((RadioButton) activity.findViewById(R.id.fslpAddPersonSexMan)).setChecked(true);
        // The form is now complete: the name, the male button and 1990 as the birth year.
        pickYear(activity, 1990);
        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        // The adapter can still be null before the first list arrives, hence the null check.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // the new owner's reading opens once; the ad failing again and again reopens nothing
        Backend.settle();
        assertEquals(ZhaizhuListNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Backend.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Saving again without changing the form is answered with tip_4.
        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        assertEquals(text(R.string.fslp_zhaizhu_fenxi_tip_4), ShadowToast.getTextOfLatestToast());

        name.setText("李四");
        ((RadioButton) activity.findViewById(R.id.fslpAddPersonSexWoman)).setChecked(true);
        pickYear(activity, 1985);
        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        // The second owner, born in 1985, makes two rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // each owner's own reading, with no facing: pillars, life trigram and good sectors differ
        ZhaizhuListNewActivity first = analyse(activity, 0);
        ZhaizhuListNewActivity second = analyse(activity, 1);
        // Sets are compared because the test does not assume which list position holds which
        // owner.
        assertEquals(java.util.Set.of("张三", "李四"), java.util.Set.of(shown(first, R.id.fslp_mingpan_zhaizhu_name_tv),
                shown(second, R.id.fslp_mingpan_zhaizhu_name_tv)));
        // The owners were born in 1990 and 1985, so their year pillars must differ.
        assertNotEquals(shown(first, R.id.fslp_zhaizhu_nianzhu_tv), shown(second, R.id.fslp_zhaizhu_nianzhu_tv));
        String life = shown(first, R.id.zhaizhu_fenxi_dec_tv);
        assertTrue(life, life.contains("命，") && life.contains("吉方："));
        assertNotEquals(life, shown(second, R.id.zhaizhu_fenxi_dec_tv));
        // a 坎 (north) and a 离 (south) life are both of the east group: the east-group house shows
        for (ZhaizhuListNewActivity result : java.util.List.of(first, second)) {
            assertEquals(R.drawable.fslp_door_dongsizhai,
                    shadowOf(result.findViewById(R.id.fslp_mingguafenxi_door_location).getBackground()).getCreatedFromResId());
        }

        // A long press opens the delete dialog; confirming it leaves one row.
        activity.onPersonLongClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.fslp_dialog_delete_true).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
