/*
 * Region picker that lists countries from the presenter and, when the caller allows drilling down,
 * walks into child regions before returning a choice. initData reads the isCanChoose, parentId and
 * title extras and builds the adapter over an empty list. initViews requests page one.
 * onListSuccess replaces the list, and a request tagged secondPage loads the children of the
 * tapped entry. The result carries the chosen CountryModel under "data" and, in drill-down mode, a
 * combined label under "childName".
 */
package com.solreto.wastrans.login.newLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivitySingleList;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.login.CountryListAdapter;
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
 * 全部国家
 */
public class Ac_UpdateUserInfoCountryList extends BaseActivitySingleList implements ListView {
    public CountryListAdapter adapter;
    public ArrayList dataList;
    public ListContract presenter;
    public final int firstPage = 1;
    public final int secondPage = 2;
    /**
     * Index of the last tapped row. onListSuccess reads it from dataList before replacing the
     * list, so it still points into the parent level.
     */
    public int selectedPosition;
    public String childName;
    public boolean canChoose;

    @BindView(R.id.sidebar)
    SideBar sidebar;
    /**
     * Stays true until a child list arrives, and decides whether a tap writes childName or
     * parentName.
     */
    public boolean topLevel = true;
    public String parentId;
    /**
     * Starts empty, so a choice made at the top level yields childName followed by an empty
     * string.
     */
    public String parentName = "";

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ac_update_user_info_country_list;
    }

    @Override
    public void initViews() {
        showLoading();
        presenter.getCountryList(firstPage);

    }

    @Override
    public void initData() {
        canChoose = getIntent().getBooleanExtra("isCanChoose", false);
        parentId = getIntent().getStringExtra("parentId");
        initToolbar(new DialogConfig(getIntent().getStringExtra("title")));
        presenter = new ParentRequest(this);
        dataList = new ArrayList();
        adapter = new CountryListAdapter(dataList, onItemClickListener);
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
                    rlData.scrollToPosition(0);
                    return;
                }
                try {
                    char ch = letter.toCharArray()[0];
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
        super.onListLoaded(list);
    }

    @Override
    public void onListSuccess(int reqTag, BaseListModel model) {
        super.onListSuccess(reqTag, model);
        // A child request that comes back with no rows makes the tapped entry the final choice.
        // Example: tapping "Spain" sets childName to "Spain " while parentName stays "", so an
        // empty child list returns Spain with the label "Spain ".
        if (reqTag == secondPage && model != null && model.getData() != null && model.getData().size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) dataList.get(selectedPosition));
            intent.putExtra("childName", childName + parentName);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (reqTag == secondPage) {
            topLevel = false;
        }

        // Not reached for an empty child list, so in that case dataList still holds the parent
        // level.
        dataList = model.getData();
        adapter.setList(dataList);
        dismissDialogs();
    }

    public OnItemChildClickListener onItemClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(View v, int position) {
            selectedPosition = position;
            if (topLevel) {
                // At the top level, the address plus a trailing space becomes the prefix. Deeper
                // taps overwrite parentName, so "Spain " followed by "Madrid" gives "Spain
                // Madrid".
                String substring = ((CountryModel) dataList.get(position)).getAddress() + " ";
                childName = substring;
            } else {
                parentName = ((CountryModel) dataList.get(position)).getAddress();
            }
            // Without isCanChoose, any tap returns the entry at once, with no childName extra.
            if (canChoose) {
                parentId = ((CountryModel) dataList.get(position)).getId() + "";
                // An entry flagged as a parent triggers a child request tagged secondPage instead
                // of returning.
                if (((CountryModel) dataList.get(position)).isIsParent()) {
                    presenter.getChildList(parentId, secondPage);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) dataList.get(position));
                    intent.putExtra("childName", childName + parentName);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) dataList.get(position));

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };
    /**
     * Orders CountryModel entries by the pinyin of their address.
     */
    public Comparator pinyinComparator = new Comparator<CountryModel>() {

        @Override
        public int compare(CountryModel o1, CountryModel o2) {
            return PinyinUtils.getInstance().getPinyin(o1.getAddress()).compareTo(PinyinUtils.getInstance().getPinyin(o2.getAddress()));
        }
    };
}
