/*
 * Static helpers that turn server JSON into the profile and token models and update the stored
 * profile JSON. parseUserInfo reads the required id keys, fills defaults for missing fields and
 * decides VIP state through isWithinVipPeriod. parseToken needs the "login_time" key that
 * appendLoginTime writes into a token reply. parseUserInfo, parseToken, parseUuid and
 * appendLoginTime catch any exception, log it and return null. saveUserPhone rewrites the phone in
 * the JSON loaded through UserSession and saves it back through LoginPrefs.
 */
package com.velviria.linghit.login.http;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.linghit.login.account.LoginPrefs;
import com.velviria.linghit.login.core.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {
    /**
     * Public and mutable; when the launcher's platform id equals this value, the user id is read from
     * "id" instead of "user_center_id".
     */
    public static String DEFAULT_SOURCE = "2000";
    /**
     * Returns null on any failure, for example a body that is not JSON, a missing "user_center_id"
     * (or "id" on the DEFAULT_SOURCE path), or a "vip" string of five or more characters that is
     * not a JSON object.
     */
    public static LinghitUserInFo parseUserInfo(String response) {
        LinghitUserInFo userInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String avatar = jsonObject.optString("avatar", "");
            String nickName = jsonObject.optString("nickname", "");
            long birthday = jsonObject.optLong("birthday", 0);
            // Defaults used for absent keys: birth_timezone 13, gender 2, marriage 3, and birthday
            // and job 0; optString without a fallback gives an empty string.
            int timezone = jsonObject.optInt("birth_timezone", 13);
            int gender = jsonObject.optInt("gender", 2);
            int workStatus = jsonObject.optInt("job", 0);
            String workExtra = jsonObject.optString("work_status");
            int married = jsonObject.optInt("marriage", 3);
            String phone = jsonObject.optString("phone", "");
            // getString throws when the key is absent, so "user_center_id" is required even when
            // the branch below replaces the value with "id".
            String userId = jsonObject.getString("user_center_id");
            // for this source the user id is taken from "id"
            if(DEFAULT_SOURCE.equals(UserSession.getInstance().getLauncher().getPlatformId())){
                userId = jsonObject.getString("id");
            }
            int pwdStatus = jsonObject.optInt("password_status");
            LinghitUserInFo.Extra extra = null;
            JSONObject extraJson = jsonObject.optJSONObject("extra");
            // An Extra exists only when "extra" is an object, and its uuid is set only if
            // non-empty.
            if (extraJson != null) {
                extra = new LinghitUserInFo.Extra();
                String uuid = extraJson.optString("uuid");
                if (!TextUtils.isEmpty(uuid)) {
                    extra.setUuid(uuid);
                }
                JSONArray jsonArray = extraJson.optJSONArray("third");
                List<LinghitUserInFo.Third> third = null;
                if (jsonArray != null && jsonArray.length() > 0) {
                    third = new ArrayList<>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; ++i) {
                        // Elements that are not objects give null and are skipped, so the list can
                        // be shorter than the array.
                        JSONObject thirdNode = jsonArray.optJSONObject(i);
                        if (thirdNode != null) {
                            LinghitUserInFo.Third t = new LinghitUserInFo.Third();
                            String platform = thirdNode.optString("bind_platform");
                            t.setPlatform(platform);
                            String uniqueId = thirdNode.optString("unique_id");
                            t.setUniqueid(uniqueId);
                            third.add(t);
                        }
                    }
                }
                // third stays null rather than an empty list when the array is absent or empty.
                if (third != null) {
                    extra.setThird(third);
                }
            }
            userInfo = new LinghitUserInFo(avatar, nickName, birthday, gender, workStatus, married, phone, userId);
            userInfo.setWorkExtra(workExtra);
            if (extra != null) {
                userInfo.setExtra(extra);
            }
            // Always the "user_center_id" value, so it differs from userId when "id" was used.
            userInfo.setUserCenterId(jsonObject.optString("user_center_id"));
            userInfo.setTimezone(timezone);
            userInfo.setPasswordState(pwdStatus);
            userInfo.setGold(jsonObject.optString("gold"));
            userInfo.setAccount(jsonObject.optString("account"));
            userInfo.setScore(jsonObject.optInt("score"));
            userInfo.setExp(jsonObject.optInt("exp"));
            userInfo.setLevel(jsonObject.optInt("level"));
            userInfo.setBirthHourStatus(jsonObject.optInt("birth_hour_status"));
            userInfo.setEmail(jsonObject.optString("email"));
            userInfo.setUuid(jsonObject.optString("uuid"));
            userInfo.setProvince(jsonObject.optString("province"));
            userInfo.setCity(jsonObject.optString("city"));
            userInfo.setArea(jsonObject.optString("area"));
            userInfo.setBirthProvince(jsonObject.optString("birth_province"));
            userInfo.setBirthCity(jsonObject.optString("birth_city"));
            userInfo.setBirthArea(jsonObject.optString("birth_area"));
            userInfo.setRegisterTime(jsonObject.optLong("register_time"));
            userInfo.setRegion(jsonObject.optString("region"));
            String vipStr = jsonObject.optString("vip");
            // "false", an empty string or any value under five characters, such as "0" or "[]",
            // means not VIP without any parsing.
            if ("false".equals(vipStr) || TextUtils.isEmpty(vipStr) || (vipStr.length() < 5)) {
                userInfo.setVip(false);
            } else {
                // Any longer value must be a JSON object; otherwise the exception makes the whole
                // call return null.
                JSONObject vip = new JSONObject(vipStr);
                String vipStartDate = vip.optString("startDate");
                String vipEndDate = vip.optString("endDate");
                if (!TextUtils.isEmpty(vipStartDate) && !TextUtils.isEmpty(vipEndDate)
                        && isWithinVipPeriod(vipStartDate, vipEndDate)) {
                    userInfo.setVip(true);
                } else {
                    userInfo.setVip(false);
                }
                // The dates are kept even when the period has passed, so an expired VIP has dates
                // set and isVip false.
                if (!TextUtils.isEmpty(vipStartDate) && !TextUtils.isEmpty(vipEndDate)) {
                    userInfo.setVipStartDate(vipStartDate);
                    userInfo.setVipEndDate(vipEndDate);
                }
            }
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for empty input or when access_token, expire_in, refresh_token or login_time is
     * missing; scope is set only for a non-empty array.
     */
    public static TokenModel parseToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        try {
            TokenModel tokenModel = new TokenModel();
            JSONObject jsonObject = new JSONObject(token);
            tokenModel.setAccessToken(jsonObject.getString("access_token"));
            tokenModel.setExpireTime(jsonObject.getLong("expire_in"));
            tokenModel.setRefreshToken(jsonObject.getString("refresh_token"));
            tokenModel.setLoginTime(jsonObject.getLong("login_time"));
            JSONArray array = jsonObject.optJSONArray("scope");
            if (array != null && array.length() > 0) {
                List<String> scopes = new ArrayList<>();
                int len = array.length();
                for (int i = 0; i < len; ++i) {
                    scopes.add(array.getString(i).toString());
                }
                tokenModel.setScope(scopes);
            }
            return tokenModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for empty input, input that is not JSON, or a missing "uuid".
     */
    public static String parseUuid(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getString("uuid");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the current epoch milliseconds as "login_time", replacing any earlier value, and
     * returns the JSON as text again; returns null for empty input or input that is not JSON.
     */
    public static String appendLoginTime(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(token);
            jsonObject.put("login_time", System.currentTimeMillis());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both arguments must be non-null because equals is called on them; empty or unparsable dates
     * give false.
     */
    public static boolean isWithinVipPeriod(String vipStartDate, String vipEndDate) {
        if (vipStartDate.equals("") || vipEndDate.equals("")) {
            return false;
        }
        // The current time is formatted by GmtDateFormatter and parsed back with the same pattern
        // as the VIP dates, so all three are read the same way.
        String serverCurrtime = GmtDateFormatter.formatToChinaTime(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        Date currentDate = null;
        Date startDate = null;
        Date endDate = null;
        try {
            currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverCurrtime);
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(vipStartDate);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(vipEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        boolean result = false;
        //日期是否在vip有效期内
        if (currentDate != null && startDate != null && endDate != null && ((currentDate.getTime() - startDate.getTime()) > 0) && ((endDate.getTime() - currentDate.getTime()) > 0)) {
            result = true;
        }
        return result;
    }
    /**
     * Does nothing when no user JSON is stored, and leaves it unchanged on a JSON error; only
     * "phone" is replaced and every other key is kept.
     */
    public static void saveUserPhone(Context context,String phone){
        String userInfoJson = UserSession.getInstance().loadStoredUserInfo(context);
        if(!TextUtils.isEmpty(userInfoJson)) {
            try {
                JSONObject jsonObject = new JSONObject(userInfoJson);
                if(jsonObject.has("phone")){
                    jsonObject.remove("phone");
                }
                jsonObject.put("phone",phone);
                LoginPrefs.saveLoginUser(context,jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
