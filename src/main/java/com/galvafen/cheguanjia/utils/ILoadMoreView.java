/*
 * Fragment view callback that receives the outcome of a paged load: a success flag, a message and
 * the page data.
 */
package com.galvafen.cheguanjia.utils;

import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.mode.PageInfo;

public interface ILoadMoreView<E> extends IBaseView.IFragmentView {

    void onLoadResult(boolean success,String msg,PageInfo<E> pageInfo);

}
