/*
 * A two-pane conversation translation screen: a phone pane and a handset pane each show the same
 * shared list of TransLateModel messages, with source and translated text on opposite panes.
 * onSideSelected builds a new model for the speaking side, appends it and highlights the active
 * pane. onTranslateUpdate and onTranslateResult then copy text from the static
 * WeChatConfig.stateOne and stateTwo buffers into that current model and refresh both lists. Pane
 * taps share a one-second debounce and either broadcast an abort while MainService.asrRunning or
 * start recognition or switch audio output. onViewCreated must run before anything that touches
 * the adapters or bound views.
 */
package com.solreto.wastrans.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.core.BaseFragment;
import com.solreto.wastrans.home.HomeActivity;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.utils.WrapContentLinearLayoutManager;

import app.config.WeChatConfig;
import app.dialog.GuideDialog;
import app.bluetooth.ui.BluetoothManager;
import app.bluetooth.ui.ServiceStarter;
import app.common.Logger;
import app.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Font size, rotation and guide-dialog settings are read from the "askSpName" preferences, so
 * changing them elsewhere takes effect here only through refreshFontSize, refreshWhirUp or
 * showGuideDialog.
 */
public class PlayTranslateFragment extends BaseFragment {

    /**
     * tag
     */
    public String tag = PlayTranslateFragment.class.getSimpleName();
    /**
     * leftLang and rightLang come from the fragment arguments at view creation and can be replaced
     * later; createTranslateModel reads them only when a new message is built, so existing
     * messages keep their languages.
     */
    public TranslateLanModel leftLang;
    public TranslateLanModel rightLang;
    /**
     * lastClickTime is shared by onPhoneAction and onHeadsetAction, so a tap on either pane within
     * clickInterval of a tap on the other is dropped too. Example: a tap at 5000 ms passes, one at
     * 5800 ms is ignored (800 < 1000), and one at 6000 ms passes.
     */
    public final long clickInterval = 1000L;
    public volatile long lastClickTime = 0L;
    /**
     * Mirrors the sp_whir_up preference; when true the phone pane is shown turned 180 degrees.
     */
    public boolean whirUp = false;
    public GuideDialog guideDialog;
    /**
     * Cumulative degrees; each rotatePhoneView call adds 180.
     */
    public float rotation = 0f;
    /**
     * Both adapters hold this same list reference through setItems, so one add shows in both
     * panes; clearMessages swaps in a new list and hands it to both again.
     */
    public ArrayList<TransLateModel> messages = new ArrayList<>();
    /**
     * The message currently being filled; text updates and audio playback always act on this
     * model, not on the newest row in messages.
     */
    public TransLateModel translateModel;
    /**
     * phoneSide and handsetSide are 1 for the active pane and 0 otherwise. updateSideUi sets
     * exactly one of them, resetStatus clears both, and the adapters read them for row colours
     * while recognition is idle.
     */
    public int phoneSide = 0;
    public int handsetSide = 0;
    /**
     * Side of the last onSideSelected call; it goes into each new model, and both adapters use it
     * for colours while recognition runs.
     */
    public boolean left;
    @BindView(R.id.phoneRecyclerView)
    RecyclerView phoneRecyclerView;
    @BindView(R.id.handsetRecyclerView)
    RecyclerView handsetRecyclerView;
    @BindView(R.id.rlPhone)
    View rlPhone;
    @BindView(R.id.tvPhoneHint)
    TextView tvPhoneHint;
    @BindView(R.id.ll_handset_hint)
    View llHandsetHint;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.iv_handset)
    ImageView ivHandset;
    @BindView(R.id.ivPhoneLoading)
    ImageView ivPhoneLoading;
    @BindView(R.id.iv_handset_loading)
    ImageView ivHandsetLoading;

    @BindView(R.id.layout_neterror)
    View layoutNeterror;

    @BindView(R.id.rl_handset)
    View rlHandset;
    @BindView(R.id.rlPhoneView)
    View rlPhoneView;
    /**
     * Used only to post the delayed scroll in scrollToLatest.
     */
    public Handler handler = new Handler();

    public PlayTranslateFragment() {
    }

    /**
     * add model and refresh interface.
     */
    private synchronized void addTranslateModel() {
        Logger.logVerbose("addTranslateMode " + translateModel);
        // Appending and refreshing both panes happens only if a current model exists; full
        // refreshes are used because each row's colours depend on fragment state, not just its own
        // data.
        if (translateModel != null) {
            messages.add(translateModel);
            phoneAdapter.setItems(messages);
            headsetAdapter.setItems(messages);
            phoneAdapter.notifyDataSetChanged();
            headsetAdapter.notifyDataSetChanged();
            scrollToLatest();
        }
    }

    /**
     * true highlights the phone pane, shows its spinner and sets phoneSide to 1; false does the
     * reverse for the handset pane. onSideSelected passes the inverse of the chosen side.
     */
    private void updateSideUi(boolean side) {
        if (side) {
            rlPhone.setBackgroundColor(getResources().getColor(R.color.colorPhoneItemBg));
            rlHandset.setBackgroundColor(getResources().getColor(R.color.colorHeadsetItemBg));
            ivPhone.setImageResource(R.drawable.btn_phone_start_left);
            ivHandset.setImageResource(R.drawable.btn_handset_stop_left);

            ivPhoneLoading.setVisibility(View.VISIBLE);
            ivHandsetLoading.setVisibility(View.GONE);

            phoneSide = 1;
            handsetSide = 0;
        } else {
            rlPhone.setBackgroundColor(getResources().getColor(R.color.colorHeadsetItemBg));
            rlHandset.setBackgroundColor(getResources().getColor(R.color.colorPhoneItemBg));

            ivPhone.setImageResource(R.drawable.btn_phone_stop_left);
            ivHandset.setImageResource(R.drawable.btn_handset_start_left);

            ivHandsetLoading.setVisibility(View.VISIBLE);
            ivPhoneLoading.setVisibility(View.GONE);

            phoneSide = 0;
            handsetSide = 1;
        }
        // Both lists are rebound because their row colours come from phoneSide and handsetSide.
        phoneAdapter.notifyDataSetChanged();
        headsetAdapter.notifyDataSetChanged();

    }

    private void createTranslateModel() {
        // The new model starts with empty texts; the translation buffers fill them in later.
        translateModel = new TransLateModel();
        translateModel.setLeft(left);
        translateModel.setContent("");
        translateModel.setTransContent("");
        translateModel.setReverse(false);
        translateModel.setMode(MainService.workMode);
        // A random UUID with its dashes removed, giving 32 hex characters.
        translateModel.setUuid(UUID.randomUUID().toString().replace("-", ""));

        TranslateLanModel from = leftLang;
        TranslateLanModel to = rightLang;

        // The speaker's language is the source. With left true the direction is leftLang to
        // rightLang; with left false it becomes rightLang to leftLang.
        if (!left) {
            from = rightLang;
            to = leftLang;
        }

        translateModel.setCreateTime(System.currentTimeMillis());
        translateModel.setFromLang(from);
        translateModel.setToLang(to);
        // Marked as headset only when MainService.defaultWorkMode is 1.
        translateModel.setHeadset(MainService.defaultWorkMode == 1);
        translateModel.setOffline(false);
    }

    /**
     * Clears the static text buffers so the next update cannot copy old text into a new message,
     * and hides both spinners.
     */
    private void resetTranslateCache() {
        WeChatConfig.stateOne = "";
        WeChatConfig.stateTwo = "";
        hideLoadingIcons();
    }

    private synchronized void onHeadsetAction() {
        long currentTime = System.currentTimeMillis();
        // Debounce: returns without effect if less than clickInterval has passed since the last
        // accepted tap on either pane.
        if ((currentTime - lastClickTime) < clickInterval) {
            return;
        }
        lastClickTime = currentTime;
        // While recognition runs, a handset tap aborts it by broadcast; otherwise it switches
        // Bluetooth output with true.
        if (MainService.asrRunning) {
            sendBroadcastAction("ACTION_ABORT_HANDSET");
        } else {
            BluetoothManager.getInstance().switchOutput(true);
        }
        // Spinners are hidden in both branches.
        hideLoadingIcons();
    }

    private void readLangArguments() {
        // Requires an arguments bundle carrying serialized TranslateLanModel values under
        // "leftLangMode" and "rightLangMode".
        Bundle bundle = getArguments();
        leftLang = (TranslateLanModel) bundle.getSerializable("leftLangMode");
        rightLang = (TranslateLanModel) bundle.getSerializable("rightLangMode");
    }

    /**
     * Creates both adapters. Methods such as addTranslateModel, updateSideUi and resetStatus use
     * them without null checks, so this must run first.
     */
    private void setupRecyclerViews() {
        // Loads the animated loading drawable into both spinner views through Glide.
        Glide.with(requireActivity()).load(R.drawable.gif_loading).into(ivPhoneLoading);
        Glide.with(requireActivity()).load(R.drawable.gif_loading).into(ivHandsetLoading);
        phoneAdapter = new PhoneAdapter();
        phoneRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        phoneRecyclerView.setAdapter(phoneAdapter);

        headsetAdapter = new HeadsetAdapter();
        handsetRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        handsetRecyclerView.setAdapter(headsetAdapter);

        // Applies a saved rotation once at start, taking rotation from 0 to 180.
        if (whirUp) {
            rotatePhoneView();
        }

        // The network error banner stays visible until MainService reports the IMEI as checked.
        layoutNeterror.setVisibility(MainService.isImeiChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * @Description:let phone and headset to Initialization state.
     */
    private synchronized void resetStatus() {
        // Returns early when the fragment is detached, since the bound views and resources are
        // unavailable then.
        if (!isAdded()) {
            return;
        }
        // While recognition runs, the active-pane highlighting is left in place.
        if (MainService.asrRunning) {
            return;
        }
        // Both panes get the idle background and stop icons, and both side flags go to 0.
        rlHandset.setBackgroundColor(getResources().getColor(R.color.colorHeadsetItemBg));
        rlPhone.setBackgroundColor(getResources().getColor(R.color.colorHeadsetItemBg));

        ivPhone.setImageResource(R.drawable.btn_phone_stop_left);
        ivHandset.setImageResource(R.drawable.btn_handset_stop_left);
        phoneSide = 0;
        handsetSide = 0;

        phoneAdapter.notifyDataSetChanged();
        headsetAdapter.notifyDataSetChanged();

        // Hints reappear only when there are no messages.
        if (messages == null || messages.size() <= 0) {
            tvPhoneHint.setVisibility(View.VISIBLE);
            llHandsetHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While recognition runs, this sends the same abort broadcast as the handset action. Otherwise
     * it does nothing unless ServiceStarter has audio permission to start the service. That early
     * return also leaves the loading spinners as they are.
     */
    private synchronized void onPhoneAction() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < clickInterval) {
            return;
        }
        // The timestamp is stored before the permission check, so a denied start still uses up the
        // one-second window.
        lastClickTime = currentTime;
        if (MainService.asrRunning) {
            sendBroadcastAction("ACTION_ABORT_HANDSET");
        } else {
            if (!ServiceStarter.getInstance().startIfAudioPermitted()) {
                return;
            }
            MainService.getInstance().setVoiceForced(false);
        }
        hideLoadingIcons();
    }

    //隐藏loading
    private synchronized void hideLoadingIcons() {
        // Called from several paths, including tap handlers and resetTranslateCache.
        ivPhoneLoading.setVisibility(View.GONE);
        ivHandsetLoading.setVisibility(View.GONE);
    }

    private void rotatePhoneView() {
        // Animates from the previous angle to the new one around the view centre. The first call
        // goes 0 to 180, the second 180 to 360, which shows the view upright again.
        rotation = rotation + 180f;
        Animation mRotateTopAction = new RotateAnimation(rotation - 180f, rotation, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateTopAction.setDuration(1000);
        mRotateTopAction.setFillAfter(true); // 旋转后停留在此状态
        rlPhoneView.startAnimation(mRotateTopAction);
    }

    /**
     * Rows for the phone pane. Left-side messages show their translation with a playback button,
     * and right-side messages show the recognized source text.
     */
    public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder> {

        public ArrayList<TransLateModel> items;
        public int fontSize;

        @NonNull
        @Override
        public PhoneAdapter.PhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_phone, parent, false);
            return new PhoneAdapter.PhoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhoneAdapter.PhoneViewHolder holder, int position) {
            TransLateModel model = items.get(position);
            ImageView actionButton = holder.actionButton;
            ImageView iconView = holder.iconView;
            TextView contentView = holder.contentView;
            // The button is hidden first because recycled row views keep their previous
            // visibility.
            actionButton.setVisibility(View.GONE);
            if (model.isLeft()) {
                contentView.setText(model.getTransContent());
                actionButton.setVisibility(View.VISIBLE);

            } else {
                contentView.setText(model.getContent());
            }
            // Lazily loads the preferred font size, default 18, when none was set; setFontSize
            // overrides it.
            if (fontSize <= 0) {
                fontSize = PreferenceUtils.getInt("askSpName", "sp_font_size", 18);
            }
            contentView.setTextSize(fontSize);

            // While recognition runs, colours follow the fragment's left flag, so every row looks
            // the same. When idle they follow phoneSide.
            if (MainService.asrRunning) {
                if (left) {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorBlue));
                    actionButton.setImageResource(R.drawable.btn_phone_translate_start_left);
                    iconView.setImageResource(R.drawable.iv_white_voice_left);
                } else {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorWhite));
                    actionButton.setImageResource(R.drawable.btn_phone_translate_stop_left);
                    iconView.setImageResource(R.drawable.iv_blue_voice_left);
                }
                // The last row, the message in progress, is 4 larger. Example: 18 becomes 22.
                if (position == (items.size() - 1)) {
                    contentView.setTextSize((fontSize + 4));
                }
            } else {
                if (phoneSide == 0) {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorBlue));
                    actionButton.setImageResource(R.drawable.btn_phone_translate_start_left);
                    iconView.setImageResource(R.drawable.iv_white_voice_left);
                } else {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorWhite));
                    actionButton.setImageResource(R.drawable.btn_phone_translate_stop_left);
                    iconView.setImageResource(R.drawable.iv_blue_voice_left);
                }
            }

            // A row tap acts like tapping the phone pane but skips the network check in onClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoneAction();
                }
            });
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks MainService to translate this row's model with false; the handset
                    // adapter passes true.
                    MainService.getInstance().onTranslateRequest(model, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setItems is called.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        public void setItems(ArrayList<TransLateModel> items) {
            this.items = items;
        }

        /**
         * Stores the new size and rebinds every row so all rows take it.
         */
        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
            this.notifyDataSetChanged();
        }

        public class PhoneViewHolder extends BaseViewHolder {
            public TextView contentView;
            public ImageView iconView;
            public ImageView actionButton;

            public PhoneViewHolder(@NonNull View itemView) {
                super(itemView);
                // Both holders look up the same ids in item_chat_phone.
                contentView = itemView.findViewById(R.id.content);
                iconView = itemView.findViewById(R.id.iv_icon);
                actionButton = itemView.findViewById(R.id.chat_action);
            }
        }
    }

    /**
     * chat item adapter.
     * <p>
     * headset interface.
     */
    public class HeadsetAdapter extends RecyclerView.Adapter<HeadsetAdapter.HeadsetViewHolder> {

        public ArrayList<TransLateModel> items;
        public int fontSize;

        @NonNull
        @Override
        public HeadsetAdapter.HeadsetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_phone, parent, false);
            return new HeadsetAdapter.HeadsetViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HeadsetAdapter.HeadsetViewHolder holder, int position) {
            TransLateModel model = items.get(position);

            ImageView actionButton = holder.actionButton;
            ImageView iconView = holder.iconView;
            TextView contentView = holder.contentView;
            actionButton.setVisibility(View.GONE);

            if (model.isLeft()) {
                contentView.setText(model.getContent());
            } else {
                contentView.setText(model.getTransContent());
                actionButton.setVisibility(View.VISIBLE);
            }
            if (fontSize <= 0) {
                fontSize = PreferenceUtils.getInt("askSpName", "sp_font_size", 18);
            }
            contentView.setTextSize(fontSize);
            if (MainService.asrRunning) {
                // Colours are inverted relative to PhoneAdapter, so the speaking side's pane shows
                // the opposite style.
                if (left) {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorWhite));
                    actionButton.setImageResource(R.drawable.btn_phone_translate_stop_left);
                    iconView.setImageResource(R.drawable.iv_blue_voice_left);
                } else {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorBlue));
                    actionButton.setImageResource(R.drawable.btn_phone_translate_start_left);
                    iconView.setImageResource(R.drawable.iv_white_voice_left);
                }
                if (position == (items.size() - 1)) {
                    contentView.setTextSize((fontSize + 4));
                }
            } else {
                // When idle, colours follow handsetSide instead of phoneSide.
                if (handsetSide == 0) {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorBlue));
                    actionButton.setImageResource(R.drawable.btn_phone_translate_start_left);
                    iconView.setImageResource(R.drawable.iv_white_voice_left);
                } else {
                    contentView.setTextColor(requireActivity().getResources().getColor(R.color.colorWhite));
                    iconView.setImageResource(R.drawable.iv_blue_voice_left);
                    actionButton.setImageResource(R.drawable.btn_phone_translate_stop_left);
                }
            }
            // A row tap acts like tapping the handset pane, without the network check.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeadsetAction();
                }
            });
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainService.getInstance().onTranslateRequest(model, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        public void setItems(ArrayList<TransLateModel> items) {
            this.items = items;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
            this.notifyDataSetChanged();
        }

        public class HeadsetViewHolder extends BaseViewHolder {
            public TextView contentView;
            public ImageView iconView;
            public ImageView actionButton;

            public HeadsetViewHolder(@NonNull View itemView) {
                super(itemView);
                contentView = itemView.findViewById(R.id.content);
                iconView = itemView.findViewById(R.id.iv_icon);
                actionButton = itemView.findViewById(R.id.chat_action);
            }
        }
    }

    /**
     * Both are null until setupRecyclerViews runs in onViewCreated.
     */
    public PhoneAdapter phoneAdapter;
    public HeadsetAdapter headsetAdapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_play_translate;
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onFirstInvisible() {
    }

    @Override
    public void refresh() {
    }

    public void resetPlayback() {
        // resetStatus returns early while recognition runs, but the buffers are still cleared and
        // the spinners still hidden.
        if (isAdded()) {
            resetStatus();
            resetTranslateCache();
        }
    }

    /**
     * send a broadcast with the given action.
     *
     * @param action
     */
    public void sendBroadcastAction(String action) {
        // Sends a plain broadcast with only the action set, to be handled by whatever receiver
        // registers for it.
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    //显示操作引导弹窗
    public void showGuideDialog() {
        // The guide dialog is shown only when the preference is true (the default) and the
        // fragment is attached; the dialog is kept for dismissGuideDialog.
        boolean value = PreferenceUtils.getBoolean("askSpName", "sp_dialog_guide_open", true);
        if (value && isAdded()) {
            guideDialog = new GuideDialog(getActivity());
            guideDialog.show();
        }
    }

    public void checkNetworkError(boolean visible) {
        if (isAdded()) {
            // Lets the caller show or hide the banner directly; checkNetworkAndRedirect can only
            // hide it.
            layoutNeterror.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void refreshLanguage() {
    }

    public void setLeftLang(TranslateLanModel langMode) {
        // The new language affects only messages created after this call.
        leftLang = langMode;
        if (isAdded()) {
            refreshLanguage();
        }
    }

    public void setRightLang(TranslateLanModel langMode) {
        rightLang = langMode;
        if (isAdded()) {
            refreshLanguage();
        }
    }

    public void refreshWhirUp() {
        if (!isAdded()) {
            return;
        }
        // Rotates only when the preference differs from the current state. Example: false to true
        // turns 0 to 180, and true back to false turns 180 to 360, upright.
        boolean whir = PreferenceUtils.getBoolean("askSpName", "sp_whir_up", false);
        if (whir != whirUp) {
            rotatePhoneView();
        }
        whirUp = whir;
    }

    public void refreshFontSize() {
        // Both adapters get the current preference value and rebind; the null checks cover calls
        // made before the views exist.
        if (isAdded()) {
            if (headsetAdapter != null) {
                headsetAdapter.setFontSize(PreferenceUtils.getInt("askSpName", "sp_font_size", 18));
            }
            if (phoneAdapter != null) {
                phoneAdapter.setFontSize(PreferenceUtils.getInt("askSpName", "sp_font_size", 18));
            }
        }
    }

    public void dismissGuideDialog() {
        // Dismisses only a dialog created by showGuideDialog that is still showing.
        if (isAdded() && guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    public void clearMessages() {
        // Replaces the list rather than clearing it, and leaves translateModel as it was.
        messages = new ArrayList<>();
        if (isAdded()) {
            if (phoneAdapter != null) {
                phoneAdapter.setItems(messages);
                phoneAdapter.notifyDataSetChanged();
            }
            if (headsetAdapter != null) {
                headsetAdapter.setItems(messages);
                headsetAdapter.notifyDataSetChanged();
            }
            tvPhoneHint.setVisibility(View.VISIBLE);
            llHandsetHint.setVisibility(View.VISIBLE);
        }

    }

    public void updateView() {
    }

    /**
     * May be called off the UI thread; the work is posted to it. Non-empty buffers overwrite the
     * current model's texts, while empty ones keep earlier text.
     */
    public void onTranslateUpdate() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // update interface
                    if (messages != null && messages.size() > 0) {
                        if (!TextUtils.isEmpty(WeChatConfig.stateOne)) {
                            translateModel.setContent(WeChatConfig.stateOne);
                        }
                        if (!TextUtils.isEmpty(WeChatConfig.stateTwo)) {
                            translateModel.setTransContent(WeChatConfig.stateTwo);
                        }
                        phoneAdapter.notifyDataSetChanged();
                        headsetAdapter.notifyDataSetChanged();
                        scrollToLatest();
                    }
                }
            });

        }
    }

    /**
     * Runs the same copy, refresh and scroll on the UI thread as onTranslateUpdate.
     */
    public void onTranslateResult() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // update interface
                    if (messages != null && messages.size() > 0) {
                        if (!TextUtils.isEmpty(WeChatConfig.stateOne)) {
                            translateModel.setContent(WeChatConfig.stateOne);
                        }
                        if (!TextUtils.isEmpty(WeChatConfig.stateTwo)) {
                            translateModel.setTransContent(WeChatConfig.stateTwo);
                        }
                        phoneAdapter.notifyDataSetChanged();
                        headsetAdapter.notifyDataSetChanged();

                        scrollToLatest();
                    }
                }
            });

        }
    }

    public void onHeadsetClose(boolean isOne) {
    }

    public final boolean checkNetworkAndRedirect() {
        // While the IMEI is unchecked this returns true and, if the host is HomeActivity, switches
        // it to mode 0; otherwise it hides the banner and returns false.
        boolean shouldRedirect = !MainService.isImeiChecked();
        if (shouldRedirect) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).onModeSelected(0);
            }
            return true;
        }
        layoutNeterror.setVisibility(View.GONE);
        return false;
    }

    public void onSideSelected(Boolean isLeft) {
        this.left = isLeft;
        // Buffers are cleared before the model is built so text from the previous turn is not
        // carried over.
        WeChatConfig.stateOne = "";
        WeChatConfig.stateTwo = "";
        createTranslateModel();
        if (isAdded()) {
            // The hints are hidden once a conversation starts.
            if (llHandsetHint.getVisibility() == View.VISIBLE || tvPhoneHint.getVisibility() == View.VISIBLE) {
                llHandsetHint.setVisibility(View.GONE);
                tvPhoneHint.setVisibility(View.GONE);
            }
            addTranslateModel();
            // Example: isLeft true calls updateSideUi(false), which lights the handset pane and
            // sets handsetSide to 1.
            updateSideUi(!isLeft);
        }
    }

    public void playTranslateAudio(Boolean isOnline) {
        if (translateModel != null) {
            // Returns early if the current model is already playing.
            if (translateModel.isPlaying()) {
                return;
            }
            // If the model has no translation yet, it takes the pending buffer text.
            if (TextUtils.isEmpty(translateModel.getTransContent()) && !TextUtils.isEmpty(WeChatConfig.stateTwo)) {
                translateModel.setTransContent(WeChatConfig.stateTwo);
            }

            if (!TextUtils.isEmpty(translateModel.getTransContent())) {
                // The side flag passed to playback is the inverse of the model's left flag.
                boolean right = !translateModel.isLeft();
                if (isOnline) {
                    MainService.getInstance().playTextToSpeech(translateModel, right);
                } else {
                    MainService.getInstance().playOfflineSpeech(translateModel, right);
                }
                // Marked as playing only when playback was actually requested.
                translateModel.setPlaying(true);
            }
        }
    }

    @OnClick({R.id.rlPhone, R.id.rl_handset, R.id.layout_neterror})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlPhone:
                // Pane taps are blocked, and the host redirected, until the network check passes;
                // a tap on the banner only runs the check.
                if (checkNetworkAndRedirect()) {
                    return;
                }
                onPhoneAction();
                break;
            case R.id.rl_handset:
                if (checkNetworkAndRedirect()) {
                    return;
                }
                onHeadsetAction();
                break;
            case R.id.layout_neterror:
                checkNetworkAndRedirect();
                break;
            default:
                break;

        }
    }

    private void scrollToLatest() {
        // Waits 500 ms so both lists can lay out new rows first, then scrolls each to its last
        // index. Example: 3 items scroll to position 2.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (phoneAdapter != null && phoneAdapter.getItemCount() > 0) {
                    phoneRecyclerView.scrollToPosition(phoneAdapter.getItemCount() - 1);
                }
                if (headsetAdapter != null && headsetAdapter.getItemCount() > 0) {
                    handsetRecyclerView.scrollToPosition(headsetAdapter.getItemCount() - 1);
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // whirUp is read before setupRecyclerViews so the initial rotation is applied, and the
        // language arguments are read before any message can be built.
        whirUp = PreferenceUtils.getBoolean("askSpName", "sp_whir_up", false);
        readLangArguments();
        setupRecyclerViews();
        refreshLanguage();
    }
}
