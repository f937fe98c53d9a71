/*
 * Static helpers for fetching a bitmap over HTTP, formatting the current time, opening the one-key
 * share dialog, giving an empty ListView a placeholder adapter, pulling keys or values from a JSON
 * object, finding the database directory and reading the app id from an encrypted asset. Only
 * getAppId touches shared state, the static cachedAppId, and it relies on AssetDecryptor to turn
 * the asset into readable XML.
 */
package com.melvelin.gclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ListView;

import com.melvelin.adapter.EmptyRefreshAdapter;
import com.melvelin.gccss_33.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class AppHelper {

    /**
     * getAppId returns this without touching the asset whenever it holds a non-empty string.
     */
    private static String cachedAppId;

    /**
     * 获取网络图片
     */
    public static Bitmap downloadBitmap(String url) {
        URL picUrl = null;
        Bitmap bm = null;
        try {
            picUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) picUrl.openConnection();
            // A timeout of 0 means the connect waits without limit.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte data[] = new byte[1024];
            int len = 0;
            // The whole body is buffered in 1024-byte reads because decodeByteArray needs all the
            // image bytes at once.
            while ((len = is.read(data, 0, data.length)) != -1) {
                baos.write(data, 0, len);
                baos.flush();
            }
            byte[] goodPicture = baos.toByteArray();
            // Null comes back for undecodable bytes, a malformed URL or an I/O error.
            bm = BitmapFactory.decodeByteArray(goodPicture, 0, goodPicture.length);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    public static String currentTimestamp() {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads; output uses the default time zone and a 24-hour clock.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fmt.format(new Date(System.currentTimeMillis()));
    }

    public static void share(Context context) {
        OnekeyShare oks = new OnekeyShare();
        // Stays empty if encoding fails, leaving the title and site links blank.
        String shareUrl = "";
        String appName = context.getString(R.string.app_name);
        try {
            String enc_str = URLEncoder.encode(appName, "utf-8");
            // Only the app name inside share_down_url is replaced by its form-encoded version,
            // e.g. a name "My App" becomes "My+App".
            shareUrl = context.getString(R.string.share_down_url).replace(appName, enc_str);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        oks.setNotification(R.drawable.logo, appName);
        oks.setTitle(context.getString(R.string.share));
        oks.setTitleUrl(shareUrl);
        oks.setText(context.getString(R.string.share_content));

        // The share image is read from hxPath/pic/<app name>.png under external storage; nothing
        // here writes that file.
        String imagePath = Environment.getExternalStorageDirectory().getPath() + "/hxPath/pic/" + appName + ".png";
        oks.setImagePath(imagePath);
        oks.setComment(context.getString(R.string.share));
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setLatitude(23.12262f);
        oks.setDialogMode();
        oks.setLongitude(113.37234f);
        oks.setSilent(false);
        oks.setShareContentCustomizeCallback(new TwitterShareCustomizer());
        oks.show(context);
    }

    /**
     * 设置空刷新适配器
     */
    public static void bindAdapter(Context ctx, ListView listView) {
        // Counts only data rows by removing header and footer views: a count of 3 with one header
        // and one footer leaves 1, so the adapter stays; a count of 2 leaves 0 and
        // EmptyRefreshAdapter replaces it.
        if (listView.getAdapter() == null
                || listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() <= 0) {
            listView.setAdapter(new EmptyRefreshAdapter(ctx, listView));
        }
    }

    /**
     * 分割json参数
     */
    public static String[] splitJson(JSONObject jsonObject, String type) {
        // The object's own names, in its order, so a key or value holding a colon or comma stays
        // whole; an empty object has none.
        JSONArray arr = jsonObject.names() != null ? jsonObject.names() : new JSONArray();
        String[] rst = null;
        // type is case-sensitive: anything other than "key" or "value" returns null.
        if (type.equals("key")) {
            rst = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                rst[i] = arr.optString(i);
            }
        } else if (type.equals("value")) {
            rst = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                // optString gives "" for a missing name and the text form of non-strings, e.g. 5
                // becomes "5"; index i here matches key i.
                rst[i] = jsonObject.optString(arr.optString(i));
            }
        }
        return rst;
    }

    /**
     * 获取数据库存放路径
     */
    public static String getDatabasePath(Context context) {
        // The app's private database directory, ending with a slash.
        return context.getDatabasePath("cdss.db").getParent() + "/";
    }

    /**
     * 从Assets目录中获取应用ID对应app.setting的app id
     */
    public static String getAppId(Context context) {
        // An empty cached id counts as absent, so the asset is read again.
        if (cachedAppId != null && !cachedAppId.equals("")) {
            return cachedAppId;
        }

        InputStream is;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;

        try {
            db = dbf.newDocumentBuilder();
            is = AssetDecryptor.openEncryptedAsset(context, "app.setting");
            Document document = db.parse(is);

            Element setting = document.getDocumentElement();
            // Only the first <app> element anywhere under the root counts; getAttribute gives ""
            // when it has no id.
            NodeList appList = setting.getElementsByTagName("app");
            if (appList.getLength() > 0) {
                Element app = (Element) appList.item(0);
                return app.getAttribute("id");
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
}
