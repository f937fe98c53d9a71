/*
 * Polls the GetSendMessage SOAP method with this app's id, turns each JSON entry into a
 * PushMessage in the service's shared messages list, and shows one notification for the first
 * entry. The service's loadMessages clears that list before starting this task, so each run sees
 * only its own messages. Fetched values such as appId and lastResult are written back to the
 * service.
 */
package com.melvelin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.melvelin.medicalapp.StartActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SoapClient;
import com.melvelin.pushmessage.PushMessage;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class MessageFetchTask extends AsyncTask {
    final PushMessageService service;

    MessageFetchTask(PushMessageService service) { this.service = service; }

    private List fetchMessages() {
        HashMap params = new HashMap();
        String url = "http://" + System.getProperty("cdss.host", "203.0.113.10") + "/CDSS_COMMON/IOSService.asmx";
        String appId = AppHelper.getAppId(service.context);
        service.appId = appId;
        params.put("appid", appId);
        String methodName = "GetSendMessage";
        service.lastResult = SoapClient.callService(methodName, params, service.context, url);
        if(service.lastResult != null) {
            String result = ((SoapObject) service.lastResult).getProperty(0).toString();
            if(!result.equals("[]")) {
                try {
                    JSONArray array = new JSONArray(result);
                    // Every entry gets the app name as its title and an empty suffix; only
                    // message_conten varies.
                    for(int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        PushMessage message = new PushMessage();
                        message.title = service.context.getString(R.string.app_name);
                        message.content = obj.getString("message_conten");
                        message.suffix = "";
                        service.messages.add(message);
                    }
                } catch (JSONException e) {
                    // On a parse error the messages added before the failing entry are kept, so a
                    // partial list can still be notified.
                    return service.messages;
                }
            }
        }
        return service.messages;
    }

    protected final Object doInBackground(Object[] params) {
        return fetchMessages();
    }

    protected final void onPostExecute(Object obj) {
        super.onPostExecute((List) obj);
        // An empty reply leaves messages empty, and nothing is shown.
        if (service.messages != null && service.messages.size() > 0) {
            service.notification.icon = R.drawable.logo;
            // Only the first message reaches the user; its title is also used as the ticker text.
            service.notification.tickerText = ((PushMessage)service.messages.get(0)).title;
            service.notification.defaults = Notification.DEFAULT_SOUND;
            service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            service.intent = new Intent(service.context, StartActivity.class);
            // Tapping the notification opens StartActivity.
            service.pendingIntent = PendingIntent.getActivity(service.context, 0, service.intent, 0);
            service.notification.setLatestEventInfo(service, ((PushMessage)service.messages.get(0)).title, ((PushMessage)service.messages.get(0)).content + ((PushMessage)service.messages.get(0)).suffix, service.pendingIntent);
            service.notificationManager.notify(service.notificationId, service.notification);
            // Raising the id after each notify gives each run its own notification, 1000, then
            // 1001, so earlier ones are not replaced.
            service.notificationId++;
        }
    }
}
