// Stand-in for Umeng's WeChat callback activity (a sign-in service, not served by any registry).
// Umeng's own WeChat handler, which would feed a(...), is not rebuilt: WeChat's answers reach the
// app through the WeChat SDK's IWXAPIEventHandler instead.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.weixin.umengwx.a;
import com.umeng.weixin.umengwx.b;

public abstract class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** A request from WeChat. */
    public void a(a request) {
    }

    /** A response from WeChat. */
    public void a(b response) {
    }
}
