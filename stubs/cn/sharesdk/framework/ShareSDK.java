// Stand-in for ShareSDK (sign-in and share service): gives out the stand-in Platform for a platform name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Ignored here, unlike ShareSDK.
     */
    public static void setConnTimeout(int timeout) {
    }

    public static void setReadTimeout(int timeout) {
    }

    public static Platform getPlatform(String name) {
        return getPlatform(context, name);
    }

    public static Platform getPlatform(Context ctx, String name) {
        return new Platform(ctx, name);
    }
}
