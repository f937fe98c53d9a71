/*
 * Shows drug categories in three tabs (Western, Chinese patent and herbal), each backed by its own
 * MyListView. The tab tag doubles as the menu name: switching tabs calls loadItems with it, which
 * clears the shared itemList, shows a loading dialog and starts YaoPinCategoryTask for that name.
 * onItemClick reads the tapped row from itemList. It opens a category in ClassifyAndPageActivity
 * or a page in KnowLedgeEleMainActivity. For a locked category it shows a payment dialog or opens
 * the login screen.
 */
package com.melvelin.pharmace;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.DirectoryAdapter;
import com.melvelin.adapter.KnowledgeListHolder;
import com.melvelin.medicalapp.LoginNewActivity;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.ResultInfo;
import com.melvelin.gclass.SoapClient;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.medicinebook.ClassifyAndPageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 指导用药分类
 * */
public class YaoPinActivity extends MyActivity implements OnItemClickListener
{
	MyApplication app;
	
	MyListView xiyaoListView,chengyaoListView,caoyaoListView;
	
	TabHost tabHost;
	TextView backText;
	
	/**图书ID*/
	String appId,menuId,bookCost,extraId,extraText;
	
	Dialog loadingDialog;
	
	/**
	 * One list shared by all three tabs, holding the rows of the tab loaded last; onItemClick
	 * indexes it by row id, whichever list was tapped.
	 */
	List itemList = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yongyaoweishi_yaopinfenlei);
        
        app=(MyApplication)getApplication();
        
		xiyaoListView = (MyListView) findViewById(R.id.lv_xiyao);
		xiyaoListView.setOnItemClickListener(this);
		
        xiyaoListView.setOnRefreshListener(new YaoPinWesternCallback(this));
        
		chengyaoListView = (MyListView) findViewById(R.id.lv_chengyao);
		chengyaoListView.setOnItemClickListener(this);
		
        chengyaoListView.setOnRefreshListener(new YaoPinPatentCallback(this));
        
		caoyaoListView = (MyListView) findViewById(R.id.lv_caoyao);
		caoyaoListView.setOnItemClickListener(this);
		
        caoyaoListView.setOnRefreshListener(new YaoPinHerbalCallback(this));
        
        backText = (TextView) findViewById(R.id.tv_fanhui);
        backText.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
        
        //Tabhost内Textview视图显示
		View xiyaoView = LayoutInflater.from(YaoPinActivity.this).inflate(
				R.layout.tabwidget, null);
		TextView xiyaoText = (TextView) xiyaoView.findViewById(R.id.tab_label);
		xiyaoText.setText("西药");

		// A separate indicator view is inflated for each tab because one view can have only one
		// parent.
		View chengyaoView = LayoutInflater.from(YaoPinActivity.this).inflate(
				R.layout.tabwidget, null);
		TextView chengyaoText = (TextView) chengyaoView
				.findViewById(R.id.tab_label);
		chengyaoText.setText("中成药");

		View caoyaoView = LayoutInflater.from(YaoPinActivity.this).inflate(
				R.layout.tabwidget, null);
		TextView caoyaoText = (TextView) caoyaoView
				.findViewById(R.id.tab_label);
		caoyaoText.setText("中草药");
		
		tabHost = (TabHost) findViewById(R.id.tabhost);
        
        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();
        
        // Tag, indicator text and content list id have to stay matched with listOf, which maps the
        // same tags back to the lists.
        TabSpec xiyaoTab = tabHost.newTabSpec("西药").setIndicator(xiyaoView).setContent(R.id.lv_xiyao);
        tabHost.addTab(xiyaoTab);
        
        TabSpec chengyaoTab = tabHost.newTabSpec("中成药").setIndicator(chengyaoView).setContent(R.id.lv_chengyao);
        tabHost.addTab(chengyaoTab);
        
        TabSpec caoyaoTab = tabHost.newTabSpec("中草药").setIndicator(caoyaoView).setContent(R.id.lv_caoyao);
        tabHost.addTab(caoyaoTab);
        
        tabHost.setOnTabChangedListener(new OnTabChangeListener()
        {
			@Override
			public void onTabChanged(String tabId) 
			{
				// tabId is the tag given in newTabSpec, so it is also the menu name the task
				// loads.
				loadItems(tabId);
			}
		});
        
        // The first addTab already made tab 0 current, so setCurrentTab(0) does not call the
        // listener; the first tab is therefore loaded explicitly below.
        tabHost.setCurrentTab(0);
        
        loadItems("西药");
	}
	
	/** The list of the tab with this tag. */
	final MyListView listOf(String tag)
	{
		// Any other tag, including "西药", falls back to the Western list.
		return tag.equals("中成药") ? chengyaoListView : tag.equals("中草药") ? caoyaoListView : xiyaoListView;
	}

	/**
	 * Loads the rows of the tab named menuName. Without network it only rebinds that tab's list
	 * through AppHelper and ends its refresh state, leaving itemList as it was. With network it
	 * starts the task that fetches the rows.
	 */
	protected final void loadItems(String menuName)
	{
		if(!SoapClient.isNetworkAvailable(this))
		{
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			AppHelper.bindAdapter(this, listOf(menuName));
			// Ends the refresh state, since no load follows when the network is down.
			listOf(menuName).finishRefresh();
		}
		else
		{
			// itemList is cleared before the new load because it is shared across tabs, so rows of
			// the previous tab cannot be matched to taps on this one.
			itemList.clear();
			// An empty adapter is set first on the loading tab's list so no stale rows can be
			// tapped while the task runs.
			DirectoryAdapter adapter = new DirectoryAdapter(YaoPinActivity.this, null,true);
			listOf(menuName).setAdapter(adapter);
			loadingDialog = DialogUtil.createLoadingDialog(YaoPinActivity.this, "加载中...");
			loadingDialog.show();
			YaoPinCategoryTask task = new YaoPinCategoryTask(YaoPinActivity.this,menuName);
			// The task gets no parameters; the menu name reaches it through the constructor.
			task.execute(new HashMap[]{});
		}
	}
	
	/**
	 * The three cases run the same steps and differ only in the listener classes of the payment
	 * dialog, so a change to one usually has to be repeated in the other two. The row id, not the
	 * position, indexes itemList. ListView reports id -1 for header and footer rows, which the id
	 * >= 0 checks skip.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (parent.getId()) 
		{
		case R.id.lv_xiyao:
			if (id >= 0)
			{
				// A row's code is the category or page key, and its data says which kind the row
				// is: "cat" or "page".
				String classify = ((ResultInfo) itemList.get((int) id))
						.getCode();

				String classifyOrPage = ((ResultInfo) itemList.get((int) id))
						.getData();

				// Rows with a null or empty code, or with null data, are ignored.
				if (classify != null && classifyOrPage != null
						&& !(classify.equals("")))
				{
					// Any data value other than "cat" or "page" leaves the tap without effect.
					if (classifyOrPage.equals("cat")) {
						KnowledgeListHolder holder = (KnowledgeListHolder) view.getTag();

						// locked is read from the row's view holder, so the adapter must have
						// tagged every row view with a KnowledgeListHolder.
						if (holder.locked) {

							// An empty user id counts as logged out, which sends the user to the
							// login screen with method "paylogin" and this book's data.
							if (!app.getUserId().equals("")) {

								// If the user is logged in but bookCost or menuId is missing, the
								// tap does nothing: no dialog and no navigation.
								if (bookCost != null && !bookCost.equals("")
										&& menuId != null && !menuId.equals("")) {
									String[] a = classify.split("\\-");

									// classifyName is the last '-'-separated part of the code:
									// "A-B-C" gives "C", and a code with no '-' is used whole.
									String classifyName = a[a.length - 1];

									AlertDialog.Builder builder = new Builder(
											YaoPinActivity.this);

									builder.setTitle("提示");

									builder.setMessage("支付后将解锁本书所有章节")
											.setPositiveButton(
													"确认支付",
													new YaoPinBuyConfirmListener(
															YaoPinActivity.this,
															classifyName))
											.setNegativeButton(
													"取消",
													new YaoPinDismissListener(
															YaoPinActivity.this));

									AlertDialog dialog = builder.create();

									// Tapping outside cancels the dialog without running either
									// button listener.
									dialog.setCanceledOnTouchOutside(true);

									dialog.show();
								}
							} else {
								Toast.makeText(YaoPinActivity.this,
										"您还没有登录，请先登录！", Toast.LENGTH_SHORT)
										.show();

								Intent intent = new Intent(
										YaoPinActivity.this,
										LoginNewActivity.class);
								intent.putExtra("method", "paylogin");
								// The book name sent to login is the current tab tag, for example
								// "中成药" on the second tab.
								intent.putExtra("bookname",
										tabHost.getCurrentTabTag());
								intent.putExtra("bookcost", bookCost);
								intent.putExtra("menuid", menuId);
								intent.putExtra("textName", "返回");

								startActivity(intent);
							}

						} else {
							// Unlocked categories open their contents directly, with tag "0".
							Intent intent = new Intent(YaoPinActivity.this,
									ClassifyAndPageActivity.class);
							intent.putExtra("appid", appId);
							intent.putExtra("classifyname", classify);
							intent.putExtra("tag", "0");
							startActivity(intent);
						}
					} else if (classifyOrPage.equals("page")) {
						// Pages open with sharing turned off.
						Intent intent = new Intent(YaoPinActivity.this,
								KnowLedgeEleMainActivity.class);
						intent.putExtra("knowledgepage", classify);
						intent.putExtra("canShare", false);
						startActivity(intent);
					}
				}
			}
			break;
		// Same flow as the Western case; only the dialog listeners differ, here
		// BuyDialogClickListener and YaoPinCancelListener.
		case R.id.lv_chengyao:
			if (id >= 0) {
				String classify = ((ResultInfo) itemList.get((int) id))
						.getCode();

				String classifyOrPage = ((ResultInfo) itemList.get((int) id))
						.getData();

				if (classify != null && classifyOrPage != null
						&& !(classify.equals(""))) {
					if (classifyOrPage.equals("cat")) {
						KnowledgeListHolder holder = (KnowledgeListHolder) view.getTag();

						if (holder.locked) {

							if (!app.getUserId().equals("")) {

								if (bookCost != null && !bookCost.equals("")
										&& menuId != null && !menuId.equals("")) {
									String[] a = classify.split("\\-");

									String classifyName = a[a.length - 1];

									AlertDialog.Builder builder = new Builder(
											YaoPinActivity.this);

									builder.setTitle("提示");

									builder.setMessage("支付后将解锁本书所有章节")
											.setPositiveButton(
													"确认支付",
													new BuyDialogClickListener(
															YaoPinActivity.this,
															classifyName))
											.setNegativeButton(
													"取消",
													new YaoPinCancelListener(
															YaoPinActivity.this));

									AlertDialog dialog = builder.create();

									dialog.setCanceledOnTouchOutside(true);

									dialog.show();
								}
							} else {
								Toast.makeText(YaoPinActivity.this,
										"您还没有登录，请先登录！", Toast.LENGTH_SHORT)
										.show();

								Intent intent = new Intent(
										YaoPinActivity.this,
										LoginNewActivity.class);
								intent.putExtra("method", "paylogin");
								intent.putExtra("bookname",
										tabHost.getCurrentTabTag());
								intent.putExtra("bookcost", bookCost);
								intent.putExtra("menuid", menuId);
								intent.putExtra("textName", "返回");

								startActivity(intent);
							}

						} else {
							Intent intent = new Intent(YaoPinActivity.this,
									ClassifyAndPageActivity.class);
							intent.putExtra("appid", appId);
							intent.putExtra("classifyname", classify);
							intent.putExtra("tag", "0");
							startActivity(intent);
						}
					} else if (classifyOrPage.equals("page")) {
						Intent intent = new Intent(YaoPinActivity.this,
								KnowLedgeEleMainActivity.class);
						intent.putExtra("knowledgepage", classify);
						intent.putExtra("canShare", false);
						startActivity(intent);
					}
				}
			}
			break;
		// Same flow again, with YaoPinBuyClickListener and DismissDialogClickListener as the
		// dialog listeners.
		case R.id.lv_caoyao:
			if (id >= 0) {
				String classify = ((ResultInfo) itemList.get((int) id))
						.getCode();

				String classifyOrPage = ((ResultInfo) itemList.get((int) id))
						.getData();

				if (classify != null && classifyOrPage != null
						&& !(classify.equals(""))) {
					if (classifyOrPage.equals("cat")) {
						KnowledgeListHolder holder = (KnowledgeListHolder) view.getTag();

						if (holder.locked) {

							if (!app.getUserId().equals("")) {

								if (bookCost != null && !bookCost.equals("")
										&& menuId != null && !menuId.equals("")) {
									String[] a = classify.split("\\-");

									String classifyName = a[a.length - 1];

									AlertDialog.Builder builder = new Builder(
											YaoPinActivity.this);

									builder.setTitle("提示");

									builder.setMessage("支付后将解锁本书所有章节")
											.setPositiveButton("确认支付",
													new YaoPinBuyClickListener(
															YaoPinActivity.this,
															classifyName))
											.setNegativeButton(
													"取消",
													new DismissDialogClickListener(
															YaoPinActivity.this));

									AlertDialog dialog = builder.create();

									dialog.setCanceledOnTouchOutside(true);

									dialog.show();
								}
							} else {
								Toast.makeText(YaoPinActivity.this,
										"您还没有登录，请先登录！", Toast.LENGTH_SHORT)
										.show();

								Intent intent = new Intent(
										YaoPinActivity.this,
										LoginNewActivity.class);
								intent.putExtra("method", "paylogin");
								intent.putExtra("bookname",
										tabHost.getCurrentTabTag());
								intent.putExtra("bookcost", bookCost);
								intent.putExtra("menuid", menuId);
								intent.putExtra("textName", "返回");

								startActivity(intent);
							}
						}

						else {
							Intent intent = new Intent(YaoPinActivity.this,
									ClassifyAndPageActivity.class);
							intent.putExtra("appid", appId);
							intent.putExtra("classifyname", classify);
							intent.putExtra("tag", "0");
							startActivity(intent);
						}
					} else if (classifyOrPage.equals("page")) {
						Intent intent = new Intent(YaoPinActivity.this,
								KnowLedgeEleMainActivity.class);
						intent.putExtra("knowledgepage", classify);
						intent.putExtra("canShare", false);
						startActivity(intent);
					}
				}
			}
			break;
		}
	}
}
