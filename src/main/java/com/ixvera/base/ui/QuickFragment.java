/*
 * Runs each fragment through a fixed lifecycle. onCreate registers with EventBus. onCreateView
 * inflates the layout, binds the views and runs initPUserInfo then initViewsAndEvents. The next
 * onResume runs a one-shot lazyInit, onDestroyView unbinds the views and onDestroy unregisters
 * from EventBus. The lazy flag and saved state are reset for each new view, so a fragment whose
 * view is rebuilt, as on a back-stack return, runs lazyInit again with the newer saved state.
 */
package com.ixvera.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvera.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: inflates the layout, binds its views and runs initViewsAndEvents when
 * the view is made, then lazyInit the first time the fragment resumes with that view.
 */
public abstract class QuickFragment extends Fragment {
    protected FragmentActivity mActivity;
    private Unbinder mUnbinder;
    /**
     * The bundle given to onCreateView, kept so that lazyInit can receive it later in onResume.
     */
    private Bundle mSavedState;
    private boolean mLazyDone;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View view, Bundle savedInstanceState);

    /**
     * Runs once for each view made, on the first onResume after it.
     */
    public abstract void lazyInit(View view, Bundle savedInstanceState);

    protected abstract boolean isUseEventBus();

    protected abstract void initPUserInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike QuickActivity, the layout id is inflated without a check for 0, so
        // getContentViewLayoutID must name a layout.
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mActivity = getActivity();
        mSavedState = savedInstanceState;
        // Reset here so that each new view, not each fragment, gets its own lazyInit.
        mLazyDone = false;
        initPUserInfo();
        initViewsAndEvents(view, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the call, so later resumes of the same view skip lazyInit.
        if (!mLazyDone && getView() != null) {
            mLazyDone = true;
            lazyInit(getView(), mSavedState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding clears the bound view fields, so they must not be used between here and
            // the next onCreateView.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void toast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    public void hideSoftInput(EditText editText) {
        // Uses the field's window token, so this only works while the EditText is attached to a
        // window.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Same dialog as QuickActivity.showTwoBtnDialog, shown over the host activity.
     */
    public void showTwoBtnDialog(String title, String content, String leftText, String rightText,
                                 int leftColor, int rightColor, int leftSize, int rightSize,
                                 int titleColor, int contentColor, boolean showTitle,
                                 QuickActivity.IDialogListener listener, View.OnClickListener cancelListener) {
        // The dialog is not stored; it closes only through its buttons, back or a touch outside
        // it.
        QuickActivity.buildTwoBtnDialog(getActivity(), title, content, leftText, rightText, leftColor,
                rightColor, leftSize, rightSize, titleColor, contentColor, showTitle, listener, cancelListener).show();
    }
}
