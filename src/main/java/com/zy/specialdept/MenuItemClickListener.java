/*
 * Opens the entry tapped in DeptNavBookActivity's menu list and chooses the target page from the
 * activity's type. Entry data comes from menuItems as filled by MenuLoadTask.
 */
package com.zy.specialdept;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.gclass.ShareInfo;
import com.melvelin.medicinebook.ClassifyAndPageActivity;
import com.melvelin.medicinetools.ToolsMedialByCateActivity;
import com.melvelin.symptominfer.MainSymptomActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {


    MenuItemClickListener(DeptNavBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The row id l, not the position i, indexes menuItems; negative ids are skipped.
        if(l >= 0L) {
            // ShareInfo fields are reused: title holds the menu name, name the menu id, url the
            // price and imageUrl the money flag, as set in MenuLoadTask.
            String menuname = ((ShareInfo)activity.menuItems.get((int)l)).getTitle();
            String menuid = ((ShareInfo)activity.menuItems.get((int)l)).getName();
            String price = ((ShareInfo)activity.menuItems.get((int)l)).getUrl();
            String flag= ((ShareInfo)activity.menuItems.get((int)l)).getImageUrl();
            // Rows with a null or empty name open nothing, and a type outside the four handled
            // values also falls through with no action.
            if(menuname != null && !menuname.equals(""))
                if(activity.type.equals("0")) {
                    Intent intent = new Intent(activity, ClassifyAndPageActivity.class);
                    intent.putExtra("appid", activity.app.appId);
                    intent.putExtra("classifyname", menuname);
                    intent.putExtra("menuid", menuid);
                    intent.putExtra("price", price);
                    intent.putExtra("money_flag", flag);
                    intent.putExtra("level", "1");
                    activity.startActivity(intent);
                } else if(activity.type.equals("1")) {
                    Intent intent1 = new Intent(activity, MainSymptomActivity.class);
                    intent1.putExtra("bookname", menuname);
                    activity.startActivity(intent1);
                } else if(activity.type.equals("2")) {
                    Intent intent2 = new Intent(activity, ToolsMedialByCateActivity.class);
                    intent2.putExtra("cate", menuname);
                    activity.startActivity(intent2);
                } else
                if(activity.type.equals("4"))
                {
                    Intent intent3 = new Intent(activity, ClassifyAndPageActivity.class);
                    intent3.putExtra("appid", activity.app.appId);
                    intent3.putExtra("classifyname", menuname);
                    intent3.putExtra("menuid", menuid);
                    intent3.putExtra("price", price);
                    intent3.putExtra("money_flag", flag);
                    intent3.putExtra("level", "1");
                    activity.startActivity(intent3);
                }
        }
    }

    final DeptNavBookActivity activity;
}
