/*
 * Shows the app entries for the appId passed in the starting intent and opens a screen for the one
 * tapped. requestAppList shows a loading dialog and hands userId and appId to AppListLoadTask.
 * fetchAppNames turns the GetAppName SOAP reply into Maps holding U_MENU_NAME and U_APP_ID. The
 * add button opens ApplyListActivity for a result, and the list is requested again only when that
 * screen reports a change.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.medicinetools.ToolsMedialByCateActivity;
import com.melvelin.symptominfer.MainSymptomActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AppListViewActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button addButton;
    private Button searchButton;
    private CdssDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private MyApplication app;

    ListView appListView;
    private boolean searchActive = false;
    /**
     * Entries are Maps keyed U_MENU_NAME and U_APP_ID; onItemClick reads the name at the tapped
     * position.
     */
    List appItems = new ArrayList<>();
    private String appId;
    Dialog progressDialog = null;

    /**
     * Handles the reply of the ApplyListActivity started with request code 0. Only a true
     * addappstate triggers a reload, so leaving that screen without a purchase costs no network
     * call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Bundle bundle = intent.getExtras();
        boolean appstate = bundle.getBoolean("addappstate");
        if (appstate) {
            requestAppList();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button has a case here; the search button shares this listener, but its
        // clicks match no branch.
        switch (v.getId()) {
            case R.id.add_app_listview:// app添加
                Intent intent = new Intent();
                // The shop list is opened with appid "2", whatever appId this screen itself was
                // started with.
                intent.putExtra("appid", "2");
                // The shop list answers with "addappstate", which onActivityResult reads.
                intent.setClass(AppListViewActivity.this, ApplyListActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_listview);
        app = (MyApplication) getApplication();

        dbHelper = new CdssDatabaseHelper(this);
        database = dbHelper.getWritableDatabase("YOUR_DB_PASSWORD");
        appListView = (ListView) findViewById(R.id.list_app_listview);
        appListView.setOnItemClickListener(this);
        addButton = (Button) findViewById(R.id.add_app_listview);
        addButton.setOnClickListener(this);
        searchButton = (Button) findViewById(R.id.search_app_listview);
        searchButton.setOnClickListener(this);
        appId = getIntent().getStringExtra("appid");
        requestAppList();
    }

    /**
     * The dialog is shown before the task starts. The map carries userId, taken from
     * app.getHostName(), and the appId from the starting intent.
     */
    private void requestAppList() {

        progressDialog = DialogUtil.createLoadingDialog(AppListViewActivity.this,
                (String) AppListViewActivity.this.getResources().getText(R.string.dialog_text));
        progressDialog.show();
        HashMap map = new HashMap();
        map.put("userId", app.getHostName());
        map.put("appId", appId);
        new AppListLoadTask(this).execute(new HashMap[]{map});

    }

    /**
     * Calls GetAppName and reads property 0 of the SOAP reply as a JSON array. It returns null
     * when there is no reply, when the payload is exactly "]", or when parsing fails. Otherwise it
     * returns one Map per element in server order, so a reply with two objects gives a list of
     * size 2.
     */
    public final List fetchAppNames(HashMap map) {
        List list = new ArrayList();
        Object soapObject = SoapClient.callService("GetAppName", map
                , this, app.getSoapServiceUrl());
        if (soapObject != null) {
            String json = ((SoapObject) soapObject).getProperty(0).toString();
            if (json.equals("]")) {
                return null;
            }
            try {
                JSONArray jsonArray = new JSONArray(json);
                ContentValues values = new ContentValues();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Map map1 = new HashMap();
                    map1.put("U_MENU_NAME", object.getString("U_MENU_NAME"));
                    map1.put("U_APP_ID", object.getString("U_APP_ID"));
                    list.add(map1);
                }

                return list;
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * An appId of "2" opens the symptom screen with the tapped name as bookname, and "7" opens the
     * tool category screen with it as cate; any other appId leaves the tap without effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (appId.equals("2")) {
            intent.putExtra("bookname", (String) ((Map) appItems.get(position)).get("U_MENU_NAME"));
            intent.setClass(AppListViewActivity.this, MainSymptomActivity.class);
            startActivity(intent);
        } else if (appId.equals("7")) {
            Bundle bundle = new Bundle();
            bundle.putString("cate", (String) ((Map) appItems.get(position)).get("U_MENU_NAME"));
            intent.putExtras(bundle);
            intent.setClass(AppListViewActivity.this, ToolsMedialByCateActivity.class);
            startActivity(intent);
        }
    }
}
