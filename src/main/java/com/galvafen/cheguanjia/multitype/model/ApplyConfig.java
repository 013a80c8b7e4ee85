package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * A titled grid of label/value cells, e.g. a car's condition.
 */
public class ApplyConfig {
    public String title;
    public List<KeyValue> list;
}
