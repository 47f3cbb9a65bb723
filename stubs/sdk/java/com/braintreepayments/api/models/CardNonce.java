// Stand-in for Braintree's CardNonce (the card kind of PaymentMethodNonce; the stand-in drop-in never makes one).
package com.braintreepayments.api.models;

public class CardNonce extends PaymentMethodNonce {
    protected CardNonce(String nonce) {
        super(nonce);
    }
}
