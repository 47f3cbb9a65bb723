/*
 * Full-screen transparent popup menu whose eight rows each report a fixed flag to the
 * OnMenuClickListener given at construction, while a tap on the root background dismisses it. The
 * constructor runs init, which sets the window to match the screen, makes it focusable with
 * outside touches enabled and unclipped, and sizes the top spacer to the status bar. init then
 * calls initView to bind the rows. Row taps do not dismiss the popup; the listener decides what
 * follows, for example calling setCurrentMode, which writes the engine mode, updates the highlight
 * and then dismisses.
 */
package com.solreto.wastrans.home.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solreto.wastrans.R;
import com.solreto.wastrans.home.listener.OnMenuClickListener;
import com.solreto.wastrans.service.MyService;

import java.lang.reflect.Field;

public class MenuPopupWindow extends PopupWindow {
    private OnMenuClickListener onMenuClickListener;
    private Context context;
    private View view;
    private View touchMode,playMode,lang,setting,desc,me,about,feed;
    private View ivTouchModeSelected,ivPlayModeSelected;
    /**
     * The listener is stored before init so the click handlers installed by initView can reach it;
     * a null listener makes any row tap throw NullPointerException.
     */
    public MenuPopupWindow(Context context, OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
        this.context = context;
        init(context);
    }

    private void init(Context context) {

        //通过反射设置 mLayoutInScreen，让弹窗布局铺满整个屏幕
        if (Build.VERSION.SDK_INT >= 21) {
            // mLayoutInScreen is a private PopupWindow field, so if it is missing or inaccessible
            // the trace is printed and setup carries on without it.
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        view = LayoutInflater.from(context).inflate(R.layout.pop_main_menu, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        ColorDrawable dw = new ColorDrawable(context.getColor(R.color.transparent));
        setBackgroundDrawable(dw);
        // With a background drawable set, focusable plus outside-touchable lets a back press or a
        // touch outside the content close the window.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // The cast requires topview's parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown during construction.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getContentView().findViewById(R.id.topview).getLayoutParams();
        // Below API 28 the spacer gets the status bar height so menu content starts under the bar;
        // from 28 on, the height from the layout XML is kept.
        if (Build.VERSION.SDK_INT < 28) {
            params.height = getStatusHeight(context);
        }
        // Setting the params back on the view makes the changed height take effect in layout.
        getContentView().findViewById(R.id.topview).setLayoutParams(params);

        //设置布局可以扩展到状态栏
        setClippingEnabled(false);

        initView();

    }

    /**
     * Gravity 0 with offsets 0,0 places the window at the top-left of rootview's window; since
     * width and height match parent, it covers the whole window.
     */
    public void showLocation(View rootview) {
        showAtLocation(rootview, 0, 0, 0);
    }

    /**
     * Returns the status bar height in pixels, or 0 if any reflective step fails.
     */
    private int getStatusHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object object = localClass.newInstance();
            // The static field holds a resource id, read through its string form and parsed back
            // to an int.
            int i = Integer.parseInt(localClass.getField("status_bar_height").get(object).toString());
            // Converts the dimension to pixels for the current density, e.g. a 24dp dimension at
            // density 3.0 gives 72.
            statusHeight = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("=======", "statusBarHeight2 :" + statusHeight);
        return statusHeight;
    }

    public void initView() {
        touchMode = view.findViewById(R.id.touchMode);
        playMode = view.findViewById(R.id.playMode);
        lang = view.findViewById(R.id.lang);
        setting = view.findViewById(R.id.setting);
        desc = view.findViewById(R.id.desc);
        me = view.findViewById(R.id.me);
        about = view.findViewById(R.id.about);
        feed = view.findViewById(R.id.feed);

        ivTouchModeSelected = view.findViewById(R.id.ivTouchModeSelected);
        ivPlayModeSelected = view.findViewById(R.id.ivPlayModeSelected);

        // pop_root fills the screen, so only taps that no row consumes reach it and close the
        // menu.
        view.findViewById(R.id.pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuPopupWindow.this.dismiss();
            }
        });

        // Flags follow row order: touchMode 1, playMode 2, lang 3, setting 4, desc 5, me 6, about
        // 7, feed 8; renumbering a row changes the action the listener sees.
        touchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(1);
            }
        });

        playMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(2);
            }
        });

        lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(3);
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(4);
            }
        });

        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(5);
            }
        });

        me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(6);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(7);
            }
        });

        feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClickListener.OnMenuClickListener(8);
            }
        });
    }

    /**
     * Writes the static MyService.engineMode and highlights the chosen row. Any value other than
     * 1 or 2 changes nothing but still dismisses. Needs initView to have run, which the
     * constructor ensures.
     */
    public void setCurrentMode(int currentMode){
        //1触屏模式 2：播放器内模式
        if(currentMode == 1){
            // The mode is written to a static field, so it persists across popup instances and is
            // readable wherever MyService is.
            MyService.engineMode = 1;
            // color_666666 marks the selected row and color_4c4c4c the other one; the check icon
            // visibility is swapped the same way.
            touchMode.setBackgroundColor(context.getResources().getColor(R.color.color_666666));
            playMode.setBackgroundColor(context.getResources().getColor(R.color.color_4c4c4c));
            ivTouchModeSelected.setVisibility(View.VISIBLE);
            ivPlayModeSelected.setVisibility(View.GONE);
        }else if(currentMode == 2){
            MyService.engineMode = 2;
            touchMode.setBackgroundColor(context.getResources().getColor(R.color.color_4c4c4c));
            playMode.setBackgroundColor(context.getResources().getColor(R.color.color_666666));
            ivTouchModeSelected.setVisibility(View.GONE);
            ivPlayModeSelected.setVisibility(View.VISIBLE);
        }
        dismiss();
    }
}
