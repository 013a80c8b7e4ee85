package com.galvafen.cheguanjia.multitype.model;

import com.galvafen.cheguanjia.R;

/**
 * A spacer row: height is a dimension resource id, color a color resource id (default common_10 on
 * systemBg).
 */
public class Blank {
    public int height;
    public int color;

    public Blank() {
        this(R.dimen.common_10, R.color.systemBg);
    }

    public Blank(int height, int color) {
        this.height = height;
        this.color = color;
    }
}
