/*
 * Base for dialog fragments. onCreate sets a full-screen no-title theme, and onCreateView clears
 * the window background, inflates the subclass layout, binds views with ButterKnife, then calls
 * initViews before initData. Unlike BaseActivity, data setup here runs after view setup.
 */
package com.solreto.wastrans.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.solreto.wastrans.R;

public abstract class BaseDialogFragment extends DialogFragment {

    public View contentView;

    public void setFullScreenStyle() {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public abstract int getLayoutResId(@Nullable Bundle savedInstanceState);

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, so it is called here rather than in
        // onCreateView.
        setFullScreenStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTransparentBackground();

        // With a null container, as a shown dialog receives, the inflated layout itself is
        // returned; a non-null container would get the layout attached and be returned instead.
        contentView = inflater.inflate(getLayoutResId(savedInstanceState), container);
        ButterKnife.bind(this, contentView);
        initViews();
        initData();
        return contentView;
    }

    public void setTransparentBackground() {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
