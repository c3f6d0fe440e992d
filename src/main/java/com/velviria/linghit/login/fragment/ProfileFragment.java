/*
 * Shows the signed-in user's profile and lets them edit nickname, birthday, gender, work status,
 * marital status, avatar and phone binding. The "ext_data" argument picks between a view mode with
 * logout and a fill-in mode that marks required fields and blocks leaving until the profile is
 * complete. onViewCreated renders the session's cached user through onUserLoaded and may fetch a
 * fresh copy through LoginHelper, which reports back to the same onUserLoaded. Every edit writes
 * into the shared userInfo field and then calls saveUserInfo, whose reply re-renders the screen.
 * onDestroy compares userInfo with the snapshot taken at start to decide whether to broadcast an
 * exit.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.linghit.pay.ToastUtils;
import com.linghit.pay.http.ApiError;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.account.ProfilePhotoPicker;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.base.ToastUtil;
import com.velviria.linghit.login.core.Launcher;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.view.EditNickNameView;

import java.io.File;
import java.util.Calendar;

import mmc.image.ImageLoader2;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.EventTracker;
import oms.mmc.widget.LunarDatePickerPopup;
import oms.mmc.widget.LunarDateTimeView;

/**
 * 个人资料
 */
public class ProfileFragment extends BaseLoginFragment implements LoginHelper.UserInfoCallback, View.OnClickListener, LunarDateTimeView.OnDateSetListener, ProfilePhotoPicker.ResultListener {
    /**
     * Makes the bind-phone broadcast go out at most once per fragment, since onUserLoaded runs for
     * the cached copy and again for each server reply.
     */
    private boolean phoneBroadcastSent = false;
    /**
     * Clone of the session user taken in onViewCreated; onDestroy compares it with userInfo. It
     * stays null when there is no cached user or cloning throws, and then onDestroy sends nothing.
     */
    protected LinghitUserInFo originalUserInfo;
    /**
     * Read from the "ext_data" argument; it switches the title, the quit button's label, the
     * required-field markers and the back handling.
     */
    protected boolean isWriteMode;
    protected ProfilePhotoPicker profileHelper;
    protected LoginHelper profilePresenter;
    protected Launcher loginCallback;
    /**
     * The profile being shown and edited. Dialogs and the date picker write into this object
     * before saving, and onUserLoaded replaces it with each object it receives.
     */
    protected LinghitUserInFo userInfo;
    protected LunarDatePickerPopup popupWindow;
    /**
     * Unit suffix added after the formatted birthday; loaded in initViews.
     */
    protected String hourUnit;

    protected LinearLayout avatarLayout;
    protected ImageView avatarView;

    protected View nickNameLayout;
    protected TextView nickTitleView;
    protected TextView nickNameView;

    protected View birthdayLayout;
    protected TextView birthdayTitleView;
    protected TextView birthdayView;

    protected View sexLayout;
    protected TextView sexTitleView;
    protected TextView sexView;

    protected View workLayout;
    protected TextView workTitleView;
    protected TextView workView;

    protected View marryLayout;
    protected TextView marryTitleView;
    protected TextView marryView;

    protected View phoneLayout;
    protected TextView phoneTitleView;
    protected TextView phoneView;

    protected View passwordLayout;
    protected TextView passwordTitleView;
    protected TextView passwordView;

    protected Button quitButton;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_profile_frag, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any view exists, because clicks, onActivityResult and permission
        // results all reach the picker; it gets the fragment so its results return here through
        // onPathSelected.
        profileHelper = new ProfilePhotoPicker(getActivity());
        profileHelper.setFragment(this);
        profileHelper.setCallback(this);
        profilePresenter = new LoginHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sends the exit broadcast only when both objects exist and equals reports a difference,
        // so an unchanged profile or a missing snapshot sends nothing.
        if (originalUserInfo != null && userInfo != null && !originalUserInfo.equals(userInfo)) {
            sendLoginExitBroadcast();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginCallback = UserSession.getInstance().getLauncher();
        // A missing key reads as false, which gives view mode. isWriteMode must be set before
        // initViews, which reads it to label the quit button.
        isWriteMode = getArguments().getBoolean("ext_data");
        setupTitleBar(isWriteMode);
        initViews(view);

        //初始化数据
        LinghitUserInFo userInfo = UserSession.getInstance().getUserInfo();
        // This is the session's own object, and onUserLoaded keeps it as userInfo, so edits change
        // it in place; without the clone the snapshot would always equal the edited profile.
        if (userInfo != null) {
            try {
                this.originalUserInfo = userInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            onUserLoaded(userInfo);
        }

        // View mode always refreshes from the server. Write mode fetches only when nothing was
        // cached, so the fetch is skipped only in write mode with a cached user.
        if (!isWriteMode) {
            loadUserInfo();
        }

        if (isWriteMode) {
            if (userInfo == null) {
                loadUserInfo();
            }
        }

    }

    /**
     * 设置标题栏及返回按钮
     */
    protected void setupTitleBar(boolean isWriteMode) {
        if (isWriteMode) {
            getTitleBar().setTitle(R.string.linghit_login_login_write_profile);
        } else {
            getTitleBar().setTitle(R.string.linghit_login_login_user_profile);
        }
        // In write mode the back arrow goes through handleExit, so an incomplete profile keeps the
        // screen open; in view mode it closes the activity directly.
        getTitleBar().getLeftBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than the method parameter.
                if (ProfileFragment.this.isWriteMode) {
                    handleExit();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 初始化控件
     *
     * @param root 根布局
     */
    protected void initViews(View root) {
        // All inner row lookups below depend on the rows being present in linghit_profile_frag.
        hourUnit = getString(R.string.oms_mmc_hour);

        root.findViewById(R.id.linghit_profile_logout_btn).setOnClickListener(this);

        avatarLayout = root.findViewById(R.id.linghit_profile_icon_layout);
        avatarLayout.setOnClickListener(this);
        avatarView = root.findViewById(R.id.linghit_profile_icon_iv);

        nickNameLayout = root.findViewById(R.id.linghit_profile_nick_name_layout);
        nickNameLayout.setOnClickListener(this);
        nickTitleView = root.findViewById(R.id.linghit_profile_nick_title_tv);
        nickTitleView.setText(R.string.linghit_profile_avatar_text2);
        nickNameView = root.findViewById(R.id.linghit_profile_nick_name_tv);

        birthdayLayout = root.findViewById(R.id.linghit_profile_birthday_layout);
        birthdayLayout.setOnClickListener(this);
        // Every row reuses the same child ids, so titles and contents are searched inside their
        // own row; searching from root would return the first row's views each time.
        birthdayTitleView = birthdayLayout.findViewById(R.id.linghit_profile_left_title_tv);
        birthdayTitleView.setText(R.string.linghit_profile_avatar_text3);
        birthdayView = birthdayLayout.findViewById(R.id.linghit_profile_right_content_tv);

        sexLayout = root.findViewById(R.id.linghit_profile_sex_layout);
        sexLayout.setOnClickListener(this);
        sexTitleView = sexLayout.findViewById(R.id.linghit_profile_left_title_tv);
        sexTitleView.setText(R.string.linghit_profile_avatar_text4);
        sexView = sexLayout.findViewById(R.id.linghit_profile_right_content_tv);

        workLayout = root.findViewById(R.id.linghit_profile_work_layout);
        workLayout.setOnClickListener(this);
        workTitleView = workLayout.findViewById(R.id.linghit_profile_left_title_tv);
        workTitleView.setText(R.string.linghit_profile_avatar_text5);
        workView = workLayout.findViewById(R.id.linghit_profile_right_content_tv);

        marryLayout = root.findViewById(R.id.linghit_profile_marry_layout);
        marryLayout.setOnClickListener(this);
        marryTitleView = marryLayout.findViewById(R.id.linghit_profile_left_title_tv);
        marryTitleView.setText(R.string.linghit_profile_avatar_text6);
        marryView = marryLayout.findViewById(R.id.linghit_profile_right_content_tv);

        phoneLayout = root.findViewById(R.id.linghit_profile_phone_layout);
        phoneLayout.setOnClickListener(this);
        phoneTitleView = phoneLayout.findViewById(R.id.linghit_profile_left_title_tv);
        phoneTitleView.setText(R.string.linghit_profile_avatar_text7);
        phoneView = phoneLayout.findViewById(R.id.linghit_profile_right_content_tv);
        // Shows the hint until a loaded profile replaces it in onUserLoaded.
        phoneView.setText(R.string.linghit_login_hint_phone_9);

        passwordLayout = root.findViewById(R.id.linghit_profile_password_layout);
        passwordLayout.setOnClickListener(this);
        passwordTitleView = passwordLayout.findViewById(R.id.linghit_profile_left_title_tv);
        passwordTitleView.setText(R.string.linghit_profile_avatar_text8);
        passwordView = passwordLayout.findViewById(R.id.linghit_profile_right_content_tv);
        passwordView.setText("");


        quitButton = root.findViewById(R.id.linghit_profile_quit_btn);
        quitButton.setOnClickListener(this);

        // Write mode turns the quit button into a save button and hides the logout row; onClick
        // tells the two uses apart by isWriteMode.
        if (isWriteMode) {
            quitButton.setText(R.string.linghit_login_login_save);
            root.findViewById(R.id.linghit_profile_logout_layout).setVisibility(View.GONE);
        } else {
            quitButton.setText(R.string.linghit_login_login_quit_text);
        }

        // Created once and reused for every birthday click; picks come back through onDateSet.
        popupWindow = new LunarDatePickerPopup(getActivity(), this);
    }


    @Override
    public void onUserLoaded(LinghitUserInFo userInfo) {
        // A null result is ignored, and the previous profile and text stay on screen.
        if (userInfo != null) {
            this.userInfo = userInfo;

            // Fires on the first non-null profile in write mode, so the phone it carries may come
            // from the cached copy rather than the server.
            if (isWriteMode && !phoneBroadcastSent) {
                // 填写资料模式下发送手机绑定广播
                sendBindPhoneBroadcast();
                phoneBroadcastSent = true; // 设置标志位，防止重复发送广播
            }

            //填充
            String avatar = userInfo.getAvatar();
            // An empty avatar leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader2.getInstance().displayImage(getActivity(), avatar, avatarView, R.drawable.linghit_login_user_img);
            }
            //填充的数据
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                nickNameView.setText(userInfo.getNickName());
            } else {
                if (isWriteMode) {
                    nickTitleView.setText(appendHighlightedText(R.string.linghit_profile_avatar_text2, "(必填)"));
                }
                nickNameView.setText("点击填写昵称");
            }

            String phoneNum = userInfo.getPhone();
            // Keeps the first three and last four characters, e.g. "13812345678" becomes
            // "138XXXX5678".
            if (!LoginUtils.isInvalidValue(phoneNum)) {
                // 隐藏手机号码中间的数字
                String hiddenPhoneNum = phoneNum.substring(0, 3) + "XXXX" + phoneNum.substring(phoneNum.length() - 4);
                phoneView.setText(hiddenPhoneNum);
            } else {
                // Resets the colour because the view may still carry the colour of an earlier
                // state.
                int textColor = getResources().getColor(R.color.linghit_login_profile_content_color);
                phoneView.setTextColor(textColor);
                phoneView.setText(R.string.linghit_login_hint_phone_9);
            }

            long birthday = userInfo.getBirthday();
            // The birthday is stored in seconds (see onDateSet), and 0 means it is not set.
            String birthdayStr = LoginUtils.formatHour(birthday, userInfo.getTimezone());
            if (birthday != 0) {
                birthdayView.setText(birthdayStr + hourUnit);
            } else {
                if (isWriteMode) {
                    birthdayTitleView.setText(appendHighlightedText(R.string.linghit_profile_avatar_text3, "(必选)"));
                }
                birthdayView.setText("点击选择");
            }

            // Gender 2 means unset; any other value indexes the array directly, and values outside
            // the array are also treated as unset. For example gender 1 shows sexs[1].
            int sex = userInfo.getGender();
            if (sex != 2) {
                String[] sexs = getResources().getStringArray(R.array.linghit_login_sex_array);
                if (sex >= 0 && sex < sexs.length) {
                    sexView.setText(sexs[sex]);
                } else {
                    if (isWriteMode) {
                        sexTitleView.setText(appendHighlightedText(R.string.linghit_profile_avatar_text4, "(必选)"));
                    }
                    sexView.setText("点击选择");
                }
            } else {
                if (isWriteMode) {
                    sexTitleView.setText(appendHighlightedText(R.string.linghit_profile_avatar_text4, "(必选)"));
                }
                sexView.setText("点击选择");
            }

            // Work status is 1-based: 0 means unset and value n shows works[n - 1], so 3 shows
            // works[2]; out-of-range values show the prompt.
            int workStatus = userInfo.getWorkStatus();
            if (workStatus != 0) {
                String[] works = getResources().getStringArray(R.array.linghit_login_work_array);
                if (workStatus > 0 && workStatus <= works.length) {
                    workView.setText(works[workStatus - 1]);
                } else {
                    workView.setText("点击选择");
                }
            } else {
                workView.setText("点击选择");
            }

            // Married 3 means unset; other values index the array directly, from 0.
            int married = userInfo.getMarried();
            if (married != 3) {
                String[] marrys = getResources().getStringArray(R.array.linghit_login_marry_array);
                if (married >= 0 && married < marrys.length) {
                    marryView.setText(marrys[married]);
                } else {
                    marryView.setText("点击选择");
                }
            } else {
                marryView.setText("点击选择");
            }

            userInfo.getPasswordState();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including logout and quit, is ignored until a profile has loaded. Rows are
        // matched by identity with the stored views, and the logout button by id because it has no
        // field.
        LinghitUserInFo userInfo = this.userInfo;
        if (userInfo == null) {
            return;
        }
        if (v == nickNameLayout) {
            showNickNameDialog();
        } else if (v == birthdayLayout) {
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v == sexLayout) {
            String[] sexs = getResources().getStringArray(R.array.linghit_login_sex_array);
            // The second argument chooses which field showOptionsDialog reads and writes: 0
            // gender, 1 work status, 2 married.
            showOptionsDialog(sexs, 0);
        } else if (v == workLayout) {
            String[] works = getResources().getStringArray(R.array.linghit_login_work_array);
            showOptionsDialog(works, 1);
        } else if (v == marryLayout) {
            String[] marrys = getResources().getStringArray(R.array.linghit_login_marry_array);
            showOptionsDialog(marrys, 2);
        } else if (v == passwordLayout) {
            if (loginCallback != null) {
                loginCallback.openChangePassword(getActivity());
            }
        } else if (v == avatarLayout) {
            profileHelper.showPickerDialog();
        } else if (v == quitButton) {
            // In write mode edits were already saved as they happened, so quitting only runs the
            // completeness check and exit in handleExit.
            if (isWriteMode) {
                handleExit();
            } else {
                EventTracker.onEvent(getActivity(), "plug_login_exit");
                UserSession.getInstance().logout(getActivity());
                getActivity().finish();
            }
        } else if (
                v == phoneLayout
        ) {
            // Without a valid phone, the bind screen opens with request code 45678, which
            // onActivityResult matches; with a phone, the web user center opens instead.
            if (LoginUtils.isInvalidValue(userInfo.getPhone())) {
                if (loginCallback != null) {
                    boolean hasPassword = true;
                    loginCallback.openBindPhoneForResult(getActivity(), hasPassword, 45678);
                }
            } else {
                openUserCenter();
            }
        } else if (v.getId() ==
                R.id.linghit_profile_logout_btn
        ) {
            openUserCenter();
        }
    }

    /**
     * 退出时的处理
     */
    protected boolean handleExit() {
        // Returns true on every path, so onBackPressed always reports the back press as handled;
        // the activity closes only through the finish calls here.
        if (userInfo == null) {
            getActivity().finish();
            return true;
        }
        // An incomplete profile shows a tip and leaves the screen open.
        if (LoginUtils.isUserInfoIncomplete(userInfo)) {
            ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_login_change_info_tip);
            return true;
        } else {
            if (isWriteMode) {
                sendLoginExitBroadcast();
            }
            getActivity().finish();
        }
        return true;
    }

    private void openUserCenter() {
        // Builds the user-center address with the session's access token and a channel value;
        // LoginApi.debugMode switches to the sandbox host and DebugConfig.isDebug adds a debug
        // flag.
        String url = "https://user-center.lingji365.cn/#/user/login?token=" + UserSession.getInstance().getAccessToken() + "&channel=user_app";
        if (LoginApi.debugMode) {
            url = "https://sandbox-user-center.lingji365.cn/#/user/login?" + "token=" + UserSession.getInstance().getAccessToken() + "&channel=user_app";
        }
        if (DebugConfig.isDebug) {
            url += "&isDebug=true";
        }
        // Opens through the session's launcher, not the loginCallback field cached in
        // onViewCreated.
        UserSession.getInstance().getLauncher().openWebPage(getActivity(), url);
    }

    protected void showNickNameDialog() {
        final EditNickNameView v = new EditNickNameView(getActivity());
        // Prefills the editor with the current nickname.
        v.setName(userInfo.getNickName());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.linghit_profile_nick_name_hint2);
        builder.setView(v);
        builder.setPositiveButton(R.string.oms_mmc_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = v.getName();
                // Only a name that LoginUtils accepts is written and uploaded; otherwise a toast
                // explains, and nothing changes.
                if (LoginUtils.isValidNickName(name)) {
                    userInfo.setNickName(name);
                    // The name is written into the shared object before upload, and the reply
                    // re-renders the screen through onUserLoaded.
                    saveUserInfo();
                    dialog.dismiss();
                    v.hideKeyboard();

                    EventTracker.onEvent(getActivity(), "plug_change_userInfo", "修改昵称");
                } else {
                    ToastUtil.getInstance().showToastById(getActivity(), R.string.linghit_profile_nick_name_hint3);
                }
            }
        });
        builder.setNegativeButton(R.string.oms_mmc_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                v.hideKeyboard();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    protected void showOptionsDialog(final String[] items, final int type) {
        // Turns the stored code into the row to preselect. Gender: unset (2) gives row 0, and
        // negative values or values above 2 become 2, so gender 1 selects row 1.
        int checkedIndex = 0;
        switch (type) {
            case 0:
                checkedIndex = userInfo.getGender() == 2 ? 0 : userInfo.getGender();
                if (checkedIndex > 2) {
                    checkedIndex = 2;
                }
                if (checkedIndex < 0) {
                    checkedIndex = 2;
                }
                break;

            case 1:
                // Work status is 1-based, so it is shifted down one: unset (0) gives row 0, work 4
                // gives row 3, and results outside 0..7 fall back to 0.
                checkedIndex = userInfo.getWorkStatus() == 0 ? 0 : userInfo.getWorkStatus() - 1;
                if (checkedIndex > 7) {
                    checkedIndex = 0;
                }
                if (checkedIndex < 0) {
                    checkedIndex = 0;
                }
                break;

            case 2:
                // Married: unset (3) gives row 0, and negative values or values above 3 become 3.
                checkedIndex = userInfo.getMarried() == 3 ? 0 : userInfo.getMarried();
                if (checkedIndex > 3) {
                    checkedIndex = 3;
                }
                if (checkedIndex < 0) {
                    checkedIndex = 3;
                }
                break;

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Gender and married store the row index as it is; work status stores row + 1 to keep its
        // 1-based codes, so picking row 2 stores 3. Each pick saves at once and closes the dialog.
        builder.setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 0:
                        userInfo.setGender(which);
                        saveUserInfo();
                        EventTracker.onEvent(getActivity(), "plug_change_userInfo", "修改性别");
                        break;
                    case 1:
                        userInfo.setWorkStatus(which + 1);
                        saveUserInfo();
                        EventTracker.onEvent(getActivity(), "plug_change_userInfo", "修改工作状态");
                        break;
                    case 2:
                        userInfo.setMarried(which);
                        saveUserInfo();
                        EventTracker.onEvent(getActivity(), "plug_change_userInfo", "修改婚姻状态");
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bind screen returns the new number in "ext_data". It is written into userInfo and
        // shown unmasked, with no upload here. Every other result, including a cancelled bind,
        // goes to the photo picker.
        if (requestCode == 45678 && resultCode == Activity.RESULT_OK) {
            String phoneNumber = data.getStringExtra("ext_data");
            if (!TextUtils.isEmpty(phoneNumber)) {
                userInfo.setPhone(phoneNumber);
                phoneView.setText(phoneNumber);
            }
        } else {
            profileHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPathSelected(String localPath) {
        String phone = userInfo.getPhone();
        boolean hasBind = false;
        if (userInfo != null && !LoginUtils.isInvalidValue(phone)) {
            hasBind = phone.startsWith("00");
        }

        // The progress indicator is shown before the upload and dismissed in both the error and
        // success callbacks.
        profilePresenter.showProgress(getActivity());
        profilePresenter.uploadAvatar(getActivity(), new File(localPath), new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                profilePresenter.dismissProgress();
                ToastUtils.showToast(getActivity(), ApiError.parse(response).message());
            }

            @Override
            public void onSuccess(Response<String> response) {
                profilePresenter.dismissProgress();

                // Shows the local file rather than reloading the remote avatar; if decoding fails,
                // the old image stays.
                Bitmap avatar = BitmapFactory.decodeFile(localPath);
                if (avatar != null) {
                    avatarView.setImageBitmap(avatar);
                }
                // The refreshed profile goes to an empty callback, so this call does not update
                // the screen or userInfo.
                profilePresenter.fetchUserInfo(getActivity(), new LoginHelper.UserInfoCallback() {
                    @Override
                    public void onUserLoaded(LinghitUserInFo userInfo) {
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker can continue once a permission it asked for is granted.
        profileHelper.getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDateSet(LunarDateTimeView lunarDateTimeView, int type, int year, int month, int day, int hour, String yearText) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month starts at 1 and Calendar's at 0, so picking 1990, 5, 20, hour 8 gives
        // 20 May 1990 08:00 in the device zone.
        calendar.set(year, month - 1, day, hour, 0);
        long birthday = calendar.getTimeInMillis() / 1000;
        // Rejects a time later than now with a toast and saves nothing.
        if (calendar.getTimeInMillis() - System.currentTimeMillis() > 0) {
            Toast.makeText(getActivity(), "出生日期要早于当前日期哦", Toast.LENGTH_LONG).show();
            return;
        }
        userInfo.setBirthday(birthday);
        // Stores the device's raw offset in hours next to the birthday, so onUserLoaded formats it
        // in that zone.
        userInfo.setTimezone(LoginUtils.getRawOffsetHours());
        saveUserInfo();
    }

    @Override
    public boolean onBackPressed() {
        // handleExit always returns true, so the host never applies its own back handling here.
        return handleExit();
    }

    protected void saveUserInfo() {
        // Passes this fragment as the callback, so the server's reply goes to onUserLoaded and
        // refreshes every row.
        profilePresenter.updateUserInfo(getActivity(), userInfo, this);
    }

    protected void loadUserInfo() {
        // The fetched profile arrives in onUserLoaded, like a saved one.
        profilePresenter.fetchUserInfo(getActivity(), this);
    }

    public SpannableStringBuilder appendHighlightedText(int resId, String phone) {
        // Appends the suffix and colours only the suffix red. With a 2-character title and "(必填)",
        // the span covers characters 2 to 6. SPAN_EXCLUSIVE_EXCLUSIVE leaves text added later at
        // either edge uncoloured.
        String text = getString(resId);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.append(phone);
        int color = Color.RED; // 红色颜色
        // 设置颜色
        ssb.setSpan(new ForegroundColorSpan(color), ssb.length() - phone.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    protected void sendBindPhoneBroadcast() {
        // Shares its action with the exit broadcast and uses type 3 to tell them apart; setPackage
        // limits delivery to receivers in this app.
        Intent intent = new Intent();
        intent.setAction("mmc.linghit.login.action");
        intent.putExtra("linghit_login_pkg", getActivity().getPackageName());
        intent.putExtra("linghit_login_type", 3);
        intent.putExtra("phone", userInfo.getPhone());
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    private void sendLoginExitBroadcast() {
        // Uses type 4 and carries no phone; unlike the bind broadcast, it sets no target package.
        Intent intent = new Intent();
        intent.setAction("mmc.linghit.login.action");
        intent.putExtra("linghit_login_pkg", getActivity().getPackageName());
        intent.putExtra("linghit_login_type", 4);
        getActivity().sendBroadcast(intent);
    }

}
