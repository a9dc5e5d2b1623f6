/*
 * Popup window with two choice views and a cancel view, bound through ButterKnife. Each choice
 * passes the tapped view and its id to an OnPopupOnClick listener, which tells the two apart by
 * id. Every handled tap, including cancel and the line view, then dismisses the popup.
 */
package com.ixvera.backduofen.mine.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.R;
import com.ixvera.backduofen.base.popu.BasePopupWindow;
import com.ixvera.backduofen.mine.R2;

public class UpdateHeadPopup extends BasePopupWindow {
    @BindView(R2.id.tv_taking_pictures)
    TextView tvTakingPictures;
    @BindView(R2.id.tv_from_the_mobile_phone_photo_album_choice)
    TextView tvFromTheMobilePhonePhotoAlbumChoice;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.view_line)
    View viewLine;
    public void setOnPopupOnClick(OnPopupOnClick onPopupOnClick) {
        this.onPopupOnClick = onPopupOnClick;
    }

    private OnPopupOnClick onPopupOnClick;

    public UpdateHeadPopup(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.popup_updata_head;
    }

    @OnClick({R2.id.tv_taking_pictures, R2.id.tv_from_the_mobile_phone_photo_album_choice, R2.id.tv_cancel, R2.id.view_line})
    public void onViewClicked(View view) {
        // Cancel and the line view match neither branch, so they only dismiss. With no listener
        // set, the choices also just dismiss.
        int id = view.getId();
        if (id == R.id.tv_taking_pictures) {
            if (onPopupOnClick != null) {
                onPopupOnClick.onClick(view,id);
            }
        } else if (id == R.id.tv_from_the_mobile_phone_photo_album_choice) {
            if (onPopupOnClick != null) {
                onPopupOnClick.onClick(view,id);
            }
        }
        dismissPopup();
    }

    public interface OnPopupOnClick {

        /**
         * type receives the view's id, for example R.id.tv_taking_pictures, not a separate code.
         */
        void onClick(View v,int type);
    }
}
