// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String name) {
        prefs = context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE);
    }

    void putAccount(String id, String nickname) {
        prefs.edit().putString("id", id).putString("nickname", nickname).commit();
    }

    void removeAccount() {
        prefs.edit().clear().commit();
    }

    public String getUserId() {
        return prefs.getString("id", null);
    }

    public String getUserName() {
        return prefs.getString("nickname", null);
    }

    /** The stand-in account has no picture. */
    public String getUserIcon() {
        return "";
    }
}
