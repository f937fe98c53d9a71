/*
 * Builds the case-mining search form. It has two free-text fields, one for history and one for
 * diagnosis, and four spinners with fixed option lists for sex, marriage, age range and ethnic
 * group. Each spinner list begins with "全部" (all). Submitting is handled by
 * BingLiWaJueSubmitListener, which gets this activity and so can read the form's fields.
 */
package com.melvelin.binglihui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;

public class BingLiWaJueActivity extends MyActivity{

	TextView searchView;
	EditText historyEdit,diagnosisEdit;
	/**
	 * Position 0 of every spinner is "全部", and a spinner starts on position 0, so an untouched
	 * form selects "all" for each criterion.
	 */
	Spinner sex_spinner,nation_spinner,age_spinner,marriage_spinner;
	String age;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bingliwajue);
		searchView=(TextView) findViewById(R.id.jiansuo);
		// Attached before the spinners get their adapters. Clicks are only handled after onCreate
		// returns, so by then every spinner is filled.
		searchView.setOnClickListener(new BingLiWaJueSubmitListener(this));
		historyEdit=(EditText) findViewById(R.id.bs_edittext);//病史
		diagnosisEdit=(EditText) findViewById(R.id.zd_edittext);//诊断
		//Sex_spinner
		sex_spinner = (Spinner) findViewById(R.id.Sex_spinner);
		String sexes[] = {"全部", "男", "女"};
		ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item ,sexes);
		// The closed spinner uses simple_spinner_item; the open list uses the dropdown layout set
		// here.
		sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    sex_spinner.setAdapter(sexAdapter);

	    //marriage_spinner
	    	String marriages[] = {"全部", "已婚", "未婚", "离婚", "丧偶"};
		    marriage_spinner = (Spinner) findViewById(R.id.marriage_spinner);
			ArrayAdapter<String> marriageAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item ,marriages);
			marriageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			marriage_spinner.setAdapter(marriageAdapter);	

		    //age_spinner
			String ages[] = {"全部", "0-3岁","4-18岁", "19-40岁", "41-60岁", "61-70岁", "70岁以上"};
		    age_spinner = (Spinner) findViewById(R.id.Age_spinner);
			ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item ,ages);
			ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			age_spinner.setAdapter(ageAdapter);	
			//nation_spinner
			String[] nations = {"全部", "汉族", "阿昌族", "白族", "保安族", "布朗族", "布依族","朝鲜族", "达斡尔族", "傣族", "德昂族", "侗族", "东乡族", "独龙族","鄂伦春族", "俄罗斯族", "鄂温克族", "高山族", "仡佬族", "哈尼族","哈萨克族", "赫哲族", "回族", "基诺族" , "京族" ,"景颇族", "柯尔克孜族", "拉祜族", "黎族", "傈僳族", "珞巴族", "满族", "毛南族", "门巴族", "蒙古族", "苗族", "仫佬族", "纳西族", "怒族", "普米族","羌族" ,"撒拉族", "畲族", "水族", "塔吉克族", "塔塔尔族", "土族", "土家族","佤族", "维吾尔族", "乌兹别克族", "锡伯族", "瑶族", "彝族", "裕固族","藏族", "壮族"};
			nation_spinner = (Spinner) findViewById(R.id.Nation_spinner);
			ArrayAdapter<String> nationAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item ,nations);
			nationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			nation_spinner.setAdapter(nationAdapter);	


				}
    

}
