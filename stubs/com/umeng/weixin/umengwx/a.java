// Stand-in for Umeng's WeChat request type (a sign-in service, not served by any registry).
package com.umeng.weixin.umengwx;

public class a {
}
