/*
 * Guide screen at route /main/guide_page. It starts a five-second skip countdown and also fetches
 * banner images, showing one GuidePageFragment per image in a ViewPager. When the countdown ends,
 * or the countdown label is tapped, it stores isStart as true, routes to /main/main and finishes.
 * The timer is shared by both exits and onDestroy.
 */
package com.ixvera.backduofen;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.adapter.ViewPagerAdapter;
import com.ixvera.backduofen.base.app.BaseRequestApi;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.bean.BannerBean;
import com.ixvera.base.updater.SpUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/guide_page")
public class GuidePageActivity extends BaseActivity {
    /**
     * Same path as HomeRequestApi.URL_INFORMATION_BANNER; resolved with BaseRequestApi.getUrl on
     * each load.
     */
    public String URL_INFORMATION_BANNER = "/api/v1/5c94aa1a043e7";

    /**
     * Created in countDown and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The countdown starts before the request, so the screen still exits when the banner call
        // is slow or fails.
        countDown();
        loadData();
    }

    /**
     * Sends typeid 5; the reply is a MyBaseResponse wrapping a list of BannerBean.
     */
    private void loadData() {
        // 获取轮播图
        ProRequest.get(mActivity).setUrl(BaseRequestApi.getUrl(URL_INFORMATION_BANNER))
                .addParam("typeid", 5)
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<BannerBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<BannerBean>> data) {
                        // Only a successful reply builds pages, one per BannerBean in list order,
                        // each carrying its thumb URL; an empty list gives an adapter with no
                        // pages.
                        if (data.isSucc()) {
                            List<BannerBean> list = data.data;
                            List<BaseFragment> fragments = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                fragments.add(GuidePageFragment.newIntest(list.get(i).getThumb()));
                            }
                            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
                            viewpager.setAdapter(adapter);
                        }
                    }

                    // On failure the pager keeps no adapter, and the countdown still leads to the
                    // main screen.
                    @Override
                    public void onFail(int errCode, String msg) {

                    }
                });

    }

    private void countDown() {
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 共倒计时5000毫秒，每1000毫秒回调一次
                long todo = millisUntilFinished / 1000;
                // Integer division truncates, so 4999 ms left shows 4s.
                tvTime.setText("跳过" + todo + "s");
            }

            @Override
            public void onFinish() {// 计时完毕时触发
                SpUtils.getInstance(GuidePageActivity.this).putBoolean("isStart", true);
                routeActivity("/main/main");
                cancel();
                finish();
            }
        };
        timer.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_time)
    public void onViewClicked() {
        SpUtils.getInstance(GuidePageActivity.this).putBoolean("isStart", true);
        routeActivity("/main/main");
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide_page;
    }
}
