/*
 * Loads the grouped knowledge elements for one page in the background and shows them expanded in
 * the fragment's list. loadStructure sends the fragment's knowledgeName to the GetStructElement
 * SOAP method; each entry of the JSON reply becomes a KnowledgeGroup whose single array becomes
 * its unchecked elements, and the groups are appended to fragment.groups. onPostExecute either
 * installs a new KnowledgeExpandableAdapter, expands every group and blocks group clicks, or shows
 * a no-data hint. In both cases it broadcasts the outcome under
 * KnowledgeEleFirFragment.KnowledgeIsEmpty.
 */
package com.melvelin.knowledgeelement;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.gclass.SoapClient;

//加载知识要素分组数据的异步任务
final class StructureLoadTask extends AsyncTask
  {	  	
	  final KnowledgeEleRightFragment fragment;
	  
	  StructureLoadTask (KnowledgeEleRightFragment fragment_){
		  fragment = fragment_;
	  }
	  
	  //加载webservice
		private List loadStructure()
		{
			Map<String, String> properties=new HashMap<String, String>();
			properties.put("pageName", fragment.knowledgeName);
			
			SoapObject result = (SoapObject) SoapClient.call("GetStructElement", properties, 
					fragment.context, fragment.myApp.getSoapServiceUrl());	
			try
			{
				if (result != null)
				{
					String strResult = result.getProperty(0).toString();	
					
	                // A reply of exactly "[]" adds no groups.
	                if(!strResult.equals("[]")) 											
					{
						JSONArray arr = new JSONArray(strResult);
						for (int idx=0; idx<arr.length(); idx++)
						{
							KnowledgeGroup group = new KnowledgeGroup();
							JSONObject json = arr.getJSONObject(idx);
							group.name = json.getString("name");
							List<KnowledgeElement> list = new ArrayList<KnowledgeElement>();
							// The single field is read as a string and parsed again as its own
							// JSON array.
							JSONArray elementArray = new JSONArray(json.getString("single"));
							for (int j=0; j<elementArray.length(); j++)
							{
								JSONObject elementJson = elementArray.getJSONObject(j);
								KnowledgeElement element = new KnowledgeElement();
								element.name = elementJson.getString("name");
								element.eid = elementJson.getString("eid");
								// Every element parsed here starts unchecked, so the adapter's
								// test of checked finds a value.
								element.checked = false;
								list.add(element);
							}
							group.elements = list;
							fragment.groups.add(group);
						}
					}				
				}
			}catch (JSONException e){		
			}
			// A JSON error is caught without logging, and fragment.groups is returned either way:
			// groups added before the error remain, and the result is never null.
			return fragment.groups;
		}
		
		protected final Object doInBackground(Object ... params){	    
		 return loadStructure();
	    }
		
		protected final void onPostExecute(Object result){
			List structureList = (List)result;
			super.onPostExecute(structureList);
			if(structureList != null && structureList.size()>0){
				fragment.hintView.setVisibility(View.GONE);			    
				fragment.adapter = new KnowledgeExpandableAdapter(fragment.context,fragment.groups,fragment.slidingMenu);		    
				fragment.listView.setAdapter(fragment.adapter);
				
				// Expanding every group, together with the click blocker set below, keeps all
				// children visible.
				for(int i=0; i<fragment.groups.size(); i++)
				{
					fragment.listView.expandGroup(i);
				}
				fragment.adapter.notifyDataSetChanged();
				
				//禁用ExpandableList的点击事件
				fragment.listView.setOnGroupClickListener(new GroupClickBlocker(this));
				
				//发送广播通知知识要素的加载结果
				Intent intent = new Intent();
				// isEmpty is true in this branch, where groups were loaded, and false in the
				// no-data branch.
				intent.putExtra("isEmpty", true);
				intent.setAction(KnowledgeEleFirFragment.KnowledgeIsEmpty);
				fragment.context.sendBroadcast(intent);
			}
			else{
				fragment.hintView.setText("没有相关数据!");
				fragment.hintView.setVisibility(View.VISIBLE);	
				//发送广播通知知识要素的加载结果
				Intent intent = new Intent();
				intent.putExtra("isEmpty", false);
				intent.setAction(KnowledgeEleFirFragment.KnowledgeIsEmpty);
				fragment.context.sendBroadcast(intent);
			}
		}		
	}
