/*
 * Process-wide setup for the app. onCreate first stores the application context and instance in
 * statics. It then installs default SmartRefresh header and footer builders, starts ARouter, and
 * runs each module class in apps by reflection. Last, it configures the shared NetSetting client
 * with common headers and a TokenInterceptor. getResources also pins the font scale to 1. WeChat,
 * Bugly and sharing are started only through initApp, which onCreate does not call.
 */
package com.ixvera.backduofen;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.TokenInterceptor;
import com.ixvera.backduofen.base.app.BaseApp;
import com.ixvera.backduofen.base.utils.CommonConfig;
import com.ixvera.network.noHttp.core.NetSetting;
import com.ixvera.share.utils.UMShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AppApplication extends Application {
    /**
     * Kept so the refresh receiver in regToWx can call registerApp again on the same object.
     */
    private IWXAPI api;
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static AppApplication instance;
    /**
     * Holds the application context, not an Activity; null until onCreate runs.
     */
    public static Context mContext;

    // 各模块的Application类名，启动时反射初始化
    public static final String[] apps = new String[]{
            "com.ixvera.backduofen.base.app.BaseApplication",
            "com.ixvera.backduofen.login.app.LoginApplication",
            "com.ixvera.backduofen.settings.app.SettingsApplication",
            "com.ixvera.backduofen.home.app.HomeApplication",
            "com.ixvera.backduofen.mascot.app.MascotApplication",
            "com.ixvera.backduofen.design.app.DesignApplication",
            "com.ixvera.backduofen.circle.app.CircleApplication",
            "com.ixvera.backduofen.mine.app.MineApplication"
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the configuration; the
        // returned Resources is ignored.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every lookup forces fontScale back to 1. If the system says 1.3, the first call applies a
     * default Configuration (fontScale 1), and later calls see 1 and return at once.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Filled before the other steps, so module initialisers run below can already read
        // mContext and getInstance().
        mContext = getApplicationContext();
        instance = this;
        initSmartRefresh();
        ARouter.init(this);
        initModuleApp(this);
        MultiDex.install(this);
        // NetSetting is initialised first, then given the CommonConfig headers, then the token
        // network interceptor.
        NetSetting.getInstance().init(this);
        NetSetting.getInstance().setHeaders(CommonConfig.getHeaders());
        NetSetting.getInstance().addNetworkInterceptor(new TokenInterceptor());
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Starts the WeChat, Bugly and sharing SDKs; nothing in onCreate calls this.
     */
    public void initApp() {
        regToWx();
        initBugly();
        UMShareUtils.getInstance().initUm(this);
    }

    /**
     * 初始化腾讯Bugly
     */
    private void initBugly() {
        // Bugly gets a default UserStrategy; the third initCrashReport argument is its debug flag.
        Context context = getApplicationContext();
        // 获取当前包名
        context.getPackageName();
        // 获取当前进程名
        getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes, with no newline, so
            // readLine returns it all. trim strips the trailing NULs because they sort below
            // space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any Throwable, such as a missing /proc entry, is printed and the method falls
            // through to return null.
            throwable.printStackTrace();
        } finally {
            // Runs on success and failure alike; a close error is only printed and leaves the
            // result unchanged.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 微信注册appid
     */
    private void regToWx() {
        // The third argument turns on signature checking; registerApp then registers APP_ID.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        // On each broadcast of this refresh action, the receiver calls registerApp again. It is
        // registered on the Application and not unregistered here, so it lasts for the process.
        this.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppApplication.this.api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 初始化各个模块
     *
     * @param application
     */
    public void initModuleApp(Application application) {
        // Modules start in array order, base first. Each class needs a public no-argument
        // constructor and must extend BaseApp. A class absent from the build is printed and
        // skipped, so the rest still start; a ClassCastException is not caught here.
        for (String appName : apps) {
            try {
                Class clazz = Class.forName(appName);
                BaseApp baseApp = (BaseApp) clazz.newInstance();
                baseApp.initModuleApp(application);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Android calls onTerminate only in emulated processes, so on devices this ARouter cleanup
     * does not run.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy(); //销毁并回收ARouter资源
    }

    /**
     * These static creators serve every SmartRefreshLayout without its own header or footer; each
     * call sets a transparent primary colour and a black accent.
     */
    private void initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, R.color.black); // 全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, R.color.black); // 全局设置主题颜色
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

}
