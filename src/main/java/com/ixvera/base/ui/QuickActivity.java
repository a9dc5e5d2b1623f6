package com.ixvera.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixvera.base.R;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.utils.DialogUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of every page: sets the layout, binds its views, registers with AppManager and EventBus,
 * then hands over to initViewsAndEvents. Also shows the two-button dialog and a progress dialog.
 */
public abstract class QuickActivity extends AppCompatActivity {
    protected QuickActivity mActivity;
    /**
     * Extras a page gathers for the next screen it routes to (MyWorkActivity and
     * MyScreencastActivity fill it before routing to the projection screen).
     */
    protected Bundle bundle = new Bundle();
    private Dialog mQuickDialog;
    private Dialog mProgressDialog;

    /**
     * Clicks of the two-button dialog; the dialog is already dismissed when either is called.
     */
    public interface IDialogListener {
        void leftClick();

        void rightClick();
    }

    /**
     * The page layout, or 0 for none.
     */
    protected abstract int getContentViewLayoutID();

    /**
     * Called before the layout is set, with the starting intent (extras may be null).
     */
    protected abstract void getIntentData(Intent intent);

    /**
     * Called after getIntentData, only when the starting intent carries extras.
     */
    protected void getBundleData(Bundle bundle) {
    }

    /**
     * True makes setStatusBarView draw the page under a transparent status bar.
     */
    protected boolean setStatusBarTrans() {
        return false;
    }

    /**
     * Called once the layout is set.
     */
    protected void setStatusBarView() {
        if (setStatusBarTrans()) {
            StatusBarUtils.translucentStatusBar(this, true, true);
        }
    }

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    protected abstract boolean isUseEventBus();

    protected abstract void initPUserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mActivity = this;
        getIntentData(getIntent());
        if (getIntent().getExtras() != null) {
            getBundleData(getIntent().getExtras());
        }
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            // Bound here so initViewsAndEvents sees the views; a subclass binding again after
            // super.onCreate only sets the same fields once more.
            ButterKnife.bind(this);
        }
        setStatusBarView();
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPUserInfo();
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
    }

    public void toast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Two-button dialog without a title, in the layout's own colours and sizes.
     */
    public void showTwoBtnDialog(String content, String leftText, String rightText, IDialogListener listener) {
        showTwoBtnDialog("", content, leftText, rightText, 0, 0, 0, 0, 0, 0, false, listener, null);
    }

    /**
     * Colours are colour resource ids and sizes are in sp; 0 keeps the layout's value. The title
     * is shown only when showTitle is true. cancelListener, when given, is called with the
     * dialog's root view if the dialog is closed by back or a touch outside it.
     */
    public void showTwoBtnDialog(String title, String content, String leftText, String rightText,
                                 int leftColor, int rightColor, int leftSize, int rightSize,
                                 int titleColor, int contentColor, boolean showTitle,
                                 IDialogListener listener, View.OnClickListener cancelListener) {
        mQuickDialog = buildTwoBtnDialog(this, title, content, leftText, rightText, leftColor, rightColor,
                leftSize, rightSize, titleColor, contentColor, showTitle, listener, cancelListener);
        mQuickDialog.show();
    }

    public void dismissQuickDialog() {
        if (mQuickDialog != null && mQuickDialog.isShowing()) {
            mQuickDialog.dismiss();
        }
    }

    /**
     * A spinner that back and outside touches do not close; hideProgress closes it.
     */
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.setContentView(new ProgressBar(this));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    static Dialog buildTwoBtnDialog(Activity activity, String title, String content, String leftText, String rightText,
                                    int leftColor, int rightColor, int leftSize, int rightSize,
                                    int titleColor, int contentColor, boolean showTitle,
                                    IDialogListener listener, View.OnClickListener cancelListener) {
        Dialog dialog = DialogUtils.getInstance().getCancelDialog(activity, R.layout.dialog_two_btn);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvLeft = dialog.findViewById(R.id.tv_left);
        TextView tvRight = dialog.findViewById(R.id.tv_right);
        tvTitle.setText(title);
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        tvContent.setText(content);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        style(tvLeft, leftColor, leftSize);
        style(tvRight, rightColor, rightSize);
        style(tvTitle, titleColor, 0);
        style(tvContent, contentColor, 0);
        tvLeft.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.leftClick();
        });
        tvRight.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.rightClick();
        });
        if (cancelListener != null) {
            dialog.setOnCancelListener(d -> cancelListener.onClick(dialog.getWindow().getDecorView()));
        }
        return dialog;
    }

    private static void style(TextView view, int colorRes, int sizeSp) {
        if (colorRes != 0) view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        if (sizeSp > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** Puts the drawable above the text of textView. */
    public void setDrawableTop(int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
