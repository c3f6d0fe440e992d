/*
 * Lists PayItems as checkable rows, totals the checked unpaid ones and reports them when the pay
 * button is pressed. setItems wraps the list in an inner adapter that also serves as the row click
 * listener. Checkbox changes and row taps flip PayItem.checked, update the selectedItems and
 * selectedStates arrays by row position, and call refreshPayButton, which reads calculateTotal. On
 * a press, the checked items go to PayConfirmListener. If none are checked, a page is opened from
 * payPageUrl and payAmount instead. Either way the press is logged and the dialog closes. Until
 * items are set, the total is 0 and no items are checked.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**收费支付dialog
 * 
 */
public class MultiPayDialog extends Dialog implements OnClickListener {


	/**
	 * Receives only the unpaid, checked items.
	 */
	public static interface PayConfirmListener {
		public void onConfirm(List<PayItem> data);
	}

	/**
	 * Has no methods; it only selects the constructor that installs the back-key handler.
	 */
	public static interface PayDialogListener {
	}

	/**
	 * New items start checked. Paid items are never counted in totals or in the confirmed list.
	 */
	public static class PayItem {
		String name;
		float price;
		/**
		 * -1 means no original price; getView shows the original price only when it is not -1.
		 */
		float originalPrice = -1;
		boolean paid = false;
		boolean checked = true;
		Object tag;
		boolean discounted = false;

		public PayItem(String name, float price, boolean paid, Object tag) {
			this.name = name;
			this.price = price;
			this.paid = paid;
			this.tag = tag;
		}
	}

	TextView titleText, messageText;
	ListView listView;
	Button payButton;
	PayConfirmListener confirmListener;
	private String confirmFormat;
	private String moneyFormat;
	PayItemAdapter adapter;
	Drawable unlockIcon, lockIcon;
	/**
	 * -1 means no override.
	 */
	private float overrideTotal = -1;
	private String payPageUrl;
	/**
	 * Defaults to 0 until setAmount is called; onClick skips the fallback page only when it is -1.
	 */
	private float payAmount;

	public MultiPayDialog(Context context, PayConfirmListener listener, int themeResId) {
		super(context, themeResId);
		confirmListener = listener;
		initViews(context);
	}

	/**
	 * Indexed by row position with room for four rows. getView clears it for paid rows, and
	 * toggles keep it in step with the checkboxes.
	 */
	public boolean[] selectedItems = new boolean[] { true, true, true, true};
	/**
	 * Static, so every instance writes to the same array. The PayDialogListener constructor resets
	 * it to all true.
	 */
	public static boolean[] selectedStates = new boolean[] { true, true, true,
			true };

	public MultiPayDialog(Context context, int themeResId, PayDialogListener listener) {
		this(context, null, themeResId);
		selectedStates = new boolean[] { true, true, true, true};
		// Only this constructor installs the back-key handler; the other keeps default back
		// handling.
		this.setOnKeyListener(keyListener);
	}

	OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface coreDialog, int keycode,
				KeyEvent event) {
			// A repeat count of 0 reacts only to the first key-down, so holding back logs once.
			// Returning true consumes the key after the dialog is dismissed.
			if (keycode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				MobclickAgent.onEvent(getContext(), "付款弹框", "后退返回");
				MultiPayDialog.this.dismiss();
				return true;
			}
			return false;
		}
	};

	private void initViews(Context context) {
		setContentView(R.layout.fslp_oms_mmc_multi_pay_layout);
		Resources res = context.getResources();
		unlockIcon = res.getDrawable(com.velviria.fengshui.R.drawable.oms_mmc_pay_unlock);
		lockIcon = res.getDrawable(com.velviria.fengshui.R.drawable.oms_mmc_pay_lock);
		titleText = (TextView) findViewById(R.id.mmwidget_dialog_title_text);
		messageText = (TextView) findViewById(R.id.mmwidget_message_text);
		// setMessage changes this text but never makes it visible again.
		messageText.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.mmwidget_multi_pay_list);
		payButton = (Button) findViewById(R.id.mmwidget_multi_pay_button);

		TextView pay_tishi = (TextView) findViewById(R.id.oms_mmc_multi_pay_title_er);

		payButton.setOnClickListener(this);
		confirmFormat = context.getString(R.string.oms_mmc_pay_dialog_confirm);
		moneyFormat = context
				.getString(R.string.oms_mmc_pay_dialog_item_pay);
		// The adapter is still null here, so the first total is 0.
		refreshPayButton();

	}

	private void refreshPayButton() {
		float total = calculateTotal();
		// confirmFormat must accept one float argument, or String.format throws.
		payButton.setText(String.format(confirmFormat, total));
		// The button stays hidden unless setShowDetailButton(true) was called. When it is shown, a
		// fixed label replaces the formatted total.
		if (showDetailButton == false) {
			payButton.setVisibility(View.GONE);
		} else {
			payButton.setText("立即查看");
			payButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the live array, so later toggles show through it.
	 */
	public boolean[] getSelectedItems() {
		return selectedItems;
	}

	public List<PayItem> getCheckedItems() {
		List<PayItem> checkedItems = new ArrayList<MultiPayDialog.PayItem>();
		if (adapter == null) {
			return checkedItems;
		}
		for (PayItem item : adapter.items) {
			// A paid item is skipped even when its checked flag is still true.
			if (!item.paid && item.checked) {
				checkedItems.add(item);
			}
		}
		return checkedItems;
	}

	/**
	 * Example: A has price 10 and is checked, B is discounted with originalPrice 8 and is checked,
	 * and C is paid. C clears allChecked, and the total is 10 + 8 = 18. Discounted items add
	 * originalPrice, not price.
	 */
	public float calculateTotal() {
		float total = 0.0f;
		boolean allChecked = true;
		if (adapter == null) {
			return 0.0f;
		}
		for (PayItem item : adapter.items) {
			if (item.checked && !item.paid) {
				if (item.discounted) {
					total += item.originalPrice;
				} else {
					total += item.price;
				}
			} else {
				allChecked = false;
			}
		}
		// The override replaces the sum only when every item is checked and unpaid; a single paid
		// or unchecked item disables it.
		if (allChecked && overrideTotal != -1) {
			total = overrideTotal;
		}
		return total;
	}

	public void setConfirmFormat(String fmt) {
		confirmFormat = fmt;
		refreshPayButton();
	}

	public void setAmount(float amount) {
		payAmount = amount;
	}

	public void setPayPageUrl(String capacity) {
		payPageUrl = capacity;
	}

	public void setItems(List<PayItem> items) {
		// A new adapter is built on each call and holds the caller's list, so toggles change the
		// caller's PayItem objects.
		adapter = new PayItemAdapter(items, this.getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		refreshPayButton();
	}

	public void setLockIcons(Drawable lock, Drawable unlock) {
		lockIcon = lock;
		unlockIcon = unlock;
	}

	private boolean showDetailButton;

	public void setShowDetailButton(boolean b) {
		showDetailButton = b;
		refreshPayButton();

	}

	public void setMessage(int message_id) {
		messageText.setText(message_id);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mmwidget_multi_pay_button) {
			if (confirmListener != null) {
				// getCheckedItems builds a new list on each call, and the listener receives the
				// second one.
				if (!getCheckedItems().isEmpty()) {
					confirmListener.onConfirm(getCheckedItems());
				} else if (payPageUrl != null && payAmount != -1) {
					ActivityNavigator.openJianzhuWithComment(getContext(),
							payAmount, null, payPageUrl, false);
				}
			}
			// Logged and dismissed on every press, whether or not a callback ran.
			MobclickAgent.onEvent(getContext(), "付款弹框", "确认付款");
			MultiPayDialog.this.dismiss();
		}
	}

	public void setConfirmListener(PayConfirmListener listener) {
		confirmListener = listener;
	}

	/**
	 * Takes effect only at the next refresh, such as a toggle or setItems.
	 */
	public void setOverrideTotal(float total) {
		overrideTotal = total;
	}

	public void setMoneyFormat(String format) {
		moneyFormat = format;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private final class PayItemAdapter extends BaseAdapter implements
			OnItemClickListener {

		private List<PayItem> items;
		private LayoutInflater inflater;

		public PayItemAdapter(List<PayItem> items, Context context) {
			super();
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		public PayItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final PayItem item = getItemAt(position);
			ItemViewHolder holder;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = inflater.inflate(
						R.layout.oms_mmc_multi_pay_layout_item, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.mmwidget_multi_pay_title_text);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.mmwidget_multi_pay_money_text);
				holder.discountView = (TextView) convertView
						.findViewById(R.id.mmwidget_multi_pay_discount_money_text);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.mmwidget_multi_pay_checkbox);
				holder.flagView = (ImageView) convertView
						.findViewById(R.id.mmwidget_multi_pay_flag_img);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.titleView.setText(item.name);
			holder.priceView.setText(String.format(moneyFormat, item.price));

			if (item.paid) {
				// Paid rows are cleared in selectedItems each time they are drawn.
				selectedItems[position] = false;
				holder.flagView.setImageDrawable(unlockIcon);
				// The listener is cleared before setChecked so that a recycled view does not fire
				// the previous row's listener.
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.checkBox.setChecked(false);
				holder.checkBox.setEnabled(false);
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.titleView.setEnabled(false);
				holder.priceView.setEnabled(false);
				convertView.setEnabled(false);
				holder.discountView.setVisibility(View.GONE);
				// Resetting the paint flags removes any strike-through left on a recycled row.
				holder.priceView.getPaint().setFlags(
						Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			} else {
				holder.flagView.setImageDrawable(lockIcon);
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.checkBox.setChecked(item.checked);
				holder.checkBox
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// position and item are captured for this bind, so the listener
								// updates the row now shown.
								selectedStates[position] = isChecked;
								selectedItems[position] = isChecked;
								item.checked = isChecked;
								refreshPayButton();
								// Redraws every row, because a changed total may now equal the
								// override and change the strike-through on other rows.
								notifyDataSetChanged();
							}
						});
				holder.checkBox.setEnabled(true);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.titleView.setEnabled(true);
				holder.priceView.setEnabled(true);
				convertView.setEnabled(true);
				// Example: with an override of 20 and a total of 20, every unpaid row that has an
				// originalPrice shows it, with the main price struck through.
				if ((calculateTotal() == overrideTotal || item.discounted)
						&& item.originalPrice != -1) {
					holder.discountView.setText(String.format(moneyFormat,
							item.originalPrice));
					holder.discountView.setVisibility(View.VISIBLE);
					holder.priceView.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.discountView.setVisibility(View.GONE);
					holder.priceView.getPaint().setFlags(
							Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				}
			}
			// The flag image is hidden on every row, whatever icon was set above.
			holder.flagView.setVisibility(View.GONE);
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final PayItem item = getItemAt(position);
			// Taps on paid rows are ignored. Otherwise the item and both arrays flip, then the
			// list and the button are refreshed.
			if (!item.paid) {
				item.checked = !item.checked;
				selectedStates[position] = !selectedStates[position];
				selectedItems[position] = !selectedItems[position];
				notifyDataSetChanged();
				refreshPayButton();
			}
		}

		class ItemViewHolder {
			TextView titleView, priceView, discountView;
			CheckBox checkBox;
			ImageView flagView;
		}

	}

	public void setTitle(int title_id) {
		titleText.setText(title_id);
	}
	
	public void setTitle(CharSequence title){
		titleText.setText(title);
	}
}
