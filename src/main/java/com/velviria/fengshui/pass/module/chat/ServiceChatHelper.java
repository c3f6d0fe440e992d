/*
 * Opens an in-app customer-service session through the Unicorn SDK. The session is tagged with a
 * source title built from the app version, plus details of the current user. startConsult reads
 * the user from UserSession and hands off to startConsultWithGroup with -1, which swaps in a
 * default FAQ group. When the service is available, the user id (or the device id when nobody is
 * signed in) and a profile JSON from buildUserInfoJson are set before the service screen opens.
 * When it is not available, nothing happens.
 */
package com.velviria.fengshui.pass.module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import oms.mmc.util.DeviceUtils;
import oms.mmc.util.VersionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceChatHelper {

    /**
     * 组装提交给七鱼客服的用户信息 JSON
     */
    private static String buildUserInfoJson(Context context, LinghitUserInFo userInfo) {
        JSONArray jsonArray = new JSONArray();
        try {
            String name = "";
            String phone = "";
            String user_id = "";
            String email = "";
            if (userInfo != null) {
                name = userInfo.getNickName(); // 真实姓名
                phone = userInfo.getPhone(); // 电话号码
                user_id = userInfo.getUserId(); // 用户ID
                email = userInfo.getEmail(); // 用户邮箱
            } else {
                // 如果没有登录，直接提交name
                name = DeviceUtils.getDeviceId(context);
            }

            JSONObject jsonObject;

            // 真实姓名
            if (!TextUtils.isEmpty(name)) {
                jsonObject = new JSONObject();
                jsonObject.put("key", "real_name");
                jsonObject.put("value", name);
                jsonArray.put(jsonObject);
            }

            // 用户 ID
            if (!TextUtils.isEmpty(user_id)) {
                jsonObject = new JSONObject();
                jsonObject.put("key", "userId");
                jsonObject.put("value", user_id);
                jsonArray.put(jsonObject);
            }

            // 用户默认号码
            if (!TextUtils.isEmpty(phone)) {
                jsonObject = new JSONObject();
                jsonObject.put("key", "mobile_phone");
                jsonObject.put("value", phone);
                jsonArray.put(jsonObject);
            }

            // 用户邮箱
            if (!TextUtils.isEmpty(email)) {
                jsonObject = new JSONObject();
                jsonObject.put("key", "email");
                jsonObject.put("value", email);
                jsonArray.put(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public static void startConsult(Context context) {
        UserSession session = UserSession.getInstance();
        LinghitUserInFo userInfo = null;
        // A null session leaves userInfo null, which sends the call down the anonymous, device-id
        // path.
        if (session != null) userInfo = session.getUserInfo();
        startConsultWithGroup(context, userInfo, -1);
    }

    public static void startConsultWithGroup(Context context, LinghitUserInFo userInfo, long faq) {
        // The version name is appended after "_v", so the title changes with each app version.
        String source_title = "Android_风水罗盘" + "_v" + VersionUtils.getVersionName(context);
        String url = "http://a.app.qq.com/o/simple.jsp?pkgname="
                + context.getPackageName();
        ConsultSource source = new ConsultSource(url, source_title, "点击了");

        // -1 means no group was chosen and maps to the default group id; any other value is used
        // as given.
        source.faqGroupId = faq == -1 ? 34159 : faq;

        // 七鱼客服可用时，设置用户信息并打开客服界面
        if (Unicorn.isServiceAvailable()) {
            YSFUserInfo yUserInfo = new YSFUserInfo();
            String uid = "";
            if (userInfo == null) {
                uid = DeviceUtils.getDeviceId(context);
            } else {
                // Concatenating with "" turns the id into a String, so a null id becomes the text
                // "null" instead of throwing.
                uid = userInfo.getUserId() + "";
            }
            // 设置用户ID
            yUserInfo.userId = (uid);
            // The same userInfo feeds both fields, so an anonymous visitor is labelled by device
            // id in userId and in real_name alike.
            yUserInfo.data = (buildUserInfoJson(context, userInfo));
            Unicorn.setUserInfo(yUserInfo);
            Unicorn.openServiceActivity(context, "风水罗盘", source);
        }
    }
}
