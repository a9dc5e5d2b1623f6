/*
 * Builds QMUI tip dialogs. The loading variants return an unshown dialog, so the caller decides
 * when to show and dismiss it. The info, fail and success variants show the dialog at once and
 * pass it to dialogDismiss, which posts a dismissal to the main looper 2000 ms later. Overloads
 * without a Context build on whatever ActivityUtils.instance.getCurrentActivity() returns. No
 * state is kept between calls, and each call creates its own dialog.
 */
package com.ixvera.backduofen.base.nfc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.ixvera.backduofen.base.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * @description 提示框
 */
public class HintDialog {

    /**
     * 带文字的加载框
     *
     * @param context 上下文
     * @param message 文字
     * @return 弹框对象
     */
    public static QMUITipDialog loadingDialog(Context context, String message) {
        // Nothing here shows the dialog or schedules its dismissal, so the caller must call show()
        // and dismiss() itself.
        return new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
    }

    /**
     * 带默认加载文字的加载框
     *
     * @param context 上下文
     * @return 弹框对象
     */
    public static QMUITipDialog loadingDialog(Context context) {
        // Same as the overload above, but the tip text is read from the R.string.text_loading
        // resource of the given context.
        return new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(context.getString(R.string.text_loading))
                .create();
    }


    /**
     * 信息提示
     *
     * @param message 文字提示语
     */
    public static void messageDialog(String message) {

        // The activity returned here becomes the dialog's owner, so the dialog appears over that
        // screen.
        QMUITipDialog mBuilder = new QMUITipDialog.Builder(ActivityUtils.instance.getCurrentActivity())

                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        // Showing before dialogDismiss makes the 2000 ms delay count from the moment the dialog is
        // displayed.
        mBuilder.show();
        dialogDismiss(mBuilder);

    }


    /**
     * 信息提示
     *
     * @param message 文字提示语
     */
    public static void messageDialog(String message, int gravity, int offset) {

        QMUITipDialog mBuilder = new QMUITipDialog.Builder(ActivityUtils.instance.getCurrentActivity())

                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        // The window exists once create() has run, so its layout can be changed before show().
        Window mWindow = mBuilder.getWindow();
        WindowManager.LayoutParams mParam = mWindow.getAttributes();
        // The offset is given in dp and converted to pixels. For example, offset 20 on a screen
        // with density 2 gives y = 40 px, measured from the edge that gravity selects.
        mParam.y = QMUIDisplayHelper.dp2px(ActivityUtils.instance.getCurrentActivity(), offset);
        mWindow.setAttributes(mParam);
        mWindow.setGravity(gravity);
        mBuilder.show();
        dialogDismiss(mBuilder);

    }

    /**
     * 错误信息提示
     *
     * @param message 文字提示
     */
    public static void faileDialog(Context context, String message) {

        // Unlike messageDialog, the owner is the context passed in, not the current activity.
        QMUITipDialog mBuilder = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(message)
                .create();
        mBuilder.show();
        dialogDismiss(mBuilder);

    }
    /**
     * 成功信息提示
     *
     * @param message 文字提示
     */
    public static void successDialog(String message) {
        QMUITipDialog mBuilder = new QMUITipDialog.Builder(ActivityUtils.instance.getCurrentActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(message)
                .create();
        mBuilder.show();
        dialogDismiss(mBuilder);
    }
    /**
     * 成功信息提示
     *
     * @param message 文字提示
     */
    public static void successDialog(Context context, String message) {
        QMUITipDialog mBuilder = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(message)
                .create();
        mBuilder.show();
        dialogDismiss(mBuilder);
    }

    /**
     * 2秒后消失
     */
    private static void dialogDismiss(final QMUITipDialog qmuiTipDialog) {
        //设置消失时间
        Handler mHandler = new Handler(Looper.getMainLooper());
        // The handler is bound to the main looper, so the dismissal runs on the UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (qmuiTipDialog != null) {
                    try {
                        qmuiTipDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // The owning window has already gone; nothing is left to close.
                    }
                }
            }
        }, 2000);
    }
}
