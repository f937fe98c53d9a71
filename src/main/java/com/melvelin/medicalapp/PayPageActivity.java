/*
 * Reads the item's name, price and menu id from the intent and shows them. The pay button builds
 * an order string and starts a PayThread with it. onPaySucceeded shows a saving dialog and runs
 * SaveMoneyTask with the user id, device id, price and menu id, in that order.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DeviceUtil;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

/**
 * Pays for one book or menu through Alipay; a "9000" result saves the purchase (SaveMoneyTask).
 */
public class PayPageActivity extends MyActivity implements View.OnClickListener {
	Handler handler = new PayResultHandler(this);
	MyApplication accountHelper;
	Dialog progressDialog;
	String bookName, price, menuId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_page);
		accountHelper = (MyApplication) getApplication();
		CharSequence name = getIntent().getCharSequenceExtra("bookname");
		bookName = name == null ? "" : name.toString();
		String cost = getIntent().getStringExtra("bookcost");
		// Strips the currency sign, so an extra of "￥ 12.50" leaves "12.50" for both the display
		// and total_fee.
		price = cost == null ? "" : cost.replace("￥", "").trim();
		menuId = getIntent().getStringExtra("menuid");
		int title = getIntent().getIntExtra("texttitle", 0);
		TextView back = (TextView) findViewById(R.id.tv_backsetup);
		// 0 is the default when no texttitle extra was sent; the layout's own label then stays.
		if (title != 0) {
			back.setText(title);
		}
		back.setOnClickListener(new PayCloseListener(this));
		findViewById(R.id.tv_back_img).setOnClickListener(new PayCloseListener(this));
		((TextView) findViewById(R.id.tv_bookname)).setText(bookName);
		((TextView) findViewById(R.id.tv_bookcost)).setText("￥" + price);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The trade number is the menu id plus the current millis, e.g. menu 42 gives "42_"
		// followed by the millis, so repeated payments for one menu differ.
		String orderInfo = "out_trade_no=\"" + menuId + "_" + System.currentTimeMillis()
				+ "\"&subject=\"" + bookName + "\"&body=\"" + bookName
				+ "\"&total_fee=\"" + price + "\"";
		new PayThread(this, orderInfo).start();
	}

	final void onPaySucceeded() {
		progressDialog = DialogUtil.createLoadingDialog(this, "保存中...");
		progressDialog.show();
		new SaveMoneyTask(this).execute(new String[] { accountHelper.getUserId(),
				DeviceUtil.getDeviceId(this), price, menuId });
	}
}
