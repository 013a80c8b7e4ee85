/*
 * Shows the splash layout for two seconds. It then routes to the guide on first run, or to the
 * main screen once the guide has saved "welcome" as "true". The timer subscription is kept so that
 * onDestroy can cancel it, and toNext never runs after the activity is destroyed.
 */
package com.galvafen.cheguanjia;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.BaseActivity;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    private Disposable timerDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        timerDisposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong->toNext());
    }

    @Override
    protected void onDestroy() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }


    private void toNext() {
        // Any stored value other than "true", including none at all, sends the user to the guide.
        if (!"true".equals(new StringPreferenceLoader(this, "welcome").load())) {
            ARouter.getInstance().build(RouteUtils.create("/app/guide").build()).navigation(this);
            ActivityManager.getInstance().pop();

        } else {
            ARouter.getInstance().build(RouteUtils.create("/app/main").build()).navigation(this);
            ActivityManager.getInstance().pop();
        }

        finish();
    }

}
