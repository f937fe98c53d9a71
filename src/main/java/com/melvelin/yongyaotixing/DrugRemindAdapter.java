/*
 * Feeds reminder objects to a list view, building each row from the item layout and caching the
 * row's child views in a ViewHolder stored as its tag. Rows are recycled, so each getView call
 * rebinds the text and click listeners for the current position. A tap on the row is forwarded to
 * the row's view button, which opens the detail screen for that reminder.
 */
package com.melvelin.yongyaotixing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

final class DrugRemindAdapter extends BaseAdapter {

	/**
	 * Adapter for displaying drug reminders in the list
	 *
	 */

	Context context;
	private LayoutInflater inflater;
	private List items;
	final DrugRemindFirActivity activity;

	public DrugRemindAdapter(DrugRemindFirActivity activity, Context inContext,
			List data) {
		super();

		this.activity = activity;
		this.context = inContext;
		this.items = data;

		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (this.items == null)
			this.items = new ArrayList();

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {

		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Every item is cast to DrugRemindInfo, so the list must hold only that type.
		DrugRemindInfo item = (DrugRemindInfo) items.get(position);
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; the holder built here then
		// serves later positions.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_drug_remind_fir, null);
			holder = new ViewHolder(activity);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.fytxlayout);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_fytx_img);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.drugName = (TextView) convertView
					.findViewById(R.id.tv_yaopinName);
			holder.timesText = (TextView) convertView
					.findViewById(R.id.tv_pinci);
			holder.viewButton = (Button) convertView
					.findViewById(R.id.btn_chakan);

			holder.layout.setBackgroundResource(R.color.whitecolor);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的行也要绑定当前数据
		holder.userName.setText(item.userName);
		holder.drugName.setText(item.drugName);
		// Frequency text reads 每N天M次: intervalDays "2" with three times gives 每2天3次. timeList must
		// not be null.
		holder.timesText.setText("每" + item.intervalDays + "天"
				+ String.valueOf(item.timeList.size()) + "次");
		// Listeners are rebuilt on every bind, so a recycled row opens the reminder it shows now,
		// not the one it was first built for.
		holder.layout.setOnClickListener(new RowClickListener(DrugRemindAdapter.this, holder));
		holder.viewButton.setOnClickListener(new DetailClickListener(DrugRemindAdapter.this, item));
		return convertView;
	}
}
