/*
 * Bottom popup that collects one line of comment text and passes it to a Back listener. The popup
 * base inflates the layout from getImplLayoutId, and onShow then looks up the input and send
 * views, applies the constructor hint, and wires the keyboard send action and the send view to the
 * same check. Empty text shows a toast and keeps the popup open. Otherwise the text goes to the
 * listener and the popup dismisses. If setOnBackListener was never called, sending only dismisses
 * the popup.
 */
package com.ixvera.backduofen.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class CommentInputPopup extends BottomPopupView {

    /**
     * Hint given at construction; onShow applies it on every show, but only when it is non-empty.
     */
    private final String hint;
    private EditText edPopAdd;
    private TextView tvPopAdd;
    private CommentInputPopup.Back callback;


    public CommentInputPopup(Context context,String hint) {
        super(context);
        this.hint = hint;

    }

    /**
     * Null or empty hints are ignored. If onShow has not run yet, the input view is looked up
     * here, so this relies on the layout already being inflated.
     */
    public void setHint(String hs){
        if (!StringUtils.isEmpty(hs)) {
            if (edPopAdd != null) {
                edPopAdd.setHint(hs);
            } else {
                edPopAdd = findViewById(R.id.ed_pop_add);
                edPopAdd.setHint(hs);
            }

        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_edit_comment;
    }

    /**
     * 实现返回的接口
     */
    public void setOnBackListener(CommentInputPopup.Back callback){
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The views are looked up again and the listeners re-registered on every show, so each
        // show wires fresh listeners onto the current views.
        edPopAdd = findViewById(R.id.ed_pop_add);
        tvPopAdd = findViewById(R.id.tv_pop_add);
        if (!StringUtils.isEmpty(hint)) {
            edPopAdd.setHint(hint);
        }

        edPopAdd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Returning true consumes it, even on empty
                // input, and any other action returns false so the editor keeps its default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(getComment())) {
                        // 内容为空
                        ToastUtils.showShort("请输入内容");
                        return true;
                    }


                    if (callback!=null){
                        callback.onBack(getComment());
                    }
                    // Dismiss comes after the callback, so the listener receives the text while
                    // the popup is still attached.
                    dismiss();

                    return true;
                }
                return false;
            }
        });

        tvPopAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getComment())) {
                    // 内容为空
                    ToastUtils.showShort("请输入内容");
                    return ;
                }


                if (callback!=null){
                    callback.onBack(edPopAdd.getText().toString());
                }
                dismiss();

            }
        });

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Returns the raw text without trimming, so whitespace-only input counts as non-empty. It
     * needs edPopAdd, which is set in onShow or setHint.
     */
    public String getComment() {
        return edPopAdd.getText().toString();
    }


    /**
     * Receives the entered comment once per successful send.
     */
    public interface Back {
        void onBack(String comment);
    }

}
