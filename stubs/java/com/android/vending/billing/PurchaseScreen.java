// Stand-in for the app store's purchase screen, which the billing stand-in's BUY_INTENT opens: it sells nothing, so
// it closes at once as the store does when no purchase is made (RESULT_CANCELED, RESPONSE_CODE 3: billing unavailable).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 3));
        finish();
    }
}
