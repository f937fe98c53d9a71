/*
 * Opens ClassifyAndPageActivity for the tapped menu row, passing the row's menu fields and level
 * "1" as intent extras.
 */
package com.melvelin.pharmace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.gclass.ShareInfo;
import com.melvelin.medicinebook.ClassifyAndPageActivity;

final class LinChuangItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final LinChuangActivity activity;

	
	LinChuangItemClickListener(LinChuangActivity activity)
	{
		this.activity = activity;
	}

	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row id is used directly as an index into activity.items, so ids must match positions
		// in that list. A negative id is ignored.
		if (id >= 0)
		{
			// The ShareInfo fields hold menu data under other names, as LinChuangMenuTask sets
			// them: title is the menu name, name is the menu id, url is the price and imageUrl is
			// the money flag.
			String name = ((ShareInfo) activity.items.get((int) id)).getTitle();				
			String menuId = ((ShareInfo) activity.items.get((int) id)).getName();
			String price = ((ShareInfo) activity.items.get((int) id)).getUrl();
			String moneyFlag = ((ShareInfo) activity.items.get((int) id)).getImageUrl();

			// A row whose name is null or empty opens nothing.
			if (name != null && !name.equals(""))
			{
				Intent intent = new Intent(activity, ClassifyAndPageActivity.class);
				intent.putExtra("appid", activity.app.appId);
				intent.putExtra("classifyname", name);
				intent.putExtra("menuid", menuId);
				intent.putExtra("price", price);
				intent.putExtra("money_flag", moneyFlag);
				intent.putExtra("level", "1");
				activity.startActivity(intent);
			}
		}
	}
	
}
