/*
 * Lists the medical tools of one category, passed in the intent's cate extra, and opens a tool's
 * detail screen on tap. refresh reloads the locally stored tools into cachedNames and cachedItems,
 * then, when the network is up, runs LoadToolsTask. That task fills adapterItems with names and
 * resultItems with the matching ListEntry rows, from the web service or, for the frequent-tools
 * category, from the cache. A tap records the tool with the current date in apptooltable before
 * starting ToolDetailActivity; a long press in the frequent-tools category offers deleting it.
 */
package com.melvelin.medicinetools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.common.DateTimeUtil;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnTouchActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.ListEntry;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ToolsMedialByCateActivity extends OnTouchActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private TextView titleView;
    private MyApplication app;
    MyListView listView;
    private Button backButton;

    String category;
 
    /**
     * resultItems holds one ListEntry per row and adapterItems the names shown; taps and deletes
     * index resultItems by row, so both must hold the same rows in the same order.
     */
    List resultItems = new ArrayList();
    List adapterItems = new ArrayList();
    /**
     * Created by refresh and dismissed by LoadToolsTask when loading ends; it stays null until the
     * first online refresh.
     */
    Dialog progressDialog = null;


	CdssDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Cursor cursor;
	private DateTimeUtil dateHelper;
	/**
	 * Filled by loadCachedTools; cachedNames holds each cached entry's id in the same order as
	 * cachedItems.
	 */
	List cachedNames = new ArrayList();
	List cachedItems = new ArrayList();
	
	private Cursor toolCursor;
	Button leftButton;
	Button rightButton;
    
    /**
     * Calls the category's tool service, or the frequent-tools service with no parameters, and
     * parses the reply's first property as a JSON array of objects. Each object's name becomes a
     * ListEntry id and its address the label. resultItems is replaced with these entries and the
     * names are returned in the same order. A null or [] reply gives two empty lists; a parse
     * error keeps only the rows read before it.
     */
    @SuppressWarnings("unchecked")
	final List fetchTools(HashMap param) {
    	Object json = null;
    	List names = new ArrayList();
        List result = new ArrayList();
   
        if (!category.equals("\u5e38\u7528\u5de5\u5177")) {
        	json = SoapClient.callService("GetMedialToolList", param, ToolsMedialByCateActivity.this, app.getSoapServiceUrl());
        }else{
        	json = SoapClient.callService("GetMedialToolsByChangYong", new HashMap(), ToolsMedialByCateActivity.this, app.getSoapServiceUrl());
        }
        if (json != null) {
            String value = ((SoapObject) json).getProperty(0).toString();
            if (!value.equals("[]")) {
                try {
                    JSONArray arr = new JSONArray(value);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        ListEntry entry = new ListEntry();
                        entry.setId(obj.getString("name"));
                        entry.setLabel(obj.getString("address"));
                        result.add(entry);
                        names.add(entry.getId());
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
        resultItems = result;
        return names;
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_medial_by_cate);

        app = (MyApplication) getApplication();
        backButton = (Button) this.findViewById(R.id.backtoolappbtn);
        backButton.setOnClickListener(ToolsMedialByCateActivity.this);
        // onCreate expects the launching intent to carry the category under cate.
        Bundle bundle = this.getIntent().getExtras();
        category = bundle.getString("cate");
        dbHelper = new CdssDatabaseHelper(ToolsMedialByCateActivity.this);
  	  	database = dbHelper.getWritableDatabase("CHANGE_ME_DB_PASSWORD");
        
        RelativeLayout rLayout = (RelativeLayout) this.findViewById(R.id.tools_medial_by_cate);
        rLayout.setOnTouchListener(this);

        titleView = (TextView) findViewById(R.id.title);

        listView = (MyListView) findViewById(R.id.searchListView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnRefreshListener(new ReloadListener(this));

        // Loads the list once on creation; later loads come from pull-to-refresh.
        refresh();
    }

    /**
     * Rebuilds both cached lists from dbHelper's tool cursor, one ListEntry per row with its id
     * from tool_name and its label from tool_position, then closes the cursor. Both lists are
     * cleared first, so no rows from an earlier call remain.
     */
    public final void loadCachedTools(){
    	cachedNames.clear();
    	cachedItems.clear();
    	toolCursor = dbHelper.getToolCursor();
  	  	// On an empty cursor this leaves it after the last row, so the loop never runs and both
  	  	// lists stay empty.
  	  	toolCursor.moveToFirst();
  	  	while(!toolCursor.isAfterLast()){
  	  		ListEntry entry = new ListEntry();
  	  		int columnIdTool = toolCursor.getColumnIndex("tool_name");
  	  		int columnIdToolAddress = toolCursor.getColumnIndex("tool_position");
  	  		String nameColumn = toolCursor.getString(columnIdTool);
  	  		String nameColumnAdd = toolCursor.getString(columnIdToolAddress);
  	  		entry.setId(nameColumn);
  	  		entry.setLabel(nameColumnAdd);
  	  		Log.e("sdfsd", nameColumn);
  	  		cachedNames.add(entry.getId());
  	  		cachedItems.add(entry);
  	  		toolCursor.moveToNext();
  	  	}
  	  	toolCursor.close();
      	
    }
  
    /**
     * Shows the category as the title and reloads the cache. Online, it then starts a
     * LoadToolsTask with the category under medicalToolName behind a loading dialog. Offline, it
     * shows a toast, binds the empty hint and ends the refresh gesture at once. The cache is
     * loaded before the task because the task's frequent-tools branch reads it.
     */
    final void refresh() {
        String title = category;
        titleView.setText(title);
        loadCachedTools();
        if (SoapClient.isNetworkAvailable(this)) {
            progressDialog = DialogUtil.createLoadingDialog(this, (String) getResources().getText(R.string.dialog_text));
            progressDialog.show();
            HashMap param = new HashMap();
            param.put("medicalToolName", category);
            adapterItems.clear();
            new LoadToolsTask(this).execute(param);
        }else{
	            Toast.makeText(this, "\u8bf7\u5148\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
	            AppHelper.bindAdapter(this, listView);
	            listView.finishRefresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_medial_by_cate, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // id is used as an index into resultItems, which must stay aligned with the adapter rows;
        // the empty list's hint row has no entry there.
        if (id >= 0 && id < resultItems.size()) {
            String toolname = ((ListEntry) resultItems.get((int) id)).getId();
            String tooladdress = ((ListEntry) resultItems.get((int) id)).getLabel();
		    ContentValues story = new ContentValues();
			story.put("apptoolname", toolname);
			story.put("apptooladdress", tooladdress);
			story.put("apptooldate", dateHelper.getCurrentDate());	
			
			// Replace any earlier record of this tool so it is stored with the current date
			cursor = database.query("apptooltable", null, "apptoolname=?", new String[]{toolname}, null, null, null);
			if (cursor!=null) {
				database.delete("apptooltable", "apptoolname=?", new String[]{toolname});
				database.insert("apptooltable", "apptoolname",story);
			}else if (cursor==null) {
				database.insert("apptooltable", "apptoolname",story);
			}
			cursor.close();
        	 Bundle bundle = new Bundle();
             // The whole ListEntry goes to the detail screen under tooldetail, so ListEntry must
             // stay Serializable for this cast.
             bundle.putSerializable("tooldetail", (Serializable) resultItems.get((int) id));
             Intent intent = new Intent();
             intent.setClass(this, ToolDetailActivity.class);
             intent.putExtras(bundle);
             startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
    	 // Deleting is offered only for a tool row in the frequent-tools category, whose rows come
    	 // from the local cache.
    	 if (category.equals("\u5e38\u7528\u5de5\u5177") && id < resultItems.size()) {
    		 new AlertDialog.Builder(this)
    		 .setTitle("\u5220\u9664\u5e38\u7528\u5de5\u5177")
    		 .setItems(R.array.sqllog, new DeleteToolClickListener(this, (int) id)).show();
         }
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
    }
    
    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the back button is registered with this listener, and it closes the screen.
        if (id == R.id.backtoolappbtn) {
            this.finish();
        }

    }
}
