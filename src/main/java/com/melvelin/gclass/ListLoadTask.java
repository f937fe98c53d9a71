/*
 * Worker behind ListLoader.loadListAsync: calls fetchList off the UI thread and gives the list to
 * ListLoader's static listener.
 */
package com.melvelin.gclass;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

final class ListLoadTask extends AsyncTask {

    final String methodName;
    final Context context;
    final String serviceUrl;
    final ListView listView;

    ListLoadTask(String methodName, Context context, String serviceUrl, ListView listView) {
        this.methodName = methodName;
        this.context = context;
        this.serviceUrl = serviceUrl;
        this.listView = listView;
    }

    @Override
    protected final Object doInBackground(Object[] objs) {
        // execute must receive a HashMap[]; only element 0 is sent as the SOAP parameters.
        return ListLoader.fetchList(((HashMap[]) objs)[0], methodName, context, serviceUrl);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        super.onPostExecute(list);
        // The listener set most recently gets this result; with none set the list is dropped.
        if (ListLoader.listener != null) {
            ListLoader.listener.onListLoaded(list);
        }
    }
}
