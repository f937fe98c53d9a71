/*
 * Shows a fixed list of three purchasable books. Each entry is a map with name, description, image
 * URL and price keys, which BookListAdapter renders, while separate listener classes handle the
 * back text and item taps.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.adapter.BookListAdapter;
import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyAppListActivity extends MyActivity {
	
	ListView appListView;
	TextView backText;
	
	List bookItems;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_buyapplist);
		
		backText=(TextView) findViewById(R.id.tv_backapplist);
		backText.setOnClickListener(new BuyAppCloseListener(this));
		
		appListView=(ListView) findViewById(R.id.lv_buyapplist);
		bookItems=new ArrayList();
		
		Map bookMap1=new HashMap();
		bookMap1.put("bookname", "儿科宝典");
		bookMap1.put("bookdes", "儿科宝典");
		// The image host is read from the cdss.host system property, with a built-in address as
		// the fallback, so all three entries point at the same logo path.
		bookMap1.put("bookimg","http://" + System.getProperty("cdss.host", "203.0.113.10") + "/CDSS_COMMON/Logo/1.png");
		bookMap1.put("bookcost", "￥  11.9");
		
		Map bookMap2=new HashMap();
		bookMap2.put("bookname", "外科宝典");
		bookMap2.put("bookdes", "外科宝典");
		bookMap2.put("bookimg", "http://" + System.getProperty("cdss.host", "203.0.113.10") + "/CDSS_COMMON/Logo/1.png");
		bookMap2.put("bookcost", "￥  16.9");
		
		Map bookMap3=new HashMap();
		bookMap3.put("bookname", "儿科宝典");
		bookMap3.put("bookdes", "儿科宝典");
		bookMap3.put("bookimg", "http://" + System.getProperty("cdss.host", "203.0.113.10") + "/CDSS_COMMON/Logo/1.png");
		bookMap3.put("bookcost", "￥  6.9");
		
		bookItems.add(bookMap1);
		bookItems.add(bookMap2);
		bookItems.add(bookMap3);
		
		// The adapter receives this same list object, so the three maps must already be added here
		// to appear as rows.
		BookListAdapter bookAdapter=new BookListAdapter(this, bookItems);
		appListView.setAdapter(bookAdapter);
		appListView.setOnItemClickListener(new BuyAppItemClickListener(this));
	}

}
