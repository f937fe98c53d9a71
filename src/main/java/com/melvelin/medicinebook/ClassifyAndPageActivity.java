/*
 * Lists the pages of one book classification in a pull-to-refresh MyListView, set up from intent
 * extras such as appid, classifyname, level, menuid and price. loadPages clears items, installs an
 * empty DirectoryAdapter, shows a loading dialog and starts a ClassifyLoadTask with a share mark.
 * The static loadMenuInfo looks up missing menu data and, for the mark "share", records a share
 * and refreshes the pay menus. One receiver is registered for the "change" and "sharechange"
 * broadcasts, and onResume reloads when the pendingShare or pendingRefresh flag is set. onCreate
 * also counts down a stored free-use allowance for type "9" users who open unpaid menus.
 */
package com.melvelin.medicinebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.DirectoryAdapter;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnRefreshListener;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ClassifyAndPageActivity extends MyActivity implements OnRefreshListener {
    TextView titleView;
    String level;
    TextView backImageView;
    SharedPreferences prefs;
    /**
     * Checked and cleared by onResume, where pendingShare takes precedence when both are set.
     */
    boolean pendingRefresh;
    boolean pendingShare;
    BroadcastReceiver refreshReceiver = new ClassifyChangeReceiver(this);
    Dialog loadingDialog;
    MyApplication app;
    String appId;
    String classifyName, menuId, price;
    MyListView listView;
    Button backButton, searchButton;
    List items = new ArrayList();
    String menuName;
    /**
     * After onCreate this is the same list object as app.payMenus, so changes made to that list in
     * place show here too.
     */
    List paidMenuIds = new ArrayList();
    String menuFlag;
    String moneyFlag;

    // Fetches the book's menu data when it is not known yet and records a share when asked to
    static void loadMenuInfo(ClassifyAndPageActivity activity, String shareMark) {
        // The lookup runs only when level is set and menuId is still null, so a screen opened with
        // a menu id never calls GetAppMenu.
        if (activity.level != null && activity.menuId == null) {
            HashMap param = new HashMap();
            param.put("appID", activity.appId);
            Object response = SoapClient.call("GetAppMenu", param, activity, activity.app.getSoapServiceUrl());
            if (response != null) {
                String value = ((SoapObject) response).getProperty(0).toString();
                if (!value.equals("[]")) {
                    try {
                        JSONArray menus = new JSONArray(value);
                        // Each entry overwrites menuId, price and moneyFlag, so the last entry
                        // wins: a reply with menus A then B leaves B's values, and a JSONException
                        // midway keeps whatever the entries before it set.
                        for (int index = 0; index < menus.length(); index++) {
                            JSONObject menu = menus.getJSONObject(index);
                            activity.menuId = menu.getString("MENU_ID");
                            activity.price = menu.getString("MENU_PRICE");
                            activity.moneyFlag = menu.getString("MENU_MONEYFLAG");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // The share is recorded even if menuId is still null because the lookup failed or returned
        // "[]"; the pay menus are reloaded right after the call either way.
        if (shareMark.equals("share")) {
            HashMap param = new HashMap();
            param.put("userid", activity.app.getUserId());
            param.put("menuid", activity.menuId);
            SoapClient.call("InsertShareMenu", param, activity, activity.app.getSoapServiceUrl());
            activity.app.refreshPayMenu(false);
        }
    }

    private void loadPages(String shareMark) {
        if (!SoapClient.isNetworkAvailable(this)) {
            Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
            // Offline, no task starts; the list is rebound through AppHelper.bindAdapter and
            // finishRefresh is called right away.
            AppHelper.bindAdapter(this, listView);
            listView.finishRefresh();
        } else {
            // Clearing items first keeps entries from an earlier load out of the new result.
            items.clear();
            DirectoryAdapter adapter = new DirectoryAdapter(this, null, true);
            listView.setAdapter(adapter);
            loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
            loadingDialog.show();
            new ClassifyLoadTask(this, shareMark).execute();
        }
    }

    @Override
    public final void onRefresh() {
        // Passes an empty mark so a pull-to-refresh never records a share.
        loadPages("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classifyandpage);
        prefs = getSharedPreferences("share", MODE_PRIVATE);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (Button) findViewById(R.id.btn_back);
        listView = (MyListView) findViewById(R.id.lv_classify_page);
        backImageView = (TextView) findViewById(R.id.tv_back_img);
        // The same receiver object is registered for both actions; the single unregisterReceiver
        // call in onDestroy removes both registrations.
        IntentFilter filter = new IntentFilter(
                "change");
        this.registerReceiver(refreshReceiver, filter);
        IntentFilter filter1 = new IntentFilter(
                "sharechange");
        this.registerReceiver(refreshReceiver, filter1);
        backButton.setOnClickListener(new ClassifyBackClickListener(this));
        backImageView.setOnClickListener(new ClassifyCloseClickListener(this));
        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new ClassifySearchClickListener(this));
        app = (MyApplication) getApplication();
        Intent intent = getIntent();
        appId = intent.getStringExtra("appid");
        classifyName = intent.getStringExtra("classifyname");
        level = intent.getStringExtra("level");
        menuId = intent.getStringExtra("menuid");
        price = intent.getStringExtra("price");
        menuName = intent.getStringExtra("menuName");
        menuFlag = intent.getStringExtra("menuFlag");
        moneyFlag = intent.getStringExtra("money_flag");
        if (level == null) {
            searchButton.setVisibility(View.GONE);
        }
        if (classifyName != null) {
            backButton.setVisibility(View.VISIBLE);
            backImageView.setVisibility(View.VISIBLE);
            // The title is the text after the last dash: "A-B-C" shows "C", and a name with no
            // dash is shown whole.
            String[] parts = classifyName.split("-");
            String lastPart = parts[parts.length - 1];
            titleView.setText(lastPart);
        }
        listView.setOnItemClickListener(new ClassifyItemClickListener(this));
        listView.setOnRefreshListener(this);

        paidMenuIds = this.app.payMenus;

        // The first load starts before the free-use check, so the list loads even when the payment
        // dialog appears.
        loadPages("");
        //免费次数
        if (app.typeId.equals("3")) {
            searchButton.setVisibility(View.GONE);
        } else if (app.typeId.equals("9")) {
            if (menuFlag != null && menuFlag.equals("1")) {
                // The allowance is kept in the "share" preferences under "linchuang" and starts at
                // 10 when absent. Trace: the first unpaid visit reads 10, stores 9 and says 9 uses
                // remain; a visit that reads 1 stores 0 and shows the last-use message.
                int freecnt = prefs.getInt("linchuang", 10);
                // Menus listed in app.payMenus never consume the allowance.
                if ((!app.payMenus.contains(menuId))) {
                    // commit writes synchronously, so the decrement is stored before the dialog
                    // appears.
                    prefs.edit().putInt("linchuang", freecnt - 1).commit();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    if (freecnt - 1 <= 0)
                        builder.setMessage("这是您最后一次免费使用！");
                    else
                        builder.setMessage("您还能免费使用" + String.valueOf(freecnt - 1) + "次！");
                    builder.setPositiveButton("去支付", new ClassifyPayDialogListener(this));
                    builder.setNegativeButton("取消", new ClassifyNoopDialogListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }
            searchButton.setVisibility(View.GONE);
        }
        //免费次数
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        // With both flags set, only the share reload runs now; pendingRefresh stays true and
        // causes one more plain reload on the next resume.
        if (pendingShare) {
            loadPages("share");
            pendingShare = false;
        } else if (pendingRefresh) {
            loadPages("");
            pendingRefresh = false;
        }
        super.onResume();
    }
}
