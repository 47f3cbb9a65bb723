package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;

import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;

import app.profile.ProfileEditPresenter;
import app.request.ApiCallback;

/** Steps the translation tests share: a real sign-in against the stand-in server. */
final class Flow {
    private static int next = (int) (System.nanoTime() % 100000);

    private Flow() {
    }

    /** Registers a new phone account through the app's request class and stores its login as the app does. */
    static LoginModel signIn() {
        final LoginModel[] out = new LoginModel[1];
        final ProfileEditPresenter[] p = new ProfileEditPresenter[1];
        p[0] = new ProfileEditPresenter(new ApiCallback() {
            public void onSuccess2(BaseModel r, int what) {
                p[0].saveLoginModel(out[0] = (LoginModel) r.getData());
            }
            public void onFailure(int c, String m, int what) {
                throw new AssertionError(m);
            }
            public void onError(int what) {
                throw new AssertionError("network");
            }
            public void onComplete() {
            }
            public String getErrorMessage(int what) {
                return "";
            }
        });
        p[0].loginWithPhone("86", "1390" + (next++) + "77", "secret1", 1);
        TestUtil.await(() -> out[0] != null);
        return out[0];
    }
}
