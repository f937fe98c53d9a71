/*
 * Lists the items that can be bought for an app, searches them by name, and opens a detail screen
 * for the tapped item. requestMenus sends userid, AppId and the current search text to
 * ApplyListLoadTask. fetchMenus turns the GetAllMenu reply into Maps and also rewrites
 * apply_table, so searchMenus can answer from that local copy. Both paths build Maps with the same
 * eight U_ keys, which the adapter and onItemClick depend on. appChanged records whether a detail
 * screen reported a purchase and is returned under addappstate by the back key, the back button
 * and a right swipe.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melvelin.adapter.BuyListAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.MenuInfo;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ApplyListActivity extends MyActivity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    private Button backButton;
    private Button searchButton;
    ListView listView;
    private EditText searchInput;
    private CdssDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private VelocityTracker velocityTracker;
    /**
     * downX is set on ACTION_DOWN and read on each ACTION_MOVE to get the swipe distance.
     */
    private float downX;
    private float moveX;

    private MyApplication app;
    /**
     * Maps keyed U_MENU_ID, U_MENU_NAME, U_MENU_DETAIL, U_MENU_PRICE, U_MENU_IMAGE_URL,
     * U_MENU_ENABLE_STATE, U_DEPART_ID and U_DEPART_NAME; positions match the list rows.
     */
    List menuItems = new ArrayList();
    private Cursor cursor;
    Dialog progressDialog = null;
    private String appId;
    /**
     * Once true it stays true for the life of this screen, so a purchase made on any one visit to
     * a detail screen is still reported on exit.
     */
    private boolean appChanged = false;

    /**
     * menuname carries whatever the search box holds when this is called, untrimmed.
     */
    private void requestMenus() {

        progressDialog = DialogUtil.createLoadingDialog(ApplyListActivity.this,
                (String) ApplyListActivity.this.getResources().getText(R.string.dialog_text));
        progressDialog.show();
        HashMap map = new HashMap();
        map.put("userid", app.getHostName());
        map.put("AppId", appId);
        map.put("menuname", searchInput.getText().toString());
        new ApplyListLoadTask(this).execute(new HashMap[]{map});

    }

    /**
     * Blank or whitespace-only input uses dbHelper.getApplyCursor(). Otherwise the untrimmed text
     * must equal umenuname exactly, so "abc " does not find "abc". A null cursor falls back to a
     * server request.
     */
    private void searchMenus() {
        if (searchInput.getText().toString().trim().equals("")
                || searchInput.getText().toString().trim() == null) {

            cursor = dbHelper.getApplyCursor();
        } else {
            String nameString = searchInput.getText().toString();
            cursor = database.query("apply_table", null, "umenuname=?",
                    new String[]{nameString}, null, null, null);
        }
        if (cursor != null) {
            // menuItems is cleared only once a cursor exists, so the old entries stay while the
            // fallback request runs.
            menuItems.clear();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Map map = new HashMap();
                // Column names map back to the keys fetchMenus builds, for example umenuiddetail
                // to U_MENU_DETAIL, so rows from the table and from the server have the same
                // shape.
                map.put("U_MENU_ID", cursor.getString(cursor
                        .getColumnIndexOrThrow("umenuid")));
                map.put("U_MENU_NAME", cursor.getString(cursor
                        .getColumnIndexOrThrow("umenuname")));
                map.put("U_MENU_DETAIL", cursor.getString(cursor
                        .getColumnIndexOrThrow("umenuiddetail")));
                map.put("U_MENU_PRICE", cursor.getString(cursor
                        .getColumnIndexOrThrow("umenuprice")));
                map.put("U_MENU_IMAGE_URL", cursor.getString(cursor
                        .getColumnIndexOrThrow("umenuimageurl")));
                map.put("U_MENU_ENABLE_STATE", cursor.getString(cursor
                        .getColumnIndexOrThrow("umenuenablestate")));
                map.put("U_DEPART_ID", cursor.getString(cursor
                        .getColumnIndexOrThrow("udepartid")));
                map.put("U_DEPART_NAME", cursor.getString(cursor
                        .getColumnIndexOrThrow("udepartname")));
                menuItems.add(map);
                cursor.moveToNext();
            }
            BuyListAdapter adapter = new BuyListAdapter(this, menuItems);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        } else {
            requestMenus();
        }
    }

    /**
     * Calls GetAllMenu and reads property 0 of the reply as a JSON array. No reply clears
     * apply_table and returns null. A payload of exactly "]" returns null and leaves the table as
     * it was. A parse error also returns null.
     */
    public final List fetchMenus(HashMap map) {
        List allApply = new ArrayList();
        Object objectApplyList = SoapClient.callService("GetAllMenu", map, this, app.getSoapServiceUrl());
        Log.e("suoyou", String.valueOf(objectApplyList));
        if (objectApplyList == null) {
            dbHelper.clearApply();
            allApply = null;
        } else {
            String str = ((SoapObject) objectApplyList).getProperty(0).toString();
            Log.e("vfdsgvfds", str);
            if (str.equals("]"))
                allApply = null;
            else
                try {
                    JSONArray jsonarray = new JSONArray(str);
                    // One ContentValues is reused for every element. Each pass puts all eight
                    // columns again and overwrites the previous values, so each insert carries
                    // only the current element.
                    ContentValues contentvalues = new ContentValues();
                    // The table is cleared only after the array has parsed and is then refilled
                    // one row at a time. If a later element fails, the rows inserted so far stay
                    // and null is returned.
                    dbHelper.clearApply();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        Map map1 = new HashMap();
                        map1.put("U_MENU_ID", jsonobject.getString("u_menu_id"));
                        contentvalues.put("umenuid", jsonobject.getString("u_menu_id"));
                        map1.put("U_MENU_NAME", jsonobject.getString("u_menu_name"));
                        contentvalues.put("umenuname", jsonobject.getString("u_menu_name"));
                        map1.put("U_MENU_DETAIL", jsonobject.getString("u_menu_detail"));
                        contentvalues.put("umenuiddetail", jsonobject.getString("u_menu_detail"));
                        map1.put("U_MENU_PRICE", jsonobject.getString("u_menu_price"));
                        contentvalues.put("umenuprice", jsonobject.getString("u_menu_price"));
                        map1.put("U_MENU_IMAGE_URL", jsonobject.getString("u_menu_image_url"));
                        contentvalues.put("umenuimageurl", jsonobject.getString("u_menu_image_url"));
                        map1.put("U_MENU_ENABLE_STATE", jsonobject.getString("u_menu_enable_state"));
                        contentvalues.put("umenuenablestate", jsonobject.getString("u_menu_enable_state"));
                        map1.put("U_DEPART_NAME", jsonobject.getString("u_depart_name"));
                        contentvalues.put("udepartname", jsonobject.getString("u_depart_name"));
                        map1.put("U_DEPART_ID", jsonobject.getString("u_depart_id"));
                        contentvalues.put("udepartid", jsonobject.getString("u_depart_id"));
                        database.insert("apply_table", "umenuid", contentvalues);
                        allApply.add(map1);
                    }

                    return allApply;
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    return null;
                }
        }
        return allApply;
    }

    /**
     * Request code 1 belongs to the detail screen started in onItemClick, which replies with
     * appstate. A true value marks the change and reloads the list from the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            Bundle bundle = data.getExtras();
            boolean applystate = bundle.getBoolean("appstate");
            if (applystate) {
                appChanged = true;
                requestMenus();
            }
        }
    }

    /**
     * Result code 1 with addappstate is what AppListViewActivity reads; the back button and the
     * swipe set the same pair.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("addappstate", appChanged);
        setResult(1, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_back_btn:// 点击返回时
                Intent intent = new Intent();
                intent.putExtra("addappstate", appChanged);
                setResult(1, intent);
                finish();
                break;
            case R.id.search_btn:// 进行名字搜索时
                searchMenus();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_apply);
        app = (MyApplication) getApplication();
        dbHelper = new CdssDatabaseHelper(this);
        database = dbHelper.getWritableDatabase("YOUR_DB_PASSWORD");
        listView = (ListView) findViewById(R.id.list_add_apply);//apply应用列表
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        backButton = (Button) findViewById(R.id.add_back_btn);
        backButton.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_app);
        searchButton = (Button) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        appId = getIntent().getStringExtra("appid");
        requestMenus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MenuInfo menuInfo = new MenuInfo();
        // The cast holds because both fetchMenus and searchMenus fill the list with HashMaps.
        HashMap temp = (HashMap) menuItems.get(position);
        menuInfo.setTitle((String) temp.get("U_MENU_NAME"));
        menuInfo.setId((String) temp.get("U_MENU_ID"));
        menuInfo.setUrl((String) temp.get("U_MENU_DETAIL"));
        // The price string goes into the image URL field of MenuInfo; the detail page receives
        // it that way.
        menuInfo.setImageUrl((String) temp.get("U_MENU_PRICE"));
        Log.e("cvdscv", (String) ((Map) menuItems.get(position)).get("U_MENU_NAME"));
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("umenuname", menuInfo);
        intent.putExtras(b);
        intent.setClass(ApplyListActivity.this, ApplyListDetailActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Detects a right swipe. The finger must be more than 150 px right of where it went down and
     * move faster than 200 px/s horizontally. For example, a down at x=100 and a move at x=300
     * give totalX 200, and at 500 px/s the screen closes with addappstate. Returning false lets
     * the ListView still scroll and receive item taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (velocityTracker == null) {
            // 创建一个velocityTracker对象
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                // 释放velocityTracker
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX();
                int totalX = (int) (moveX - downX);
                // 设置速度的单位为：像素/秒
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = Math.abs((int) velocityTracker.getXVelocity());
                // getYVelocity()我们这里不做这个操作，所以不写
                if (totalX > 150 && xVelocity>200) {
                    Intent intent = new Intent();
                    intent.putExtra("addappstate", appChanged);
                    setResult(1, intent);
                    finish();
                    overridePendingTransition(R.anim.hello, R.anim.out_to_right);
                }
                break;
        }
        return false;
    }
}
