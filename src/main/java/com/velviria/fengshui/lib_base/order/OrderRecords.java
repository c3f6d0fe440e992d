/*
 * Builds lists of order-record models for a purchased item number and copies server order records
 * into the local order database. buildRecords uses numberId to pick direction names or fixed
 * service keys, and the add helpers append one model per service. Direction records are content
 * models when orderSn is empty; otherwise they are FengShuiRecordModel objects carrying the order
 * number. The sync methods fetch records from FengShuiApi and pass the result to uploadOrders,
 * which replaces the app's stored orders on a background thread and then broadcasts the change.
 */
package com.velviria.fengshui.lib_base.order;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.bean.LuoPanServiceContent;
import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.lib_base.utils.DefaultPrefUtils;
import com.velviria.linghit.plugin.linghit_database.repository.OrderRepository;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录相关的类
 */
public class OrderRecords {

    /**
     * 添加记录
     *
     * @param service     服务名
     * @param note        摘要
     * @param degrees     精度
     * @param fangwei     方位
     * @param orderSn     订单号
     * @param sourceModel 模型源
     * @param type        类型
     * @param <T>         泛型
     */
    private static <T> void addRecord(String service, String note, int degrees, String fangwei, String orderSn, List<T> sourceModel, int type) {
        // type 1 builds a content model with degrees as an int, and type 2 builds a
        // FengShuiRecordModel that carries orderSn and degrees as a string. Any other type adds
        // nothing. The cast to T is unchecked, so the caller's list element type must match the
        // chosen type; buildRecords sets type from whether orderSn is empty.
        switch (type) {
            case 1: {
                LuoPanServiceContent.SubjectModel.ContentModel contentModel = new LuoPanServiceContent.SubjectModel.ContentModel();
                contentModel.setService(service);
                contentModel.setNote(note);
                LuoPanServiceContent.SubjectModel.ContentModel.ExtendInfoBean extendInfoBean = new LuoPanServiceContent.SubjectModel.ContentModel.ExtendInfoBean();
                extendInfoBean.setDeg(degrees);
                // fw holds the reformatted direction, or null when fangwei is empty.
                extendInfoBean.setFw(formatDirection(fangwei));
                contentModel.setExtendInfo(extendInfoBean);
                sourceModel.add((T) contentModel);
                break;
            }
            case 2: {
                FengShuiRecordModel recordModel = new FengShuiRecordModel();
                recordModel.setService(service);
                recordModel.setNote(note);
                recordModel.setOrderSn(orderSn);
                FengShuiRecordModel.ExtendInfoModel extendInfo = new FengShuiRecordModel.ExtendInfoModel();
                extendInfo.setFw(formatDirection(fangwei));
                extendInfo.setDeg(String.valueOf(degrees));
                recordModel.setExtendInfo(extendInfo);
                sourceModel.add((T) recordModel);
                break;
            }

        }
    }


    /**
     * Always adds a FengShuiRecordModel with an empty extend info, whatever type the caller uses,
     * so fixed-service items put this model in the list even when orderSn is empty.
     */
    private static <T> void addSimpleRecord(String digest, String orderSn, List<T> sourceModel, String servire) {
        FengShuiRecordModel recordModel = new FengShuiRecordModel();
        recordModel.setService(servire);
        recordModel.setNote(digest);
        recordModel.setOrderSn(orderSn);
        FengShuiRecordModel.ExtendInfoModel extendInfo = new FengShuiRecordModel.ExtendInfoModel();
        recordModel.setExtendInfo(extendInfo);
        sourceModel.add((T) recordModel);
    }


    /**
     * 添加八宫位风水
     *
     * @param fangwei     方位
     * @param degrees     精度
     * @param note        摘要
     * @param orderSn     订单号
     * @param sourceModel 模型源
     * @param type        类型
     * @param <T>         泛型
     */
    private static <T> void addEightDirections(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        // Adds all eight names in directionName order, from wenchang through pocai.
        for (int i = 0; i < 8; i++) {
            addRecord(directionName(i), note, degrees, fangwei, orderSn, sourceModel, type);
        }
    }

    /**
     * Only orderSn reaches the record; like the other fixed-service helpers, it ignores direction,
     * degrees, note and type and leaves the note empty.
     */
    private static <T> void addJishenRecord(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        addSimpleRecord("", orderSn, sourceModel, "fengshui_jishen");
    }

    /**
     * 添加两个方位
     *
     * @param fangwei     方位
     * @param degrees     精度
     * @param note        摘要
     * @param orderSn     订单号
     * @param sourceModel 模型源
     * @param type        类型
     * @param position1   位置 1
     * @param position2   位置 2
     * @param <T>         泛型
     */
    private static <T> void addPairRecords(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type, int position1, int position2) {
        // The first pass uses position1 and the second uses position2; for example, positions 2
        // and 3 add taohua, then jiankang.
        for (int i = 0; i < 2; i++) {
            String service = directionName(position1);
            if (i == 1) {
                service = directionName(position2);
            }
            addRecord(service, note, degrees, fangwei, orderSn, sourceModel, type);
        }
    }

    /**
     * 添加四个方位
     *
     * @param fangwei     方位
     * @param degrees     精度
     * @param note        摘要
     * @param orderSn     订单号
     * @param sourceModel 模型源
     * @param type        类型
     * @param position1   位置 1
     * @param position2   位置 2
     * @param position3   位置 3
     * @param position4   位置 4
     * @param <T>         泛型
     */
    private static <T> void addQuadRecords(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type, int position1, int position2, int position3, int position4) {
        // Pass i uses the (i+1)th position argument, so records follow argument order.
        for (int i = 0; i < 4; i++) {
            String service = directionName(position1);
            if (i == 1) {
                service = directionName(position2);
            } else if (i == 2) {
                service = directionName(position3);
            } else if (i == 3) {
                service = directionName(position4);
            }
            addRecord(service, note, degrees, fangwei, orderSn, sourceModel, type);
        }
    }

    private static <T> void addPcRecords(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        // Adds services p_c:0 to p_c:3, the same keys buildAnalyticsRecords uses when analytics is
        // false.
        for (int i = 0; i < 4; i++) {
            String servire = "p_c:" + String.valueOf(i);
            addSimpleRecord("", orderSn, sourceModel, servire);
        }
    }

    private static <T> void addZeriRecord(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        addSimpleRecord("", orderSn, sourceModel, "huangli_zeri");
    }

    private static <T> void addJiajvRecord(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        addSimpleRecord("", orderSn, sourceModel, "fengshui_jiajv");
    }

    private static <T> void addYunshiRecord(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        addSimpleRecord("", orderSn, sourceModel, "mllyunshi");
    }

    private static <T> void addOfficeDeskRecord(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        addSimpleRecord("", orderSn, sourceModel, "fengshui_office_desk");
    }

    /**
     * 添加六个方位
     *
     * @param fangwei     方位
     * @param degrees     精度
     * @param note        摘要
     * @param orderSn     订单号
     * @param sourceModel 模型源
     * @param type        类型
     * @param position1   位置 1
     * @param position2   位置 2
     * @param position3   位置 3
     * @param position4   位置 4
     * @param position5   位置 5
     * @param position6   位置 6
     * @param <T>         泛型
     */
    private static <T> void addSixRecords(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type, int position1, int position2, int position3, int position4, int position5, int position6) {
        // Same pattern as addQuadRecords with six positions; for example, 0,1,2,3,6,7 gives
        // wenchang, caiwei, taohua, jiankang, huohai, pocai.
        for (int i = 0; i < 6; i++) {
            String service = directionName(position1);
            if (i == 1) {
                service = directionName(position2);
            } else if (i == 2) {
                service = directionName(position3);
            } else if (i == 3) {
                service = directionName(position4);
            } else if (i == 4) {
                service = directionName(position5);
            } else if (i == 5) {
                service = directionName(position6);
            }
            addRecord(service, note, degrees, fangwei, orderSn, sourceModel, type);
        }
    }

    private static <T> void addXuankongRecord(String fangwei, int degrees, String note, String orderSn, List<T> sourceModel, int type) {
        addSimpleRecord("", orderSn, sourceModel, "fengshuiluopan_xuankong_fengshui");
    }


    /**
     * 格式化位置
     *
     * @param fangwei 位置
     * @return 格式化后的响应
     */
    public static String formatDirection(String fangwei) {
        // Null or empty input returns null, which then becomes the record's fw.
        if (TextUtils.isEmpty(fangwei)) {
            return null;
        }
        // One character is swapped for another before the length is checked.
        String direction = fangwei.replace("\u919c", "\u4e11");
        // Only input of exactly four characters is rebuilt; longer or shorter strings come back
        // unchanged apart from the swap.
        if (direction.length() >= 4) {
            if (direction.length() > 4) {
                return direction;
            }
            // Keeps the characters at positions 0 and 2 and drops those at 1 and 3. For input ABCD
            // the result is the first fixed character, A, the second fixed character, then C.
            String position = direction.substring(0, 1);
            String degrees = direction.substring(2, 3);
            return "\u5750" + position + "\u5411" + degrees;
        }
        return direction;
    }

    /**
     * 方位名称
     *
     * @param direction 位置
     * @return 名称
     */
    public static String directionName(int direction) {
        // Valid indexes are 0–7, and any other index throws ArrayIndexOutOfBoundsException.
        // buildRecords combines the consecutive pairs (0,1), (2,3), (4,5) and (6,7).
        String[] directions = new String[]{"wenchang", "caiwei", "taohua", "jiankang", "hunbian", "xiaoren", "huohai", "pocai"};
        return directions[direction];
    }

    /**
     * 号码建立记录
     *
     * @param numberId 商品编号
     * @param fangwei  方位
     * @param degrees  精度
     * @param note     摘要
     * @param orderSn  订单号，为空时生成内容模型
     * @param <T>      实体的t值
     * @return 记录的响应
     */
    public static <T> List<T> buildRecords(int numberId, String fangwei, int degrees, String note, String orderSn) {
        List<T> sourceModel = new ArrayList<>();
        // A null or empty orderSn selects content models (type 1); otherwise records are
        // FengShuiRecordModel objects tied to that order (type 2).
        int type = TextUtils.isEmpty(orderSn) ? 1 : 2;
        // Values 1–4 add one pair, 5–10 two pairs, 11–14 three pairs and 15 all eight directions;
        // 16–22 add fixed service keys. Any other numberId returns an empty list. Example: 6 adds
        // wenchang, caiwei, hunbian and xiaoren.
        switch (numberId) {
            case 1:
                addPairRecords(fangwei, degrees, note, orderSn, sourceModel, type, 0, 1);
                break;
            case 2:
                addPairRecords(fangwei, degrees, note, orderSn, sourceModel, type, 2, 3);
                break;
            case 3:
                addPairRecords(fangwei, degrees, note, orderSn, sourceModel, type, 4, 5);
                break;
            case 4:
                addPairRecords(fangwei, degrees, note, orderSn, sourceModel, type, 6, 7);
                break;
            case 5:
                addQuadRecords(fangwei, degrees, note, orderSn, sourceModel, type, 0, 1, 2, 3);
                break;
            case 6:
                addQuadRecords(fangwei, degrees, note, orderSn, sourceModel, type, 0, 1, 4, 5);
                break;
            case 7:
                addQuadRecords(fangwei, degrees, note, orderSn, sourceModel, type, 0, 1, 6, 7);
                break;
            case 8:
                addQuadRecords(fangwei, degrees, note, orderSn, sourceModel, type, 2, 3, 4, 5);
                break;
            case 9:
                addQuadRecords(fangwei, degrees, note, orderSn, sourceModel, type, 2, 3, 6, 7);
                break;
            case 10:
                addQuadRecords(fangwei, degrees, note, orderSn, sourceModel, type, 4, 5, 6, 7);
                break;
            case 11:
                addSixRecords(fangwei, degrees, note, orderSn, sourceModel, type, 0, 1, 2, 3, 4, 5);
                break;
            case 12:
                addSixRecords(fangwei, degrees, note, orderSn, sourceModel, type, 0, 1, 2, 3, 6, 7);
                break;
            case 13:
                addSixRecords(fangwei, degrees, note, orderSn, sourceModel, type, 0, 1, 4, 5, 6, 7);
                break;
            case 14:
                addSixRecords(fangwei, degrees, note, orderSn, sourceModel, type, 2, 3, 4, 5, 6, 7);
                break;
            case 15:
                addEightDirections(fangwei, degrees, note, orderSn, sourceModel, type);
                break;
            case 16:
                addPcRecords(fangwei, degrees, note, orderSn, sourceModel, type);
                break;
            case 17:
                addYunshiRecord(fangwei, degrees, note, orderSn, sourceModel, type);
                break;
            case 18:
                addXuankongRecord(fangwei, degrees, note, orderSn, sourceModel, type);
                break;
            case 19:
                addOfficeDeskRecord(fangwei, degrees, note, orderSn, sourceModel, type);
                break;
            case 20:
                // Because of the fall-through, 20 yields three records (zeri, jishen, jiajv) and
                // 21 yields two (jishen, jiajv).
                addZeriRecord(fangwei, degrees, note, orderSn, sourceModel, type);
                // 无 break：继续添加后面的记录
            case 21:
                addJishenRecord(fangwei, degrees, note, orderSn, sourceModel, type);
                // 无 break：继续添加后面的记录
            case 22:
                addJiajvRecord(fangwei, degrees, note, orderSn, sourceModel, type);
                break;

        }
        return sourceModel;
    }


    /**
     * 构建旺宅记录
     *
     * @param fangwei   方位（未使用）
     * @param orderSn   订单号
     * @param analytics 是否为旺宅分析
     * @param <T>       泛型
     * @return 记录的响应
     */
    public static <T> List<T> buildAnalyticsRecords(String fangwei, String orderSn, boolean analytics) {
        // Always returns four records with empty notes and no direction or degree; analytics
        // chooses the wang_analytics prefix over p_c.
        List<T> sourceModel = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String servire;
            if (analytics) {
                servire = "wang_analytics:" + String.valueOf(i);
            } else {
                servire = "p_c:" + String.valueOf(i);
            }
            addSimpleRecord("", orderSn, sourceModel, servire);
        }

        return sourceModel;
    }

    /**
     * 距上次同步超过10分钟时同步订单
     *
     * @param context 上下文
     */
    public static void syncOrdersIfStale(Context context) {
        // Time of the last successful sync in milliseconds, written in onSuccess below.
        long orderTime = DefaultPrefUtils.getLongPref(context, "orderTime");
        // The window is 600000 ms: a call 9 minutes after the last successful sync does nothing,
        // and one at 11 minutes fetches.
        if (System.currentTimeMillis() - orderTime > 10 * 60 * 1000) {  // 大于10分钟才更新
            FengShuiApi.fetchFengShuiRecords(new ResultCallback<List<FengShuiRecordModel>>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(List<FengShuiRecordModel> result) {
                    uploadOrders(context, result);          // 将订单发送至数据库
                    // Stored once uploadOrders has queued the write, before the database work
                    // finishes. A failed fetch never reaches this line, so the next call retries.
                    DefaultPrefUtils.putLongPref(context, "orderTime", System.currentTimeMillis());
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * Fetches regardless of orderTime and never updates it, so the stale check keeps its own
     * schedule.
     */
    public static void syncOrders(Context context) {
        FengShuiApi.fetchFengShuiRecords(new ResultCallback<List<FengShuiRecordModel>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<FengShuiRecordModel> result) {
                uploadOrders(context, result);          // 将订单发送至数据库
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 将订单保存到本地数据库并发送同步广播
     *
     * @param context      上下文
     * @param recordModels 记录模型
     */
    public static void uploadOrders(final Context context, List<FengShuiRecordModel> recordModels) {
        // Same as the three-argument form, with no completion callback.
        uploadOrders(context, recordModels, null);
    }

    /** As above; saved, if any, then runs on the main thread once the orders are written. */
    public static void uploadOrders(final Context context, List<FengShuiRecordModel> recordModels, final Runnable saved) {
        try {
            // Runs off the calling thread. The catch below sees only errors from handing the task
            // to the pool, not errors thrown inside run.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    List<OrderWrapper> orders = new ArrayList<>();
                    // All fengshui rows are removed before saving, so the table ends up holding
                    // exactly recordModels rather than a merge; an empty list leaves no orders.
                    OrderRepository.getInstance(context).deleteByAppId("fengshui");
                    for (FengShuiRecordModel model : recordModels) {
                        OrderWrapper order = new OrderWrapper();
                        // extendDigest becomes the order id, note becomes the title and
                        // serviceDigest becomes the content.
                        order.setOrderId(model.getExtendDigest());
                        order.setTitle(model.getNote());
                        order.setContent(model.getServiceDigest());
                        order.setService(model.getService());
                        FengShuiRecordModel.ExtendInfoModel extendInfo = model.getExtendInfo();
                        // Defaults are "0" for extendInfo and "" for extra. A non-empty deg
                        // replaces "0", and fw replaces "" whenever extend info exists, even if fw
                        // is null.
                        order.setExtendInfo("0");
                        order.setExtra("");
                        if (extendInfo != null) {
                            if (!TextUtils.isEmpty(extendInfo.getDeg())) {
                                order.setExtendInfo(extendInfo.getDeg());
                            }
                            order.setExtra(extendInfo.getFw());
                        }
                        order.setContactId(model.getUserId());
                        order.setAppId("fengshui");
                        orders.add(order);
                    }
                    OrderRepository.getInstance(context).saveOrders(orders);
                    Intent intent = new Intent();
                    // Sent after saveOrders, so receivers read the new rows.
                    intent.setAction("com.velviria.fengshui.pass.receiver.syncorder");
                    context.sendBroadcast(intent);
                    // Posted to the main looper so that saved can touch the UI; it runs after the
                    // broadcast is sent.
                    if (saved != null) new Handler(Looper.getMainLooper()).post(saved);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Only fetches; nothing is written locally, and the caller's callback receives the raw result.
     */
    public static void syncOrdersWith(Context context, ResultCallback<List<FengShuiRecordModel>> callback){
        FengShuiApi.fetchFengShuiRecords(callback);
    }
}
