/*
 * Extends BaseView with the callbacks used for list results: onSuccess with a raw list or with a
 * BaseListModel, plus onCodeError carrying only the action code.
 */
package com.solreto.wastrans.core;

import com.solreto.wastrans.core.model.BaseListModel;

import java.util.ArrayList;

/**
 * 请求服务器的数据为列表的时候通用的回调接口
 */

public interface BaseViewList extends BaseView {

    void onSuccess(ArrayList list);
    /**
     * 请求完成返回数据正确
     */
    void onSuccess(int action, BaseListModel response);

    void onCodeError(int action);

}
