/*
 * Base for full-width popups that dim their host activity while showing. The constructor inflates
 * the layout from the subclass's getLayoutRes, binds views with ButterKnife, then runs initView.
 * show lowers the activity window's alpha to 0.6, and the dismiss listener sets it back to 1.
 */
package com.ixvera.backduofen.base.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * @description 封装的PopupWindow，显示时背景变暗，子类只需要实现getLayoutRes返回布局的资源id就可以了，宽度占满屏幕
 */
public abstract class BasePopupWindow extends PopupWindow {
    public Activity context;

    public BasePopupWindow(Context context) {
        // The cast throws ClassCastException if the given context is not an Activity.
        this.context = (Activity) context;
        // getLayoutRes is called from the constructor, before subclass fields are initialised, so
        // it must not depend on them.
        View view = LayoutInflater.from(context)
                .inflate(getLayoutRes(), null);
        setContentView(view);
        // Views are bound before initView, so an override of initView can use them.
        ButterKnife.bind(this, view);
        initView();
    }

    protected void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度占满
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高度自适应
        //透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each dismissal path goes through dismissPopup, so the dimming is always undone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup();
            }
        });
    }

    public abstract int getLayoutRes();

    /**
     * 消失的时候
     */
    protected void dismissPopup() {

        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = 1f;
        context.getWindow().setAttributes(attributes);
        this.dismiss();

    }

    public void show(View view, int gravity) {


        // A null anchor returns without dimming, so the window is never left darkened.
        if (view == null) {
            return;
        }

        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = 0.6f;
        context.getWindow().setAttributes(attributes);
        // Both offsets are 0, so gravity alone decides where the popup sits.
        showAtLocation(view, gravity, 0, 0);
    }
}
