/*
 * Presenter contract for sending user feedback and checking for app updates.
 */
package com.solreto.wastrans.home.presenter;

public interface IHeadsetPresenter {
    void userFeedback(int requestCode, String feedbackCon, String feedbackType, String mobile);

    void checkAppUpdate(int requestCode, long lastedVersion);
}
