/*
 * Lets a signed-in user redeem a gift card and links to the top-up and offline-instructions
 * screens. A tap on the exchange button joins the five input boxes into one pin, stops on an empty
 * pin or a missing login, and otherwise shows a loading state and sends the pin with request code
 * 185. When a success reply for that request code reaches onSuccess2, the screen shows a toast,
 * broadcasts the time update and closes.
 */
package com.solreto.wastrans.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;

import api.PaymentApi;

/**
 * Redeems a gift card: the pin is typed in five parts and sent through PaymentApi.redeemCard;
 * the server adds the card's package time.
 */
public class CardExchangeActivity extends BaseActivity {
    /**
     * getPin reads all five boxes, so each must hold its view before a tap on the exchange button
     * is handled.
     */
    EditText etOne;
    EditText etTwo;
    EditText etThree;
    EditText etFour;
    EditText etFive;
    TextView tvHint;

    public PaymentApi paymentApi;
    /**
     * Tags the redeem call so that onSuccess2 reacts only to its own reply and ignores other
     * requests this screen may make.
     */
    public final int redeemRequestCode = 185;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_card_exchange;
    }

    @Override
    public void initData() {
        paymentApi = new PaymentApi(this);
    }

    /**
     * Trims each box and joins them in box order, so "AB12 ", "" and " CD" give "AB12CD". An empty
     * box adds nothing, so a partly filled pin still passes, and the result is "" only when all
     * five boxes are blank.
     */
    public final String getPin() {
        EditText[] parts = {etOne, etTwo, etThree, etFour, etFive};
        StringBuilder pin = new StringBuilder();
        for (EditText part : parts) {
            pin.append(part.getText().toString().trim());
        }
        return pin.toString();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exchange) {
            String pin = getPin();
            // The empty-pin check comes before the login check, so a logged-out user who typed
            // nothing sees the pin hint and not the login prompt.
            if (TextUtils.isEmpty(pin)) {
                showToast(getString(R.string.input_card_pin), 0);
            } else if (getLoginModel() == null) {
                dataHelper.showLoginPrompt(this);
            } else {
                showLoading();
                paymentApi.redeemCard(redeemRequestCode, pin);
            }
        } else if (id == R.id.tv_top_up) {
            startActivity(new Intent(this, RechargeActivity.class));
        } else if (id == R.id.tv_hint) {
            startActivity(new Intent(this, OfflineInstructionsActivity.class));
        }
    }

    @Override
    public void onSuccess2(BaseModel model, int requestCode) {
        // The base handling runs first for every request code; only the redeem reply adds the
        // toast, the broadcast and finish.
        super.onSuccess2(model, requestCode);
        if (requestCode == redeemRequestCode) {
            showToast(getString(R.string.textSuccess), 0);
            // The translation home screen reloads its remaining time on this broadcast.
            sendActionBroadcast("action_recharge_success_update_time_length");
            finish();
        }
    }
}
