package com.melvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.util.List;
import java.util.Map;

/**
 * Rows show a map's bookname, bookdes and bookcost, and load its bookimg URL in the background.
 */
public final class BookListAdapter extends BaseAdapter {

    Context context;

    List items;

    /**
     * These view fields hold only the views of the row bound last.
     */
    TextView imageView;

    TextView nameView;

    TextView descView;

    TextView costView;

    public BookListAdapter(Context context, List list) {
        this.context = context;
        items = list;
    }

    public final int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * Always null; callers read rows from the list directly.
     */
    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_buyapplist, null);
        }
        // look up the row's own views, also for a recycled row
        imageView = (TextView) view.findViewById(R.id.apply_image);
        nameView = (TextView) view.findViewById(R.id.apply_name);
        descView = (TextView) view.findViewById(R.id.apply_des);
        costView = (TextView) view.findViewById(R.id.apply_cost);
        costView.setText((CharSequence) ((Map) items.get(i)).get("bookcost"));
        descView.setText((CharSequence) ((Map) items.get(i)).get("bookdes"));
        nameView.setText((CharSequence) ((Map) items.get(i)).get("bookname"));
        // A row already showing this url's picture keeps it; otherwise the row's earlier picture
        // goes, the url becomes the row's tag and a download aimed at the view captured here starts.
        String url = (String) ((Map) items.get(i)).get("bookimg");
        if (url == null || !url.equals(imageView.getTag()) || imageView.getBackground() == null) {
            imageView.setTag(url);
            imageView.setBackgroundDrawable(null);
            new BookImageTask(this, imageView).execute(new String[]{url});
        }

        return view;
    }
}
