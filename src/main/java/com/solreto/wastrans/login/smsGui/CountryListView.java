package com.solreto.wastrans.login.smsGui;

import android.content.Context;
import android.util.AttributeSet;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Countries ({name, dialing code, id}, sorted by name) grouped by initial; a row shows "name +code".
 */
public class CountryListView extends GroupListView {
    public List<String[]> countries = new ArrayList<>();
    /**
     * The countries shown, per group, in row order.
     */
    public final ArrayList<ArrayList<String[]>> groups = new ArrayList<>();

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountries(List<String[]> countries) {
        this.countries = countries;
        search("");
    }

    /**
     * Shows the countries whose lower-case name or dialing code contains text.
     */
    public void search(String text) {
        groups.clear();
        List<String> titles = new ArrayList<>();
        List<List<String>> items = new ArrayList<>();
        for (String[] c : countries) {
            if (!c[0].toLowerCase().contains(text) && !c[1].contains(text)) continue;
            String initial = Normalizer.normalize(c[0], Normalizer.Form.NFD).substring(0, 1).toUpperCase();
            if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(initial)) {
                titles.add(initial);
                items.add(new ArrayList<>());
                groups.add(new ArrayList<>());
            }
            items.get(items.size() - 1).add(c[0] + " +" + c[1]);
            groups.get(groups.size() - 1).add(c);
        }
        setGroups(titles, items);
    }

    public String[] getCountry(int group, int position) {
        return groups.get(group).get(position);
    }
}
