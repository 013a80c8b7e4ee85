// Stand-in for Umeng's platform names (a sign-in service, not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
