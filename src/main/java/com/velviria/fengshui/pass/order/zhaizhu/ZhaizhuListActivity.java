/*
 * Shows a pull-to-refresh list of zhaizhu entries and lets the user add one (name, gender, birth
 * time from a date popup), delete one by long press, or tap one to open its analysis. onCreate
 * reads the intent extras, builds the views, then either loads the list at once or first uploads
 * older local data. loadPersons refills the shared persons list that the adapter draws, so every
 * reload, save and delete goes through that one list. A saved entry becomes pendingModel and
 * reaches openAnalysis through a login tip, the full-screen ad's listener, or directly.
 * openAnalysis then either stores the entry in preferences and finishes, or opens a result or
 * orientation screen.
 */
package com.velviria.fengshui.pass.order.zhaizhu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.FengShuiZhaizhuModel;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.core.PayCallback;
import com.velviria.fengshui.lib_base.core.ResultCallbackWithCompletion;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.adapter.PersonAdapter;
import com.velviria.fengshui.pass.callback.AdTrackingListener;
import com.velviria.fengshui.pass.order.sync.OrderSyncHelper;
import com.velviria.fengshui.pass.ui.FslpBaseTitleActivity;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.LoginTipDialog;
import com.velviria.fengshui.pass.ui.dialog.WaitingDialog;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.utils.AppDataPrefs;
import com.velviria.fengshui.pass.utils.ChineseTextChecker;
import com.velviria.fengshui.pass.utils.DateUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.lib.jieyizhuanqu.manager.JieyiManager;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.core.Launcher;
import com.velviria.linghit.login.account.LoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mlxy.utils.LogUtils;
import oms.mmc.gmad.adview.fullscreen.FullScreenAdView;
import oms.mmc.pay.PayHelper;
import oms.mmc.widget.BaseDialog;
import oms.mmc.widget.LunarDatePickerPopup;
import oms.mmc.widget.LunarDateTimeView;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;
import oms.mmc.widget.refresh.PtrDefaultHandler;
import oms.mmc.widget.refresh.PtrFrameLayout;
import oms.mmc.widget.refresh.PtrHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhaizhuListActivity extends FslpBaseTitleActivity implements PersonAdapter.OnPersonClickListener, View.OnTouchListener {

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private PersonAdapter adapter;
    private WaitingDialog waitingDialog;
    /**
     * Backing list shared with PersonAdapter by reference; positions from the adapter index
     * straight into it, so it is changed in place and never reassigned.
     */
    private List<FengShuiZhaizhuModel> persons = new ArrayList<>();

    private SharedPreferences prefs;
    /**
     * Taken from the KEY_JIEYI extra; when true, choosing an entry stores it in preferences and
     * closes this screen instead of navigating on.
     */
    private boolean isJieyi = false;

    private RadioGroup sexGroup;
    private EditText nameEdit;
    private EditText birthdayEdit;
    private Button saveButton;

    /**
     * Stays null until the date popup reports a date; savePerson uses null as "no birthday
     * chosen".
     */
    private String birthdayText = null;
    private String personName = null;
    /**
     * 1 when the man button is checked, otherwise 0; set only in savePerson just before it is
     * compared and sent.
     */
    private int gender = 1;
    /**
     * Holds the picked birth time; onDateSet fills it and savePerson formats it for both the
     * duplicate check and the request.
     */
    private Calendar calendar = Calendar.getInstance();
    private FullScreenAdView adView;

    private LunarDatePickerPopup dateDialog;
    /**
     * The popup's isLunar value: 0 is sent as "solar", any other value as "lunar".
     */
    private int calendarType = 0;
    /**
     * From the extra_oriente extra; when non-empty, openAnalysis goes to the orientation screen
     * instead of the result screen.
     */
    private String orientation;

    /**
     * Entry waiting for the full-screen ad to finish; the ad listener opens it and then clears it.
     */
    private FengShuiZhaizhuModel pendingModel;
    /**
     * Keeps showLoginTip to one dialog until the flag is reset after a save completes.
     */
    private boolean loginTipShown = false;
    /**
     * At most one receiver is registered at a time: registerLoginReceiver unregisters the old one
     * before storing a new one, and onDestroy releases it.
     */
    private BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fslp_person_update);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (this.getIntent() != null) {
            isJieyi = this.getIntent().getBooleanExtra("KEY_JIEYI", false);
            orientation = this.getIntent().getStringExtra("extra_oriente");
        }

        // initViews must run first because initData and initRecyclerView use waitingDialog and
        // refreshLayout, which it creates.
        initViews();

        initData();
        initRecyclerView();
        initAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering twice throws, so the receiver is released only if one is held, and the
        // field is cleared afterwards.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Runs after the server accepts a new entry. The list is reloaded so the new row appears. A
     * guest without a purchase first gets a login tip: confirming opens login, and cancelling
     * opens the analysis at once. Otherwise, or when there is no session, the ad is shown and the
     * analysis opens from the ad listener through pendingModel. Only when there is no ad view does
     * the analysis open directly.
     */
    private void handleModelSelected(final FengShuiZhaizhuModel model) {
        pendingModel = model;
        loadPersons();
        trackEvent("新增用户");

        UserSession session = UserSession.getInstance();

        if (session != null && !session.isLoggedIn() && !hasPurchased()) {
            LoginTipDialog.show2(ZhaizhuListActivity.this.getActivity())
                    .setListener(new LoginTipDialog.LoginTipListener() {
                        @Override
                        public void onConfirm() {
                            Launcher launcher = session.getLauncher();
                            if (launcher != null) {
                                launcher.openLogin(ZhaizhuListActivity.this.getActivity());
                                registerLoginReceiver();
                            }
                        }

                        @Override
                        public void onCancel() {
                            openAnalysis(model);
                        }
                    });
        } else {
            if (adView != null) {
                adView.show();
            } else {
                openAnalysis(model);
            }
        }

    }

    /**
     * After 500 ms it starts the header's refresh, which runs RefreshHandler.onRefreshBegin and so
     * calls loadPersons again.
     */
    private void refreshDelayed() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500L);
    }

    private void savePersonToPrefs(FengShuiZhaizhuModel model) {
        // commit writes synchronously, so the new selection is on disk before JieyiManager is
        // asked to refresh.
        prefs.edit().putString("KEY_PERSON", new Gson().toJson(model)).commit();
        JieyiManager.getInstance().refresh();
    }

    /**
     * Removes the entry at position only if the server confirms, and redraws the adapter either
     * way so a pressed row returns to normal. Example: deleting position 2 of 5 leaves 4 rows; a
     * failure leaves 5 and shows a retry toast.
     */
    private void deletePerson(final FengShuiZhaizhuModel model, final int position) {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        String personJSon = prefs.getString("KEY_PERSON", "");
        FengShuiZhaizhuModel person = null;
        // The stored selection is compared by digest; a match is cleared before the server call,
        // whatever the server later returns.
        if (!("".equals(personJSon))) {
            person = new Gson().fromJson(personJSon, FengShuiZhaizhuModel.class);
        }
        if (person != null && model.getDigest().equals(person.getDigest())) {
            // Gson writes a null model as the text "null", which fromJson later reads back as
            // null, so the person != null check above covers it.
            prefs.edit().putString("KEY_PERSON", new Gson().toJson(null)).commit();
            JieyiManager.getInstance().refresh();
        }

        FengShuiApi.deleteZhaizhu(model.getDigest(), new PayHelper.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean success) {
                dialog.dismiss();
                if (success) {
                    persons.remove(position);
                } else {
                    Toast.makeText(getActivity(), R.string.oms_mmc_order_retry_message, Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reuses the screen's waitingDialog by swapping its layout for the delete prompt. Confirm
     * starts the delete and dismisses. Cancel redraws the list and dismisses. It cannot be
     * cancelled, so the user has to pick one button.
     */
    private void showDeleteDialog(final FengShuiZhaizhuModel model, final int position) {
        new BaseDialog(this);
        waitingDialog.setContentView(R.layout.activity_zhaizhu_delete_dialog);
        TextView textView = waitingDialog.findViewById(R.id.fslp_dialog_delete_content);
        textView.setText(R.string.fslp_zhaizhu_delete_text3);
        Button btnTrue = waitingDialog.findViewById(R.id.fslp_dialog_delete_true);
        Button btnFalse = waitingDialog.findViewById(R.id.fslp_dialog_delete_false);
        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePerson(model, position);
                waitingDialog.dismiss();
            }
        });
        btnFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                waitingDialog.dismiss();
            }
        });

        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    private void openAnalysis(FengShuiZhaizhuModel model) {
        // A null model is ignored, which covers ad callbacks that fire with no pending entry.
        if (model == null) {
            return;
        }
        if (isJieyi) {
            savePersonToPrefs(model);
            finish();
        } else {

            AppDataPrefs.setEnterSource(getActivity(), 1);
            String name = model.getName();
            // The stored birthday string is turned into millis and split into fields.
            // Calendar.MONTH stays 0-based: a 15 March 1990, 10 o'clock birthday gives year 1990,
            // month 2, day 15, hour 10. Minutes are dropped.
            long birthday = OrderSyncHelper.parseTime(model.getBirthday());
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(birthday);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            String timeDescription = DateUtils.formatDateTime(getActivity(), cal.getTimeInMillis());

            if (TextUtils.isEmpty(orientation)) {
                ActivityNavigator.openZhaizhuResult(this, name, year, month, day, hour, model.getGender(), timeDescription, true);
            } else {
                // The orientation screen gets a date key built with minute 0.
                String birthdayStr = DateUtils.formatDateKey(year, month, day, hour, 0);
                ActivityNavigator.openZhaizhuOrientation(this, name, model.getGender(), birthdayStr, orientation);
            }
        }
    }

    /**
     * After a failure or a close, the listener opens the pending entry, clears it and starts the
     * next ad load. If the ad is still loading, the entry opens without a restart because a load
     * is already under way. The final start preloads an ad for the first save.
     */
    private void initAd() {
        adView = new FullScreenAdView(this);
        adView.setUpSettings("YOUR_ADMOB_AD_UNIT_ID", "YOUR_FACEBOOK_PLACEMENT_ID");
        adView.setOnAdViewListener(new AdTrackingListener() {
            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                openAnalysis(pendingModel);
                pendingModel = null;
                adView.start();
            }

            @Override
            public void onCloseAd() {
                super.onCloseAd();
                openAnalysis(pendingModel);
                pendingModel = null;
                adView.start();
            }

            @Override
            public void onFullScreenAdViewStillLoading() {
                super.onFullScreenAdViewStillLoading();
                openAnalysis(pendingModel);
                pendingModel = null;
            }
        });
        adView.start();
    }

    private void initData() {

        // The preference flag means older data has already been uploaded, so the list is loaded
        // directly. Otherwise a waiting dialog covers the upload, and the list loads only after
        // the upload succeeds.
        if (PrefsUtils.isLuopanUploadZhaiZhu(getActivity())) {
            refreshDelayed();
            loadPersons();
        } else {

            waitingDialog.show();
            waitingDialog.setMessage(R.string.fslp_net_upload_old_data);

            OrderSyncHelper.uploadPersons(this.getApplication(), new PayHelper.ResultCallback<Boolean>() {
                @Override
                public void onResult(final Boolean success) {
                    // The upload callback is moved onto the UI thread before it touches the dialog
                    // or shows toasts.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!success) {

                                if (waitingDialog.isShowing()) {
                                    waitingDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), R.string.fslp_obtain_contact_fail, Toast.LENGTH_LONG).show();
                            } else {
                                // loadPersons's callbacks close the waiting dialog opened above.
                                loadPersons();
                            }
                        }
                    });
                }
            });
        }
    }

    private void initRecyclerView() {
        // Key under which the refresh header keeps its last-update time.
        refreshLayout.setLastUpdateTimeKey("userRefresh");
        refreshLayout.setPtrHandler(new RefreshHandler());

        adapter = new PersonAdapter(this.getApplicationContext(), persons);
        adapter.setOnPersonClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.fslpUserInfoUpdateRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        // Returning true swallows every touch while a refresh runs, so rows cannot be tapped while
        // persons is being replaced.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (refreshLayout.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setupTopTitle(TextView textView) {
        super.setupTopTitle(textView);
        textView.setText(R.string.fslp_Zhaizhu_fenxi_dialog_text1);
    }

    /**
     * Finds the form widgets, connects the birthday field to the date popup and the save button to
     * savePerson, and creates the waiting dialog and the popup.
     */
    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.fslpAddPersonName);
        birthdayEdit = (EditText) findViewById(R.id.fslpAddPersonBirthday);
        birthdayEdit.setOnTouchListener(this);
        birthdayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(birthdayEdit.getWindowToken(), 0);
                dateDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        saveButton = (Button) findViewById(R.id.fslpAddPersonSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePerson();
            }
        });

        sexGroup = (RadioGroup) findViewById(R.id.fslpAddPersonSexGroup);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.fslp_refresh_user);

        waitingDialog = new WaitingDialog(this);

        dateDialog = new LunarDatePickerPopup(this, new LunarDateTimeView.OnDateSetListener() {
            @Override
            public void onDateSet(LunarDateTimeView view, int isLunar, int year, int month, int day, int hour, String fullDate) {
                calendar.set(Calendar.YEAR, year);
                // The popup's month is 1-based and Calendar's is 0-based: picking month 3 stores 2
                // (March).
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendarType = isLunar;
                birthdayEdit.setText(fullDate);
                birthdayText = fullDate;
                Calendar currentCalendar = Calendar.getInstance();
                // A future birth time only triggers a warning; the value is kept and can still be
                // saved.
                if (calendar.after(currentCalendar)) {
                    Toast.makeText(getApplicationContext(), R.string.fslp_zhaizhu_birth_after, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Runs for every touch on the birthday field. With input type TYPE_NULL and the keyboard
     * hidden, the field never takes typed text. Returning true consumes the event, and the popup
     * opens with lunar input turned off.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        nameEdit.clearFocus();
        birthdayEdit.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(birthdayEdit.getWindowToken(), 0);

        dateDialog.setLunarEnabled(false);
        dateDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        return true;
    }

    /**
     * The receiver ignores broadcasts without a package extra or with another app's package. Only
     * login type 1 runs the post-login check and reloads the list.
     */
    private void registerLoginReceiver() {
        BroadcastReceiver tempReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                String pkg = intent.getStringExtra("linghit_login_pkg");
                if (TextUtils.isEmpty(pkg) || !pkg.equals(context.getPackageName())) {
                    return;
                }

                int loginType = intent.getIntExtra("linghit_login_type", 0);
                UserSession session = UserSession.getInstance();
                if (loginType == 1) {
                    ChineseTextChecker.onLoginSuccess(context, session);
                    loadPersons();
                }
            }
        };
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        loginReceiver = tempReceiver;
        registerReceiver(loginReceiver, new IntentFilter("mmc.linghit.login.action"));
    }

    /**
     * Every callback closes the waiting dialog and ends the refresh header's animation, so it does
     * not keep spinning whatever the outcome. onError shows the login tip, which is limited to one
     * dialog.
     */
    private void loadPersons() {
        FengShuiApi.loadZhaizhuList(new ResultCallbackWithCompletion<List<FengShuiZhaizhuModel>>() {
            @Override
            public void onStart() {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }

                FslpUtils.showToast(R.string.fslp_obtain_contact_empty, ZhaizhuListActivity.this);
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(List<FengShuiZhaizhuModel> result) {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }

                // Refilled in place, because the adapter holds this exact list.
                persons.clear();
                persons.addAll(result);

                adapter.notifyDataSetChanged();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onError() {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }

                showLoginTip();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFinish() {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(), R.string.fslp_obtain_contact_fail, Toast.LENGTH_LONG).show();
                refreshLayout.refreshComplete();
            }

        });
    }

    /**
     * Checks run in order: the name must pass ChineseTextChecker, then a birthday must be chosen.
     * If no radio button is checked, the id is -1 and gender becomes 0. An entry counts as a
     * duplicate only if name, gender, calendar type and time-zone offset all match, and the new
     * formatted time contains the stored birthday without its last four characters.
     */
    private void savePerson() {
        personName = nameEdit.getText().toString();
        if (!ChineseTextChecker.isChinese(personName)) {
            Toast.makeText(this, R.string.fslp_zhaizhu_fenxi_tip_2, Toast.LENGTH_SHORT).show();
            return;
        }
        if (birthdayText == null) {
            Toast.makeText(this, R.string.fslp_zhaizhu_fenxi_tip_3, Toast.LENGTH_SHORT).show();
            return;
        }
        int id = sexGroup.getCheckedRadioButtonId();
        if (id == R.id.fslpAddPersonSexMan) {
            gender = 1;
        } else {
            gender = 0;
        }
        String calendarStr = "";
        if (calendarType == 0) {
            calendarStr = "solar";
        } else {
            calendarStr = "lunar";
        }
        boolean isDuplicate = false;
        if (persons != null && persons.size() > 0) {
            for (int i = 0; i < persons.size(); i++) {
                FengShuiZhaizhuModel person = persons.get(i);

                LogUtils.log("宅主时间： " + person.getBirthday().substring(0, person.getBirthday().length() - 4));

                if (personName.equals(person.getName()) && gender == person.getGender() &&
                        OrderSyncHelper.formatTime(calendar.getTimeInMillis()).contains(person.getBirthday().substring(0, person.getBirthday().length() - 4))
                        && calendarStr.equals(person.getCalendarType()) && LoginUtils.getRawOffsetHours() == person.getTimeZoneDiff()) {
                    isDuplicate = true;
                    break;
                } else {
                    isDuplicate = false;
                }
            }
        }

        if (isDuplicate) {
            CommonUtils.showShortRes(getApplicationContext(), R.string.fslp_zhaizhu_fenxi_tip_4);
            return;
        }
        try {

            // Request body for the new entry: time-zone offset from LoginUtils, default_hour "no",
            // and an empty services array. A JSONException from put ends in the catch below
            // without any request.
            JSONObject jo = new JSONObject();
            jo.put("name", personName);
            jo.put("gender", gender);
            jo.put("birthday", OrderSyncHelper.formatTime(calendar.getTimeInMillis()));
            jo.put("calendar_type", calendarStr);
            jo.put("default_hour", "no");
            jo.put("time_zone_diff", LoginUtils.getRawOffsetHours());
            JSONArray ja = new JSONArray();
            jo.put("services", ja);
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();

            FengShuiApi.addZhaizhu(getActivity(), jo, new PayCallback<FengShuiZhaizhuModel>() {

                // A model counts as accepted only if it has a non-empty birthday; anything else
                // shows a retry toast.
                @Override
                public void onResult(FengShuiZhaizhuModel model) {
                    dialog.dismiss();

                    if (model != null && !TextUtils.isEmpty(model.getBirthday())) {
                        handleModelSelected(model);
                    } else {
                        Toast.makeText(getActivity(), R.string.oms_mmc_order_retry_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onComplete() {
                    dialog.dismiss();
                    // The flag is reset first so the login tip can appear again after each
                    // completed save.
                    loginTipShown = false;
                    showLoginTip();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoginTip() {
        // Buyers never see the tip, and it is shown at most once until loginTipShown is reset.
        if (hasPurchased()) {
            return;
        }

        if (loginTipShown) {
            return;
        }

        // Single-button dialog without a title. Confirm opens login and listens for its result;
        // cancel does nothing.
        LoginTipDialog loginTipDialog = new LoginTipDialog(this.getActivity());
        loginTipDialog.hideTitle();
        loginTipDialog.hideCancelButton();
        loginTipDialog.setContentText(R.string.fslp_login_past);
        loginTipDialog.setListener(new LoginTipDialog.LoginTipListener() {
            @Override
            public void onConfirm() {
                Launcher launcher = UserSession.getInstance().getLauncher();
                if (launcher != null) {
                    launcher.openLogin(ZhaizhuListActivity.this.getActivity());
                    registerLoginReceiver();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        loginTipDialog.show();
        loginTipShown = true;
    }

    private void trackEvent(String label) {
        // Records an analytics event under a fixed event id, with the given label.
        MobclickAgent.onEvent(this, "宅主分析页", label);
    }

    @Override
    public void onPersonLongClick(int pos) {


        // Ignored during a refresh because persons may be replaced; pos indexes persons directly.
        if (refreshLayout.isRefreshing()) {
            return;
        }

        final FengShuiZhaizhuModel model = persons.get(pos);

        showDeleteDialog(model, pos);
    }

    @Override
    public void onPersonClick(int pos) {


        // Tapping an existing entry opens its analysis at once, without the ad or login tip used
        // for new entries.
        if (refreshLayout.isRefreshing()) {
            return;
        }

        FengShuiZhaizhuModel model = persons.get(pos);

        openAnalysis(model);
    }

    /**
     * Connects the pull-to-refresh header to loadPersons.
     */
    class RefreshHandler implements PtrHandler {

        @Override
        public void onRefreshBegin(PtrFrameLayout refreshLayout) {
            loadPersons();
        }


        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

            // Pulling is allowed only when the list cannot scroll up any further, so a pull-down
            // inside a scrolled list scrolls it instead of refreshing.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }
    }

}
