/*
 * Worker thread that runs one Alipay payment for the given order string and posts the returned
 * result string to the page's handler with what 1, where PayResultHandler reads it.
 */
package com.melvelin.medicalapp;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class PayThread extends Thread {
    final PayPageActivity activity;
    final String payInfo;

    PayThread(PayPageActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        String payResult = new AliPay(activity, activity.handler).pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = payResult;
        activity.handler.sendMessage(msg);
    }
}
