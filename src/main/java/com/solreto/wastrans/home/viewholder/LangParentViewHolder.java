/*
 * Holds a group row of the expandable language list, caching its name text, arrow and divider. It
 * switches the arrow between up and down images as the group expands or collapses.
 */
package com.solreto.wastrans.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.weight.expandrecyclerview.viewholders.GroupViewHolder;

public class LangParentViewHolder extends GroupViewHolder {

    public TextView groupNameText;
    public ImageView arrowIcon;
    public View divider;

    public LangParentViewHolder(View itemView) {
        super(itemView);
        arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_icon);
        divider = itemView.findViewById(R.id.divider);
        groupNameText = (TextView) itemView.findViewById(R.id.table_name_text);
    }

    /**
     * Expanding and collapsing change only the arrow image; the text and divider stay as they
     * were.
     */
    @Override
    public void expand() {
        setExpandedIcon();
    }

    @Override
    public void collapse() {
        setCollapsedIcon();
    }

    /**
     * Final, so a subclass cannot change which image stands for open and which for closed.
     */
    public final void setExpandedIcon() {
        arrowIcon.setImageResource(R.drawable.devide_arrow_up_icon);
    }

    public final void setCollapsedIcon() {
        arrowIcon.setImageResource(R.drawable.devide_arrow_down_icon);
    }
}
