/*
 * Last guide page: shows a local drawable as the image background, plus a button that opens
 * MainActivity and closes the host activity. The drawable id travels through the arguments under
 * "guide".
 */
package com.ixvera.backduofen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseFragment;

public class GuidePageEndFragment extends BaseFragment {
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_into)
    TextView tvInto;


    /**
     * Takes a drawable resource id, not a URL, and keeps it in the arguments, which the fragment
     * framework restores on re-creation.
     */
    public static GuidePageEndFragment newIntest(int guideUrl) {
        GuidePageEndFragment fragment = new GuidePageEndFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("guide", guideUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @OnClick(R.id.tv_into)
    public void onViewClicked() {
        // Opens MainActivity by class rather than by route, then finishes the host activity.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_guide_page_end;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        // A missing key yields 0, and setBackgroundResource(0) clears the background.
        int guide = getArguments().getInt("guide");
        ivThumb.setBackgroundResource(guide);
    }
}
