/*
 * Wraps an HTML fragment in a full document whose style scales images to the page width. Input
 * already starting with <html or <!DOCTYPE is returned unchanged, and null or empty input becomes
 * an empty string.
 */
package com.galvafen.cheguanjia.utils;

import android.text.TextUtils;

public class XmlUtils {

    public static String  formatHtml(String xml){
        if (TextUtils.isEmpty(xml)){
            return "";
        }
        if (!xml.startsWith("<html")&&!xml.startsWith("<!DOCTYPE")){
            return getHtml(xml);
        }else {
            return xml ;
        }
    }

    private static String getHtml(String xml){
        return "<html><style>img{width: 100% !important;height: auto !important;}</style><body>"+xml+"</body></html>";
    }
}
