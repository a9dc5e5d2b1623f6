/*
 * Abstract Application base whose subclasses must supply initModuleApp to set up their own state.
 */
package com.ixvera.backduofen.base.app;

import android.app.Application;

public abstract class BaseApp extends Application {
    /**
     * 初始化 App
     */
    public abstract void initModuleApp(Application application);
}
