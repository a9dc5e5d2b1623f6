package com.ixvera.backduofen.base.popu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.backduofen.base.R;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.utils.DensityUtil;

public class ShareDialog extends Dialog {
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }


    OnShareClickListener onShareClickListener;
    Context mContext;

    public ShareDialog(Context context,  OnShareClickListener onShareClickListener) {
        super(context, R.style.BottomAnimDialogStyle);
        this.mContext=context;
           this.onShareClickListener=onShareClickListener;
        initView();
    }
    private TextView tvCopy;

    private void initView() {
        View view = View.inflate(AppManager.getAppManager().currentActivity(), R.layout.dialog_share, null);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM); //显示在底部
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = DensityUtil.dip2px(mContext, 0);
            window.setAttributes(attributes);
        }

         ImageView ivClose =view.findViewById(R.id.iv_close);
        TextView tvWeChat = view.findViewById(R.id.tv_weChat);
        TextView tvCircle = view.findViewById(R.id.tv_circle);
        tvCopy = view.findViewById(R.id.tv_copy);

        ivClose.setOnClickListener(v->close(v));

        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onWeChatShareClick();  close(v);
            }
        });

        tvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onShareClickListener.onCircleShareClick();  close(v);
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onLinkShareClick(); close(v);
            }
        });

        setContentView(view);
    }

    public void showType() {
           show();
        tvCopy.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams mWindowAttributes = getWindow().getAttributes(); //获取属性
        mWindowAttributes.gravity = Gravity.BOTTOM; //设置属性
        mWindowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(mWindowAttributes);
    }

    public void close(View view) {
        dismiss();
    }

    public interface OnShareClickListener{
        void onWeChatShareClick();
        void onCircleShareClick();
        void onLinkShareClick();

    }
}
