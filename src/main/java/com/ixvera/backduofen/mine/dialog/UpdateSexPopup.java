/*
 * Popup window, bound through ButterKnife, for picking one of two sex values. Tapping either
 * option restyles both views to mark the chosen one and records its value in sex. Confirm sends
 * the recorded value to an OnPopupOnClick listener and closes. Cancel and the line view only
 * close.
 */
package com.ixvera.backduofen.mine.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.R;
import com.ixvera.backduofen.base.popu.BasePopupWindow;
import com.ixvera.backduofen.mine.R2;

public class UpdateSexPopup extends BasePopupWindow {
    @BindView(R2.id.tv_taking_pictures)
    TextView tvTakingPictures;
    @BindView(R2.id.tv_from_the_mobile_phone_photo_album_choice)
    TextView tvFromTheMobilePhonePhotoAlbumChoice;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    /**
     * Starts as 男, so confirming without tapping an option reports 男.
     */
    private String sex = "男";
    private OnPopupOnClick onPopupOnClick;

    public UpdateSexPopup(Activity context) {
        super(context);
    }

    public void setOnPopupOnClick(OnPopupOnClick onPopupOnClick) {
        this.onPopupOnClick = onPopupOnClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.popup_updata_sex;
    }

    @OnClick({R2.id.tv_taking_pictures, R2.id.tv_from_the_mobile_phone_photo_album_choice, R2.id.tv_cancel, R2.id.tv_sure, R2.id.view_line})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_taking_pictures) {
            // Selected option: #333333 at size 16. The other option: #BFBFBF at size 14. Only sex
            // is read later, never the styling.
            tvTakingPictures.setTextColor(Color.parseColor("#333333"));
            tvTakingPictures.setTextSize(16);
            tvFromTheMobilePhonePhotoAlbumChoice.setTextColor(Color.parseColor("#BFBFBF"));
            tvFromTheMobilePhonePhotoAlbumChoice.setTextSize(14);
            sex = "男";
        } else if (id == R.id.tv_from_the_mobile_phone_photo_album_choice) {
            tvFromTheMobilePhonePhotoAlbumChoice.setTextColor(Color.parseColor("#333333"));
            tvFromTheMobilePhonePhotoAlbumChoice.setTextSize(16);
            tvTakingPictures.setTextColor(Color.parseColor("#BFBFBF"));
            tvTakingPictures.setTextSize(14);
            sex = "女";
        } else if (id == R.id.tv_sure) {
            if (onPopupOnClick != null) {
                onPopupOnClick.sex(sex);
            }
            dismissPopup();
        } else if (id == R.id.tv_cancel || id == R.id.view_line) {
            dismissPopup();
        }
    }

    /**
     * sex receives 男 or 女, whichever option was tapped last, or 男 if neither was tapped.
     */
    public interface OnPopupOnClick {
        void sex(String sex);
    }
}
