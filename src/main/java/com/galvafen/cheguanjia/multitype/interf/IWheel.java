package com.galvafen.cheguanjia.multitype.interf;

/**
 * An entry a picker wheel or chooser shows: an id to submit and a name to display.
 */
public interface IWheel {
    String getId();

    String getName();
}
