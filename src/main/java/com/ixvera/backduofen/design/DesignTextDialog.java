/*
 * Defines a popup that slides up from the bottom, built on the XPopup BottomPopupView, with its
 * content taken from the dialog_design_text layout. The constructor passes only the activity on to
 * the base class, and show returns what the base class's show returns.
 */
package com.ixvera.backduofen.design;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.adapter.ViewPagerTitleAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class DesignTextDialog extends BottomPopupView {

    private FragmentManager fragmentManager;
    private List<String> list;
    private List<BaseFragment> fragments;
    private ViewPagerTitleAdapter adapter;
    private String textContent;
    private Activity activity;
    private String material_url;
    private String textID;

    public DesignTextDialog(Activity activity,
                            FragmentManager fragmentManager,
                            String textContent,
                            String material_url,
                            String textID) {
        super(activity);
    }

    @Override
    public BasePopupView show() {
        return super.show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_design_text;
    }
}
