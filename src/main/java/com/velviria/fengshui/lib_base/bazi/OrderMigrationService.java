/*
 * Migrates old orders and saved person records once, running on the IntentService worker thread.
 * onHandleIntent gets an installation id, then pages through the order list with
 * BaziOrderUploader. It uploads the orders page by page and then the person records. Only when
 * both uploads report success does it store a preference flag that makes later intents return at
 * once. Each network call passes the string "OrderMigrationService", and onDestroy cancels that
 * tag through OkGo.
 */
package com.velviria.fengshui.lib_base.bazi;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.linghit.pay.http.PayHttpHelper;
import com.linghit.pay.model.PayParams;
import com.linghit.pay.model.UpLoadRecordModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velviria.linghit.login.core.UserSession;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.user.PersonMap;
import oms.mmc.user.PersonStore;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.PreferenceUtil;

import org.json.JSONObject;

/**
 * 此类用于运行数据迁移
 */
public class OrderMigrationService extends IntentService {

    /**
     * Set for the duration of a run on this service instance; onHandleIntent returns at once while
     * it is true.
     */
    private boolean isRunning = false;

    public OrderMigrationService() {
        super("OrderMigrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (isRunning) {
            return;
        }

        // Once this flag is true, every later intent skips the migration. It is written only after
        // both uploads succeed.
        Boolean upload = (Boolean) PreferenceUtil.get(this, "fslp_bazi_order_ordermigration_new", false);
        if (upload) {
            return;
        }

        isRunning = true;

        try {

            // Without an installation id the run stops before the flag is set, so a later intent
            // tries again.
            String installationId = PayHttpHelper.requestInstallationId(this, "OrderMigrationService");
            if (TextUtils.isEmpty(installationId)) {
                return;
            }

            BaziOrderUploader uploader = new BaziOrderUploader();

            String deviceId = DeviceUtil.getDeviceId(this);
            // Pages are requested from 1. A missing first page or a first page without content
            // ends the run with nothing uploaded.
            OrderModel firstPage = uploader.fetchOrderList(this, "OrderMigrationService", null, 1);
            if (firstPage == null || firstPage.getLists() == null) {
                return;
            }

            OrderModel.OrderList lists = firstPage.getLists();
            int cur = lists.getCurrentPage();
            int total = lists.getTotalPage();

            List<OrderModel> orders = new ArrayList<>();
            orders.add(firstPage);

            // For example, with current page 1 and total 3, pages 2 and 3 are fetched and orders
            // holds three pages. A null page abandons the whole run before any upload.
            if (total > cur) {
                // 需要自动获取
                for (int i = cur + 1; i <= total; i++) {
                    OrderModel orderModel = uploader.fetchOrderList(this, "OrderMigrationService", null, i);
                    if (orderModel != null) {
                        orders.add(orderModel);
                    } else {
                        return;
                    }
                }
            }

            // Both uploads are always attempted: person records are sent even when the order
            // upload returned false.
            boolean uploadOrderSuccess = uploadOrderRecords(installationId, uploader, orders);
            boolean uploadPersonSuccess = uploadPersonRecords(deviceId, uploader);

            if (uploadOrderSuccess && uploadPersonSuccess) {
                PreferenceUtil.put(this, "fslp_bazi_order_ordermigration_new", true);
            }
            // Set whenever a user id is present and the run got this far, whether or not the
            // uploads succeeded.
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                PreferenceUtil.put(getBaseContext(), "fslp_bazi_login_ordermigration_new", true);
            }
        } catch (Exception ex) {
        }
        isRunning = false;
    }

    /**
     * 上传命盘记录
     */
    private boolean uploadPersonRecords(String deviceId, BaziOrderUploader uploader) {
        // Persons flagged key_person_is_example, and those for which buildUploadRecordModel
        // returns null, are left out. An empty result counts as success without any request.
        List<PersonMap> persons = PersonStore.getPersons(this);
        List<UpLoadRecordModel> records = new ArrayList<>();
        if (persons != null && !persons.isEmpty()) {
            for (int i = 0; i < persons.size(); i++) {
                PersonMap personMap = persons.get(i);
                if (personMap.getBoolean("key_person_is_example", false)) {
                    continue;
                }

                UpLoadRecordModel record = uploader.buildUploadRecordModel(personMap);
                if (record != null) {
                    records.add(record);
                }
            }
        }

        if (!records.isEmpty()) {
            // A synchronous upload on this worker thread, tagged like the other calls and carrying
            // the device id and the current user id.
            Request<String, ? extends Request> request = PayHttpHelper.uploadRecords(this, "OrderMigrationService", deviceId, UserSession.getInstance().getUserId(), records);
            request.converter(new StringConvert());

            Call<String> call = request.adapt();

            try {
                Response<String> response = call.execute();
                String body = response.body();

                // Success means the JSON body has a jobs count above zero. A failed call, bad JSON
                // or a missing key lands in the catch and returns false.
                int jobs = new JSONObject(body).getInt("jobs");
                return jobs > 0;
            } catch (Exception ex) {
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends one upload per page that yields at least one order, and stamps each order with the
     * installation id. The first page whose response lacks a positive jobs count returns false, so
     * the later pages are not sent. Null pages and pages without orders are skipped, so a list
     * with nothing to send returns true.
     */
    private boolean uploadOrderRecords(String installId, BaziOrderUploader uploader, List<OrderModel> orders) {
        Request<String, ? extends Request> request = null;
        if (orders != null && !orders.isEmpty()) {
            int size = orders.size();
            for (int i = 0; i < size; i++) {
                OrderModel orderModel = orders.get(i);
                if (orderModel == null) {
                    continue;
                }

                List<PayParams> params = new ArrayList<>();
                OrderModel.OrderList lists = orderModel.getLists();
                List<OrderModel.OrderList.OldOrderModel> listLists = lists.getLists();
                if (listLists == null || listLists.isEmpty()) {
                    continue;
                }

                for (int j = 0; j < listLists.size(); j++) {
                    // A null from toUploadOrder drops that order only; the rest of the page still
                    // goes out.
                    PayParams p = uploader.toUploadOrder(listLists.get(j));
                    if (p != null) {
                        p.setInstallationId(installId);
                        params.add(p);
                    }
                }

                if (!params.isEmpty()) {
                    request = PayHttpHelper.uploadOrders(this, "OrderMigrationService", params);
                    request.converter(new StringConvert());

                    Call<String> call = request.adapt();
                    try {

                        Response<String> response = call.execute();
                        String body = response.body();

                        // A positive jobs count moves on to the next page. Zero, or any exception
                        // in the call or the parse, falls through to return false.
                        int jobs = new JSONObject(body).getInt("jobs");
                        if (jobs > 0) {
                            continue;
                        }
                    } catch (Exception ex) {
                    }

                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the shared tag when the service is torn down.
        OkGo.getInstance().cancelTag("OrderMigrationService");
    }
}
