/*
 * Turns orders fetched from the legacy order-list endpoint into UploadOrderModel objects, and
 * PersonMap profiles into UpLoadRecordModel uploads. buildOrderListRequest builds the paged POST,
 * and fetchOrderModel runs it synchronously and parses an OrderModel. For each old order,
 * toUploadOrder picks a helper by import type. fillBaziProducts or fillZiweiProducts decodes the
 * service content, maps the server id to a list of product ids, and fills the contact record.
 * toUploadOrder then adds the price, status, channel and timestamps. Every failure or unsupported
 * order becomes a null result instead of an exception, and the class keeps no mutable instance
 * state.
 */
package com.velviria.fengshui.pass.bazi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.linghit.pay.PayUtils;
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
import com.velviria.fengshui.lib_base.core.BaseOrderImporter;
import com.velviria.fengshui.lib_base.core.OrderImporter;
import com.velviria.fengshui.lib_base.core.ZiweiOrderKeys;
import com.velviria.linghit.login.core.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.codec.ContentDecoder;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.user.PersonMap;
import oms.mmc.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConverter extends BaseOrderImporter implements OrderImporter {

    /**
     * Joins the year with a two-digit month and no separator: (2023, 5) gives "202305" and (2016,
     * 12) gives "201612". This is the month parameter format sent with product 102020034.
     */
    private String formatYearMonth(int year, int month) {
        String monthStr;
        if (month >= 10) {
            monthStr = String.valueOf(month);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("0");
            sb.append(String.valueOf(month));
            monthStr = sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(year));
        sb.append(monthStr);
        return sb.toString();
    }

    /**
     * fillBaziProducts compares the server id only with elements 0 and 2. Either match sends the
     * order down the yearly branch, which reads buyliunian_time.
     */
    public static final String[] YUNSHI_SERVER_IDS = {
            "baziyunshi_liunian_single",
            "baziyunshi_liunian_single",
            "baziyunshi_liunian_double"};

    /**
     * Paired by index with BAZI_PAIPAN_FLAGS, so both arrays must stay the same length (31 entries
     * each) and in the same order. A server id that is not in this list and not handled by the
     * other branches makes fillBaziProducts reject the order.
     */
    public static final String[] BAZI_PAIPAN_SERVER_IDS = {
            "bzpp_shiyefenxi","bzpp_jiankangfenxi","bzpp_hunpeijianyi","bzpp_shiyefenxi_jiankangfenxi","bzpp_shiyefenxi_hunpeijianyi","bzpp_jiankangfenxi_hunpeijianyi","bzpp_shiyefenxi_jiankangfenxi_hunpeijianyi",
            "caiyunfenxi","caiyunfenxi_shiyefenxi","caiyunfenxi_jiankangfenxi","caiyunfenxi_hunlianfenxi","caiyunfenxi_shiyefenxi_jiankangfenxi","caiyunfenxi_shiyefenxi_hunlianfenxi","caiyunfenxi_jiankangfenxi_hunlianfenxi","caiyunfenxi_shiyefenxi_hunlianfenxi_jiankangfenxi"
            ,"bzpp_2015yuncheng","bzpp_shiyefenxi_2015yuncheng","bzpp_jiankangfenxi_2015yuncheng","bzpp_hunpeijianyi_2015yuncheng","bzpp_shiyefenxi_jiankangfenxi_2015yuncheng","bzpp_shiyefenxi_hunpeijianyi_2015yuncheng","bzpp_jiankangfenxi_hunpeijianyi_2015yuncheng","bzpp_shiyefenxi_jiankangfenxi_hunpeijianyi_2015yuncheng"
            ,"caiyunfenxi_2015nianyuncheng","caiyunfenxi_shiyefenxi_2015nianyuncheng","caiyunfenxi_hunlianfenxi_2015nianyuncheng","caiyunfenxi_jiankangfenxi_2015nianyuncheng","caiyunfenxi_shiyefenxi_jiankangfenxi_2015nianyuncheng","caiyunfenxi_shiyefenxi_hunlianfenxi_2015nianyuncheng","caiyunfenxi_jiankangfenxi_hunlianfenxi_2015nianyuncheng","caiyunfenxi_shiyefenxi_jiankangfenxi_hunlianfenxi_2015nianyuncheng"
    };
    /**
     * Each entry is a set of bits read by BaziFlags one hex digit at a time. For example, index 3
     * (0x00001100) sets both the 0x0f00 digit and the 0xf000 digit, so that order yields products
     * 100350014 and 100350015.
     */
    public static final int[] BAZI_PAIPAN_FLAGS = {
            0x00000100,0x00001000,0x00010000,0x00001100,0x00010100,0x00011000,0x00011100,
            0x10000000,0x10000100,0x10001000,0x10010000,0x10001100,0x10010100,0x10011000,0x10011100,
            0x01000000,0x01000100,0x01001000,0x01010000,0x01001100,0x01010100,0x01011000,0x01011100,
            0x11000000,0x11000100,0x11010000,0x11001000,0x11001100,0x11010100,0x11011000,0x11011100
    };

    /**
     * Collects bits by OR. Each has* method tests whether any bit in one hex-digit position is
     * set. A flag value that sets several digits therefore turns on several products at once.
     */
    public static class BaziFlags {
        private int flags = 0;

        public void addFlags(int flags) {
            this.flags = this.flags | flags;
        }

        public boolean hasCareer() {
            return (flags & 0x00000f00) != 0;
        }

        public boolean hasMarriage() {
            return (flags & 0x0000f000) != 0;
        }

        public boolean hasYearFortune() {
            return (flags & 0x000f0000) != 0;
        }

        public boolean hasWealth() {
            return (flags & 0x0f000000) != 0;
        }

        public boolean hasCaiyun() {
            // 0xf0000000 is a negative int, but the bitwise AND still isolates the top digit, so
            // the comparison with 0 works.
            return (flags & 0xf0000000) != 0;
        }
    }

    /**
     * Works the same way as BaziFlags but on a long. It tests the five lowest hex digits of values
     * taken from ZiweiOrderKeys.FORTUNE_BITS.
     */
    public static class ZiweiFlags {
        private long flags = 0;

        public void addFlags(long flags) {
            this.flags = this.flags | flags;
        }

        public boolean hasOverview() {
            return (flags & 0x000F) != 0;
        }

        public boolean hasCareer() {
            return (flags & 0x00F0) != 0;
        }

        public boolean hasHealth() {
            return (flags & 0x0F00) != 0;
        }

        public boolean hasLove() {
            return (flags & 0xF000) != 0;
        }

        public boolean hasYearlyFortune() {
            return (flags & 0xF0000) != 0;
        }
    }

    // 逐字符拼出接口使用的 appkey
    public static String buildAppKey() {
        // Each code point is masked with 0xFF before the cast to char, so only the low byte of
        // each entry reaches the key string.
        StringBuilder keyBuilder = new StringBuilder();
        int[] ints = {
                'Y', 'O', 'U', 'R', '_', 'A', 'P', 'P', '_', 'K', 'E', 'Y'
        };
        for (int i = 0; i < ints.length; i++) {
            int val = ints[i] & 0xFF;
            keyBuilder.append((char) val);
        }
        return keyBuilder.toString();
    }

    private static String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * The userId and importtype parameters are added only when they are non-empty. All other
     * parameters are always sent, along with the appkey from buildAppKey and the requested page
     * number. The request is only built and tagged here; the caller executes it.
     */
    public static <T> PostRequest<T> buildOrderListRequest(Context context, String tag, String importType, int page) {
        String url = BaseOrderImporter.getBaseUrl().concat("/v2/Order_orderList");
        PostRequest<T> request = OkGo.post(url);
        request.tag(tag);
        String userId = getUserId();
        if (!TextUtils.isEmpty(userId)) {
            request.params("userId", userId, new boolean[0]);
        }
		request.params("productid", "10202", new boolean[0]);
        request.params("devicesn", DeviceUtils.getDeviceId(context), new boolean[0]);
        request.params("terminaltype", 1, new boolean[0]);
        request.params("page", page, new boolean[0]);
        request.params("type", "1", new boolean[0]);
        request.params("appkey", buildAppKey(), new boolean[0]);
        if (!TextUtils.isEmpty(importType)) {
            request.params("importtype", importType, new boolean[0]);
        }
        return request;
    }

    /**
     * Runs the request synchronously on the calling thread, so it must not be called on the main
     * thread. Any network or parse exception is printed and turned into a null return, so callers
     * must null-check the result.
     */
    public OrderModel fetchOrderModel(Context context, String tag, String importType, int page) {
        Request<OrderModel, ?> request = buildOrderListRequest(context, tag, importType, page);
        request.converter(new JsonConverter<>(OrderModel.class));
        Call<OrderModel> call = request.adapt();
        try {
            return call.execute().body();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Used for bazi orders. The birthday string is the "date" field with its last two characters
     * replaced by "00"; a value ending in "45" becomes one ending in "00". A date shorter than two
     * characters throws, and toUploadOrder catches that and returns null. The gender is male only
     * when the field is exactly "1".
     */
    private void fillRecordFromDate(UploadOrderModel model, JSONObject param) throws JSONException {
        model.setEntityName("contact");
        RecordModel recordModel = new RecordModel();
        recordModel.setName(param.getString("name"));
        recordModel.setMale("1".equals(param.getString("gender")));
        String date = param.getString("date");
        StringBuilder sb = new StringBuilder();
        sb.append(date.substring(0, date.length() - 2));
        sb.append("00");
        recordModel.setBirthday(sb.toString());
        recordModel.setSolar(true);
        recordModel.setDefaultHour(false);
        recordModel.setTimezone(PayUtils.getTimeZone());
        model.setEntityAttributes(recordModel);
    }

    /**
     * Used for ziwei orders. The "birthday" field is read as seconds and multiplied by 1000 before
     * PayUtils.formatBirthday, which is given milliseconds.
     */
    private void fillRecordFromBirthday(UploadOrderModel model, JSONObject param) throws JSONException {
        model.setEntityName("contact");
        RecordModel recordModel = new RecordModel();
        recordModel.setName(param.getString("name"));
        recordModel.setMale("1".equals(param.getString("gender")));
        recordModel.setBirthday(PayUtils.formatBirthday(param.getLong("birthday") * 1000));
        recordModel.setSolar(true);
        recordModel.setDefaultHour(false);
        recordModel.setTimezone(PayUtils.getTimeZone());
        model.setEntityAttributes(recordModel);
    }

    /**
     * Builds a single product 102020028 with the year stored as a string parameter. It is used
     * once per year in the ziwei yearly branch.
     */
    private PayParams.Products buildYearProduct(int year) {
        PayParams.Products products = new PayParams.Products();
        products.setId("102020028");
        JsonObject maps = new JsonObject();
        maps.addProperty("year", String.valueOf(year));
        products.setParameters(maps);
        return products;
    }

    /**
     * Builds one product 102020034 per month string, in the order given, and replaces the model's
     * product list with them. Passing no months sets an empty list.
     */
    private void setMonthProducts(UploadOrderModel model, String... months) {
        List<PayParams.Products> productList = new ArrayList<>();
        for (int i = 0; i < months.length; i++) {
            PayParams.Products products = new PayParams.Products();
            String month = months[i];
            products.setId("102020034");
            JsonObject maps = new JsonObject();
            maps.addProperty("month", month);
            products.setParameters(maps);
            productList.add(products);
        }
        model.setProducts(productList);
    }

    /**
     * Returns true when the order cannot be mapped, which toUploadOrder turns into a null result,
     * and false when products and the contact record are set. The service content is decoded to
     * UTF-8 JSON, and its "content" string is parsed a second time to get the fields used below.
     * Missing keys or malformed JSON throw and are caught by toUploadOrder.
     */
    private boolean fillBaziProducts(OrderModel.OrderList.OldOrderModel oldOrder, UploadOrderModel model) throws Exception {
        model.setModule("bazi");
        JSONObject rootJson;
        String content = new String(ContentDecoder.decode(oldOrder.getServicecontent()), "UTF-8");
        rootJson = new JSONObject(content);
        rootJson = new JSONObject(rootJson.getString("content"));
        String serverId = oldOrder.getServerid();
        if (YUNSHI_SERVER_IDS[0].equals(serverId) || YUNSHI_SERVER_IDS[2].equals(serverId)) {
            // 流年运程
            List<PayParams.Products> productList = new ArrayList<>();
            // buyliunian_time holds a JSON array encoded as a string. For example, "[2016,2017]"
            // yields two 100350016 products with year 2016 and year 2017.
            String year_text = rootJson.getString("buyliunian_time");
            JSONArray jsonArray = new JSONArray(year_text);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                int year = jsonArray.getInt(i);

                PayParams.Products products = new PayParams.Products();
                products.setId("100350016");
                JsonObject maps = new JsonObject();
                maps.addProperty("year", String.valueOf(year));
                products.setParameters(maps);
                productList.add(products);
            }
            model.setProducts(productList);
        } else if ("baziyunshi_liuyueyuncheng".equals(serverId)) {
            // 流月运程
            PayParams.Products products = new PayParams.Products();
            products.setId("100350021");
            JsonObject maps = new JsonObject();
            // The value is expected in year-month form: "2017-3" splits into ["2017","3"] and
            // becomes "201703". A value without exactly one dash makes the method return true, so
            // the order is skipped.
            String time = rootJson.getString("buyliuyue_time");
            String[] timeArray = time.split("[-]");
            if (timeArray.length != 2) {
                return true;
            }
            // 13 is the fallback when the month part is not numeric. In that case the parameter
            // becomes the year followed by "13".
            int month = 13;
            try {
                month = Integer.parseInt(timeArray[1]);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            String newMonth;
            if (month >= 10) {
                newMonth = String.valueOf(month);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("0");
                sb.append(String.valueOf(month));
                newMonth = sb.toString();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(timeArray[0]);
            sb.append(newMonth);
            maps.addProperty("month", sb.toString());
            products.setParameters(maps);
            model.setProduct(products);
        } else {
            // Looks the server id up in BAZI_PAIPAN_SERVER_IDS and reads the flag at the same
            // index. Products are added in the order career, marriage, caiyun, wealth, then the
            // four yearly products. For example, 0x10001100 gives 100350014, 100350015 and
            // 100350013.
            boolean find = false;
            for (int i = 0; i < BAZI_PAIPAN_SERVER_IDS.length; i++) {
                String bp_id = BAZI_PAIPAN_SERVER_IDS[i];
                if (bp_id.equals(serverId)) {
                    int flags = BAZI_PAIPAN_FLAGS[i];

                    BaziFlags baziFlags = new BaziFlags();
                    baziFlags.addFlags(flags);
                    boolean career    = baziFlags.hasCareer();
                    boolean marriage  = baziFlags.hasMarriage();
                    boolean caiyun    = baziFlags.hasCaiyun();
                    boolean wealth    = baziFlags.hasWealth();
                    boolean yearFortune = baziFlags.hasYearFortune();

                    List<PayParams.Products> productList = new ArrayList<>();
                    if(career){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("100350014");
                        productList.add(products);
                    }
                    if(marriage){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("100350015");
                        productList.add(products);
                    }
                    if(caiyun){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("100350013");
                        productList.add(products);
                    }
                    if(wealth){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("100350012");
                        productList.add(products);
                    }
                    if(yearFortune){
                        PayParams.Products p_2010 = new PayParams.Products();
                        p_2010.setId("100350017");
                        PayParams.Products p_2012 = new PayParams.Products();
                        p_2012.setId("100350018");
                        PayParams.Products p_2014 = new PayParams.Products();
                        p_2014.setId("100350019");
                        PayParams.Products p_2016 = new PayParams.Products();
                        p_2016.setId("100350020");
                        productList.add(p_2010);
                        productList.add(p_2012);
                        productList.add(p_2014);
                        productList.add(p_2016);
                    }
                    model.setProducts(productList);
                    find = true;
                    break;
                }
            }
            if (!find) return true;
        }
        // Reached by every branch that did not return early, so each accepted bazi order gets a
        // contact record built from the "date" field.
        fillRecordFromDate(model, rootJson);
        return false;
    }

    /**
     * Has the same decode and return contract as fillBaziProducts, but for ziwei orders. The
     * monthly branch always returns false, even when it sets no products.
     */
    private boolean fillZiweiProducts(OrderModel.OrderList.OldOrderModel oldOrder, UploadOrderModel model) throws Exception {
        model.setModule("ziwei");
        JSONObject rootJson;
        String content = new String(ContentDecoder.decode(oldOrder.getServicecontent()), "UTF-8");
        rootJson = new JSONObject(content);
        rootJson = new JSONObject(rootJson.getString("content"));
        String serverId = oldOrder.getServerid();
        if (ZiweiOrderKeys.LIUYUE_DETAIL_KEYS[0].equals(serverId) || ZiweiOrderKeys.LIUYUE_DETAIL_KEYS[1].equals(serverId) || ZiweiOrderKeys.LIUYUE_DETAIL_KEYS[2].equals(serverId)) {
            // 流月运程
            long time1;
            long time2;
            // Both timestamps are read as milliseconds and converted to lunar year and month. The
            // month count is the lunar month difference between the two. A later year adds 12:
            // lunar 11/2016 to 2/2017 gives 12 - 11 + 2 = 3.
            time1 = rootJson.getLong("liuyue_pay_time1");
            time2 = rootJson.getLong("liuyue_pay_time2");
            /**
             * Solar转化为Lunar，以时间为依据。
             */
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(time1);
            Calendar time3 = Calendar.getInstance();
            time3.setTimeInMillis(time2);
            Lunar lunar1 = LunarConverter.solarToLunar(time);
            Lunar lunar2 = LunarConverter.solarToLunar(time3);
            int lunar1Year = lunar1.getLunarYear();
            int lunar1Month = lunar1.getLunarMonth();
            int lunar2Year = lunar2.getLunarYear();
            int lunar2Month = lunar2.getLunarMonth();
            int diff;
            if (lunar2Year > lunar1Year) {
                diff = 12 - lunar1Month + lunar2Month;
            } else {
                diff = lunar2Month - lunar1Month;
            }
            // Only spans of 1, 3 or 6 months produce products. Any other difference leaves the
            // model without products, and the order is still uploaded.
            if (diff == 1) {
                setMonthProducts(model, formatYearMonth(lunar1Year, lunar1Month));
            } else if (diff == 3) {
                List<String> monthList = new ArrayList<>(3);
                for (int i = 0; i < 3; i++) {
                    int currentYear = lunar1Year;
                    int currentMonth = lunar1Month + i;
                    // A single wrap is enough because at most 5 is added to a month of at most 12.
                    // Starting at lunar 11/2016, the three-month run is 201611, 201612, 201701.
                    if (currentMonth > 12) {
                        currentYear += 1;
                        currentMonth -= 12;
                    }
                    monthList.add(formatYearMonth(currentYear, currentMonth));
                }
                setMonthProducts(model, monthList.toArray(new String[3]));
            } else if (diff == 6) {
                List<String> monthList = new ArrayList<>(6);
                for (int i = 0; i < 6; i++) {
                    int currentYear = lunar1Year;
                    int currentMonth = lunar1Month + i;
                    if (currentMonth > 12) {
                        currentYear += 1;
                        currentMonth -= 12;
                    }
                    monthList.add(formatYearMonth(currentYear, currentMonth));
                }
                setMonthProducts(model, monthList.toArray(new String[6]));
            }
        } else if (ZiweiOrderKeys.getLiunianKeys().contains(serverId)) {
            // 流年
            JSONArray jsonArray = rootJson.optJSONArray("ziwei_liunian_buy_year");
            List<PayParams.Products> productList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                PayParams.Products products = buildYearProduct(jsonArray.optInt(i));
                productList.add(products);
            }
            model.setProducts(productList);
        } else {
            // Looks the server id up in ZiweiOrderKeys.FORTUNE_TYPES and uses FORTUNE_BITS at the
            // same index, so those two arrays must stay aligned. Products are added in the order
            // overview, career, health, love, yearly.
            boolean find = false;
            for (int i = 0; i < ZiweiOrderKeys.FORTUNE_TYPES.length; i++) {
                String bp_id = ZiweiOrderKeys.FORTUNE_TYPES[i];
                if (bp_id.equals(serverId)) {
                    long flags = ZiweiOrderKeys.FORTUNE_BITS[i];

                    ZiweiFlags ziweiFlags = new ZiweiFlags();
                    ziweiFlags.addFlags(flags);
                    boolean overview = ziweiFlags.hasOverview();
                    boolean career   = ziweiFlags.hasCareer();
                    boolean health   = ziweiFlags.hasHealth();
                    boolean love     = ziweiFlags.hasLove();
                    boolean yearly   = ziweiFlags.hasYearlyFortune();

                    List<PayParams.Products> productList = new ArrayList<>();
                    if(overview){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("102020019");
                        productList.add(products);
                    }
                    if(career){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("102020021");
                        productList.add(products);
                    }
                    if(health){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("102020022");
                        productList.add(products);
                    }
                    if(love){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("102020020");
                        productList.add(products);
                    }
                    if(yearly){
                        PayParams.Products products = new PayParams.Products();
                        products.setId("102020023");
                        productList.add(products);
                    }
                    model.setProducts(productList);
                    find = true;
                    break;
                }
            }
            if (!find) return true;
        }
        // Only orders that reached this point get a contact record, built from the "birthday"
        // field in seconds.
        fillRecordFromBirthday(model, rootJson);
        return false;
    }

    @Override
    public UploadOrderModel toUploadOrder(OrderModel.OrderList.OldOrderModel oldOrder) {
        try {
            UploadOrderModel model = new UploadOrderModel();
            model.setOrderId(oldOrder.getOrdersn());

            // 服务内容为json格式
            String importtype = oldOrder.getImporttype();
            if ("bazipaipan".equals(importtype) || "baziyunshi".equals(importtype)) {
                if (fillBaziProducts(oldOrder, model)) {
                    return null;
                }
            } else if ("ziwei".equals(importtype)) {
                if (fillZiweiProducts(oldOrder, model)) {
                    return null;
                }
            } else {
                return null;
            }

            // 订单金额
            model.setAmount(Float.parseFloat(oldOrder.getPrice()));
            // 支付币种 人民币
            model.setCurrency("CNY");
            // 交易状态
            model.setPayStatus("paid");

            // 商品标题
            model.setSubject(oldOrder.getProductcontent());
            // 商品描述
            model.setDescription(oldOrder.getProductcontent());

            // 支付渠道
            model.setChannel(oldOrder.getChannel());

            // Both times are in seconds and are multiplied by 1000 to get the milliseconds that
            // PayUtils.formatDate takes.
            long otime = oldOrder.getOrdertime();
            long ptime = oldOrder.getPaytime();

            // 订单创建时间
            model.setCreatedAt(PayUtils.formatDate("yyyy-MM-dd HH:mm:ss", otime * 1000));
            // 订单支付时间
            model.setPaidAt(PayUtils.formatDate("yyyy-MM-dd HH:mm:ss", ptime * 1000));
            model.setLocation(oldOrder.getCountrycode());

            // The user id is attached only when a session user exists. Otherwise the model keeps
            // its default user id.
            String userId = getUserId();
            if (!TextUtils.isEmpty(userId)) {
				model.setUserId(userId);
            }

            return model;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public UpLoadRecordModel toUploadRecord(PersonMap map) {
        UpLoadRecordModel uploadModel = new UpLoadRecordModel();
        uploadModel.setEntityName("contact");
        // 填充档案信息
        RecordModel recordModel = new RecordModel();
        recordModel.setName(map.getName());                  // 档案名称
        recordModel.setMale(map.getGender() == 1);           // 档案性别
        // The Calendar returned by the map is changed in place, so these settings apply to that
        // object. Zeroing keeps only the hour, which matches the "00" minutes used in
        // fillRecordFromDate.
        Calendar birthTime = map.getCalendar();
        // 分、秒、毫秒清零
        birthTime.set(Calendar.MINUTE,0);
        birthTime.set(Calendar.SECOND,0);
        birthTime.set(Calendar.MILLISECOND, 0);
        recordModel.setBirthday(PayUtils.formatBirthday(birthTime.getTimeInMillis())); // 档案生日
        recordModel.setSolar(true);
        recordModel.setDefaultHour(false);
        recordModel.setTimezone(PayUtils.getTimeZone());
        uploadModel.setRecord(GsonUtils.toJson(recordModel));
        return uploadModel;
    }
}
