/*
 * Supplies the profile form values, each as a string, that a presenter reads to build a save
 * request, and shows a validation error given a string resource id.
 */
package com.solreto.wastrans.login.view;

import com.solreto.wastrans.core.BaseView;

public interface RegisterNextView extends BaseView {

    String getUserName();

    String getNationality();

    String getLocation();

    String getSex();

    String getPost();

    String getCompany();

    String getEmail();

    String getVideo();

    String getShrink();

    String getIntro();

    String getAvatar();

    String getEnName();

    String getCompanyEnName();

    String getSelfPhotos();

    String getLong();

    void showInfoError(int stringId);


}
