// Stand-in for Braintree drop-in's DropInRequest (checkout options handed to the stand-in AddCardActivity).
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub holds and parcels only a client token and two flags; the Braintree class has many more
 * options and a getIntent for starting its drop-in screen.
 */
public class DropInRequest implements Parcelable {
    private String clientToken;
    private boolean collectDeviceData;
    private boolean requestThreeDSecureVerification;

    public DropInRequest() {
    }

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public DropInRequest collectDeviceData(boolean collectDeviceData) {
        this.collectDeviceData = collectDeviceData;
        return this;
    }

    public DropInRequest requestThreeDSecureVerification(boolean requestThreeDSecureVerification) {
        this.requestThreeDSecureVerification = requestThreeDSecureVerification;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientToken);
        dest.writeByte((byte) (collectDeviceData ? 1 : 0));
        dest.writeByte((byte) (requestThreeDSecureVerification ? 1 : 0));
    }

    public static final Creator<DropInRequest> CREATOR = new Creator<DropInRequest>() {
        @Override
        public DropInRequest createFromParcel(Parcel in) {
            return new DropInRequest().clientToken(in.readString())
                    .collectDeviceData(in.readByte() != 0)
                    .requestThreeDSecureVerification(in.readByte() != 0);
        }

        @Override
        public DropInRequest[] newArray(int size) {
            return new DropInRequest[size];
        }
    };
}
