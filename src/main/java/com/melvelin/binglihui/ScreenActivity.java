/*
 * Lets the user pick marriage status, sex and an age band as search filters and returns them to
 * the calling activity. Four checkboxes form two exclusive pairs whose clicks store the chosen
 * value in marriage or sex, and the spinner offers the age bands. The OK button turns the spinner
 * label into an age value and finishes with RESULT_OK; cancel finishes without setting a result.
 */
package com.melvelin.binglihui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenActivity extends MyActivity implements OnClickListener{
	//声明或引用类的全局变量
	TextView okView;
	TextView cancelView;
	CheckBox marriedBox;
	CheckBox unmarriedBox;
	CheckBox maleBox;
	CheckBox femaleBox;
	Spinner ageSpinner;
	/**
	 * An empty string means no marriage filter; sex follows the same rule.
	 */
	String marriage = "";
	String sex = "";
	List selectedItems = new ArrayList();


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_cancel:
			this.finish();
			break;
		case R.id.tv_ok:
			// Each label maps to its range without the 岁 suffix, for example "19-30岁" to "19-30"
			// and "60岁以上" to "60以上"; "全部" is passed unchanged. A label outside these six would
			// leave age empty.
			String age = "";
			String ageLabel = ageSpinner.getSelectedItem().toString();
			if(ageLabel.equals("0-3岁")){
				age = "0-3";
			}else if(ageLabel.equals("4-18岁")){
				age = "4-18";
			}else if(ageLabel.equals("19-30岁")){
				age = "19-30";
			}else if(ageLabel.equals("31-60岁")){
				age = "31-60";
			}else if(ageLabel.equals("60岁以上")){
				age = "60以上";
			}else if(ageLabel.equals("全部")){
				age = "全部";
			}

			//将婚否，年龄，性别传回主程序
			Intent back = new Intent();
			back.putExtra("Marriage", marriage);
			back.putExtra("Sex", sex);
			back.putExtra("Age", age);
			// The caller receives RESULT_OK only through this path; the cancel button leaves the
			// default cancelled result and no extras.
			setResult(RESULT_OK, back);

			this.finish();
			break;
		case R.id.cb1:
			// Each box clears its partner to act as a pair of exclusive choices. Unchecking a box
			// clears its value.
			if(marriedBox.isChecked()){
				// setChecked does not fire the partner's click listener, so the partner never
				// resets marriage and the value set here stands.
				unmarriedBox.setChecked(false);
				marriage = "已婚";
			}else{
				marriage = "";
			}
			break;
		case R.id.cb2:
			if(unmarriedBox.isChecked()){
				marriedBox.setChecked(false);
				marriage = "未婚";
			}else{
				marriage = "";
			}
			break;
		case R.id.cb3:
			if(femaleBox.isChecked()){
				maleBox.setChecked(false);
				sex = "女";
			}else{
				sex = "";
			}
			break;
		case R.id.cb4:
			if(maleBox.isChecked()){
				femaleBox.setChecked(false);
				sex = "男";
			}else{
				sex = "";
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen);
		
		cancelView = (TextView)findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(this);
		okView = (TextView)findViewById(R.id.tv_ok);
		okView.setOnClickListener(this);
		marriedBox = (CheckBox)findViewById(R.id.cb1);
		marriedBox.setOnClickListener(this);
		unmarriedBox = (CheckBox)findViewById(R.id.cb2);
		unmarriedBox.setOnClickListener(this);
		femaleBox = (CheckBox)findViewById(R.id.cb3);
		femaleBox.setOnClickListener(this);
		maleBox = (CheckBox)findViewById(R.id.cb4);
		maleBox.setOnClickListener(this);
		ageSpinner = (Spinner)findViewById(R.id.spinner);
		// 建立数据源
		String[] ageArray = { "全部", "0-3岁", "4-18岁", "19-30岁", "31-60岁","60岁以上" };
		// 建立Adapter并且绑定数据源
		ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, ageArray);
		//  设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(adapter);
	}
}
