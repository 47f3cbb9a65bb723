/*
 * Shows recharge packages as a single-choice list. Each row binds a SetmeallistBean's name, price,
 * unit and symbol. The row at selectedPosition gets its own background and text color. A tap moves
 * selectedPosition to that row and redraws the whole list, so both the old and the new choice
 * restyle. The caller fills the public dataList and reads selectedPosition to learn the choice. It
 * starts at 0, so the first package is preselected.
 */
package com.solreto.wastrans.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.RechargePackageMode;

import java.util.ArrayList;

public class OfflineRechargeAdapter extends RecyclerView.Adapter<OfflineRechargeAdapter.OfflineRechargeViewHolder> {
    /**
     * Raw list of RechargePackageMode.SetmeallistBean, with each element cast on bind. A null list
     * gives zero rows.
     */
    public ArrayList dataList;
    /**
     * An index into dataList that is not range-checked. A value at or beyond the list size
     * highlights no row.
     */
    public int selectedPosition = 0 ;
    @Override
    public OfflineRechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427482, parent, false);
        return new OfflineRechargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineRechargeViewHolder holder, final int position) {
        RechargePackageMode.SetmeallistBean bean = (RechargePackageMode.SetmeallistBean)dataList.get(position);
        Context context = holder.nameText.getContext();
        // Each value is joined with an empty string, so numeric fields become text and a null
        // field shows as "null".
        holder.nameText.setText(bean.getName()+"");
        holder.priceText.setText(bean.getSetmealPrice()+"");
        holder.unitText.setText(bean.getUnit()+"");
        holder.symbolText.setText(bean.getSymbol()+"");
        
        // Each branch sets the background and all five text colors, so a recycled row never keeps
        // another row's selected styling.
        if (position == selectedPosition){
            holder.container.setBackground(context.getResources().getDrawable(2131165525));
            holder.titleText.setTextColor(context.getResources().getColor(2131034441));
            holder.nameText.setTextColor(context.getResources().getColor(2131034441));
            holder.priceText.setTextColor(context.getResources().getColor(2131034441));
            holder.unitText.setTextColor(context.getResources().getColor(2131034441));
            holder.symbolText.setTextColor(context.getResources().getColor(2131034441));
        }else {
            holder.container.setBackground(context.getResources().getDrawable(2131165524));
            holder.titleText.setTextColor(context.getResources().getColor(2131034171));
            holder.nameText.setTextColor(context.getResources().getColor(2131034171));
            holder.priceText.setTextColor(context.getResources().getColor(2131034171));
            holder.unitText.setTextColor(context.getResources().getColor(2131034171));
            holder.symbolText.setTextColor(context.getResources().getColor(2131034171));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind becomes the selection. notifyDataSetChanged then
                // rebinds every row, so for example tapping row 2 while row 0 is selected restyles
                // both of them.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dataList != null){
            return dataList.size();
        }
        return 0;
    }

    public class OfflineRechargeViewHolder extends RecyclerView.ViewHolder {
        //离线充值
        public TextView titleText ;
        //套餐名称
        public TextView nameText ;
        //套餐价格
        public TextView priceText ;
        //单位
        public TextView unitText ;
        //币种
        public TextView symbolText;
        
        public ConstraintLayout container;

        /**
         * titleText is only recolored on bind and never given text here, so it shows whatever text
         * its layout defines.
         */
        public OfflineRechargeViewHolder(View view) {
            super(view);
            nameText = (TextView)view.findViewById(2131231798);
            titleText = (TextView)view.findViewById(R.id.tv_title);
            priceText = (TextView)view.findViewById(2131231861);
            unitText = (TextView)view.findViewById(R.id.tv_unit);
            symbolText = (TextView)view.findViewById(2131231862);
            container = (ConstraintLayout)view.findViewById(R.id.litter);
        }
    }
}
