/*
 * Builds two dialogs: a loading dialog that ignores outside touches, spans 60% of the screen width
 * and shows an optional message, and a plain alert with one confirm button. The loading dialog is
 * only returned, so the caller shows and dismisses it.
 */
package com.melvelin.gclass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

public final class DialogUtil {
    /**
     * 加载正在加载Dialog
     *
     * @param context 上下文
     * @param msg     加载框显示的文字
     * @return Dialog 返回自定义进度条
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog loadingDialog = new Dialog(context, R.style.dialog);
        loadingDialog.setContentView(R.layout.activity_prompt);
        loadingDialog.setCanceledOnTouchOutside(false);//四周不消失
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();//手机显示宽度
        // For example, a 1080-pixel-wide display gives 648; the cast drops any fraction.
        loadingDialog.getWindow().getAttributes().width = (int) (0.6 * width);//宽度为手机宽度的60%
        TextView tvMsg = (TextView) loadingDialog.findViewById(R.id.tvLoad);
        // A null or empty message hides the text view so it takes no space.
        if (msg == null || msg.length() == 0) {
            tvMsg.setText("");
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
        }
        return loadingDialog;
    }

    /**
     * 显示提示框
     */
    public static void showAlert(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", null).create().show();
    }
}
