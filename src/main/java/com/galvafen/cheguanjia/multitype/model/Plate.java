package com.galvafen.cheguanjia.multitype.model;

/**
 * One of the user's trucks. Kept flat (strings only): the edit screen turns it into a
 * Map&lt;String, String&gt; and posts it back. notify is "1" or "0".
 */
public class Plate {
    public String id;
    public String plate_number;
    public String vin_no;
    public String engine_no;
    public String register_date;
    public String notify;
    public String phone;
    public String contact;
}
