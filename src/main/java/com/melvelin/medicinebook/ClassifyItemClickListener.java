/*
 * Routes taps on the directory list of ClassifyAndPageActivity. Each tap looks up the ResultInfo
 * in the activity's items, using the row id as the index, and branches on its flag. A "cat" entry
 * opens a nested ClassifyAndPageActivity for that category, unless the row's holder is locked. A
 * locked row shows the buy dialog (BuyConfirmListener and BuyCancelListener) to a logged-in user.
 * Anyone else goes to LoginNewActivity with the same book extras. A "page" entry opens
 * KnowLedgeEleMainActivity.
 */
package com.melvelin.medicinebook;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvelin.adapter.KnowledgeListHolder;
import com.melvelin.medicalapp.LoginNewActivity;
import com.melvelin.gclass.ResultInfo;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

final class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
	final ClassifyAndPageActivity activity;

	ClassifyItemClickListener(final ClassifyAndPageActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Negative ids are ignored. The id is cast and used directly as an index into items, so it
		// must line up with the order in which ClassifyLoadTask added entries.
		if (id >= 0) {
			String pagename = ((ResultInfo) this.activity.items.get((int) id)).getCode();
			String flag = ((ResultInfo) this.activity.items.get((int) id)).getData();
			// Entries with no name or no flag do nothing. An entry whose flag is neither "cat" nor
			// "page" also falls through both branches below without acting.
			if (pagename == null || flag == null || pagename.equals("")) {
				return;
			}
			if (flag.equals("cat")) {
				// The row view's tag is cast to KnowledgeListHolder, and its locked field decides
				// whether the category is open or needs payment.
				KnowledgeListHolder viewholder = (KnowledgeListHolder) view.getTag();
				if (viewholder.locked) {
					// An empty user id means nobody is logged in. A null id would throw here,
					// because equals is called on it.
					if (!this.activity.app.getUserId().equals("")) {
						// Price and menuId feed the payment extras, so if either is missing only a
						// reload toast is shown and no dialog opens.
						if (activity.price == null || activity.price.equals("")
								|| activity.menuId == null
								|| activity.menuId.equals("")) {
							Toast.makeText(activity, "数据异常，请重新加载！！", 0)
									.show();
						}
						else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									activity);
							builder.setTitle("提示");
							builder.setMessage("支付后将解锁本书所有章节")
									.setPositiveButton(
											"确认支付",
											new BuyConfirmListener(this))
									.setNegativeButton("取消",
											new BuyCancelListener(this));
							AlertDialog dialog = builder.create();
							// Touching outside the dialog dismisses it, with the same effect as
							// the cancel button.
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();

						}
					} else {
						Toast.makeText(this.activity, "您还没有登录，请先登录！", 0).show();
						Intent intent = new Intent(this.activity,
								LoginNewActivity.class);
						// The "paylogin" method extra goes along with the book title, cost and
						// menu id so the login screen receives the same data as the payment
						// screen.
						intent.putExtra("method", "paylogin");
						intent.putExtra("bookname", activity.titleView.getText());
						intent.putExtra("bookcost", activity.price);
						intent.putExtra("menuid", activity.menuId);
						intent.putExtra("textName", "返回");
						this.activity.startActivity(intent);
					}
				} else {
					// An unlocked category reopens this same activity with the app id and the
					// entry's name as classifyname. That makes ClassifyLoadTask request that
					// category's contents instead of the main directory.
					Intent intent = new Intent(this.activity,
							ClassifyAndPageActivity.class);
					intent.putExtra("appid", this.activity.appId);
					intent.putExtra("classifyname", pagename);
					this.activity.startActivity(intent);
				}
			} else if (flag.equals("page")) {
				Intent intent = new Intent(this.activity,
						KnowLedgeEleMainActivity.class);
				intent.putExtra("knowledgepage", pagename);
				intent.putExtra("canShare", false);
				this.activity.startActivity(intent);
			}
		}
	}
}
