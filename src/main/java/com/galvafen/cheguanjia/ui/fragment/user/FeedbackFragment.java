/*
 * Lets the user send feedback text together with the pictures picked in an upload widget. The send
 * button checks that text was entered and then hands the text and pictures to a FeedbackPresenter.
 * The presenter reports back through onLoadResult, which either closes the screen or shows the
 * error message.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.IMessageView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.FeedbackPresenter;
import com.galvafen.cheguanjia.widget.UploadImageView;

@Route(path = "/user/feedback")
public class FeedbackFragment extends ToolbarFragment implements IMessageView {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.uploadView)
    UploadImageView uploadView;
    FeedbackPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("意见反馈");
        // The presenter is created here, after the views are bound, and receives this fragment as
        // the view it reports to.
        presenter = new FeedbackPresenter(this);
    }


    @OnClick(R.id.sendBt)
    void onSendClick() {
        // TextUtils.isEmpty treats both a null Editable and an empty one as empty, so nothing is
        // sent in either case.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        // The result does not come back here; it arrives later through onLoadResult.
        presenter.load(editText.getText().toString(), uploadView.getPictures());
    }

    @Override
    public void onLoadResult(boolean result, String message) {
        if (result) {
            ToastUtils.showShort("提交成功");
            // On success the whole hosting activity is closed, not just this fragment.
            getActivity().finish();
        } else {
            // On failure the presenter's message is shown as is.
            ToastUtils.showShort(message);
        }
    }


    @Override
    public int layoutRes() {
        return R.layout.frag_feedback;
    }
}
