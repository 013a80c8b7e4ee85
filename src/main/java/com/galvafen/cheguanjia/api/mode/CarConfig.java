package com.galvafen.cheguanjia.api.mode;

import java.util.List;

/**
 * Payload of truck/common/truckSelect: the entries of one config group.
 */
public class CarConfig {
    public List<CommonConfig> data;
}
