/*
 * Defines the callbacks that presenters drive. onSuccess, onCodeError and onError report a
 * request's outcome tagged with the caller's action code, and the remaining methods show progress,
 * toasts and resource strings.
 */
package com.solreto.wastrans.core;

import com.solreto.wastrans.core.model.BaseModel;

/**
 * 请求服务器的通用回调接口
 */

public interface BaseView {

    /**
     * 请求完成返回数据正确
     */
    void onSuccess(BaseModel response, int action);

    void onCodeError(int result, String message, int action);

    void onError(int action);

    BaseView getBaseView();

    void showProgress();

    void showProgressNoCancel();

    /**
     * 水平进度提示框
     */
    void showProgressHorizontal();

    /**
     * 带显示提示信息的进度条
     */
    void showProgress(String msg);

    void dismissProgress();

    String getResString(int resId);

    void showToast(String msg);

}
