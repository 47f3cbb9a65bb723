// Stand-in for Braintree drop-in's AddCardActivity: no Braintree service here, so the card screen closes at once as cancelled (unpaid).
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class AddCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
