package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.Map;

/**
 * Stand-in for the maker's SDK: a payment result's fields.
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> result) {
        resultStatus = result.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
