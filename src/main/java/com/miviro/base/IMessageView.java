/*
 * Fragment view contract that receives a load success flag and a message.
 */
package com.miviro.base;

public interface IMessageView extends IBaseView.IFragmentView{

    void onLoadResult(boolean isSuccess, String message);
}
