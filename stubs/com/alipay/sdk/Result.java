// Stand-in for the Alipay demo's Result: reads resultStatus out of a pay() answer.
package com.alipay.sdk;

public class Result {
    private final String resultStatus;

    public Result(String raw) {
        int start = raw == null ? -1 : raw.indexOf("resultStatus={");
        resultStatus = start < 0 ? "" : raw.substring(start + 14, raw.indexOf('}', start));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
