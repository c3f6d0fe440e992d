/*
 * Runs one-time data migration and account sync steps, each guarded by a PrefsUtils flag so that
 * finished steps are skipped on later calls. syncData starts the person upload on a background
 * pool, then the local record upload, the account bind, the order sync and the house-type bind.
 * The bind waits until persons and records are both flagged as uploaded, either at once or through
 * a 5-second poll. uploadPersons filters the stored persons, sends them as JSON contacts, and sets
 * its flag on success or when nothing is left to send. parseTime and formatTime share the
 * yyyyMMddHHmmss pattern.
 */
package com.velviria.fengshui.pass.order.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.utils.PrefsUtils;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.core.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oms.mmc.pay.PayCallbacks;
import oms.mmc.pay.PayController;
import oms.mmc.user.PersonMap;
import oms.mmc.user.PersonStore;
import oms.mmc.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSyncHelper {

    /**
     * The current bind poll. It is swapped under the class lock and the old one is stopped, so
     * successive syncData calls do not stack polls.
     */
    private static ScheduledExecutorService sPollExecutor;

    /**
     * Shuts down gracefully first and gives running tasks up to 2 seconds. If they have not
     * finished, or waiting throws, it forces shutdownNow.
     */
    private static void shutdownExecutor(ScheduledExecutorService executor) {
        if (executor != null) {
            executor.shutdown();
            try {
                if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                    executor.shutdownNow(); // Cancel currently executing tasks
                }
            } catch (Exception e) {
                executor.shutdownNow();
            }
        }
    }

    /**
     * Expects 14 digits: a 4-digit year, then 2 digits each for month, day, hour, minute and
     * second, read in the default time zone. Unparseable text is printed and yields the current
     * time instead of an error.
     */
    public static long parseTime(String timeStr) {
        // A fresh formatter on each call, because SimpleDateFormat instances are not thread-safe
        // to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try {
            return sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Inverse of parseTime, using the same pattern and the default locale and time zone.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    public static void syncData(final Context context) {
        // These flags are read before this call's uploads start. An upload begun here therefore
        // cannot trigger the immediate bind; that case falls through to the poll.
        final boolean personsUploaded = PrefsUtils.isLuopanUploadZhaiZhu(context);
        if (!personsUploaded) {
            try {
                // If submission is rejected, the error is ignored and the flag stays unset, so the
                // next syncData call tries again.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 宅主，异步上传
                        uploadPersons(context, null);
                    }
                });
            } catch (Exception e) {
                // 提交任务失败时忽略
            }
        }

        final boolean recordUpdated = PrefsUtils.isLuopanUploadRecord(context);
        if (!recordUpdated) {
            // 上传本地罗盘记录
            com.velviria.fengshui.lib_base.utils.OrderSyncHelper.startSync(context);
        }

        // 未绑定时，宅主和罗盘记录都上传后再绑定账号
        final boolean fengshuiBind = PrefsUtils.isLuopanFengshuiBind(context);
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        if (!fengshuiBind) {
            final UserSession session = UserSession.getInstance();
            // Binds at once only when both flags were already set and the user is logged in. The
            // bind flag is saved only when the server reports success and sync is not disabled.
            if (personsUploaded && recordUpdated && session.isLoggedIn()) {
                // 宅主数据已经更新，罗盘记录已经更新
                FengShuiApi.bindAccount(context, new PayController.Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result && !AppUtils.isSyncDisabled(context)) {
                            PrefsUtils.setLuopanFengshuiBind(context, true);
                        }
                    }
                });
            } else {
                // When nobody is logged in, no poll is scheduled and the bind waits for a later
                // syncData call.
                if (session.isLoggedIn()) {
                    // Polls every 5 s, first after 5 s. Stops when sync gets disabled, a bind
                    // succeeds or a later call starts a new poll; a failed bind is retried on the
                    // next tick.
                    synchronized (OrderSyncHelper.class) {
                        if (sPollExecutor != null) {
                            sPollExecutor.shutdownNow();
                        }
                        sPollExecutor = executor;
                    }
                    executor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            // Checked first on every tick, so turning sync off stops the poll
                            // before any further bind request.
                            if (AppUtils.isSyncDisabled(context)) {
                                shutdownExecutor(executor);
                                return;
                            }
                            boolean personsUploadedNow = PrefsUtils.isLuopanUploadZhaiZhu(context);
                            boolean recordsUploadedNow = PrefsUtils.isLuopanUploadRecord(context);
                            if (recordsUploadedNow && personsUploadedNow) {
                                // 宅主数据已经更新，罗盘记录已经更新
                                FengShuiApi.bindAccount(context, new PayController.Callback<Boolean>() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        if (result && !AppUtils.isSyncDisabled(context)) {
                                            PrefsUtils.setLuopanFengshuiBind(context, true);
                                            shutdownExecutor(executor);
                                        }
                                    }
                                });
                            }
                        }
                    }, 5, 5, TimeUnit.SECONDS);
                }
            }
        }

        // Requests the order sync only while the flag is unset and a user is logged in.
        if (!PrefsUtils.isLuopanOrderSync(context)) {
            final UserSession session = UserSession.getInstance();
            if (session.isLoggedIn()) {
                FengShuiApi.syncOrder(context, null, session.getUserId());
            }
        }

        // Runs on every call, with no flag check.
        com.velviria.fengshui.lib_base.utils.OrderSyncHelper.syncOrders(context, null);

        // Requires the house-type flag to be unset and a non-empty access token; isLoggedIn is not
        // consulted.
        if (!PrefsUtils.isBindHousetype(context)&&!TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {
            FengShuiApi.bindHouseTypeRecords(context);
        }
    }

    /**
     * 上传宅主数据
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void uploadPersons(Context context, final PayCallbacks.ResultListener<Boolean> callback) {
        // The application context is used for loading, flag writes and the upload callback, so a
        // pending request does not hold on to an Activity.
        final Context appContext = context.getApplicationContext();
        List persons = PersonStore.getPersons(appContext);
        boolean skip = false;
        if (persons != null && persons.size() > 0) {
            ListIterator iterator = persons.listIterator();
            while (iterator.hasNext()) {
                PersonMap person = (PersonMap) iterator.next();
                // Drops entries that were not flagged as created by the compass, and any marked as
                // examples.
                skip = (!person.getBoolean("new_person_is_luopan", false))
                        || person.getBoolean("person_example", false);

                if (skip) {
                    // 非罗盘宅主或示例数据，不上传
                    iterator.remove();
                }
            }

            // If every entry was filtered out, the step counts as done: the flag is set and the
            // callback gets true without any request.
            if (persons.size() <= 0) {
                // 全部更新过
                PrefsUtils.setLuopanUploadZhaiZhu(appContext, true);
                if (callback != null) callback.onResult(true);
                return;
            }

            try {
                JSONObject payload = new JSONObject();

                JSONArray contacts = new JSONArray();

                for (int i = 0; i < persons.size(); i++) {
                    PersonMap person = (PersonMap) persons.get(i);
                    JSONObject contact = new JSONObject();
                    contact.put("name", person.getName()); // 姓名
                    boolean isNewZhuZhu = person.getBoolean("new_person", false);
                    int genderValue = person.getGender();
                    // Older entries have their gender flipped: a stored 0 is sent as 1, and any
                    // other value is sent as 0. Entries flagged new_person are sent unchanged.
                    if (!isNewZhuZhu) {
                        // 旧版数据性别取反
                        genderValue = person.getGender() == 0 ? 1 : 0;
                    }
                    contact.put("gender", genderValue); // 性别
                    // Sent in the same yyyyMMddHHmmss form that parseTime reads.
                    contact.put("birthday", formatTime(person.getDateTime()));// yyyyMMddHHmmss
                    // Type 0 is sent as solar; any other type is sent as lunar.
                    String type_solar = person.getType() == 0 ? "solar" : "lunar";
                    contact.put("calendar_type", type_solar);
                    contact.put("default_hour", "no");
                    contact.put("time_zone_diff", LoginUtils.getRawOffsetHours());
                    contact.put("services", new JSONArray());
                    contacts.put(contact);
                }

                payload.put("contacts", contacts);
                FengShuiApi.uploadOldContact(appContext, payload, new PayController.Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean uploaded) {
                        // The flag is set only when the upload succeeds. On failure the callback
                        // still receives false, and the next syncData call retries.
                        if (uploaded) {
                            PrefsUtils.setLuopanUploadZhaiZhu(appContext, true);
                        }
                        if (callback != null) callback.onResult(uploaded);
                    }
                });
            } catch (JSONException e) {
                // On a JSON error nothing is sent, no callback is invoked and the flag stays
                // unset.
                e.printStackTrace();
            }

        } else {
            // A null or empty person list counts as uploaded, and the callback gets true.
            PrefsUtils.setLuopanUploadZhaiZhu(appContext, true);
            if (callback != null) callback.onResult(true);
        }
    }

}
