/*
 * Holds a service entry's name, brief text, avatar and link strings.
 */
package com.galvafen.cheguanjia.multitype.model;

public class ServiceInfo {
    public String name;
    public String brief;
    public String avatar;
    public String link;
}
