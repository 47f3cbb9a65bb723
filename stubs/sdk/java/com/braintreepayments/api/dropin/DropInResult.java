// Stand-in for Braintree drop-in's DropInResult (what a drop-in screen returns; the stand-in never returns a card).
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInResult implements Parcelable {
    private final String deviceData;

    private DropInResult(String deviceData) {
        this.deviceData = deviceData;
    }

    /** Always null: no card can be added through the stand-in. */
    public PaymentMethodNonce getPaymentMethodNonce() {
        return null;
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
        dest.writeString(deviceData);
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(in.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
