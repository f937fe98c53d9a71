/*
 * Shows apps as rows with a name, description, logo and download button, each read from a Map with
 * appName, appDes, appLogo and appUrl strings. Views are cached in an AppViewHolder tag. Every
 * bind starts a CoverImageTask for the logo, and the download view gets a listener built with the
 * row's url.
 */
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

public final class FindListAdapter extends BaseAdapter {

    Context context;
    private List items;
    private LayoutInflater inflater;

    public FindListAdapter(Context context, List list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
    }

    public final int getCount() {
        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    public final Object getItem(int i) {
        return items.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        AppViewHolder holder;
        if (view == null) {
            holder = new AppViewHolder(this);
            view = inflater.inflate(R.layout.list_find, null);
            holder.imageView = (TextView) view.findViewById(R.id.apply_image);
            holder.nameView = (TextView) view.findViewById(R.id.apply_name);
            holder.descView = (TextView) view.findViewById(R.id.apply_des);
            holder.downloadView = (TextView) view.findViewById(R.id.textdownload);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        // Each of the four values must be a non-null String, because the cast and toString throw
        // otherwise.
        holder.nameView.setText(((String) ((Map) items.get(i)).get("appName")).toString());
        new CoverImageTask(this, holder.imageView).execute(new String[]{((String) ((Map) items.get(i)).get("appLogo")).toString()});
        holder.descView.setText(((String) ((Map) items.get(i)).get("appDes")).toString());
        // The url is refreshed on every bind and a new listener replaces the old one, so a reused
        // row's button follows its current app.
        holder.url = ((String) ((Map) items.get(i)).get("appUrl")).toString();
        final String url = holder.url;
        holder.downloadView.setOnClickListener(new AppDownloadClickListener(this, url));


        return view;
    }
}
