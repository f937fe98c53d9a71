/*
 * Entry screen for the medication tools, with five tiles that each have an image view and a text
 * view routed to the same action. The drug and symptom tiles open their screens directly, and the
 * reminder tile opens DrugRemindFirActivity. The two paid tiles need a logged-in user and a book's
 * menu values, read from menuMap under a fixed key. With those values a paid tile opens the book,
 * or the payment page once its stored count is zero or below. Without them a first tap starts
 * YingYongMenuTask through loadMenus.
 */
package com.melvelin.pharmace;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.medicalapp.LoginNewActivity;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.PayPageActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.ShareInfo;
import com.melvelin.gclass.SoapClient;
import com.melvelin.medicinebook.ClassifyAndPageActivity;
import com.melvelin.yongyaotixing.DrugRemindFirActivity;
import com.zy.specialdept.DeptNavBookActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 药物用药应用界面
 * */
public class YingYongActivity extends MyActivity implements
		OnClickListener {

	TextView yaopinImg, zhengzhuangImg, yixueImg, linchuangImg, fuyaoImg,yaopinText,
			zhengzhuangText, yixueText, linchuangText, fuyaoText;

	SharedPreferences prefs;
	
	MyApplication app;
	
	/**
	 * Shared by both paid tiles and overwritten from menuMap on each tap while the map has
	 * entries; all four must be non-null before a book or payment screen opens.
	 */
	String menuId,bookName,price,menuFlag;
	
	//菜单是否还需要加载
	boolean needLoad=true;
	
	Dialog loadingDialog;
	
	Map menuMap = new HashMap();
	
	/**
	 * Offline it only shows a toast and leaves needLoad true, so a later tap tries again. Online
	 * it empties menuMap, clears needLoad and starts YingYongMenuTask with the tapped view.
	 */
	private void loadMenus(View view)
	{
		if(!SoapClient.isNetworkAvailable(this))
		{
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			menuMap.clear();
			
			// needLoad is cleared before the task starts, so further taps on either paid tile
			// start no second load, whether or not this one succeeds.
			needLoad=false;
			
			loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			
			loadingDialog.show();
			
			new YingYongMenuTask(this, view).execute(new HashMap[]{});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yaopin_img:
		case R.id.tv_yaopin:
			Intent yaopinintent = new Intent(this, YaoPinActivity.class);
			startActivity(yaopinintent);
			break;
		case R.id.tv_zhengzhuang_img:
		case R.id.tv_zhengzhuang:
			Intent zbintent = new Intent();
			// The symptom screen gets all four menu extras as empty strings.
			zbintent.setClass(this, SymptomsOfSelfMainActivity.class);
			zbintent.putExtra("menuid", "");
			zbintent.putExtra("menuName", "");
			zbintent.putExtra("menuPrice", "");
			zbintent.putExtra("menuFlag", "");
			startActivity(zbintent);
			break;
		case R.id.tv_yixue_img:
		case R.id.tv_yixue:
			if (app.getUserId().equals(""))
			{
				Toast.makeText(YingYongActivity.this, "您还未登录，请登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(this, LoginNewActivity.class);
				intent.putExtra("textName", "返回");
				startActivity(intent);
			}
			else
				{
					if(menuMap.size() > 0)
					{
						// Whenever menuMap has entries it must contain this key, or get returns
						// null and the next line throws. ShareInfo's fields are reused here: name
						// is the menu id, title the book name, url the price and imageUrl the
						// flag.
						ShareInfo shareInfo = (ShareInfo) menuMap.get("666666");
						
						menuId = shareInfo.getName();
						
						bookName = shareInfo.getTitle();
						
						price = shareInfo.getUrl();
						
						menuFlag = shareInfo.getImageUrl();
					}
					
					if (menuId != null && bookName != null && price != null
							&& menuFlag != null)
					{
						
						// The count defaults to 10 when the key is absent. Above zero the book
						// opens; at zero or below the payment page opens instead.
						int nummedtool = prefs.getInt("nummedtool", 10);

					if (nummedtool > 0) {
						Intent intent = new Intent(this,
								DeptNavBookActivity.class);
						intent.putExtra("type", "2");
						intent.putExtra("menuid", menuId);
						intent.putExtra("menuName", bookName);
						intent.putExtra("menuPrice", price);
						intent.putExtra("menuFlag", menuFlag);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(this, PayPageActivity.class);
						intent.putExtra("bookname", bookName);
						intent.putExtra("bookcost", price);
						intent.putExtra("menuid", menuId);
						// texttitle is sent as the int resource id, not the resolved string.
						intent.putExtra("texttitle", R.string.app_name);
						startActivity(intent);
					}
				}
				else
				{
					// Reached only while a value is still null; a tap starts a load only if no
					// online load has been started yet.
					if(needLoad)
					{
						loadMenus(v);
					}
				}
			}
			break;
		case R.id.tv_linchuang_img:
		case R.id.tv_linchuang:
			if (app.getUserId().equals(""))
			{
				Toast.makeText(YingYongActivity.this, "您还未登录，请登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(this, LoginNewActivity.class);
				intent.putExtra("textName", "返回");
				startActivity(intent);
			}
			else
				{
					if(menuMap.size() > 0)
					{
						// Same rule as the other paid tile, with the key "370".
						ShareInfo shareInfo = (ShareInfo) menuMap.get("370");
						
						menuId = shareInfo.getName();
						
						bookName = shareInfo.getTitle();
						
						price = shareInfo.getUrl();
						
						menuFlag = shareInfo.getImageUrl();
					}
					
					if(menuId != null && bookName != null && price != null && menuFlag != null)
					{
						// Uses its own "linchuang" count, which also defaults to 10.
						int numbook = prefs.getInt("linchuang", 10);
						
						if (numbook > 0)
						{
							Intent intent = new Intent(YingYongActivity.this,
									ClassifyAndPageActivity.class);
								
							intent.putExtra("classifyname",bookName);
							intent.putExtra("menuid", menuId);
							intent.putExtra("menuName", bookName);
							intent.putExtra("price", price);
							intent.putExtra("menuFlag", menuFlag);
							
							startActivity(intent);
						}
						else
						{
							Intent intent = new Intent();
							intent.setClass(YingYongActivity.this,
									PayPageActivity.class);
							intent.putExtra("bookname", bookName);
							intent.putExtra("bookcost", price);
							intent.putExtra("menuid", menuId);
							intent.putExtra("texttitle", R.string.app_name);
							startActivity(intent);
						}
				}
				else
				{
					if(needLoad)
					{
						loadMenus(v);
					}
				}
			}
			break;
		case R.id.tv_fuyao_img:
		case R.id.tv_fuyao:
			Intent fyintent = new Intent(this, DrugRemindFirActivity.class);
			startActivity(fyintent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yongyaoweishi_yingyong);
		
        app=(MyApplication)getApplication();
        
        // Both counters are read from this "share" store; this class only reads them.
        prefs = getSharedPreferences("share", MODE_PRIVATE);
		
		// Each tile's image and text view both go to onClick, which treats their two ids as one
		// case.
		yaopinText = (TextView) findViewById(R.id.tv_yaopin);
		
		yaopinText.setOnClickListener(this);
		
		yaopinImg = (TextView) findViewById(R.id.tv_yaopin_img);
		
		yaopinImg.setOnClickListener(this);
		
		zhengzhuangImg = (TextView) findViewById(R.id.tv_zhengzhuang_img);
		
		zhengzhuangImg.setOnClickListener(this);
		
		zhengzhuangText = (TextView) findViewById(R.id.tv_zhengzhuang);
		
		zhengzhuangText.setOnClickListener(this);

		yixueText = (TextView) findViewById(R.id.tv_yixue);
		
		yixueText.setOnClickListener(this);
		
		yixueImg = (TextView) findViewById(R.id.tv_yixue_img);
		
		yixueImg.setOnClickListener(this);
		
		linchuangText = (TextView) findViewById(R.id.tv_linchuang);
		
		linchuangText.setOnClickListener(this);
		
		linchuangImg = (TextView) findViewById(R.id.tv_linchuang_img);
		
		linchuangImg.setOnClickListener(this);
		
		fuyaoText = (TextView) findViewById(R.id.tv_fuyao);
		
		fuyaoText.setOnClickListener(this);
		
		fuyaoImg = (TextView) findViewById(R.id.tv_fuyao_img);
		
		fuyaoImg.setOnClickListener(this);
	}
}
