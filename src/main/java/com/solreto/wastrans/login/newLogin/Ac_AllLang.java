/*
 * Screen that loads the full language list, shows it through AllLangListAdapter with a letter
 * sidebar for jumping, and returns the tapped entry to the caller. initData builds the presenter,
 * the adapter and the sidebar handler. initViews then shows a loading indicator and asks the
 * presenter for page one. onListLoaded swaps the list into the adapter and hides the indicator. A
 * tap puts the item under "data" in a RESULT_OK result and closes the screen.
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivitySingleList;
import com.solreto.wastrans.login.AllLangListAdapter;
import com.solreto.wastrans.login.model.CountryModel;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;
import com.solreto.wastrans.weight.SideBar;

import app.common.DialogConfig;
import app.common.PinyinUtils;

import contract.ListContract;

import listener.OnItemChildClickListener;
import app.api.ParentRequest;
import ui.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * 全部语言
 */
public class Ac_AllLang extends BaseActivitySingleList implements ListView {
    public AllLangListAdapter adapter;
    /**
     * Null until onListLoaded assigns it. The tap handler reads from this list, so it must be the
     * same list the adapter displays.
     */
    public ArrayList dataList;
    public ListContract presenter;
    public final int firstPage = 1;
    @BindView(R.id.sidebar)
    SideBar sidebar;


    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_all_lang;
    }

    @Override
    public void initViews() {
        // Uses presenter, which initData creates, so initData has to have run before this.
        showLoading();
        presenter.getLanguageList(firstPage);

    }

    @Override
    public void initData() {
        initToolbar(new DialogConfig(getString(R.string.all_language)));
        presenter = new ParentRequest(this);
        // onItemClickListener is a field initializer, so it already exists when it is passed here
        // even though it is declared further down.
        adapter = new AllLangListAdapter(dataList, onItemClickListener);
        //实例化RecycleView并绑定适配器Adapter
        rlData.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rlData.setAdapter(adapter);

        //设置右侧触摸监听
        sidebar.setOnSelectListener(new SideBar.OnSelectListener() {

            @Override
            public void onSelecting(String letter) {

            }

            @Override
            public void onSelected(String letter) {

                //该字母首次出现的位置
                if ("#".equals(letter)) {
                    // "#" jumps straight to the top instead of looking up a section.
                    rlData.scrollToPosition(0);
                    return;
                }
                try {
                    char ch = letter.toCharArray()[0];
                    // The letter's char code is passed as the section index.
                    int position = adapter.getPositionForSection(ch);
                    rlData.scrollToPosition(position);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onListLoaded(ArrayList list) {
        // The reference is kept so that taps index the same data the adapter is displaying.
        dataList = list;
        adapter.setList(dataList);
        dismissDialogs();

    }

    public OnItemChildClickListener onItemClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(View v, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The entry has to be Serializable, or this cast fails.
            bundle.putSerializable("data", (Serializable) dataList.get(position));

            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        }
    };
    /**
     * Orders CountryModel entries by the pinyin of getCountryLanguage.
     */
    public Comparator pinyinComparator = new Comparator<CountryModel>() {

        @Override
        public int compare(CountryModel o1, CountryModel o2) {
            return PinyinUtils.getInstance().getPinyin(o1.getCountryLanguage()).compareTo(PinyinUtils.getInstance().getPinyin(o2.getCountryLanguage()));
        }
    };
}
