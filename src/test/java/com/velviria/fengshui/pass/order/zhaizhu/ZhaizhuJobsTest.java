package com.velviria.fengshui.pass.order.zhaizhu;

import static com.velviria.fengshui.pass.ui.HouseJobsTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.AppHost;
import com.velviria.fengshui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.HouseBackend;

/** Issue 10, J16: house owners kept on the server, and an owner's reading from FengShuiApi.analyzeMaster. */
@RunWith(RobolectricTestRunner.class)
public class ZhaizhuJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        HouseBackend.reset();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void ownersAndAnalysis() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaizhuListActivity.class).putExtra("extra_oriente", "north");
        ZhaizhuListActivity activity = Robolectric.buildActivity(ZhaizhuListActivity.class, intent).setup().get();
        waitFor(() -> text(R.string.fslp_obtain_contact_empty).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = activity.findViewById(R.id.fslpUserInfoUpdateRecyclerView);

        EditText name = activity.findViewById(R.id.fslpAddPersonName);
        name.setText("Tom");
        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        assertEquals(text(R.string.fslp_zhaizhu_fenxi_tip_2), ShadowToast.getTextOfLatestToast());

        name.setText("张三");
        ((RadioButton) activity.findViewById(R.id.fslpAddPersonSexMan)).setChecked(true);
        Field popupField = ZhaizhuListActivity.class.getDeclaredField("dateDialog");
        popupField.setAccessible(true);
        PopupWindow popup = (PopupWindow) popupField.get(activity);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        buttons.getChildAt(1).performClick(); // 确定 on the picker's default date
        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        assertEquals(text(R.string.fslp_zhaizhu_fenxi_tip_4), ShadowToast.getTextOfLatestToast());

        activity.onPersonClick(0);
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhaizhuListNewActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("north", analysis.getStringExtra("extra_data_4"));
        ZhaizhuListNewActivity result = Robolectric.buildActivity(ZhaizhuListNewActivity.class, analysis).setup().get();
        TextView strength = result.findViewById(R.id.fslp_table_rizhushengwang_tv);
        waitFor(() -> strength.getText().toString().startsWith("日主"));
        assertEquals("张三", ((TextView) result.findViewById(R.id.fslp_mingpan_zhaizhu_name_tv)).getText().toString());
        assertEquals("男", ((TextView) result.findViewById(R.id.fslp_mingpan_zhaizhu_gender_tv)).getText().toString());
        assertFalse(((TextView) result.findViewById(R.id.fslp_zhaizhu_nianzhu_tv)).getText().toString().isEmpty());

        activity.onPersonLongClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.fslp_dialog_delete_true).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
