/*
 * Shows a full-screen options menu as a PopupWindow and forwards taps on its nine option rows to
 * an OnMenuClickListener as the numbers 1 to 9. The constructor runs initView, which inflates the
 * layout, sizes the window, sets the status-bar strip and then calls bindViews to find the rows
 * and attach click handlers. selectLanguage writes the chosen mode into MainService.workMode,
 * highlights one of the first two rows and closes the popup. showAt places the window at the
 * screen origin.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solreto.wastrans.home.listener.OnMenuClickListener;

import com.solreto.wastrans.R;
import com.solreto.wastrans.service.MainService;

import java.lang.reflect.Field;

public class LanguagePopup extends PopupWindow {

    // 视图
    public View rootView;
    /**
     * Rows in layout order; a click on each reports its digit, 1 for option1View up to 9 for
     * option9View.
     */
    public View option1View, option2View, option3View, option4View, option5View, option6View, option7View, option8View, option9View;
    /**
     * Check marks for the first two rows only; selectLanguage shows one and hides the other.
     */
    public View option1Check, option2Check;
    public Context context;
    /**
     * Called for every option tap without a null check, so it must be non-null before any row is
     * tapped.
     */
    public OnMenuClickListener callback;

    public LanguagePopup(Context context, OnMenuClickListener callback) {
        super();
        this.callback = callback;
        this.context = context;
        initView(context);
    }

    /**
     * Static accessor the anonymous click handlers use to reach the callback of the enclosing
     * popup.
     */
    public static OnMenuClickListener getCallback(LanguagePopup languageSelectedPopupWindow) {
        return languageSelectedPopupWindow.callback;
    }

    // 获取手机状态栏高度
    public final int getStatusBarHeight(Context context) {
        // Stays 0 when the reflective lookup fails, which gives the caller a zero-height strip.
        int statusBarHeight2 = 0;
        try {

            // Reads the id of the system dimension status_bar_height by reflection on the
            // platform's internal R$dimen class, then resolves that id to pixels through the app's
            // resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight2 = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }






        return statusBarHeight2;
    }

    public final void initView(Context context) {

        // 让弹窗可以覆盖到状态栏区域
        try {
            // Sets PopupWindow's private mLayoutInScreen flag by reflection so the window is laid
            // out against the whole screen; if the lookup fails, the error is only printed and
            // setup goes on.
            Field e = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            e.setAccessible(true);
            e.set(this, true);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }

        // 加载布局
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_language, null);
        setContentView(rootView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // The transparent background keeps the full-screen window see-through around its content.
        setBackgroundDrawable(new ColorDrawable(context.getColor(R.color.transparent)));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        View contentView = this.getContentView();
        // The strip's parent must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.status_height_view).getLayoutParams();

        // Below Android P the strip takes the measured status-bar height; from P on it keeps the
        // height given in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            layoutParams.height = getStatusBarHeight(context);
        }

        contentView.findViewById(R.id.status_height_view).setLayoutParams(layoutParams);

        // Without clipping, the window may extend past the screen bounds and over the status bar.
        this.setClippingEnabled(false);

        bindViews();
    }

    /**
     * Must run after rootView is inflated; an id missing from the layout gives null, and the
     * setOnClickListener calls below would then throw.
     */
    public void bindViews() {
        option1View = rootView.findViewById(R.id.option_model);
        option2View = rootView.findViewById(R.id.option_language);
        option3View = rootView.findViewById(R.id.option_language_switch);
        option4View = rootView.findViewById(R.id.option_status_bar);
        option5View = rootView.findViewById(R.id.option_volume);
        option6View = rootView.findViewById(R.id.option_message);
        option7View = rootView.findViewById(R.id.option_icon);
        option8View = rootView.findViewById(R.id.option_exit);
        option9View = rootView.findViewById(R.id.option_app_name);

        option1Check = rootView.findViewById(R.id.option_model_check);
        option2Check = rootView.findViewById(R.id.option_language_check);

        rootView.findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        option1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(1);
            }
        });

        option2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(2);
            }
        });

        option3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(3);
            }
        });

        option4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(4);
            }
        });

        option5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(5);
            }
        });

        option6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(6);
            }
        });

        option7View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(7);
            }
        });

        option8View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(8);
            }
        });

        option9View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(LanguagePopup.this).OnMenuClickListener(9);
            }
        });
    }

    /**
     * Only 1 and 2 are handled. For example, type 2 sets MainService.workMode to 2, highlights
     * option2View, shows its check and hides option1's; any other value changes nothing but still
     * dismisses.
     */
    public void selectLanguage(int type) {

        if (type == 1) {
            MainService.workMode = 1;
            option1View.setBackgroundColor(context.getResources().getColor(R.color.option_button_bg_color_selected));
            option2View.setBackgroundColor(context.getResources().getColor(R.color.option_button_bg_color));
            option1Check.setVisibility(View.VISIBLE);
            option2Check.setVisibility(View.GONE);
        } else if (type == 2) {
            MainService.workMode = 2;
            option1View.setBackgroundColor(context.getResources().getColor(R.color.option_button_bg_color));
            option2View.setBackgroundColor(context.getResources().getColor(R.color.option_button_bg_color_selected));
            option1Check.setVisibility(View.GONE);
            option2Check.setVisibility(View.VISIBLE);
        }
        dismiss();
    }

    public void showAt(View anchor) {
        // The anchor only supplies the window token; with NO_GRAVITY and offsets 0,0 the
        // full-screen window starts at the top-left corner.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

}
