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

public class ShareGoodsDialog extends Dialog {
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }


    OnShareClickListener onShareClickListener;
    Context mContext;

    private final boolean isShow;

    public ShareGoodsDialog(Context context, boolean isShow, OnShareClickListener onShareClickListener) {
        super(context, R.style.BottomAnimDialogStyle);
        this.mContext = context;
        this.onShareClickListener = onShareClickListener;
        this.isShow = isShow;
        initView();
    }

    private TextView tvCopy;

    private void initView() {
        View view = View.inflate(AppManager.getAppManager().currentActivity(), R.layout.dialog_share_goods, null);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM); //显示在底部
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = DensityUtil.dip2px(AppManager.getAppManager().currentActivity(), 0);
            window.setAttributes(attributes);
        }

        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvWeChat = view.findViewById(R.id.tv_weChat);
        TextView tvCircle = view.findViewById(R.id.tv_circle);
        tvCopy = view.findViewById(R.id.tv_copy);
        TextView tvPosters = view.findViewById(R.id.tv_posters);
        if (isShow) {
            tvPosters.setVisibility(View.VISIBLE);
        } else {
            tvPosters.setVisibility(View.GONE);

        }
        ivClose.setOnClickListener(v -> close(v));

        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onWeChatShareClick();
                close(v);
            }
        });

        tvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onCircleShareClick();
                close(v);
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onLinkShareClick();
                close(v);
            }
        });
        tvPosters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onPostersShareClick();
                close(v);

            }
        });

        setContentView(view);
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

    public void show(boolean shopCenter) {
        if (shopCenter) {
            tvCopy.setVisibility(View.VISIBLE);
        } else {
            tvCopy.setVisibility(View.GONE);
        }
        show();
    }

    public void close(View view) {
        dismiss();
    }

    public interface OnShareClickListener {
        void onWeChatShareClick();

        void onCircleShareClick();

        void onLinkShareClick();

        void onPostersShareClick();
    }
}
