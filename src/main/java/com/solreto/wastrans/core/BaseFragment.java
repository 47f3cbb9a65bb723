/*
 * Gives every page one shared frame. Subclasses supply a layout id and override only the empty
 * hooks they need. This class binds views with ButterKnife and releases them, tracks pager
 * visibility through two one-way flags, and owns a single loading dialog that showLoading builds
 * on first use and later calls reuse.
 */
package com.solreto.wastrans.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;

import app.common.DialogHelper;
import app.common.PreferenceUtils;
import app.dialog.FullScreenDialog;

/**
 * Base page. onCreateView inflates getLayoutId and binds ButterKnife; onViewCreated runs initData,
 * initViews, then refresh. In a pager, the first time the page is shown loadData runs, then onVisible;
 * hiding it calls onFirstInvisible the first time and onInvisible after.
 */
public abstract class BaseFragment extends Fragment {

    public Context mContext;
    public FragmentActivity activity;
    /**
     * Built lazily by showLoading or replaced through setLoadingDialog; hideLoading only dismisses
     * it, so the same instance is shown again next time.
     */
    private Dialog loadingDialog;
    public DialogHelper dataHelper = new DialogHelper();
    /**
     * Taken from the runtime subclass, so each page logs under its own class name.
     */
    public final String logTag = getClass().getSimpleName();
    public Unbinder unbinder;
    /**
     * This class flips each flag once and never resets it, so loadData and onFirstInvisible run at
     * most once per instance.
     */
    public boolean firstVisible = true, firstInvisible = true;

    public abstract int getLayoutId(Bundle savedInstanceState);

    public void refresh() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void onFirstInvisible() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void loadData() {
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(Dialog dialog) {
        loadingDialog = dialog;
    }

    public LoginModel getLoginModel() {
        // Reads the stored login object anew on each call, so a login saved after the page opened
        // is seen without refreshing it.
        return (LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId(savedInstanceState);
        // A zero layout id gives the fragment no view; the framework then skips onViewCreated, so
        // initData, initViews and refresh do not run.
        if (layoutId == 0) return null;
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                loadData();
            }
            onVisible();
        } else if (firstInvisible) {
            firstInvisible = false;
            onFirstInvisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        // Nulling it keeps a second onDestroyView from unbinding again, which would throw as
        // BaseFragmentList_ViewBinding.unbind shows.
        unbinder = null;
    }

    /**
     * The dialog is built once; isCancelable applies only then.
     */
    public void showLoading(boolean isCancelable) {
        // No dialog is built or shown before onAttach has set activity, or once the activity is
        // finishing.
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new FullScreenDialog(activity);
            // Example: showLoading(false) then showLoading(true) leaves the dialog non-cancelable,
            // because the second call finds it already built.
            loadingDialog.setCancelable(isCancelable);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
