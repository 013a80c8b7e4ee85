/*
 * Holds the custom permission name used for JPush messages.
 */
package com.galvafen.cheguanjia;

public final class Manifest {
    public final static class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.galvafen.cheguanjia.permission.JPUSH_MESSAGE";
    }
}
