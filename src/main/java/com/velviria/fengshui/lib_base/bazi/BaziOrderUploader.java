/*
 * Converts a user's past paid fortune orders into upload-ready order and contact records.
 * buildOrderListRequest and fetchOrderList fetch one page of past orders with a blocking call.
 * toUploadOrder chooses fillBaziOrder or fillZiweiOrder from the order's import type. Each decodes
 * the order's service content, works out the purchased product ids and their year or month
 * parameters, and attaches a contact record. The shared order fields (price, times, channel, user)
 * are added only after that step reports success. buildUploadRecordModel builds a contact record
 * from a PersonMap instead, and startMigrationService starts the service that drives the
 * migration.
 */
package com.velviria.fengshui.lib_base.bazi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.linghit.pay.TimeUtils;
import com.linghit.pay.http.GsonUtils;
import com.linghit.pay.http.JsonConverter;
import com.linghit.pay.model.PayParams;
import com.linghit.pay.model.RecordModel;
import com.linghit.pay.model.UpLoadRecordModel;
import com.linghit.pay.model.UploadOrderModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.velviria.fengshui.lib_base.core.ApiBase;
import com.velviria.fengshui.lib_base.core.FortuneConstants;
import com.velviria.fengshui.lib_base.core.OnlineConfigKeys;
import com.velviria.linghit.login.core.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.codec.Codec;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.tools.DeviceUtils;
import oms.mmc.user.PersonMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also holds the flag-set helpers and the parallel lookup tables that turn a bazi server id into
 * flag bits and then into product ids.
 */
public class BaziOrderUploader extends ApiBase implements OnlineConfigKeys {

    /**
     * Builds the key by casting each int in the array to a char, in order, so the result has one
     * character per array element.
     */
    public static String getAppKey() {
        int[] secret = new int[]{'Y', 'O', 'U', 'R', '_', 'A', 'P', 'P', '_', 'K', 'E', 'Y'};
        StringBuilder appKey = new StringBuilder();

        for (int i = 0; i < secret.length; ++i) {
            appKey.append((char) secret[i]);
        }

        return appKey.toString();
    }

    /**
     * Zero-pads the month to two digits and appends it to the year, e.g. (2020, 3) gives "202003"
     * and (2020, 11) gives "202011"; years are not padded.
     */
    private String formatYearMonth(int lunarYear, int lunarMonth) {
        String month = lunarMonth >= 10 ? String.valueOf(lunarMonth) : "0" + String.valueOf(lunarMonth);
        return String.valueOf(lunarYear) + month;
    }

    /**
     * Uses a raw PostRequest so the generic return type is accepted unchecked. The request is only
     * built here, and the caller must attach a converter and execute it.
     */
    public static <T> PostRequest<T> buildOrderListRequest(Context context, String tag, String importType, int pageIndex) {
        PostRequest request = OkGo.post(getAppUrl().concat("/v2/Order_orderList"));
        request.tag(tag);
        String userId = getCurrentUserId();
        // The userId parameter is sent only for a signed-in session; an anonymous request is
        // identified by the device serial alone.
        if(!TextUtils.isEmpty(userId)) {
            request.params("userId", userId, new boolean[0]);
        }

        request.params("productid", "10202", new boolean[0]);
        request.params("devicesn", DeviceUtils.getDeviceSn(context), new boolean[0]);
        request.params("terminaltype", 1, new boolean[0]);
        request.params("page", pageIndex, new boolean[0]);
        request.params("type", "1", new boolean[0]);
        request.params("appkey", getAppKey(), new boolean[0]);
        // With a null or empty importType the filter is omitted, so orders of every import type
        // are requested.
        if(!TextUtils.isEmpty(importType)) {
            request.params("importtype", importType, new boolean[0]);
        }

        return request;
    }

    /**
     * Read fresh from the session singleton on each call, so a login or logout between calls
     * changes the result.
     */
    private static String getCurrentUserId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Used by the bazi path, where the birthday arrives as a date string rather than the
     * epoch-seconds value that fillContactRecordFromBirthday expects.
     */
    private void fillContactRecord(UploadOrderModel param, JSONObject content) throws JSONException {
        param.setEntityName("contact");
        RecordModel record = new RecordModel();
        record.setName(content.getString("name"));
        // Only the exact string "1" counts as male; any other gender value, including a missing
        // one that makes getString throw, does not.
        record.setMale("1".equals(content.getString("gender")));
        String date = content.getString("date");
        // Drops the last two characters and appends "00". A date shorter than two characters makes
        // substring throw, which toUploadOrder catches, returning null.
        date = date.substring(0, date.length() - 2) + "00";
        record.setBirthday(date);
        record.setSolar(true);
        record.setDefaultHour(false);
        record.setTimezone(TimeUtils.getTimeZone());
        param.setEntityAttributes(record);
    }

    /**
     * Executes synchronously on the calling thread, so callers must be off the UI thread.
     */
    public OrderModel fetchOrderList(Context context, String tag, String importType, int pageIndex) {
        Request orderRequest = buildOrderListRequest(context, tag, importType, pageIndex);
        orderRequest.converter(new JsonConverter(OrderModel.class));
        Call call = orderRequest.adapt();

        try {
            // Any network, HTTP or parse failure is printed and turned into a null return, so
            // callers cannot tell an error from an absent body.
            return (OrderModel) call.execute().body();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the order should be skipped. That covers an import type other than the two
     * bazi types or "ziwei", a fill method returning true, or any exception while mapping.
     */
    public UploadOrderModel toUploadOrder(OrderModel.OrderList.OldOrderModel oldOrder) {
        try {
            UploadOrderModel order = new UploadOrderModel();
            order.setOrderId(oldOrder.getOrdersn());
            String importType = oldOrder.getImporttype();
            // The fill methods return true to mean "skip", so a true result aborts the mapping
            // here.
            if ("bazipaipan".equals(importType) || "baziyunshi".equals(importType)) {
                if (this.fillBaziOrder(oldOrder, order)) {
                    return null;
                }
            } else if (!"ziwei".equals(importType) || this.fillZiweiOrder(oldOrder, order)) {
                return null;
            }

            // A missing or non-numeric price throws here and the whole order becomes null through
            // the catch below.
            order.setAmount(Float.parseFloat(oldOrder.getPrice()));
            order.setCurrency("CNY");
            order.setPayStatus("paid");
            order.setSubject(oldOrder.getProductcontent());
            order.setDescription(oldOrder.getProductcontent());
            order.setChannel(oldOrder.getChannel());
            // Order and pay times arrive in seconds and are scaled to milliseconds before
            // formatting, e.g. 1500000000 becomes 1500000000000.
            long orderTime = oldOrder.getOrdertime() * 1000L;
            long payTime = oldOrder.getPaytime() * 1000L;
            order.setCreatedAt(TimeUtils.formatTime("yyyy-MM-dd HH:mm:ss", orderTime));
            order.setPaidAt(TimeUtils.formatTime("yyyy-MM-dd HH:mm:ss", payTime));
            order.setLocation(oldOrder.getCountrycode());
            // The user id is only attached when a session exists; otherwise the uploaded order
            // carries none.
            if(!TextUtils.isEmpty(getCurrentUserId())) {
                order.setUserId(getCurrentUserId());
            }

            return order;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a yearly ziwei product with the year passed as a string parameter, e.g. 2021 becomes
     * {"year":"2021"}.
     */
    private PayParams.Products buildYearProduct(int year) {
        PayParams.Products product = new PayParams.Products();
        product.setId("102020028");
        JsonObject parameters = new JsonObject();
        parameters.addProperty("year", String.valueOf(year));
        product.setParameters(parameters);
        return product;
    }

    /**
     * Creates one monthly product per string, each with the same product id and its own "month"
     * parameter. An empty argument list sets an empty product list.
     */
    private void setMonthProducts(UploadOrderModel param, String... monthList) {
        ArrayList products = new ArrayList();

        for (int i = 0; i < monthList.length; ++i) {
            String month = monthList[i];
            PayParams.Products product = new PayParams.Products();
            product.setId("102020034");
            JsonObject parameters = new JsonObject();
            parameters.addProperty("month", month);
            product.setParameters(parameters);
            products.add(product);
        }

        param.setProducts(products);
    }

    // Returns true when the order cannot be mapped and should be skipped.
    private boolean fillZiweiOrder(OrderModel.OrderList.OldOrderModel oldOrder, UploadOrderModel param) throws Exception {
        // The service content is encoded by Codec; after decoding as UTF-8 it is a JSON object
        // whose "content" field is itself a JSON string, hence the double parse.
        param.setModule("ziwei");
        JSONObject content = new JSONObject(new JSONObject(new String(Codec.decode(oldOrder.getServicecontent()), "UTF-8"))
                .getString("content"));
        String serverId = oldOrder.getServerid();
        int i;
        // Three cases in order: monthly purchases match one of the first three LIUYUE_DETAIL_KEYS,
        // then yearly ones are in the liunian key set, and anything else must be found in
        // FORTUNE_TYPES.
        if (!FortuneConstants.LIUYUE_DETAIL_KEYS[0].equals(serverId) && !FortuneConstants.LIUYUE_DETAIL_KEYS[1].equals(serverId) && !FortuneConstants.LIUYUE_DETAIL_KEYS[2].equals(serverId)) {
            if (FortuneConstants.getLiunianKeys().contains(serverId)) {
                // optJSONArray yields null for a missing key, and the length call below then
                // throws, so toUploadOrder returns null for that order.
                JSONArray buyYears = content.optJSONArray("ziwei_liunian_buy_year");
                ArrayList products = new ArrayList();

                for (i = 0; i < buyYears.length(); ++i) {
                    int year = buyYears.optInt(i);
                    PayParams.Products product = this.buildYearProduct(year);
                    products.add(product);
                }

                param.setProducts(products);
            } else {
                // FORTUNE_TYPES and FORTUNE_BITS are read as parallel arrays; the bits at the
                // matching index pick which of the five ziwei products were bought.
                boolean found = false;

                for (i = 0; i < FortuneConstants.FORTUNE_TYPES.length; ++i) {
                    if (FortuneConstants.FORTUNE_TYPES[i].equals(serverId)) {
                        // Only the first matching index is used, because the loop breaks after
                        // filling products.
                        long flags = FortuneConstants.FORTUNE_BITS[i];
                        ZiweiFlagSet set = new ZiweiFlagSet();
                        set.addFlags(flags);
                        boolean hasLifeChart = set.hasLifeChart();
                        boolean hasCareer = set.hasCareer();
                        boolean hasMarriage = set.hasMarriage();
                        boolean hasHealth = set.hasHealth();
                        boolean hasWealth = set.hasWealth();
                        ArrayList products = new ArrayList();
                        if (hasLifeChart) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("102020019");
                            products.add(product);
                        }

                        if (hasCareer) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("102020021");
                            products.add(product);
                        }

                        if (hasMarriage) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("102020022");
                            products.add(product);
                        }

                        if (hasHealth) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("102020020");
                            products.add(product);
                        }

                        if (hasWealth) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("102020023");
                            products.add(product);
                        }

                        param.setProducts(products);
                        found = true;
                        break;
                    }
                }

                // An unknown server id leaves the order unmapped and makes toUploadOrder skip it.
                if (!found) {
                    return true;
                }
            }
        } else {
            // Both pay times are passed to setTimeInMillis as read, so they are treated as
            // milliseconds, unlike the birthday field, which is scaled from seconds.
            long beginTime = content.getLong("liuyue_pay_time1");
            long endTime = content.getLong("liuyue_pay_time2");
            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.setTimeInMillis(beginTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime);
            Lunar beginLunar = LunarConverter.solarToLunar(beginCalendar);
            Lunar endLunar = LunarConverter.solarToLunar(endCalendar);
            int beginLunarYear = beginLunar.getLunarYear();
            int beginLunarMonth = beginLunar.getLunarMonth();
            int endLunarYear = endLunar.getLunarYear();
            int endLunarMonth = endLunar.getLunarMonth();
            int monthSpan;
            // Span in lunar months between the two pay times. For example, begin month 11 and end
            // month 2 of the next lunar year gives 12 - 11 + 2 = 3. With begin 4 and end 5 in the
            // same year it gives 1.
            if (endLunarYear > beginLunarYear) {
                monthSpan = 12 - beginLunarMonth + endLunarMonth;
            } else {
                monthSpan = endLunarMonth - beginLunarMonth;
            }

            // Only spans of 1, 3 and 6 produce month products; any other span leaves the products
            // unset while the contact record is still filled.
            if (monthSpan == 1) {
                String yearMonth = this.formatYearMonth(beginLunarYear, beginLunarMonth);
                this.setMonthProducts(param, new String[]{yearMonth});
            } else {
                int offset;
                ArrayList monthList;
                String[] monthArray;
                // Consecutive lunar months from the begin month. With begin 11 of year Y, the
                // offsets give months 11, 12 and 13. The 13 rolls over to month 1 of Y+1,
                // producing "Y11", "Y12" and "(Y+1)01".
                if (monthSpan == 3) {
                    monthList = new ArrayList(3);

                    for (offset = 0; offset < 3; ++offset) {
                        int month = beginLunarMonth + offset;
                        int year = beginLunarYear;
                        // A single subtraction is enough because begin month plus offset never
                        // exceeds 12 + 5.
                        if (month > 12) {
                            month -= 12;
                            year++;
                        }

                        String yearMonth = this.formatYearMonth(year, month);
                        monthList.add(yearMonth);
                    }

                    monthArray = new String[3];
                    this.setMonthProducts(param, (String[]) monthList.toArray(monthArray));
                } else if (monthSpan == 6) {
                    monthList = new ArrayList(6);

                    for (offset = 0; offset < 6; ++offset) {
                        int month = beginLunarMonth + offset;
                        int year = beginLunarYear;
                        if (month > 12) {
                            month -= 12;
                            year++;
                        }

                        String yearMonth = this.formatYearMonth(year, month);
                        monthList.add(yearMonth);
                    }

                    monthArray = new String[6];
                    this.setMonthProducts(param, (String[]) monthList.toArray(monthArray));
                }
            }
        }

        // Runs for every ziwei case that did not return early, so a missing name, gender or
        // birthday throws and the order is skipped upstream.
        this.fillContactRecordFromBirthday(param, content);
        return false;
    }

    /**
     * The birthday field is in epoch seconds and is scaled to milliseconds before formatting.
     */
    private void fillContactRecordFromBirthday(UploadOrderModel param, JSONObject content) throws JSONException {
        param.setEntityName("contact");
        RecordModel record = new RecordModel();
        record.setName(content.getString("name"));
        record.setMale("1".equals(content.getString("gender")));
        long time = content.getLong("birthday");
        String dateString = TimeUtils.formatDate(time * 1000L);
        record.setBirthday(dateString);
        record.setSolar(true);
        record.setDefaultHour(false);
        record.setTimezone(TimeUtils.getTimeZone());
        param.setEntityAttributes(record);
    }

    // Returns true when the order cannot be mapped and should be skipped.
    private boolean fillBaziOrder(OrderModel.OrderList.OldOrderModel oldOrder, UploadOrderModel param) throws Exception {
        // Content is decoded and double-parsed the same way as in fillZiweiOrder.
        param.setModule("bazi");
        JSONObject content = new JSONObject(new JSONObject(new String(Codec.decode(oldOrder.getServicecontent()), "UTF-8"))
                .getString("content"));
        String serverId = oldOrder.getServerid();
        // Only indices 0 and 2 of LIUNIAN_SERVER_IDS are checked, so yearly purchases go to the
        // final branch and add one product per purchased year.
        if (!LIUNIAN_SERVER_IDS[0].equals(serverId) && !LIUNIAN_SERVER_IDS[2].equals(serverId)) {
            if ("baziyunshi_liuyueyuncheng".equals(serverId)) {
                PayParams.Products liuYueProd = new PayParams.Products();
                liuYueProd.setId("100350021");
                JsonObject liuyueParam = new JsonObject();
                // buyliuyue_time is expected to be two parts separated by '-', year first;
                // anything else asks for the order to be skipped.
                String liuyueMonthStr = content.getString("buyliuyue_time");
                String[] liuyueMonth = liuyueMonthStr.split("[-]");
                if (liuyueMonth.length != 2) {
                    return true;
                }

                int month = 13;

                try {
                    month = Integer.parseInt(liuyueMonth[1]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Rebuilds the month as year plus two-digit month. For example "2016-3" gives
                // "201603", and the year part is kept as written.
                String monthStr = month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month);
                String yearMonth = liuyueMonth[0] + monthStr;
                liuyueParam.addProperty("month", yearMonth);
                liuYueProd.setParameters(liuyueParam);
                param.setProduct(liuYueProd);
            } else {
                boolean found = false;

                int i;
                // BAZI_SERVER_IDS and BAZI_SERVER_FLAGS are parallel, with 31 entries each. For
                // example index 3, "bzpp_shiyefenxi_jiankangfenxi", maps to 4352 = 4096 + 256.
                // That sets the health and career nibbles and yields products 100350015 and
                // 100350014.
                for (i = 0; i < BAZI_SERVER_IDS.length; ++i) {
                    if (BAZI_SERVER_IDS[i].equals(serverId)) {
                        // The flag is an int here, so BaziFlagSet's int masks are used rather than
                        // ZiweiFlagSet's long ones.
                        int flags = BAZI_SERVER_FLAGS[i];
                        BaziFlagSet set = new BaziFlagSet();
                        set.addFlags(flags);
                        boolean hasCareer = set.hasCareer();
                        boolean hasHealth = set.hasHealth();
                        boolean hasMarriage = set.hasMarriage();
                        boolean hasWealth = set.hasWealth();
                        boolean hasYearFortune = set.hasYearFortune();
                        ArrayList products = new ArrayList();
                        if (hasCareer) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("100350014");
                            products.add(product);
                        }

                        if (hasHealth) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("100350015");
                            products.add(product);
                        }

                        if (hasMarriage) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("100350013");
                            products.add(product);
                        }

                        if (hasWealth) {
                            PayParams.Products product = new PayParams.Products();
                            product.setId("100350012");
                            products.add(product);
                        }

                        // A year-fortune flag adds the same four fixed products together, with no
                        // year parameter.
                        if (hasYearFortune) {
                            PayParams.Products product2010 = new PayParams.Products();
                            product2010.setId("100350017");
                            PayParams.Products product2012 = new PayParams.Products();
                            product2012.setId("100350018");
                            PayParams.Products product2014 = new PayParams.Products();
                            product2014.setId("100350019");
                            PayParams.Products product2016 = new PayParams.Products();
                            product2016.setId("100350020");
                            products.add(product2010);
                            products.add(product2012);
                            products.add(product2014);
                            products.add(product2016);
                        }

                        param.setProducts(products);
                        found = true;
                        break;
                    }
                }

                // A server id missing from BAZI_SERVER_IDS asks toUploadOrder to skip the order.
                if (!found) {
                    return true;
                }
            }
        } else {
            ArrayList products = new ArrayList();
            // buyliunian_time holds a JSON array encoded as a string, so it is parsed a second
            // time. A non-integer entry makes getInt throw.
            JSONArray years = new JSONArray(content.getString("buyliunian_time"));

            for (int i = 0; i < years.length(); ++i) {
                int year = years.getInt(i);
                PayParams.Products product = new PayParams.Products();
                product.setId("100350016");
                JsonObject liuNianParam = new JsonObject();
                liuNianParam.addProperty("year", String.valueOf(year));
                product.setParameters(liuNianParam);
                products.add(product);
            }

            param.setProducts(products);
        }

        // The bazi path takes its birthday from the "date" string, not from an epoch value.
        this.fillContactRecord(param, content);
        return false;
    }

    /**
     * Builds a standalone contact record from a local person profile rather than from a past
     * order, and stores it as a JSON string on the upload model.
     */
    public UpLoadRecordModel buildUploadRecordModel(PersonMap personMap) {
        UpLoadRecordModel upLoadRecordModel = new UpLoadRecordModel();
        upLoadRecordModel.setEntityName("contact");
        RecordModel recordModel = new RecordModel();
        recordModel.setName(personMap.getName());
        recordModel.setMale(personMap.getGender() == 1);
        Calendar calendar = personMap.getCalendar();
        // Minute, second and millisecond are cleared so the birthday keeps only the hour, and this
        // changes the calendar returned by personMap.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With the smaller fields cleared, e.g. 14:37:52.500 is stored as 14:00:00.000 before
        // formatting.
        recordModel.setBirthday(TimeUtils.formatDate(calendar.getTimeInMillis()));
        recordModel.setSolar(true);
        recordModel.setDefaultHour(false);
        recordModel.setTimezone(TimeUtils.getTimeZone());
        upLoadRecordModel.setRecord(GsonUtils.toJson(recordModel));
        return upLoadRecordModel;
    }

    /**
     * Any exception from starting the service is printed and ignored, so the caller gets no signal
     * that the migration did not start.
     */
    public static void startMigrationService(Context context) {
        try {
            Intent intent = new Intent(context, OrderMigrationService.class);
            context.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accumulates bazi flags by OR. Each has-method tests one 4-bit group: career bits 8-11
     * (3840), health 12-15 (61440), year fortune 16-19 (983040), wealth 24-27 and marriage 28-31.
     */
    public static class BaziFlagSet {
        private int flags = 0;

        public BaziFlagSet() {
        }

        public void addFlags(int flags) {
            this.flags |= flags;
        }

        /**
         * 0xF0000000 includes the sign bit of the int; the test is != 0, so negative flag values
         * still match correctly.
         */
        public boolean hasMarriage() {
            return (this.flags & 0xF0000000) != 0;
        }

        public boolean hasWealth() {
            return (this.flags & 0xF000000) != 0;
        }

        public boolean hasYearFortune() {
            return (this.flags & 983040) != 0;
        }

        public boolean hasHealth() {
            return (this.flags & 61440) != 0;
        }

        public boolean hasCareer() {
            return (this.flags & 3840) != 0;
        }
    }

    /**
     * Same OR accumulation for ziwei flags, held in a long. The groups are life chart bits 0-3
     * (15), career 4-7 (240), marriage 8-11 (3840), health 12-15 (61440) and wealth 16-19
     * (983040).
     */
    public static class ZiweiFlagSet {
        private long flags = 0L;

        public ZiweiFlagSet() {
        }

        public void addFlags(long flags) {
            this.flags |= flags;
        }

        /**
         * Several groups share numeric masks with BaziFlagSet but mean different products, so the
         * two sets must not be swapped.
         */
        public boolean hasMarriage() {
            return (this.flags & 3840L) != 0L;
        }

        public boolean hasWealth() {
            return (this.flags & 983040L) != 0L;
        }

        public boolean hasLifeChart() {
            return (this.flags & 15L) != 0L;
        }

        public boolean hasHealth() {
            return (this.flags & 61440L) != 0L;
        }

        public boolean hasCareer() {
            return (this.flags & 240L) != 0L;
        }
    }

    /**
     * Indexed by position in fillBaziOrder, so reordering this array changes which ids are treated
     * as yearly purchases.
     */
    public static final String[] LIUNIAN_SERVER_IDS = new String[]{"baziyunshi_liunian_single",
        "baziyunshi_liunian_single",
        "baziyunshi_liunian_double"};
    /**
     * Each entry's position must stay aligned with BAZI_SERVER_FLAGS; adding or moving an id
     * without its flag maps the order to the wrong products.
     */
    public static final String[] BAZI_SERVER_IDS = new String[]{"bzpp_shiyefenxi", "bzpp_jiankangfenxi", "bzpp_hunpeijianyi",
        "bzpp_shiyefenxi_jiankangfenxi", "bzpp_shiyefenxi_hunpeijianyi", "bzpp_jiankangfenxi_hunpeijianyi",
        "bzpp_shiyefenxi_jiankangfenxi_hunpeijianyi", "caiyunfenxi", "caiyunfenxi_shiyefenxi", "caiyunfenxi_jiankangfenxi",
        "caiyunfenxi_hunlianfenxi", "caiyunfenxi_shiyefenxi_jiankangfenxi", "caiyunfenxi_shiyefenxi_hunlianfenxi",
        "caiyunfenxi_jiankangfenxi_hunlianfenxi", "caiyunfenxi_shiyefenxi_hunlianfenxi_jiankangfenxi", "bzpp_2015yuncheng",
        "bzpp_shiyefenxi_2015yuncheng", "bzpp_jiankangfenxi_2015yuncheng", "bzpp_hunpeijianyi_2015yuncheng",
        "bzpp_shiyefenxi_jiankangfenxi_2015yuncheng", "bzpp_shiyefenxi_hunpeijianyi_2015yuncheng",
        "bzpp_jiankangfenxi_hunpeijianyi_2015yuncheng", "bzpp_shiyefenxi_jiankangfenxi_hunpeijianyi_2015yuncheng",
        "caiyunfenxi_2015nianyuncheng", "caiyunfenxi_shiyefenxi_2015nianyuncheng", "caiyunfenxi_hunlianfenxi_2015nianyuncheng",
        "caiyunfenxi_jiankangfenxi_2015nianyuncheng", "caiyunfenxi_shiyefenxi_jiankangfenxi_2015nianyuncheng",
        "caiyunfenxi_shiyefenxi_hunlianfenxi_2015nianyuncheng", "caiyunfenxi_jiankangfenxi_hunlianfenxi_2015nianyuncheng",
        "caiyunfenxi_shiyefenxi_jiankangfenxi_hunlianfenxi_2015nianyuncheng"};
    /**
     * Each value is a sum of single bits from BaziFlagSet's groups. For example 65792 = 65536 +
     * 256 sets year fortune and career, and 268435456 alone falls in the top nibble tested by
     * hasMarriage.
     */
    public static final int[] BAZI_SERVER_FLAGS = new int[]{256, 4096, 65536, 4352, 65792, 69632, 69888, 268435456,
        268435712, 268439552, 268500992, 268439808, 268501248, 268505088, 268505344, 16777216, 16777472,
        16781312, 16842752, 16781568, 16843008, 16846848, 16847104, 285212672, 285212928, 285278208, 285216768,
        285217024, 285278464, 285282304, 285282560};
    /**
     * Ten product codes kept as strings, so leading zeros are preserved.
     */
    public static final String[] PRODUCT_CODES = new String[]{"0701058", "0701024", "0701007", "0701008", "0701063",
        "0701042", "0701009", "0701009", "0701009", "0701009"};
}
