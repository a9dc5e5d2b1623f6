package com.ixvera.backduofen.base.popu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.backduofen.base.R;
import com.ixvera.base.utils.StringUtils;

public class RulesDialog extends android.app.AlertDialog {


    Context mContext;

    private String title="";
    private String connet="";


    public RulesDialog(Context context,String title, String connet) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.connet = connet;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdrawal_rules);
        TextView tvTitle=findViewById(R.id.tv_title);
        TextView tvConnet=findViewById(R.id.tv_connet);
        ImageView ivCancel = findViewById(R.id.iv_close);
        if (!StringUtils.isEmpty(title)){
            tvTitle.setText(title+"");
        }else {
            tvTitle.setVisibility(View.GONE);
        }

        tvConnet.setText(Html.fromHtml(connet));
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulesDialog.this.dismiss();
            }
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    RulesDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void show() {
        super.show();

    }


    public void close(View view) {
        dismiss();
    }


}
