/*
 * Offline-mode guide screen that plays an animated gift-box GIF and then cycles through four tip
 * texts every 7.5 seconds. The layout is picked from the screen's width-to-height ratio. initData
 * starts the GIF through Glide and starts the tip rotation only once the GIF is ready; the
 * rotation then reschedules itself on the shared handler until the activity is finishing. A
 * remember toggle flips rememberChecked and its icon, and onDestroy writes that flag to
 * preferences under "sp_i_know_offline".
 */
package com.solreto.wastrans.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.core.BaseActivity;
import com.solreto.wastrans.core.model.BaseModel;

import app.common.DensityUtils;
import app.common.PreferenceUtils;

public class OfflineGuideActivity extends BaseActivity {

    /**
     * Counter driving the tip cycle; rotateTip increments it before use, so the starting value 1
     * is never shown by rotateTip itself.
     */
    public int pageIndex = 1;
    public String className = OfflineGuideActivity.class.getSimpleName();
    /**
     * Created during construction on the UI thread, so the runnables posted to it run there and
     * may update views.
     */
    public Handler handler = new Handler();
    @BindView(R.id.iv_gift_box)
    ImageView ivGift;
    @BindView(R.id.tv_tips_content)
    TextView tvContent;
    @BindView(R.id.iv_remember)
    ImageView ivRemember;
    @BindView(R.id.ll_remember)
    View llRemember;
    /**
     * Starts false and is the value onDestroy persists.
     */
    public boolean rememberChecked = false;

    //From Offline Manager
    public boolean fromManager = false;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        // A ratio below 2.0 selects the tips layout and 2.0 or more selects the GIF layout; for
        // example, 1.78 gives activity_offline_tops and 2.1 gives activity_offline_gif.
        float widthHeightRatio = DensityUtils.getWidthHeightRatio(WasTransApplication.getInstance());
        if (widthHeightRatio < 2.0f) {
            return R.layout.activity_offline_tops;
        } else {
            return R.layout.activity_offline_gif;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        fromManager = getIntent().getBooleanExtra("fromManager", false);
        // Hides the remember row; its click listener is still attached below.
        llRemember.setVisibility(View.GONE);
        // Uses the application context, so the load is tied to the application rather than to this
        // activity's lifecycle.
        Glide.with(WasTransApplication.getInstance())
                .asGif()
                .load(R.drawable.laptop_gift_box)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and no tip rotation
                        // starts when the GIF fails to load.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Tips begin rotating only after the GIF is ready; returning false still
                        // lets Glide place the drawable into ivGift.
                        startTipRotation();
                        return false;
                    }
                })
                .into(ivGift);
        llRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberChecked = !rememberChecked;
                setRememberIcon(ivRemember);
            }
        });
    }

    public final void saveRememberChoice() {
        PreferenceUtils.putBoolean("askSpName", "sp_i_know_offline", rememberChecked);
    }

    public final void startTipRotation() {
        // Each run posts the next run 7500 ms later, so the tip changes every 7.5 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tip is updated before the finishing check, so one more change can happen
                // while the screen closes; the chain stops once isFinishing returns true.
                rotateTip();
                if (isFinishing()) {
                    return;
                }
                startTipRotation();
            }
        }, 7500);
    }

    public final void setRememberIcon(ImageView ivRemember) {
        if (rememberChecked) {
            ivRemember.setImageResource(R.mipmap.ic_check);
        } else {
            ivRemember.setImageResource(R.mipmap.ic_un_check);
        }
    }

    public final void rotateTip() {
        // Increments first and then takes the value mod 4. Starting from 1, the sequence is 2
        // private, 3 fast, 4→0 safe, 5→1 local, and then it repeats.
        pageIndex += 1;
        int p = pageIndex % 4;
        if (p == 1) {
            tvContent.setText(getResString(R.string.offline_tip_text_local));
        } else if (p == 2) {
            tvContent.setText(getResString(R.string.offline_tip_text_private));
        } else if (p == 3) {
            tvContent.setText(getResString(R.string.offline_tip_text_fast));
        } else if (p == 0) {
            tvContent.setText(getResString(R.string.offline_tip_text_safe));
        }
    }

    /**
     * Only the close icon is handled; finishing makes the tip chain stop at its next check.
     */
    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onDataReceived(BaseModel result, int flag) {
        super.onDataReceived(result, flag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every close, so false is saved when the toggle was never touched.
        saveRememberChoice();
    }
}
