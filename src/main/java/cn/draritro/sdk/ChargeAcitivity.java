/*
 * onCreate fills the screen from the starting intent and sends every amount, card and pay-type
 * button to onClick. onClick tells the buttons apart by which id array holds them: a pay type
 * charges at once, an amount changes fee, and a card opens a dialog whose agree button charges
 * with type 1. Every charge copies the intent's extras plus the current fee into a ChargeParam for
 * a ChargeRequestThread that reports to ChargeHandler. An external payment's answer comes back
 * through onActivityResult.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.entry.ChargeParam;
import cn.draritro.sdk.entry.PayOrder;

import com.draritro.library_3kwan.R;

/**
 * The charge screen (layout kkk_pay_center) for the extras that KkkSdkCore.pay puts. The player
 * picks the amount when the fee is 0 (pay_type false), then a pay type: a phone card (1, its
 * number and password in layout kkk_pay_card), Alipay (2), Tenpay (3), UnionPay credit (4) or
 * debit card (5), or WeChat (6).
 */
public class ChargeAcitivity extends Activity implements View.OnClickListener {
	private static final int[] MONEY = { R.id.kkk_money_01, R.id.kkk_money_02, R.id.kkk_money_03, R.id.kkk_money_04 };
	private static final int[] CARDS = { R.id.kkk_ydczk, R.id.kkk_ltczk, R.id.kkk_dxczk };
	/**
	 * The order sets the pay type as index plus 2, so kkk_zfb is 2 and kkk_wx is 6; inserting an
	 * id shifts the codes of every id after it.
	 */
	private static final int[] TYPES = { R.id.kkk_zfb, R.id.kkk_cft, R.id.kkk_xyk, R.id.kkk_cxk, R.id.kkk_wx };

	boolean cancelled;
	Dialog loadingDialog;
	DialogInterface.OnCancelListener cancelListener = new ChargeDismissListener(this);
	PayOrder payOrder;
	long startTime;
	/** UnionPay's mode: "00" is its production service. */
	String payMode = "00";
	/**
	 * Starts from the fee extra and changes with each amount button; chargeParam sends this value,
	 * not the extra.
	 */
	private int fee;
	private Dialog cardDialog;
	private final ChargeHandler handler = new ChargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kkk_pay_center);
		((TextView) findViewById(R.id.kkk_userid)).setText(getIntent().getStringExtra("userName"));
		setFee(getIntent().getIntExtra("fee", 0));
		// pay_type defaults to true, so the amount row shows only when the extra is explicitly
		// false.
		boolean pickAmount = !getIntent().getBooleanExtra("pay_type", true);
		findViewById(R.id.kkk_fee_ll).setVisibility(pickAmount ? View.VISIBLE : View.GONE);
		// The activity itself listens to all twelve buttons.
		for (int[] ids : new int[][] { MONEY, CARDS, TYPES }) {
			for (int id : ids) {
				findViewById(id).setOnClickListener(this);
			}
		}
	}

	private void setFee(int fee) {
		this.fee = fee;
		((TextView) findViewById(R.id.kkk_fee)).setText(fee + "元");
	}

	private static int indexOf(int[] ids, int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (indexOf(TYPES, id) >= 0) {
			charge(indexOf(TYPES, id) + 2, chargeParam());
		} else if (indexOf(MONEY, id) >= 0) {
			// Non-digits are stripped, so a label "30元" gives 30. A label with no digits makes
			// parseInt throw NumberFormatException.
			setFee(Integer.parseInt(((TextView) v).getText().toString().replaceAll("\\D", "")));
		} else if (indexOf(CARDS, id) >= 0) {
			// The pressed card's label becomes the card type shown in the dialog and sent as
			// card_type.
			showCardDialog(((TextView) v).getText());
		} else if (id == R.id.kkk_agree) {
			// Only the card dialog's agree button has this id, so cardDialog is set here.
			ChargeParam param = chargeParam();
			param.put("card_type", ((TextView) cardDialog.findViewById(R.id.kkk_card_type_name)).getText().toString());
			param.put("card_no", ((TextView) cardDialog.findViewById(R.id.kkk_card_name)).getText().toString());
			param.put("card_pwd", ((TextView) cardDialog.findViewById(R.id.kkk_card_pwd)).getText().toString());
			// dismiss, not cancel, so ChargeCancelListener does not run for a card that is being
			// charged.
			cardDialog.dismiss();
			charge(1, param);
		} else {
			// The only other id wired to this listener is the dialog's kkk_cancle; cancel runs
			// ChargeCancelListener.
			cardDialog.cancel();
		}
	}

	private void showCardDialog(CharSequence cardName) {
		cardDialog = DialogUtil.create(this, R.layout.kkk_pay_card, null);
		((TextView) cardDialog.findViewById(R.id.kkk_card_type_name)).setText(cardName);
		cardDialog.findViewById(R.id.kkk_agree).setOnClickListener(this);
		cardDialog.findViewById(R.id.kkk_cancle).setOnClickListener(this);
		cardDialog.setOnCancelListener(new ChargeCancelListener(this));
		cardDialog.show();
	}

	private ChargeParam chargeParam() {
		ChargeParam param = new ChargeParam();
		Bundle extras = getIntent().getExtras();
		// Every non-null extra is sent in its string form; for example, a false pay_type goes as
		// "false".
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (value != null) {
				param.put(key, value.toString());
			}
		}
		// Overwrites any fee copied from the extras with the amount chosen now.
		param.put("fee", String.valueOf(fee));
		return param;
	}

	private void charge(int type, ChargeParam param) {
		ChargeRequestThread request = new ChargeRequestThread(this, this, type, param, handler);
		// The request has only been set up when the network was there.
		if (ApiClient.isNetworkAvailable(this)) {
			request.start();
		}
	}

	void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * UnionPay's answer: pay_result success, fail or cancel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not looked at. A missing data intent gives null, and no
		// message is shown.
		String result = data == null ? null : data.getStringExtra("pay_result");
		if ("success".equalsIgnoreCase(result)) {
			DialogUtil.showPaySuccess(this);
		} else if ("cancel".equalsIgnoreCase(result)) {
			DialogUtil.showMessage(this, "您已取消支付", false);
		} else if (result != null) {
			// Any other non-null result, such as "fail", shows the failure message.
			DialogUtil.showMessage(this, "支付失败，如发现金额被扣，请联系客服，谢谢!", true);
		}
	}
}
