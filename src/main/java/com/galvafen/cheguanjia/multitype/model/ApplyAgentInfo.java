package com.galvafen.cheguanjia.multitype.model;

/**
 * A titled row with an agent's avatar and name.
 */
public class ApplyAgentInfo {
    public String title;
    public String avatar;
    public String name;
}
