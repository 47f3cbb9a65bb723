/*
 * Decides whether a translation mode may start, and keeps the free-use counters that decision
 * reads. loadLocalCounts first fills the counters and the two time limits from preferences.
 * requestUseCounts then replaces them with server replies, and its callback writes the same fields
 * that checkUsePermission reads. A passing check triggers another server refresh, while a refused
 * one sends a login or purchase broadcast instead of returning a reason. startLimitTimer and
 * cancelTimer run one shared countdown that broadcasts a stop when a single use runs past its
 * allowed length.
 */
package app.bluetooth.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LimitUseBean;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.FreeUseCountsMode;

import app.common.PreferenceUtils;
import app.common.TimeLengthStore;
import app.network.ServerRequestManager;

/**
 * 封装免费使用次数的加载、缓存与发放校验。
 * 业务方通过 {@link #checkUsePermission(int, boolean)} 判断用户当前模式是否还可以继续使用，
 * 返回 false 表示超限，已发出广播提示。
 */
public class FreeUseManager {

    /**
     * Created eagerly, so every caller shares the counters and the timer below.
     */
    private static FreeUseManager INSTANCE = new FreeUseManager();
    private String tag = FreeUseManager.class.getSimpleName();
    /**
     * Each counter is null until loadLocalCounts or a server reply supplies it; checkUsePermission
     * treats null as no free use left.
     */
    private FreeUseCountsMode.CountsMode dialogueFreeCounts;
    private FreeUseCountsMode.CountsMode headsetFreeCounts;
    private FreeUseCountsMode.CountsMode photoFreeCounts;
    /**
     * Millisecond lengths read by startLimitTimer; loadLocalCounts defaults touch mode to 60,000
     * and free talk to 300,000.
     */
    private long touchModeMaxTime;
    private long freeTalkMaxTime;
    /**
     * At most one countdown is kept, because startLimitTimer cancels the previous one before
     * replacing it.
     */
    private CountDownTimer timer;

    public static FreeUseManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param  type  使用模式
     * @return true=可继续使用；false=已超限，已通过 {@link WasTransApplication} 广播提示
     */
    public boolean checkUsePermission(int type, boolean offlineEnable) {

        // Read once so every branch below sees the same login state; null means the user is not
        // logged in.
        LoginModel loginModel = getLoginModel();
        // With offline use only the offline time balance counts, the free counters are ignored,
        // and an early true skips the refresh at the end.
        if (offlineEnable) {
            if (TimeLengthStore.getInstance().isOfflineTimeValid()) {
                return true;
            } else {
                if (loginModel == null)
                    // 代表没有登陆时
                    WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_login_use"));
                else
                    WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_purchase_use"));
                return false;
            }
        } else {
            // For an anonymous user, type 3 checks the dialogue counter and every other type, type
            // 1 included, checks the headset counter.
            if (loginModel == null) {
                if (type == 3) {
                    if (dialogueFreeCounts == null) {
                        WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_login_use"));
                        return false;
                    } else {
                        int count = dialogueFreeCounts.getCounts();
                        int totalCount = dialogueFreeCounts.getTotalCounts();
                        if (!(totalCount > 0 && count > 0)) {
                            WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_login_use"));
                            return false;
                        }

                        // Passes only while count is more than half of totalCount: totalCount 10
                        // with count 6 gives 8 < 10 and passes, while count 5 gives 10 >= 10 and
                        // sends the login broadcast.
                        if ((totalCount - count) * 2 >= totalCount) {
                            WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_login_use"));
                            return false;
                        }
                    }
                } else {
                    if (headsetFreeCounts == null) {
                        WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_login_use"));
                        return false;
                    } else {
                        int count = headsetFreeCounts.getCounts();
                        int totalCount = headsetFreeCounts.getTotalCounts();
                        if (!(totalCount > 0 && count > 0)) {
                            WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_login_use"));
                            return false;
                        }
                        if ((totalCount - count) * 2 >= totalCount) {
                            WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_login_use"));
                            return false;
                        }
                    }
                }
            } else {
                // A logged-in user with remaining time returns here and skips the refresh at the
                // end.
                if (TimeLengthStore.getInstance().isAllowed(type))
                    return true;
                else {

                    // Out of time: type 1 has no free counter and is refused. Types 3 and 4 to 6
                    // need both numbers of their counter to be positive, without the half rule
                    // used for anonymous users. Any other type passes.
                    if (type == 1) {
                        WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_purchase_use"));
                        return false;
                    } else if (type == 3) {
                        if (dialogueFreeCounts == null) {
                            WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_purchase_use"));
                            return false;
                        } else {
                            int count = dialogueFreeCounts.getCounts();

                            int totalCount = dialogueFreeCounts.getTotalCounts();

                            if (!(totalCount > 0 && count > 0)) {
                                WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_purchase_use"));
                                return false;
                            }
                        }
                    } else if (type == 5 || type == 4 || type == 6) {
                        if (headsetFreeCounts == null) {
                            WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_purchase_use"));
                            return false;
                        } else {
                            int count = headsetFreeCounts.getCounts();
                            int totalCount = headsetFreeCounts.getTotalCounts();
                            if (!(totalCount > 0 && count > 0)) {
                                WasTransApplication.getInstance().sendBroadcast(new Intent("action_need_purchase_use"));
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // 执行到这里说明校验已通过
        requestUseCounts(true, type);
        // Reached only after a check passed; the refresh just above uses removeUser true, and
        // later checks see its counters once the reply arrives.
        return true;
    }

    /**
     * Returns at once, so a check made before the reply still sees the old counters.
     */
    public void requestUseCounts(boolean removeUser, int type) {
        ServerRequestManager.getInstance().fetchFreeUseCounts(removeUser, type, new ServerRequestManager.ResultCallback() {
            public void onResult(Object result) {
                applyFreeUseCounts((BaseModel) result);
            }

            private void applyFreeUseCounts(BaseModel model) {
                // A null reply or empty data leaves every field as it was.
                if (model != null && model.getData() != null) {
                    FreeUseCountsMode freeUseCountsMode = (FreeUseCountsMode) model.getData();
                    // Only the parts present in the reply replace the cached ones, but both max
                    // times are overwritten whenever data arrives.
                    if (freeUseCountsMode.getDialogueTranslation() != null)
                        dialogueFreeCounts = freeUseCountsMode.getDialogueTranslation();
                    if (freeUseCountsMode.getTranslationHeadphones() != null)
                        headsetFreeCounts = freeUseCountsMode.getTranslationHeadphones();
                    if (freeUseCountsMode.getOcr() != null)
                        photoFreeCounts = freeUseCountsMode.getOcr();
                    freeTalkMaxTime = freeUseCountsMode.getFreeTalkModeMaxTime();
                    touchModeMaxTime = freeUseCountsMode.getTouchModeMaxTime();
                }
            }
        });
    }

    public boolean isFreeUseAllowed() {
        return true;
    }

    /**
     * Login state is whatever object is stored under the login key, and null means logged out.
     */
    public LoginModel getLoginModel() {

        return ((LoginModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "askLoginModel"));
    }

    /**
     * Call this before the first check so the fields hold saved values; the server refresh at the
     * end (removeUser false, type 1) replaces them once it answers.
     */
    public void loadLocalCounts() {
        dialogueFreeCounts = (FreeUseCountsMode.CountsMode) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_dialogue_can_free_use_count");
        headsetFreeCounts = (FreeUseCountsMode.CountsMode) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_headset_can_free_use_count");
        photoFreeCounts = (FreeUseCountsMode.CountsMode) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_take_photo_can_free_use_count");
        touchModeMaxTime = PreferenceUtils.getLongWithDefault("askSpName", "sp_touch_mode_max_time", 60 * 1000);
        freeTalkMaxTime = PreferenceUtils.getLongWithDefault("askSpName", "sp_free_talk_mode_max_time", 5 * 60 * 1000);
        requestUseCounts(false, 1);

    }

    /**
     * Example: with no server limit, a work mode other than 6 and the default touch length, the
     * countdown runs 60,000 ms and then broadcasts.
     */
    public void startLimitTimer(LimitUseBean limitUseBean) {
        // 工作模式为 6 时使用 freeTalkMaxTime，否则使用 touchModeMaxTime；服务器下发的限制时长优先
        long defaultLimit;
        if (MainService.workMode == 6)
            defaultLimit = freeTalkMaxTime;
        else
            defaultLimit = touchModeMaxTime;
        // A zero or negative server length keeps the mode default.
        if (limitUseBean != null && limitUseBean.getLimitUseMaxTime() > 0)
            defaultLimit = limitUseBean.getLimitUseMaxTime();
        // Cancelling first means a restart cannot leave an older countdown running that would fire
        // its broadcasts early.
        if (timer != null)
            timer.cancel();
        //每秒钟倒计时一次
        timer = new CountDownTimer(defaultLimit, 1000) {
            //每一次倒计时触发
            public void onTick(long millisUntilFinished) {

            }

            //结束倒计时触发
            public void onFinish() {
                // The abort broadcast and the timeout broadcast go out together, in this order.
                WasTransApplication.getInstance().sendBroadcast(new Intent("ACTION_ABORT_HANDSET"));
                WasTransApplication.getInstance().sendBroadcast(new Intent("action_single_use_timeout_ends"));
            }

        }.start();

    }

    /**
     * The reference stays set after cancelling, and the next startLimitTimer replaces it.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
