/*
 * Keeps one extra item next to the title and list given to ExpandableGroup.
 */
package com.solreto.wastrans.bean;

import com.solreto.wastrans.weight.expandrecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * BaiduLanModel here is a type parameter, not a class, so it stands for whatever type the caller
 * supplies.
 */
public class WrapLangMode<BaiduLanModel> extends ExpandableGroup {

    private BaiduLanModel baiduLanModel;

    public WrapLangMode(String title, List<BaiduLanModel> items, BaiduLanModel baiduLanModel) {
        super(title, items);
        this.baiduLanModel = baiduLanModel;
    }

    public BaiduLanModel getBaiduLanModel() {
        return baiduLanModel;
    }

    public void setBaiduLanModel(BaiduLanModel baiduLanModel) {
        this.baiduLanModel = baiduLanModel;
    }

}
