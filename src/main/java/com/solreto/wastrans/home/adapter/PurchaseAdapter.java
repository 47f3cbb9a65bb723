/*
 * Shows recharge packages as selectable cards in a RecyclerView, one card per entry of the raw
 * data list, with the first card selected until the user taps another. setData stores the list and
 * redraws every row. setProductDetails only stores a map from Google product id to billing
 * ProductDetails, so the map is used at the next bind, which setData or a tap triggers.
 * onBindViewHolder fills each card from the package and swaps in the store's formatted price when
 * a matching one-time offer exists. It then styles the card by whether its position equals
 * selectedPosition and by darkMode, and callers read the chosen index back through
 * getSelectedPosition.
 */
package com.solreto.wastrans.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.RechargePackageV2Mode;

import java.util.List;
import java.util.Map;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.OfflineRechargeViewHolder> {

    /**
     * Raw list whose entries are cast to RechargePackageV2Mode.RechargePackage on bind, so any
     * other element type throws ClassCastException there.
     */
    public List data;
    /**
     * Index of the highlighted card; it starts at 0, so the first package is selected before any
     * tap, and it is not checked against the size of data.
     */
    public int selectedPosition = 0;
    public String  name;
    /**
     * Keyed by each package's Google product id with ProductDetails values; when null or empty,
     * the server price fields are shown unchanged.
     */
    public Map productDetails;
    /**
     * Fixed at construction, so a theme change needs a new adapter instance.
     */
    public final boolean darkMode;

    public PurchaseAdapter(String  name, boolean darkMode) {
        this.name = name;
        this.darkMode = darkMode;
    }

    @NonNull
    @Override
    public OfflineRechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase, parent, false);
        return new OfflineRechargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineRechargeViewHolder holder, int position) {
        // Server values are written first as the default text; the store lookup below may
        // overwrite the price, unit and symbol.
        RechargePackageV2Mode.RechargePackage rp = (RechargePackageV2Mode.RechargePackage) this.data.get(position);
        Context context = holder.priceText.getContext();
        holder.priceText.setText(String.valueOf(rp.getSetmealPrice()));
        holder.unitText.setText(String.valueOf(rp.getUnit()));
        holder.symbolText.setText(String.valueOf(rp.getSymbol()));
        holder.nameText.setText("" + rp.getName());
        holder.subtitleText.setText("" + rp.getSubtitle());
        // The store price wins when found: a package showing a server price, unit and symbol is
        // reduced to the single formatted store string, and unit and symbol are blanked so the
        // currency does not appear twice. Products without a matching entry or without a one-time
        // offer keep the server values.
        if (productDetails != null && productDetails.size() >0) {
            ProductDetails pd = (ProductDetails) this.productDetails.get(rp.getGoogleProductId());
            if (pd != null) {
                ProductDetails.OneTimePurchaseOfferDetails offer = pd.getOneTimePurchaseOfferDetails();
                if (offer != null) {
                    String price = "" + offer.getFormattedPrice();
                    String currency = offer.getPriceCurrencyCode();
                    holder.priceText.setText("" + price);
                    holder.unitText.setText("");
                    holder.symbolText.setText("");
                }
            }
        }
        // Every branch sets the same eight properties because a recycled holder otherwise keeps
        // the styling of the item it showed before.
        if (position == selectedPosition) {
            if(darkMode){
                holder.containerLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_purchase_selected_dark));
                holder.priceText.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.unitText.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.symbolText.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_shape_dark));
                holder.subtitleText.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.text_blue_light));
                holder.icon.setImageResource(R.mipmap.select_purchase_icon_dark);
            }else{
                holder.containerLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_purchase_selected));
                holder.priceText.setTextColor(context.getResources().getColor(R.color.color_text_black));
                holder.unitText.setTextColor(context.getResources().getColor(R.color.color_text_black));
                holder.symbolText.setTextColor(context.getResources().getColor(R.color.color_text_black));
                holder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.select_purchase_shape));
                holder.subtitleText.setTextColor(context.getResources().getColor(R.color.color_text_black));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.text_blue_light));
                holder.icon.setImageResource(R.mipmap.select_purchas_icon2);
            }
        } else {
            // The unselected styling is the same for both themes; only the selected card depends
            // on darkMode.
            holder.containerLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_purchase_un_selected));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.color_gray_five));
            holder.unitText.setTextColor(context.getResources().getColor(R.color.color_gray_five));
            holder.symbolText.setTextColor(context.getResources().getColor(R.color.color_gray_five));
            holder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.purchase_shape_unselected));
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.color_gray_five));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_gray_five));
            holder.icon.setImageResource(R.mipmap.select_purchas_unselect);
        }
        // The listener keeps the position from bind time, and the full refresh after storing it is
        // what restyles both the previously selected card and the new one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                new StringBuilder().append("name").append(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data reports zero items, so the list stays empty until setData is called.
        return this.data != null ? this.data.size() : 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Holds the card's views, looked up once per inflated item_purchase layout and reused on every
     * bind.
     */
    public class OfflineRechargeViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout containerLayout;
        public ConstraintLayout cardLayout;
        public TextView symbolText;
        public TextView priceText;
        public TextView unitText;
        public TextView subtitleText;
        public TextView nameText;
        public ImageView icon;

        public OfflineRechargeViewHolder(@NonNull  View view) {
            super(view);
            this.icon = (ImageView)view.findViewById(R.id.selected_icon);
            this.subtitleText = (TextView)view.findViewById(R.id.rechargePoint);
            this.cardLayout = (ConstraintLayout)view.findViewById(R.id.cardLayout);
            this.nameText = (TextView)view.findViewById(R.id.name);
            this.priceText = (TextView)view.findViewById(R.id.price);
            this.unitText = (TextView)view.findViewById(R.id.unit);
            this.symbolText = (TextView)view.findViewById(R.id.symbol);
            this.containerLayout = (ConstraintLayout)view.findViewById(R.id.item_layout);
        }
    }

    /**
     * Does not notify the adapter, so rows pick up the new map only when they are next rebound.
     */
    public void setProductDetails(Map productDetails) {
        this.productDetails = productDetails ;
    }

    /**
     * Replaces the list reference and rebinds all rows; selectedPosition is left unchanged.
     */
    public void setData(List data) {
        this.data = data ;
        notifyDataSetChanged();
    }

}
