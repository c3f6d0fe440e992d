/*
 * Supplies the JieYi library's configuration: fixed source, channel, app and product codes,
 * constant feature flags, and the user id and access token read from UserSession on each call.
 * getClientData builds the client record from a person saved as JSON in the default
 * SharedPreferences. If no usable person is found, it returns a fixed default record instead.
 */
package com.velviria.fengshui.pass.jieyi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.velviria.fengshui.lib_base.bean.FengShuiZhaizhuModel;
import com.velviria.fengshui.pass.order.sync.OrderSyncHelper;
import com.velviria.lib.jieyizhuanqu.api.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.linghit.login.core.UserSession;

import java.text.SimpleDateFormat;

public class JieYiClientProvider implements JieYiConfig {

    private SharedPreferences preferences;

    public JieYiClientProvider(Context context) {
        // Only the preferences handle is kept, and KEY_PERSON is read anew on each getClientData
        // call, so later saves are picked up.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String getSourceName() {
        return "fengshuiluopan";
    }

    @Override
    public String getChannelId() {
        return "10202";
    }

    @Override
    public String getAppCode() {
        return "app_az_1003_jieyi";
    }

    @Override
    public String getLoginUserId() {
        return UserSession.getInstance().getUserId();
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public String getUserToken() {
        return UserSession.getInstance().getAccessToken();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public JieYiClientData getClientData() {

        String ownerGson = preferences.getString("KEY_PERSON", "");
        // An absent key and an empty stored string both skip decoding and reach the default
        // record. Malformed JSON makes Gson throw JsonSyntaxException instead.
        if (!"".equals(ownerGson)) {

            Gson gson = new Gson();
            FengShuiZhaizhuModel person = gson.fromJson(ownerGson, FengShuiZhaizhuModel.class);
            if (person != null) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // The stored birthday is parsed by OrderSyncHelper.parseTime and reformatted as 14
                // digits: four for the year, then two each for month, day, hour, minute and
                // second.
                String birthday = sdf.format(OrderSyncHelper.parseTime(person.getBirthday()));
                // The fourth argument is true only when the stored default hour is exactly "no".
                // The last argument is false here but true in the fallback record below.
                return new JieYiClientData(person.getName(), person.getGender(),
                        birthday, "no".equals(person.getDefaultHour()), false);
            }
        }
        return new JieYiClientData("李四", 1, "19850715000000", false, true);
    }

    @Override
    public boolean isShareEnabled() {
        return true;
    }

    @Override
    public boolean isPayEnabled() {
        return true;
    }

    @Override
    public boolean isTestEnvironment() {
        return false;
    }

    @Override
    public String getProductId() {
        return "1003";
    }
}
