/*
 * Shows a horizontal list of text fonts that belong to the logged-in user. It fetches them from
 * the design API. When a row whose material URL ends in "ttf" is tapped, it posts that font bean
 * on the default EventBus for other screens to consume. The list stays empty when nobody is logged
 * in or the request fails.
 */
package com.ixvera.backduofen.design;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.DesignRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.design.adapter.TextAdapter;
import com.ixvera.backduofen.design.bean.TextFontBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineTextFragment extends BaseFragment {

    @BindView(R2.id.recycle)
    RecyclerView recycle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_text;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        // Horizontal orientation makes the fonts scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is attached before the request, so the async callback only
        // has to append data.
        TextAdapter adapter = new TextAdapter();
        recycle.setAdapter(adapter);
        // Both login state and a non-null UserInfo are required; otherwise no request is made.
        if (AccountManger.getInstance().isLogin()) {
            UserInfo userInfo = AccountManger.getInstance().getUserInfo();
            if (userInfo != null) {
                String id = userInfo.id;
                // The current user's id is sent as the user_id parameter so the server returns
                // that user's fonts.
                ProRequest.get(getActivity()).setUrl(DesignRequestApi.getUrl("/api/v1/6343aa49de3e9"))
                        .addParam("user_id", id).build().postAsync(new ICallback<MyBaseResponse<List<TextFontBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<TextFontBean>> data) {
                        // Appends the server's list to the adapter's current data.
                        adapter.addNewData(data.data);
                    }

                    @Override
                    public void onFail(int errorCode, String error) {

                    }
                });
            }
        }
        adapter.setOnClick(new TextAdapter.OnClick() {
            @Override
            public void onClick(int pos) {
                // pos indexes the adapter's current data list, so it matches the order of the rows
                // shown.
                TextFontBean textFontBean = adapter.getData().get(pos);
                String material_url = textFontBean.getMaterial_url();
                // Only font files are forwarded: a URL ending in "font.ttf" posts the bean, while
                // "font.otf" does nothing.
                if (material_url.endsWith("ttf")) {
                    EventBus.getDefault().post(textFontBean);
                }
            }
        });
    }

    /**
     * No deferred work; everything happens in initViewsAndEvents.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }
}
