package contract;

import android.content.Context;
import android.widget.Toast;

import app.request.ApiCallback;

/**
 * A screen whose profile fields ProfileEditPresenter.saveProfile sends (also imported as
 * app.view.ProfileView). A field the screen does not collect reads as null.
 */
public interface ProfileView extends ApiCallback {

    String getNickName();

    String getAvatarUrl();

    String getCompany();

    String getPost();

    String getSignature();

    String getLocation();

    String getEmail();

    String getSex();

    String getBirthday();

    String getPhone();

    String getIndustry();

    void onFailure(int type);

    default String getNationality() {
        return null;
    }

    default String getSelfPhotos() {
        return null;
    }

    default String getLanguage() {
        return null;
    }

    default void showMessage(int resId) {
        Toast.makeText((Context) this, getErrorMessage(resId), Toast.LENGTH_SHORT).show();
    }
}
