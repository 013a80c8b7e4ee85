/*
 * Holds the signed-in user's profile, as Gson parses it and as it is passed between Android
 * components in a Parcel. The auths list carries login identities. The phone and account getters
 * return the name of the first entry of type "P", and two other getters return the first of type
 * "W". A non-empty token is the only test for being logged in.
 */
package com.galvafen.cheguanjia.api.mode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User implements Parcelable {
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Filled from the JSON key "auth". It stays null when the key is absent.
     */
    @SerializedName("auth")
    public List<Auth> auths;
    /**
     * HeaderParamInterceptor reads this field directly to set the request header.
     */
    public String token;
    private int id;
    private int account_id;
    private String status;
    private String name;
    private String city_id;
    private String city;
    /**
     * Filled from the JSON key "nickname".
     */
    @SerializedName("nickname")
    public String nickName;
    private String avatar;
    private int point;
    private int is_driver;
    private int is_company;
    private int is_agent;
    private String create_time;
    private String update_time;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * This checks only that token is non-empty. It does not check the token with the server.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(token);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getIs_driver() {
        return is_driver;
    }

    public void setIs_driver(int is_driver) {
        this.is_driver = is_driver;
    }

    public int getIs_company() {
        return is_company;
    }

    public void setIs_company(int is_company) {
        this.is_company = is_company;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the fixed text "暂无" (none yet) when the nickname is null or empty, without changing
     * the field.
     */
    public String getNickName() {
        if (TextUtils.isEmpty(nickName))
            return "暂无";
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the name of the first auth of type "P". It returns an empty string when the list is
     * null, empty or has no such entry.
     */
    public String getPhone() {
        if (auths == null || auths.isEmpty()) return "";
        for (Auth auth : auths) {
            if ("P".equals(auth.getType())) return auth.getName();
        }
        return "";
    }

    /**
     * Performs the same lookup as getPhone, but for type "W".
     */
    public String getWeChatAccount() {
        if (auths == null || auths.isEmpty()) return "";
        for (Auth auth : auths) {
            if ("W".equals(auth.getType())) return auth.getName();
        }
        return "";
    }

    /**
     * Performs the same "W" lookup as getWeChatAccount, so both return the same name.
     */
    public String getWeChatCode() {
        if (auths == null || auths.isEmpty()) return "";
        for (Auth auth : auths) {
            if ("W".equals(auth.getType())) return auth.getName();
        }
        return "";
    }

    /**
     * Removes only the first "W" entry. Returning right after remove stops the for-each loop from
     * going on over a list it just changed, which would throw ConcurrentModificationException.
     */
    public void removeWechat() {
        if (auths == null || auths.isEmpty()) return;
        for (Auth auth : auths) {
            if ("W".equals(auth.getType())) {
                auths.remove(auth);
                return;
            }
        }
    }

    /**
     * Performs the same lookup as getPhone, so both return the same value.
     */
    public String getAccount() {
        if (auths == null || auths.isEmpty()) return "";
        for (Auth auth : auths) {
            if ("P".equals(auth.getType())) return auth.getName();
        }
        return "";
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. A new field must be written
        // and read at the same position in both.
        dest.writeTypedList(auths);
        dest.writeString(this.token);
        dest.writeInt(this.id);
        dest.writeInt(this.account_id);
        dest.writeString(this.status);
        dest.writeString(this.name);
        dest.writeString(this.city_id);
        dest.writeString(this.city);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeInt(this.point);
        dest.writeInt(this.is_driver);
        dest.writeInt(this.is_company);
        dest.writeInt(this.is_agent);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
    }

    protected User(Parcel in) {
        // Fields are read back in the order writeToParcel wrote them. A null auths list is written
        // as null and comes back as null.
        this.auths = in.createTypedArrayList(Auth.CREATOR);
        this.token = in.readString();
        this.id = in.readInt();
        this.account_id = in.readInt();
        this.status = in.readString();
        this.name = in.readString();
        this.city_id = in.readString();
        this.city = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.point = in.readInt();
        this.is_driver = in.readInt();
        this.is_company = in.readInt();
        this.is_agent = in.readInt();
        this.create_time = in.readString();
        this.update_time = in.readString();
    }
}
