/*
 * Shows the dialog_detail_info layout and exposes its views so callers can fill in text and attach
 * click handlers. The constructor runs BaseDialog's window setup, then inflates and binds the
 * views, so each getter returns a bound view once construction ends. Several getters return the
 * same view under different names, and setSureListener puts the confirm handler on priceText.
 */
package app.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solreto.wastrans.R;

public class DetailInfoDialog extends BaseDialog {

    public View headerView;
    public TextView titleText;
    public TextView priceText;
    public TextView messageText;
    public View footerView;
    public TextView detailText;

    public DetailInfoDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * The layout's subText view is kept as messageText and its bodyText view as detailText.
     * detailText scrolls inside its own bounds, and both views can be selected and copied.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail_info, null);
        titleText = view.findViewById(R.id.titleText);
        priceText = view.findViewById(R.id.priceText);
        messageText = view.findViewById(R.id.subText);
        headerView = view.findViewById(R.id.headerView);
        footerView = view.findViewById(R.id.footerView);
        messageText.setTextIsSelectable(true);
        detailText = view.findViewById(R.id.bodyText);
        // ScrollingMovementMethod lets long detail text scroll inside the TextView instead of
        // making the dialog taller.
        detailText.setMovementMethod(ScrollingMovementMethod.getInstance());
        detailText.setTextIsSelectable(true);
        this.setContentView(view);
    }

    public TextView getDetailText() {
        return detailText;
    }

    public TextView getPriceText() {
        return priceText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Returns the same view as getPriceText, so callers may use either name.
     */
    public TextView getPriceLabel() {
        return priceText;
    }

    /**
     * Returns the same view as getTitleText.
     */
    public TextView getTitleLabel() {
        return titleText;
    }

    public TextView getMessageText() {
        return messageText;
    }

    /**
     * Names some screens use: the heading is messageText, the content detailText, the confirm
     * button priceText and the cancel button titleText.
     */
    public TextView getTitleView() {
        return messageText;
    }

    public TextView getContentView() {
        return detailText;
    }

    public TextView getConfirmView() {
        return priceText;
    }

    public TextView getCancelView() {
        return titleText;
    }

    /**
     * The price view serves as the confirm button.
     */
    public void setSureListener(View.OnClickListener listener) {
        this.priceText.setOnClickListener(listener);
    }

}
