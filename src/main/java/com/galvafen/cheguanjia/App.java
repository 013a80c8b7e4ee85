/*
 * Sets up process-wide services when the application starts: screen scaling against a fixed design
 * width, a global RxJava error handler, WeChat API registration, JPush and toasts. It also keeps a
 * static reference to itself for getInstance. The logged-in User is kept under the "user" tag in
 * an AppStore, and setUser creates that store on first write if none exists yet. MultiDex is
 * installed in attachBaseContext, which runs before onCreate.
 */
package com.galvafen.cheguanjia;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.miviro.base.BaseApp;
import com.miviro.base.store.AppTagStore;
import com.miviro.base.utils.AutoFitUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.cheguanjia.api.ErrorHandlers;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.store.AppStore;

import io.reactivex.plugins.RxJavaPlugins;

public class App extends BaseApp {
    public IWXAPI iwxapi;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static App app;
    public static City selectCity;

    /**
     * Passed to AutoFitUtils.autoFit as the reference width that layouts are scaled against.
     */
    private static final int DESIGN_WIDTH = 375;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AutoFitUtils.autoFit(this, DESIGN_WIDTH);
        // Errors that RxJava cannot deliver to a subscriber go to this handler instead of the
        // thread's default uncaught-exception path.
        RxJavaPlugins.setErrorHandler(ErrorHandlers.displayErrorConsumer(this));
        iwxapi =  WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);

        // createWXAPI only builds the client; registerApp registers the app id with WeChat.
        iwxapi.registerApp(WECHAT_APP_ID);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Log.i("registrationId", JPushInterface.getRegistrationID(this));
        ToastUtils.init(this);

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Classes in secondary dex files can load only after MultiDex is installed, so it must
        // happen here, before onCreate.
        MultiDex.install(this);
    }

    public static App getInstance() {
        if (app == null) {
            new NullPointerException("MyApplication is null!");
        }
        return app;
    }
    /**
     * 设置用户信息
     */
    public  void setUser(User user) {
        // The tag store is created lazily, so a first call made before any store exists still
        // saves the user.
        if (mAppTag != null) {

            mAppTag.setTag("user",user);

        }else{
            mAppTag=new AppStore(this);
            mAppTag.setTag("user",user);

        }
    }
    /**
     * 获取用户信息
     */
    public  User getUser_2() {

        // Returns null while no store exists; otherwise the value saved by setUser under the same
        // "user" key is cast back to User.
        if (mAppTag != null) {

            return (User) mAppTag.getTag("user");

        }
        return null;
    }

    @Override
    public AppTagStore initAppTag(Context context) {
        return new AppStore(context);
    }
}
