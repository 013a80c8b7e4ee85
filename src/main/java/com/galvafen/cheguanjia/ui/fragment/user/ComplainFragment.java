/*
 * Lets the user submit a complaint about one of three kinds of subject. The kind arrives as a
 * label in the "type" argument, is shown in typeTv and converted to a numeric code. Tapping typeTv
 * opens a bottom wheel dialog that can change both the label and the code. onSendClick sends the
 * text, the pictures from uploadView and the code through ComplainPresenter, which reports back in
 * onLoadResult.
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
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.multitype.model.CommonWheel;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.ComplainPresenter;
import com.galvafen.cheguanjia.widget.CommonBottomDialog;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;
import com.galvafen.cheguanjia.widget.interf.WheelChooseResultListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/complain")
public class ComplainFragment extends ToolbarFragment implements IMessageView {
    ComplainPresenter presenter;
    // params
    String type;

    @BindView(R.id.typeTv)
    PureRowTextView typeTv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.uploadView)
    UploadImageView uploadView;

    CommonBottomDialog dialog;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("投诉举报");
        // A missing "type" argument makes the switch below throw NullPointerException.
        type = getArguments().getString("type");
        typeTv.setPureText(type);
        // 公司 becomes 1, 二手车 becomes 0 and 代办商 becomes 2; any other label stays as it is and is
        // sent unchanged.
        switch (type) {
            case "公司":
                type = "1";
                break;
            case "二手车":
                type = "0";
                break;
            case "代办商":
                type = "2";
                break;
        }
        presenter = new ComplainPresenter(this);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_comlain;
    }

    @OnClick(R.id.typeTv)
    void onTypeClick() {
        initChoose();
    }

    private void initChoose() {
        // The dialog is built once and reused, so later opens show the same three options.
        if (dialog == null) {
            List data = new ArrayList<>();
            data.add(new CommonWheel("二手车"));
            data.add(new CommonWheel("公司"));
            data.add(new CommonWheel("代办商"));

            dialog = new CommonBottomDialog(getActivity(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel item, int position) {
                    typeTv.setPureText(item.getName());
                    // The wheel is ordered 二手车, 公司, 代办商, so positions 0, 1 and 2 match the codes
                    // set in initData.
                    type = String.valueOf(position);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            }, data);
        }
        dialog.show();
    }

    @OnClick(R.id.sendBt)
    void onSendClick() {
        // Empty text blocks sending, while no picture check is made.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        presenter.load(editText.getText().toString(), uploadView.getPictures(), type);
    }

    @Override
    public void onLoadResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort("提交成功");
            getActivity().finish();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
