/*
 * A popup built from popup_select_release whose three option views pass a tap to the listener set
 * through setOnPopupOnClick; every handled tap then closes it.
 */
package com.ixvera.backduofen.circle;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.popu.BasePopupWindow;

public class SelectReleasePopup extends BasePopupWindow {
    @BindView(R2.id.tv_taking_pictures)
    TextView tvTakingPictures;
    @BindView(R2.id.tv_from_the_mobile_phone_photo_album_choice)
    TextView tvFromTheMobilePhonePhotoAlbumChoice;
    @BindView(R2.id.tv_taking)
    TextView tv_taking;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    public void setOnPopupOnClick(OnPopupOnClick onPopupOnClick) {
        this.onPopupOnClick = onPopupOnClick;
    }

    private OnPopupOnClick onPopupOnClick;


    public SelectReleasePopup(Activity context) {
        super(context);
    }



    @Override
    public int getLayoutRes() {
        return R.layout.popup_select_release;
    }

    /**
     * Only the three option views reach the listener, when one is set, with the clicked view's id
     * as the second argument; cancel and view_line just dismiss. The popup closes in every case.
     */
    @OnClick({R2.id.tv_taking_pictures, R2.id.tv_from_the_mobile_phone_photo_album_choice, R2.id.tv_cancel,R2.id.tv_taking, R2.id.view_line})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId ==R.id.tv_taking_pictures) {
            if (onPopupOnClick != null) {
                onPopupOnClick.onClick(view, viewId);
            }
        } else if (viewId == R.id.tv_from_the_mobile_phone_photo_album_choice) {
            if (onPopupOnClick != null) {
                onPopupOnClick.onClick(view, viewId);
            }
        } else if (viewId ==  R.id.tv_taking) {
            if (onPopupOnClick != null) {
                onPopupOnClick.onClick(view, viewId);
            }
        }
        dismissPopup();
    }
    /**
     * The int argument is a view id rather than a position, so implementations compare it with
     * R.id values.
     */
    public interface OnPopupOnClick {
        void onClick(View view, int curentPosition);
    }
}
