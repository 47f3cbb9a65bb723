package app.request;

import com.solreto.wastrans.core.model.BaseListModel;

import java.util.ArrayList;

/**
 * Adds list delivery; getCountryList calls onListSuccess, then onListLoaded with the same list.
 */
public interface ListCallback extends ApiCallback {

    /**
     * 网络请求成功
     * @param what 请求标识
     */
    void onListSuccess(int what, BaseListModel model);

    /**
     * 已经获取到list
     * @param list
     */
    void onListLoaded(ArrayList list);
}
