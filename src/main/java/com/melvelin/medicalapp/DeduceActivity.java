/*
 * Shows the menu of one app, chosen by the appid and typeid intent extras, and opens a screen for
 * the tapped entry. loadMenu shows a loading dialog and starts DeduceLoadTask with the app id.
 * fetchMenuList runs the GetMainMenuNoLogin SOAP call and turns the returned JSON array into maps
 * keyed U_MENU_NAME. onItemClick reads menuItems at the tapped position and picks the target
 * screen from typeId.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class DeduceActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	ListView listView;
	
	//获取软件序列号和软件类型
	private String appId;
	private String typeId;
	
	//选夹列表
	List menuItems=new ArrayList();

	//读取时的弹出框
	Dialog loadingDialog=null;

	private CdssDatabaseHelper dbHelper;

	private SQLiteDatabase database;
	
	//全局应用对象
	private MyApplication app;

	/**
	 * 获取选夹列表
	 */
	private void loadMenu(){

		loadingDialog= DialogUtil.createLoadingDialog(this,(String) getResources().getText(R.string.dialog_text));
		//显示加载提示对话框
		loadingDialog.show();

		HashMap<String , String > selectProperty=new HashMap<String, String>();
		selectProperty.put("appId", appId);
		// The task gets a single params map whose only key is appId.
		new DeduceLoadTask(this).execute(new HashMap[]{selectProperty});
	}
	//获取菜单列表
	public final List fetchMenuList(HashMap params){
		List tmpList=new ArrayList();
		// The request goes to the service URL held by the application object, and a null response
		// makes the method return null.
		Object response=SoapClient.callService("GetMainMenuNoLogin", params, this, app.getSoapServiceUrl());

		if(response!=null){
			// The first property of the SOAP result holds the JSON text. A bare "]" counts as no
			// menu and returns null. Otherwise each array element contributes its name field:
			// [{"name":"A"},{"name":"B"}] gives two maps, with U_MENU_NAME set to A and to B. A
			// parse error is printed, and null is returned.
			String returnStr=((SoapObject)response).getProperty(0).toString();
			if(returnStr.equals("]")){
				return null;
			}
			else{
				JSONArray jsonArray;
				try{
					jsonArray=new JSONArray(returnStr);
					ContentValues mContentValues=new ContentValues();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						Map infoMap=new HashMap();
						infoMap.put("U_MENU_NAME", jsonObject.getString("name"));
						tmpList.add(infoMap);
					}
					return tmpList;
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		return null;

	}

	protected void onActivityResult(int requestCode,int resultCode,Intent getData)
	{
		super.onActivityResult(requestCode, resultCode, getData);
		Bundle bundle=getData.getExtras();
		boolean result=bundle.getBoolean("addappstate");
		//添加成功时才刷新页面
		if(result)
		{
			loadMenu();
		}
	}


	public void onClick(View v){
		switch(v.getId()){
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deduce);
		
		//获取全局应用对象
		app = (MyApplication) getApplication();
				
		//打开数据库
		dbHelper=new CdssDatabaseHelper(this);
		database=dbHelper.getWritableDatabase("<DATABASE_PASSWORD>");

		listView=(ListView) findViewById(R.id.list_deduce);
		listView.setOnItemClickListener(this);

		Intent intent=this.getIntent();
		appId=intent.getStringExtra("appid");
		typeId=intent.getStringExtra("typeid");
		
		//初始化界面
		loadMenu();
	}

	//完成列表点击项数据处理
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent=new Intent();	

		// typeId "3" opens symptom inference with the menu name as the bookname extra. "2" opens
		// the medicine list for that category through the cate extra. Any other type does nothing.
		if(typeId.equals("3")){
			//症状推断
			intent.putExtra("bookname",(String) ((Map)menuItems.get(position)).get("U_MENU_NAME"));
			intent.setClass(this, MainSymptomActivity.class);
			this.startActivity(intent);
		}
		else if(typeId.equals("2")){
			//用药查询
			Bundle mBundle=new Bundle();
			mBundle.putString("cate",(String) ((Map)menuItems.get(position)).get("U_MENU_NAME"));
			Intent toolsintent=new Intent();
			toolsintent.setClass(this, ToolsMedialByCateActivity.class);
			toolsintent.putExtras(mBundle);
			this.startActivity(toolsintent);
		}
	}

}
