package com.galvafen.cheguanjia.multitype.model;

/**
 * One row of a car's parameter table: its name, value and the unit written after the value.
 */
public class ParamConfig {
    public String name;
    public String value;
    public String unit;

    public ParamConfig(String name, String value) {
        this(name, value, "");
    }

    public ParamConfig(String name, String value, String unit) {
        this.name = name;
        this.value = value;
        this.unit = unit;
    }
}
