/*
 * List adapter for the comment and reply rows of a note, filled from the list of NoteItem objects
 * it is given. Each row is inflated once, its views are cached in a CommentViewHolder stored as
 * the view's tag, and recycled rows are rebound from that holder. Binding sets the name, time and
 * text, shows or hides the reply-to label, and loads the avatar through the shared ImageLoader.
 */
package com.melvelin.binglihui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvelin.gccss_33.R;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {
	Context context;
	List list;
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call, so it
	 * only means something inside that call.
	 */
	CommentViewHolder holder = null;

	public CommentAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Returns the list size, and 0 for an empty list; the list itself must not be null.
		int count = 0;
		if (list.size() > 0) {
			count = list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// viewholder结合listview使用，listview只刷新了当前屏幕在后台显示的listview，其它已经加载好的不会再刷新了。这样做的好处是减少访问XML了。
		if (convertView == null) {
			// Only a freshly inflated row gets a new holder; the setTag below is what lets the
			// else branch recover it for a recycled row.
			holder = new CommentViewHolder(CommentAdapter.this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_comment_adapter, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_touxiang);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.time = (TextView) convertView.findViewById(R.id.tv_userTime);
			holder.content = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.replyToName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.replyLabel = (TextView) convertView.findViewById(R.id.tv_huifu);			
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Every element is cast to NoteItem, so the list must hold only NoteItem objects.
		NoteItem item = (NoteItem) list.get(position);
		holder.userName.setText(item.userName);
		holder.time.setText(item.replyTime);
		// A non-empty replyUserName marks this comment as a reply; for "abc" the row shows the
		// reply label and "@abc:" before the content.
		if(!item.replyUserName.equals("")){
			holder.replyLabel.setVisibility(View.VISIBLE);
			holder.replyToName.setVisibility(View.VISIBLE);
			holder.replyToName.setText("@" + item.replyUserName + ":");
			holder.content.setText(item.replyContent);
		}
		else{
			// Both label views are hidden here because a recycled row may still show them from a
			// reply it displayed earlier.
			holder.replyLabel.setVisibility(View.GONE);
			holder.replyToName.setVisibility(View.GONE);
			holder.content.setText(item.replyContent);
		}
		// RGB_565 halves bitmap memory against ARGB_8888; resetViewBeforeLoading clears a recycled
		// avatar so the previous user's picture is not shown while the new one loads.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.resetViewBeforeLoading(true).build();
		ImageLoader.getInstance().displayImage(item.userImage, holder.avatar,
				imageOptions);
		return convertView;
	}

}
