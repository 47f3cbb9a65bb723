// Stand-in for Braintree drop-in's DropInResult (what a drop-in screen returns; a card only when a test handed the stand-in one).
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInResult implements Parcelable {
    private final String nonce;
    private final String deviceData;

    DropInResult(String nonce, String deviceData) {
        this.nonce = nonce;
        this.deviceData = deviceData;
    }

    /** The added card, or null when none was added. */
    public PaymentMethodNonce getPaymentMethodNonce() {
        return nonce == null ? null : new CardNonce(nonce);
    }

    public String getDeviceData() {
        return deviceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nonce);
        dest.writeString(deviceData);
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(in.readString(), in.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
