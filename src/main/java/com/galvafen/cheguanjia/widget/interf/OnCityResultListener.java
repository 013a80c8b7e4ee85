package com.galvafen.cheguanjia.widget.interf;

import com.galvafen.cheguanjia.multitype.model.City;

/**
 * The region chosen in the address picker.
 */
public interface OnCityResultListener {
    void onCityResult(City city);
}
