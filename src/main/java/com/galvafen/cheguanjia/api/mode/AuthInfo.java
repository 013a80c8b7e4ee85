/*
 * Holds one authentication record's status, level and deposit fields, with file details nested
 * under data.
 */
package com.galvafen.cheguanjia.api.mode;

public class AuthInfo {
    public String type;
    public int user_id;
    public String status;
    public String fail_reason;
    public int level;
    public int paid_deposit;
    public int id;
    public String agent_info;
    public String create_time;
    public String update_time;
    public AuthFile data;
}
