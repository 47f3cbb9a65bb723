package app.request;

import com.solreto.wastrans.core.model.BaseModel;

/**
 * 网络请求返回值接口
 */
public interface ApiCallback {

    /**
     * 网络请求成功
     * @param response 返回的数据
     * @param what 请求标识
     */
    void onSuccess2(BaseModel response, int what);

    /**
     * 网络请求失败
     * @param errorCode
     * @param errorMessage
     * @param what
     */
    void onFailure(int errorCode, String errorMessage, int what);

    /**
     * 网络请求失败, 返回标识
     * @param what
     */
    void onError(int what);

    /**
     * 请求结束
     */
    void onComplete();

    /**
     * 根据请求标识, 返回 预设的提示信息
     * @param what
     * @return
     */
    String getErrorMessage(int what);
}
