/*
 * Handler that receives payment result strings, such as the one PayThread posts, and tells the
 * payment page when one reports success.
 */
package com.melvelin.medicalapp;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.Result;

final class PayResultHandler extends Handler {
    final PayPageActivity activity;

    PayResultHandler(PayPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The payload is parsed before the switch, so every message must carry a String in obj.
        Result payResult = new Result((String) msg.obj);
        switch (msg.what) {
            case 1:
            case 2:
                // Only status "9000" counts as success; any other status is ignored with no
                // feedback.
                if (payResult.getResultStatus().equals("9000")) {
                    activity.onPaySucceeded();
                }
                break;
        }
    }
}
