// Stand-in for Umeng's WeChat response type (a sign-in service, not served by any registry).
package com.umeng.weixin.umengwx;

public class b {
}
