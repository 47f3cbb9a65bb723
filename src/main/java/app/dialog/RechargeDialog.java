/*
 * Wraps a BottomSheetDialog that lets the user pick a recharge option and confirm a purchase. The
 * constructor inflates dialog_recharge, clears the sheet backgrounds and binds every view. Callers
 * then fill in prices with bindPackage and bindProductDetails and open the sheet with showSheet.
 * Tapping an option records its number in selectedIndex and updates the check icons. The confirm
 * button passes selectedIndex and the last bound package to the RechargeCallback, or shows a toast
 * if nothing has been picked. The help icon opens a ScrollTextDialog with the package
 * introduction.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.RechargePackageV2Mode;
import com.solreto.wastrans.utils.ToastUtil;

public class RechargeDialog {

    /**
     * onPurchase fires on confirm with the chosen option number and package. onCustomSelected
     * fires on a tap of option three, and onExtraSelected fires on a tap of option four.
     */
    public interface RechargeCallback {
        void onPurchase(int selectedIndex, RechargePackageV2Mode.RechargePackage aPackage);

        void onCustomSelected();

        void onExtraSelected();
    }

    /**
     * Created in initViews, and every view field below is looked up from it.
     */
    public BottomSheetDialog sheet;

    public RechargeCallback callback;

    public TextView priceText;

    public TextView currencyCodeText;

    public TextView symbolText;

    public TextView setmealPriceText;


    public ImageView option1Check;

    public ImageView option2Check;

    public ImageView option3Check;

    public ImageView option4Check;


    public View option1View;

    public View option1View2;

    public View option2View;

    public View option3View;

    public View option4View;

    public View option5View;

    public View confirmButton;

    /**
     * Holds the option number of the last tap: 1 from option1View2, 2 from option2View, 3 from
     * option3View, 4 from option4View and 5 from option5View. A value of -1 means nothing is
     * chosen, which blocks confirm. The value is not reset when the sheet closes.
     */
    public int selectedIndex = -1;

    /**
     * Set only by bindPackage; until that call it is null, and null is what onPurchase receives.
     */
    public RechargePackageV2Mode.RechargePackage selectedPackage;

    public ImageView helpIcon;

    public View footerView;

    public TextView cnyLabel;

    public TextView cnySymbolText;

    public TextView cnyPriceText;

    public TextView cnyCodeText;

    public TextView cnySymbolLabel;

    public TextView cnyDiscountPriceText;

    public TextView hkdLabel;

    public TextView hkdSymbolText;

    public TextView hkdPriceText;


    public ImageView footerIcon;

    public TextView nameText;

    public Context context;

    /**
     * Looked up with the same id as option5View, so both fields hold the same view.
     */
    public View option5Container;

    public RechargeDialog(Context context, RechargeCallback callback) {
        this.context = context;
        this.callback = callback;
        initViews();
    }

    public void dismissSheet() {
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    /**
     * Must run before any bind or show call, because those calls use sheet and the bound views.
     * The design_bottom_sheet container and the window both get a transparent background, so only
     * the inflated layout draws a background.
     */
    public final void initViews() {
        sheet = new BottomSheetDialog(context, R.style.MyBottomSheetDialog);
        sheet.setContentView(R.layout.dialog_recharge);
        View bottomSheet = sheet.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        sheet.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        setupExtras();
    }

    public final void setupExtras() {
    }

    /**
     * Binds the views, hides option three and, through setExtraVisible(false), options one and
     * four, then wires the clicks. Options 1, 2, 4 and 5 each mark one check icon and clear the
     * other three; option 5 marks option3Check. Option 3 sets selectedIndex without touching the
     * icons and calls onCustomSelected.
     */
    public final void bindViews() {
        setmealPriceText = sheet.findViewById(R.id.rechargePackageDialogpriceTextViewOne);
        symbolText = sheet.findViewById(R.id.rechargePackageDialogSymbolTextview);
        option1View2 = sheet.findViewById(R.id.rechargePackageDialogOptionOne2);
        option1Check = sheet.findViewById(R.id.rechargePackageDialogCheckOne);
        option2View = sheet.findViewById(R.id.rechargePackageDialogOptionTwo);
        option2Check = sheet.findViewById(R.id.rechargePackageDialogCheckTwo);
        option3View = sheet.findViewById(R.id.rechargePackageDialogOptionThree);
        confirmButton = sheet.findViewById(R.id.dialog_recharge_confirm);
        option5View = sheet.findViewById(R.id.rechargePackageDialogOptionFive);
        option3Check = sheet.findViewById(R.id.rechargePackageDialogCheckThree);
        // Option three starts hidden, and nothing in this class shows it again.
        option3View.setVisibility(View.GONE);
        option4View = sheet.findViewById(R.id.rechargePackageDialogOptionFour);
        option4Check = sheet.findViewById(R.id.rechargePackageDialogCheckFour);
        priceText = sheet.findViewById(R.id.rechargePackageDialogPriceTextViewTwo);
        currencyCodeText = sheet.findViewById(R.id.rechargePackageDialogTextViewTwo);
        option1View = sheet.findViewById(R.id.rechargePackageDialogOptionOne);
        option5Container = sheet.findViewById(R.id.rechargePackageDialogOptionFive);
        footerView = sheet.findViewById(R.id.cl_dialog_1640);
        footerIcon = sheet.findViewById(R.id.iv_recharge_package_logo);
        nameText = sheet.findViewById(R.id.tv_recharge_package_name);
        cnyLabel = sheet.findViewById(R.id.tv_recharge_package_description_cny);
        cnySymbolText = sheet.findViewById(R.id.tv_recharge_package_symbol_one);
        cnyPriceText = sheet.findViewById(R.id.tv_recharge_package_price_one);
        cnyCodeText = sheet.findViewById(R.id.tv_recharge_package_code);
        cnySymbolLabel = sheet.findViewById(R.id.tv_recharge_package_symbol_two);
        cnyDiscountPriceText = sheet.findViewById(R.id.tv_recharge_package_price_two);
        hkdLabel = sheet.findViewById(R.id.tv_recharge_package_description_hkd);
        hkdSymbolText = sheet.findViewById(R.id.tv_recharge_package_symbol_three);
        hkdPriceText = sheet.findViewById(R.id.tv_recharge_package_price_three);
        helpIcon = sheet.findViewById(R.id.iv_recharge_package_help);
        // Options one and four stay hidden until a caller passes true.
        setExtraVisible(false);
        // The close control only dismisses, so selectedIndex and the icons keep their state for
        // the next show.
        sheet.findViewById(R.id.dialog_recharge_close).setOnClickListener(v -> dismissSheet());
        option1View2.setOnClickListener(v -> {
            option1Check.setImageResource(R.mipmap.dialog_recharge_package_check);
            option2Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option3Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option4Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            selectedIndex = 1;
        });
        option2View.setOnClickListener(v -> {
            option1Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option2Check.setImageResource(R.mipmap.dialog_recharge_package_check);
            option3Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option4Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            selectedIndex = 2;
        });
        option3View.setOnClickListener(v -> {
            selectedIndex = 3;
            callback.onCustomSelected();
        });
        option4View.setOnClickListener(v -> {
            selectedIndex = 4;
            option1Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option2Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option3Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option4Check.setImageResource(R.mipmap.dialog_recharge_package_check);
            callback.onExtraSelected();
        });
        option5View.setOnClickListener(v -> {
            option1Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option2Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            option3Check.setImageResource(R.mipmap.dialog_recharge_package_check);
            option4Check.setImageResource(R.mipmap.dialog_recharge_package_uncheck);
            selectedIndex = 5;
        });
        // Confirm closes the sheet only after a choice is made. With selectedIndex at -1 it shows
        // the unselect tip and the sheet stays open.
        confirmButton.setOnClickListener(v -> {
            if (selectedIndex == -1) {
                ToastUtil.getInstance().showToast(context, context.getString(R.string.dialog_recharge_package_unselect_tip));
                return;
            }
            callback.onPurchase(selectedIndex, selectedPackage);
            sheet.dismiss();
        });
        helpIcon.setOnClickListener(v -> showTipDialog());
    }

    /**
     * Fills priceText and currencyCodeText from the product's one-time purchase offer. A product
     * without such an offer, such as a subscription, leaves both views unchanged.
     */
    public void bindProductDetails(ProductDetails productDetails) {
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
        if (oneTimePurchaseOfferDetails != null) {
            String price = oneTimePurchaseOfferDetails.getFormattedPrice();
            String currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            currencyCodeText.setText(currencyCode);
            priceText.setText(price);
            new StringBuilder()
                    .append("price: ")
                    .append(price)
                    .append(" priceCurrencyCode:")
                    .append(currencyCode);
        }
    }

    /**
     * Stores the package for onPurchase and writes its symbol, set-meal price, CNY price and HKD
     * price. The currency labels and symbols are fixed strings. The same CNY price goes into both
     * cnyPriceText and cnyDiscountPriceText. Concatenating with "" turns each value into text.
     */
    public void bindPackage(RechargePackageV2Mode.RechargePackage aPackage) {
        this.selectedPackage = aPackage;
        symbolText.setText("" + aPackage.getSymbol());
        setmealPriceText.setText("" + aPackage.getSetmealPrice());
        cnyLabel.setText("CNY");
        cnySymbolText.setText("¥");
        cnyCodeText.setText("CNY");
        cnySymbolLabel.setText("¥");
        hkdLabel.setText("HKD");
        hkdSymbolText.setText("HK$");
        cnyPriceText.setText("" + aPackage.getCnyPrice());
        cnyDiscountPriceText.setText("" + aPackage.getCnyPrice());
        hkdPriceText.setText("" + aPackage.getHkdPrice());
    }

    /**
     * After the sheet is shown, the design_bottom_sheet frame is set to wrap its content and its
     * behavior is forced to the expanded state. This makes the whole layout open without the user
     * having to drag it up.
     */
    public void showSheet() {
        sheet.show();
        FrameLayout bottomSheet = sheet.findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Shows or hides options one and four together.
     */
    public void setExtraVisible(boolean visible) {
        if (visible) {
            option4View.setVisibility(View.VISIBLE);
            option1View.setVisibility(View.VISIBLE);
        } else {
            option4View.setVisibility(View.GONE);
            option1View.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses ScrollTextDialog for the tip. Its subText is set and then hidden, bodyText holds the
     * introduction, and titleText acts as the "got it" button that closes the tip.
     */
    public final void showTipDialog() {
        ScrollTextDialog scrollTextDialog = new ScrollTextDialog(context);
        scrollTextDialog.getSubText().setText(R.string.recharge_package_tip3);
        scrollTextDialog.getBodyText().setText(R.string.recharge_package_introduction);
        scrollTextDialog.getSubText().setVisibility(View.GONE);
        scrollTextDialog.getTitleText().setText(R.string.got_it);
        scrollTextDialog.getTitleText().setOnClickListener(view -> dismissTipDialog(scrollTextDialog, view));
        scrollTextDialog.show();
    }

    private void dismissTipDialog(ScrollTextDialog scrollTextDialog, View view) {
        scrollTextDialog.dismiss();
    }
}
