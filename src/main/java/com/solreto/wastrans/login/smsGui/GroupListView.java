/*
 * Flattens titled groups into one list. setGroups builds two parallel lists: rows holds each row's
 * {group, position} and labels its text. The adapter shows labels and bolds rows whose position is
 * negative, and the click listener maps a list index back through rows to a group and position.
 */
package com.solreto.wastrans.login.smsGui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of titled groups: each bold title row is followed by the rows of its group.
 */
public class GroupListView extends ListView {

    public interface OnItemClickListener {
        /**
         * position is -1 for a group's title row.
         */
        void onItemClick(GroupListView parent, View view, int group, int position);
    }

    /**
     * {group, position} of each row; position -1 marks a title row.
     */
    public final ArrayList<int[]> rows = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayAdapter<String> adapter;

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter holds labels itself, so setGroups edits that list in place and then
        // notifies.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(i, convertView, parent);
                tv.setTypeface(null, rows.get(i)[1] < 0 ? Typeface.BOLD : Typeface.NORMAL);
                return tv;
            }
        };
        setAdapter(adapter);
    }

    /**
     * items needs an entry for every title. Example: titles [A, B] and items [[Aland], [Bali,
     * Benin]] give rows {0,-1} {0,0} {1,-1} {1,0} {1,1}, so list index 3 reports group 1, position
     * 0.
     */
    public void setGroups(List<String> titles, List<List<String>> items) {
        rows.clear();
        labels.clear();
        for (int g = 0; g < titles.size(); g++) {
            rows.add(new int[]{g, -1});
            labels.add(titles.get(g));
            for (int p = 0; p < items.get(g).size(); p++) {
                rows.add(new int[]{g, p});
                labels.add(items.get(g).get(p));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The cast picks ListView's own setter, so this overload doesn't call itself.
        setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, i, id) ->
                listener.onItemClick(this, view, rows.get(i)[0], rows.get(i)[1]));
    }
}
