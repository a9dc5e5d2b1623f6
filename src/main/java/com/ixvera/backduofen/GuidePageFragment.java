/*
 * One banner page of the guide screen. The image URL given to newIntest is stored under "guide" in
 * the arguments and loaded into ivThumb with Glide when the views are set up.
 */
package com.ixvera.backduofen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixvera.backduofen.base.BaseFragment;
import com.bumptech.glide.Glide;

public class GuidePageFragment extends BaseFragment {
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;

    /**
     * The URL goes into the arguments, so a re-created fragment still has it.
     */
    public static GuidePageFragment newIntest(String guideUrl) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guide", guideUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_guide_page;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        String guidePage = getArguments().getString("guide");
        // Glide is tied to mActivity, so the load follows that activity's lifecycle.
        Glide.with(mActivity).load(guidePage).into(ivThumb);
    }
}
