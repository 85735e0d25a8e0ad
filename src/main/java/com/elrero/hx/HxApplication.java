/*
 * Abstract Application base that stores the application context in a static field at startup and
 * initializes HxHelper with the package name the subclass supplies; getInstance returns null until
 * onCreate has run.
 */
package com.elrero.hx;

import android.app.Application;
import android.content.Context;

import com.elrero.hx.util.HxHelper;

public abstract class HxApplication extends Application {

    private static Context mAppContext;

    /**
     * 返回初始化环信时使用的包名
     *
     * @return
     */
    public abstract String packageName();

    public static Context getInstance() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        //初始化EaseMob环信
        HxHelper.getInstance().init(this, packageName());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

}
