/*
 * Loads one message through MessageDetailPresenter, using the "id" argument, and shows its
 * creation time, title and content. A failure only shows a toast.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Message;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MessageDetailPresenter;

@Route(path = "/user/messageDetail")
public class MessageDetailFragment extends ToolbarFragment implements MessageDetailPresenter.View {
    @BindView(R.id.dateTv)
    TextView dateTv;

    @BindView(R.id.contentTv)
    TextView contentTv;

    @BindView(R.id.typeTv)
    TextView typeTv;


    @Override
    public int layoutRes() {
        return R.layout.frag_message_detail;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        MessageDetailPresenter presenter = new MessageDetailPresenter(this);
        // getArguments() must not be null here, since it is dereferenced directly.
        presenter.load(getArguments().getString("id"));
    }


    @Override
    public void onLoadResult(boolean success, String msg, Message message) {
        if (success){
            dateTv.setText(message.createTime);
            // The message title is shown in typeTv.
            typeTv.setText(message.title);
            contentTv.setText(message.content);
        }else {
            ToastUtils.showShort(msg);
        }
    }
}
