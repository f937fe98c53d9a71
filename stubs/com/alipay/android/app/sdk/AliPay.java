// Stand-in for the Alipay SDK (billing): pay() answers unpaid; only a test's own setPaid(true) makes it answer paid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    private static boolean paid;

    public AliPay(Activity activity, Handler handler) {
    }

    /** For tests only. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public String pay(String orderInfo) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={not paid};result={}";
    }
}
