/*
 * Runs a one-time background migration. It fetches every page of order records through
 * OrderConverter, uploads each page's convertible orders, then uploads the locally stored
 * non-example persons through PayHttpHelper. The migration is marked done in preferences only when
 * both uploads report success. onHandleIntent drives the sequence, while uploadOrders and
 * uploadPersons each make blocking calls and read the integer "jobs" from the JSON reply. The
 * migrating field and the stored completion flag keep the work from running again, and onDestroy
 * cancels pending requests by the shared tag string.
 */
package com.velviria.fengshui.pass.bazi;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.linghit.pay.http.PayHttpHelper;
import com.linghit.pay.model.PayParams;
import com.linghit.pay.model.UpLoadRecordModel;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velviria.fengshui.pass.bazi.OrderModel.OrderList;
import com.velviria.fengshui.pass.bazi.OrderModel.OrderList.OldOrderModel;
import com.velviria.linghit.login.core.UserSession;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.user.PersonManager;
import oms.mmc.user.PersonMap;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.PreferenceUtil;

import org.json.JSONObject;

public class OrderMigrationService extends IntentService {

    /**
     * Set just before the network work starts and cleared by the last statement of onHandleIntent;
     * a call that finds it true returns at once.
     */
    private boolean migrating = false;

    public OrderMigrationService() {
        super("OrderMigrationService");
    }

    /**
     * Sends every PersonManager person whose "key_person_is_example" flag is not true, in a single
     * request. Returns true when there is nothing to send, e.g. zero persons or every conversion
     * giving null. Otherwise it returns true only if the reply's "jobs" is above zero. Any
     * exception, such as a network error, a non-JSON body or a missing "jobs" key, gives false.
     */
    private boolean uploadPersons(String deviceToken, OrderConverter converter) {
        List<PersonMap> persons = PersonManager.getAllPersons(OrderMigrationService.this);
        List<UpLoadRecordModel> upLoadRecordModels = new ArrayList<>();
        if (persons != null && !persons.isEmpty()) {
            for (int index = 0; index < persons.size(); index++) {
                PersonMap personMap = persons.get(index);
                if (!personMap.getBoolean("key_person_is_example", false)) {
                    UpLoadRecordModel upLoadRecordModel = converter.toUploadRecord(personMap);
                    if (upLoadRecordModel != null) {
                        upLoadRecordModels.add(upLoadRecordModel);
                    }
                }
            }
        }
        if (!upLoadRecordModels.isEmpty()) {
            Request request = PayHttpHelper.uploadRecords(OrderMigrationService.this, "OrderMigrationService",
                    deviceToken, UserSession.getInstance().getUserId(), upLoadRecordModels);
            request.converter(new StringConvert());
            Call<String> call = request.adapt();
            try {
                Response<String> response = call.execute();
                JSONObject resultObject = new JSONObject(response.body());
                int count = resultObject.getInt("jobs");
                return count > 0;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one blocking request per page, holding the orders that converter turns into PayParams,
     * each stamped with the given installation value. Null pages and pages with no convertible
     * orders send nothing. The first reply with "jobs" of zero or less, or any exception, returns
     * false at once. With three pages and a failure on the second, the first stays uploaded and
     * the third is never sent.
     */
    private boolean uploadOrders(String installation, OrderConverter converter, List<OrderModel> orderModels) {
        if (orderModels != null && !orderModels.isEmpty()) {
            int total = orderModels.size();
            for (int index = 0; index < total; index++) {
                OrderModel orderModel = orderModels.get(index);
                if (orderModel == null) {
                    continue;
                }
                List<PayParams> payParamss = new ArrayList<>();
                OrderList orderList = orderModel.getLists();
                List<OldOrderModel> oldOrderModelList = orderList.getLists();
                if (oldOrderModelList != null && !oldOrderModelList.isEmpty()) {
                    for (int index1 = 0; index1 < oldOrderModelList.size(); index1++) {
                        OldOrderModel oldOrderModel = oldOrderModelList.get(index1);
                        PayParams payParams = converter.toUploadOrder(oldOrderModel);
                        if (payParams != null) {
                            payParams.setInstallationId(installation);
                            payParamss.add(payParams);
                        }
                    }
                }
                if (!payParamss.isEmpty()) {
                    Request request = PayHttpHelper.uploadOrders(this, "OrderMigrationService", payParamss);
                    request.converter(new StringConvert());
                    Call<String> call = request.adapt();
                    try {
                        Response<String> response = call.execute();
                        JSONObject resultObject = new JSONObject(response.body());
                        int count = resultObject.getInt("jobs");
                        if (count <= 0) {
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still queued or running under the tag that every PayHttpHelper call in
        // this class passes.
        com.lzy.okgo.OkGo.getInstance().cancelTag("OrderMigrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (migrating) {
            return;
        }
        // A stored true means an earlier run finished both uploads, so the whole migration is
        // skipped.
        boolean isComplete = (boolean) PreferenceUtil.get(OrderMigrationService.this, "fslp_bazi_order_ordermigration_new", false);
        if (isComplete) {
            return;
        }
        migrating = true;
        try {
            String deviceToken = PayHttpHelper.requestToken(OrderMigrationService.this, "OrderMigrationService");
            if (TextUtils.isEmpty(deviceToken)) {
                // Without a token nothing is fetched or uploaded, and the completion flag stays
                // unset.
                return;
            }
            /**
             * 成功获取token
             */
            OrderConverter converter = new OrderConverter();
            String installationId = DeviceUtil.getUniqueId(this);
            // Paging starts at page 1; a missing first page or missing content ends the run with
            // nothing uploaded.
            OrderModel firstPage = converter.fetchOrderModel(this, "OrderMigrationService", null, 1);
            if (firstPage == null || firstPage.getLists() == null) {
                return;
            }
            OrderList orderList = firstPage.getLists();
            int currentPage = orderList.getCurrentPage();
            int totalPages = orderList.getTotalPage();
            List<OrderModel> orderModelList = new ArrayList<>();
            orderModelList.add(firstPage);
            // Collects every remaining page before any upload starts, e.g. current 1 and total 3
            // fetches pages 2 and 3. A single missing page ends the run with nothing uploaded.
            if (totalPages > currentPage) {
                int currentPage1 = currentPage + 1;
                while (currentPage1 <= totalPages) {
                    OrderModel nextPage = converter.fetchOrderModel(this, "OrderMigrationService", null, currentPage1);
                    if (nextPage == null) {
                        return;
                    }
                    orderModelList.add(nextPage);
                    currentPage1++;
                }
            }
            // Both uploads run even when the first fails, and the completion flag is stored only
            // when both succeed, so a partial run leaves it unset.
            boolean uploadOrder = uploadOrders(deviceToken, converter, orderModelList);
            boolean uploadPersons = uploadPersons(installationId, converter);
            if (uploadOrder && uploadPersons) {
                PreferenceUtil.put(OrderMigrationService.this, "fslp_bazi_order_ordermigration_new", true);
            }
            // This login flag is set whenever a user id is present, whether or not the uploads
            // succeeded.
            String userId = UserSession.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                PreferenceUtil.put(getBaseContext(), "fslp_bazi_login_ordermigration_new", true);
            }
        } catch (Exception e) {

        }
        migrating = false;
    }
}
