/*
 * Fetches start-screen advert data for this app by a SOAP call and, once back on the main thread,
 * requests the default page image from the receiver's image loader. Only the first JSON object in
 * the reply is read. Its four fields are saved to the "startAdvertiseInfo" preferences only when
 * getBitmap returns a bitmap. A null reply, an empty array or a parse failure before the object is
 * built all end with nothing saved.
 */
package com.melvelin.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.SoapClient;
import com.melvelin.imagecache.ImageCallback;
import com.melvelin.model.AdvertiseInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class AdvertiseInfoTask extends AsyncTask {
    final startAdvPicReceiver receiver;
    final Context context;

    AdvertiseInfoTask(startAdvPicReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    private AdvertiseInfo buildAdvertiseInfo() {
        HashMap params = new HashMap();
        params.put("appID", AppHelper.getAppId(context));
        // The host comes from the cdss.host system property, with a fixed default when it is
        // unset.
        String url = "http://" + System.getProperty("cdss.host", "203.0.113.10") + "/CDSS_COMMON/IOSService.asmx";
        String methodName = "Getadverisemnet";
        SoapObject soap = (SoapObject) SoapClient.callService(methodName, params, context, url);
        if(soap != null) {
            String result = (soap).getProperty(0).toString();
            // A reply of "[]" means there is no advert, so null is returned.
            if(!result.equals("[]")) {
                AdvertiseInfo info = null;
                try {
                    JSONArray array = new JSONArray(result);
                    JSONObject object = array.getJSONObject(0);
                    info = new AdvertiseInfo();
                    info.defaultPageAddress = object.getString("defaultpage_adr");
                    info.defaultPageDescription = object.getString("defaultpage_des");
                    info.headPageAddress = object.getString("headpage_adr");
                    // getString throws on a missing key, so info is null if the array or object
                    // could not be read, or partly filled if a later key failed.
                    info.lock = object.getString("lock");
                }catch(JSONException e)
                {
                    return info;

                }
                return info;
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return buildAdvertiseInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        AdvertiseInfo info = (AdvertiseInfo) result;
        super.onPostExecute(info);
        // An empty or missing address means there is no advert.
        if(info != null && info.defaultPageAddress != null && !info.defaultPageAddress.equals("")) {
            ImageCallback callback = new AdvertiseImageCallback(this);
            Bitmap bitmap = receiver.imageLoader.getBitmap(null, info.defaultPageAddress, callback);
            if(bitmap != null) {
                // The keys repeat the JSON names, so a reader of these preferences uses the same
                // four names.
                SharedPreferences.Editor editor = context.getSharedPreferences("startAdvertiseInfo", Context.MODE_PRIVATE).edit();
                editor.putString("defaultpage_adr", info.defaultPageAddress);
                editor.putString("defaultpage_des", info.defaultPageDescription);
                editor.putString("headpage_adr", info.headPageAddress);
                editor.putString("lock", info.lock);
                editor.commit();
            }
        }
    }
}
