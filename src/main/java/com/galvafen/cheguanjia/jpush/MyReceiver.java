/*
 * Empty receiver that leaves all JPush message handling to JPushMessageReceiver.
 */
package com.galvafen.cheguanjia.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyReceiver extends JPushMessageReceiver {
}
