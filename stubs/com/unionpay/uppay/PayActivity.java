package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for UnionPay's pay screen: it answers pay_result fail (unpaid) at once, unless a test
 * sets another result (success, cancel); an order without tn always fails.
 */
public class PayActivity extends Activity {
    public static String result = "fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        // Unlike UnionPay's screen, no payment runs; pay_result echoes the static field.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", tn == null || tn.isEmpty() ? "fail" : result));
        finish();
    }
}
