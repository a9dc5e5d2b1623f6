/*
 * Hosts the main screen, a bottom tab bar that switches among four fragments (home, classic,
 * circle, mine) inside the fl_change container. Fragments are created lazily from ARouter paths,
 * added once to the container and tracked in fragmentList; switching hides every other listed
 * fragment and shows the chosen one, then repaints the tab icons and colours. Fragment references
 * are written to the bundle on state save and read back on recreation. On creation it restores
 * cached device info from preferences, on every resume it fetches a banner time and stores it, it
 * listens for a String EventBus event that selects tab 1, and it requires two back presses within
 * 2000 ms to close all activities.
 */
package com.ixvera.backduofen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;
import com.ixvera.backduofen.base.nfc.utils.SpUtils;
import com.ixvera.backduofen.circle.CircleFragment;
import com.ixvera.backduofen.home.HomeFragment;
import com.ixvera.backduofen.mine.MineFragment;
import com.ixvera.backduofen.posters.ClassicFragmnet;
import com.ixvera.backduofen.settings.bean.AboutUsBean;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/main")
public class MainActivity extends BaseActivity {
    /**
     * Bundle keys used both by onSaveInstanceState to store each tab's fragment and by
     * initViewsAndEvents to read it back, so the two sides must use the same strings.
     */
    private static final String USER_HOME_FRAGMENT_KEY = "homeFragment";//首页
    private static final String USER_CLASSIC_FRAGMENT_KEY = "classicFragment";//经典
    private static final String USER_CIRCLE_FRAGMENT_KEY = "circleFragment";//圈子
    private static final String USER_MINE_FRAGMENT_KEY = "mineFragment";//我的
    @BindView(R.id.fl_change)
    FrameLayout flChange;
    @BindView(R.id.tv_home_tab)
    TextView tvHomeTab;
    @BindView(R.id.ll_home_tab)
    LinearLayout llHomeTab;
    @BindView(R.id.iv_mine_tab)
    ImageView ivMineTab;
    @BindView(R.id.tv_mine_tab)
    TextView tvMineTab;
    @BindView(R.id.ll_mine_tab)
    LinearLayout llMineTab;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_home_tab)
    ImageView ivHomeTab;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.iv_shop_tab)
    ImageView ivShopTab;
    @BindView(R.id.tv_shop_tab)
    TextView tvShopTab;
    @BindView(R.id.iv_class_tab)
    ImageView ivClassTab;
    @BindView(R.id.tv_class_tab)
    TextView tvClassTab;
    @BindView(R.id.ll_shop_tab)
    LinearLayout llShopTab;
    @BindView(R.id.iv_circle_tab)
    ImageView ivCircleTab;
    @BindView(R.id.tv_circle_tab)
    TextView tvCircleTab;
    @BindView(R.id.ll_circle_tab)
    LinearLayout llCircleTab;
    @BindView(R.id.iv_car_tab)
    ImageView ivCarTab;
    @BindView(R.id.tv_car_tab)
    TextView tvCarTab;
    @BindView(R.id.ll_car_tab)
    LinearLayout llCarTab;
    LinearLayout llDeviceTab;

    LinearLayout llTemplateTab;
    @BindView(R.id.iv_tab_bg)
    ImageView ivTabBg;
    /**
     * Each tab fragment stays null until its tab is first selected or it is restored from a
     * bundle; onNavigationItemSelected creates a missing one on demand.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private CircleFragment circleFragment;
    private ClassicFragmnet classicFragmnet;

    /**
     * Fragments currently added to the container; showFragment hides every member other than the
     * target, so a fragment missing from this list would stay visible behind the selected one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show the hint, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {
        // On recreation the fragment manager has already re-attached the fragments, so only the
        // references and the list are rebuilt; addToList skips tabs never opened before (null),
        // and changeTab(0) then shows home and hides the rest. A fresh start goes through
        // initFragment instead.
        if (bundle != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(bundle, USER_HOME_FRAGMENT_KEY);
            classicFragmnet = (ClassicFragmnet) getSupportFragmentManager().getFragment(bundle, USER_CLASSIC_FRAGMENT_KEY);
            circleFragment = (CircleFragment) getSupportFragmentManager().getFragment(bundle, USER_CIRCLE_FRAGMENT_KEY);
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(bundle, USER_MINE_FRAGMENT_KEY);

            addToList(homeFragment);
            addToList(classicFragmnet);
            addToList(circleFragment);
            addToList(mineFragment);
            changeTab(0);

        } else {
            initFragment();
        }
        // The empty default means nothing is cached, in which case the application's device info
        // is left as it is.
        String info = SpUtils.getStringValue(this, "info", "");
        if(!info.isEmpty()) {
            DeviceInfo deviceInfo = new Gson().fromJson(info, DeviceInfo.class);
            BaseApplication.setDeviceInfo(deviceInfo);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only at creation, so the stored banner time is refreshed
        // each time the screen returns to the foreground.
        getBannerTime();
    }

//获取 banner 时间并保存
    public void getBannerTime() {
        // The request runs asynchronously; on success with non-null data the banner_time value is
        // written under "bannerTime" in preferences, and failures are ignored so the previously
        // stored value stays in place.
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/60e561cd51d26")).build().postAsync(new ICallback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean response) {
                if (response.data != null) {
                    SPUtils.getInstance().put(mActivity, "bannerTime", response.data.getBanner_time());
                }
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    /**
     * Fresh-start path: only the home fragment is created and shown, and the other tabs are built
     * on first selection. The status bar call here passes false as its third argument, whereas tab
     * switches pass true.
     */
    private void initFragment() {
        homeFragment = (HomeFragment) ARouter.getInstance().build("/home/home").navigation();
        addFragment(homeFragment);
        showFragment(homeFragment);
        StatusBarUtils.translucentStatusBar(this, true, false);
    }

    private void addFragment(Fragment fragment) {
        // The isAdded check keeps a reselected tab from being added to the container twice and
        // from appearing twice in fragmentList. commitAllowingStateLoss lets the transaction run
        // even after state has been saved, at the cost of possibly losing it on recreation.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_change, fragment).commitAllowingStateLoss();
            fragmentList.add(fragment);
        }
    }

    private void showFragment(Fragment fragment) {
        // Each hide and the final show are separate transactions; for example, with three added
        // fragments and the mine tab selected, two hides and one show are committed.
        for (Fragment fragmentItem : fragmentList) {
            if (fragmentItem != fragment) {
                getSupportFragmentManager().beginTransaction().hide(fragmentItem).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Used only on the restore path; unlike addFragment it does not touch the container, because
     * restored fragments are already attached there.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    @OnClick({R.id.ll_circle_tab, R.id.ll_class_tab, R.id.ll_home_tab, R.id.ll_mine_tab, R.id.ll_car_tab})
    public void onViewClicked(View view) {
        // Maps the tapped container to the index that changeTab and onNavigationItemSelected use:
        // 0 home, 1 classic, 2 circle, 3 mine.
        switch (view.getId()) {
            case R.id.ll_circle_tab:
//                选择圈子
                changeTab(2);
                break;
            case R.id.ll_class_tab:
//                选择经典
                changeTab(1);
                break;
            case R.id.ll_home_tab:
//                回到首页
                changeTab(0);

                break;
            case R.id.ll_mine_tab:
//                切换到我的
                changeTab(3);
                break;
        }
    }

    /**
     * 切换底部标签
     *
     * @param position 对应下标
     */
    public void changeTab(int position) {
        // The fragment is switched first, then every icon and label is reset so that only the
        // selected tab shows its selected icon and the #313D42 text colour while all others use
        // color_CCCCCC. An index outside 0 to 3 changes neither the fragments nor the bar.
        onNavigationItemSelected(position);
        switch (position) {
            case 0:
                ivHomeTab.setImageResource(R.mipmap.icon_home_home);

                ivShopTab.setImageResource(R.mipmap.icon_home_shop);
                ivCircleTab.setImageResource(R.mipmap.icon_home_circle);
                ivCarTab.setImageResource(R.mipmap.icon_home_car);
                ivMineTab.setImageResource(R.mipmap.icon_home_mine);
                ivClassTab.setImageResource(R.mipmap.ic_class_deft);
                tvClassTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvHomeTab.setTextColor(Color.parseColor("#313D42"));
                tvShopTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvCircleTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvCarTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvMineTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                break;
            case 1:
                ivHomeTab.setImageResource(R.mipmap.icon_home_homepage);

                ivShopTab.setImageResource(R.mipmap.icon_home_shop);
                ivCircleTab.setImageResource(R.mipmap.icon_home_circle);
                ivCarTab.setImageResource(R.mipmap.icon_home_car);
                ivMineTab.setImageResource(R.mipmap.icon_home_mine);
                ivClassTab.setImageResource(R.mipmap.ic_class_select);
                tvClassTab.setTextColor(Color.parseColor("#313D42"));
                tvHomeTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvShopTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvCircleTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvCarTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvMineTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                break;

            case 2:
                ivHomeTab.setImageResource(R.mipmap.icon_home_homepage);

                ivShopTab.setImageResource(R.mipmap.icon_home_shop);
                ivCircleTab.setImageResource(R.mipmap.icon_circle_home);
                ivCarTab.setImageResource(R.mipmap.icon_home_car);
                ivMineTab.setImageResource(R.mipmap.icon_home_mine);
                ivClassTab.setImageResource(R.mipmap.ic_class_deft);
                tvClassTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvHomeTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvShopTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvCircleTab.setTextColor(Color.parseColor("#313D42"));
                tvCarTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvMineTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));

                break;
            case 3:
                ivHomeTab.setImageResource(R.mipmap.icon_home_homepage);

                ivShopTab.setImageResource(R.mipmap.icon_home_shop);
                ivCircleTab.setImageResource(R.mipmap.icon_home_circle);
                ivCarTab.setImageResource(R.mipmap.icon_home_car);
                ivMineTab.setImageResource(R.mipmap.icon_mine_home);
                ivClassTab.setImageResource(R.mipmap.ic_class_deft);
                tvClassTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvHomeTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvShopTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvCircleTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvCarTab.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tvMineTab.setTextColor(Color.parseColor("#313D42"));
                break;
        }
    }

    /**
     * For the given index, creates the fragment through its ARouter path if it is still null, adds
     * it if needed, and shows it while hiding the rest. Other indices fall through the switch
     * untouched, and the method returns true in every case.
     */
    public boolean onNavigationItemSelected(int pos) {

        switch (pos) {
            case 0: {
                if (homeFragment == null) {
                    homeFragment = (HomeFragment) ARouter.getInstance().build("/home/home").navigation();
                }
                addFragment(homeFragment);
                showFragment(homeFragment);
                StatusBarUtils.translucentStatusBar(this, true, true);
                break;
            }
            case 1: {
                if (classicFragmnet == null) {
                    classicFragmnet = (ClassicFragmnet) ARouter.getInstance().build("/home/classic").navigation();
                }
                addFragment(classicFragmnet);
                showFragment(classicFragmnet);
                StatusBarUtils.translucentStatusBar(this, true, true);

                break;
            }
            case 2: {
                if (circleFragment == null) {
                    circleFragment = (CircleFragment) ARouter.getInstance().build("/circle/circle").navigation();
                }
                addFragment(circleFragment);
                showFragment(circleFragment);
                StatusBarUtils.translucentStatusBar(this, true, true);

                break;
            }
            case 3: {
                if (mineFragment == null) {
                    mineFragment = (MineFragment) ARouter.getInstance().build("/mine/mine").navigation();
                }
                addFragment(mineFragment);
                showFragment(mineFragment);
                StatusBarUtils.translucentStatusBar(this, true, true);

                break;
            }
        }
        return true;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that exist are saved, so a tab never opened has no key and restores to
        // null, which addToList then skips.
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, USER_HOME_FRAGMENT_KEY, homeFragment);
        }
        if (classicFragmnet != null) {
            getSupportFragmentManager().putFragment(outState, USER_CLASSIC_FRAGMENT_KEY, classicFragmnet);
        }
        if (circleFragment != null) {
            getSupportFragmentManager().putFragment(outState, USER_CIRCLE_FRAGMENT_KEY, circleFragment);
        }
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, USER_MINE_FRAGMENT_KEY, mineFragment);
        }


        super.onSaveInstanceState(outState);
    }
    /**
     * 是否需要开启 EventBus
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }
    /**
     * EventBus 订阅者，收到切换分类事件时切换到经典页
     */
    @Subscribe
    public void changeTab(String tag){
        // An overload of changeTab chosen by parameter type: the int version selects a tab, while
        // this EventBus handler reacts only to the exact text "切换分类" and moves to tab 1 (classic);
        // any other string is ignored.
        if("切换分类".equals(tag)){
            changeTab(1);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double press to exit: a back press more than 2000 ms after exitTime shows a hint and
        // records the current time, while a press within 2000 ms finishes all activities through
        // AppManager. For example, presses at t=10000 and t=11500 differ by 1500 and exit, but a
        // press at 13000 differs by 3000 and only shows the hint again. Returning true consumes
        // the key, so the default back handling never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
