package com.galvafen.cheguanjia.multitype.model;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A notification; content is HTML, read is 1 once read.
 */
public class Message {
    public String id;
    public String title;
    public String content;
    @SerializedName(value = "create_time", alternate = {"createTime"})
    public String createTime;
    public int read;

    public boolean isRead() {
        return read == 1;
    }

    /**
     * The list time: "HH:mm" for a message of today, else "yyyy-MM-dd". A create time in another
     * format is returned as it is.
     */
    public String getTime() {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String day = dayFormat.format(date);
            if (day.equals(dayFormat.format(new Date()))) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            return day;
        } catch (ParseException e) {
            return createTime;
        }
    }

    /**
     * The content as plain text, without tags or images.
     */
    public String getPureContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return Html.fromHtml(content).toString().replace("\uFFFC", "").trim();
    }
}
