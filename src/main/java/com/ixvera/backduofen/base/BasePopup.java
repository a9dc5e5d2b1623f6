/*
 * Base for popups sized by a mode number: the constructor stores the activity and mode, applies
 * animation, focus and size, then inflates and binds the subclass layout. Showing at a location
 * dims the activity window to 70% alpha, and dismiss restores it to full; show places the popup at
 * the bottom of the decor view.
 */
package com.ixvera.backduofen.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

public abstract class BasePopup extends PopupWindow {
    protected View view;
    public Activity mActivity;
    /**
     * Size mode 0 to 4, read once during construction; any other value falls back to full width
     * and wrap-content height.
     */
    private int fillType = 0;

    public BasePopup(Activity mActivity, int type) {
        this.mActivity = mActivity;
        fillType = type;
        // initView runs before inflation and reads fillType and mActivity, so both are assigned
        // first.
        initView();
        view = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    protected abstract int getLayoutId();

    private void initView() {
        // 设置动画
        this.setAnimationStyle(R.style.popwindow_anim_style);
        // 设置PopupWindow可获得焦点
        this.setFocusable(true);
        switch (fillType) {
            case 0:// 全屏
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case 1:// 宽度全屏 高度自适应
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 2:// 宽度80% 高度自适应
                // Example: on a 1080 px wide display, 1080 * 8 / 10 = 864 px; multiplying before
                // dividing keeps integer math from losing the fraction early.
                setWidth(mActivity.getWindowManager().getDefaultDisplay().getWidth() * 8 / 10);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case 3:// 宽度80% 高度70%
                setWidth(mActivity.getWindowManager().getDefaultDisplay().getWidth() * 8 / 10);
                // Example: 1920 * 7 / 10 = 1344 px high on a 1920 px tall display.
                setHeight(mActivity.getWindowManager().getDefaultDisplay().getHeight() * 7 / 10);
                break;
            case 4:
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            default:// 宽度全屏 高度自适应
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
        // 外部区域不可触摸
        this.setOutsideTouchable(false);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Dims the whole activity window behind the popup; dismiss sets it back to 1.0.
        lp.alpha = 0.7f;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mActivity.getWindow().setAttributes(lp);
    }

    public void show() {
        this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
