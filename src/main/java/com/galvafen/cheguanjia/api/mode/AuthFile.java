/*
 * Holds an authentication file record as Gson fills it. permit and license stay raw JSON trees, so
 * any shape parses.
 */
package com.galvafen.cheguanjia.api.mode;

import com.google.gson.JsonElement;

public class AuthFile {
    public String ID;
    public String name;
    public String avatar;
    public String affiliate_type;
    public String station_id;
    public String station_name;
    public String licence;
    public JsonElement permit;

    public JsonElement license;
}
