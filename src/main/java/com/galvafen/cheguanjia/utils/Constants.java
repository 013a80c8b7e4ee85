package com.galvafen.cheguanjia.utils;

/**
 * Groups the app's shared string constants in one interface; its fields are implicitly public
 * static final compile-time constants. WX_APP_ID holds the WeChat app id value. The others are
 * short keys and tags whose values mostly match a lowercase form of their names. CURREN_USER and
 * CURRENT_USER share the value "current_user", so code using either one reads and writes the same
 * key. BIND_WX and BIND_WECHAT have different values and do not collide.
 */
public interface Constants {
    String WX_APP_ID = "YOUR_WX_APP_ID";

    String TAB = "tab";
    String SRC = "src";
    String COVER = "cover";
    String SHOW_EDIT = "show_edit";
    String TITLE = "title";
    String NAME = "name";
    String CODE = "code";
    String TYPE = "type";
    String DELETE = "delete";
    String EDIT = "edit";
    String ADD_PREVIEW = "add_preview";
    String DATA = "data";
    String REFRESH = "refresh";
    String COMPANY_ID = "company_id";
    String PERMIT = "permit";
    String EXIST = "exist";
    String ID = "id";
    String PARENT_ID = "parent_id";
    String SHOW_OPERATE = "show_operate";
    String LAST_LOCATION = "last_location";
    String CURREN_USER = "current_user";
    String NEED_BUY = "need_buy";
    String IS_LAST = "is_last";
    String SELECT_MODE = "select_mode";
    String PICS = "pics";
    String TO_LOGIN = "toLogin";
    String INVITE_CODE = "invite_code";
    String RIGISTER = "registe";
    String LOG_OUT = "log_out";
    String LOGIN = "login";
    String CURRENT_USER = "current_user";
    String IMAGE = "image";
    String PREVIEW = "preview";
    String LOAD_ILLEGAL = "load_illegal";
    String PAY_DEPOSIT = "pay_deposit";
    String HINT = "hint";
    String SUB_TITLE = "sub_title";
    String DISPLAY_VALUE = "display_value";
    String SUBMIT_VALUE = "submit_value";
    String SELECT = "select";
    String ZOOM_ABLE = "zoom_able";
    String CAR_INFO = "car_info";
    String FINISH_VIDEO = "finish_video";
    String LNG = "lng";
    String LAT = "lat";
    String CITY = "city";
    String WX_PAY_SUCCESS = "wx_pay_success";
    String BIND_WX = "bind_wx";
    String BIND_WECHAT = "bind_wechat";

    String TAG_AGENT = "tag_agent";
    String TAG_COMPANY = "tag_company";
    String TAG_DRIVER = "tag_driver";
    String WELCOME = "welcome";
    String SHOW_USER_INFO = "show_user_info";
}
