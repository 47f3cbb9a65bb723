/*
 * Holds the package and the optional card nonce that a screen sets, then shows a three-row list
 * dialog titled with the package name. The row the user taps becomes a PayListener call.
 * setPackage must come before showPayDialog, because the title is read from checkedBean. Whether
 * setCardNonce has supplied a nonce decides both the label and the action of the third row.
 */
package app.common.core.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.models.CardNonce;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.RechargePackageMode;

/** Asks how to pay for the chosen package: 1 Alipay, 2 WeChat, 5 the added card (else add one). */
public class PayHelper {

    public interface PayListener {
        void onPay(int type, RechargePackageMode.SetmeallistBean checkedBean);

        void onAddCard();
    }

    private final Context context;
    private final PayListener listener;
    private RechargePackageMode.SetmeallistBean checkedBean;
    /**
     * Stays null until setCardNonce is called. While it is null the third row offers to add a
     * card.
     */
    private CardNonce cardNonce;

    public PayHelper(Context context, PayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPackage(RechargePackageMode.SetmeallistBean checkedBean) {
        this.checkedBean = checkedBean;
    }

    public void setCardNonce(CardNonce cardNonce) {
        this.cardNonce = cardNonce;
    }

    public void showPayDialog() {
        new MaterialDialog.Builder(context)
                .title(checkedBean.getName())
                .items(context.getString(R.string.pay_way_alipay), context.getString(R.string.pay_way_wechat),
                        context.getString(cardNonce == null ? R.string.pay_way_add_card : R.string.pay_way_card))
                .itemsCallback((dialog, view, which, text) -> {
                    // Rows 0 and 1 become pay types 1 and 2. For example, tapping the second row
                    // (which = 1) calls onPay(2, checkedBean).
                    if (which < 2) {
                        listener.onPay(which + 1, checkedBean);
                    } else if (cardNonce == null) {
                        listener.onAddCard();
                    } else {
                        // Only the type is passed here, not the nonce. The listener must use the
                        // card that was set through setCardNonce.
                        listener.onPay(5, checkedBean);
                    }
                })
                .show();
    }
}
