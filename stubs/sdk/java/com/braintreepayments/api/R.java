// Stand-in for the Braintree drop-in library's R (its "cancel" string): the framework's own Cancel string.
package com.braintreepayments.api;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int cancel = android.R.string.cancel;

        private string() {
        }
    }
}
