/*
 * A popup of choices for a comment that shows the delete option only when the comment's user id
 * matches the signed-in account. Taps are bound by annotation to onViewClicked. It passes the
 * tapped view and its id to an optional listener, then always closes the popup.
 */
package com.ixvera.backduofen.circle.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.popu.BasePopupWindow;
import com.ixvera.backduofen.circle.R;

public class SelectCommentPopup extends BasePopupWindow {

    @BindView(R.id.tv_taking_pictures)
    TextView tvTakingPictures;
    @BindView(R.id.tv_from_the_mobile_phone_photo_album_choice)
    TextView tvFromTheMobilePhonePhotoAlbumChoice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.view_line)
    View viewLine;

    private OnPopupOnClick onPopupOnClick;
    private final String userId;

    public void setOnPopupOnClick(OnPopupOnClick onPopupOnClick) {
        this.onPopupOnClick = onPopupOnClick;
    }

    /**
     * tvDelete is used right after super(context), so the bound views must be ready once the base
     * constructor returns. The equals call is made on the account id, so a null userId simply
     * hides delete.
     */
    public SelectCommentPopup(Activity context, String userId) {
        super(context);
        this.userId = userId;
        //如果是自己的
        if (AccountManger.getInstance().getUserId().equals(userId)) {
            //显示删除
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            //隐藏删除
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.popup_select_coment;
    }

    @OnClick({R.id.tv_taking_pictures, R.id.tv_from_the_mobile_phone_photo_album_choice, R.id.tv_cancel, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Cancel matches no branch and only reaches dismissPopup. The other three buttons make the
        // same call, and the listener tells them apart by viewId.
        int id = view.getId();
        if (id == R.id.tv_taking_pictures) {
            if (onPopupOnClick != null) {
                onPopupOnClick.onClick(view, view.getId());
            }

        } else if (id == R.id.tv_from_the_mobile_phone_photo_album_choice) {
            if (onPopupOnClick != null) {

                onPopupOnClick.onClick(view, view.getId());
            }
        } else if (id == R.id.tv_delete) {
            if (onPopupOnClick != null) {
                onPopupOnClick.onClick(view, view.getId());
            }
        }
        dismissPopup();
    }

    public interface OnPopupOnClick {
        void onClick(View view, int viewId);
    }
}
