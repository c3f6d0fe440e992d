/*
 * Base screen for paid content. It opens a multi-item purchase dialog, turns the chosen items into
 * a numeric pay type, and starts payment through an order manager. On success it uploads order
 * records and syncs them back before notifying subclasses. The pay listener set in onCreate
 * receives results, and both success paths go through saveRecords. saveRecords shows a loading
 * dialog, uploads, then queries orders with a retry-then-support ladder kept in retryCount and
 * queryCallback. Subclasses supply payment parameters and receive onPaySuccess and onPayFailed.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.linghit.pay.ToastUtils;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.FengShuiRecordModel;
import com.velviria.fengshui.lib_base.core.ResultCallback;
import com.velviria.fengshui.lib_base.impl.CommonData;
import com.velviria.fengshui.lib_base.impl.PayListener;
import com.velviria.fengshui.lib_base.order.OrderPayManager;
import com.velviria.fengshui.lib_base.order.OrderRecords;
import com.velviria.fengshui.lib_base.order.PaymentParams;
import com.velviria.fengshui.lib_base.purchase.PurchaseState;
import com.velviria.fengshui.lib_base.ui.dialog.TipDialog;
import com.velviria.fengshui.lib_base.utils.DefaultPrefUtils;
import com.velviria.fengshui.lib_base.utils.OrderSyncHelper;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.chat.ServiceChatHelper;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.MultiPayDialog;
import com.velviria.fengshui.pass.utils.GlobalState;
import com.velviria.linghit.login.core.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.pay.PayCallbacks;
import oms.mmc.util.OnlineParams;

public abstract class FslpBasePayableActivity extends FslpBaseShareActivity {

	/**
	 * Created in onCreate, so it is null until then; startPayment and startPaymentWithParams both
	 * call through it.
	 */
	protected OrderPayManager paymentManager = null;
	// 支付类型
	public int payType;
	// 支付内容
	private String shopContent = null;
	/**
	 * Goods or product id of the last successful payment, later passed to onPaySuccess once the
	 * orders are synced back.
	 */
	protected String tradeInfo = null;

	/**
	 * Slot 1 is set when a detailed payment success arrives.
	 */
	protected boolean[] paidFlags = new boolean[]{false, false};

	@Override
	protected void onTopLeftClick(View v) {
		// Here onBackPressed finishes directly instead of calling back into onTopLeftClick as the
		// parent class does, so the two never call each other in a loop.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params) {
		// Returning null makes share() stop early, so the top-right button shares nothing unless a
		// subclass overrides this.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paymentManager = new OrderPayManager();

		paymentManager.setPayListener(new PayListener() {
			@Override
			public void onPaySuccess(final String orderCode, final String goodsId) {
				tradeInfo = goodsId;

				// 未登录时标记为未登录支付
				if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
					DefaultPrefUtils.putBooleanPref(getApplicationContext(), "spLoginPay", true);
				}

				// Records are flagged as VIP when the goods id equals the entry at index 16 of
				// PRODUCT_IDS.
				boolean isVIP = goodsId.equals(OrderPayManager.PRODUCT_IDS[16]);
				final List<FengShuiRecordModel> records = OrderRecords.buildAnalyticsRecords("", orderCode, isVIP);

				// Only a true upload result continues: the records are saved with type 1 and
				// subclasses receive "orderCode,goodsId", e.g. order A1 and goods G2 give "A1,G2";
				// saveRecords later calls onPaySuccess again with tradeInfo.
				OrderSyncHelper.postDelayedUpload(getApplicationContext(), records, new PayCallbacks.OnResultListener<Boolean>() {
					@Override
					public void onResult(Boolean result) {
						if (result) {
							saveRecords(records, 1);
							FslpBasePayableActivity.this.onPaySuccess(orderCode + "," + goodsId);
						}
					}
				});
			}

			@Override
			public void onPaySuccessWithDetails(final String orderCode, final String productId, final String desc, final int amount) {
				FslpBasePayableActivity.this.tradeInfo = productId;
				paidFlags[1] = true;
				MobclickAgent.onEvent(getActivity(), "付款详情", "支付成功");
				// 保存记录
				saveRecord(desc, amount, orderCode, 0);

				// 未登录时标记为未登录支付
				if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
					DefaultPrefUtils.putBooleanPref(getApplicationContext(), "spLoginPay", true);
				}
			}

			@Override
			public void onPayFailure() {
				onPayFailed();
				MobclickAgent.onEvent(getActivity(), "付款详情", "支付失败");
			}
		});
	}

	/* 保存购买记录 */
	private void saveRecord(final String productDesc, final int amount, final String orderCode, final int type) {
		// Built from the current payType, so startPayment or startPaymentWithParams must already
		// have set it.
		final List<FengShuiRecordModel> records = OrderRecords.buildRecords(payType, productDesc, amount, "", orderCode);
		saveRecords(records, type);
	}

	/* 处理支付、同步记录 */
	private void saveRecords(final List<FengShuiRecordModel> records, final int type) {
		// A null list skips the dialog and the upload entirely.
		if (records == null) {
			return;
		}

		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.fslp_record_saving));
		loadingDialog.show();

		// Upload comes first and orders are queried back only on success; on failure the dialog
		// closes and a long toast reports it.
		OrderSyncHelper.postDelayedUpload(getApplicationContext(), records, new PayCallbacks.OnResultListener<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				if (result) {
					if (type == 0) {
						if (getActivity() != null) {
							ToastUtils.showToast(getActivity(), getString(R.string.fslp_shijing_toast_text1));
						}
					} else if (type == 1) {
						if (getActivity() != null) {
							ToastUtils.showToast(getActivity(), "保存成功，请到我的订单中查看");
						}
					}
					// Kept in a field so retries from onFinish and from the tip dialog can pass
					// the same callback again; a later saveRecords call replaces it and shares
					// retryCount.
					queryCallback = new ResultCallback<List<FengShuiRecordModel>>() {

						@Override
						public void onStart() {
							loadingDialog.dismiss();
						}

						@Override
						public void onSuccess(List<FengShuiRecordModel> data) {
							// The subclass hook re-reads the purchase state, so it runs once the orders are written.
							OrderRecords.uploadOrders(getApplicationContext(), data, new Runnable() {
								@Override
								public void run() {
									onPaySuccess(tradeInfo);
								}
							});
							loadingDialog.dismiss();
						}

						@Override
						public void onFinish() {
							// Each onFinish raises the count. On the first, sync again after 1500
							// ms. On the second, show tipRetry, whose confirm reopens the loading
							// dialog and syncs again. From the third on, show tipService, whose
							// confirm opens a support chat. Either button on tipService resets the
							// count to 0. Cancelling tipRetry leaves it at 2, so the next finish
							// reaches 3.
							retryCount += 1;
							if (retryCount == 1) {
								postDelayed2(new Runnable() {
									@Override
									public void run() {
										OrderRecords.syncOrdersWith(getApplicationContext(), queryCallback);
										if (loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
									}
								}, 1500L);
							} else {
								final TipDialog tipDialog = new TipDialog(FslpBasePayableActivity.this);
								tipDialog.setTipType(retryCount == 2 ? "tipRetry" : "tipService");
								tipDialog.setListener(new TipDialog.ActionListener() {
									@Override
									public void onConfirm() {
										if (retryCount == 2) {
											loadingDialog.show();
											OrderRecords.syncOrdersWith(getApplicationContext(), queryCallback);
										} else {
											ServiceChatHelper.startConsult(getActivity());
											if (retryCount >= 3) {
												retryCount = 0;
											}
										}
									}

									@Override
									public void onCancel() {
										if (retryCount >= 3) {
											retryCount = 0;
										}
									}
								});
								tipDialog.show();
								if (loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}
						}
					};
					OrderRecords.syncOrdersWith(getApplicationContext(), queryCallback);
				} else {
					loadingDialog.dismiss();
					Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Counts onFinish calls of the order query across saveRecords calls; reset only from the
	 * tipService dialog.
	 */
	private int retryCount;
	/**
	 * Current order-query callback, reused for retries.
	 */
	private ResultCallback<List<FengShuiRecordModel>> queryCallback;

	/**
	 * @param flags : 支付标记
	 * @return : 支付类型编码
	 */
	protected int payTypeFromFlags(boolean[] flags) {
		// Reads four entries, so flags needs a length of at least 4. Codes 1-4 are single items
		// 0-3. Codes 5-10 are the pairs (0,1),(0,2),(0,3),(1,2),(1,3),(2,3). Codes 11-14 are
		// triples leaving out item 3, 2, 1 and 0 in turn, and 15 is all four. E.g. items 1 and 3
		// give 9. Any other pattern, including none selected, returns 15.
		if (flags[0] && !flags[1] && !flags[2] && !flags[3]) {
			return 1;
		} else if (flags[1] && !flags[0] && !flags[2] && !flags[3]) {
			return 2;
		} else if (flags[2] && !flags[0] && !flags[1] && !flags[3]) {
			return 3;
		} else if (flags[3] && !flags[0] && !flags[1] && !flags[2]) {
			return 4;
		} else if (flags[0] && flags[1] && !flags[2] && !flags[3]) {
			return 5;
		} else if (flags[0] && flags[2] && !flags[1] && !flags[3]) {
			return 6;
		} else if (flags[0] && flags[3] && !flags[1] && !flags[2]) {
			return 7;
		} else if (flags[1] && flags[2] && !flags[0] && !flags[3]) {
			return 8;
		} else if (flags[1] && flags[3] && !flags[0] && !flags[2]) {
			return 9;
		} else if (flags[2] && flags[3] && !flags[0] && !flags[1]) {
			return 10;
		} else if (flags[0] && flags[1] && flags[2] && !flags[3]) {
			return 11;
		} else if (flags[0] && flags[1] && flags[3] && !flags[2]) {
			return 12;
		} else if (flags[0] && flags[2] && flags[3] && !flags[1]) {
			return 13;
		} else if (flags[1] && flags[2] && flags[3] && !flags[0]) {
			return 14;
		} else if (flags[0] && flags[1] && flags[2] && flags[3]) {
			return 15;
		}
		return 15;
	}

	protected void showBuyDialog(CommonData.FangXiang fangXiang, String shopContent, float price, String payPageUrl) {
		// Current purchase flags for the direction; each one becomes the locked or unlocked state
		// of one dialog item.
		boolean[] buyFlahs = new PurchaseState(getApplicationContext()).getFlagsByDirection(fangXiang);
		this.shopContent = shopContent;

		float itemPrice = 0;
		MultiPayDialog mPayDialog = new MultiPayDialog(FslpBasePayableActivity.this, R.style.fslp_Zhizhufenxi_Dialog, new MultiPayDialog.PayDialogListener() {
		});
		mPayDialog.setCanceledOnTouchOutside(false);


		mPayDialog.setTitle(R.string.fslp_pay_text1);
		mPayDialog.setMessage(R.string.fslp_pay_text2);
		mPayDialog.setShowDetailButton(true);
		// Titles and price tables are indexed by the same i, so each needs at least as many
		// entries as buyFlahs.
		final String[] buyTitles = getResources().getStringArray(R.array.fslp_fangwei_buy_title);
		List<MultiPayDialog.PayItem> payItems = new ArrayList<>();

		for (int i = 0; i < buyFlahs.length; i++) {
			// GM builds read fslp_buy_item_gm and fall back to vipItemPrices; other builds read
			// fslp_buy_item and fall back to defaultItemPrices. A non-empty value is parsed with
			// Integer.valueOf and applied to every item.
			if (getApp().isGmVersion()) {
				String price_s = OnlineParams.getString(this,"fslp_buy_item_gm");
				if (price_s.equals("")) itemPrice = vipItemPrices[i];
				else itemPrice = Integer.valueOf(price_s);
			} else {
				String price_s = OnlineParams.getString(this,"fslp_buy_item");
				if (price_s.equals("")) itemPrice = defaultItemPrices[i];
				else itemPrice = Integer.valueOf(price_s);
			}
			payItems.add(new MultiPayDialog.PayItem(buyTitles[i], itemPrice, buyFlahs[i], 0));
		}

		mPayDialog.setLockIcons(getResources().getDrawable(R.drawable.fslp_dinzuoxiang_lock),
				getResources().getDrawable(R.drawable.fslp_dinzuoxiang_unlock));

		mPayDialog.setItems(payItems);
		mPayDialog.setAmount(price);
		mPayDialog.setPayPageUrl(payPageUrl);

		// Bundle total shown instead of the item sum. Without online values it is 64 for regular
		// builds against 4 × 20 = 80, and 90 for GM against 4 × 30 = 120.
		float total = 64.0f;
		if (getApp().isGmVersion()) {
			String total_s = OnlineParams.getString(this,"fslp_bug_all_gm");
			if (!TextUtils.isEmpty(total_s)) total = Integer.valueOf(total_s);
			else total = 90.0f;
		} else {
			String total_s = OnlineParams.getString(this,"fslp_bug_all");
			if (!TextUtils.isEmpty(total_s)) total = Integer.valueOf(total_s);
			else total = 64.0f;
		}

		String confirmText = getApp().isGmVersion() ? "去支付" : getResources().getString(R.string.fslp_pay_dialog_confirm_text);
		String MoneyFormat = getApp().isGmVersion() ? "" : getResources().getString(R.string.fslp_pay_dialog_item_text);
		mPayDialog.setOverrideTotal(total);
		mPayDialog.setConfirmFormat(confirmText);
		mPayDialog.setMoneyFormat(MoneyFormat);
		mPayDialog.setConfirmListener(new MultiPayDialog.PayConfirmListener() {
			@Override
			public void onConfirm(List<MultiPayDialog.PayItem> items) {
				// An empty selection does nothing; otherwise the selected flags decide the pay
				// type, and only codes 15 and 1-4 log an analytics event.
				if (items.isEmpty()) return;
				payType = payTypeFromFlags(mPayDialog.getSelectedItems());
				if (payType == 15)
					MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_zhifu");
				else if (payType == 1)
					MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_wenchangcaiwei");
				else if (payType == 2)
					MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_taohuajiankang");
				else if (payType == 3)
					MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_hunbianxiaoren");
				else if (payType == 4)
					MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_huohaipocai");
				startPayment(payType);
			}
		});

		mPayDialog.show();

	}


	protected void startPayment(int payType) {
		this.payType = payType;
		// Also published to GlobalState.count for code outside this class.
		GlobalState.count = payType;
		// Subclasses must override buildPaymentParams with a non-null result, because its fields
		// are read right away.
		PaymentParams params = buildPaymentParams(new PaymentParams(payType));

		// An empty shopContent takes the one saved by showBuyDialog, and an empty shopName then
		// copies shopContent.
		if (TextUtils.isEmpty(params.shopContent) && !TextUtils.isEmpty(this.shopContent))
			params.shopContent = this.shopContent;
		if (TextUtils.isEmpty(params.shopName))
			params.shopName = params.shopContent;

		paymentManager.startPayment(FslpBasePayableActivity.this, params, payType);
	}

	/**
	 * 支付入口方法
	 *
	 * @param payType : 支付类型
	 * @param params  : 支付参数
	 */
	public void startPaymentWithParams(int payType, PaymentParams params) {
		// Unlike startPayment, the given params are used as they are, with no shopContent fallback
		// and no GlobalState update.
		this.payType = payType;

		paymentManager.startPayment(FslpBasePayableActivity.this, params, payType);
	}

	protected PaymentParams buildPaymentParams(PaymentParams params) {
		return null;
	}

	/**
	 * Called after a successful payment with either "orderCode,goodsId" or tradeInfo; empty by
	 * default.
	 */
	protected void onPaySuccess(String payResult) {
	}

	/**
	 * Called when the pay listener reports failure; empty by default.
	 */
	protected void onPayFailed() {
	}

	/**
	 * Fallback per-item prices for regular builds, one for each dialog item.
	 */
	public static final float[] defaultItemPrices = new float[]{
			20.0f, 20.0f, 20.0f, 20.0f
	};

	/**
	 * Fallback per-item prices for GM builds.
	 */
	public static final float[] vipItemPrices = new float[]{
			30.0f, 30.0f, 30.0f, 30.0f
	};
}
