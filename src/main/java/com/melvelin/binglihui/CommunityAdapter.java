/*
 * Adapter behind the community note list, and also the single callback target for ShareSDK share
 * results. getView binds each NoteItem to a cached CommunityViewHolder and attaches fresh click
 * listeners for share, comment, praise and the related-knowledge link; those listeners read back
 * context, list, listView and selectedPosition from this adapter. Praise clicks go through
 * submitPraise, which starts a PraiseTask that calls the service and updates the local praise
 * store. Share results arrive in onComplete, onError or onCancel and are passed as a Message to
 * handleMessage, which shows a toast.
 */
package com.melvelin.binglihui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.MyApplication;

import java.util.HashMap;
import java.util.List;

public final class CommunityAdapter extends BaseAdapter implements Handler.Callback, PlatformActionListener {

	Context context;
	List list;
	/**
	 * Reassigned in every getView call; it only points at the row currently being bound.
	 */
	CommunityViewHolder holder = null;
	MyApplication app;
	ListView listView;
	/**
	 * Written by the click listeners just before they read the clicked item back out of list.
	 */
	int selectedPosition;

	/**
	 * Local record of which notes were praised; PraiseTask adds and removes note ids in it.
	 */
	CdssDatabaseHelper praiseStore;

	public CommunityAdapter(Context context, List list, ListView listview) {
		this.context = context;
		this.list = list;
		this.app = (MyApplication) this.context.getApplicationContext();
		this.listView = listview;
		this.praiseStore = new CdssDatabaseHelper(this.context);
		// The cast means the context passed in must be an Activity, or construction fails with a
		// ClassCastException.
		ShareSDK.initSDK((Activity) context);
	}

	/**
	 * Swaps in new context, data and list view, then redraws every visible row;
	 * PraiseClickListener calls it with the adapter's own fields to show a toggled praise state.
	 */
	public void refresh(Context context, List list, ListView listview) {
		this.context = context;
		this.list = list;
		this.listView = listview;
		notifyDataSetChanged();
	}

	/**
	 * action 1 praises the note and 2 withdraws the praise; PraiseTask ignores any other value.
	 */
	protected void submitPraise(String noteId,
			int action) {
		new PraiseTask(this, action, noteId).execute(new HashMap[0]);
	}

	/**
	 * Returns the list size, and 0 when it is empty; a null list fails here.
	 */
	public int getCount() {
		int count = 0;
		if (list.size() > 0) {
			count = list.size();
		}
		return count;
	}

	public Object getItem(int index) {
		return list.get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// viewholder结合listview使用，listview只刷新了当前屏幕在后台显示的listview，其它已经加载好的不会再刷新了。这样做的好处是减少访问XML了。
		if (convertView == null) {
			holder = new CommunityViewHolder(CommunityAdapter.this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_adapter, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_touxiang);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.time = (TextView) convertView.findViewById(R.id.tv_userTime);
			holder.readCount = (TextView) convertView.findViewById(R.id.tv_read);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.share);
			holder.shareText = (TextView) convertView.findViewById(R.id.tv_share);
			holder.shareIcon = (TextView) convertView.findViewById(R.id.tv_share_img);
			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.comment);
			holder.commentText = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.commentIcon = (TextView) convertView.findViewById(R.id.tv_comment_img);
			holder.praiseLayout = (LinearLayout) convertView
					.findViewById(R.id.praise);
			holder.praiseText = (TextView) convertView.findViewById(R.id.tv_praise);
			holder.praiseIcon = (TextView) convertView.findViewById(R.id.tv_praise_img);
			convertView.setTag(holder);
		} else {
			holder = (CommunityViewHolder) convertView.getTag();
		}
		NoteItem item = (NoteItem) list.get(position);
		holder.userName.setText(item.userName);
		holder.time.setText(item.time);
		// praised decides both the text color and the icon, and both are set on each branch so a
		// recycled row never keeps the previous note's state.
		holder.content.setText(item.content);		
		if (item.praised) {
			holder.praiseText.setTextColor(context.getResources().getColor(
					R.color.text_color_huang));
			holder.praiseIcon.setBackgroundResource(R.drawable.zan_s);

		} else {
			holder.praiseText.setTextColor(context.getResources().getColor(
					R.color.text_color_hui));
			holder.praiseIcon.setBackgroundResource(R.drawable.zan);

		}
		// A count of exactly "0" is replaced by a fixed label, so a note with no comments shows
		// the word instead of the digit.
		if (item.commentCount.equals("0")) {
			holder.commentText.setText("评论");
		}
		else{
			holder.commentText.setText(item.commentCount);
		}
		if (item.praiseCount.equals("0")) {
			holder.praiseText.setText("赞");
		}
		else{
			holder.praiseText.setText(item.praiseCount);
		}
		//判断是否允许浏览相关知识
		if(!item.knowledgePage.equals("")){
			holder.readCount.setTextColor(context.getResources().getColor(R.color.title_button_color));
			holder.readCount.setOnClickListener(new ReadKnowledgeListener(CommunityAdapter.this, position));
		}
		else{
			holder.readCount.setTextColor(context.getResources().getColor(R.color.HuiSe));
			holder.readCount.setOnClickListener(null);
		}
		// Same image options as the comment list: compact bitmaps, disk cache, and a cleared view
		// while the new avatar loads.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.resetViewBeforeLoading(true).build();
		ImageLoader.getInstance().displayImage(item.userImage, holder.avatar,
				imageOptions);
		// 分享
		holder.shareLayout.setOnClickListener(new ShareDialogListener(CommunityAdapter.this));
		// 评论点击事件
		holder.commentLayout.setOnClickListener(new CommentClickListener(CommunityAdapter.this, position));
		// 点赞事件监听器
		holder.praiseLayout.setOnClickListener(new PraiseClickListener(CommunityAdapter.this, position, item));
		return convertView;
	}

	/**
	 * arg1 carries the outcome code set by the three callbacks below: 1 for complete, 2 for error,
	 * 3 for cancel; any other value shows nothing.
	 */
	public boolean handleMessage(Message msg) {
		Platform platform = (Platform) msg.obj;
		String text = null;
		switch (msg.arg1) {
		case 1:
			text = "分享成功";
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			// After a successful share the list is pinned to its current first row and pixel
			// offset so it keeps its scroll position.
			int position = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			listView.setSelectionFromTop(position, top);
			break;
		case 2:
			text = platform.getName() + " caught error at ";
			Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			text = platform.getName() + " canceled at ";
			Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
			break;
		}
		// Returning false leaves the message open to further handling by the caller.
		return false;
	}

	/**
	 * Each callback only packs its outcome into a Message and hands it to ShareSDK's UIHandler,
	 * which runs handleMessage on the UI thread where Toast and ListView calls are made.
	 */
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onComplete(Platform platform, int action,
			HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
}
