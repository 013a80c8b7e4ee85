package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * The nearby-companies row of the home tab.
 */
public class CompanyWrapper {
    public List<Company> list;
}
