/*
 * Collects a failure reason and optional pictures for the record whose id comes from the "id"
 * argument. The Sure button sends status "U", the id, the text as fail_reason and, when present,
 * fail_pics through AnnualOperatePresenter.save. onLoadResult shows the returned message and
 * leaves the screen on success.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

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
import com.galvafen.cheguanjia.ui.fragment.agent.presenter.AnnualOperatePresenter;
import com.galvafen.cheguanjia.widget.UploadImageView;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/agent/fail_reason")
public class FailReasonFragment extends ToolbarFragment implements IMessageView {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.uploadView)
    UploadImageView uploadImageView;

    AnnualOperatePresenter presenter;

    String id;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("未通过原因");
        // A missing "id" argument leaves id null, and it is sent as a null map value.
        id = getArguments().getString("id");

        presenter = new AnnualOperatePresenter(this);
    }

    @OnClick(R.id.sureBt)
    void onSureClick() {
        // Empty reason text shows the hint as a toast and blocks submission, even if pictures were
        // uploaded.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showShort(editText.getHint());
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("status", "U");
        map.put("id", id);
        map.put("fail_reason", editText.getText().toString());
        // fail_pics is added only when getPictures returns a non-empty string, so a form without
        // images has no fail_pics key.
        if(!TextUtils.isEmpty(uploadImageView.getPictures())){
            map.put("fail_pics", uploadImageView.getPictures());
        }

        presenter.save(map);

    }

    @Override
    public int layoutRes() {
        return R.layout.frag_fail_reason;
    }

    @Override
    public void onLoadResult(boolean ok, String message) {
        // The message is shown in both outcomes; the screen closes only when ok is true.
        ToastUtils.showShort(message);
        if (ok) {
            getActivity().onBackPressed();
        }
    }
}
