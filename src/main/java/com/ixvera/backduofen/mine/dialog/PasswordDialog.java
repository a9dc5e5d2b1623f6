/*
 * Dialog that collects a password through a PasswordView and passes it to the setClick callback
 * given at construction. onCreate inflates the layout and wires the cancel, confirm and
 * forgotten-password views. show raises the soft keyboard. dismiss hides it again, and cancel,
 * confirm and the back key all close the dialog through dismiss.
 */
package com.ixvera.backduofen.mine.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.view.PasswordView;
import com.ixvera.backduofen.mine.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;

public class PasswordDialog extends AlertDialog {
    Context mContext;
    private PasswordView passwordView;
    private setClick mClick;

    public interface setClick {
        void onClickListener(String password);
    }

    /**
     * Precondition: mClick must be non-null. Confirm calls it without a check once a six-character
     * password is entered.
     */
    public PasswordDialog(Context context, setClick mClick) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.mClick = mClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_password_dialog_layout);
        TextView tv_password = findViewById(R.id.tv_password);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        passwordView = findViewById(R.id.et_text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasswordDialog.this.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does nothing until exactly six characters are entered. With five typed,
                // the tap is ignored and the dialog stays open.
                if (passwordView.getPassword().length()==6){
                    mClick.onClickListener(passwordView.getPassword());
                    PasswordDialog.this.dismiss();
                }

            }
        });
        tv_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route /login/forget with both bundle values set to 1. The dialog stays
                // open underneath.
                Bundle bundle =new Bundle();
                bundle.putInt("ModifyType",1);
                bundle.putInt("isModify",1);
                ARouter.getInstance().build("/login/forget").with(bundle).navigation();
            }
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //设置FLAG 让EditText可弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back is consumed and routed to dismiss, so the keyboard is hidden as well. Every
                // other key falls through to default handling.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    PasswordDialog.this.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so the dialog window is already on screen when the keyboard is
        // requested.
        KeyboardUtils.showSoftInput();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the keyboard through the top activity from ActivityUtils rather than through this
        // dialog's window.
        KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity());
    }

    public void close(View view) {
        dismiss();
    }
}
