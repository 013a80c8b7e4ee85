// Stand-in for Umeng's WeChat authorization response (a sign-in service, not served by any
// registry): f is the state the app sent with its request.
package com.umeng.weixin.umengwx;

public class i extends b {
    public String f;
}
