package com.galvafen.cheguanjia.multitype.model;

import com.galvafen.cheguanjia.multitype.interf.IWheel;

/**
 * A fixed wheel entry built in code; the picker shows its name.
 */
public class CommonWheel implements IWheel {
    public String id;
    public String name;

    public CommonWheel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * An entry whose id is its name.
     */
    public CommonWheel(String name) {
        this(name, name);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
