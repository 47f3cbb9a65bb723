/*
 * Runs the app's request classes against the server that TestWasTransApplication starts, using
 * them the way screens do. Each call is given a request code. Screen records the answer under that
 * code, and TestUtil.await pumps the main looper until that code is answered. Registration sends
 * an email code, verifies a wrong code and then the right one, and registers. The login test
 * reuses that account with the right and then a wrong password. The device test authorises one
 * headset serial the server knows and one it does not.
 */
package com.solreto.wastrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.SolretoDeviceAuthMode;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.model.EmailVerifyJosn;
import com.solreto.wastrans.service.version1.viewmodel.CommonViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api.LoginRequest;
import app.common.PreferenceUtils;
import app.common.TimeLengthStore;
import app.profile.ProfileEditPresenter;
import app.request.ApiCallback;
import contract.LoginView;

/** The app's request classes against the stand-in server, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    /** Records what a screen would be told, by request code. */
    static class Screen implements LoginView {
        /**
         * Successful responses keyed by request code. A later answer for the same code replaces
         * the earlier one.
         */
        final Map<Integer, BaseModel> ok = new HashMap<>();
        /**
         * Failure messages keyed by request code. onError stores the word "error", so a network
         * error also counts as an answer.
         */
        final Map<Integer, String> failed = new HashMap<>();
        /**
         * Set by the test before each login call, and returned through getUsername and
         * getPassword.
         */
        String account;
        String password;

        @Override public void onSuccess2(BaseModel response, int what) { ok.put(what, response); }
        @Override public void onFailure(int errorCode, String errorMessage, int what) { failed.put(what, errorMessage); }
        @Override public void onError(int what) { failed.put(what, "error"); }
        @Override public void onComplete() { }
        @Override public String getErrorMessage(int what) { return ""; }
        @Override public String getUsername() { return account; }
        @Override public String getPassword() { return password; }
        @Override public void dismissDialogs() { }

        /**
         * A code counts as answered on either success or failure, so a wait never hangs on a
         * refused request.
         */
        boolean answered(int what) {
            return ok.containsKey(what) || failed.containsKey(what);
        }
    }

    /**
     * Registers a new account through the email-code flow and returns the LoginModel from the
     * final step, which uses request code 4.
     */
    private static LoginModel registerByEmail(Screen screen, String email, String password) {
        EmailRequest email1 = new EmailRequest(screen);
        email1.sendEmailCode(1, email, "0");
        TestUtil.await(() -> screen.answered(1));
        String code = TestWasTransApplication.SERVER.lastEmailCode(email);
        // The wrong code is picked so it always differs from the real one. For example, if the
        // server's last code is "4821" the test sends "0000"; if the real code is "0000" it sends
        // "1111".
        email1.verifyEmailCode(2, email, "0000".equals(code) ? "1111" : "0000");
        TestUtil.await(() -> screen.answered(2));
        email1.verifyEmailCode(3, email, code);
        TestUtil.await(() -> screen.answered(3));
        // The server must answer the wrong code with data code 2 and the real code with data code
        // 1.
        assertEquals(2, ((EmailVerifyJosn) screen.ok.get(2).getData()).getCode());
        assertEquals(1, ((EmailVerifyJosn) screen.ok.get(3).getData()).getCode());

        // Request code 4 must succeed, and its data is the new account's LoginModel.
        new ProfileEditPresenter(screen).loginWithEmail("1", email, password, 4);
        TestUtil.await(() -> screen.answered(4));
        return (LoginModel) screen.ok.get(4).getData();
    }

    @Test
    public void emailCodeThenRegisterThenLogInAndWrongPasswordRefused() {
        Screen screen = new Screen();
        LoginModel registered = registerByEmail(screen, "ann@example.test", "secret1");
        assertTrue(registered.getUid() > 0);

        screen.account = "ann@example.test";
        screen.password = "secret1";
        // Logging in with the same email and password must return the registered uid and a token.
        new LoginRequest(screen).login(5);
        TestUtil.await(() -> screen.answered(5));
        LoginModel login = (LoginModel) screen.ok.get(5).getData();
        assertEquals(registered.getUid(), login.getUid());
        assertNotNull(login.getToken());

        // With the wrong password, request code 6 gets a failure with a non-empty message and no
        // success entry.
        screen.password = "wrong12";
        new LoginRequest(screen).login(6);
        TestUtil.await(() -> screen.answered(6));
        assertNull(screen.ok.get(6));
        assertTrue(screen.failed.get(6).length() > 0);
    }

    @Test
    public void headsetIsAuthorisedOnlyWhenTheServerKnowsItsSerial() {
        Screen screen = new Screen();
        LoginModel login = registerByEmail(screen, "bob@example.test", "secret2");
        // The login is stored where the data manager reads it, so the view model's requests run as
        // this user.
        PreferenceUtils.putObject(org.robolectric.RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", login);
        // The server knows the serial in lowercase without colons, while the view model is given
        // the uppercase, colon-separated address. The test expects the two forms to match, with
        // 3600 seconds of time granted.
        TestWasTransApplication.SERVER.addDevice("a1b2c3d4e5f6", 3600);

        CommonViewModel viewModel = new CommonViewModel(WasTransApplication.dataManager);
        viewModel.authenticateDevice("A1:B2:C3:D4:E5:F6", "M3");
        // The auth result arrives through LiveData once the request completes, so the test waits
        // until a value is set.
        TestUtil.await(() -> viewModel.getAuthModel().getValue() != null);
        assertEquals(1, viewModel.getAuthModel().getValue().getResult());
        // The granted time is stored under the colon-separated address, and
        // TimeLengthStore.isValid accepts it.
        assertTrue(TimeLengthStore.isValid(TimeLengthStore.getInstance().getDeviceTime("A1:B2:C3:D4:E5:F6")));

        CommonViewModel unknown = new CommonViewModel(WasTransApplication.dataManager);
        // An address the server does not know must give result 0, data status 0, and no stored
        // device time.
        unknown.authenticateDevice("00:00:00:00:00:01", "M3");
        TestUtil.await(() -> unknown.getAuthModel().getValue() != null);
        assertEquals(0, unknown.getAuthModel().getValue().getResult());
        assertNull(TimeLengthStore.getInstance().getDeviceTime("00:00:00:00:00:01"));
        assertEquals(0, ((SolretoDeviceAuthMode) unknown.getAuthModel().getValue().getData()).getStatus());
    }
}
