/*
 * Shows the splash image and decides when to leave it. Until the isFirst flag is true it waits for
 * consent in PopDeal; otherwise it waits three seconds. Both paths end in extracted(), which
 * initialises the app, routes to the main screen or the guide page by the isStart flag and
 * finishes the splash. onDestroy cancels the timer so a closed splash cannot route later.
 */
package com.ixvera.backduofen;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.app.BaseRequestApi;
import com.ixvera.base.updater.SpUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.bumptech.glide.Glide;

public class SplashActivity extends BaseActivity {


  @BindView(R.id.iv_splash)
  ImageView ivSplash;
  @BindView(R.id.ll_root)
  RelativeLayout llRoot;

  private CountDownTimer timer;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_splash;
  }

  @Override
  protected void initViewsAndEvents(Bundle savedInstanceState) {
    Glide.with(ivSplash)
        .load(R.mipmap.ic_splash)
        .into(ivSplash);
    // Defaults to false, so a fresh install shows the prompt, and PopDeal sets the key to true on
    // consent.
    boolean isChecked = SpUtils.getInstance(this).getBoolean("isFirst", false);
    if (!isChecked) {//尚未同意协议，先弹出协议框
      PopDeal popDeal = new PopDeal(this);
      // Posting to the decor view delays showAtLocation until the view hierarchy is attached,
      // since a popup needs the window's token.
      this.getWindow().getDecorView().post(new Runnable() {
        @Override
        public void run() {
          popDeal.show(llRoot, Gravity.CENTER);
          // Set in the same runnable as show(), before any tap can reach the consent button.
          popDeal.setOnDiscountListener(new PopDeal.OnDiscountListener() {
            @Override
            public void onDiscountL() {
              extracted();
            }
          });
        }
      });
    } else {
      // 3000 ms in total with ticks every 1000 ms; only onFinish acts, so the splash lasts about
      // three seconds.
      timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          long time = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
          extracted();
        }
      };
      timer.start();
    }

  }

  private void extracted() {
    // Runs only after consent, either given just now in PopDeal or stored by an earlier launch.
    AppApplication.getInstance().initApp();
    //设置跳转
    boolean isStart = SpUtils.getInstance(this).getBoolean("isStart", false);
    if (isStart) {
      routeActivity("/main/main");
    } else {
      routeActivity("/main/guide_page");
    }
    // Finishing removes the splash, so going back from the next screen does not return to it.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    // Null on the consent path, where no timer is created.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  /**
   * Posts type 1 to its path. Both callbacks are empty, so the reply changes nothing on screen.
   */
  private void upNum() {
    ProRequest.get(mActivity).setUrl(BaseRequestApi.getUrl("/api/v1/645635a95005a"))
            .addParam("type", 1)
        .build()
        .postAsync(new ICallback() {
          @Override
          public void onSuccess(Object data) {

          }

          @Override
          public void onFail(int errorCode, String msg) {

          }
        });
  }
}
