/*
 * Shows a driver's submitted verification details as read-only rows. initData reads the record id
 * from the fragment arguments and asks AuthInfoDetailPresenter to load it. The presenter answers
 * through onLoadResult. On success the returned AuthInfo is stored and setAuthInfo fills the
 * avatar, type, name, ID number and two photo rows from its data block; on failure the message is
 * toasted. onDepositResult belongs to the presenter's View contract and does nothing here.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.AuthFile;
import com.galvafen.cheguanjia.api.mode.AuthInfo;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AuthInfoDetailPresenter;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/auth_info/deriver")
public class AuthInfoDriverFragment extends ToolbarFragment implements AuthInfoDetailPresenter.View {
    @BindView(R.id.avatarIv)
    QMUIRadiusImageView avatarIv;
    @BindView(R.id.typeTv)
    PureRowTextView typeTv;
    @BindView(R.id.nameTv)
    PureRowTextView nameTv;
    @BindView(R.id.idCardTv)
    PureRowTextView idCardTv;
    @BindView(R.id.uploadIv1)
    UploadImageView uploadIv1;
    @BindView(R.id.uploadIv2)
    UploadImageView uploadIv2;
    /**
     * Assigned only by a successful onLoadResult; setAuthInfo reads it, so it must be set before
     * that call.
     */
    AuthInfo authInfo;
    AuthInfoDetailPresenter presenter;
    String id;

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        setTitle("认证信息");

        presenter = new AuthInfoDetailPresenter(this);

        // The caller supplies the record id under the "id" key; it is passed to the presenter as
        // read.
        id = getArguments().getString("id");
        presenter.load(id);
    }

    private void setAuthInfo() {
        AuthFile file = authInfo.data;
        // With no data block there is nothing to show, so every row keeps its layout default.
        if (file == null){
            return;
        }

        Glide.with(getActivity()).load(authInfo.data.avatar).into(avatarIv);
        typeTv.setPureText("司机");
        nameTv.setPureText(file.name);
        idCardTv.setPureText(file.ID);

        try {
            // license holds a JSON array of image URLs as text, for example ["a.jpg","b.jpg"]
            // becomes a two-item list. A parse failure is swallowed and leaves uploadIv1
            // unchanged.
            List<String> files = new Gson().fromJson(authInfo.data.license, new TypeToken<List<String>>() {
            }.getType());
            uploadIv1.setPictures(files, true, "驾驶证正副本：");
        }catch (Exception e){}

        try {
            // permit is read with getAsString as one URL and wrapped into a one-item list. If it
            // is absent or cannot be read as a single string, the exception is swallowed and
            // uploadIv2 is left as it was.
            String permitFile = authInfo.data.permit.getAsString();
            List<String> files = new ArrayList<>();
            files.add(permitFile);
            uploadIv2.setPictures(files, true, "行驶证：");
        }catch (Exception e){}
    }

    @Override
    public void onLoadResult(boolean ok, String msg, AuthInfo authInfo) {
        // The field is replaced only on success, so a failed load keeps whatever record was shown
        // before.
        if (ok){
            this.authInfo = authInfo;
            setAuthInfo();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onDepositResult(String amount) {

    }

    @Override
    public int layoutRes() {
        return R.layout.frag_auth_info_driver;
    }
}
