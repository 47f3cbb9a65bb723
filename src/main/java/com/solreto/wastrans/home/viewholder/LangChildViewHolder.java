/*
 * Holds one child row of the expandable language list and looks up its name TextView once, when
 * the row is created.
 */
package com.solreto.wastrans.home.viewholder;

import android.view.View;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.weight.expandrecyclerview.viewholders.ChildViewHolder;

public class LangChildViewHolder extends ChildViewHolder {

    public TextView nameText;

    public LangChildViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.name_text);
    }

}
