// Stand-in for Braintree drop-in's AddCardActivity: no Braintree service here, so the card screen closes at once as cancelled (unpaid),
// unless a test's own AddCardActivity.testAddCard call has handed it a card nonce.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AddCardActivity extends Activity {
    private static String testNonce;

    /** Test-only: the next card screen returns a card with this nonce (the server still decides whether it is paid). */
    public static void testAddCard(String nonce) {
        testNonce = nonce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (testNonce == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT", new DropInResult(testNonce, "stand-in-device")));
            testNonce = null;
        }
        finish();
    }
}
