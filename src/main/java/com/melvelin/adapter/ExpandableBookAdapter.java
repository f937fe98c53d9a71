/*
 * Backs an expandable list whose groups are ItemList entries, shown by name with a down or right
 * arrow. The children are MenuInfo entries, shown by title. Binding a child attaches a
 * ChildClickListener that writes through the database and cursor fields held here. Those fields
 * are therefore shared with the listener, and the database must be open before any child is
 * clicked.
 */
package com.melvelin.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.ItemList;
import com.melvelin.gclass.MenuInfo;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Groups are ItemList entries whose items are MenuInfo children; clicking a child opens it.
 */
public final class ExpandableBookAdapter extends BaseExpandableListAdapter {

    Context context;

    CdssDatabaseHelper dbHelper;

    SQLiteDatabase database;

    /**
     * ChildClickListener assigns and closes this cursor; this class only holds it.
     */
    Cursor cursor;
    private List groups;

    public ExpandableBookAdapter(Context context, List list) {
        this.context = context;
        groups = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ItemList) groups.get(groupPosition)).getItems().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Opened on the first child bind and kept for the clicks of every later one.
        if (database == null) {
            dbHelper = new CdssDatabaseHelper(context);
            database = dbHelper.getWritableDatabase("CHANGE_ME_DB_PASSWORD");
        }
        LayoutInflater inflater;
        TextView childName;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            // A recycled child view keeps its layout, and only the title and click listener are
            // replaced below.
            convertView = inflater.inflate(R.layout.child, null);
        }
        childName = (TextView) convertView.findViewById(R.id.child_name);
        // Children must be MenuInfo; any other type fails this cast.
        final MenuInfo serveInfo = (MenuInfo) ((ItemList) groups.get(groupPosition)).getItems().get(childPosition);
        childName.setText(serveInfo.getTitle());
        // A new listener is made on every bind, so a recycled row opens the child it currently
        // shows.
        convertView.setOnClickListener(new ChildClickListener(this, serveInfo));
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // A group whose items list is null has no children, rather than throwing.
        if (((ItemList) groups.get(groupPosition)).getItems() != null) {
            return ((ItemList) groups.get(groupPosition)).getItems().size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return ((ItemList) groups.get(groupPosition)).getName();
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        TextView groupTitle;
        ImageView iv;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.group, null);
        }
        groupTitle = (TextView) convertView.findViewById(R.id.group_title);
        iv = (ImageView) convertView.findViewById(R.id.iv);
        // getGroup returns the group's name, so the title is that name as a string.
        groupTitle.setText(getGroup(groupPosition).toString());
        // The arrow follows the expanded flag passed in by the list: down when open, right when
        // closed.
        if (isExpanded) {
            iv.setBackgroundResource(R.drawable.group_down);
        } else {
            iv.setBackgroundResource(R.drawable.group_right);
        }
        return convertView;
    }

    /**
     * Ids come only from positions in getGroupId and getChildId, so they shift whenever the lists
     * change.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
