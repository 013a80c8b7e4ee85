/*
 * Fragment view contract that receives a list load result as multitype Items.
 */
package com.miviro.base;

import me.drakeet.multitype.Items;

public interface IListView extends IBaseView.IFragmentView {

    void onLoadResult(boolean isSuccess, Items items, String message);
}
