/*
 * Shows and tracks the app's prompt dialogs: Bluetooth, login, purchase, a notice and recharge.
 * Each show method returns early while its dialog is still showing. Otherwise it builds a fresh
 * dialog into that dialog's field, so each field holds the latest instance and dismissAll can
 * close whatever is open. In the two-button dialogs the title text acts as the cancel button and
 * the price label as the main action. Those dialogs are made non-cancelable, so only their buttons
 * close them.
 */
package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.solreto.wastrans.R;
import com.solreto.wastrans.home.RechargeActivity;
import com.solreto.wastrans.login.Ac_Login;

import app.dialog.DetailInfoDialog;
import app.dialog.ScrollTextDialog;

public class DialogHelper {
    
    /**
     * Each field stays null until its show method first runs. It then keeps pointing at the last
     * dialog built, even after that dialog is dismissed.
     */
    public DetailInfoDialog loginPromptDialog;
    public DetailInfoDialog rechargeDialog;
    public ScrollTextDialog bluetoothDialog;
    public ScrollTextDialog confirmDialog;
    public DetailInfoDialog actionDialog;
    
    
    public String TAG = DialogHelper.class.getSimpleName();
    
    public DialogHelper() {
        
    }
    
    
    
    
    
    //关闭所有弹窗
    public void dismissAll() {
        // A null field means that dialog was never shown, so it is skipped.
        if (loginPromptDialog != null) {
            loginPromptDialog.dismiss();
        }
        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
        }
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }
    
    /**
     * 跳转到蓝牙设置页
     */
    public void openBluetoothSettings(Context context2s) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the dialog's
        // own context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // If no screen handles the Bluetooth settings action, or starting fails in another way,
        // the exception is caught and nothing opens.
        try {
            context2s.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String stackTraceString = Log.getStackTraceString(e);
        } catch (Exception e) {
            String stackTraceString = Log.getStackTraceString(e);
        }
    }
    
    //提示跳转到蓝牙设置界面的弹窗
    public void showBluetoothDialog(Context context) {
        // A second call while the prompt is visible keeps the first dialog and its context rather
        // than stacking another.
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            return;
        }
        bluetoothDialog = new ScrollTextDialog(context);
        bluetoothDialog.getSubText().setText(context.getString(R.string.tips));
        bluetoothDialog.getBodyText().setText(context.getString(R.string.bluetooth_check));
        bluetoothDialog.getTitleText().setText(R.string.setting);
        bluetoothDialog.setCancelable(true);
        // The title text serves as the settings button: it closes the prompt, then opens Bluetooth
        // settings through the dialog's context.
        bluetoothDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bluetoothDialog.dismiss();
                openBluetoothSettings(bluetoothDialog.getContext());
            }
        });
        bluetoothDialog.show();
    }
    
    /**
     * 未登录，耗尽时间提醒登录弹窗
     */
    public DetailInfoDialog showLoginPrompt(Context context) {
        // Returns the dialog already on screen instead of building a second one, so callers get a
        // handle either way.
        if (loginPromptDialog != null && loginPromptDialog.isShowing()) {
            return loginPromptDialog;
        }
        loginPromptDialog = new DetailInfoDialog(context);
        loginPromptDialog.getMessageText().setText(context.getString(R.string.tips));
        loginPromptDialog.getDetailText().setText(context.getString(R.string.no_time_please_loginreg));
        loginPromptDialog.getTitleText().setText(context.getString(R.string.cancel));
        loginPromptDialog.getTitleText().setTextColor(context.getResources().getColor(R.color.background_color));
        loginPromptDialog.getPriceLabel().setText(context.getString(R.string.LoginRegister));
        loginPromptDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPromptDialog.cancel();
            }
        });
        loginPromptDialog.getPriceLabel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPromptDialog.cancel();
                // This intent has no NEW_TASK flag, so the context passed to showLoginPrompt is
                // expected to be an Activity.
                Intent intent = new Intent(context, Ac_Login.class);
                context.startActivity(intent);
            }
        });
        // Back and outside taps do not close this dialog; the user must pick one of the two
        // buttons.
        loginPromptDialog.setCancelable(false);
        loginPromptDialog.show();
        return loginPromptDialog;
    }
    
    /**
     * 将要过期提醒弹窗
     */
    public void showPurchasePrompt(Activity activity, View.OnClickListener onClickListener) {
        if (actionDialog != null && actionDialog.isShowing()) {
            return;
        }
        actionDialog = new DetailInfoDialog(activity);
        actionDialog.getMessageText().setText(activity.getString(R.string.tips));
        actionDialog.getDetailText().setText(R.string.item_expire);
        actionDialog.getTitleText().setText(activity.getString(R.string.cancel));
        actionDialog.getTitleText().setTextColor(activity.getResources().getColor(R.color.background_color));
        actionDialog.getPriceLabel().setText(activity.getString(R.string.viewnow));
        actionDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
            }
        });
        // The action label runs only the caller's listener. It does not dismiss the dialog; the
        // listener does that through startDownload.
        actionDialog.getPriceLabel().setOnClickListener(onClickListener);
        actionDialog.setCancelable(false);
        actionDialog.show();
    }

    /**
     * The purchase prompt's action was taken: the prompt closes before the download screen opens.
     */
    public void startDownload() {
        // Null-checked, so it can be called even if the purchase prompt was never shown.
        if (actionDialog != null) actionDialog.dismiss();
    }
    
    public void showConfirmDialog(Context context) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new ScrollTextDialog(context);
        confirmDialog.getSubText().setText(context.getString(R.string.tips));
        confirmDialog.getBodyText().setText(context.getString(R.string.drivetestplan_tips));
        confirmDialog.setTitleText(context.getString(R.string.got_it));
        // The title text is this notice's only button, and it only dismisses the dialog.
        confirmDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
    
    /**
     * isOnline==true时，表示整个服务没有剩余时长
     * 否则只是表示离线服务没有剩余时长
     */
    public void showRechargeDialog(Context context, boolean isOnline) {
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog = new DetailInfoDialog(context);
        rechargeDialog.getMessageText().setText(context.getString(R.string.tips));
        
        // The flag picks the message and the extra passed on; both variants have the same buttons.
        if (isOnline) {
            rechargeDialog.getDetailText().setText(context.getString(R.string.no_time_please_buy));
        } else {
            TimeLengthStore.getInstance().getOnlineTime();
            rechargeDialog.getDetailText().setText(context.getString(R.string.no_time_please_buy_offline));
        }
        rechargeDialog.getTitleText().setText(context.getString(R.string.cancel));
        rechargeDialog.getTitleText().setTextColor(context.getResources().getColor(R.color.background_color));
        rechargeDialog.getPriceLabel().setText(context.getString(R.string.recharge));
        rechargeDialog.getTitleText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeDialog.cancel();
            }
        });
        rechargeDialog.getPriceLabel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeDialog.cancel();
                // The extra go_buy_online is the inverse of isOnline. Example:
                // showRechargeDialog(ctx, false) shows the offline message and opens
                // RechargeActivity with go_buy_online set to true.
                context.startActivity(new Intent(context, RechargeActivity.class).putExtra("go_buy_online", !isOnline));
            }
        });
        rechargeDialog.setCancelable(false);
        rechargeDialog.show();
    }
    
    
}
