/*
 * Shows a downloaded menu list for one section of the app, chosen by the "type" extra: books,
 * symptom inference, medical tools or the drug knowledge base. onCreate reads the intent, wires
 * the back, search, item and refresh listeners, may show a free-use prompt, and then calls
 * loadMenu. loadMenu starts MenuLoadTask, which fills the shared menuItems list and binds the
 * adapter. MenuRefreshListener reruns it on pull-to-refresh, and MenuItemClickListener reads the
 * same list to open the tapped entry.
 */
package com.zy.specialdept;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeptNavBookActivity extends MyActivity {
    Context context;
    CdssDatabaseHelper helper;
    Button backButton;
    Button searchButton;
    TextView backImageView;
    TextView titleView;
    MyListView menuList;
    Intent intent;
    MyApplication app;
    String type;
    SharedPreferences prefs;
    Dialog loadingDialog;
    /**
     * Shared with MenuLoadTask, which appends ShareInfo entries to it, and with
     * MenuItemClickListener, which indexes into it; loadMenu clears it before each fetch so a
     * refresh does not duplicate rows.
     */
    List menuItems = new ArrayList();
    /**
     * Read from the intent extras and forwarded to PayPageActivity by the pay dialogs. Launches
     * from the main menu pass empty strings, and type "0" or "4" launches pass none, which leaves
     * these fields null.
     */
    String menuId,menuName,menuPrice,menuFlag;
    final void loadMenu(){
        // When offline no task runs: a toast is shown, the list gets AppHelper's fallback binding,
        // and the refresh state is ended.
        if(SoapClient.isNetworkAvailable(this)){
            menuItems.clear();
            // Kept in a field because MenuLoadTask dismisses it in onPostExecute.
            loadingDialog= DialogUtil.createLoadingDialog(this, "加载中...");
            loadingDialog.show();
            new MenuLoadTask(this).execute(new HashMap[0]);
        }else{
            Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
            AppHelper.bindAdapter(this, menuList);
            menuList.finishRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deptnavbook);
        context=this;
        prefs=getSharedPreferences("share",Context.MODE_PRIVATE);
        helper=new CdssDatabaseHelper(context);
        intent=getIntent();
        menuId=intent.getStringExtra("menuid");
        menuName=intent.getStringExtra("menuName");
        menuPrice=intent.getStringExtra("menuPrice");
        menuFlag=intent.getStringExtra("menuFlag");
        titleView=(TextView)findViewById(R.id.tv_title);
        backButton=(Button)findViewById(R.id.btn_back);
        backImageView=(TextView)findViewById(R.id.tv_back_img);
        menuList=(MyListView)findViewById(R.id.lv_bookmenu);
        backButton.setOnClickListener(new BackButtonListener(this));
        backImageView.setOnClickListener(new BackImageListener(this));
        searchButton=(Button)findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        app=(MyApplication)getApplication();
        Intent typeIntent = getIntent();
        type = typeIntent.getStringExtra("type");
        // Any non-null "noback" value hides both the back button and the back image.
        if(typeIntent.getStringExtra("noback")!=null){
            backButton.setVisibility(View.GONE);
            backImageView.setVisibility(View.GONE);
        }
        // The type extra must be present; each value sets the title, and only "1" hides the search
        // button.
        if(type.equals("0")){
            titleView.setText("经典.书籍");
        }else if(type.equals("1")){
            titleView.setText("症状推导");
            searchButton.setVisibility(View.GONE);
            // The prompt appears only for a paid menu (menuFlag "1") whose id is not in
            // app.payMenus. Each such visit lowers the "numzztd" counter, which starts from 10.
            // The first visit stores 9 and says 9 free uses remain; at 0 or below, the prompt says
            // this is the last free use. The prompt only informs, and loadMenu still runs
            // afterwards.
            if(menuFlag!=null && menuFlag.equals("1")&&!app.payMenus.contains(menuId)){
                int nummztd=prefs.getInt("numzztd", 10);
                nummztd--;
                prefs.edit().putInt("numzztd", nummztd).commit();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("提示");
               if(nummztd<=0){
                   alertDialog.setMessage("这是您最后一次免费使用！");
               }else{
                   alertDialog.setMessage("您还能免费使用"+nummztd+"次！");
               }
				alertDialog.setPositiveButton("去支付",  new BookPayConfirmListener(this));
				alertDialog.setNegativeButton("取消",  new BookPayCancelListener(this));
				AlertDialog dia=alertDialog.create();
				dia.setCanceledOnTouchOutside(true);
				dia.show();
            }
        }else if(type.equals("2")){
            titleView.setText("医学工具");
            // Same free-use countdown as the symptom branch, but kept under a separate
            // "nummedtool" counter and answered by the med-tool listeners.
            if(menuFlag!=null && menuFlag.equals("1")&&!app.payMenus.contains(menuId)){
                int nummedtool=prefs.getInt("nummedtool", 10);
                nummedtool--;
                prefs.edit().putInt("nummedtool", nummedtool).commit();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("提示");
               if(nummedtool<=0){
                   alertDialog.setMessage("这是您最后一次免费使用！");
               }else{
                   alertDialog.setMessage("您还能免费使用"+nummedtool+"次！");
               }
				alertDialog.setPositiveButton("去支付",  new MedToolPayConfirmListener(this));
				alertDialog.setNegativeButton("取消",  new MedToolPayCancelListener(this));
				AlertDialog dia=alertDialog.create();
				dia.setCanceledOnTouchOutside(true);
				dia.show();
            }
        }else if(type.equals("4")){
            titleView.setText("药品知识库");
        }
        loadMenu();
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        menuList.setOnRefreshListener(new MenuRefreshListener(this));
    }
}
