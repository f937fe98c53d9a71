/*
 * Reads symptom words from the history store in the background and shows up to the first 20 of
 * them as tags on SymptomsOfSelf. doInBackground writes activity.hotWords directly from the worker
 * thread. onPostExecute clears activity.selectedList and refills it, builds a new
 * DeduceListAdapter, resets the paging counters and redraws both tag areas. The loading dialog is
 * dismissed whatever the result.
 */
package com.melvelin.pharmace;

import android.os.AsyncTask;

import com.melvelin.adapter.DeduceListAdapter;

import java.util.List;

final class SymptomsLoadTask extends AsyncTask {

	final SymptomsOfSelf activity;
	
	
	SymptomsLoadTask(SymptomsOfSelf activity)
	{
		super();
		this.activity = activity;
	}	
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object[] params) 
	{
		// App type "9" uses the symptoms of the history store's history in place of its hot words.
		if (activity.app.typeId.equals("9"))
		{
			activity.hotWords = activity.historyStore.getHistory();
		}
		else
		{
			activity.hotWords = activity.historyStore.getSyzSymptoms();
		}
		
		return activity.hotWords;
	}
	
	
	@Override
	protected void onPostExecute(Object result) 
	{
		List<String> words = (List<String>) result;
		
		super.onPostExecute(words);
			
		System.out.println("result==" + words);
		
		// When no words come back, selectedList stays empty and the previous adapter is only
		// notified of that, so its view shows no tags.
		activity.selectedList.clear();
		if(activity.hotAdapter != null){
			activity.hotAdapter.notifyDataSetChanged();
		}
		
		if (words != null && words.size() > 0)
		{
			
			// Caps the copy at 20 words: a list of 25 fills indexes 0 to 19, while a list of 7 is
			// copied whole.
			if (words.size() > 19)
			{
				for (int i = 0; i < 20; i++) 
				{
					activity.selectedList.add(words.get(i));
				}
			}
			else
			{
				for (int i = 0; i < words.size(); i++) 
				{
					activity.selectedList.add(words.get(i));
				}
			}
			
			activity.hotAdapter = new DeduceListAdapter(activity.context, activity.selectedList);
			// pageStart and loadedCount are reset to 0 before showHotWords and showSelectedTags
			// run on the new list.
			activity.pageStart = 0;
			activity.loadedCount = 0;
			activity.showHotWords();
			activity.showSelectedTags();
		}
		
		activity.loadingDialog.dismiss();
	}

}
