/*
 * Base for centered, full-width dialogs: the constructor inflates the subclass layout, binds
 * ButterKnife views, sets the content, calls initView, then applies gravity and width. Since this
 * all runs in the superclass constructor, getLayoutId and initView execute before subclass field
 * initializers, so they must not rely on those fields.
 */
package com.ixvera.backduofen.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Dialog基类
 */
public abstract class BaseDialog extends Dialog {
    protected View view;
    public Activity mActivity;

    public BaseDialog(Activity mActivity) {
        this(mActivity, R.style.NormalDialogStyle);
    }

    public BaseDialog(Activity mActivity, int theme) {
        super(mActivity, theme);
        this.mActivity = mActivity;
        view = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
        // Binding comes before initView so bound views are ready inside it.
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        setWindow(Gravity.CENTER);
    }

    protected abstract int getLayoutId();
    protected abstract void initView();

    /**
     * 设置弹框窗口
     *
     * @param Gravity 对齐方式
     */
    public void setWindow(int Gravity) {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
