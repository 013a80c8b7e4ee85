package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * The home ads block from common/config col=ads: a title and its ads.
 */
public class AdsWrapper {
    public String title;
    public List<Ads> list;
}
