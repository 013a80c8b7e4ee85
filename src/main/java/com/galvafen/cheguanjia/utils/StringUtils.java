/*
 * Builds styled text from a MessageFormat pattern. The pattern is formatted with the given
 * arguments, and the text produced by each {i} placeholder is colored. When a size other than -1
 * is given, that text is also set to that absolute pixel size. formatTextStyle1 is the color-only
 * form.
 */
package com.galvafen.cheguanjia.utils;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.MessageFormat;

public class StringUtils {

    public static SpannableStringBuilder formatTextStyle(@ColorInt int textColor, String text, int textSize, Object... params) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(MessageFormat.format(text, params));
        for (int i = 0; i < params.length; i++) {
            // Only the first occurrence of each placeholder is styled. A placeholder not written
            // exactly as {i}, such as {0,number}, is not found and stays plain.
            String str = "{" + i + "}";
            int start = text.indexOf(str);
            if (start >= 0) {
                // Measures the formatted text ahead of each placeholder, so offsets match the output.
                // Example: "共{0}件{1}元" with 3 and 12 spans [1,2) and then [3,5).
                start = MessageFormat.format(text.substring(0, start), params).length();
                // The span length comes from formatting the argument alone, which matches how a
                // plain {i} renders inside the pattern.
                int length = MessageFormat.format("{0}", params[i]).length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
                ssb.setSpan(foregroundColorSpan, start,
                        start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // -1 means the styled text keeps the surrounding text size.
                if (textSize!=-1){
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
                    ssb.setSpan(absoluteSizeSpan, start,
                            start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ssb;
    }

    /**
     * Passes -1, so only color spans are added.
     */
    public static SpannableStringBuilder formatTextStyle1(@ColorInt int textColor, String text, Object... params) {
        return formatTextStyle(textColor,text,-1,params);
    }
}
