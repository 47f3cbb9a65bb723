/*
 * Base for the app's screens. onCreate sets up the status bar, layout, view binding and keyboard
 * service, and onDestroy closes dialogs, calls OkHttpUtils.cancel with this activity and drops the
 * exit receiver. As the ApiCallback for its own requests, it opens a blocking progress dialog on
 * onComplete and routes each success or failure through a chain of overridable methods that ends
 * in dismissDialogs. Every show and dismiss method here shares the three dialog fields, and
 * whether a field is null decides whether a dialog is built or reused.
 */
package com.solreto.wastrans.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.utils.ToastUtil;
import com.solreto.wastrans.utils.ToolBarOptions;

import com.solreto.wastrans.login.okhttp.OkHttpUtils;

import app.common.DialogHelper;
import app.common.PreferenceUtils;
import app.common.StatusBarHelper;

import locale.LocaleChangeHelper;

import app.dialog.FullScreenDialog;

import java.util.List;

import app.request.ApiCallback;

/**
 * Base screen. onCreate creates dataHelper, then runs initData, then initViews, then registers the
 * exit receiver. Older subclasses use getLayoutId, loadData/initPresenter/initReceiver and
 * updateViews/initView, which the defaults below call.
 */
public abstract class BaseActivity extends AppCompatActivity implements ApiCallback {


    public String simpleName = this.getClass().getSimpleName();

    public InputMethodManager inputMethodManager;

    public MaterialDialog progressDialog;
    public MaterialDialog alertDialog;
    /**
     * dismissDialogs never nulls this one, so a single instance is reused and keeps the cancelable
     * flag it got when showLoading first built it.
     */
    public FullScreenDialog loadingDialog;

    public Toolbar toolbar;

    /**
     * Null until onCreate builds it, just before initData, so initData and initViews may use it.
     */
    public DialogHelper dataHelper;

    public ExitReceiver exitReceiver = new ExitReceiver();
    public BaseActivity activity;
    public final Context context = this;


    /**
     * Get layout resource id to be showed on the view;
     */
    public int getLayoutResId(@Nullable Bundle savedInstanceState) {
        // A result of 0, the default unless getLayoutId is overridden, makes onCreate skip
        // setContentView.
        return getLayoutId(savedInstanceState);
    }

    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    /**
     * Init view elements
     */
    public void initViews() {
        updateViews();
        initView();
    }

    public void initData() {
        loadData();
        initPresenter();
        initReceiver();
    }

    public void updateViews() {
    }

    public void initView() {
    }

    public void loadData() {
    }

    public void initPresenter() {
    }

    public void initReceiver() {
    }

    public void setBackPressedListener(Runnable onBackPressed) {
        // Each call adds one more enabled callback tied to this activity's lifecycle. Only the
        // most recently added enabled one runs, and default back handling stops unless the
        // Runnable finishes the screen itself.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed.run();  // 执行传入的回调逻辑
            }
        });
    }

    /**
     * The progress and alert dialogs are nulled so the next show builds a new one; the loading
     * dialog is only hidden and kept for reuse.
     */
    public void dismissDialogs() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds non-negative values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    public int dp2px(float dp) {
        return dpToPx(dp);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    public void dispatchPermissionResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Every non-null fragment that the support fragment manager lists gets the result, whether
        // or not it asked, so each fragment must check requestCode itself.
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fmt = fragments.get(i);
                if (fmt != null) {
                    fmt.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public ApiCallback getListener() {
        return this;
    }


    public LoginModel getLoginModel() {
        // Reads the object under store askSpName and key askLoginModel; if an object of another
        // type is stored there, the cast throws ClassCastException.
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel");
    }

    public void hideKeyboard() {
        // Skipped when the window's soft input state is hidden or nothing has focus;
        // inputMethodManager is set in onCreate, so this must run after it.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onError(final int errorCode) {
        this.dismissDialogs();
        if (isFinishing() || isDestroyed()) 
            return;
        
        showToastOnUiThread(getErrorMessage(R.string.no_internet_connection));
    }

    @Override
    public void onFailure(int code, final String message, int method) {
        // Goes through onRequestResult to onRequestFailed with method and code swapped in
        // position, so overriding any of the three catches the failure. A null or empty message
        // closes the dialogs without a toast.
        onRequestResult(code, message, method);
    }

    public void onRequestResult(int code, String message, int method) {
        onRequestFailed(method, message, code);
    }

    public void onRequestFailed(int method, final String message, int code) {
        this.dismissDialogs();
        if (!TextUtils.isEmpty(message)) {
            showToastOnUiThread(message);
        }
    }

    /**
     * 全局监听界面语言改变
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleChangeHelper.wrap(context));
    }

    @Override
    public void onComplete() {
        // onComplete opens the blocking progress dialog. onSuccess2, onError and onFailure close it
        // through dismissDialogs.
        showNonCancelableProgress();
    }

    /**
     * Older subclasses override one of the names in this chain; each passes on to the next.
     */
    @Override
    public void onSuccess2(@NonNull BaseModel model, int method) {
        onModelResult(model, method);
    }

    public void onModelResult(BaseModel model, int method) {
        onDataReceived(model, method);
    }

    public void onDataReceived(BaseModel model, int method) {
        onRequestSuccess(model, method);
    }

    public void onRequestSuccess(BaseModel model, int method) {
        onResult(model, method);
    }

    public void onResult(BaseModel model, int method) {
        // Last link of the chain: a subclass that overrides an earlier link without calling super
        // leaves the progress dialog from onComplete open until it closes it.
        dismissDialogs();
    }

    @Override
    public String getErrorMessage(int resId) {
        return getString(resId);
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3941 with RESULT_OK is handled. Data must then carry a Serializable
        // List<String> under permissionList, or this throws NullPointerException. Those
        // permissions are requested with code 123, and the answer reaches every fragment through
        // onRequestPermissionsResult.
        if (resultCode == RESULT_OK
                && requestCode == 3941) {
            List<String> needPermissions = (List<String>) data.getSerializableExtra("permissionList");
            String permissions[] = needPermissions.toArray(new String[needPermissions.size()]);
            ActivityCompat.requestPermissions(this, permissions, 123);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();

        // A launcher MAIN start of an activity that is not its task's root finishes at once,
        // skipping layout, binding, initData, initViews and receiver registration.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        int layoutResId = getLayoutResId(savedInstanceState);
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        activity = this;
        // Comes after setContentView so the views exist, and before initData and initViews so
        // subclass @BindView fields are filled when those run.
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dataHelper = new DialogHelper();
        initData();
        initViews();
        registerExitReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
        OkHttpUtils.getInstance().cancel(this.getListener());
        // Also reached on the early-finish path, where the receiver was never registered;
        // LocalBroadcastManager ignores a receiver it does not hold.
        unregisterExitReceiver();
    }

    /**
     * Finishes the activity for any broadcast it gets; it is registered only for action.exit on
     * LocalBroadcastManager, so senders must use that manager.
     */
    public class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    public void registerExitReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.exit");
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, filter);
    }

    public void unregisterExitReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
    }

    /**
     * Uses the system-wide sendBroadcast, which is separate from the LocalBroadcastManager that
     * ExitReceiver listens on, so action.exit sent here does not reach it.
     */
    public void sendActionBroadcast(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Runs in onCreate before setContentView; each of the three status bar names forwards to the
     * next.
     */
    public void initStatusBar() {
        setupStatusBar();
    }

    public void setupStatusBar() {
        setStatusBar();
    }

    public void setStatusBar() {
        StatusBarHelper.setup(this, null);
        StatusBarHelper.apply(this);
    }

    public void initToolbar(ToolBarOptions config) {
        // The layout must contain R.id.toolbar. The title view is set from titleId first and then
        // from titleString, so a non-empty titleString wins.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the platform title so only the custom title TextView shows one.
        toolbar.setTitle("");
        if (config.titleId != 0) {
            ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).setText(config.titleId);
        }
        if (config.bgColor != 0) {
            toolbar.setBackgroundColor(getResources().getColor(config.bgColor));
        }
        if (!TextUtils.isEmpty(config.titleString)) {
            ((TextView) toolbar.findViewById(R.id.tv_toolbar_title)).setText(config.titleString);
        }
        if (!TextUtils.isEmpty(config.titleRightString)) {
            ((TextView) toolbar.findViewById(R.id.tv_toolbar_subtitle)).setText(config.titleRightString);
        }
        if (config.logoId != 0) {
            toolbar.setLogo(config.logoId);
        }
        ImageView btnReturn = toolbar.findViewById(R.id.imgLeft);
        // When isNeedNavigate, navigateId is used as the back icon, and tapping it finishes the screen.
        if (config.isNeedNavigate) {
            btnReturn.setImageResource(config.navigateId);
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            btnReturn.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
    }

    /**
     * show loading
     *
     * @param isCancelable 类型：boolean
     * @功能描述： 描述 显示Loading
     */
    public void showLoading(boolean isCancelable) {
        // Cancelability is set only when the dialog is first built. For example,
        // showLoading(false) and then showLoading() keeps it non-cancelable, since dismissDialogs
        // never clears loadingDialog.
        if (null == loadingDialog) {
            loadingDialog = new FullScreenDialog(this);
            loadingDialog.setCancelable(isCancelable);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }


    public void showLoading() {
        showLoading(true);
    }

    public void showProgress() {
        showProgressDialog(getString(R.string.loading));
    }

    /**
     * Show a dialog that contains progress bar with a message.
     *
     * @param message
     */
    public void showProgressDialog(final String message) {
        // Only a newly built dialog takes message; an existing one is reshown with its old text
        // and made cancelable, even one built by showNonCancelableProgress.
        if (progressDialog == null) {
            if (!isFinishing()) {
                progressDialog = new MaterialDialog.Builder(this)
                        .content(message)
                        .autoDismiss(true)
                        .progress(true, 0)
                        .show();
            }
        } else {
            if (!isFinishing()) {
                progressDialog.dismiss();
                progressDialog.setCancelable(true);
                progressDialog.show();
            }

        }
    }

    public void showNonCancelableProgress() {

        if (progressDialog == null) {
            if (!isFinishing()) {
                progressDialog = new MaterialDialog.Builder(this)
                        .cancelable(false)
                        .content(getErrorMessage(R.string.loading))
                        .autoDismiss(true)
                        .progress(true, 0)
                        .show();
            }
        } else {
            if (!isFinishing()) {
                // A dialog that is already showing is left as is, so one opened by
                // showProgressDialog stays cancelable; otherwise the existing dialog is reshown
                // with cancel disabled.
                if (progressDialog.isShowing()) {
                    return;
                }
                progressDialog.dismiss();
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    public void showToastOnUiThread(final String message) {
        // Posts to the UI thread so callbacks running on other threads can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message, Toast.LENGTH_SHORT);
            }
        });
    }

    public void showToast(String message, int type) {
        // The type argument is unused. Every toast shown here first closes all dialogs, and
        // ToastUtil gets the application context rather than this activity.
        dismissDialogs();
        ToastUtil.getInstance().show(WasTransApplication.getInstance(), message);
    }


}
